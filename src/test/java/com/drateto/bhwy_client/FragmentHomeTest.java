/*
 * Drives the home screen under Robolectric after a login through TestSupport. It checks three
 * things: the first term's course rows with their picture and three progress icons, the term
 * pop-up that swaps the list, and the pad layout that shows a grid in place of the list. Each test
 * builds its own MainActivity from the intent the login screen started, so the home screen opens
 * with the logged-in user's courses.
 */
package com.drateto.bhwy_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drateto.bhwy_client.entity.CourseElectiveEntity;
import com.drateto.bhwy_client.util.ClientApplication;
import com.drateto.bhwy_client.util.HttpServerAddress;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My courses (FragmentHome, CoursesAdapter). */
@RunWith(RobolectricTestRunner.class)
public class FragmentHomeTest {

	/**
	 * Logs in with the test account and replays the intent the login screen queued, so
	 * MainActivity runs its full create, start and resume cycle as it would after a real login.
	 */
	private static MainActivity main() {
		Intent next = shadowOf(TestSupport.login(TestSupport.USER, TestSupport.PASSWORD)).getNextStartedActivity();
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Joins the names of every adapter item, each followed by ';', so two courses give "A;B;". It
	 * takes AbsListView so the same helper serves the phone ListView and the pad GridView.
	 */
	private static String names(AbsListView list) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			names.append(((CourseElectiveEntity) list.getItemAtPosition(i)).getCourse_name()).append(';');
		}
		return names.toString();
	}

	/** The icon's drawable is front + the count's share of total rounded down to tenths, 100 at most. */
	private static void assertIcon(View row, int id, String front, String count, int total) {
		// Worked example: count 5 of total 12 gives 5*10/12 = 4 by integer division, so the bucket
		// is 40. A count above the total is clamped to 10, giving 100. Bucket 0 maps to the
		// resource suffix "00" rather than "0".
		int bucket = Math.min(10, Integer.parseInt(count) * 10 / total) * 10;
		int expected = row.getResources().getIdentifier(front + (bucket == 0 ? "00" : bucket), "drawable", "com.drateto.bhwy_client");
		Drawable icon = ((ImageView) row.findViewById(id)).getDrawable();
		// The shadow records which resource id built the drawable; the message names the expected
		// bucket so a failure shows which icon was wrong.
		assertEquals(front + bucket, expected, shadowOf(icon).getCreatedFromResId());
	}

	@Test
	public void showsFirstTermCoursesWithPictureAndProgressAndOpensStudy() {
		MainActivity main = main();
		assertEquals("2026年春季学期", text(main.findViewById(R.id.content_frame), R.id.tv2_home));
		ListView list = main.findViewById(R.id.lv_home);
		assertEquals("高等数学;计算机网络;", names(list));
		// Rows are read with getChildAt, which relies on every course row being laid out on screen
		// after setup.
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getChildAt(i);
			CourseElectiveEntity course = (CourseElectiveEntity) list.getItemAtPosition(i);
			assertEquals(course.getCourse_name(), text(row, R.id.tv_course));
			// The totals 12, 4 and 3 are the denominators each icon kind is expected to use when
			// the adapter picks its drawable.
			assertIcon(row, R.id.iv_course_01, "home_kejian_", course.getUsual_score_viewlevel(), 12);
			assertIcon(row, R.id.iv_course_02, "home_xianshang_", course.getHomework_num(), 4);
			assertIcon(row, R.id.iv_course_03, "home_zaixian_", course.getQuestion_num(), 3);
		}
		// the picture shown is the bitmap that ImageLoader decoded from the stand-in's course picture
		ImageView picture = list.getChildAt(0).findViewById(R.id.iv_course);
		String url = HttpServerAddress.SERVERURL + "/entity/courseware_img/course.png";
		// The picture loads in the background, so the test polls until the view shows a bitmap
		// that is also in ImageLoader's memory cache for that URL. This proves the bitmap came
		// from the loader and not from a placeholder.
		TestSupport.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
				&& MemoryCacheUtil.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache())
						.contains(((BitmapDrawable) picture.getDrawable()).getBitmap()));

		// Each of the four views on the first row opens StudyActivity. The btn_id extra carries
		// the control's position, from btn0 for the picture to btn3 for the third icon.
		int[] controls = { R.id.iv_course, R.id.iv_course_01, R.id.iv_course_02, R.id.iv_course_03 };
		for (int i = 0; i < controls.length; i++) {
			list.getChildAt(0).findViewById(controls[i]).performClick();
			Intent study = shadowOf(main).getNextStartedActivity();
			assertEquals(StudyActivity.class.getName(), study.getComponent().getClassName());
			assertEquals("7001", study.getStringExtra("elective_id"));
			assertEquals("btn" + i, study.getStringExtra("btn_id"));
		}
	}

	@Test
	public void termPopupListsTermsAndSwitchesTheList() {
		MainActivity main = main();
		main.findViewById(R.id.iv1_home).performClick();
		// The pop-up is fetched from the application shadow, which tracks the latest PopupWindow
		// shown.
		PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView terms = popup.getContentView().findViewById(R.id.lv_popwindow);
		assertEquals(2, terms.getCount());
		// Rows are built directly from the adapter, so the check does not depend on the pop-up
		// list having laid out its children.
		assertEquals("2026年春季学期", text(terms.getAdapter().getView(0, null, terms), R.id.tv_popwindow));
		assertEquals("2025年秋季学期", text(terms.getAdapter().getView(1, null, terms), R.id.tv_popwindow));

		// Choosing position 1 must close the pop-up, change the term label and reload the list
		// with that term's courses.
		terms.performItemClick(null, 1, 1);
		assertFalse(popup.isShowing());
		assertEquals("2025年秋季学期", text(main.findViewById(R.id.content_frame), R.id.tv2_home));
		assertEquals("大学英语;", names((ListView) main.findViewById(R.id.lv_home)));

		// a second tap on the switch closes the pop-up without choosing
		main.findViewById(R.id.iv1_home).performClick();
		popup = shadowOf(main.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		main.findViewById(R.id.iv1_home).performClick();
		assertFalse(popup.isShowing());
	}

	@Test
	public void padUsesPadLoginAndCourseGrid() {
		((ClientApplication) RuntimeEnvironment.getApplication()).setAndroid_type("PAD");
		LoginActivity login = TestSupport.login(TestSupport.USER, TestSupport.PASSWORD);
		View form = (View) login.findViewById(R.id.edit_username).getParent();
		// The pad login form is 480dp wide; converting with the density keeps the check valid at
		// any configured screen density.
		assertEquals(Math.round(480 * login.getResources().getDisplayMetrics().density), form.getLayoutParams().width);

		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		// The phone list is absent in the pad layout and the grid takes its place.
		assertNull(main.findViewById(R.id.lv_home));
		GridView grid = main.findViewById(R.id.gv_home);
		assertEquals("高等数学;计算机网络;", names(grid));
		View cell = grid.getChildAt(1);
		assertEquals("计算机网络", text(cell, R.id.tv_course));
		// the pad cell has the picture on top, directly in the card
		assertTrue(cell.findViewById(R.id.iv_course).getParent() == cell);
		// Tapping the second cell's third icon must open study for that cell's own course, not the
		// first one.
		cell.findViewById(R.id.iv_course_03).performClick();
		assertEquals("7002", shadowOf(main).getNextStartedActivity().getStringExtra("elective_id"));
	}
}
