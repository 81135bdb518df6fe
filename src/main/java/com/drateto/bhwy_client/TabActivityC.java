/*
 * Hosts a tab as an activity group whose first child is OlhomeworkActivity00. Child window views
 * go into a history list used as a back stack: replaceView pushes and shows one, and back pops to
 * the previous one. distoryActivity drops the top entry while the current view stays on screen.
 */
package com.drateto.bhwy_client;

import android.app.ActivityGroup;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

/**
 * 在线作业
 */
public class TabActivityC extends ActivityGroup {

	// 设置global activity
	public static TabActivityC activity_group;
	// 保存历史activity
	private ArrayList<View> history_activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		history_activity = new ArrayList<View>();
		// Public static handle, overwritten by each new instance in onCreate.
		activity_group = TabActivityC.this;
		View view = getLocalActivityManager()
				.startActivity("OlhomeworkActivity00",
						new Intent(activity_group, OlhomeworkActivity00.class))
				.getDecorView();
		replaceView(view);
		
	}

	public void replaceView(View view) {
		history_activity.add(view);
		setContentView(view);
	}

	public void back() {
		// A pop needs at least two entries; with one left, the host StudyActivity is finished.
		if (history_activity.size() > 1) {
			setContentView(history_activity.get(history_activity.size() - 2));
			history_activity.remove(history_activity.size() - 1);
		} else {
			StudyActivity father_activity = (StudyActivity) TabActivityC.this
					.getParent();
			father_activity.finish();
		}
	}
	@Override
	public void onBackPressed() {
		// The key press finishes this group directly rather than popping the history.
		this.finish();
	}
	public void distoryActivity() {
		history_activity.remove(history_activity.size() - 1);
	}

	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config,res.getDisplayMetrics() );
		return res;
	}

}
