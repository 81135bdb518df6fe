package com.drateto.bhwy_client.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 视频播放工具
 * 
 */
public class VideoPlay {

	/*
	 * 判断当前网络是wifi是否开启
	 */
	private static boolean isUsingWifi(Context context) {
		ConnectivityManager cManager;
		cManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
		// True whenever the device reports a Wi-Fi interface, not only when it is connected.
		NetworkInfo wifi = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if(wifi != null){
			return true;
		}
		return false;
		
	}
	
	/*
	 * 判断当前网络是手机网络是否开启
	 */
	private static boolean isUsingGprs(Context context) {
		ConnectivityManager cManager;
		cManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
		// Same rule for mobile data: a non-null NetworkInfo is enough, whatever its connection
		// state.
		NetworkInfo gprs = cManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if(gprs != null){
			return true;
		}
		return false;
		
	}
	
}
