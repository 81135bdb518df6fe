/*
 * Shows one web page inside the activity's WebView, with a progress image on top until the page
 * finishes loading. onCreateView inflates the layout. onActivityCreated then looks the views up
 * through the activity, which works only after the fragment's view is attached. It wires the
 * clients, enables JavaScript and starts the load.
 */
package com.drateto.bhwy_client.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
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

public class FragmentChangjian extends Fragment {
	
	private ClientApplication application;
	private StudentInfoEntity stuInfo;
	private WebView webView;
	private ImageView iv_pb;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init must run first, because every later line dereferences the webView and iv_pb fields
		// that it fills.
		init();
//		打开进度条
		iv_pb.setVisibility(View.VISIBLE);
		webView.setWebChromeClient(new WebChromeClient());
		// The progress image stays visible until a page load reports that it has finished.
		webView.setWebViewClient(new WebViewClient(){@Override
			public void onPageFinished(WebView view, String url) {
				iv_pb.setVisibility(View.GONE);
			}
		});
//		使webView中支持JavaScript
		webView.getSettings().setJavaScriptEnabled(true);
//		设置加载页面
		webView.loadUrl("http://portal.example/bhwy/weixin/cjwt/cjwt.html");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_changjian, container, false);
		return rootView;
	}
	
	private void init()
	{
		application = (ClientApplication) getActivity().getApplication();
		//获取学生实体类
		stuInfo = application.getStuEntity();
		webView = (WebView) getActivity().findViewById(R.id.web_changjian);
		iv_pb = (ImageView) getActivity().findViewById(R.id.pb_changjian);
	}

}
