/*
 * Lets a student submit a question, a title plus a body, for the current course. The send handler
 * checks both fields and locks the send button. It then posts the fields with the student's id and
 * name and the course id to the server, and shows the outcome as a toast. The student and the
 * course are read from the shared ClientApplication, so both must be set before this screen opens.
 * Leaving, by the back icon or the system back key, goes through viewBack, which removes this
 * screen from the TabActivityD group.
 */
package com.drateto.bhwy_client;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drateto.bhwy_client.util.ClientApplication;
import com.drateto.bhwy_client.util.HttpServerAddress;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

@SuppressLint("ShowToast")
public class AnswerActivity02 extends Activity{
	
	private ClientApplication application;
	private AsyncHttpClient client;
	
	private EditText et_title,et_body;
	private ImageView btn_return;
	private Button btn_send;
	private TextView tv_coursename;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer_02);
		initView();
	}
	/**初始化控件**/
	private void initView() {
		application=(ClientApplication) getApplication();
		client=new AsyncHttpClient();
		btn_return=(ImageView) findViewById(R.id.iv_back);
		btn_send=(Button) findViewById(R.id.btn_answer01);
		et_title=(EditText) findViewById(R.id.et_answer01);
		et_body=(EditText) findViewById(R.id.et_answer02);
		tv_coursename=(TextView) findViewById(R.id.tv_coursename);
		
		btn_return.setOnClickListener(onBtnBackClick);
		btn_send.setOnClickListener(onBtnSendClick);
		// Requires the application to hold a current course, whose name fills the heading.
		tv_coursename.setText(application.getCourse_now().getCourse_name());
	}
	//返回按钮
	View.OnClickListener onBtnBackClick=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			viewBack();
		}
	};
	//发送按钮
	View.OnClickListener onBtnSendClick=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			String titile=et_title.getText().toString();
			String body=et_body.getText().toString();
			// Only an exactly empty string is rejected, so a title made only of spaces passes and
			// is sent.
			if("".equals(titile)||"".equals(body)){
				Toast.makeText(getApplicationContext(), "问题和内容不能为空,请填写后再试!", Toast.LENGTH_LONG).show();
				return;
			}
			// Locking the button before posting stops repeat taps from sending the same question
			// twice while the request is pending; both callbacks below unlock it.
			setBtnClickable(false,"提交中...");
			String url=HttpServerAddress.SERVERURL + "/addAskServlet";
			RequestParams params=new RequestParams();
			params.put("title", titile);
			params.put("body_str", body);
       		params.put("key_str", " ");
       		// The submitter fields come from the student entity held by the application.
       		params.put("submituser_id", application.getStuEntity().getId());
       		params.put("submituser_name", application.getStuEntity().getName());
       		params.put("plancourse_id", application.getCourse_now().getCourse_id());
       		
       		client.post(url, params, new AsyncHttpResponseHandler(){

				@Override
				protected void handleFailureMessage(Throwable error, String content) {
					// The content is replaced with a fixed timeout text before the library handles
					// it, so any failure, not just a timeout, is reported to the student as a
					// network timeout.
					super.handleFailureMessage(error, "网络超时");
					Toast.makeText(getApplicationContext(), "网络超时！", Toast.LENGTH_LONG).show();
					setBtnClickable(true,"提交");
				}

				@Override
				public void onSuccess(String content) {
					// Only the exact body "1" counts as success. Any other non-empty body, such as
					// "0", is reported as a failed submission, and an empty body is reported as a
					// timeout.
					if(!"".equals(content)&&content!=null){
						if("1".equals(content)){
							Toast.makeText(getApplicationContext(), "问题提交成功,请耐心等待!", Toast.LENGTH_LONG).show();
						}else{
							Toast.makeText(getApplicationContext(), "问题提交失败,请稍后再试!", Toast.LENGTH_LONG).show();
						}
					}else{
						Toast.makeText(getApplicationContext(), "网络超时,请稍后再试", Toast.LENGTH_LONG).show();
					}
					// The button is unlocked after every success-path outcome, including the
					// failure text, so the student can try again.
					setBtnClickable(true,"提交");
				}
				
			});
		}
	};
	
	/**设置按钮的可点击性和文字**/
	private void setBtnClickable(boolean b,String btnStr){
		// setClickable(false) only ignores taps and does not disable the button, so the changed
		// label is the visible sign that a send is in progress.
		btn_send.setClickable(b);
		btn_send.setText(btnStr);
	}
	
	/**页面返回时执行**/
	private void viewBack(){
		// The group keeps its child screens by id. Destroying this one, with finish, means the
		// next open builds a fresh screen with empty fields instead of reusing this instance.
		Activity ac=TabActivityD.activity_group.getLocalActivityManager().getActivity("AnswerActivity02");
		if(ac!=null){
			TabActivityD.activity_group.getLocalActivityManager().destroyActivity("AnswerActivity02", true);
		}
		TabActivityD.activity_group.back();
	}
	@Override
	public Resources getResources() {//字体大小重写设置为默认
		// Each call resets the shared Resources to a default Configuration, so fontScale returns
		// to 1 and text ignores the system font-size setting.
		Resources res = super.getResources();    
			Configuration config=new Configuration();    
			config.setToDefaults();    
			res.updateConfiguration(config,res.getDisplayMetrics() );    
		return res;
	}
	@Override
	public void onBackPressed() { //重写系统的返回
		// The system back key takes the same path as the back icon, so leaving goes through the
		// group rather than through the default finish.
		viewBack();
	}
}
