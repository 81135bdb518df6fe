/*
 * Hosts a tab as an activity group that starts KejianActivity00 and keeps child window views in a
 * history list used as a back stack. replaceView pushes and shows a view, back returns to the
 * previous one, and distoryActivity drops the top entry without changing what is shown.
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
 * 课件资料
 */
public class TabActivityB extends ActivityGroup {
	
	// 设置global activity
	public static TabActivityB activity_group;
	// 保存历史activity
	private ArrayList<View> history_activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		history_activity = new ArrayList<View>();
		// Public static handle, set to the newest instance each time onCreate runs.
		activity_group = TabActivityB.this;
		View view = getLocalActivityManager()
				.startActivity("KejianActivity00",
						new Intent(activity_group, KejianActivity00.class))
				.getDecorView();
		replaceView(view);
		
	}

	public void replaceView(View view) {
		history_activity.add(view);
		setContentView(view);
	}

	public void back() {
		// When only one view is left, finishes the parent StudyActivity instead; the cast requires
		// this group to be hosted there.
		if (history_activity.size() > 1) {
			setContentView(history_activity.get(history_activity.size() - 2));
			history_activity.remove(history_activity.size() - 1);
		} else {
			StudyActivity father_activity = (StudyActivity) TabActivityB.this
					.getParent();
			father_activity.finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		this.finish();
	}
	public void distoryActivity() {
		// On an empty history, remove(-1) throws IndexOutOfBoundsException.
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
