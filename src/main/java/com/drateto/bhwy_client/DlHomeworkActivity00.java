/*
 * Fetches the homework items for the current course's teaching class from the server, turns the
 * JSON array reply into a list of entities, and shows them in a ListView. A no-data text is shown
 * when the list comes back empty. Tapping a row opens the detail screen inside the TabActivityE
 * group and passes the row's title and content as extras. The current course is read once from
 * ClientApplication in initView, and the adapter also uses it for each row's semester name.
 */
package com.drateto.bhwy_client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drateto.bhwy_client.entity.CourseElectiveEntity;
import com.drateto.bhwy_client.entity.DlHomeworkEntity;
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
 * Acts as its own row-click listener, which is registered only after the data arrives, in
 * setupView.
 */
public class DlHomeworkActivity00 extends Activity  implements AdapterView.OnItemClickListener{
	
	private ClientApplication application;
	private ListView lv_works;  //显示作业列表的listview;
	/**
	 * Filled only by the network callback. onItemClick indexes this list directly with the tapped
	 * row position.
	 */
	private List<DlHomeworkEntity> dl_list;		//数据列表
	private AsyncHttpClient client;
	private ImageView iv_pro;    //转圈
	private CourseElectiveEntity course_now;   //当前查看的课程
	/**
	 * tv_tab_05 is the no-data text, made visible when the fetched list is empty.
	 */
	private TextView tv_coursename,tv_tab_05;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study_tab5);
		initView();
		// initView must run first, because it sets course_now and tv_coursename, which are used
		// here.
		tv_coursename.setText(course_now.getCourse_name());
		// The request is asynchronous, so the list stays empty and has no adapter until onSuccess
		// runs.
		getHttpDlworks();
	}
	/**初始化控件**/
	private void initView() {
		client = new AsyncHttpClient();
		application = (ClientApplication) getApplication();
		tv_coursename=(TextView) findViewById(R.id.tv_coursename);
		tv_tab_05=(TextView) findViewById(R.id.tv_tab_05);
		course_now=application.getCourse_now();
		dl_list = new ArrayList<DlHomeworkEntity>();
		lv_works = (ListView) findViewById(R.id.lv_tab_05);
		iv_pro = (ImageView) findViewById(R.id.pb_tab_05);
	}
	/**从网络获取点拨作业**/
	private void getHttpDlworks() {
		String url = HttpServerAddress.SERVERURL + "/getDlHomeworkServlet";
		RequestParams params = new RequestParams();
		params.put("teachclass_id", course_now.getTeachclass_id());
		// The 30000 ms timeout is set on this client before the post, so it applies to this
		// request.
		client.setTimeout(30000);
		client.post(url, params, new JsonHttpResponseHandler() {

			@Override
			protected void handleFailureMessage(Throwable error,String content) {// 返回字符串时失败处理
				// Every failure is reported as a timeout. setupView is not called on this path, so
				// the ListView gets no adapter.
				super.handleFailureMessage(error, "网络超时");
				Toast.makeText(getApplicationContext(),"网络超时！", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onSuccess(JSONArray response) {
				JSONObject jo =null;
				DlHomeworkEntity item=null;
				// One try wraps the whole loop, so a missing key in any item stops parsing there.
				// The items before it stay in the list, that item and all later ones are dropped,
				// and the partial list is still shown.
				try {
					for (int i = 0; i < response.length(); i++) {
						jo = response.getJSONObject(i);
						item=new DlHomeworkEntity();
						item.setId(jo.getString("id"));
						item.setContent(jo.getString("content"));
						item.setStatus(jo.getString("status"));
						item.setTeachclass_id(jo.getString("teachclass_id"));
						item.setTitle(jo.getString("title"));
						item.setType(jo.getString("type"));
						item.setPublish_date(jo.getString("publish_date"));
						dl_list.add(item);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Example: an empty array [] leaves dl_list at size 0, so the no-data text is
				// shown and an empty adapter is still set.
				if(dl_list.size()==0){  						//如果获取的数据数目为零，显示暂无数据控件
					tv_tab_05.setVisibility(View.VISIBLE);
				}
				setupView();//初始化控件
			}
		});
	}
	/**界面数据的显示**/
	private void setupView() {
		// The adapter stores this same list object, so rows and dl_list positions line up.
		lv_works.setAdapter(new DlworksAdapter(this, dl_list));
		lv_works.setOnItemClickListener(this);
	}
	/**点拨列表每条处理事件**/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				Intent intent=new Intent(this,DlHomeworkActivity01.class);
				intent.putExtra("title", dl_list.get(position).getTitle());
				intent.putExtra("content", dl_list.get(position).getContent());
				// Starts the detail screen under the fixed id "DlHomeworkActivity01" in the
				// group's LocalActivityManager and swaps its decor view into the group. The detail
				// screen destroys that id when it leaves, so the next tap builds it anew with the
				// new extras.
				View v=TabActivityE.activity_group.getLocalActivityManager().startActivity("DlHomeworkActivity01", intent).peekDecorView();
				TabActivityE.activity_group.replaceView(v);
	}
	@Override
	public Resources getResources() {//字体大小重写设置为默认
		// Resets the configuration to defaults on every call, so the system font scale is not
		// applied.
		Resources res = super.getResources();    
			Configuration config=new Configuration();    
			config.setToDefaults();    
			res.updateConfiguration(config,res.getDisplayMetrics() );    
		return res;
	}
	
	/**点拨作业的adapter**/
	class DlworksAdapter extends BaseAdapter{
		private List<DlHomeworkEntity> list;
		private Context context;
		private LayoutInflater inflater;
		
		public DlworksAdapter() {}
		public DlworksAdapter(Context context,List<DlHomeworkEntity> list){
			this.context=context;
			this.list=list;
			inflater=(LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is the position, not the entity's id.
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view=convertView;
			// A row is inflated only when there is no recycled view to reuse.
			if(view==null){
				view=inflater.inflate(R.layout.item_homework_dl, null);
			}
			// 复用的行也要重新填充数据
			TextView tv_home_item01,tv_home_item02,tv_home_item03,
			tv_home_item04,tv_home_item05,tv_home_item06;
			tv_home_item01=(TextView) view.findViewById(R.id.tv_home_item01);
			tv_home_item02=(TextView) view.findViewById(R.id.tv_home_item02);
			tv_home_item03=(TextView) view.findViewById(R.id.tv_home_item03);
			tv_home_item04=(TextView) view.findViewById(R.id.tv_home_item04);
			tv_home_item05=(TextView) view.findViewById(R.id.tv_home_item05);
			tv_home_item06=(TextView) view.findViewById(R.id.tv_home_item06);
			
			// publish_date must have at least 10 characters in year-month-day order. For example,
			// "2014-09-05" gives "2014年09月" here and "05" on the next line; a shorter value makes
			// substring throw.
			tv_home_item02.setText(list.get(position).getPublish_date().substring(0,4)+"年"+list.get(position).getPublish_date().substring(5,7)+"月");
			tv_home_item03.setText(list.get(position).getPublish_date().substring(8,10));
			// Every row shows the semester of the current course, not a value taken from the item.
			tv_home_item04.setText(course_now.getSemester_name());
			tv_home_item05.setText(list.get(position).getTitle());
			tv_home_item06.setText(list.get(position).getTitle());
			return view;
		}
	}
}
