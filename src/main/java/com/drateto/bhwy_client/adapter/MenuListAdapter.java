/*
 * Binds a list of MenuItem to side-menu rows, one icon and one title per row, reusing recycled row
 * views.
 */
package com.drateto.bhwy_client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateto.bhwy_client.R;
import com.drateto.bhwy_client.entity.MenuItem;

import java.util.ArrayList;

/**
 * 侧边菜单Adapter：每行一个图标和标题
 */
public class MenuListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<MenuItem> items;

	public MenuListAdapter(Context context, ArrayList<MenuItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, since the items carry no id of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when the list has none to recycle; passing parent with false
		// applies its layout params without attaching the row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.iv_menu_icon)).setImageResource(items.get(position).getIcon());
		((TextView) convertView.findViewById(R.id.tv_menu_title)).setText(items.get(position).getTitle());
		return convertView;
	}
}
