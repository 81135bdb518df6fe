/*
 * Shows the questions asked in the current course inside the tab's activity group. onCreate runs
 * initView, which takes the current course from ClientApplication and binds the views. It then
 * starts the spinner and posts the course id to /getAskServlet. The success callback turns each
 * JSON object into a WentiEntity in wenti_list, hides the spinner and only then sets the adapter
 * and item listener, so rows become clickable once data has arrived. A row tap or the ask button
 * swaps the group's view to AnswerActivity01 or AnswerActivity02, and back destroys this page and
 * returns.
 */
package com.drateto.bhwy_client;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drateto.bhwy_client.adapter.WentiAdapter;
import com.drateto.bhwy_client.entity.AnswerEntity;
import com.drateto.bhwy_client.entity.CourseElectiveEntity;
import com.drateto.bhwy_client.entity.WentiEntity;
import com.drateto.bhwy_client.util.ClientApplication;
import com.drateto.bhwy_client.util.HttpServerAddress;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 答疑辅导：本课程的问题列表
 */
public class AnswerActivity00 extends Activity implements AdapterView.OnItemClickListener {

	private ClientApplication application;
	private AsyncHttpClient client;
	private CourseElectiveEntity course_now;	//当前查看的课程
	private List<WentiEntity> wenti_list;		//问题列表
	private ListView lv_wenti;
	private ImageView iv_pro;					//转圈
	private ImageView iv_back;
	private Button btn_ask;						//我要提问
	private TextView tv_coursename;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer_00);
		initView();
		// course_now is only assigned inside initView, so this line must come after it; a null
		// current course in the application fails here.
		tv_coursename.setText(course_now.getCourse_name());
		((AnimationDrawable) iv_pro.getDrawable()).start();
		getHttpWenti();
	}

	/**初始化控件**/
	private void initView() {
		application = (ClientApplication) getApplication();
		client = new AsyncHttpClient();
		course_now = application.getCourse_now();
		wenti_list = new ArrayList<WentiEntity>();
		tv_coursename = (TextView) findViewById(R.id.tv_coursename);
		lv_wenti = (ListView) findViewById(R.id.lv_tab_04);
		iv_pro = (ImageView) findViewById(R.id.pb_tab_04);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		btn_ask = (Button) findViewById(R.id.btn_answer00);
		iv_back.setOnClickListener(onBackClick);
		btn_ask.setOnClickListener(onAskClick);
	}

	/**从网络获取本课程的问题**/
	private void getHttpWenti() {
		RequestParams params = new RequestParams();
		params.put("plancourse_id", course_now.getCourse_id());
		// 30000 ms gives each request on this client a 30-second limit.
		client.setTimeout(30000);
		client.post(HttpServerAddress.SERVERURL + "/getAskServlet", params, new JsonHttpResponseHandler() {

			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				// Every failure, whatever its error, reaches the parent handler with the same text
				// and shows the same toast.
				super.handleFailureMessage(error, "网络超时");
				Toast.makeText(getApplicationContext(), "网络超时！", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onSuccess(JSONArray response) {
				try {
					for (int i = 0; i < response.length(); i++) {
						JSONObject obj = response.getJSONObject(i);
						WentiEntity w = new WentiEntity();
						w.setId(obj.getString("id"));
						w.setTitle(obj.getString("title"));
						w.setBody(obj.getString("body"));
						w.setPublish_date(obj.getString("publish_date"));
						w.setSubmituser_name(obj.getString("submituser_name"));
						// 没有人回复时保留默认的回复人"无"
						AnswerEntity answer = new AnswerEntity();
						if (!"".equals(obj.getString("reuser"))) {
							answer.setReuser(obj.getString("reuser"));
						}
						w.setAnswer(answer);
						wenti_list.add(w);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				iv_pro.setVisibility(View.GONE);
				// The adapter reads wenti_list itself, so row positions equal list indexes, which
				// is what lets onItemClick index the list directly.
				lv_wenti.setAdapter(new WentiAdapter(AnswerActivity00.this, wenti_list));
				lv_wenti.setOnItemClickListener(AnswerActivity00.this);
			}
		});
	}

	/**问题列表每条处理事件：查看该问题的回答**/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, AnswerActivity01.class);
		// For position 2 the third question's id, title and body are passed; AnswerActivity01
		// reads them back under these same three keys.
		intent.putExtra("id", wenti_list.get(position).getId());
		intent.putExtra("title", wenti_list.get(position).getTitle());
		intent.putExtra("body", wenti_list.get(position).getBody());
		// The id "AnswerActivity01" must match the one AnswerActivity01.viewBack destroys; the
		// returned decor view is what the group then displays.
		View v = TabActivityD.activity_group.getLocalActivityManager().startActivity("AnswerActivity01", intent).peekDecorView();
		TabActivityD.activity_group.replaceView(v);
	}

	//提问按钮
	View.OnClickListener onAskClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(AnswerActivity00.this, AnswerActivity02.class);
			View vi = TabActivityD.activity_group.getLocalActivityManager().startActivity("AnswerActivity02", intent).peekDecorView();
			TabActivityD.activity_group.replaceView(vi);
		}
	};

	//返回按钮
	View.OnClickListener onBackClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			viewBack();
		}
	};

	/**销毁本页面并返回上一页**/
	private void viewBack() {
		// The check skips destroying a record that is not in the group; the id must match the one
		// this page was started under.
		if (TabActivityD.activity_group.getLocalActivityManager().getActivity("AnswerActivity00") != null) {
			TabActivityD.activity_group.getLocalActivityManager().destroyActivity("AnswerActivity00", true);
		}
		TabActivityD.activity_group.back();
	}

	@Override
	public void onBackPressed() {
		viewBack();
	}

	@Override
	public Resources getResources() {//字体大小重写设置为默认
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}
}
