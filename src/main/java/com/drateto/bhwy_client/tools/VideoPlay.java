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
		cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// True only when the Wi-Fi network is connected, not merely present on the device.
		NetworkInfo wifi = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if(wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED){
			return true;
		}
		return false;
		
	}
	
	/*
	 * 判断当前网络是手机网络是否开启
	 */
	private static boolean isUsingGprs(Context context) {
		ConnectivityManager cManager;
		cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Same rule for mobile data: the network must be connected.
		NetworkInfo gprs = cManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if(gprs != null && gprs.getState() == NetworkInfo.State.CONNECTED){
			return true;
		}
		return false;
		
	}
	
}
