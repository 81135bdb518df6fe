/*
 * Menu page of six tiles, each opening UniversityActivity on a different web page.
 * onActivityCreated finds the tiles through the activity once the fragment's view is attached,
 * then gives each tile its own click listener. Every listener builds a fresh Intent carrying its
 * page address under the "url" extra. The opened activity learns which page to show only from that
 * extra.
 */
package com.drateto.bhwy_client.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.bhwy_client.R;
import com.drateto.bhwy_client.UniversityActivity;
import com.drateto.bhwy_client.util.HttpServerAddress;

public class FragmentLibrary extends Fragment {

	private LinearLayout btn1;
	private LinearLayout btn2;
	private LinearLayout btn3;
	private LinearLayout btn4;
	private LinearLayout btn5;
	private LinearLayout btn6;

	private Intent intent;
	/**
	 * Each address is the shared server base plus a fixed page path, joined when the fragment
	 * instance is created. Changing HttpServerAddress.SERVERURL moves all six pages together.
	 */
	private String bhjj = HttpServerAddress.SERVERURL + "/bhwy/weixin/apphtml/bhjs.html";
	private String xyjj = HttpServerAddress.SERVERURL + "/bhwy/weixin/apphtml/xyjs.html";
	private String ewm = HttpServerAddress.SERVERURL + "/bhwy/weixin/apphtml/wx.html";
	private String xyfc = HttpServerAddress.SERVERURL + "/bhwy/weixin/apphtml/xyfc.html";
	private String hdjx = HttpServerAddress.SERVERURL + "/bhwy/weixin/apphtml/hdjx.html";
	private String lxwm = HttpServerAddress.SERVERURL + "/bhwy/weixin/apphtml/lxwm.html";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init has to run before setBtnClick, which dereferences the six tile fields that init
		// fills. If the layout lacks one of the ids, findViewById returns null for that tile.
		init();
		setBtnClick();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_library, container,
				false);
		return rootView;
	}

	private void init() {
		btn1 = (LinearLayout) getActivity().findViewById(R.id.btn_01);
		btn2 = (LinearLayout) getActivity().findViewById(R.id.btn_02);
		btn3 = (LinearLayout) getActivity().findViewById(R.id.btn_03);
		btn4 = (LinearLayout) getActivity().findViewById(R.id.btn_04);
		btn5 = (LinearLayout) getActivity().findViewById(R.id.btn_05);
		btn6 = (LinearLayout) getActivity().findViewById(R.id.btn_06);
	}

	private void setBtnClick() {
		// Tile n opens the nth address declared above; the six listeners differ only in that
		// address.
		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The shared intent field is overwritten on every click, so it holds only the most
				// recent launch.
				intent = new Intent(getActivity(), UniversityActivity.class);
				intent.putExtra("url", bhjj);
				startActivity(intent);
			}
		});

		btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(getActivity(), UniversityActivity.class);
				intent.putExtra("url", xyjj);
				startActivity(intent);
			}
		});

		btn3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(getActivity(), UniversityActivity.class);
				intent.putExtra("url", ewm);
				startActivity(intent);
			}
		});

		btn4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(getActivity(), UniversityActivity.class);
				intent.putExtra("url", xyfc);
				startActivity(intent);
			}
		});

		btn5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(getActivity(), UniversityActivity.class);
				intent.putExtra("url", hdjx);
				startActivity(intent);
			}
		});

		btn6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(getActivity(), UniversityActivity.class);
				intent.putExtra("url", lxwm);
				startActivity(intent);
			}
		});
	}
}
