/*
 * Fetches one homework paper's questions from the server, shows them for answering in a list, then
 * grades them on the device and posts the results. onCreate runs init, which calls listTopInit,
 * and then getHttpOLquestions, whose success callback sorts questions by type, builds totalList
 * through reClassfiy and hands it to QuestionAdapter through setQuestionsView. The adapter's
 * widget listeners write each choice into the shared totalList entries. The hand-in dialog later
 * reads those same entries through grading and getTotalScore, serializes them with XmlResultTools
 * and posts them. Rows are cached in viewMap, which the adapter's image loader also walks to
 * redraw question text.
 */
package com.drateto.bhwy_client;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.drateto.bhwy_client.entity.OLqustionEntity;
import com.drateto.bhwy_client.entity.QuestionInfoEntity;
import com.drateto.bhwy_client.entity.QuestionOptionEntity;
import com.drateto.bhwy_client.tools.QuestionTools;
import com.drateto.bhwy_client.tools.StringTools;
import com.drateto.bhwy_client.tools.XmlResultTools;
import com.drateto.bhwy_client.util.ClientApplication;
import com.drateto.bhwy_client.util.HttpServerAddress;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("UseSparseArrays")
public class OlhomeworkActivity01 extends Activity {

	private Context mcontext;
	/**
	 * Supplies the current course, whose name becomes the title, and the logged-in student, whose
	 * id and name are sent on hand-in.
	 */
	private ClientApplication application;

	private TextView tv_title;
	private ImageView iv_back;
	private Button btn_handin;
	/**
	 * Progress image inside the footer; it takes the hand-in button's place while the submit
	 * request is running.
	 */
	private ImageView iv_handin_pb;
	/**
	 * Loading indicator, visible from onCreate until the question request either succeeds or
	 * fails.
	 */
	private ImageView progressImage;

	/**
	 * Used only for fetching the questions; client02 is used only for hand-in, and each has its
	 * own 30 second timeout.
	 */
	private AsyncHttpClient client01;
	private AsyncHttpClient client02;
	private Intent intent;

	/**
	 * Read from the "his_id" extra and echoed back unchanged in the hand-in request, along with
	 * paperId.
	 */
	private String hisId;
	private String paperId;
	/**
	 * Footer row holding the hand-in button; it is inflated in init but attached to the list only
	 * when at least one question is shown.
	 */
	private View footView;
	private ListView lv_questions;

	/**
	 * Every parsed question of any type, in server order; its size is the denominator in each
	 * row's "n/total" label.
	 */
	private List<OLqustionEntity> qlist;
	/**
	 * Raw questions split by their type string; these are the inputs for questionClassfiy.
	 */
	private List<OLqustionEntity> slist;// 单选
	private List<OLqustionEntity> mlist;// 多选
	private List<OLqustionEntity> jlist;// 判定
	// 问题列表(包括选项)
	private List<QuestionInfoEntity> singleList;// 单选
	/**
	 * Each of singleList, multiList and judgeList starts with a header entry from listTopInit,
	 * followed by the parsed questions of that type.
	 */
	private List<QuestionInfoEntity> multiList;// 多选
	private List<QuestionInfoEntity> judgeList;// 判定
	/**
	 * Display order for the adapter: the single-choice section, then multiple-choice, then
	 * judgment, each led by its header. The adapter positions index into this list, and answers
	 * and scores are stored on its entries.
	 */
	private List<QuestionInfoEntity> totalList;
	/**
	 * Keeps the row view built for each adapter position, so a row is built once and keeps its
	 * checked state when scrolled back into view.
	 */
	private Map<Integer, View> viewMap;
	/**
	 * Running question number, raised by one each time a question row (not a header) is first
	 * built, so numbering follows the order in which rows are first created.
	 */
	private int questionNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_01);
		// Permits every operation on the main thread, network access included, on API levels above
		// Gingerbread.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// Must run first, because every view and list used below is assigned there.
		init();
		progressImage.setVisibility(View.VISIBLE);
		tv_title.setText(application.getCourse_now().getCourse_name());
		iv_back.setOnClickListener(onIvBackClick);
		// The hand-in listener can be set right after the request starts because the button lives
		// in footView, which is already inflated even though it is not yet attached.
		getHttpOLquestions();
		btn_handin.setOnClickListener(onHandInClick);
	}

	private void init() {
		mcontext = this;
		application = (ClientApplication) getApplication();
		client01 = new AsyncHttpClient();
		client02 = new AsyncHttpClient();
		intent = getIntent();
		tv_title = (TextView) findViewById(R.id.tv_coursename);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		progressImage = (ImageView) findViewById(R.id.pb_home01);
		lv_questions = (ListView) findViewById(R.id.lv_home01);
		// Inflated without a parent because it is added later with addFooterView.
		footView = getLayoutInflater().inflate(R.layout.item_home01_foot, null);
		iv_handin_pb = (ImageView) footView.findViewById(R.id.iv_handin);
		btn_handin = (Button) footView.findViewById(R.id.btn_qs_handin);
		viewMap = new HashMap<Integer, View>();

		paperId = intent.getStringExtra("paper_id");
		hisId = intent.getStringExtra("his_id");
		qlist = new ArrayList<OLqustionEntity>();
		slist = new ArrayList<OLqustionEntity>();
		mlist = new ArrayList<OLqustionEntity>();
		jlist = new ArrayList<OLqustionEntity>();
		singleList = new ArrayList<QuestionInfoEntity>();
		multiList = new ArrayList<QuestionInfoEntity>();
		judgeList = new ArrayList<QuestionInfoEntity>();
		totalList = new ArrayList<QuestionInfoEntity>();

		// Runs after the section lists are created and before any question is added, so each
		// header stays at index 0 of its section.
		listTopInit();
	}

	/**
	 * The back icon follows the same path as the hardware back key.
	 */
	View.OnClickListener onIvBackClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			viewBack();
		}
	};

	/**
	 * Asks for confirmation and, if confirmed, grades locally and posts the whole paper.
	 */
	View.OnClickListener onHandInClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The dialog is built on the parent activity, because this activity is hosted inside
			// TabActivityC's activity group.
			AlertDialog dialog = new AlertDialog.Builder(
					OlhomeworkActivity01.this.getParent())
					.setMessage("提交后将不能修改，确认提交吗？").create();
			dialog.getWindow().setGravity(Gravity.CENTER);
			dialog.setButton("提交", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					iv_handin_pb.setVisibility(View.VISIBLE);
					btn_handin.setVisibility(View.GONE);
					// Must come before getTotalScore, since it sets the per-question scores that
					// are summed. For example, three 2.0-point questions with two correct give a
					// total_score of "4.0".
					grading();
					String total_score = String.valueOf(getTotalScore());
					String test_result = XmlResultTools.setTestResult(
							totalList, total_score);
					RequestParams p = new RequestParams();
					p.put("student_id", application.getStuEntity().getId());
					p.put("student_name", application.getStuEntity().getName());
					p.put("paper_id", paperId);
					p.put("total_score", total_score);
					p.put("test_result", test_result);
					p.put("his_id", hisId);
					// Both flags are sent as fixed values on every hand-in.
					p.put("is_done", "0");
					p.put("ischeck", "1");
					client02.setTimeout(30000);
					client02.post(HttpServerAddress.SERVERURL + "/handinHomeworkHisServlet", p,
							new AsyncHttpResponseHandler() {
								@Override
								protected void handleFailureMessage(
										Throwable error, String content) {
									// On failure or timeout the button is restored so the student
									// can submit again; the answers already stored on totalList
									// are kept.
									super.handleFailureMessage(error, content);
									Toast.makeText(
											getApplicationContext(),
											"网络超时！",
											Toast.LENGTH_LONG).show();
									iv_handin_pb.setVisibility(View.GONE);
									btn_handin.setVisibility(View.VISIBLE);
								}

								@Override
								public void onSuccess(String content) {
									// The server answers with a plain number in its body. "1"
									// means accepted and closes the screen; any other integer
									// restores the button, and a non-numeric body makes parseInt
									// throw.
									if (Integer.parseInt(content) == 1) {
										Toast.makeText(
												getApplicationContext(),
												"恭喜您，作业提交成功!",
												Toast.LENGTH_LONG).show();
										iv_handin_pb.setVisibility(View.GONE);
										btn_handin.setVisibility(View.GONE);
										finish();
									} else {
										Toast.makeText(
												getApplicationContext(),
												"对不起，服务器忙，请稍后再试!",
												Toast.LENGTH_LONG).show();
										iv_handin_pb.setVisibility(View.GONE);
										btn_handin.setVisibility(View.VISIBLE);
									}
								}
							});
				}
			});
			// Cancel has no action of its own; the dialog simply dismisses.
			dialog.setButton2("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			dialog.show();
		}
	};

	@Override
	public void onBackPressed() {
		viewBack();
	}

	/**
	 * Removes this activity's record from TabActivityC's local activity manager, if it is
	 * registered under "OlhomeworkActivity01", before asking the group to go back. A later visit
	 * therefore creates a new instance and does not reuse the old answers.
	 */
	private void viewBack() {
		if (TabActivityC.activity_group.getLocalActivityManager().getActivity(
				"OlhomeworkActivity01") != null) {
			TabActivityC.activity_group
					.getLocalActivityManager().destroyActivity(
							"OlhomeworkActivity01", true);
		}
		TabActivityC.activity_group.back();
	}

	/**
	 * Posts paper_id and expects a JSON array in which each element is a question object carrying
	 * every key read below.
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
						super.handleFailureMessage(error, content);
						Toast.makeText(getApplicationContext(), "网络超时！",
								Toast.LENGTH_LONG).show();
						// Only the spinner is hidden on failure; the list stays empty and no
						// footer is added.
						progressImage.setVisibility(View.GONE);
					}

					@Override
					public void onSuccess(JSONArray array) {
						// getString throws JSONException for any missing key. The loop then stops
						// partway, reClassfiy is skipped, totalList stays empty and
						// setQuestionsView shows nothing.
						try {
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);
								OLqustionEntity q = new OLqustionEntity();
								q.setId(obj.getString("id"));
								q.setCreatuser(obj.getString("creatuser"));
								q.setCreatdate(obj.getString("creatdate"));
								q.setDiff(obj.getString("diff"));
								q.setQuestioncore(obj.getString("questioncore"));
								q.setTitle(obj.getString("title"));
								q.setSerial(obj.getString("serial"));
								q.setScore(obj.getString("score"));
								q.setLore(obj.getString("lore"));
								q.setCognizetype(obj.getString("cognizetype"));
								q.setPurpose(obj.getString("purpose"));
								q.setReferencescore(obj
										.getString("referencescore"));
								q.setReferencetime(obj
										.getString("referencetime"));
								q.setStudentnote(obj.getString("studentnote"));
								q.setTeachernote(obj.getString("teachernote"));
								q.setTestpaper_id(obj.getString("testpaper_id"));
								q.setType(obj.getString("type"));
								qlist.add(q);
								// Type matching ignores case. Questions of any other type go into
								// qlist only, so they count toward the total but are never shown.
								if ("DANXUAN".equalsIgnoreCase(q.getType())) {
									slist.add(q);
								}
								if ("DUOXUAN".equalsIgnoreCase(q.getType())) {
									mlist.add(q);
								}
								if ("PANDUAN".equalsIgnoreCase(q.getType())) {
									jlist.add(q);
								}
							}
							// Runs once, after every element is parsed, so each section is built
							// from its complete list.
							reClassfiy();

						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Placed outside the try so the spinner is hidden even after a parse
						// error.
						setQuestionsView();
					}
				});
	}

	private void setQuestionsView() {
		progressImage.setVisibility(View.GONE);
		// The footer is added before setAdapter, as ListView requires on older platform versions.
		// With no questions, only the spinner is hidden.
		if (totalList.size() != 0) {
			lv_questions.addFooterView(footView);
			lv_questions.setAdapter(new QuestionAdapter(
					OlhomeworkActivity01.this, totalList, qlist.size()));
		}
	}
	/********************************* 问题展示适配器 **************************************/
	class QuestionAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;
		/**
		 * The activity's totalList itself, not a copy, so answers written here are what grading
		 * later reads.
		 */
		private List<QuestionInfoEntity> list;
		/**
		 * Scratch field holding the options of the row currently being built.
		 */
		private List<QuestionOptionEntity> options;
		private int totalNum;

		public QuestionAdapter(Context context, List<QuestionInfoEntity> list,
				int totalNum) {
			this.context = context;
			this.list = list;
			this.totalNum = totalNum;
		}

		@Override
		public int getCount() {
			// The count includes the header rows, so with four single-choice questions only, it is
			// 5.
			return this.list.size();
		}

		@Override
		public Object getItem(int position) {
			return this.list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// convertView is ignored. Header, single, multiple and judgment rows use different
			// layouts, and each position gets its own cached view, which keeps its checked buttons
			// and listeners.
			View view = viewMap.get(position);
			if (view == null) {
				// 问题列表头样式及设置
				if ("单选题".equals(list.get(position).getId())
						|| "多选题".equals(list.get(position).getId())
						|| "判断题".equals(list.get(position).getId())) {
					// Header entries are recognized by an id equal to one of the three labels set
					// in listTopInit; the label itself is shown as the section title.
					inflater = (LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					view = inflater.inflate(R.layout.item_home01_head, null);
					((TextView) view.findViewById(R.id.tv_qs_class)).setText(list.get(position).getId());
				} else {
				// 单选题
				if ("DANXUAN".equalsIgnoreCase(list.get(position)
						.getQuestion_type())) {
					inflater = (LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					view = inflater.inflate(R.layout.item_home01, null);
					// Option labels are built as index, ". " and the option HTML. The +
					// concatenation turns the Spanned result into plain text, so unlike the
					// question body, option formatting is not kept.
					options = list.get(position).getOptions();
					((TextView) view.findViewById(R.id.tv_qs_01))
							.setText(String.valueOf(questionNum) + "/"
									+ String.valueOf(totalNum));
					((TextView) view.findViewById(R.id.tv_qs_02)).setText("本题："
							+ list.get(position).getScore() + "分");
					((TextView) view.findViewById(R.id.tv_qs_03)).setText(
							Html.fromHtml(list.get(position)
									.getQuestion_body(), getter, null));
					// Two options fill A and B and hide C and D, and three options hide D. Any
					// count other than 2, 3 or 4 leaves the layout's own buttons untouched.
					if (options.size() == 2) {
						((RadioButton) view.findViewById(R.id.rb_qs_A))
								.setText(options.get(0).getIndex()
										+ ". "
										+ Html.fromHtml(options.get(0)
												.getContent(), getter, null));
						((RadioButton) view.findViewById(R.id.rb_qs_B))
								.setText(options.get(1).getIndex()
										+ ". "
										+ Html.fromHtml(options.get(1)
												.getContent(), getter, null));
						((RadioButton) view.findViewById(R.id.rb_qs_C))
								.setVisibility(View.GONE);
						((RadioButton) view.findViewById(R.id.rb_qs_D))
								.setVisibility(View.GONE);
					}
					if (options.size() == 3) {
						((RadioButton) view.findViewById(R.id.rb_qs_A))
								.setText(options.get(0).getIndex()
										+ ". "
										+ Html.fromHtml(options.get(0)
												.getContent(), getter, null));
						((RadioButton) view.findViewById(R.id.rb_qs_B))
								.setText(options.get(1).getIndex()
										+ ". "
										+ Html.fromHtml(options.get(1)
												.getContent(), getter, null));
						((RadioButton) view.findViewById(R.id.rb_qs_C))
								.setText(options.get(2).getIndex()
										+ ". "
										+ Html.fromHtml(options.get(2)
												.getContent(), getter, null));
						((RadioButton) view.findViewById(R.id.rb_qs_D))
								.setVisibility(View.GONE);
					}
					if (options.size() == 4) {
						((RadioButton) view.findViewById(R.id.rb_qs_A))
								.setText(options.get(0).getIndex()
										+ ". "
										+ Html.fromHtml(options.get(0)
												.getContent(), getter, null));
						((RadioButton) view.findViewById(R.id.rb_qs_B))
								.setText(options.get(1).getIndex()
										+ ". "
										+ Html.fromHtml(options.get(1)
												.getContent(), getter, null));
						((RadioButton) view.findViewById(R.id.rb_qs_C))
								.setText(options.get(2).getIndex()
										+ ". "
										+ Html.fromHtml(options.get(2)
												.getContent(), getter, null));
						((RadioButton) view.findViewById(R.id.rb_qs_D))
								.setText(options.get(3).getIndex()
										+ ". "
										+ Html.fromHtml(options.get(3)
												.getContent(), getter, null));
					}
					((RadioGroup) view.findViewById(R.id.rg_qs))
							.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(RadioGroup group,
										int checkedId) {
									// The stored answer is the label text before its first dot.
									// For example, the label "B. 12" stores "B".
									RadioButton rb = (RadioButton) group.findViewById(group
											.getCheckedRadioButtonId());
									String user_answer = (String) rb.getText();
									list.get(position)
											.setUser_answer(
													user_answer.substring(0,
															user_answer
																	.indexOf(".")));
								}
							});
					// Raised only when the row is first built, because later calls return the
					// cached view.
					questionNum += 1;
				}
				// 多选题
				if ("DUOXUAN".equalsIgnoreCase(list.get(position)
						.getQuestion_type())) {
					inflater = (LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					view = inflater.inflate(R.layout.item_home01_multi, null);
					options = list.get(position).getOptions();
					((TextView) view.findViewById(R.id.tv_qs_01))
							.setText(String.valueOf(questionNum) + "/"
									+ String.valueOf(totalNum));
					((TextView) view.findViewById(R.id.tv_qs_02)).setText("本题："
							+ list.get(position).getScore() + "分");
					((TextView) view.findViewById(R.id.tv_qs_03)).setText(
							Html.fromHtml(list.get(position)
									.getQuestion_body(), getter, null));
					// Four options hide E, and five fill A through E. Other counts leave the
					// layout as inflated.
					if (options.size() == 4) {
						((CheckBox) view.findViewById(R.id.cb_qs_A))
								.setText(options.get(0).getIndex()
										+ ". "
										+ Html.fromHtml(options.get(0)
												.getContent(), getter, null));
						((CheckBox) view.findViewById(R.id.cb_qs_B))
								.setText(options.get(1).getIndex()
										+ ". "
										+ Html.fromHtml(options.get(1)
												.getContent(), getter, null));
						((CheckBox) view.findViewById(R.id.cb_qs_C))
								.setText(options.get(2).getIndex()
										+ ". "
										+ Html.fromHtml(options.get(2)
												.getContent(), getter, null));
						((CheckBox) view.findViewById(R.id.cb_qs_D))
								.setText(options.get(3).getIndex()
										+ ". "
										+ Html.fromHtml(options.get(3)
												.getContent(), getter, null));
						((CheckBox) view.findViewById(R.id.cb_qs_E))
								.setVisibility(View.GONE);
					}
					if (options.size() == 5) {
						((CheckBox) view.findViewById(R.id.cb_qs_A))
								.setText(options.get(0).getIndex()
										+ ". "
										+ Html.fromHtml(options.get(0)
												.getContent(), getter, null));
						((CheckBox) view.findViewById(R.id.cb_qs_B))
								.setText(options.get(1).getIndex()
										+ ". "
										+ Html.fromHtml(options.get(1)
												.getContent(), getter, null));
						((CheckBox) view.findViewById(R.id.cb_qs_C))
								.setText(options.get(2).getIndex()
										+ ". "
										+ Html.fromHtml(options.get(2)
												.getContent(), getter, null));
						((CheckBox) view.findViewById(R.id.cb_qs_D))
								.setText(options.get(3).getIndex()
										+ ". "
										+ Html.fromHtml(options.get(3)
												.getContent(), getter, null));
						((CheckBox) view.findViewById(R.id.cb_qs_E))
								.setText(options.get(4).getIndex()
										+ ". "
										+ Html.fromHtml(options.get(4)
												.getContent(), getter, null));
					}
					((CheckBox) view.findViewById(R.id.cb_qs_A))
							.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								// Each box appends its letter when checked and removes every copy
								// of it when unchecked. For example, checking C, then A, then B,
								// then unchecking A leaves "CB", which grading sorts to "BC".
								@Override
								public void onCheckedChanged(
										CompoundButton buttonView,
										boolean isChecked) {
									if (isChecked) {
										list.get(position).setUser_answer(
												list.get(position)
														.getUser_answer() + "A");
									} else {
										list.get(position).setUser_answer(
												list.get(position)
														.getUser_answer()
														.replace("A", ""));
									}
								}
							});

					((CheckBox) view.findViewById(R.id.cb_qs_B))
							.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(
										CompoundButton buttonView,
										boolean isChecked) {
									if (isChecked) {
										list.get(position).setUser_answer(
												list.get(position)
														.getUser_answer() + "B");
									} else {
										list.get(position).setUser_answer(
												list.get(position)
														.getUser_answer()
														.replace("B", ""));
									}
								}
							});

					((CheckBox) view.findViewById(R.id.cb_qs_C))
							.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(
										CompoundButton buttonView,
										boolean isChecked) {
									if (isChecked) {
										list.get(position).setUser_answer(
												list.get(position)
														.getUser_answer() + "C");
									} else {
										list.get(position).setUser_answer(
												list.get(position)
														.getUser_answer()
														.replace("C", ""));
									}
								}
							});

					((CheckBox) view.findViewById(R.id.cb_qs_D))
							.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(
										CompoundButton buttonView,
										boolean isChecked) {
									if (isChecked) {
										list.get(position).setUser_answer(
												list.get(position)
														.getUser_answer() + "D");
									} else {
										list.get(position).setUser_answer(
												list.get(position)
														.getUser_answer()
														.replace("D", ""));
									}
								}
							});

					((CheckBox) view.findViewById(R.id.cb_qs_E))
							.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(
										CompoundButton buttonView,
										boolean isChecked) {
									if (isChecked) {
										list.get(position).setUser_answer(
												list.get(position)
														.getUser_answer() + "E");
									} else {
										list.get(position).setUser_answer(
												list.get(position)
														.getUser_answer()
														.replace("E", ""));
									}
								}
							});
					questionNum += 1;
				}
				// 判断题
				if ("PANDUAN".equalsIgnoreCase(list.get(position)
						.getQuestion_type())) {
					inflater = (LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					// Judgment rows have no option list; the two radio buttons come from the
					// layout.
					view = inflater.inflate(R.layout.item_home01_judge, null);
					((TextView) view.findViewById(R.id.tv_qs_01))
							.setText(String.valueOf(questionNum) + "/"
									+ String.valueOf(totalNum));
					((TextView) view.findViewById(R.id.tv_qs_02)).setText("本题："
							+ list.get(position).getScore() + "分");
					((TextView) view.findViewById(R.id.tv_qs_03)).setText(Html
							.fromHtml(list.get(position).getQuestion_body(),
									getter, null));
					((RadioGroup) view.findViewById(R.id.rg_qs))
							.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(RadioGroup group,
										int checkedId) {
									RadioButton rb = (RadioButton) group.findViewById(checkedId);
									String user_answer = (String) rb.getText();
									// A button whose text equals the "正确" (correct) literal stores
									// "1", and any other button stores "0".
									if ("正确".equals(user_answer)) {
										list.get(position).setUser_answer("1");
									} else {
										list.get(position).setUser_answer("0");
									}

								}
							});
					questionNum += 1;
				}
				}
				// Cached under its position, so later getView calls and the image loader find this
				// same view.
				viewMap.put(position, view);
			}
			return view;
		}

		// 图片在后台线程下载：先返回空的占位图，下载完后换上图片并重排题目文字
		final Html.ImageGetter getter = new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(final String source) {
				// Returned at once with no levels, so it draws nothing until the bitmap arrives.
				// Html.fromHtml can therefore finish without waiting for the network.
				final LevelListDrawable holder = new LevelListDrawable();
				new Thread() {
					@Override
					public void run() {
						DefaultHttpClient client = new DefaultHttpClient();
						try {
							final Drawable drawable;
							HttpGet httpGet = new HttpGet(source);
							HttpResponse response;
							// A blocking fetch, which is acceptable here because it runs on its
							// own thread; one thread and one client are created per image.
							response = client.execute(httpGet);
							HttpEntity entity = response.getEntity();
							InputStream is = entity.getContent();
							Bitmap bm = BitmapFactory.decodeStream(is);
							is.close();
							drawable = new BitmapDrawable(context.getResources(), bm);
							// The image is shown at twice its natural size. For example, a 100x40
							// bitmap takes up a 200x80 area.
							drawable.setBounds(0, 0,
									drawable.getIntrinsicWidth() * 2,
									drawable.getIntrinsicHeight() * 2);
							// Views may only be touched on the UI thread, so the swap is posted to
							// the list's message queue.
							lv_questions.post(new Runnable() {
								@Override
								public void run() {
									// Level 1 is added and then selected; without setLevel the
									// holder would stay on its empty default level.
									holder.addLevel(1, 1, drawable);
									holder.setBounds(drawable.getBounds());
									holder.setLevel(1);
									// The holder does not know which row it belongs to, so every
									// cached row's body text is set again to make it measure the
									// new bounds.
									for (View row : viewMap.values()) {
										TextView tv = (TextView) row.findViewById(R.id.tv_qs_03);
										if (tv != null) {
											tv.setText(tv.getText());
										}
									}
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// Releases the client's connections whether the download succeeded or
							// failed.
							client.getConnectionManager().shutdown();
						}
					}
				}.start();
				return holder;
			}
		};

	}
	
	
	/**
	 * Creates the three section headers; the adapter recognizes them only by these id strings.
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
	 * A section with no questions is left out, header included. For example, a paper with only two
	 * judgment questions gives [judgment header, j1, j2].
	 */
	private void reClassfiy() {
		if (slist.size() > 0) {
			questionClassfiy(slist);
			for (QuestionInfoEntity q : singleList) {
				totalList.add(q);
			}
		}

		if (mlist.size() > 0) {
			questionClassfiy(mlist);
			for (QuestionInfoEntity q : multiList) {
				totalList.add(q);
			}
		}
		if (jlist.size() > 0) {
			questionClassfiy(jlist);
			for (QuestionInfoEntity q : judgeList) {
				totalList.add(q);
			}
		}

	}

	/**
	 * Turns each raw question into a display entry through QuestionTools, using its id, title,
	 * questioncore, type and score, and adds it to the section that matches its type.
	 */
	private void questionClassfiy(List<OLqustionEntity> list) {
		for (int i = 0; i < list.size(); i++) {
			QuestionInfoEntity qie = QuestionTools.parserSingleMulti(list.get(i).getId(), list
					.get(i).getTitle(), list.get(i).getQuestioncore(), list
					.get(i).getType(), list.get(i).getScore());

			if ("DANXUAN".equalsIgnoreCase(list.get(i).getType())) {
				singleList.add(qie);
			}
			if ("DUOXUAN".equalsIgnoreCase(list.get(i).getType())) {
				multiList.add(qie);
			}
			if ("PANDUAN".equalsIgnoreCase(list.get(i).getType())) {
				judgeList.add(qie);
			}

		}
	}

	/**
	 * A multiple-choice answer is sorted first, so "CA" from the check-box order compares equal to
	 * a stored "AC". The comparison ignores case.
	 */
	private void grading() {
		for (QuestionInfoEntity q : totalList) {
			if ("DUOXUAN".equalsIgnoreCase(q.getQuestion_type())) {
				String answer = q.getUser_answer();
				q.setUser_answer(StringTools.sortFromAtoZ(answer));
			}
			if (q.getUser_answer().equalsIgnoreCase(q.getAnswer())) {
				// A correct answer earns the question's full score string, and anything else earns
				// "0.0".
				q.setUscore(q.getScore());
			} else {
				q.setUscore("0.0");
			}
		}
	}

	/**
	 * Sums the parsed uscore of every entry in totalList. For example, entries of 2.0, 0.0 and 3.0
	 * give 5.0.
	 */
	private double getTotalScore() {
		double temp_score = 0;
		double total_score = 0;
		for (int i = 0; i < totalList.size(); i++) {
			temp_score = Double.parseDouble(totalList.get(i).getUscore());
			total_score += temp_score;
		}
		return total_score;
	}

	/**
	 * Resets the configuration to defaults on every call, so resources are resolved as if the font
	 * scale and other user settings were at their defaults.
	 */
	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

}
