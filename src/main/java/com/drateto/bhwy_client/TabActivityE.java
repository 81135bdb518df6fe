/*
 * Hosts a tab as an activity group that starts DlHomeworkActivity00 and keeps child window views
 * in a history list used as a back stack. replaceView pushes and shows a view, and back shows the
 * previous one or finishes the parent StudyActivity. distoryActivity removes the top entry without
 * redrawing.
 */
package com.drateto.bhwy_client;

import android.app.ActivityGroup;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

public class TabActivityE extends ActivityGroup {
	
	// 设置global activity
	public static TabActivityE activity_group;
	// 保存历史activity
	private ArrayList<View> history_activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		history_activity = new ArrayList<View>();
		// Public static field, set to whichever instance ran onCreate last.
		activity_group = TabActivityE.this;
		View view = getLocalActivityManager()
				.startActivity("DlHomeworkActivity00",
						new Intent(activity_group, DlHomeworkActivity00.class))
				.getDecorView();
		replaceView(view);
		
	}

	public void replaceView(View view) {
		history_activity.add(view);
		setContentView(view);
	}

	public void back() {
		// The previous view is shown before the top is removed. With a single entry, the whole
		// StudyActivity is finished instead.
		if (history_activity.size() > 1) {
			setContentView(history_activity.get(history_activity.size() - 2));
			history_activity.remove(history_activity.size() - 1);
		} else {
			StudyActivity father_activity = (StudyActivity) TabActivityE.this
					.getParent();
			father_activity.finish();
		}
	}
	@Override
	public void onBackPressed() {
		// Finishes only this group and leaves the history untouched.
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
		res.updateConfiguration(config, res.getDisplayMetrics() );
		return res;
	}

}
