/*
 * Robolectric tests of tab B's courseware list and of VideoActivity. Each test logs in, opens a
 * course from MainActivity into StudyActivity and builds TabActivityB with its KejianActivity00.
 * The lesson list shows progress from play history saved through Dao. Starting a lesson asks first
 * when the network is not Wi-Fi, and it raises a per-elective counter that plays() reads back from
 * the server. VideoActivity plays a 100 s clip registered with ShadowMediaPlayer, and its clock
 * moves only as the main looper is advanced. Saving on back is checked by reloading the list.
 */
package com.drateto.bhwy_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drateto.bhwy_client.database_manager.Dao;
import com.drateto.bhwy_client.entity.LoreInfoEntity;
import com.drateto.bhwy_client.entity.PlayProEntity;
import com.drateto.bhwy_client.util.HttpServerAddress;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.TimeZone;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Courseware and watching a lesson, and back at the root of tab B. */
@RunWith(RobolectricTestRunner.class)
public class CoursewareTest {

	/**
	 * The default zone is captured when the test instance is made, so that restoreZone can put it
	 * back for later tests.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	/** mm:ss of a played time must not shift with a half-hour zone offset. */
	@Before
	public void halfHourZone() {
		// Asia/Kolkata is UTC+5:30. Formatting a millisecond count as a time of day in this zone
		// would turn 50 000 ms into 30:50 rather than 00:50, so the mm:ss checks below would catch
		// that.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/** Logs in and builds StudyActivity from the intent the courseware control of a 我的课程 row starts. */
	private static StudyActivity study(String user, String password, int row) {
		LoginActivity login = TestSupport.login(user, password);
		// The login screen's next started intent opens MainActivity, whose lv_home lists the
		// courses.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		ListView courses = main.findViewById(R.id.lv_home);
		// Clicking iv_course_01 in the chosen row starts StudyActivity, and that intent is read
		// back from MainActivity.
		courses.getAdapter().getView(row, null, courses).findViewById(R.id.iv_course_01).performClick();
		return Robolectric.buildActivity(StudyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** Starts tab B as its TabHost would (parents set as on a device) and waits until the lessons are loaded. */
	private static KejianActivity00 courseware(StudyActivity study) {
		TestSupport.allowActivityGroups();
		TabActivityB group = Robolectric.buildActivity(TabActivityB.class,
				shadowOf(shadowOf(study.getTabHost()).getSpecByTag("B")).getContentAsIntent()).setup().get();
		shadowOf(group).setParent(study);
		KejianActivity00 kejian = (KejianActivity00) group.getLocalActivityManager().getActivity("KejianActivity00");
		// The lesson list's parent is set as well, since its back control and its starts are
		// checked through the group and the StudyActivity.
		shadowOf(kejian).setParent(group);
		// The progress bar pb_tab_02 goes away only when loading has ended, whether or not there
		// are lessons.
		TestSupport.waitFor(() -> kejian.findViewById(R.id.pb_tab_02).getVisibility() == View.GONE);
		return kejian;
	}

	private static ExpandableListAdapter lessons(KejianActivity00 kejian) {
		return ((ExpandableListView) kejian.findViewById(R.id.elv_kejian1)).getExpandableListAdapter();
	}

	private static View lesson(KejianActivity00 kejian, int group, int child) {
		return lessons(kejian).getChildView(group, child, false, null, kejian.findViewById(R.id.elv_kejian1));
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static int icon(View view, int id) {
		// getCreatedFromResId gives the drawable resource the image came from, to compare with
		// R.drawable ids.
		return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** The stand-in's usual_score_viewlevel of the second student in 高等数学 (teachclass 3101). */
	private static int plays() throws Exception {
		// Posts student_id=1002 and reads a JSON array of electives. The value returned rises
		// after a lesson is started, which is how the tests see that a play was reported.
		HttpURLConnection c = (HttpURLConnection) new URL(HttpServerAddress.SERVERURL + "/getCourseElectiveServlet").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write("student_id=1002".getBytes(StandardCharsets.UTF_8));
		JSONArray electives = new JSONArray(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
		// The loop has no bound. If no entry has teachclass_id 3101, getJSONObject throws once it
		// passes the end of the array.
		for (int i = 0;; i++) {
			if ("3101".equals(electives.getJSONObject(i).getString("teachclass_id"))) {
				return electives.getJSONObject(i).getInt("usual_score_viewlevel");
			}
		}
	}

	/** Builds VideoActivity from the intent with a 100 s clip, creates its surface and waits until it shows the time played. */
	private static VideoActivity play(Intent intent) {
		// The clip's link gets a duration of 100 000 ms and no preparation delay, which the screen
		// shows as 01:40.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getStringExtra("video_link")),
				new ShadowMediaPlayer.MediaInfo(100000, 0));
		VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) video.findViewById(R.id.serface_video)).getFakeSurfaceHolder();
		// Robolectric creates no real surface, so each callback the activity registered is called
		// by hand to let playback start.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		TextView time = video.findViewById(R.id.tv_video);
		TestSupport.waitFor(() -> !time.getText().toString().equals("00:00/00:00")); // the first refresh while playing
		return video;
	}

	private static void tick(long ms) {
		// Advancing the main looper's clock runs posted refreshes and moves the shadow player's
		// position forward by the same time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static void seek(Activity video, int progress) {
		SeekBar bar = video.findViewById(R.id.seekbar_video);
		// The progress is a share of the clip: 50 of a 100 s clip is 00:50 and 80 is 01:20. The
		// listener's stop call is what a finished drag would send, and the tick lets the next
		// refresh show the new time.
		bar.setProgress(progress);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		tick(300);
	}

	@Test
	public void listsLessonsWithSavedProgressAndPlaysOnMobileDataAfterAsking() throws Exception {
		StudyActivity study = study(TestSupport.USER2, TestSupport.PASSWORD2, 0);
		// Saved history for lesson 2202 of 90 000 of 180 000 ms should appear as 01:30 with 90 000
		// / 180 000 = 50.0%.
		LoreInfoEntity seen = new LoreInfoEntity();
		seen.setId("2202");
		PlayProEntity progress = new PlayProEntity();
		progress.setPlay_time(90000);
		progress.setTotal_time(180000);
		seen.setPlay_info(progress);
		new Dao(study).savePlayInfo(seen);

		KejianActivity00 kejian = courseware(study);
		// The no-data text tv_tab_02 is hidden because the course has lessons.
		assertEquals(View.GONE, kejian.findViewById(R.id.tv_tab_02).getVisibility());
		ExpandableListAdapter list = lessons(kejian);
		assertEquals(2, list.getGroupCount());
		assertEquals("第一章 函数与极限", text(list.getGroupView(0, false, null, null), R.id.tv_kejian_name));
		assertEquals("第二章 导数与微分", text(list.getGroupView(1, false, null, null), R.id.tv_kejian_name));
		assertEquals("2.2 求导法则", text(lesson(kejian, 1, 1), R.id.tv_kejian_name));
		View first = lesson(kejian, 0, 0), second = lesson(kejian, 0, 1);
		assertEquals("1.1 函数的概念", text(first, R.id.tv_kejian_name));
		// A lesson with no saved history shows 未学习 and the list_xuexi_0 icon.
		assertEquals("未学习", text(first, R.id.tv_kejian_pro));
		assertEquals(R.drawable.list_xuexi_0, icon(first, R.id.iv_kejian_pro));
		assertEquals("1.2 数列的极限", text(second, R.id.tv_kejian_name));
		assertEquals("已学习：01:30(50.0%)", text(second, R.id.tv_kejian_pro));
		assertEquals(R.drawable.list_xuexi_1, icon(second, R.id.iv_kejian_pro));

		int before = plays();
		second.findViewById(R.id.iv_kejian_play).performClick();
		// No Wi-Fi is set up in this test, so the click asks before playing.
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您现在的网络不是wifi，继续播放将使用流量，确认播放吗？", shadowOf(ask).getMessage());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// A zero-length tick runs any posted work. Declining must start nothing.
		tick(0);
		assertNull(shadowOf(kejian).getNextStartedActivity());

		second.findViewById(R.id.iv_kejian_play).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> plays() > before);
		Intent video = shadowOf(kejian).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("2202", video.getStringExtra("id"));
		// The saved 90 000 ms travel in the play_time extra, so the video resumes there.
		assertEquals(90000, video.getIntExtra("play_time", 0));
		assertEquals(HttpServerAddress.SERVERURL + "/video/gs-1-2.mp4", video.getStringExtra("video_link"));
	}

	@Test
	public void videoPlaysPausesSeeksAndBackSavesWhereTheListResumes() throws Exception {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With Wi-Fi marked connected the click starts the video with no question.
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		StudyActivity study = study(TestSupport.USER2, TestSupport.PASSWORD2, 0);
		KejianActivity00 kejian = courseware(study);
		int before = plays();
		lesson(kejian, 0, 0).findViewById(R.id.iv_kejian_play).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog()); // Wi-Fi: no question
		Intent intent = shadowOf(kejian).getNextStartedActivity();
		// A lesson without history starts at 0.
		assertEquals(0, intent.getIntExtra("play_time", -1));
		TestSupport.waitFor(() -> plays() > before);

		VideoActivity video = play(intent);
		TextView time = video.findViewById(R.id.tv_video);
		ImageView button = video.findViewById(R.id.btn_play_video);
		View controls = video.findViewById(R.id.rlayout_video);
		assertEquals("00:00/01:40", time.getText().toString());
		// The controls start hidden, and a tap on the surface shows them.
		assertEquals(View.GONE, controls.getVisibility());
		video.findViewById(R.id.serface_video).performClick();
		assertEquals(View.VISIBLE, controls.getVisibility());
		assertEquals(View.VISIBLE, button.getVisibility());
		// The first click pauses, and the button then shows the play icon.
		button.performClick();
		assertEquals(R.drawable.img_button_playcontrolbar_play_pressed, shadowOf(button.getDrawable()).getCreatedFromResId());
		seek(video, 50);
		tick(2000);
		assertEquals("00:00/01:40", time.getText().toString()); // paused: the time stands
		button.performClick();
		assertEquals(R.drawable.img_button_playcontrolbar_pause_pressed, shadowOf(button.getDrawable()).getCreatedFromResId());
		tick(300);
		// Resuming after the seek to 50 shows 00:50 once a refresh has run.
		assertEquals("00:50/01:40", time.getText().toString());
		video.findViewById(R.id.serface_video).performClick();
		// A second tap on the surface hides the controls again.
		assertEquals(View.GONE, controls.getVisibility());
		video.findViewById(R.id.ib_back_video).performClick();
		assertTrue(video.isFinishing());

		// the list, loaded again, shows the saved position and plays from it; the back key saves again
		View row = lesson(courseware(study), 0, 0);
		// 50 s of a 100 s clip is saved, so the reloaded list shows 00:50 at 50.x% and the
		// list_xuexi_1 icon. The digits after the point are not checked.
		assertTrue(text(row, R.id.tv_kejian_pro).startsWith("已学习：00:50(50."));
		assertEquals(R.drawable.list_xuexi_1, icon(row, R.id.iv_kejian_pro));
		row.findViewById(R.id.iv_kejian_play).performClick();
		video = play(shadowOf(study).getNextStartedActivity());
		assertEquals("00:50/01:40", ((TextView) video.findViewById(R.id.tv_video)).getText().toString());
		seek(video, 80);
		// Seeking to 80 and then pressing the back key saves 01:20, or 80%.
		video.onBackPressed();
		assertTrue(text(lesson(courseware(study), 0, 0), R.id.tv_kejian_pro).startsWith("已学习：01:20(80."));
	}

	@Test
	public void backWhilePausedReleasesThePlayer() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
				.putExtra("id", "2201").putExtra("video_link", HttpServerAddress.SERVERURL + "/video/gs-1-1.mp4");
		// Both back paths are run, the back control first and then the back key, each on a new
		// activity paused before leaving.
		for (boolean key : new boolean[] { false, true }) {
			VideoActivity video = play(intent);
			video.findViewById(R.id.btn_play_video).performClick(); // pause
			MediaPlayer player = ReflectionHelpers.getField(video, "player");
			if (key) {
				video.onBackPressed();
			} else {
				video.findViewById(R.id.ib_back_video).performClick();
			}
			// The END state means the paused player was released, not just stopped.
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		}
	}

	/** A lesson with two play-history rows: the query reads the first and returns. */
	@Test
	public void playHistoryWithTwoRowsForALessonIsRead() throws Exception {
		Dao dao = new Dao(RuntimeEnvironment.getApplication());
		LoreInfoEntity lesson = new LoreInfoEntity();
		lesson.setId("2201");
		// The same lesson is saved twice, first at 30 000 ms and then at 60 000 ms.
		for (int played : new int[] { 30000, 60000 }) {
			PlayProEntity p = new PlayProEntity();
			p.setPlay_time(played);
			lesson.setPlay_info(p);
			dao.savePlayInfo(lesson);
		}
		// The query must give 30 000 ms, the first row, and return within five seconds.
		assertEquals(30000, TestSupport.within5s(() -> dao.queryPlayInfo(lesson)).getPlay_time());
	}

	@Test
	public void courseWithoutFoldersShowsNoDataAndBackLeavesTheStudyScreen() {
		// Row 1 of the first account's courses is 计算机网络, which has no lesson folders.
		KejianActivity00 kejian = courseware(study(TestSupport.USER, TestSupport.PASSWORD, 1));
		assertEquals("计算机网络", text(kejian.getWindow().getDecorView(), R.id.tv_coursename));
		// With no folders the no-data text shows and the list has no groups.
		assertEquals(View.VISIBLE, kejian.findViewById(R.id.tv_tab_02).getVisibility());
		assertEquals(0, lessons(kejian).getGroupCount());
		kejian.findViewById(R.id.iv_back).performClick();
		// the group finishes; on a device Activity.finish() hands that to StudyActivity.finishFromChild
		assertTrue(TabActivityB.activity_group.isFinishing());
	}
}
