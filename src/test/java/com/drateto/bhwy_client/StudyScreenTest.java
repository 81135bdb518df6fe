/*
 * Tests StudyActivity's tabs, the TabActivityA course page and ProgressTools' rounding. study()
 * logs in, builds MainActivity, taps one control on the first row of lv_home and builds
 * StudyActivity from the intent that starts. tab() reads the intent behind a tab spec so a tab's
 * activity can be built on its own. The course page's percentages are recomputed from the counts
 * stored on the current course in ClientApplication, with ProgressTools' truncate-and-cap rule.
 */
package com.drateto.bhwy_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.drateto.bhwy_client.entity.CourseElectiveEntity;
import com.drateto.bhwy_client.tools.ProgressTools;
import com.drateto.bhwy_client.util.ClientApplication;
import com.drateto.bhwy_client.util.HttpServerAddress;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The study screen and course info, and the progress rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class StudyScreenTest {

	/** Logs in as the first student and builds StudyActivity from the intent a control of a 我的课程 row starts. */
	private static StudyActivity study(int control) {
		LoginActivity login = TestSupport.login(TestSupport.USER, TestSupport.PASSWORD);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		ListView courses = main.findViewById(R.id.lv_home);
		// A fresh view for row 0 is built and one of its controls clicked. Which control it is
		// decides the tab StudyActivity opens on.
		courses.getAdapter().getView(0, null, courses).findViewById(control).performClick();
		return Robolectric.buildActivity(StudyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private static Intent tab(StudyActivity study, String tag) {
		// The intent is only read, not started, so each tab activity can be built directly.
		return shadowOf(shadowOf(study.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void tappedControlChoosesTheFirstTabAndFooterButtonsSwitchTabs() {
		StudyActivity study = study(R.id.iv_course_02);
		TabHost tabs = study.getTabHost();
		// The iv_course_02 control opens on tab C, with the third footer button checked to match.
		assertEquals("C", tabs.getCurrentTabTag());
		assertTrue(((RadioButton) study.findViewById(R.id.radiobtn_foot03)).isChecked());
		int[] foot = { R.id.radiobtn_foot01, R.id.radiobtn_foot02, R.id.radiobtn_foot03, R.id.radiobtn_foot04, R.id.radiobtn_foot05 };
		Class<?>[] pages = { TabActivityA.class, TabActivityB.class, TabActivityC.class, TabActivityD.class, TabActivityE.class };
		for (int i = 0; i < 5; i++) {
			// Footer button i selects tag "ABCDE"[i], whose content is pages[i].
			String tag = "ABCDE".substring(i, i + 1);
			assertEquals(pages[i].getName(), tab(study, tag).getComponent().getClassName());
			study.findViewById(foot[i]).performClick();
			assertEquals(tag, tabs.getCurrentTabTag());
		}
	}

	@Test
	public void courseInfoShowsTheCourseItsPictureAndProgress() {
		StudyActivity study = study(R.id.iv_course);
		// TabActivityA is built straight from tab A's intent rather than through the TabHost.
		TabActivityA info = Robolectric.buildActivity(TabActivityA.class, tab(study, "A")).setup().get();
		assertEquals("高等数学", text(info, R.id.tv_coursename));
		assertEquals("高等数学", text(info, R.id.tv_courseinfo_01));
		assertEquals("教师：王建国", text(info, R.id.tv_courseinfo_02));
		assertEquals("学期：2026年春季学期", text(info, R.id.tv_courseinfo_03));
		assertEquals("学分：4学分", text(info, R.id.tv_courseinfo_04));
		assertEquals("学时：64学时", text(info, R.id.tv_courseinfo_05));
		// counts as the server gave them at login: views of 12, papers handed in of 4, questions asked of 3
		CourseElectiveEntity course = ((ClientApplication) info.getApplication()).getCourse_now();
		String[] counts = { course.getUsual_score_viewlevel(), course.getHomework_num(), course.getQuestion_num() };
		int[] totals = { 12, 4, 3 }, percents = { R.id.tv_04, R.id.tv_05, R.id.tv_06 };
		int[] bars = { R.id.pb_courseinfo_01, R.id.pb_courseinfo_02, R.id.pb_courseinfo_03 };
		for (int i = 0; i < 3; i++) {
			// Integer division truncates and the cap keeps overshoot at 100, e.g. 5 views of 12
			// give 500 / 12 = 41, shown as "41%".
			int percent = Math.min(100, Integer.parseInt(counts[i]) * 100 / totals[i]);
			assertEquals(percent + "%", text(info, percents[i]));
			assertEquals(percent, ((ProgressBar) info.findViewById(bars[i])).getProgress());
		}
		// the picture shown is the one ImageLoader fetched from the server
		String url = HttpServerAddress.SERVERURL + "/entity/courseware_img/course.png_";
		ImageView picture = info.findViewById(R.id.iv_courseinfo);
		var cache = ImageLoader.getInstance().getMemoryCache();
		// The comparison is by identity: the bitmap shown must be the cached object itself, loaded
		// asynchronously, hence the wait.
		TestSupport.waitFor(() -> cache.keys().stream().anyMatch(key -> key.startsWith(url)
				&& cache.get(key) == ((BitmapDrawable) picture.getDrawable()).getBitmap()));
	}

	@Test
	public void progressBucketsRoundDownToTenthsAndPercentagesCapAtHundred() {
		ProgressTools tools = new ProgressTools();
		// mathProgressImage(prefix, total, done) appends done/total in tenths as two digits, e.g.
		// 3 of 10 gives "p30" and 10 of 10 gives "p100".
		for (int i = 0; i <= 10; i++) {
			assertEquals(String.format("p%02d", i * 10), tools.mathProgressImage("p", 10, i));
		}
		// 39 of 100 rounds down to "p30", and 395 of 1000 to "p40".
		assertEquals("p30", tools.mathProgressImage("p", 100, 39));
		assertEquals("p40", tools.mathProgressImage("p", 1000, 395));
		// 13 of 12 caps at 100 rather than giving 108.
		assertEquals("home_kejian_100", tools.mathProgressImage("home_kejian_", 12, 13));
		// 1 of 3 truncates 33.3 to 33, and 13 of 12 caps at 100.
		assertEquals(33, ProgressTools.mathProgressNum(1, 3));
		assertEquals(100, ProgressTools.mathProgressNum(13, 12));
	}
}
