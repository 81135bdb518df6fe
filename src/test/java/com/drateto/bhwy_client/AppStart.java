package com.drateto.bhwy_client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: Robolectric stands in for the device. It launches LodingActivity, lets its
 * 4.5 s pass, builds the screen that it opens and writes that screen to target/screen.png.
 * Run it with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		final LodingActivity loding = Robolectric.buildActivity(LodingActivity.class).setup().get();
		// The real sleep covers the 4.5 s LodingActivity waits. waitFor then covers any lag past
		// it.
		Thread.sleep(4500);
		TestSupport.waitFor(() -> shadowOf(loding).peekNextStartedActivity() != null);
		Intent next = shadowOf(loding).getNextStartedActivity();
		// The class is read from the intent, so the test follows whatever screen LodingActivity
		// opens.
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		View root = screen.getWindow().getDecorView();
		// The qualifiers give 360x640 dp at xhdpi (2x), so the bitmap is 720x1280 px.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// NATIVE graphics mode makes draw() paint real pixels into the bitmap.
		root.draw(new Canvas(bitmap));
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(screen.getClass().getSimpleName() + " written to " + png.getAbsolutePath());
	}
}
