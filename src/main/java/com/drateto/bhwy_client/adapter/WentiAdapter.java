/*
 * Shows question entries as item_wenti rows with the submitter's name, the publish date, the title
 * and the answer's reuser. Each position's row is inflated once, filled and stored in viewCache,
 * and later getView calls return that stored view.
 */
package com.drateto.bhwy_client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drateto.bhwy_client.R;
import com.drateto.bhwy_client.entity.WentiEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 答疑列表Adapter
 * 
 */
public class WentiAdapter extends BaseAdapter
{
	private Context context;
	private List<WentiEntity> list;
	private LayoutInflater inflater;

	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;
	private TextView tv5;

	/**
	 * Keyed by position. Entries are never removed, so a row keeps the data from its first bind
	 * even if the list changes later.
	 */
	private Map<Integer, View> viewCache;

	public WentiAdapter()
	{
	}

	public WentiAdapter(Context context, List<WentiEntity> list)
	{
		viewCache = new HashMap<Integer, View>();

		this.context = context;
		this.list = list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = viewCache.get(position);
		if (v == null)
		{
			v = inflater.inflate(R.layout.item_wenti, null);

			// The tv fields are overwritten on every inflation, so between calls they point at the
			// most recently built row.
			tv1 = (TextView) v.findViewById(R.id.tv_wenti1);
			tv2 = (TextView) v.findViewById(R.id.tv_wenti2);
			tv3 = (TextView) v.findViewById(R.id.tv_wenti3);
			tv4 = (TextView) v.findViewById(R.id.tv_wenti4);
			tv5 = (TextView) v.findViewById(R.id.tv_wenti5);

			WentiEntity w = list.get(position);
			tv1.setText(w.getSubmituser_name());
			tv2.setText(w.getPublish_date());
			tv3.setText(w.getTitle());
			// getAnswer() must be non-null for every entry that is shown.
			tv5.setText(w.getAnswer().getReuser());
			viewCache.put(position, v);
		}
		return v;
	}
}
