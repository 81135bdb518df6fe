/*
 * Holds a private SharedPreferences file per student: its name is the package name plus stu_id, so
 * each student's settings live apart.
 */
package com.drateto.bhwy_client.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class MyShezhi {
	//工具类
	private static final String ISWIFIPLAY="iswifiplay";
	private static final String ISWIFIDOWN="iswifidown";
	/**
	 * Cached for the last stu_id asked for; another stu_id gets its own instance.
	 */
	private static MyShezhi pre = null;
	/**
	 * An instance from this constructor has no preferences attached.
	 */
	public MyShezhi() {	}
	private String packageName = "";
	private SharedPreferences sharedPreferences;

	public MyShezhi( Context context, String stu_id ) {
		packageName = context.getPackageName()+stu_id;
		sharedPreferences = context.getSharedPreferences(packageName,
				android.content.Context.MODE_PRIVATE);
	}

	// getInstance
	public synchronized static MyShezhi getInstance(Context context,String stu_id) {
		// The cached instance is rebuilt whenever the combined name changes, so switching A, B,
		// then A again creates three instances.
		if (pre == null || !pre.packageName.equals(context.getPackageName()+stu_id)) {
			pre = new MyShezhi(context,stu_id);
		}
		return pre;
	}
	
}
