/*
 * Shows one question and its answers. init reads the id, title and body that
 * AnswerActivity00.onItemClick put in the intent and binds the views. onCreate then fills the
 * header, renders the body as HTML, starts the spinner and posts the id to /getAskAnswerServlet.
 * The success callback builds one AskAnswerEntity per JSON object, hides the spinner and sets the
 * AnswerAdapter. Back destroys this page under the id it was started with and returns the group to
 * the previous view.
 */
package com.drateto.bhwy_client;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drateto.bhwy_client.adapter.AnswerAdapter;
import com.drateto.bhwy_client.entity.AskAnswerEntity;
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
 * 问题详细页面：问题内容及其回答
 */
public class AnswerActivity01 extends Activity {

	private ClientApplication application;
	private AsyncHttpClient client;
	private List<AskAnswerEntity> answer_list;	//回答列表
	private ListView lv_answer;
	private ImageView iv_pro;					//转圈
	private ImageView iv_back;
	private TextView tv_coursename, tv_title, tv_body;
	private String question_id, title, body;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer_01);
		// init must run first, because the extras and view fields used below stay null until it
		// does.
		init();
		tv_coursename.setText(application.getCourse_now().getCourse_name());
		tv_title.setText(title);
		// The body is read as HTML markup, so tags in it are rendered rather than shown as text.
		tv_body.setText(Html.fromHtml(body));
		((AnimationDrawable) iv_pro.getDrawable()).start();
		getHttpAnswers();
	}

	/**初始化控件**/
	private void init() {
		application = (ClientApplication) getApplication();
		client = new AsyncHttpClient();
		answer_list = new ArrayList<AskAnswerEntity>();
		Intent intent = getIntent();
		question_id = intent.getStringExtra("id");
		title = intent.getStringExtra("title");
		body = intent.getStringExtra("body");
		tv_coursename = (TextView) findViewById(R.id.tv_coursename);
		tv_title = (TextView) findViewById(R.id.tv_answer01_title);
		tv_body = (TextView) findViewById(R.id.tv_answer01_body);
		lv_answer = (ListView) findViewById(R.id.lv_answer01);
		iv_pro = (ImageView) findViewById(R.id.pb_answer01);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewBack();
			}
		});
	}

	/**从网络获取该问题的回答**/
	private void getHttpAnswers() {
		RequestParams params = new RequestParams();
		// The question id travels under the key question_id; its value came from the intent extra
		// "id".
		params.put("question_id", question_id);
		client.setTimeout(30000);
		client.post(HttpServerAddress.SERVERURL + "/getAskAnswerServlet", params, new JsonHttpResponseHandler() {

			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				super.handleFailureMessage(error, "网络超时");
				Toast.makeText(getApplicationContext(), "网络超时！", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onSuccess(JSONArray response) {
				try {
					for (int i = 0; i < response.length(); i++) {
						JSONObject obj = response.getJSONObject(i);
						// Constructor arguments follow these JSON keys in this order; a missing
						// key throws JSONException and stops the loop, keeping the answers already
						// added.
						answer_list.add(new AskAnswerEntity(obj.getString("id"), obj.getString("question_id"),
								obj.getString("body"), obj.getString("publish_date"), obj.getString("reuser_id"),
								obj.getString("reuser_name"), obj.getString("reuser_type")));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				iv_pro.setVisibility(View.GONE);
				// The adapter is set only after the list is filled, so the list shows nothing
				// while loading.
				lv_answer.setAdapter(new AnswerAdapter(AnswerActivity01.this, answer_list));
			}
		});
	}

	/**销毁本页面并返回问题列表**/
	private void viewBack() {
		// "AnswerActivity01" is the id AnswerActivity00.onItemClick starts this page under;
		// destroying it means the next question opens a new instance with its own extras.
		if (TabActivityD.activity_group.getLocalActivityManager().getActivity("AnswerActivity01") != null) {
			TabActivityD.activity_group.getLocalActivityManager().destroyActivity("AnswerActivity01", true);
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
