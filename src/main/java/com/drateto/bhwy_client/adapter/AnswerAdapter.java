/*
 * Lists answers, each row showing the replier's name, the publish date and the body with tags
 * stripped. getView builds a row once per position and keeps it in viewMap, ignoring convertView,
 * so later calls for that position return the same view unchanged even if the list changes.
 */
package com.drateto.bhwy_client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drateto.bhwy_client.R;
import com.drateto.bhwy_client.entity.AskAnswerEntity;
import com.drateto.bhwy_client.tools.StringTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerAdapter extends BaseAdapter {
	private Context context;
	private List<AskAnswerEntity> list;
	/**
	 * Holds row views by position; entries are never removed, so one view is kept for every
	 * position shown.
	 */
	private Map<Integer, View> viewMap;
	private LayoutInflater inflater;

	public AnswerAdapter(Context context, List<AskAnswerEntity> list) {
		viewMap = new HashMap<Integer, View>();
		this.context = context;
		this.list = list;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	/**
	 * Leaves list and inflater null; getCount and getView need the two-argument constructor.
	 */
	public AnswerAdapter(){
		
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View itemView = viewMap.get(position);
		if (itemView == null) {
			itemView = inflater.inflate(R.layout.item_answer_body, null);
			TextView tv_answer1 = (TextView) itemView.findViewById(R.id.tv_answer1);
			TextView tv_answer2= (TextView) itemView.findViewById(R.id.tv_answer2);
			TextView tv_answer3 = (TextView) itemView.findViewById(R.id.tv_answer3);
			
			tv_answer1.setText(list.get(position).getReuser_name());
			tv_answer2.setText(list.get(position).getPublish_date());
			// The lazy ".*?" makes each match stop at the first '>', so each tag in "<p>Hi</p>" is
			// a separate match.
			tv_answer3.setText(StringTools.replaceFromStr(list.get(position).getBody(), "\\<.*?>"));
			viewMap.put(position, itemView);
		}
		return itemView;

	}

}
