/*
 * Shows the current course's lessons in an expandable list grouped by directory, in two modes
 * chosen by two radio buttons. Mode A posts for the directories and, only after they parse, posts
 * for the lesson records. It then joins each lesson with its local download and play records from
 * Dao, groups lessons under directories, and shows play progress with a button that opens
 * VideoActivity. Mode B reuses the same loreDirs to show download state, with start and pause
 * buttons driving a Downloader and a polling thread that posts progress to a per-row Handler. Rows
 * in mode B are cached in viewMap across adapters.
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
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.drateto.bhwy_client.database_manager.Dao;
import com.drateto.bhwy_client.entity.CourseElectiveEntity;
import com.drateto.bhwy_client.entity.DownloadInfoEntity;
import com.drateto.bhwy_client.entity.LoreDirEntity;
import com.drateto.bhwy_client.entity.LoreInfoEntity;
import com.drateto.bhwy_client.entity.PlayProEntity;
import com.drateto.bhwy_client.tools.Downloader;
import com.drateto.bhwy_client.util.ClientApplication;
import com.drateto.bhwy_client.util.HttpServerAddress;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnCheckedChangeListener so the two radio buttons decide which adapter fills
 * lv_kejian.
 */
public class KejianActivity00 extends Activity implements CompoundButton.OnCheckedChangeListener{
	private ExpandableListView lv_kejian;
	private TextView tv_coursename;
	private ImageView iv_back;
	private ClientApplication application;
	private CourseElectiveEntity course_now;
	/**
	 * Back navigation goes to TabActivityB's shared activity group instead of finishing this
	 * activity directly.
	 */
	View.OnClickListener onIvBackClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			TabActivityB.activity_group.onBackPressed();
		}
	};
	private ImageView iv_waiting;
	private View headView;
	private RadioButton rbA;
	private RadioButton rbB;
	/**
	 * Holds only directories whose fatherdir is not "0"; each lesson list is attached to its
	 * directory by loreInfoClassfy.
	 */
	private List<LoreDirEntity> loreDirs;
	private List<LoreInfoEntity> loreInfos;
	private Dao dao;
	/**
	 * One client per step of the request chain, each given a 20-second timeout before posting.
	 */
	private AsyncHttpClient client1;
	private AsyncHttpClient client2;
	private TextView tv_tab_02;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study_tab2);
		initView();
		// The waiting animation runs from creation until setupView or setupView2 hides it; if a
		// request fails it stays visible.
		iv_waiting.setVisibility(View.VISIBLE);
		((AnimationDrawable) iv_waiting.getDrawable()).start();
		iv_back.setOnClickListener(onIvBackClick);
		headView.setBackgroundDrawable(getResources().getDrawable(R.color.white));
		// User taps on rbB do not toggle it, so the download-mode list is reached only through
		// code that checks it.
		rbB.setClickable(false);
		rbA.setOnCheckedChangeListener(this);
		rbB.setOnCheckedChangeListener(this);
		// The listener is registered first, so this call fires onCheckedChanged for rbA and starts
		// the directory request.
		rbA.setChecked(true);
	}
	
	/**
	 * Caches mode-B rows by group position, then child position, so a row's Downloader, Handler
	 * and listeners survive redraws instead of being rebuilt.
	 */
	private Map<Integer,Map<Integer,View>> viewMap;
	@SuppressLint("UseSparseArrays")
	private void initView() {
		// Integer-keyed HashMaps are used here; the annotation suppresses the lint hint to use
		// SparseArray.
		viewMap = new HashMap<Integer, Map<Integer,View>>();
		client1 = new AsyncHttpClient();
		client2 = new AsyncHttpClient();
		application = (ClientApplication)this.getApplication();
		tv_coursename = (TextView) findViewById(R.id.tv_coursename);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		// course_now must already be set on the application, since its name is read straight away.
		course_now = application.getCourse_now();
		tv_coursename.setText(course_now.getCourse_name());
		iv_waiting = (ImageView) findViewById(R.id.pb_tab_02);
		lv_kejian = (ExpandableListView) findViewById(R.id.elv_kejian1);
		rbA = (RadioButton) findViewById(R.id.rb_kejianA);
		rbB = (RadioButton) findViewById(R.id.rb_kejianB);
		headView = getLayoutInflater().inflate(R.layout.item_kejian_02, null);
		loreDirs = new ArrayList<LoreDirEntity>();
		loreInfos = new ArrayList<LoreInfoEntity>();
		dao = new Dao(getApplicationContext());
		tv_tab_02 = (TextView) findViewById(R.id.tv_tab_02);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Uncheck events are ignored; only the button that became checked acts.
		if(isChecked){
			switch (buttonView.getId()) {
			case R.id.rb_kejianA:
				// Fresh lists stop a repeated mode-A load from appending duplicates to the
				// previous results.
				loreDirs = new ArrayList<LoreDirEntity>();
				loreInfos = new ArrayList<LoreInfoEntity>();
				getHttpLoreDir();
				break;
			case R.id.rb_kejianB:
				setupView2();
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * Posts course id and name; each returned object becomes a LoreDirEntity, and only after the
	 * whole array parses is the lesson request started. A JSONException on any missing field skips
	 * the lesson request entirely, so the list is never filled.
	 */
	private void getHttpLoreDir() {
		RequestParams params = new RequestParams();
		params.put("course_id", course_now.getCourse_id());
		params.put("course_name", course_now.getCourse_name());
		client1.setTimeout(20000);
		client1.post(HttpServerAddress.SERVERURL + "/getLoreDirServlet", params,
				new JsonHttpResponseHandler() {
					@Override
					protected void handleFailureMessage(Throwable error, String content) {
						// Passes a fixed timeout text to the base handler in place of the server's
						// content, then shows a long toast.
						super.handleFailureMessage(error, "网络超时");
						Toast.makeText(getApplicationContext(), "网络超时！", Toast.LENGTH_LONG).show();
					}
					@Override
					public void onSuccess(JSONArray array) {
						try {
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);

								LoreDirEntity dir = new LoreDirEntity();
								dir.setId(obj.getString("id"));
								dir.setName(obj.getString("name"));
								dir.setNote(obj.getString("note"));
								dir.setFatherdir(obj.getString("fatherdir"));
								dir.setCreatdate(obj.getString("creatdate"));
								dir.setGroup_id(obj.getString("group_id"));
								// Example: a directory with fatherdir "0" is dropped, while one
								// with fatherdir "12" is kept.
								if (!"0".equals(dir.getFatherdir()))
									loreDirs.add(dir);
							}
							getHttpLoreInfo();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Posts only course_id and appends every returned lesson to loreInfos, whatever its directory;
	 * grouping happens afterwards in loreInfoClassfy.
	 */
	private void getHttpLoreInfo() {
		RequestParams params = new RequestParams();
		params.put("course_id", course_now.getCourse_id());
		client2.setTimeout(20000);
		client2.post(HttpServerAddress.SERVERURL + "/getLoreInfoServlet", params,
				new JsonHttpResponseHandler() {
					@Override
					protected void handleFailureMessage(Throwable error, String content) {
						super.handleFailureMessage(error, "网络超时");
						Toast.makeText(getApplicationContext(), "网络超时！", Toast.LENGTH_LONG).show();
					}
					@Override
					public void onSuccess(JSONArray array) {
						try {
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);

								LoreInfoEntity info = new LoreInfoEntity();
								info.setId(obj.getString("id"));
								info.setName(obj.getString("name"));
								info.setCreatdate(obj.getString("creatdate"));
								info.setContent(obj.getString("content"));
								info.setLoredir(obj.getString("loredir"));
								info.setCreaterid(obj.getString("createrid"));
								info.setActive(obj.getString("active"));
								info.setVideo_link(obj.getString("video_link"));
								info.setVideo_time1(obj.getString("video_time1"));
								info.setVideo_time2(obj.getString("video_time2"));
								
								loreInfos.add(info);
							}
							loreInfoClassfy();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	/**
	 * For each directory, walks every lesson, refreshes its download and play records from Dao,
	 * and collects the lessons whose loredir equals the directory id. Dao is queried once per
	 * directory per lesson: 3 directories and 10 lessons mean 30 pairs of queries. Lessons that
	 * match no kept directory are never shown. With no directories, tv_tab_02 is made visible and
	 * an empty adapter is still set.
	 */
	private void loreInfoClassfy() {
		if(loreDirs.size()==0)tv_tab_02.setVisibility(View.VISIBLE);
		for(LoreDirEntity ld:loreDirs){
			List<LoreInfoEntity> list = new ArrayList<LoreInfoEntity>();
			for(LoreInfoEntity li:loreInfos){
				DownloadInfoEntity d = dao.queryDownloadInfo(li);
				PlayProEntity p = dao.queryPlayInfo(li);
				li.setDownload_info(d);
				li.setPlay_info(p);
				if(li.getLoredir().equals(ld.getId())){
					list.add(li);
				}
			}
			ld.setChilds(list);
		}
		setupView();
	}

	/**
	 * Each call builds a new play-mode adapter over the current loreDirs.
	 */
	private void setupView() {
		iv_waiting.setVisibility(View.GONE);
		lv_kejian.setAdapter(new ExpandbleAdapter(this, loreDirs));
	}
	
	/**
	 * Uses whatever loreDirs holds at the time, so it shows data only after a mode-A load has
	 * finished.
	 */
	private void setupView2() {
		iv_waiting.setVisibility(View.GONE);
		lv_kejian.setAdapter(new ExpandbleAdapter2(this, loreDirs));
	}

	/**
	 * Play-progress adapter: groups are directories and children are the lessons attached by
	 * loreInfoClassfy.
	 */
	class ExpandbleAdapter extends BaseExpandableListAdapter{
		private Context context;
		private List<LoreDirEntity> list;

		public ExpandbleAdapter(Context context, List<LoreDirEntity> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return list.get(groupPosition).getChilds().get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are plain positions, consistent with hasStableIds returning false.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is ignored, so each click
			// listener captures the lesson at the current position.
			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.item_kejian_02, null);
			final TextView tv = (TextView) view.findViewById(R.id.tv_kejian_name);
			TextView tv_pro = (TextView) view.findViewById(R.id.tv_kejian_pro);
			ImageView iv = (ImageView) view.findViewById(R.id.iv_kejian_play);
			ImageView iv_pro = (ImageView) view.findViewById(R.id.iv_kejian_pro);
			
			// Starts with the not-yet-studied icon; it switches to list_xuexi_1 only when play
			// progress exists.
			iv_pro.setImageDrawable(view.getContext().getResources().getDrawable(R.drawable.list_xuexi_0));
			
			tv.setText(list.get(groupPosition).getChilds().get(childPosition).getName());
			// Progress is shown only when a play record exists and its play_time is nonzero.
			if(!(list.get(groupPosition).getChilds().get(childPosition).getPlay_info() == null) 
					&& !(list.get(groupPosition).getChilds().get(childPosition).getPlay_info().getPlay_time() == 0 )){
				int p1 = list.get(groupPosition).getChilds().get(childPosition).getPlay_info().getPlay_time();
				int p2 = list.get(groupPosition).getChilds().get(childPosition).getPlay_info().getTotal_time();
				
				iv_pro.setImageDrawable(view.getContext().getResources().getDrawable(R.drawable.list_xuexi_1));
				
				// Millisecond counts are formatted as GMT Date values with "mm:ss". Minutes wrap
				// after 60. Worked example: 90 000 ms gives "01:30".
				java.util.Date date1 = new java.util.Date(p1);
				SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
				sdf.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
				String playTime = sdf.format(date1);
				// Percentage uses DecimalFormat ".0": 90 000 of 600 000 ms gives 15.0, shown as
				// "15.0"; values under 1 lose the leading zero, such as ".5".
				String d_pro = new DecimalFormat(".0").format((Double.valueOf(p1) / Double.valueOf(p2)) * 100);
				tv_pro.setText("已学习："+ playTime + "("+ d_pro +"%)");
			}else{
				// Without progress, a zeroed PlayProEntity is attached in memory only, so the
				// play_time read below never meets a null record.
				PlayProEntity p = new PlayProEntity();
				p.setLoreinfo_id(list.get(groupPosition).getChilds().get(childPosition).getId());
				p.setPlay_time(0);
				p.setTotal_time(0);
				p.setIsdownload(0);
				list.get(groupPosition).getChilds().get(childPosition).setPlay_info(p);
			}
			final String video_link = list.get(groupPosition).getChilds().get(childPosition).getVideo_link();
			final String id = list.get(groupPosition).getChilds().get(childPosition).getId();
			// Final copies are taken at bind time; the listener launches VideoActivity with these
			// values even if the record changes later.
			final int play_time = list.get(groupPosition).getChilds().get(childPosition).getPlay_info().getPlay_time();
			
			iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, VideoActivity.class);
					intent.putExtra("id",id);
					intent.putExtra("play_time", play_time);
					intent.putExtra("video_link", video_link);
					// On Wi-Fi, the view count is posted and the video starts at once without
					// waiting for the response; otherwise a confirmation dialog asks first.
					if(isUsingWifi(context)){
						RequestParams pp = new RequestParams();
						pp.put("teachclass_id", course_now.getTeachclass_id());
						pp.put("stu_id", application.getStuEntity().getId());
						AsyncHttpClient cc = new AsyncHttpClient();
						cc.setTimeout(30000);
						// The empty AsyncHttpResponseHandler means the servlet's reply is ignored.
						cc.post(HttpServerAddress.SERVERURL + "/videoPlusServlet",pp,new AsyncHttpResponseHandler());
						startActivity(intent);
					}else{
						// The dialog is built with the parent activity as its context, since this
						// activity runs inside an activity group.
						AlertDialog dialog = new AlertDialog.Builder(getParent()).setMessage("您现在的网络不是wifi，继续播放将使用流量，确认播放吗？").create();
						dialog.getWindow().setGravity(Gravity.CENTER);
						// Confirm repeats the same post-then-start sequence used on Wi-Fi; cancel
						// only closes the dialog.
						dialog.setButton("确认",new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								RequestParams pp = new RequestParams();
								pp.put("teachclass_id", course_now.getTeachclass_id());
								pp.put("stu_id", application.getStuEntity().getId());
								AsyncHttpClient cc = new AsyncHttpClient();
								cc.setTimeout(30000);
								cc.post(HttpServerAddress.SERVERURL + "/videoPlusServlet",pp,new AsyncHttpResponseHandler());
								startActivity(intent);
							}
							
						});
						dialog.setButton2("取消",new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								return;
							}
							
						});
						dialog.show();
					}
					
				}
			});
			
			return view;
		}

		/**
		 * Returns true only when a Wi-Fi NetworkInfo exists and its state is CONNECTED; any other
		 * network counts as metered.
		 */
		private boolean isUsingWifi(Context context) {
			ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifi = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if(wifi!=null && wifi.getState() == NetworkInfo.State.CONNECTED){
				return true;
			}else{
				return false;
			}
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return list.get(groupPosition).getChilds().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return list.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return list.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// Inflates a fresh header row each call and shows only the directory name; isExpanded
			// is not used.
			View view = LayoutInflater.from(context).inflate(R.layout.item_kejian_01, null);
			TextView tv = (TextView) view.findViewById(R.id.tv_kejian_name);
			
			tv.setText(list.get(groupPosition).getName());

			return view;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition,
				int childPosition) {
			return true;
		}
	}
	/**
	 * Download-mode adapter: rows are built once per position, kept in the activity's viewMap, and
	 * afterwards updated only through their Handler.
	 */
	class ExpandbleAdapter2 extends BaseExpandableListAdapter {
		private Context context;
		private List<LoreDirEntity> list;

		public ExpandbleAdapter2(Context context, List<LoreDirEntity> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return list.get(groupPosition).getChilds().get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// A cached row is returned unchanged. Because viewMap belongs to the activity, rows
			// built by an earlier ExpandbleAdapter2 are returned again by a new one at the same
			// positions.
			View rowView = null;
			if(viewMap.get(groupPosition)!=null){
				rowView = viewMap.get(groupPosition).get(childPosition);
			}
			if(rowView==null){
				LayoutInflater inflater = LayoutInflater.from(context);
				rowView = inflater.inflate(R.layout.item_kejian_03, null);
				TextView tv = (TextView) rowView.findViewById(R.id.tv_kejian_name);
				tv.setText(list.get(groupPosition)
						.getChilds().get(childPosition).getName());
				
				final TextView tv_pesent = (TextView) rowView.findViewById(R.id.tv_kejian_pro);
				final TextView tv_pesent_mb = (TextView) rowView.findViewById(R.id.tv_kejian_mb);
				final ImageView iv_download = (ImageView) rowView.findViewById(R.id.iv_kejian_download);
				final ImageView iv_pause = (ImageView) rowView.findViewById(R.id.iv_kejian_pause);
				// 如果是新添加的课件，则设置下载信息参数
				String file_name = tv.getText() + String.valueOf(System.currentTimeMillis()) + ".mp4";
				Handler handler = null;
				// Reusing a Handler already stored in the download record keeps an existing
				// download reporting to the same Handler; otherwise a new Handler bound to this
				// row's views is made.
				if (!(list.get(groupPosition)
						.getChilds().get(childPosition).getDownload_info() == null) 
						&& 
						!(list.get(groupPosition)
						.getChilds().get(childPosition).getDownload_info().getHandler() == null)) {
					handler = list.get(groupPosition)
							.getChilds().get(childPosition).getDownload_info().getHandler();
				}else{
					handler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							// Every message with what 1 carries [status text, size text]; arg1 1
							// marks completion. Completion hides both buttons, sets isdownloading
							// 0, isfinished 2 and the completed size from arg2, then saves the
							// lesson through dao.
							if (msg.what == 1) {
								String[] arr = (String[]) msg.obj;
								tv_pesent.setText(arr[0]);
								tv_pesent_mb.setText(arr[1]);

								if (msg.arg1 == 1) {
									tv_pesent.setText("已完成");
									tv_pesent_mb.setText("");
									iv_download.setVisibility(View.GONE);
									iv_pause.setVisibility(View.GONE);
									list.get(groupPosition).getChilds().get(childPosition).getDownload_info().setIsdownloading(0);
									list.get(groupPosition).getChilds().get(childPosition).getDownload_info().setIsfinished(2);
									list.get(groupPosition).getChilds().get(childPosition).getDownload_info().setCompeleteSize(msg.arg2);
									dao.updataLoreinfo(list.get(groupPosition).getChilds().get(childPosition));
								}
							}
						}
					};
				}
				// Final alias so the anonymous listeners below can use the chosen Handler.
				final Handler h = handler;
				
				// A download still flagged as running when the row is built gets a polling thread
				// straight away, and its pause button is shown.
				if(!(list.get(groupPosition)
						.getChilds().get(childPosition).getDownload_info() == null) 
						&&
						list.get(groupPosition)
						.getChilds().get(childPosition).getDownload_info().getIsdownloading() == 1){
					new DownloadProgressListener(tv_pesent,tv_pesent_mb, list.get(groupPosition)
							.getChilds().get(childPosition), h).start();
					iv_download.setVisibility(View.GONE);
					iv_pause.setVisibility(View.VISIBLE);
				}
				
				// Once a download has begun (isfinished nonzero), the file on disk is compared
				// with total_size. Example: 30 000 000 of 120 000 000 bytes shows 25% and
				// "30.0MB/120.0MB". A file larger than total_size matches no branch and keeps the
				// layout's texts.
				if(!(list.get(groupPosition)
						.getChilds().get(childPosition).getDownload_info() == null) 
						&& !(list.get(groupPosition)
								.getChilds().get(childPosition).getDownload_info().getIsfinished() == 0)){
					String filePath = list.get(groupPosition)
							.getChilds().get(childPosition).getDownload_info().getFile_path();
					String fileName = list.get(groupPosition)
							.getChilds().get(childPosition).getDownload_info().getFile_name();
					long fileSize = list.get(groupPosition)
							.getChilds().get(childPosition).getDownload_info().getTotal_size();
					// Path and name are concatenated directly, so file_path must end with a
					// separator.
					File file = new File(filePath + fileName);
					
					if (!file.exists()){
						tv_pesent.setText("未下载");
						tv_pesent_mb.setText("");
					}else if(file.length() == fileSize){
						tv_pesent.setText("已完成");
						tv_pesent_mb.setText(String.valueOf(new BigDecimal(file.length() / 1000000.0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()) + "MB");
					}else if(file.length() < fileSize ){
						double pesent = file.length() / (double)fileSize;
						tv_pesent.setText("已下载：" + String.valueOf((int)(pesent * 100)) + "%" );
						tv_pesent_mb.setText(String.valueOf(new BigDecimal(file.length() / 1000000.0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()) + "MB/" + String.valueOf(new BigDecimal(fileSize / 1000000.0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()) +"MB");
					}
				}else{
					tv_pesent.setText("未下载");
				}
				// New lessons get a download record holding their id, the generated file name and
				// isfinished 0, so Downloader and the click handlers can dereference it.
				if (list.get(groupPosition)
						.getChilds().get(childPosition)
						.getDownload_info() == null) {
					DownloadInfoEntity di = new DownloadInfoEntity();
					list.get(groupPosition)
							.getChilds().get(childPosition)
							.setDownload_info(di);
					list.get(groupPosition)
							.getChilds().get(childPosition)
							.getDownload_info().setLoreinfo_id(list
							.get(groupPosition).getChilds().get(childPosition).getId());
					list.get(groupPosition)
							.getChilds().get(childPosition)
							.getDownload_info().setFile_name(file_name);
					list.get(groupPosition)
							.getChilds().get(childPosition)
							.getDownload_info().setIsfinished(0);
				}
				// One Downloader per row, sharing the same Handler as the polling thread so both
				// report to this row's views.
				final Downloader d = new Downloader(context, 
						list.get(groupPosition).getChilds().get(childPosition), handler);
				iv_download.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The flag must be 1 before the thread starts, because run() exits
						// immediately otherwise; downloadFile is called last.
						list.get(groupPosition).getChilds().get(childPosition).getDownload_info().setIsdownloading(1);
						new DownloadProgressListener(tv_pesent, tv_pesent_mb, list.get(groupPosition).getChilds().get(childPosition), h).start();
						iv_download.setVisibility(View.GONE);
						iv_pause.setVisibility(View.VISIBLE);
						d.downloadFile();
					}
				});
				iv_pause.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Clearing the flag ends the polling thread at its next check, after which
						// the Downloader is paused.
						list.get(groupPosition).getChilds().get(childPosition).getDownload_info().setIsdownloading(0);
						iv_download.setVisibility(View.VISIBLE);
						iv_pause.setVisibility(View.GONE);
						d.pause();
					}
				});
				
				// Stores the finished row so later calls for this position return it instead of
				// rebuilding.
				Map<Integer, View> childViews = viewMap.get(groupPosition);
				if (childViews == null) {
					childViews = new HashMap<Integer, View>();
					viewMap.put(groupPosition, childViews);
				}
				childViews.put(childPosition, rowView);
			}
			return rowView;
		}
		
		@Override
		public int getChildrenCount(int groupPosition) {
			return list.get(groupPosition).getChilds().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return list.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return list.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_kejian_01, null);
			TextView tv = (TextView) view.findViewById(R.id.tv_kejian_name);

			tv.setText(list.get(groupPosition).getName());

			return view;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition,
				int childPosition) {
			return true;
		}
	}

	/**
	 * Polls the lesson's download record every 500 ms while it is flagged as downloading and posts
	 * progress to the row's Handler; it never touches views directly.
	 */
	class DownloadProgressListener extends Thread {
		private LoreInfoEntity li;
		private Handler mHandler;

		public DownloadProgressListener() {
		}
		
		public DownloadProgressListener(final TextView tv_pesent,final TextView tv_pesent_mb,LoreInfoEntity li,Handler mHandler) {
			this.li = li;
			this.mHandler = mHandler;
		}

		@Override
		public void run() {
			// The flag is read once; if it is not 1, the thread ends without sending anything.
			int i = li.getDownload_info().getIsdownloading();
			while (i == 1) {
				try {
					dorun();
					// The loop goes on through continue while the flag is nonzero, and ends at
					// break when the flag reads 0 or sleep is interrupted.
					if(li.getDownload_info().getIsdownloading()!=0){
						sleep(500);
						continue;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				break;
			}
		}
		
		/**
		 * A total size of 0 means the size is not yet known, so "not downloaded" is sent.
		 * Otherwise: 45 000 000 of 90 000 000 bytes sends "已下载：50%", "45.0MB/90.0MB" and arg1 0.
		 * arg2 is completeSize cast to int, so sizes above Integer.MAX_VALUE bytes wrap.
		 */
		private void dorun() {
			Message message;
				long completeSize =0;
				long fileSize = 0;
					completeSize = li.getDownload_info().getCompeleteSize();
					fileSize = li.getDownload_info().getTotal_size();
				if (fileSize == 0) {
					 message = Message.obtain();
					message.what = 1;
					String[] arr = new String[]{"未下载", ""};
					message.obj = arr;
					message.arg1 = 0;
					mHandler.sendMessage(message);
					return;
				} else {
					double pesent =  completeSize / (double)fileSize;
					message = Message.obtain();
					message.what = 1;
					String[] arr = new String[]{"已下载：" + String.valueOf((int)(pesent * 100)) + "%",String.valueOf(new BigDecimal(completeSize / 1000000.0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue())+"MB/"+String.valueOf(new BigDecimal(fileSize / 1000000.0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue())+"MB"};
					message.obj = arr;
					message.arg1 = completeSize == fileSize ? 1 : 0;
					if (message.arg1 == 1) li.getDownload_info().setIsdownloading(0); // 完成只通知一次，轮询随即结束
					message.arg2  = (int)completeSize;
					mHandler.sendMessage(message);
				}

		}
	}
	
	/**
	 * Resets the configuration to defaults on every call, so the system font scale and similar
	 * settings do not affect resources loaded through this method, including the white background
	 * set in onCreate.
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
