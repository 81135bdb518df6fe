/*
 * Shows one homework item in detail. The course name and semester come from the current course in
 * ClientApplication, and the title and HTML content come from intent extras set by the list
 * screen. The header back icon, the bottom button and the system back key all go through viewBack,
 * which removes this screen from the TabActivityE group.
 */
package com.drateto.bhwy_client;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateto.bhwy_client.entity.CourseElectiveEntity;
import com.drateto.bhwy_client.util.ClientApplication;

/**
 * 点拨作业详细页面
 *
 */
public class DlHomeworkActivity01 extends Activity{
	
	private ClientApplication application;
	private CourseElectiveEntity course_now;
	private TextView tv_coursename;
	private ImageView iv_rtn;  //标题的返回按钮
	private Button btn_rtn;    //自定义的返回按钮
	private TextView tv_dl_01,tv_dl_02,tv_dl_03;
	private Intent intent;
	private String title,content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dlwork_01);
		init();
		// init must run first, since it fills course_now, title, content and the views.
		tv_coursename.setText(course_now.getCourse_name());
		tv_dl_01.setText(course_now.getSemester_name());
		tv_dl_02.setText(title);
		// content is rendered as HTML, so tags in it become text formatting instead of showing
		// literally.
		tv_dl_03.setText(Html.fromHtml(content));
		
		iv_rtn.setOnClickListener(onBtnBackClick);
		btn_rtn.setOnClickListener(onBtnBackClick);
	}
	/**初始化控件**/
	private void init() {
		application=(ClientApplication) getApplication();
		course_now=application.getCourse_now();
		tv_coursename=(TextView) findViewById(R.id.tv_coursename);
		tv_dl_01=(TextView) findViewById(R.id.tv_dlwork01);
		tv_dl_02=(TextView) findViewById(R.id.tv_dlwork02);
		tv_dl_03=(TextView) findViewById(R.id.tv_dlwork03);
		intent=getIntent();
		// Both extras are put by the list screen's row click; if the screen is opened any other
		// way, getStringExtra returns null.
		title=intent.getStringExtra("title");
		content=intent.getStringExtra("content");
		iv_rtn=(ImageView) findViewById(R.id.iv_back);
		btn_rtn=(Button) findViewById(R.id.btn_dlwork01);
	}
	//监听返回事件
	View.OnClickListener onBtnBackClick=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			viewBack();
		}
	};
	
	/**页面返回时执行的回调函数**/
	private void viewBack(){
		// Destroying the id that the list screen started this screen under lets the next tap
		// create a fresh detail screen with new extras instead of reusing this one.
		Activity ac=TabActivityE.activity_group.getLocalActivityManager().getActivity("DlHomeworkActivity01");
		if(ac!=null){
			TabActivityE.activity_group.getLocalActivityManager().destroyActivity("DlHomeworkActivity01", true);
		}
		TabActivityE.activity_group.back();
	}
	@Override
	public void onBackPressed() {
		viewBack();
	}
	@Override
	public Resources getResources() {//字体大小重写设置为默认
		// Each call resets the shared Resources to a default Configuration, bringing fontScale
		// back to 1.
		Resources res = super.getResources();    
			Configuration config=new Configuration();    
			config.setToDefaults();    
			res.updateConfiguration(config,res.getDisplayMetrics() );    
		return res;
	}
}
