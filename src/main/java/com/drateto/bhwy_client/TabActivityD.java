/*
 * Hosts a tab as an activity group that first shows AnswerActivity00's window view. A history list
 * of views serves as a back stack: replaceView adds and shows a view, and back shows the
 * second-to-last entry before removing the last. distoryActivity removes the last entry only.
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
 * 答疑辅导
 */
public class TabActivityD extends ActivityGroup {
	
	// 设置global activity
	public static TabActivityD activity_group;
	// 保存历史activity
	private ArrayList<View> history_activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		history_activity = new ArrayList<View>();
		// Static and public, holding the newest instance set here.
		activity_group = TabActivityD.this;
		View view = getLocalActivityManager()
				.startActivity("AnswerActivity00",
						new Intent(activity_group, AnswerActivity00.class))
				.getDecorView();
		replaceView(view);
		
	}

	public void replaceView(View view) {
		history_activity.add(view);
		setContentView(view);
	}

	public void back() {
		// For example, with three views, back shows index 1 and removes index 2, leaving two.
		if (history_activity.size() > 1) {
			setContentView(history_activity.get(history_activity.size() - 2));
			history_activity.remove(history_activity.size() - 1);
		} else {
			StudyActivity father_activity = (StudyActivity) TabActivityD.this
					.getParent();
			father_activity.finish();
		}
	}
	@Override
	public void onBackPressed() {
		this.finish();
	}
	public void distoryActivity() {
		// Throws IndexOutOfBoundsException when the history is empty.
		history_activity.remove(history_activity.size() - 1);
	}

	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics() );
		return res;
	}

}
