/*
 * Robolectric tests of tab D. Each test logs in, builds StudyActivity and then the tab's activity
 * group, whose children are looked up by the ids AnswerActivity00, 01 and 02. The first test walks
 * from the question list to the answers and the ask screen. It checks which child's decor view the
 * group shows and that back removes that child. The second test checks that asking rejects an
 * empty field, then posts a question. It then loads the tab again to find the new question at the
 * top.
 */
package com.drateto.bhwy_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The questions list and asking (tab D), with back inside the tab. */
@RunWith(RobolectricTestRunner.class)
public class AnswerActivityTest {

	/** Logs in, opens the course's StudyActivity as CoursesAdapter does, then tab D; waits for the question list. */
	private static TabActivityD openTabD(String user, String password, String electiveId) {
		LoginActivity login = TestSupport.login(user, password);
		// StudyActivity is built from an intent carrying the same two extras the course list
		// passes, elective_id and btn_id.
		Intent intent = new Intent(login, StudyActivity.class).putExtra("elective_id", electiveId).putExtra("btn_id", "btn3");
		StudyActivity study = Robolectric.buildActivity(StudyActivity.class, intent).setup().get();
		TestSupport.allowActivityGroups();
		// The group is built from the content intent of the TabHost spec tagged D. Its parent is
		// then set to the StudyActivity, as a TabHost would do, so that back at the tab's root can
		// reach and finish that StudyActivity.
		TabActivityD group = Robolectric.buildActivity(TabActivityD.class,
				shadowOf(shadowOf(study.getTabHost()).getSpecByTag("D")).getContentAsIntent()).setup().get();
		shadowOf(group).setParent(study);
		// AnswerActivity00 sets an adapter on lv_tab_04 only once its load is done, so the method
		// waits for it before returning.
		ListView lv = child(group, "AnswerActivity00").findViewById(R.id.lv_tab_04);
		TestSupport.waitFor(() -> lv.getAdapter() != null);
		return group;
	}

	private static Activity child(TabActivityD group, String id) {
		return group.getLocalActivityManager().getActivity(id);
	}

	/** The view the group shows now. */
	private static View shown(TabActivityD group) {
		// The content frame holds the decor view of the child the group shows, so assertSame
		// against a child's decor view tells which child is on screen.
		return ((ViewGroup) group.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The texts of the given views in row i of the list. */
	private static String row(ListView lv, int i, int... ids) {
		// Each row is built afresh with no convertView, and the texts are joined with a trailing
		// bar; for example, two ids with texts x and y give "x|y|".
		View v = lv.getAdapter().getView(i, null, lv);
		StringBuilder s = new StringBuilder();
		for (int id : ids) {
			s.append(((TextView) v.findViewById(id)).getText()).append('|');
		}
		return s.toString();
	}

	@Test
	public void listsQuestionsOpensAnswersAndAskAndGoesBackAtEachStep() {
		TabActivityD group = openTabD(TestSupport.USER, TestSupport.PASSWORD, "7001");
		Activity list = child(group, "AnswerActivity00");
		ListView lv = list.findViewById(R.id.lv_tab_04);
		assertEquals(2, lv.getAdapter().getCount());
		int[] ids = { R.id.tv_wenti3, R.id.tv_wenti1, R.id.tv_wenti2, R.id.tv_wenti5 };
		assertEquals("作业001第4题的思路|张三|2026-03-12 21:40:00|无|", row(lv, 0, ids));
		assertEquals("极限的ε-δ定义怎么理解？|张三|2026-03-05 20:15:00|王建国|", row(lv, 1, ids));

		// Clicking row 1 opens its answers as the child AnswerActivity01 in the same group, titled
		// with that row's question.
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
		Activity answers = child(group, "AnswerActivity01");
		assertSame(answers.getWindow().getDecorView(), shown(group));
		assertEquals("极限的ε-δ定义怎么理解？", ((TextView) answers.findViewById(R.id.tv_answer01_title)).getText().toString());
		ListView la = answers.findViewById(R.id.lv_answer01);
		TestSupport.waitFor(() -> la.getAdapter() != null);
		assertEquals(2, la.getAdapter().getCount());
		int[] aids = { R.id.tv_answer1, R.id.tv_answer2, R.id.tv_answer3 };
		assertEquals("刘洋|2026-03-06 14:30:00|例如 f(x)=2x 在 x→1 时极限为 2：对任意ε，取δ=ε/2 即可。|", row(la, 1, aids));
		answers.findViewById(R.id.iv_back).performClick();
		// Back removes the child from the local activity manager, so a lookup by its id gives null
		// and the list's view is shown again.
		assertNull(child(group, "AnswerActivity01"));
		assertSame(list.getWindow().getDecorView(), shown(group));

		list.findViewById(R.id.btn_answer00).performClick();
		Activity ask = child(group, "AnswerActivity02");
		assertSame(ask.getWindow().getDecorView(), shown(group));
		// The back key on the ask screen has the same effect as the back control on the answers
		// screen.
		ask.onBackPressed();
		assertNull(child(group, "AnswerActivity02"));
		assertSame(list.getWindow().getDecorView(), shown(group));

		// Back on the list, the root of the tab, finishes the StudyActivity that holds the group.
		list.findViewById(R.id.iv_back).performClick();
		assertTrue(group.getParent().isFinishing());
	}

	@Test
	public void askNeedsTitleAndBodyThenPostsAndTheListShowsIt() {
		TabActivityD group = openTabD(TestSupport.USER2, TestSupport.PASSWORD2, "7006");
		int before = ((ListView) child(group, "AnswerActivity00").findViewById(R.id.lv_tab_04)).getAdapter().getCount();
		child(group, "AnswerActivity00").findViewById(R.id.btn_answer00).performClick();
		Activity ask = child(group, "AnswerActivity02");
		EditText title = ask.findViewById(R.id.et_answer01), body = ask.findViewById(R.id.et_answer02);
		TextView send = ask.findViewById(R.id.btn_answer01);
		// Each pair leaves one field empty. The send button then keeps its label 提交 and a toast
		// asks for both fields. The toast is reset before each round so that the next check reads
		// a fresh one.
		String[][] empty = { { "子网掩码", "" }, { "", "怎么算？" } };
		for (String[] e : empty) {
			title.setText(e[0]);
			body.setText(e[1]);
			send.performClick();
			assertEquals("问题和内容不能为空,请填写后再试!", ShadowToast.getTextOfLatestToast());
			assertEquals("提交", send.getText().toString());
			ShadowToast.reset();
		}

		title.setText("子网掩码怎么算？");
		body.setText("255.255.255.192 对应几个主机？");
		send.performClick();
		// A valid post switches the label to 提交中... while it runs. The test waits for the result
		// toast, and the button is clickable again afterwards.
		assertEquals("提交中...", send.getText().toString());
		TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("问题提交成功,请耐心等待!", ShadowToast.getTextOfLatestToast());
		assertTrue(send.isClickable());

		// A fresh load of tab D reads the list again. It has one row more than before, with the
		// new question first and 无 in its last column.
		ListView lv = child(openTabD(TestSupport.USER2, TestSupport.PASSWORD2, "7006"), "AnswerActivity00").findViewById(R.id.lv_tab_04);
		assertEquals(before + 1, lv.getAdapter().getCount());
		assertEquals("子网掩码怎么算？|李四|无|", row(lv, 0, R.id.tv_wenti3, R.id.tv_wenti1, R.id.tv_wenti5));
	}
}
