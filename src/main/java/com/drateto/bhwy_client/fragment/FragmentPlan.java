/*
 * Signs the student in, then shows the teaching-plan page inside a WebView. onActivityCreated
 * posts the stored registration number and password as a form to the login page. When that page
 * finishes, the web client is replaced by one that only reveals the view, and the plan page is
 * loaded. The progress image covers the hidden WebView until the plan page itself finishes
 * loading.
 */
package com.drateto.bhwy_client.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.drateto.bhwy_client.R;
import com.drateto.bhwy_client.entity.StudentInfoEntity;
import com.drateto.bhwy_client.util.ClientApplication;

//用WebView加载移动端教学计划页面实现此功能

public class FragmentPlan extends Fragment {

	private ClientApplication application;
	private StudentInfoEntity stuInfo;
	private WebView webView;
	private ImageView iv_pb;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_plan, container,
				false);
		return rootView;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
		// 打开进度条
		iv_pb.setVisibility(View.VISIBLE);
		// 不显示webView
		webView.setVisibility(View.GONE);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				// The swap must happen before loadUrl so that the plan page's own finish event
				// shows the view instead of loading the page again.
				webView.setWebViewClient(new WebViewClient() {

					@Override
					public void onPageFinished(WebView view, String url) {
						iv_pb.setVisibility(View.GONE);
						webView.setVisibility(View.VISIBLE);
					}
				});
				webView.loadUrl("http://portal.example/bhwy/weixin/jxjhcx.jsp");
			}
		});
		// 使webView中支持JavaScript
		webView.getSettings().setJavaScriptEnabled(true);
		// Both values pass through Uri.encode, so characters such as & or = in the password cannot
		// break the form. A password like a=b is sent as a%3Db.
		webView.postUrl("http://portal.example/bhwy/weixin/login.jsp", ("login_id=" + Uri.encode(stuInfo.getReg_no()) + "&input_password=" + Uri.encode(stuInfo.getPassword()) + "&type=student").getBytes());
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init() {
		application = (ClientApplication) getActivity().getApplication();
		stuInfo = application.getStuEntity();
		// The views are looked up through the activity, which finds them only after this
		// fragment's layout has been attached.
		webView = (WebView) getActivity().findViewById(R.id.web_plan);
		iv_pb = (ImageView) getActivity().findViewById(R.id.pb_plan);
	}
}
