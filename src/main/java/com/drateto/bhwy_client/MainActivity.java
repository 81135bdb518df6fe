/*
 * Hosts the side menu and a content area, swapping the content fragment when a menu item is
 * chosen. onCreate shows FragmentHome first; selectItem, called back through
 * FragmentMenu.SLMenuListOnItemClickListener, maps each position to a new fragment or, for the
 * last item, finishes the activity.
 */
package com.drateto.bhwy_client;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.drateto.bhwy_client.fragment.FragmentChangjian;
import com.drateto.bhwy_client.fragment.FragmentFentcai;
import com.drateto.bhwy_client.fragment.FragmentHome;
import com.drateto.bhwy_client.fragment.FragmentLibrary;
import com.drateto.bhwy_client.fragment.FragmentMenu;
import com.drateto.bhwy_client.fragment.FragmentPay;
import com.drateto.bhwy_client.fragment.FragmentPlan;
import com.drateto.bhwy_client.fragment.FragmentWenjuan;

/**
 * 主页面：左侧菜单(FragmentMenu)，右侧显示所选菜单项的页面
 */
public class MainActivity extends Activity implements FragmentMenu.SLMenuListOnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// 默认显示我的课程
		showFragment(new FragmentHome());
	}

	/**
	 * 菜单项的顺序与 titles_menu 一致
	 */
	@Override
	public void selectItem(int position, String title) {
		// Each choice builds a new fragment, so the previous one's state is not reused; position 3
		// rebuilds FragmentHome just as onCreate does, and positions outside 0 to 7 do nothing.
		switch (position) {
		case 0:
			showFragment(new FragmentLibrary());	//学院介绍
			break;
		case 1:
			showFragment(new FragmentFentcai());	//校园风采
			break;
		case 2:
			showFragment(new FragmentWenjuan());	//个人信息
			break;
		case 3:
			showFragment(new FragmentHome());		//我的课程
			break;
		case 4:
			showFragment(new FragmentPlan());		//教学计划
			break;
		case 5:
			showFragment(new FragmentPay());		//缴费查询
			break;
		case 6:
			showFragment(new FragmentChangjian());	//常见问题
			break;
		case 7:
			finish();								//退出登录，回到登陆页面
			break;
		default:
			break;
		}
	}

	// 各页面通过 getActivity().findViewById 找控件，所以内容区一次只放一个页面
	private void showFragment(Fragment fragment) {
		// replace removes whatever fragment sits in content_frame before adding the new one.
		getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
	}
}
