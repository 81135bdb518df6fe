/*
 * Opens a course's guidance list inside tab E of StudyActivity and checks its rows, the detail
 * screen it pushes into the tab's activity group, and each way back to the list. The static
 * TabActivityE.activity_group swaps child windows in its content frame, so shown() reads whichever
 * child's decor view the group displays at that moment.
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
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Guidance, and back inside tab E. */
@RunWith(RobolectricTestRunner.class)
public class GuidanceTest {

	/** Logs in, opens the course's StudyActivity as CoursesAdapter does, then its tab E; returns the guidance list. */
	private static DlHomeworkActivity00 guidance(String electiveId) {
		LoginActivity login = TestSupport.login(TestSupport.USER, TestSupport.PASSWORD);
		Intent intent = new Intent(login, StudyActivity.class).putExtra("elective_id", electiveId).putExtra("btn_id", "btn0");
		StudyActivity study = Robolectric.buildActivity(StudyActivity.class, intent).setup().get();
		TestSupport.allowActivityGroups();
		intent = shadowOf(shadowOf(study.getTabHost()).getSpecByTag("E")).getContentAsIntent();
		TabActivityE group = Robolectric.buildActivity(TabActivityE.class, intent).setup().get();
		// Robolectric does not link the tab content to StudyActivity on its own, so the parent is
		// set by hand.
		shadowOf(group).setParent(study);
		return (DlHomeworkActivity00) group.getLocalActivityManager().getActivity("DlHomeworkActivity00");
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static View shown() {
		// The group's content frame holds one child, the decor view of the activity currently on
		// show.
		return ((ViewGroup) TabActivityE.activity_group.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void listOpensTheDetailAndEachBackReturnsToTheList() {
		DlHomeworkActivity00 list = guidance("7001");
		ListView lv = (ListView) list.findViewById(R.id.lv_tab_05);
		// Rows arrive from a background load, so the test waits for the first child before
		// counting.
		TestSupport.waitFor(() -> lv.getChildCount() > 0);
		assertEquals(2, lv.getCount());
		assertEquals(View.GONE, list.findViewById(R.id.tv_tab_05).getVisibility());
		View row = lv.getChildAt(1);
		assertEquals("第二章学习指导", ((TextView) row.findViewById(R.id.tv_home_item05)).getText().toString());
		assertEquals("2026年03月", ((TextView) row.findViewById(R.id.tv_home_item02)).getText().toString());
		assertEquals("16", ((TextView) row.findViewById(R.id.tv_home_item03)).getText().toString());

		// Three ways back are tried in turn: the back arrow, the detail's own button, and 0
		// standing for the system back key.
		for (int back : new int[] { R.id.iv_back, R.id.btn_dlwork01, 0 }) {
			lv.performItemClick(row, 1, 1);
			Activity detail = TabActivityE.activity_group.getLocalActivityManager().getActivity("DlHomeworkActivity01");
			assertSame(detail.getWindow().getDecorView(), shown());
			assertEquals("2026年春季学期", text(detail, R.id.tv_dlwork01));
			assertEquals("第二章学习指导", text(detail, R.id.tv_dlwork02));
			assertTrue(text(detail, R.id.tv_dlwork03).startsWith("本章重点：导数的定义与求导法则。"));
			if (back == 0) {
				detail.onBackPressed();
			} else {
				detail.findViewById(back).performClick();
			}
			// Going back must remove the detail activity from the group, not merely hide it, and
			// put the list's window back on show.
			assertNull(TabActivityE.activity_group.getLocalActivityManager().getActivity("DlHomeworkActivity01"));
			assertSame(list.getWindow().getDecorView(), shown());
		}
		// at the root the back key finishes the list, which on a device finishes the group and StudyActivity
		list.onBackPressed();
		assertTrue(list.isFinishing());
	}

	@Test
	public void noDataShowsWhenTheCourseHasNoGuidance() {
		DlHomeworkActivity00 list = guidance("7002");
		// With no guidance, the empty-text view becomes visible once loading finishes, and the
		// list stays empty.
		TestSupport.waitFor(() -> list.findViewById(R.id.tv_tab_05).getVisibility() == View.VISIBLE);
		assertEquals("暂无数据", text(list, R.id.tv_tab_05));
		assertEquals(0, ((ListView) list.findViewById(R.id.lv_tab_05)).getCount());
	}
}
