/*
 * Lists the homework of the course currently selected on ClientApplication. On create it reads the
 * student and course from the application, starts the loading animation and posts one request;
 * both the success and failure paths hide the loader and bind whatever was parsed to the list
 * through HomeworksAdapter. Going back destroys this activity inside TabActivityC's activity group
 * and asks the group to step back.
 */
package com.drateto.bhwy_client;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drateto.bhwy_client.adapter.HomeworksAdapter;
import com.drateto.bhwy_client.entity.CourseElectiveEntity;
import com.drateto.bhwy_client.entity.HomeworkPaperEntity;
import com.drateto.bhwy_client.util.ClientApplication;
import com.drateto.bhwy_client.util.HttpServerAddress;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OlhomeworkActivity00 extends Activity {

	private AsyncHttpClient client_hw;

	private ClientApplication application;
	private ListView lv_works;
	private ImageView pb_works;
	private ImageView btn_return;
	private List<HomeworkPaperEntity> hw_list;
	private TextView tv_coursename;

	private CourseElectiveEntity course_now;
	private String student_id,student_name,teachclass_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs inside TabActivityC's activity group, as viewBack relies on.
		setContentView(R.layout.activity_study_tab3);
		
		
		// Requires the application's current course and student to be set beforehand; if either is
		// null, initView throws.
		initView();
		

		((AnimationDrawable)pb_works.getDrawable()).start();
		// A single request per creation; hw_list is appended to without clearing, which holds
		// because this runs only once.
		getHttpHomeworkList();
		
	}

	private void initView() {
		application = (ClientApplication) getApplication();

		client_hw = new AsyncHttpClient();
		
		course_now = application.getCourse_now();
		student_id = application.getStuEntity().getId();
		student_name = application.getStuEntity().getName();
		teachclass_id = course_now.getTeachclass_id();
		
		tv_coursename = (TextView) this.findViewById(R.id.tv_coursename);
		lv_works = (ListView) this.findViewById(R.id.lv_tab_03);
		pb_works = (ImageView) this.findViewById(R.id.pb_tab_03);
		btn_return =(ImageView) this.findViewById(R.id.iv_back);
		
		tv_coursename.setText(course_now.getCourse_name());
		
		hw_list = new ArrayList<HomeworkPaperEntity>();
	}

	/**
	 * 获取作业
	 */
	private void getHttpHomeworkList() {
		
		setProgressBarVisibility(View.VISIBLE);

		RequestParams params = new RequestParams();
		params.put("student_id",student_id);
		params.put("sname",student_name);
		params.put("teachclass_id",teachclass_id);
		
		client_hw.setTimeout(30*1000);
		client_hw.post(HttpServerAddress.SERVERURL + "/getHomeworksServlet", params,
				new JsonHttpResponseHandler(){
			
				protected void handleFailureMessage(Throwable error, String content) {
					// A fixed message replaces the received content, so the user always sees a
					// timeout, even for other failures.
					super.handleFailureMessage(error, "网络超时");
					Toast.makeText(getApplicationContext(), "网络超时！",Toast.LENGTH_LONG).show();
					setProgressBarVisibility(View.GONE);
					// Still binds the list, empty in this case, and this is also where the back
					// button gets its listener.
					setView();
				}
				
				@Override
				public void onSuccess(org.json.JSONArray response){
					try {
						// A missing key makes getString throw; items parsed before the failure
						// stay in the list and are still shown.
						for(int i= 0;i<response.length();i++){
							
							JSONObject obj = response.getJSONObject(i);
							
							HomeworkPaperEntity h = new HomeworkPaperEntity();
							h.setId(obj.getString("id"));
							h.setTitle(obj.getString("title"));
							h.setCreatuser(obj.getString("creatuser"));
							h.setCreatdate(obj.getString("creatdate"));
							h.setStatus(obj.getString("status"));
							h.setNote(obj.getString("note"));
							h.setComments(obj.getString("comments"));
							h.setStartdate(obj.getString("startdate"));
							h.setEnddate(obj.getString("enddate"));
							h.setType(obj.getString("type"));
							h.setGroup_id(obj.getString("group_id"));
							h.setIs_done(obj.getString("is_done"));
							h.setHis_id(obj.getString("his_id"));
							
							// The server's current date is copied onto every item.
							h.setNowDate(obj.getString("now_date"));
							
							hw_list.add(h);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					setProgressBarVisibility(View.GONE);
					
					setView();

				};
			});
		}
	
	/**
	 * 为页面加载数据
	 */
	private void setView(){
		
		// The back arrow is wired only here, so it does nothing until the request finishes or
		// fails.
		btn_return.setOnClickListener(onBackClick);
		
		// A new adapter is built over the shared list each time this runs.
		HomeworksAdapter adapter = new HomeworksAdapter(this, hw_list);
		lv_works.setAdapter(adapter);
		
	}
	
	/**
	 * 返回按钮的监听
	 */
	View.OnClickListener onBackClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			viewBack();
		}

		
	};
	
	/**
	 * 销毁本页面并返回上一页
	 */
	private void viewBack() {
		// The id "OlhomeworkActivity00" must match the id this activity was started under in the
		// group; the destroy is skipped when no activity is registered under it.
		if (TabActivityC.activity_group.getLocalActivityManager().getActivity(
				"OlhomeworkActivity00") != null) 
					TabActivityC.activity_group.getLocalActivityManager()
					.destroyActivity("OlhomeworkActivity00", true);
		// Lets the group show the previous screen once this one has been removed.
		TabActivityC.activity_group.back();
	}
	
	@Override
	public void onBackPressed() {
		// Routes the system back key through the same group-based navigation as the on-screen
		// arrow, instead of finishing the activity.
		viewBack();
		return;
	}

	/**
	 * 控制进度条的显示与消失
	 */
	private void setProgressBarVisibility(int i) {
		// Toggles the animated loading image rather than a window progress bar.
		pb_works.setVisibility(i);
	}
	
	@Override
    public Resources getResources() {
        // Same default-configuration reset as the login screen, done on every resource lookup.
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
}
}
