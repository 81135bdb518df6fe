/*
 * Inflates the pager layout for this screen. The private lookup of the ViewPager goes through the
 * activity, so it can find the pager only after this fragment's view has been attached.
 */
package com.drateto.bhwy_client.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drateto.bhwy_client.R;

public class FragmentFentcai extends Fragment {

	private ViewPager vp_fengcai;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_fengcai, container, false);
		return rootView;
	}

	private void init()
	{
		vp_fengcai = (ViewPager) getActivity().findViewById(R.id.vp_fengcai);
	}
}
