/*
 * Exercises tab C of StudyActivity end to end: the paper list, opening a paper to do or review it,
 * handing in, failures while offline, slow question images, and each way back. Every test logs in,
 * builds StudyActivity and then its tab C group by hand. Children are read from the group's
 * LocalActivityManager by id: OlhomeworkActivity00 is the paper list, 01 the work screen and 02
 * the review screen. Children are looked up again after each action because the group replaces
 * them, and child() links each one back to the group so that code calling getParent() works.
 */
package com.drateto.bhwy_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.bhwy_client.util.ClientApplication;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The homework list, doing homework, reviewing homework, and back inside tab C. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {

	/** Logs in and opens the course's StudyActivity as CoursesAdapter does, then its tab C. */
	private static TabActivityC tabC(String user, String password, String electiveId) {
		LoginActivity login = TestSupport.login(user, password);
		Intent intent = new Intent(login, StudyActivity.class).putExtra("elective_id", electiveId).putExtra("btn_id", "btn2");
		// The built StudyActivity is passed on so that the same activity can host a fresh tab C
		// later.
		return tabC(Robolectric.buildActivity(StudyActivity.class, intent).setup().get());
	}

	private static TabActivityC tabC(StudyActivity study) {
		TestSupport.allowActivityGroups();
		// The tab spec's content intent is the one StudyActivity registered for tag C, so the
		// group starts as the real tab would.
		Intent intent = shadowOf(shadowOf(study.getTabHost()).getSpecByTag("C")).getContentAsIntent();
		TabActivityC group = Robolectric.buildActivity(TabActivityC.class, intent).setup().get();
		shadowOf(group).setParent(study);
		return group;
	}

	/** A child of the group; Robolectric's getParent() answers null for it unless told, a device answers the group. */
	private static Activity child(TabActivityC group, String id) {
		Activity child = group.getLocalActivityManager().getActivity(id);
		if (child != null) {
			// A null child, as after the group has removed it, is returned unchanged so callers
			// can assert that it is gone.
			shadowOf(child).setParent(group);
		}
		return child;
	}

	private static View shown(TabActivityC group) {
		return ((ViewGroup) group.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static ListView list(Activity child) {
		// The paper list and the question lists use different list ids.
		ListView lv = (ListView) child.findViewById(child instanceof OlhomeworkActivity00 ? R.id.lv_tab_03 : R.id.lv_home01);
		// Waits for the background load to lay out at least one row before callers read children.
		TestSupport.waitFor(() -> lv.getChildCount() > 0);
		return lv;
	}

	/** The row view the list's adapter keeps for the position (the footer is the last one). */
	private static View row(ListView lv, int position) {
		// A fresh view from the adapter also reaches rows below the visible area, which getChildAt
		// cannot.
		return lv.getAdapter().getView(position, null, lv);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Taps the row's radio buttons or check boxes in this order. */
	private static void tap(View row, int... ids) {
		for (int id : ids) {
			row.findViewById(id).performClick();
		}
	}


	@Test
	public void paperListShowsEndDatesAndTheButtonsThreeStates() {
		ListView lv = list(child(tabC(TestSupport.USER, TestSupport.PASSWORD, "7001"), "OlhomeworkActivity00"));
		// Expected rows are an open paper, a paper whose window has passed and a handed-in paper;
		// only the second button is not clickable.
		String[][] rows = { { "2099年12月", "31", "开始做作业" }, { "2020年06月", "30", "不是交作业时间" }, { "2099年12月", "31", "查看已交作业" } };
		assertEquals(3, lv.getCount());
		for (int i = 0; i < 3; i++) {
			View row = lv.getChildAt(i);
			assertEquals(rows[i][0], text(row, R.id.tv_home_item02));
			assertEquals(rows[i][1], text(row, R.id.tv_home_item03));
			assertEquals(rows[i][2], text(row, R.id.btn_homework));
			assertEquals(i != 1, row.findViewById(R.id.btn_homework).isClickable());
			assertEquals("高等数学", text(row, R.id.tv_home_item05));
		}
	}

	@Test
	public void homeworkThatCannotLoadStopsLoadingAndBackStillLeaves() {
		LoginActivity login = TestSupport.login(TestSupport.USER, TestSupport.PASSWORD);
		Intent intent = new Intent(login, StudyActivity.class).putExtra("elective_id", "7001").putExtra("btn_id", "btn2");
		StudyActivity study = Robolectric.buildActivity(StudyActivity.class, intent).setup().get();
		TabActivityC loaded = tabC(study);
		ListView lv = list(child(loaded, "OlhomeworkActivity00"));
		// Entry i names the child that button i opens: the first paper's work screen and the third
		// paper's review. The closed second paper opens nothing.
		String[] ids = { "OlhomeworkActivity01", null, "OlhomeworkActivity02" };
		for (int i : new int[] { 0, 2 }) {
			// With the network off, the click must still end with the child's progress bar hidden,
			// and the back key must then still leave that child.
			TestSupport.offline(() -> lv.getChildAt(i).findViewById(R.id.btn_homework).performClick(),
					() -> child(loaded, ids[i]).findViewById(R.id.pb_home01).getVisibility() == View.GONE);
			child(loaded, ids[i]).onBackPressed();
		}

		// A one-element array lets the lambda hand the new group back out.
		TabActivityC[] group = { null };
		// Rebuilding tab C offline must show the timeout toast and hide the list's progress bar,
		// and the back arrow must still finish StudyActivity.
		TestSupport.offline(() -> group[0] = tabC(study), () -> "网络超时！".equals(ShadowToast.getTextOfLatestToast()));
		Activity papers = child(group[0], "OlhomeworkActivity00");
		assertEquals(View.GONE, papers.findViewById(R.id.pb_tab_03).getVisibility());
		papers.findViewById(R.id.iv_back).performClick();
		assertTrue(study.isFinishing());
	}

	/** Asks the list's own image getter for a picture that a slow network serves after 1.5 s. */
	private static void imageArrivesWithoutHoldingTheScreen(ListView qs, String url) {
		// The getter field is read by reflection from the adapter that the ListView wraps in a
		// HeaderViewListAdapter, since the list has a footer.
		Html.ImageGetter getter = ReflectionHelpers.getField(((HeaderViewListAdapter) qs.getAdapter()).getWrappedAdapter(), "getter");
		long start = System.currentTimeMillis();
		Drawable image = getter.getDrawable(url);
		// The server answers after 1.5 s, so returning within 1 s shows that getDrawable does not
		// block the caller. The drawable only gains bounds once the bitmap arrives.
		assertTrue(System.currentTimeMillis() - start < 1000);
		TestSupport.waitFor(() -> image.getBounds().width() > 0);
	}

	@Test
	public void questionImagesLoadBehindTheScreenInWorkAndReview() throws Exception {
		byte[] png = Files.readAllBytes(Paths.get("stubs/course.png"));
		// Port 0 lets the system pick a free loopback port; every path is answered with the PNG
		// after the delay.
		HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		slow.createContext("/", exchange -> {
			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				// If the thread is interrupted while sleeping, the handler returns without
				// answering.
				return;
			}
			exchange.sendResponseHeaders(200, png.length);
			exchange.getResponseBody().write(png);
			exchange.close();
		});
		slow.start();
		try {
			String url = "http://127.0.0.1:" + slow.getAddress().getPort() + "/q.png";
			TabActivityC group = tabC(TestSupport.USER, TestSupport.PASSWORD, "7001");
			ListView lv = list(child(group, "OlhomeworkActivity00"));
			lv.getChildAt(2).findViewById(R.id.btn_homework).performClick();
			// Checked first in the review screen and then, after going back, in the work screen.
			imageArrivesWithoutHoldingTheScreen(list(child(group, "OlhomeworkActivity02")), url);
			child(group, "OlhomeworkActivity02").onBackPressed();
			lv.getChildAt(0).findViewById(R.id.btn_homework).performClick();
			imageArrivesWithoutHoldingTheScreen(list(child(group, "OlhomeworkActivity01")), url);
		} finally {
			// Stopping with delay 0 ends the server at once, even while a request is still
			// sleeping.
			slow.stop(0);
		}
	}

	@Test
	public void handInIsGradedSentAndItsReviewShowsTheScoreSent() {
		TabActivityC group = tabC(TestSupport.USER2, TestSupport.PASSWORD2, "7005");
		list(child(group, "OlhomeworkActivity00")).getChildAt(0).findViewById(R.id.btn_homework).performClick();
		Activity work = child(group, "OlhomeworkActivity01");
		assertSame(work.getWindow().getDecorView(), shown(group));
		ListView qs = list(work);
		// Rows 0, 3 and 6 are type headings, questions fill the rows between them, and row 9 is
		// the footer holding the hand-in button.
		assertEquals("单选题", text(row(qs, 0), R.id.tv_qs_class));
		assertEquals("多选题", text(row(qs, 3), R.id.tv_qs_class));
		assertEquals("判断题", text(row(qs, 6), R.id.tv_qs_class));
		tap(row(qs, 1), R.id.rb_qs_B); // right
		tap(row(qs, 2), R.id.rb_qs_A); // wrong
		tap(row(qs, 4), R.id.cb_qs_A, R.id.cb_qs_B); // wrong: A|B|D
		// C is tapped twice and ends unchecked, leaving A, B and E; the tap order must not change
		// the saved answer.
		tap(row(qs, 5), R.id.cb_qs_C, R.id.cb_qs_E, R.id.cb_qs_B, R.id.cb_qs_A, R.id.cb_qs_C); // right: A|B|E
		tap(row(qs, 7), R.id.rb_qs_false); // right
		tap(row(qs, 8), R.id.rb_qs_false); // wrong

		row(qs, 9).findViewById(R.id.btn_qs_handin).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Handing in asks for confirmation first, and only the positive button sends the answers.
		assertEquals("提交后将不能修改，确认提交吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Sending finishes in the background, so the test waits for the toast before checking it.
		TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("恭喜您，作业提交成功!", ShadowToast.getTextOfLatestToast());
		// After a successful hand-in the button hides, so the paper cannot be sent twice.
		assertEquals(View.GONE, row(qs, 9).findViewById(R.id.btn_qs_handin).getVisibility());

		// A new tab C on the same StudyActivity reloads the list, and its first paper now offers a
		// review.
		group = tabC((StudyActivity) group.getParent());
		View button = list(child(group, "OlhomeworkActivity00")).getChildAt(0).findViewById(R.id.btn_homework);
		assertEquals("查看已交作业", ((TextView) button).getText().toString());
		button.performClick();
		ListView look = list(child(group, "OlhomeworkActivity02"));
		// Indexed by row position; heading rows hold empty strings, and judgement answers show as
		// words.
		String[] given = { "", "B", "A", "", "AB", "ABE", "", "错误", "错误" };
		for (int i : new int[] { 1, 2, 4, 5, 7, 8 }) {
			assertEquals("您的答案：" + given[i], text(row(look, i), R.id.tv_qs_uanswer));
		}
		// Three of the six answers are right, so a score of 30.0 means 10 points for each right
		// answer.
		assertEquals("本组习题共6道题，您的得分为30.0分", text(row(look, 9), R.id.tv_qs_totalscore));
	}

	@Test
	public void cancelledOrRefusedHandInKeepsTheSubmitButton() {
		TabActivityC group = tabC(TestSupport.USER2, TestSupport.PASSWORD2, "7005");
		list(child(group, "OlhomeworkActivity00")).getChildAt(2).findViewById(R.id.btn_homework).performClick();
		Activity work = child(group, "OlhomeworkActivity01");
		ListView qs = list(work);
		View submit = row(qs, qs.getCount() - 1).findViewById(R.id.btn_qs_handin);
		submit.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idles the main looper so that any work queued by the cancel runs before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, submit.getVisibility());
		// Cancelling sends nothing, so no toast may appear.
		assertNull(ShadowToast.getLatestToast());

		// a student the server does not know: it answers 0
		((ClientApplication) work.getApplication()).getStuEntity().setId("0");
		submit.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("对不起，服务器忙，请稍后再试!", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, submit.getVisibility());
	}

	@Test
	public void reviewShowsRightAndGivenAnswersAndBackPopsToTheListThenClosesStudy() {
		TabActivityC group = tabC(TestSupport.USER, TestSupport.PASSWORD, "7001");
		Activity papers = child(group, "OlhomeworkActivity00");
		ListView lv = list(papers);
		lv.getChildAt(2).findViewById(R.id.btn_homework).performClick();
		Activity review = child(group, "OlhomeworkActivity02");
		ListView look = list(review);
		// Question rows sit at positions 1, 3 and 5 between the headings, so row 2*i+1 is the i-th
		// question and row 6 is the footer.
		String[][] rows = { { "B", "B" }, { "ABD", "AB" }, { "错误", "错误" } };
		for (int i = 0; i < 3; i++) {
			View row = row(look, 2 * i + 1);
			assertEquals("正确答案：" + rows[i][0], text(row, R.id.tv_qs_answer));
			assertEquals("您的答案：" + rows[i][1], text(row, R.id.tv_qs_uanswer));
		}
		assertEquals("本组习题共3道题，您的得分为20.0分", text(row(look, 6), R.id.tv_qs_totalscore));

		// Back from the review must remove it and show the paper list again; the same must hold
		// for the back arrow on the work screen.
		review.onBackPressed();
		assertNull(child(group, "OlhomeworkActivity02"));
		assertSame(papers.getWindow().getDecorView(), shown(group));
		lv.getChildAt(0).findViewById(R.id.btn_homework).performClick();
		child(group, "OlhomeworkActivity01").findViewById(R.id.iv_back).performClick();
		assertNull(child(group, "OlhomeworkActivity01"));
		assertSame(papers.getWindow().getDecorView(), shown(group));
		papers.findViewById(R.id.iv_back).performClick();
		// The back arrow at the root of the tab finishes StudyActivity, the group's parent.
		assertTrue(group.getParent().isFinishing());
	}
}
