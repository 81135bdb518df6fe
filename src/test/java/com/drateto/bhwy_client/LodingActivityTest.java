/*
 * Robolectric tests for the launch screen LodingActivity. They check that it starts LoginActivity
 * once after its delay unless it was left with back or the loading image was tapped, that taps
 * elsewhere toggle the system bars, and that it records the device type "PHONE" or "PAD" in
 * ClientApplication. The delay is measured with real Thread.sleep calls.
 */
package com.drateto.bhwy_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.drateto.bhwy_client.util.ClientApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Launch. */
@RunWith(RobolectricTestRunner.class)
public class LodingActivityTest {

	@Test
	public void opensLoginOnceAfterFourAndAHalfSecondsUnlessLeftOrTapped() throws Exception {
		// started activities are recorded for the whole app: the screen left with back and the tapped one open no more
		ActivityController<LodingActivity> left = Robolectric.buildActivity(LodingActivity.class).setup();
		// Back is pressed and the screen is then run down to destroy, so its delayed start must
		// never show up later in the shared queue.
		left.get().onBackPressed();
		left.pause().stop().destroy();
		LodingActivity tapped = Robolectric.buildActivity(LodingActivity.class).setup().get();
		// getNextStartedActivity pops the intent, leaving the queue empty for the timing checks on
		// the third screen.
		tapped.findViewById(R.id.iv_loding).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(tapped).getNextStartedActivity().getComponent().getClassName());
		final LodingActivity loding = Robolectric.buildActivity(LodingActivity.class).setup().get();
		// Nothing has started after 4000 ms, so the delay is longer than 4 s.
		Thread.sleep(4000);
		assertEquals(null, shadowOf(loding).peekNextStartedActivity());
		TestSupport.waitFor(() -> shadowOf(loding).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(),
				shadowOf(loding).getNextStartedActivity().getComponent().getClassName());
		// Robolectric's default screen qualifiers count as a phone.
		assertEquals("PHONE", ((ClientApplication) loding.getApplication()).getAndroid_type());
		// The extra 500 ms gives the earlier two screens' timers time to fire if they were still
		// armed. A null here shows that neither of them fired and that loding did not start a
		// second time.
		Thread.sleep(500);
		assertEquals(null, shadowOf(loding).peekNextStartedActivity());
	}

	@Test
	public void tapOnLoadingImageOpensLoginAndTapElsewhereTogglesSystemBars() {
		LodingActivity loding = Robolectric.buildActivity(LodingActivity.class).setup().get();
		// Runs delayed main-looper work so the full-screen state has settled before the flags are
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertNotEquals(0, loding.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		View content = loding.findViewById(R.id.fullscreen_content);
		assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, content.getSystemUiVisibility());
		// The first tap clears FLAG_FULLSCREEN and shows the bars (SYSTEM_UI_FLAG_VISIBLE is 0).
		// The second tap hides them again, and only the full-screen bit is checked then.
		content.performClick();
		assertEquals(0, loding.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertEquals(View.SYSTEM_UI_FLAG_VISIBLE, content.getSystemUiVisibility());
		content.performClick();
		assertNotEquals(0, content.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);

		loding.findViewById(R.id.iv_loding).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(loding).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp-mdpi")
	public void screenOverSevenInchesIsPad() {
		LodingActivity loding = Robolectric.buildActivity(LodingActivity.class).setup().get();
		assertEquals("PAD", ((ClientApplication) loding.getApplication()).getAndroid_type());
	}
}
