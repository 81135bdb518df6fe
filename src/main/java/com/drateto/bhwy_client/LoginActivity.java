/*
 * Signs a student in and loads their elective courses before opening MainActivity. Tapping login
 * posts the typed username and password; the JSON array that comes back is mapped into student
 * entities, and the first entry's islogin flag decides success. On success the student is stored
 * on ClientApplication, the remember-me choice is saved through MyPreference, and a second request
 * fetches the student's courses; only when that finishes does MainActivity start. The login button
 * stays disabled with a waiting label from the tap until one of these branches restores it.
 * onResume refills the fields from saved preferences when remembering is on.
 */
package com.drateto.bhwy_client;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.drateto.bhwy_client.entity.CourseElectiveEntity;
import com.drateto.bhwy_client.entity.StudentInfoEntity;
import com.drateto.bhwy_client.tools.MyPreference;
import com.drateto.bhwy_client.util.ClientApplication;
import com.drateto.bhwy_client.util.HttpServerAddress;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both layouts used by onCreate must contain every view id looked up in init, since nothing here
 * checks the results for null.
 */
public class LoginActivity extends Activity {

	private Context mContext;
	private EditText name_edit,pass_edit;
	private CheckBox cb_remember;
	private String username,password;
	/**
	 * Separate clients carry the login request and the follow-up course request.
	 */
	private AsyncHttpClient client_lg,client1;
	private Button btn_login;
	private Intent intent;
	private ClientApplication application;
	/**
	 * Refilled on each login response; only its first element is used to decide the outcome.
	 */
	private List<StudentInfoEntity> stu_list;
	private List<CourseElectiveEntity> course_list;
	private ImageView bar_login;
	/**
	 * Set to the current activity in init so other code can reach it statically.
	 */
	public static LoginActivity instance=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which Android enforces by
		// throwing, so this line has to stay above the layout choice.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		String android_type = ((ClientApplication)getApplication()).getAndroid_type();
		// Only the exact value "PAD" selects the tablet layout; null or any other value falls back
		// to the phone layout.
		if("PAD".equals(android_type)){
			setContentView(R.layout.activity_login_pad);
		}else{
			setContentView(R.layout.activity_login);
		}
		
		mContext=this;
		
		// Runs after setContentView because init looks up views that only exist once the layout is
		// inflated.
		init();	
		
		
		// The touch listener returns false, so touches are never consumed and the click listener
		// below still fires.
		btn_login.setOnTouchListener(mDelayHideTouchListener);
		btn_login.setOnClickListener(onClick); //登陆
	}
	

	private void init() {
		instance= this;
		btn_login=(Button) this.findViewById(R.id.button_login);
		// Built once here and reused by turnToMainActivity on every successful login.
		intent=new Intent(this,MainActivity.class);
		client_lg=new AsyncHttpClient();
		client1=new AsyncHttpClient();
		
		application=(ClientApplication)getApplication();
		stu_list=new ArrayList<StudentInfoEntity>();
		course_list=new ArrayList<CourseElectiveEntity>();
		name_edit=(EditText) this.findViewById(R.id.edit_username);
		pass_edit=(EditText) this.findViewById(R.id.edit_password);
		cb_remember=(CheckBox) this.findViewById(R.id.cb_remember);
		bar_login=(ImageView) this.findViewById(R.id.pb_login);
		
	}

	View.OnTouchListener mDelayHideTouchListener=new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();	
		mContext=this;
		// The checkbox is restored before the change listener is attached below, so this
		// programmatic setChecked cannot trigger the clearing logic.
		cb_remember.setChecked(MyPreference.getInstance(mContext).isSavePwd());
		if(cb_remember.isChecked())
		{
			name_edit.setText(MyPreference.getInstance(mContext).getLoginName());
			pass_edit.setText(MyPreference.getInstance(mContext).getPassword());
		}
		
		// Registered again on each resume, replacing the previous listener. Only unchecking acts:
		// it wipes the stored name, password and flag at once. Checking the box stores nothing
		// until a login succeeds and saveNameAndPass runs.
		cb_remember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (!cb_remember.isChecked()) {
					MyPreference.getInstance(mContext).SetLoginName("");
					MyPreference.getInstance(mContext).setPassword("");
					MyPreference.getInstance(mContext).setIsSavePwd(
							cb_remember.isChecked());
				}
				
			}
		});
		
	}	
	
	/**
	 * 处理登陆的监听按钮
	 */
	View.OnClickListener onClick=new View.OnClickListener() {
		
		@SuppressLint("ShowToast")
		@Override
		public void onClick(View v) {
			
			// The button is disabled first so a second tap cannot start a parallel login while
			// this request is pending.
			bar_login.setVisibility(View.VISIBLE);
			setBtnClickable(false,"请 稍 后 ...");
			
			username=name_edit.getText().toString();
			password=pass_edit.getText().toString();

			RequestParams params=new RequestParams();
			params.put("username",username);
			params.put("password",password);
			// 30 * 1000 gives a 30000 ms timeout.
			client_lg.setTimeout(30*1000);
			client_lg.post(HttpServerAddress.SERVERURL + "/loginServlet",params,
					new JsonHttpResponseHandler(){
				
				// Failures that arrive with a JSON array body land here; the user sees the timeout
				// message and the button is re-enabled.
				public void onFailure(Throwable error, org.json.JSONArray errorResponse) { 
					super.onFailure(error, errorResponse);
					Toast.makeText(getApplicationContext(), "网络超时！", Toast.LENGTH_LONG).show();
					bar_login.setVisibility(View.GONE);
					setBtnClickable(true,"登       陆");						
				};  
				
				
				protected void handleFailureMessage(Throwable error, String content) {
					// A fixed timeout message is passed up in place of the received content, so
					// every failure routed here looks like a timeout.
					super.handleFailureMessage(error, "网络超时！");
					Toast.makeText(getApplicationContext(), "网络超时！", Toast.LENGTH_LONG).show();
					bar_login.setVisibility(View.GONE);
					setBtnClickable(true,"登       陆");
				}
				
				@Override
				public void onSuccess(org.json.JSONArray response){
					try 
					{
						// Cleared first so entries from an earlier attempt cannot be mistaken for
						// this response.
						stu_list.clear();
						for(int i= 0;i<response.length();i++)
						{
							JSONObject obj = response.getJSONObject(i);

							StudentInfoEntity stuEntity = new StudentInfoEntity();
							// getString throws JSONException when a key is absent, so a response
							// missing any of these fields fails the whole login through the catch
							// below.
							stuEntity.setIslogin(obj.getString("islogin"));
							stuEntity.setId(obj.getString("ID"));
							stuEntity.setReg_no(obj.getString("REG_NO"));
							stuEntity.setSite_id(obj.getString("SITE_ID"));
							stuEntity.setPassword(obj.getString("PASSWORD"));
							stuEntity.setName(obj.getString("NAME"));//学生姓名
							stuEntity.setBirthday(obj.getString("BIRTHDAY"));//生日
							stuEntity.setDegree(obj.getString("DEGREE"));//学位
							stuEntity.setEdu(obj.getString("EDU"));//学历
							stuEntity.setEmail(obj.getString("EMAIL"));//电子邮件
							stuEntity.setFax(obj.getString("FAX"));//传真
							stuEntity.setFolkname(obj.getString("FOLKNAME"));//民族名称
							stuEntity.setFolk(obj.getString("FOLK"));
							stuEntity.setGender(obj.getString("GENDER"));//性别
							stuEntity.setGraduate_major(obj.getString("GRADUATE_MAJOR"));//毕业专业
							stuEntity.setStudy_no(obj.getString("STUDY_NO"));//学号
							stuEntity.setMatriculate_date(obj.getString("MATRICULATE_DATE"));//录取时间
							stuEntity.setMatriculate_position(obj.getString("MATRICULATE_POSITION"));
							
							stuEntity.setBhwy_test_batch_id(obj.getString("BHWY_TEST_BATCH_ID"));
							stuEntity.setBhwy_position(obj.getString("BHWY_POSITION"));
							stuEntity.setBhwy_second_major_id(obj.getString("BHWY_SECOND_MAJOR_ID"));
							stuEntity.setBhwy_third_major_id(obj.getString("BHWY_THIRD_MAJOR_ID"));
							stuEntity.setBhwy_work_address(obj.getString("BHWY_WORK_ADDRESS"));
							stuEntity.setBhwy_work_phone(obj.getString("BHWY_WORK_PHONE"));
							stuEntity.setBhwy_work_postalcode(obj.getString("BHWY_WORK_POSTALCODE"));
							
							stuEntity.setBhwy_birthplace(obj.getString("BHWY_BIRTHPLACE"));
							stuEntity.setBhwy_lrn_type(obj.getString("BHWY_LRN_TYPE"));
							stuEntity.setBhwy_work_time(obj.getString("BHWY_WORK_TIME"));
							stuEntity.setBhwy_graduated_major(obj.getString("BHWY_GRADUATED_MAJOR"));
							
							
							
							stuEntity.setGraduated_sch(obj.getString("GRADUATED_SCH"));
							stuEntity.setGraduated_time(obj.getString("GRADUATED_TIME"));
							
							stuEntity.setHome_address(obj.getString("HOME_ADDRESS"));
							stuEntity.setHome_postalcode(obj.getString("HOME_POSTALCODE"));
							
							stuEntity.setWork_address(obj.getString("WORK_ADDRESS"));
							stuEntity.setWork_postalcode(obj.getString("WORK_POSTALCODE"));
							
							stuEntity.setHometown(obj.getString("HOMETOWN"));
							stuEntity.setIdcard(obj.getString("IDCARD"));
							stuEntity.setCard_type(obj.getString("CARD_TYPE"));
							stuEntity.setHomephone(obj.getString("HOMEPHONE"));
							stuEntity.setMobilephone(obj.getString("MOBILEPHONE"));
							stuEntity.setPhone(obj.getString("PHONE"));
							stuEntity.setNote(obj.getString("NOTE"));
							stuEntity.setPosition(obj.getString("POSITION"));
							stuEntity.setTitle(obj.getString("TITLE"));
							stuEntity.setWorkplace(obj.getString("WORKPLACE"));
							stuEntity.setZzmm(obj.getString("ZZMM"));//政治面貌id
							stuEntity.setZzmmname(obj.getString("ZZMMNAME"));//政治面貌名称
							stuEntity.setClass_id(obj.getString("CLASS_ID"));//班级id
							stuEntity.setEdutype_id(obj.getString("EDUTYPE_ID"));//教务类型id
							stuEntity.setGrade_id(obj.getString("GRADE_ID"));//年级id
							stuEntity.setMajor_id(obj.getString("MAJOR_ID"));//专业id
							stuEntity.setStudy_form(obj.getString("STUDY_FORM"));
							stuEntity.setGraduate_no(obj.getString("GRADUATE_NO"));
							stuEntity.setStudy_status(obj.getString("STUDY_STATUS"));//学习状态
							stuEntity.setStatus(obj.getString("STATUS"));
							stuEntity.setEntrance_date(obj.getString("ENTRANCE_DATE"));//入学日期
							stuEntity.setIsgraduated(obj.getString("ISGRADUATED"));//是否毕业
							stuEntity.setGraduate_operate_time(obj.getString("GRADUATE_OPERATE_TIME"));//毕业时间
							stuEntity.setPhoto_link(obj.getString("PHOTO_LINK"));//照片链接
							stuEntity.setKsh(obj.getString("KSH"));//考生号
							stuEntity.setRe10(obj.getString("RE10"));
							stuEntity.setLogin_nom(obj.getString("LOGIN_NOM"));//登录次数
							stuEntity.setLast_login_time(obj.getString("LAST_LOGIN_TIME"));//最后登录时间
							stuEntity.setLast_login_ip(obj.getString("LAST_LOGIN_IP"));//最后登录ip
							
							stuEntity.setSchool_name(obj.getString("SCHOOL_NAME"));//毕业学校名称
							stuEntity.setSchool_code(obj.getString("SCHOOL_CODE"));//毕业学校代码
							stuEntity.setGraduate_year(obj.getString("GRADUATE_YEAR"));//毕业年份
							stuEntity.setGraduate_cardno(obj.getString("GRADUATE_CARDNO"));//毕业证号
							// This sets graduate major again from the same key already read above,
							// so the value is unchanged.
							stuEntity.setGraduate_major(obj.getString("GRADUATE_MAJOR"));//毕业专业
							
							stuEntity.setClass_name(obj.getString("CLASS_NAME"));//班级名称
							stuEntity.setGrade_name(obj.getString("GRADE_NAME"));//年级名称
							stuEntity.setSity_name(obj.getString("SITE_NAME"));//学习中心名称
							
							stuEntity.setTixiid(obj.getString("TIXIID"));
							stuEntity.setStudycenterid(obj.getString("STUDYCENTERID"));//学习中心id
							
							stuEntity.setMajor_name(obj.getString("MAJOR_NAME"));//专业名称
							
							stuEntity.setEdutype_name(obj.getString("EDUTYPE_NAME"));
							stuEntity.setLrn_type(obj.getString("LRN_TYPE"));//学习形式
							stuEntity.setSchooling_length(obj.getString("SCHOOLING_LENGTH"));//学制
							stuEntity.setLrn_type_name(obj.getString("LRN_TYPE_NAME"));//学习形式名称
							stuEntity.setSchooling_length_name(obj.getString("SCHOOLING_LENGTH_NAME"));//学制名称
							stuEntity.setBatch_id(obj.getString("BATCH_ID"));//批次ID
							
							stu_list.add(stuEntity);
						}
						
						// An empty response array makes get(0) throw, which the catch turns into
						// the same wrong-credentials toast and restores the button.
						StudentInfoEntity stu = stu_list.get(0);
						// The login counts as accepted only when the first entry's islogin is the
						// string "1"; any other value takes the error branch.
						if(stu!=null&&stu.getIslogin()!=""&&stu.getIslogin().equals("1")){

							// Stored before getCourseElective runs, because that method reads the
							// student back from the application rather than taking it as an
							// argument.
							application.setStuEntity(stu);
							
							saveNameAndPass();
							// The button is left disabled here; the course request's success or
							// failure handler re-enables it.
							getCourseElective();
							
						}else{
							Toast.makeText(getApplicationContext(), "用户名或密码错误", Toast.LENGTH_LONG).show();
							bar_login.setVisibility(View.GONE);
							setBtnClickable(true,"登       陆");
						}
					}
					catch (Exception e) 
					{
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "用户名或密码错误", Toast.LENGTH_LONG).show();
						bar_login.setVisibility(View.GONE);
						setBtnClickable(true,"登       陆");
					}
				};
			});
		}
	};
	
	/**
	 * 保存用户名和密码
	 */ 
		public void saveNameAndPass() 
		{
			// Called only after a successful login, so credentials are remembered only once the
			// server has accepted them. The stored values are trimmed, while the login request
			// sent the text as typed.
			if (cb_remember.isChecked()) 
			{
				MyPreference.getInstance(mContext).SetLoginName(	
				name_edit.getText().toString().trim());
				MyPreference.getInstance(mContext).setPassword(
				pass_edit.getText().toString().trim());
				MyPreference.getInstance(mContext).setIsSavePwd(
				cb_remember.isChecked());
			}
			else 
			{
				// With the box unchecked, any earlier saved name and password are overwritten with
				// empty strings along with the false flag.
				MyPreference.getInstance(mContext).SetLoginName("");
				MyPreference.getInstance(mContext).setPassword("");
				MyPreference.getInstance(mContext).setIsSavePwd(
				cb_remember.isChecked());
			}
		}
	
		/**				
		 * 获取所有的选修课程
		 */
		private void getCourseElective() {
			
			// Depends on setStuEntity having been called by the login success path; with a null
			// student no request is sent.
			StudentInfoEntity stu = application.getStuEntity();

			RequestParams params = new RequestParams();
			if(stu!=null){
				// The server-side student id from the login response keys the course lookup.
				params.put("student_id", stu.getId());
				
				client1.setTimeout(30*1000);
				client1.post(HttpServerAddress.SERVERURL + "/getCourseElectiveServlet", params,
						new JsonHttpResponseHandler(){
					// This handler only delegates to the library and does not touch the button,
					// unlike the failure handler below.
					public void onFailure(Throwable error, org.json.JSONArray errorResponse) { 
						super.onFailure(error, errorResponse);  
					};
					
					
					protected void handleFailureMessage(Throwable error, String content) {
						super.handleFailureMessage(error, "网络超时！");
						Toast.makeText(getApplicationContext(), "网络超时！", Toast.LENGTH_LONG).show();
						bar_login.setVisibility(View.GONE);
						setBtnClickable(true,"登       陆");
					}
					  
					@Override
					public void onSuccess(org.json.JSONArray response){
						// Cleared before parsing so repeated logins do not accumulate courses from
						// earlier responses.
						course_list.clear();
						// A JSONException stops the loop, but courses parsed before it are kept
						// and the flow still continues to MainActivity.
						try {
							for(int i= 0;i<response.length();i++){
								JSONObject obj = response.getJSONObject(i);
								
								CourseElectiveEntity course = new CourseElectiveEntity();
								
								course.setId(obj.getString("id"));
								course.setTeachclass_id(obj.getString("teachclass_id"));
								course.setStudent_id(obj.getString("student_id"));
								course.setStudent_name(obj.getString("student_name"));
								course.setReg_no(obj.getString("reg_no"));
								course.setMajor_id(obj.getString("major_id"));
								course.setEdutype_id(obj.getString("edutype_id"));
								course.setGrade_id(obj.getString("grade_id"));
								course.setElective_status(obj.getString("elective_status"));
								course.setExpend_score_student_status(obj.getString("expend_score_student_status"));
								course.setExpend_score_status(obj.getString("expend_score_status"));
								course.setCourse_id(obj.getString("course_id"));
								course.setCourse_name(obj.getString("course_name"));
								course.setCourse_credit(obj.getString("course_credit"));
								course.setCourse_time(obj.getString("course_time"));
								course.setOpen_course_id(obj.getString("open_course_id"));
								course.setSemester_id(obj.getString("semester_id"));
								course.setSemester_name(obj.getString("semester_name"));
								course.setSemester_start_elective(obj.getString("semester_start_elective"));
								course.setSemester_end_elective(obj.getString("semester_end_elective"));
								course.setUsual_score(obj.getString("usual_score"));
								course.setExam_score(obj.getString("exam_score"));
								course.setTotal_score(obj.getString("total_score"));
								course.setUsual_score_status(obj.getString("usual_score_status"));
								course.setExam_score_status(obj.getString("exam_score_status"));
								course.setTotal_score_status(obj.getString("total_score_status"));
								course.setTeachplan_id(obj.getString("teachplan_id"));
								course.setTeachplan_course_id(obj.getString("teachplan_course_id"));
								course.setUsual_score_viewlevel(obj.getString("usual_score_viewlevel"));
								
								course.setQuestion_num(obj.getString("question_num"));
								course.setHomework_num(obj.getString("homework_num"));
								
								course.setCourse_img_app(obj.getString("course_img_app"));
								course.setAuthor_name(obj.getString("author_name"));
								
								System.out.println(">>>"+course.getTeachplan_id());
								
								//去除毕业设计
								if(!"毕业设计".equals(course.getCourse_name())){
									course_list.add(course);
								}
								
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}	
						
						// The list is handed to the application before MainActivity starts, so the
						// next screen can read it.
						application.setElectiveCourses(course_list);
						
						turnToMainActivity();
						
						// Reset after startActivity so the button is usable again if the user
						// returns to this screen.
						bar_login.setVisibility(View.GONE);
						setBtnClickable(true,"登       陆");
					};
				});
			}
		}
		
		/**
		 * Clickability and label always change together, keeping the text in step with whether a
		 * tap will do anything.
		 */
		private void setBtnClickable(boolean b, String string) {
			btn_login.setClickable(b);
			btn_login.setText(string);
		}
		
		/**
		 * LoginActivity is not finished here, so it stays on the back stack under MainActivity.
		 */
		private void turnToMainActivity() { 
			startActivity(intent); 
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) 
		{
			// Only the first back press is handled here; repeated key events from a held key fall
			// through to the default handling.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) 
			{
				this.finish();
				// Also closes the activity referenced by LodingActivity.instance, which must have
				// been set by then or this line throws.
				LodingActivity.instance.finish();
				
				return true;
			} 
			else 
			{
				return super.onKeyDown(keyCode, event);
			}
		}
		

	  @Override
	    public Resources getResources() {
	        // On every lookup the resources are updated with a configuration reset by
	        // setToDefaults, so values such as font scale come from the defaults rather than from
	        // the device settings.
	        Resources res = super.getResources();
	        Configuration config=new Configuration();
	        config.setToDefaults();
	        res.updateConfiguration(config,res.getDisplayMetrics() );
	        return res;
	  }
}
