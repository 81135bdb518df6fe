/*
 * Hosts the study screen as five tabs, each showing its own activity, switched by five footer
 * radio buttons. Setup reads an elective id and a button id from the launching Intent, finds the
 * matching course and stores it in ClientApplication before any tab is added, so tab activities
 * can read it. Tags A to E link the specs built in setupIntent to the button ids handled in
 * onCheckedChanged.
 */
package com.drateto.bhwy_client;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.drateto.bhwy_client.entity.CourseElectiveEntity;
import com.drateto.bhwy_client.util.ClientApplication;

import java.util.List;

/**
 * 学习页面主框架
 */
public class StudyActivity extends TabActivity implements
		CompoundButton.OnCheckedChangeListener {

	// tab页面
	private TabHost tabHost;
	private Intent tabA, tabB, tabC, tabD, tabE;

	private String elective_id;
	private String btn_id;
	private Intent intent;
	private ClientApplication application;
	private CourseElectiveEntity course_now;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_study);
		initView();
	}

	void initView() {
		application = (ClientApplication) getApplication();
		intent = getIntent();
		elective_id = intent.getStringExtra("elective_id");
		btn_id = intent.getStringExtra("btn_id");

		// 获取当前课程实体
		course_now = getNowCourse(elective_id, application.getElectiveCourses());
		// Stored before setupIntent because adding the first tab starts that tab's activity, and
		// its initView reads this value.
		application.setCourse_now(course_now);

		tabHost = getTabHost();

		// 设置tab页面显示
		tabA = new Intent(this, TabActivityA.class);
		tabB = new Intent(this, TabActivityB.class);
		tabC = new Intent(this, TabActivityC.class);
		tabD = new Intent(this, TabActivityD.class);
		tabE = new Intent(this, TabActivityE.class);

		// 已在栈顶时不重复创建activity
		tabA.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		tabB.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		tabC.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		tabD.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		tabE.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// 设置radiobutton点击事件
		((RadioButton) findViewById(R.id.radiobtn_foot01))
				.setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radiobtn_foot02))
				.setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radiobtn_foot03))
				.setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radiobtn_foot04))
				.setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radiobtn_foot05))
				.setOnCheckedChangeListener(this);

		// 添加tab页面
		setupIntent();

		// 设置当前视图的isCheck
		setIsChecked(btn_id);

	}

	/**
	 * 设置当前视图的isCheck
	 */
	private void setIsChecked(String btn_id) {
		// Called after the listeners are registered, so checking a button fires onCheckedChanged
		// and switches tabs. For example, "btn2" checks radiobtn_foot03, which shows tag C. A null
		// or unmatched btn_id checks nothing, and tab A stays current.
		if ("btn0".equals(btn_id)) {
			((RadioButton) findViewById(R.id.radiobtn_foot01)).setChecked(true);
		}
		if ("btn1".equals(btn_id)) {
			((RadioButton) findViewById(R.id.radiobtn_foot02)).setChecked(true);
		}
		if ("btn2".equals(btn_id)) {
			((RadioButton) findViewById(R.id.radiobtn_foot03)).setChecked(true);
		}
		if ("btn3".equals(btn_id)) {
			((RadioButton) findViewById(R.id.radiobtn_foot04)).setChecked(true);
		}

	}

	private void setupIntent() {
		tabHost = getTabHost();

		// These tags must match the ones in onCheckedChanged. The first addTab makes tab A current
		// and starts its activity.
		tabHost.addTab(buildTabSpec("A", R.string.tab1, tabA));
		tabHost.addTab(buildTabSpec("B", R.string.tab2, tabB));
		tabHost.addTab(buildTabSpec("C", R.string.tab3, tabC));
		tabHost.addTab(buildTabSpec("D", R.string.tab4, tabD));
		tabHost.addTab(buildTabSpec("E", R.string.tab5, tabE));
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Calls with isChecked false, as when a button is unchecked, are ignored, so only the
		// newly checked button picks the tab.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.radiobtn_foot01:
				tabHost.setCurrentTabByTag("A");
				break;
			case R.id.radiobtn_foot02:
				tabHost.setCurrentTabByTag("B");
				break;
			case R.id.radiobtn_foot03:
				tabHost.setCurrentTabByTag("C");
				break;
			case R.id.radiobtn_foot04:
				tabHost.setCurrentTabByTag("D");
				break;
			case R.id.radiobtn_foot05:
				tabHost.setCurrentTabByTag("E");
				break;
			default:
				break;
			}

		}
	}

	/**
	 * The tag is the key that setCurrentTabByTag looks up, the indicator text comes from a string
	 * resource, and the content is the given activity Intent.
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, final Intent content) {
		return tabHost.newTabSpec(tag).setIndicator(getString(resLabel))
				.setContent(content);
	}

	/**
	 * 获取当前课程详情
	 */
	private CourseElectiveEntity getNowCourse(String elective_id,
			List<CourseElectiveEntity> list) {
		// An empty entity is returned when the list is null or no id matches, so the result is
		// never null. The loop has no break, so with duplicate ids the last matching entry wins.
		CourseElectiveEntity course = new CourseElectiveEntity();
		if (list != null) {
			for (CourseElectiveEntity c : list) {
				if (c.getId().equals(elective_id)) {
					course = c;
				}
			}
		}
		return course;
	}

	@Override
	public Resources getResources() {
		// Each call reapplies a default Configuration to the shared Resources, so settings such as
		// font scale fall back to their defaults (font scale 1.0) whatever the device uses.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}
}
