/*
 * Side menu list that reports taps to its host activity. onAttach requires the activity to
 * implement SLMenuListOnItemClickListener. onCreateView inflates the list, fills eight entries
 * from a title array and an icon array, and restores the checked row. onItemClick checks the
 * tapped row, remembers it and forwards its position and title to the host.
 */
package com.drateto.bhwy_client.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drateto.bhwy_client.R;
import com.drateto.bhwy_client.adapter.MenuListAdapter;
import com.drateto.bhwy_client.entity.MenuItem;

import java.util.ArrayList;

public class FragmentMenu extends Fragment implements AdapterView.OnItemClickListener{
	
	private ListView lv_menu;
	private String[] titles;
	private TypedArray typeArray;
	private ArrayList<MenuItem> items;
	private MenuListAdapter adapter;
	private SLMenuListOnItemClickListener callBack;
	/**
	 * -1 means no row has been tapped yet; findView then checks row 3 by default.
	 */
	private int selected = -1;

	public interface SLMenuListOnItemClickListener {
		public abstract void selectItem(int position, String title);
	}
	
	@Override
	public void onAttach(Activity activity) {
		try {
			// If the cast fails, the exception is rethrown with a message naming the activity, so
			// attaching to a host without the interface stops at once.
			callBack = (SLMenuListOnItemClickListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement SLMenuListOnItemClickListener");
		}

		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The layout is inflated with no parent, so no container's layout parameters are applied
		// to the root.
		View rootView = inflater.inflate(R.layout.fragment_menu, null);
		findView(rootView);
		return rootView;
	}
	
	private void findView(View rootView) {
		lv_menu = (ListView)rootView.findViewById(R.id.lv_menu);
		titles = getResources().getStringArray(R.array.titles_menu);
		typeArray = getResources().obtainTypedArray(R.array.icons_menu);
		items = new ArrayList<MenuItem>();
		// Both arrays need at least eight entries. An entry with no icon resource resolves to the
		// default value of -1.
		items.add(new MenuItem(titles[0], typeArray.getResourceId(0, -1)));
		items.add(new MenuItem(titles[1], typeArray.getResourceId(1, -1)));
		items.add(new MenuItem(titles[2], typeArray.getResourceId(2, -1)));
		items.add(new MenuItem(titles[3], typeArray.getResourceId(3, -1)));
		items.add(new MenuItem(titles[4], typeArray.getResourceId(4, -1)));
		items.add(new MenuItem(titles[5], typeArray.getResourceId(5, -1)));
		items.add(new MenuItem(titles[6], typeArray.getResourceId(6, -1)));
		items.add(new MenuItem(titles[7], typeArray.getResourceId(7, -1)));
		// The typed array is recycled once all eight ids have been read, and it must not be read
		// after this.
		typeArray.recycle();
		adapter = new MenuListAdapter(getActivity(), items);
		lv_menu.setAdapter(adapter);
		lv_menu.setOnItemClickListener(this);
		// selected lasts as long as this fragment instance, so rebuilding the view restores the
		// last tapped row.
		if (selected != -1) {
			lv_menu.setItemChecked(selected, true);
			lv_menu.setSelection(selected);
		} else {
			lv_menu.setItemChecked(3, true);
			lv_menu.setSelection(3);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		lv_menu.setItemChecked(position, true);
		lv_menu.setSelection(position);
		if (callBack != null)
			callBack.selectItem(position, titles[position]);
		selected = position;
	}
}
