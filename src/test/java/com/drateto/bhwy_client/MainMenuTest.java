/*
 * Tests MainActivity after a real login. The checks cover the eight menu rows with their titles
 * and icons, the fragment each row puts into content_frame, the campus pager, and the exit row
 * closing the screen. They also cover the school buttons that open UniversityActivity and the
 * portal screens that post a login to their WebView before loading their page. choose() clicks a
 * menu row and idles the main looper so the fragment transaction has run before content_frame is
 * read. PostingWebView records postUrl bodies, and finish() stands in for a page load completing
 * by calling the screen's own WebViewClient.
 */
package com.drateto.bhwy_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.bhwy_client.fragment.FragmentChangjian;
import com.drateto.bhwy_client.fragment.FragmentFentcai;
import com.drateto.bhwy_client.fragment.FragmentHome;
import com.drateto.bhwy_client.fragment.FragmentLibrary;
import com.drateto.bhwy_client.fragment.FragmentPay;
import com.drateto.bhwy_client.fragment.FragmentPlan;
import com.drateto.bhwy_client.fragment.FragmentWenjuan;
import com.drateto.bhwy_client.util.HttpServerAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

/** The main menu, school pages, portal pages, campus and leave (MainActivity, FragmentMenu and its screens). */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	private static MainActivity main(LoginActivity login) {
		// MainActivity is built from the very intent the login screen started, so it gets whatever
		// extras the login put there.
		return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
	}

	private static MainActivity main() {
		return main(TestSupport.login(TestSupport.USER, TestSupport.PASSWORD));
	}

	/** FragmentMenu's list; the fragment tag's id replaces lv_menu's id on its root view. */
	private static ListView menu(MainActivity main) {
		// The cast holds because the menu fragment's root view is the ListView itself.
		return (ListView) main.getFragmentManager().findFragmentById(R.id.fragment_menu).getView();
	}

	/** Chooses a menu entry and returns the screen then shown. */
	private static Fragment choose(MainActivity main, int position) {
		ListView menu = menu(main);
		// A freshly made row view is passed, with the position doubling as the row id.
		menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
		shadowOf(Looper.getMainLooper()).idle();
		return main.getFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** The page in the WebView finishes loading. */
	private static void finish(WebView web) {
		// Robolectric loads no pages, so the screen's WebViewClient is told directly that the last
		// loaded URL finished.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void menuEntriesShowTheirScreensAndTheLastLeaves() {
		LoginActivity login = TestSupport.login(TestSupport.USER, TestSupport.PASSWORD);
		MainActivity main = main(login);
		ListView menu = menu(main);
		// Row 3 (我的课程) starts checked, with FragmentHome shown.
		assertEquals(3, menu.getCheckedItemPosition());
		assertEquals(FragmentHome.class, main.getFragmentManager().findFragmentById(R.id.content_frame).getClass());

		String[] titles = { "学院介绍", "校园风采", "个人信息", "我的课程", "教学计划", "缴费查询", "常见问题", "退出登录" };
		Class<?>[] screens = { FragmentLibrary.class, FragmentFentcai.class, FragmentWenjuan.class, FragmentHome.class,
				FragmentPlan.class, FragmentPay.class, FragmentChangjian.class };
		assertEquals(titles.length, menu.getCount());
		for (int i = 0; i < titles.length; i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.tv_menu_title)).getText().toString());
			ImageView icon = row.findViewById(R.id.iv_menu_icon);
			// Icons are expected at consecutive resource ids, e.g. row 2 must use menu_icon_0 + 2.
			assertEquals(R.drawable.menu_icon_0 + i, shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		// screens has seven entries. Row 7, 退出登录, opens no screen and is checked at the end.
		for (int i = 0; i < screens.length; i++) {
			assertEquals(titles[i], screens[i], choose(main, i).getClass());
			assertEquals(i, menu.getCheckedItemPosition());
		}
		// the campus page with its pager
		View campus = choose(main, 1).getView();
		assertTrue(campus.findViewById(R.id.vp_fengcai) instanceof ViewPager);
		assertTrue(campus.isShown());
		// leaving closes the main screen; the login screen under it stays
		choose(main, 7);
		assertTrue(main.isFinishing());
		assertFalse(login.isFinishing());
	}

	@Test
	public void schoolPagesOpenUniversityActivityOnTheirPage() {
		MainActivity main = main();
		choose(main, 0);
		// Buttons and page names pair by index, e.g. btn_04 opens xyfc.html.
		int[] entries = { R.id.btn_01, R.id.btn_02, R.id.btn_03, R.id.btn_04, R.id.btn_05, R.id.btn_06 };
		String[] pages = { "bhjs", "xyjs", "wx", "xyfc", "hdjx", "lxwm" };
		for (int i = 0; i < entries.length; i++) {
			main.findViewById(entries[i]).performClick();
			Intent intent = shadowOf(main).getNextStartedActivity();
			String url = HttpServerAddress.SERVERURL + "/bhwy/weixin/apphtml/" + pages[i] + ".html";
			assertEquals(UniversityActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(url, intent.getStringExtra("url"));
			// Building UniversityActivity from that intent shows its WebView loading the url
			// extra.
			UniversityActivity page = Robolectric.buildActivity(UniversityActivity.class, intent).setup().get();
			assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_university)).getLastLoadedUrl());
		}
	}

	/** Robolectric's WebView, which also keeps what postUrl sends. */
	@Implements(WebView.class)
	public static class PostingWebView extends ShadowWebView {
		/**
		 * Holds "url body" from the latest postUrl and stays null until one is made.
		 */
		String posted;

		@Implementation
		protected void postUrl(String url, byte[] postData) {
			// The body is turned into text with the platform's default charset.
			posted = url + " " + new String(postData);
		}
	}

	@Test
	@Config(shadows = PostingWebView.class)
	public void portalPagesLogInThenShowTheirPage() {
		MainActivity main = main();
		String portal = "http://portal.example/bhwy/weixin/";
		// Each row holds the menu position, the WebView id and the progress bar id. pages[i] is
		// the page that screen loads after logging in.
		int[][] screens = { { 5, R.id.web_pay, R.id.pb_pay }, { 4, R.id.web_plan, R.id.pb_plan }, { 2, R.id.web_perinfo, R.id.pb_perinfo } };
		String[] pages = { "xfcx.jsp", "jxjhcx.jsp", "apphtml/grxx.jsp" };
		for (int i = 0; i < screens.length; i++) {
			choose(main, screens[i][0]);
			WebView web = main.findViewById(screens[i][1]);
			View progress = main.findViewById(screens[i][2]);
			// Before any page finishes, nothing has been loaded, only posted.
			assertEquals(null, shadowOf(web).getLastLoadedUrl());
			// The login form carries the first student's number and password with type=student.
			assertEquals(portal + "login.jsp login_id=20230001&input_password=123456&type=student", ((PostingWebView) Shadow.extract(web)).posted);
			// When the login post finishes, the screen loads its own page and keeps the WebView
			// hidden behind the progress bar.
			finish(web);
			assertEquals(portal + pages[i], shadowOf(web).getLastLoadedUrl());
			assertEquals(View.VISIBLE, progress.getVisibility());
			assertEquals(View.GONE, web.getVisibility());
			// When its own page finishes, the progress bar goes and the WebView shows. The URL is
			// unchanged, so no further load was made.
			finish(web);
			assertEquals(portal + pages[i], shadowOf(web).getLastLoadedUrl());
			assertEquals(View.GONE, progress.getVisibility());
			assertEquals(View.VISIBLE, web.getVisibility());
		}
		// The FAQ screen loads its page directly with no login post, and one finish hides its
		// progress bar.
		choose(main, 6);
		WebView faq = main.findViewById(R.id.web_changjian);
		assertEquals(portal + "cjwt/cjwt.html", shadowOf(faq).getLastLoadedUrl());
		assertEquals(View.VISIBLE, main.findViewById(R.id.pb_changjian).getVisibility());
		finish(faq);
		assertEquals(View.GONE, main.findViewById(R.id.pb_changjian).getVisibility());
	}
}
