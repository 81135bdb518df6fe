/*
 * Shows one finished homework paper read-only, listing each question with its correct answer and
 * the student's own answer. The question request's success handler fills qlist and splits it by
 * type code. reClassfiy then parses each type into its own list, each headed by a section-title
 * entry, and joins them into totalList. Only after that is the answer request sent, and its parsed
 * result is matched onto totalList by question id before setQuestionsView installs the adapter.
 * The adapter caches each built row in viewMap and numbers questions through the shared
 * questionNum counter.
 */
package com.drateto.bhwy_client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drateto.bhwy_client.entity.HomeworkHisEntity;
import com.drateto.bhwy_client.entity.OLqustionEntity;
import com.drateto.bhwy_client.entity.QuestionInfoEntity;
import com.drateto.bhwy_client.entity.QuestionOptionEntity;
import com.drateto.bhwy_client.tools.QuestionTools;
import com.drateto.bhwy_client.tools.XmlResultTools;
import com.drateto.bhwy_client.util.ClientApplication;
import com.drateto.bhwy_client.util.HttpServerAddress;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OlhomeworkActivity02 extends Activity {

	/**
	 * Supplies the current course for the title and the student entity whose id and name go into
	 * the answer request.
	 */
	private ClientApplication application;
	// TextView
	private TextView tv_title;
	private TextView tv_totalscore;
	
	// ListView
	private ListView lv_questions;

	// ImageView
	private ImageView iv_back;
	/**
	 * Shown in onCreate and hidden on either request's failure, on an answer-parse error, or once
	 * setQuestionsView runs.
	 */
	private ImageView progressImage;
	private ImageView iv_handin_pb;
	
	// Intent
	private Intent intent;

	// View
	private View footView;
	/**
	 * Rows keyed by list position; getView builds each row once and reuses it instead of
	 * convertView, and the image loader walks these rows to refresh question text.
	 */
	private Map<Integer, View> viewMap;

	// Http
	private AsyncHttpClient client01;
	/**
	 * One client per request; client02 is only used after client01's success handler has run.
	 */
	private AsyncHttpClient client02;

	// List
	private List<OLqustionEntity> qlist;
	/**
	 * Raw questions split by type code; a question whose type matches none of the three codes
	 * stays only in qlist.
	 */
	private List<OLqustionEntity> slist;
	private List<OLqustionEntity> mlist;
	private List<OLqustionEntity> jlist;
	
	// QuestionsEntity
	private List<QuestionInfoEntity> singleList;
	private List<QuestionInfoEntity> multiList;
	private List<QuestionInfoEntity> judgeList;
	/**
	 * Adapter data: section header entries followed by parsed questions, in single, multiple,
	 * judge order.
	 */
	private List<QuestionInfoEntity> totalList;
	
	// paperId and hisId
	private String paperId;
	private String hisId;
	private String isdone;
	private HomeworkHisEntity his;	
	/**
	 * Maps question id to the student's answer, plus a "totalscore" key read for the footer; null
	 * until an answer response parses.
	 */
	private  HashMap<String , String> user_answers;
	
	/**
	 * One-based display counter, bumped each time a question row is first built, so numbering
	 * follows the order in which getView first reaches positions.
	 */
	private int questionNum = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_01);

		// Relaxes the thread policy so disk or network work on the main thread does not trigger
		// StrictMode penalties.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();  
			StrictMode.setThreadPolicy(policy);  
		}

		// Must run before the next lines, which use the views and application bound here.
		init();

		progressImage.setVisibility(View.VISIBLE);

		tv_title.setText(application.getCourse_now().getCourse_name());
		iv_back.setOnClickListener(onIvBackClick);

		// Starts the two-request chain; the list stays empty until both responses arrive.
		getHttpOLquestions();
	}
	

	/**
	 * 初始化界面控件
	 */
	private void init() {
		// 自定义View 存放的是当前list中的每一个itemView
		viewMap = new HashMap<Integer, View>();

		application = (ClientApplication) getApplication();
		
		client01 = new AsyncHttpClient();
		client02 = new AsyncHttpClient();

		intent = this.getIntent();

		tv_title = (TextView) findViewById(R.id.tv_coursename);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		progressImage = (ImageView) findViewById(R.id.pb_home01);
		
		lv_questions = (ListView) findViewById(R.id.lv_home01);

		footView = this.getLayoutInflater().inflate(
				R.layout.item_home01_foot_look, null);
		
		tv_totalscore = (TextView) footView.findViewById(R.id.tv_qs_totalscore);

		qlist = new ArrayList<OLqustionEntity>();
		slist = new ArrayList<OLqustionEntity>();
		mlist = new ArrayList<OLqustionEntity>();
		jlist = new ArrayList<OLqustionEntity>();
		
		singleList = new ArrayList<QuestionInfoEntity>();
		multiList = new ArrayList<QuestionInfoEntity>();
		judgeList = new ArrayList<QuestionInfoEntity>();
		totalList = new ArrayList<QuestionInfoEntity>();
		
		paperId = intent.getStringExtra("paper_id");
		hisId = intent.getStringExtra("his_id");
		isdone = intent.getStringExtra("isdone");

		listTopInit();
	}
	
	/**
	 * Puts one header entry at index 0 of each typed list, with the section title as its id, which
	 * getView uses to pick the header layout.
	 */
	private void listTopInit(){
		QuestionInfoEntity sTop = new QuestionInfoEntity();
		QuestionInfoEntity mTop = new QuestionInfoEntity();
		QuestionInfoEntity jTop = new QuestionInfoEntity();
		
		sTop.setId("单选题");
		mTop.setId("多选题");
		jTop.setId("判断题");
		
		singleList.add(sTop);
		multiList.add(mTop);
		judgeList.add(jTop);
	}

	/**
	 * 获取习题作答和习题
	 */
	private void getHttpOLquestions() {
		RequestParams params = new RequestParams();
		params.put("paper_id", paperId);
		
		client01.setTimeout(30000);
		client01.post(HttpServerAddress.SERVERURL + "/getHomeworkQuestionServlet", params,
				new JsonHttpResponseHandler() {
					@Override
					protected void handleFailureMessage(Throwable error,
							String content) {
						// On failure the answer request is never sent, so only the toast shows and
						// the list stays empty.
						super.handleFailureMessage(error, "网络超时!");
						Toast.makeText(getApplicationContext(),
								"网络超时！", Toast.LENGTH_LONG).show();
						progressImage.setVisibility(View.GONE);
					}

					@Override
					public void onSuccess(JSONArray response) {
						try {
							// Every field is read with getString, so one missing key throws,
							// abandons the remaining items and skips reClassfiy; totalList then
							// stays empty and setQuestionsView shows nothing.
							for (int i = 0; i < response.length(); i++) {
								JSONObject temp = response.getJSONObject(i);

								OLqustionEntity q = new OLqustionEntity();

								q.setId(temp.getString("id"));
								q.setCreatuser(temp.getString("creatuser"));
								q.setCreatdate(temp.getString("creatdate"));
								q.setDiff(temp.getString("diff"));
								q.setQuestioncore(temp.getString("questioncore"));
								q.setTitle(temp.getString("title"));
								q.setSerial(temp.getString("serial"));
								q.setScore(temp.getString("score"));
								q.setLore(temp.getString("lore"));
								q.setCognizetype(temp.getString("cognizetype"));
								q.setPurpose(temp.getString("purpose"));
								q.setReferencescore(temp.getString("referencescore"));
								q.setReferencetime(temp.getString("referencetime"));
								q.setStudentnote(temp.getString("studentnote"));
								q.setTeachernote(temp.getString("teachernote"));
								q.setTestpaper_id(temp.getString("testpaper_id"));
								q.setType(temp.getString("type"));

								qlist.add(q);
								
								// Case-insensitive, independent checks; each known code lands in
								// exactly one typed list.
								if("DANXUAN".equalsIgnoreCase(q.getType())){
									slist.add(q);
								}
								if("DUOXUAN".equalsIgnoreCase(q.getType())){
									mlist.add(q);
								}
								if("PANDUAN".equalsIgnoreCase(q.getType())){
									jlist.add(q);
								}
								
							}
							reClassfiy();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Outside the try, so the answer request is sent even when question
						// parsing failed.
						getUserAnswer();
					}
				});
		

	}
	
	private void getUserAnswer(){
		RequestParams p = new RequestParams();
		p.put("paper_id",paperId);
		p.put("his_id",hisId);
		// Requires the application's student entity to be set.
		p.put("s_id",application.getStuEntity().getId());
		p.put("s_name",application.getStuEntity().getName());
		
		client02.setTimeout(30000);
		client02.post(HttpServerAddress.SERVERURL + "/getHomeworkAnswerServlet", p, new JsonHttpResponseHandler(){			
			@Override
			protected void handleFailureMessage(Throwable error,
					String content) {
				super.handleFailureMessage(error, "网络超时！");
				Toast.makeText(getApplicationContext(),
						"网络超时！", Toast.LENGTH_LONG).show();
				progressImage.setVisibility(View.GONE);
			}
			
			@Override
			public void onSuccess(JSONObject response) {
				// his is assigned only after all six fields parse; otherwise it stays null, no
				// list is built and the spinner is hidden.
				HomeworkHisEntity h = new HomeworkHisEntity();
				try {
					h.setId(response.getString("id"));
					h.setUser_id(response.getString("user_id"));
					h.setTest_date(response.getString("test_date"));
					h.setTest_result(response.getString("test_result"));
					h.setIscheck(response.getString("ischeck"));
					h.setTestpaper_id(response.getString("testpaper_id"));
					
					his = h;
					
					// Answers must be attached before setQuestionsView, because rows read
					// getUser_answer when first built and are then cached.
					uanswerClassfiy();
					setQuestionsView();
					
				} catch (JSONException e) {
					e.printStackTrace();
					progressImage.setVisibility(View.GONE);
				}
				
			}
		});
	}
	
	private void uanswerClassfiy(){
		if(his != null){
			// Ids absent from the parsed map give a null answer; header entries are looked up by
			// their title text, and their answer is never displayed.
			user_answers = XmlResultTools.getTestResultUnswer(his.getTest_result());
			for(int i = 0;i < totalList.size();i++){
				totalList.get(i).setUser_answer(user_answers.get(totalList.get(i).getId()));
			}
		}		
	}
	
	private void reClassfiy(){
		
		// Only types that have questions contribute a header. Example: 3 single, 0 multiple, 2
		// judge gives totalList of header, s1, s2, s3, header, j1, j2 (size 7), while qlist.size()
		// is 5.
		if(slist.size()>0){
			questionClassfiy(slist);
			for(QuestionInfoEntity q : singleList){
				totalList.add(q);
			}			
		}
		
		if(mlist.size()>0){
			questionClassfiy(mlist);
			for(QuestionInfoEntity q : multiList){
				totalList.add(q);
			}	
		}
		
		if(jlist.size()>0){
			questionClassfiy(jlist);
			for(QuestionInfoEntity q : judgeList){
				totalList.add(q);
			}	
		}
	
	}
	
	
	/**
	 * Parses each raw question from id, title, questioncore, type and score; since it is called
	 * once per typed list, only one branch matches per call.
	 */
	private void questionClassfiy(List<OLqustionEntity> list){
		for (int i = 0; i < list.size(); i++) {
			QuestionInfoEntity qs = QuestionTools.parserSingleMulti(list.get(i).getId(), list.get(i).getTitle(),
					list.get(i).getQuestioncore(), list.get(i).getType(),list.get(i).getScore());
			if("DANXUAN".equalsIgnoreCase(list.get(i).getType())){
				singleList.add(qs);
			}
			if("DUOXUAN".equalsIgnoreCase(list.get(i).getType())){
				multiList.add(qs);
			}
			if("PANDUAN".equalsIgnoreCase(list.get(i).getType())){
				judgeList.add(qs);
			}		
		}	
	}
	

	/**
	 * 设置习题列表
	 */
	private void setQuestionsView() {
		progressImage.setVisibility(View.GONE);
		// The footer is added before setAdapter, which older platform versions require, and only
		// when there is something to list.
		if (totalList.size() != 0) {
			lv_questions.addFooterView(footView);
			lv_questions.setAdapter(new QustionLookAdapter(this, totalList,
					qlist.size()));
			
			// user_answers is non-null here because this runs only after uanswerClassfiy with his
			// set; a missing "totalscore" key prints as "null".
			tv_totalscore.setText("本组习题共"+qlist.size()+"道题，您的得分为"+user_answers.get("totalscore")+"分");
		}
	}

	

	View.OnClickListener onIvBackClick = new View.OnClickListener() {
		public void onClick(View v) {
			viewBack();
		}

	};

	/**
	 * 返回主菜单
	 */
	private void viewBack() {
		// Destroys this activity in the tab group's manager under the id "OlhomeworkActivity02" if
		// present, then asks the group to go back; TabActivityC.activity_group must be set.
		Activity preActivity = TabActivityC.activity_group
				.getLocalActivityManager().getActivity(
						"OlhomeworkActivity02");
		if (preActivity != null) {
			TabActivityC.activity_group.getLocalActivityManager()
					.destroyActivity("OlhomeworkActivity02", true);
		}
		TabActivityC.activity_group.back();
	}

	/**
	 * Routes the back key through the hosting group instead of the default finish.
	 */
	@Override
	public void onBackPressed() {
		viewBack();
	}

	/**
	 * Resets the configuration to defaults on every call, so values such as the system font scale
	 * are forced back to their default of 1 before resources are used.
	 */
	@Override
	public Resources getResources() {
		Resources res = super.getResources();    
		Configuration config=new Configuration();      
		config.setToDefaults();
		res.updateConfiguration(config,res.getDisplayMetrics() );
		
		return res;
	}
	
	/** 习题查看的适配器 */
	class QustionLookAdapter extends BaseAdapter {
		/** 上下文 */
		private Context context;
		/** 可变布局 */
		private LayoutInflater inflater;
		private List<QuestionInfoEntity> list;
		/**
		 * Scratch field overwritten by each question row as it is built.
		 */
		private List<QuestionOptionEntity> options;
		/**
		 * Question count (qlist.size()), used as the denominator in the "n/total" label.
		 */
		private int totalNum;
		
		// 图片在后台线程下载：先返回空的占位图，下载完后换上图片并重排题目文字
		final Html.ImageGetter getter = new Html.ImageGetter() {
			// Returns an empty LevelListDrawable at once; a background thread fetches the image,
			// and on any exception it returns early, leaving the placeholder empty.
			public Drawable getDrawable(final String source) {
				final LevelListDrawable holder = new LevelListDrawable();
				new Thread() {
					public void run() {
						Drawable drawable = null;
						InputStream is = null;
						Bitmap bm = null;
						DefaultHttpClient client = new DefaultHttpClient();

						try{
							is = client.execute(new HttpGet(source)).getEntity().getContent();
							bm = BitmapFactory.decodeStream(is);
							is.close();
							drawable = new BitmapDrawable(context.getResources(),bm);
						}
						catch (Exception e) {
							e.printStackTrace();
							return;
						}
						finally {
							client.getConnectionManager().shutdown();
						}

						//如果bitmap为空，这个Drawable就不会显示
						drawable.setBounds(0, 0, drawable.getIntrinsicWidth()*2, drawable.getIntrinsicHeight()*2);
						final Drawable loaded = drawable;
						// Runs on the UI thread: level 1 selects the loaded drawable, and
						// re-setting tv_qs_03's text in every cached row makes those views lay out
						// again with the new bounds.
						lv_questions.post(new Runnable() {
							public void run() {
								holder.addLevel(1, 1, loaded);
								holder.setBounds(loaded.getBounds());
								holder.setLevel(1);
								for (View row : viewMap.values()) {
									TextView tv = (TextView) row.findViewById(R.id.tv_qs_03);
									if (tv != null) {
										tv.setText(tv.getText());
									}
								}
							}
						});
					}
				}.start();
				return holder;
			}
		};
		
		/**
		 * Keeps the list it is given and fetches the inflater from the context.
		 */
		public QustionLookAdapter(Context context,
				List<QuestionInfoEntity> list,int totalNum) {
			super();
			this.context = context;
			this.list = list;
			this.totalNum = totalNum;

			inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Because rows come from viewMap rather than convertView, each position is built once
			// for the activity's life, and questionNum only advances on that first build.
			View view = viewMap.get(position);				
			
			if (view == null) {
				// Header rows are recognised by the section titles set in listTopInit.
				if ("单选题".equals(list.get(position).getId())
						|| "多选题".equals(list.get(position).getId())
				        || "判断题".equals(list.get(position).getId())) {
					view = inflater.inflate(R.layout.item_home01_head, null);
					((TextView) view.findViewById(R.id.tv_qs_class)).setText(list.get(position).getId());					
				}

				else if ("DANXUAN".equalsIgnoreCase(list.get(position).getQuestion_type())) {
					view = inflater.inflate(R.layout.item_home01_multi_look, null);					
					options = list.get(position).getOptions();

					((TextView) view.findViewById(R.id.tv_qs_01)).setText(String.valueOf(questionNum)+"/"+String.valueOf(totalNum));
					((TextView) view.findViewById(R.id.tv_qs_02)).setText("本题："+list.get(position).getScore()+"分");
					((TextView) view.findViewById(R.id.tv_qs_03)).setText(Html.fromHtml(list.get(position).getQuestion_body(),getter,null));
					
					// Single-choice rows handle 2, 3 or 4 options; with any other count, none of
					// the option views is set.
					if(options.size() == 2){
						((TextView) view.findViewById(R.id.tv_qs_A)).setText(options.get(0).getIndex()+". "+Html.fromHtml(options.get(0).getContent(),getter,null));
						((TextView) view.findViewById(R.id.tv_qs_B)).setText(options.get(1).getIndex()+". "+Html.fromHtml(options.get(1).getContent(),getter,null));						
						((TextView) view.findViewById(R.id.tv_qs_C)).setVisibility(View.GONE);
						((TextView) view.findViewById(R.id.tv_qs_D)).setVisibility(View.GONE);
						((TextView) view.findViewById(R.id.tv_qs_E)).setVisibility(View.GONE);
					}
					
					if(options.size() == 3){
						((TextView) view.findViewById(R.id.tv_qs_A)).setText(options.get(0).getIndex()+". "+Html.fromHtml(options.get(0).getContent(),getter,null));
						((TextView) view.findViewById(R.id.tv_qs_B)).setText(options.get(1).getIndex()+". "+Html.fromHtml(options.get(1).getContent(),getter,null));	
						((TextView) view.findViewById(R.id.tv_qs_C)).setText(options.get(2).getIndex()+". "+Html.fromHtml(options.get(2).getContent(),getter,null));													
						((TextView) view.findViewById(R.id.tv_qs_D)).setVisibility(View.GONE);
						((TextView) view.findViewById(R.id.tv_qs_E)).setVisibility(View.GONE);
					}
					
					if(options.size() == 4){
						((TextView) view.findViewById(R.id.tv_qs_A)).setText(options.get(0).getIndex()+". "+Html.fromHtml(options.get(0).getContent(),getter,null));
						((TextView) view.findViewById(R.id.tv_qs_B)).setText(options.get(1).getIndex()+". "+Html.fromHtml(options.get(1).getContent(),getter,null));	
						((TextView) view.findViewById(R.id.tv_qs_C)).setText(options.get(2).getIndex()+". "+Html.fromHtml(options.get(2).getContent(),getter,null));													
						((TextView) view.findViewById(R.id.tv_qs_D)).setText(options.get(3).getIndex()+". "+Html.fromHtml(options.get(3).getContent(),getter,null));													
						((TextView) view.findViewById(R.id.tv_qs_E)).setVisibility(View.GONE);
					}					
					
					((TextView) view.findViewById(R.id.tv_qs_answer)).setText("正确答案："+list.get(position).getAnswer());
					((TextView) view.findViewById(R.id.tv_qs_uanswer)).setText("您的答案："+list.get(position).getUser_answer());

					// Incremented after filling, so the first question built shows "1/" followed
					// by totalNum.
					questionNum++;
				}

				else if ("DUOXUAN".equalsIgnoreCase(list.get(position).getQuestion_type())) {
					view = inflater.inflate(R.layout.item_home01_multi_look, null);
					options = list.get(position).getOptions();
					
					((TextView) view.findViewById(R.id.tv_qs_01)).setText(String.valueOf(questionNum)+"/"+String.valueOf(totalNum));
					((TextView) view.findViewById(R.id.tv_qs_02)).setText("本题："+list.get(position).getScore()+"分");
					((TextView) view.findViewById(R.id.tv_qs_03)).setText(Html.fromHtml(list.get(position).getQuestion_body(),getter,null));
					
					// Multiple-choice rows handle 4 or 5 options; E is hidden only in the 4-option
					// case.
					if(options.size() == 4){
						((TextView) view.findViewById(R.id.tv_qs_A)).setText(options.get(0).getIndex()+". "+Html.fromHtml(options.get(0).getContent(),getter,null));
						((TextView) view.findViewById(R.id.tv_qs_B)).setText(options.get(1).getIndex()+". "+Html.fromHtml(options.get(1).getContent(),getter,null));	
						((TextView) view.findViewById(R.id.tv_qs_C)).setText(options.get(2).getIndex()+". "+Html.fromHtml(options.get(2).getContent(),getter,null));													
						((TextView) view.findViewById(R.id.tv_qs_D)).setText(options.get(3).getIndex()+". "+Html.fromHtml(options.get(3).getContent(),getter,null));													
						((TextView) view.findViewById(R.id.tv_qs_E)).setVisibility(View.GONE);
					}
					
					if(options.size() == 5){
						((TextView) view.findViewById(R.id.tv_qs_A)).setText(options.get(0).getIndex()+". "+Html.fromHtml(options.get(0).getContent(),getter,null));
						((TextView) view.findViewById(R.id.tv_qs_B)).setText(options.get(1).getIndex()+". "+Html.fromHtml(options.get(1).getContent(),getter,null));	
						((TextView) view.findViewById(R.id.tv_qs_C)).setText(options.get(2).getIndex()+". "+Html.fromHtml(options.get(2).getContent(),getter,null));													
						((TextView) view.findViewById(R.id.tv_qs_D)).setText(options.get(3).getIndex()+". "+Html.fromHtml(options.get(3).getContent(),getter,null));													
						((TextView) view.findViewById(R.id.tv_qs_E)).setText(options.get(4).getIndex()+". "+Html.fromHtml(options.get(4).getContent(),getter,null));										
					}
				
					((TextView) view.findViewById(R.id.tv_qs_answer)).setText("正确答案："+list.get(position).getAnswer());
					((TextView) view.findViewById(R.id.tv_qs_uanswer)).setText("您的答案："+list.get(position).getUser_answer());

					questionNum++;
				}

				else if ("PANDUAN"
						.equalsIgnoreCase(list.get(position).getQuestion_type())) {
					// Judge rows have no option views; an answer of "0" shows 错误 and any other
					// value 正确, while the student's answer is shown as stored.
					view = inflater.inflate(R.layout.item_home01_judge_look, null);

					((TextView) view.findViewById(R.id.tv_qs_01)).setText(String.valueOf(questionNum)+"/"+String.valueOf(totalNum));
					((TextView) view.findViewById(R.id.tv_qs_02)).setText("本题："+list.get(position).getScore()+"分");
					((TextView) view.findViewById(R.id.tv_qs_03)).setText(Html.fromHtml(list.get(position).getQuestion_body(),getter,null));
					((TextView) view.findViewById(R.id.tv_qs_answer)).setText("正确答案："+(("0".equals(list.get(position).getAnswer())) ? "错误" : "正确"));
					((TextView) view.findViewById(R.id.tv_qs_uanswer)).setText("您的答案："+list.get(position).getUser_answer());
								
					questionNum++;
				}
				// Cached so later getView calls and the image refresh find this same row.
				viewMap.put(position, view);
			}
			return view;
		}
	}

}
