/*
 * Shows the signed-in student's elective courses one term at a time. The course list comes from
 * the application object, and getTerms collects its distinct term names. The first term is shown
 * by default. A popup list under the header lets the user pick another term, which refilters the
 * courses through getNowCourses and rebinds them with showCourses. Phone and pad layouts differ
 * only in whether the courses go into a ListView or a GridView, chosen by the device type string
 * the application reports.
 */
package com.drateto.bhwy_client.fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drateto.bhwy_client.R;
import com.drateto.bhwy_client.adapter.CoursesAdapter;
import com.drateto.bhwy_client.entity.CourseElectiveEntity;
import com.drateto.bhwy_client.entity.TermItem;
import com.drateto.bhwy_client.util.ClientApplication;

import java.util.ArrayList;
import java.util.List;

public class FragmentHome extends Fragment {

	private ClientApplication application;
	private String screen_type;
	private GridView gv_home;
	private ImageView iv_home1;
    private TextView tv_term_now;
    private RelativeLayout rlayout;
    private ListView lv_terms;
    private ListView lv_home;

    private PopupWindow popup;
    private View view;
    private List<CourseElectiveEntity> course_list;
    private List<TermItem> terms;
    private List<CourseElectiveEntity> now_courses;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	// Inflate the layout for this fragment
		View rootView;
		// Any device type other than "PHONE" gets the pad layout; init and showCourses make the
		// same test so that the matching list widget is used.
		if ("PHONE".equals(((ClientApplication)getActivity().getApplication()).getAndroid_type())) {
			rootView = inflater.inflate(R.layout.fragment_home, container, false);
		}
		else {
			rootView = inflater.inflate(R.layout.fragment_home_pad, container, false);
		}
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: init creates the empty terms list and loads course_list, which getTerms
		// needs. With no courses, terms stays empty and the header text and course list are left
		// untouched.
		init();
		getTerms();
		if (!terms.isEmpty()) {
			// 当前学期名称
			tv_term_now.setText(terms.get(0).getTitle());
			getNowCourses(terms.get(0).getTitle());
			showCourses();
		}
	}
	
	// 初始化
	public void init() {
		application = (ClientApplication) getActivity().getApplication();
		screen_type = application.getAndroid_type();
		course_list = application.getElectiveCourses();
		// A new list is made on each init, and getTerms only appends to it.
		terms = new ArrayList<TermItem>();
		
		rlayout = (RelativeLayout) getActivity().findViewById(R.id.rlayout_home);
		iv_home1 = (ImageView) getActivity().findViewById(R.id.iv1_home);
		iv_home1.setOnClickListener(on_click);
		tv_term_now = (TextView) getActivity().findViewById(R.id.tv2_home);
		
		if ("PHONE".equals(screen_type)) {
			lv_home = (ListView) getActivity().findViewById(R.id.lv_home);
		}
		else {
			gv_home = (GridView) getActivity().findViewById(R.id.gv_home);
		}
	}

	// 显示学期POPUPWINDOW
	public void showPopup(View parent) {
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.popwindow_term, null);
		
        lv_terms = (ListView) view.findViewById(R.id.lv_popwindow);
        lv_terms.setAdapter(new PopAdapter());
        
		// The popup sits just below the header at the header's width. x is the header's left edge
		// and y is its top plus its height, so a header at (0, 120) that is 60 px tall puts the
		// popup at (0, 180).
		int[] location = new int[2];
		rlayout.getLocationOnScreen(location);
		
        popup = new PopupWindow(view, rlayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.showAtLocation((View) getActivity().findViewById(R.id.iv1_home), Gravity.NO_GRAVITY, location[0], (location[1]+rlayout.getHeight()));
        
        // A new ListView is built each time the popup is shown, so the click listener has to be
        // attached again every time.
        setTermItemClick();
	}
	
	// 学期ITEM单击事件
	public void setTermItemClick() {
		lv_terms.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes terms directly, because PopAdapter lists the terms in the same
				// order.
				tv_term_now.setText(terms.get(position).getTitle());
				getNowCourses(terms.get(position).getTitle());
				showCourses();
				dismissPopup();
			}
		});
	}
	
	// 关闭POPUPWINDOW
	public void dismissPopup() {
		popup.dismiss();
	}
	
	// 学期按钮单击事件
	View.OnClickListener on_click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The term button toggles the popup: a showing popup is closed, and otherwise a new
			// one is built.
			if ((popup != null) && (popup.isShowing())) {
				dismissPopup();
			} else {
				showPopup(v);
			}
		}
	};
	
	// 获取用户已选课程中的学期列表
	private void getTerms() {
		// Keeps each semester name once, in order of first appearance, so courses in terms A, B,
		// A, C yield [A, B, C]. The inner scan checks all names collected so far and flags a
		// match. Only an unflagged name becomes a new TermItem.
		for (int i=0; i<course_list.size();i++) {
			int flag = 0;
			for (int j=0; j<terms.size();j++) {
				if (course_list.get(i).getSemester_name().equals(terms.get(j).getTitle()))
				{
					flag = 1; 
				}
			}
			if (flag == 0)
			{
				TermItem item = new TermItem();
				item.setTitle(course_list.get(i).getSemester_name());
				terms.add(item);
			}
		}
	}
	
	 //根据所选学期显示课表
	private void getNowCourses(String semester_name) {
		// A new list is built on each call rather than clearing the old one, so an adapter already
		// holding the old list keeps it until showCourses sets a new adapter. Courses are chosen
		// by an exact match on the semester name.
		now_courses = new ArrayList<CourseElectiveEntity>();
		for (int i=0;i<course_list.size();i++) {
			if (semester_name.equals(course_list.get(i).getSemester_name())) 
			{
				now_courses.add(course_list.get(i));
			}
		}
	}
	
	// 显示课程
	private void showCourses(){
		if ("PHONE".equals(screen_type)) {
			lv_home.setAdapter(new CoursesAdapter(getActivity(), now_courses, screen_type));
		}
		else {
			gv_home.setAdapter(new CoursesAdapter(getActivity(), now_courses, screen_type));
		}
		
	}
	
	// 自定义POPUP适配器
	private class PopAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		@Override
		public int getCount() {
			return terms.size();
		}
		
		@Override
		public Object getItem(int position) {
			return terms.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A row inflated here is reused whenever the list passes it back as convertView;
				// only its text is reset for each position.
				inflater = LayoutInflater.from(getActivity());
				convertView = inflater.inflate(R.layout.item_popwindow, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.tv_popwindow);
			tv.setText(terms.get(position).getTitle());
			return convertView;
		}
		
	}
}
