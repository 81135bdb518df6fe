/*
 * Hides, shows and toggles an activity's system bars through one anchor view, keeping a visible
 * flag that toggle reads to choose. Hide and show each set both the view's system UI flags and the
 * window's fullscreen flag. Calling setup makes the flag follow changes the system reports as
 * well.
 */
package com.drateto.bhwy_client.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * 全屏页面的系统栏控制：隐藏、显示和切换状态栏（flags 要求时连同导航栏）
 */
public class SystemUiHider {
	//flags 中的这一位表示隐藏时也隐藏导航栏
	private static final int FLAG_HIDE_NAVIGATION = 0x4;

	private Activity activity;
	private View anchorView;	//用来设置系统栏可见性的控件
	private int flags;
	private boolean visible = true;

	private SystemUiHider(Activity activity, View anchorView, int flags) {
		this.activity = activity;
		this.anchorView = anchorView;
		this.flags = flags;
	}

	public static SystemUiHider getInstance(Activity activity, View anchorView, int flags) {
		return new SystemUiHider(activity, anchorView, flags);
	}

	/**
	 * 跟踪系统栏的可见性（用户从边缘拉出系统栏时也能知道）
	 */
	public void setup() {
		anchorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int vis) {
				// Only the fullscreen bit decides, so a change that hides just the navigation bar
				// still counts as visible.
				visible = (vis & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0;
			}
		});
	}

	public void hide() {
		int vis = View.SYSTEM_UI_FLAG_FULLSCREEN;
		// The navigation bar is hidden as well only when the caller's flags include bit 0x4.
		if ((flags & FLAG_HIDE_NAVIGATION) != 0) {
			vis |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		}
		anchorView.setSystemUiVisibility(vis);
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		visible = false;
	}

	public void show() {
		anchorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		visible = true;
	}

	public void toggle() {
		if (visible) {
			hide();
		} else {
			show();
		}
	}
}
