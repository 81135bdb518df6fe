/*
 * Downloads a lesson video from the lesson list in tab B and checks three things: the file on
 * disk, the download history kept by Dao, and the progress texts in the row. Each test logs in
 * first, and the file it wrote is deleted afterwards. downloadRow() sets the fields kejian and
 * lesson that historyRow() and the file path depend on, so it must run before them. The pause test
 * puts a local HTTP server between the app and the lesson link, which holds the first answer
 * midway and records each Range header.
 */
package com.drateto.bhwy_client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drateto.bhwy_client.database_manager.Dao;
import com.drateto.bhwy_client.entity.DownloadInfoEntity;
import com.drateto.bhwy_client.entity.LoreInfoEntity;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Downloading a lesson (download view of KejianActivity00 in tab B). */
@RunWith(RobolectricTestRunner.class)
public class KejianDownloadTest {

	/**
	 * The expected bytes, read from the file the server serves, for comparison with what lands on
	 * disk.
	 */
	private static final byte[] SERVED = read(new File("stubs/lesson.mp4"));
	private Activity kejian;
	private LoreInfoEntity lesson;
	private File written;

	private static byte[] read(File f) {
		try {
			return Files.readAllBytes(f.toPath());
		} catch (java.io.IOException e) {
			// Wraps the checked exception so that read can be used in a field initializer.
			throw new RuntimeException(e);
		}
	}

	/** Opens tab B of the first course as StudyActivity does, checks rbB from code and returns the first lesson's download row. */
	private View downloadRow() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyActivity.class)
				.putExtra("elective_id", "7001").putExtra("btn_id", "btn1");
		StudyActivity study = Robolectric.buildActivity(StudyActivity.class, intent).setup().get();
		TestSupport.allowActivityGroups();
		TabActivityB group = Robolectric.buildActivity(TabActivityB.class,
				shadowOf(shadowOf(study.getTabHost()).getSpecByTag("B")).getContentAsIntent()).setup().get();
		kejian = group.getLocalActivityManager().getActivity("KejianActivity00");
		ExpandableListView elv = kejian.findViewById(R.id.elv_kejian1);
		TestSupport.waitFor(() -> elv.getExpandableListAdapter() != null);
		RadioButton rbB = kejian.findViewById(R.id.rb_kejianB);
		// rbB is not clickable, so the download view is switched on with setChecked from code
		// rather than by a tap.
		assertFalse(rbB.isClickable());
		rbB.setChecked(true);
		elv.expandGroup(0);
		ExpandableListAdapter adapter = elv.getExpandableListAdapter();
		lesson = (LoreInfoEntity) adapter.getChild(0, 0);
		assertEquals("1.1 函数的概念", lesson.getName());
		// Building the child view from the adapter gives a row whose controls and texts follow the
		// download.
		return adapter.getChildView(0, 0, false, null, elv);
	}

	/** The row's progress texts. */
	private static String texts(View row) {
		return ((TextView) row.findViewById(R.id.tv_kejian_pro)).getText() + "|" + ((TextView) row.findViewById(R.id.tv_kejian_mb)).getText();
	}

	/** The lesson's download history row as the app reads it. */
	private DownloadInfoEntity historyRow() {
		return new Dao(kejian).queryDownloadInfo(lesson);
	}

	@Before
	public void logIn() {
		// Creates the external storage folder that the download is written into before any test
		// starts.
		new File("/mnt/sdcard/").mkdirs();
		TestSupport.login(TestSupport.USER, TestSupport.PASSWORD);
	}

	@After
	public void deleteWrittenFile() {
		if (written != null) {
			written.delete();
		}
	}

	@Test
	public void firstDownloadSavesHistoryWritesFileAndShowsDone() {
		View row = downloadRow();
		written = new File("/mnt/sdcard/" + lesson.getDownload_info().getFile_name());
		TextView pro = row.findViewById(R.id.tv_kejian_pro);
		assertEquals("未下载", pro.getText().toString());
		List<String> shown = new ArrayList<>();
		// Records every text the progress view shows, so a percentage passed through mid-download
		// can be checked after it finishes.
		pro.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
			public void onTextChanged(CharSequence s, int a, int b, int c) {}
			public void afterTextChanged(Editable s) {
				shown.add(s.toString());
			}
		});

		row.findViewById(R.id.iv_kejian_download).performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_kejian_pause).getVisibility());
		TestSupport.waitFor(() -> "已完成".equals(pro.getText().toString()));
		DownloadInfoEntity saved = historyRow();
		// The history row splits the full path into a folder and a file name.
		assertEquals(written.getPath(), saved.getFile_path() + saved.getFile_name());
		assertTrue(saved.getFile_name().startsWith("1.1 函数的概念"));
		// isfinished is 2 for a finished download; the pause test shows 1 for a paused one.
		assertEquals(2, saved.getIsfinished());
		assertEquals(SERVED.length, saved.getTotal_size());
		assertArrayEquals(SERVED, read(written));
		assertTrue(shown.toString(), shown.contains("已下载：100%"));
		assertEquals(View.GONE, row.findViewById(R.id.iv_kejian_download).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.iv_kejian_pause).getVisibility());
		// A newly built row reads the finished state back from history and shows the size with two
		// decimals.
		assertEquals("已完成|0.26MB", texts(downloadRow()));
	}

	/** Download info saved twice for one lesson: the query reads the first row and returns. */
	@Test
	public void downloadHistorySavedTwiceIsRead() throws Exception {
		Dao dao = new Dao(RuntimeEnvironment.getApplication());
		LoreInfoEntity twice = new LoreInfoEntity();
		twice.setId("2101");
		twice.setDownload_info(new DownloadInfoEntity());
		// Saves two rows for the same lesson id with different file names.
		for (String name : new String[] { "a.mp4", "b.mp4" }) {
			twice.getDownload_info().setFile_name(name);
			dao.saveDownloadInfo(twice);
		}
		// The query must return the first row saved, a.mp4.
		assertEquals("a.mp4", TestSupport.within5s(() -> dao.queryDownloadInfo(twice)).getFile_name());
	}

	@Test
	public void pauseStopsTheDownloadAndTheNextResumesFromTheFileLengthWithARange() throws Exception {
		View row = downloadRow();
		TextView pro = row.findViewById(R.id.tv_kejian_pro);
		written = new File("/mnt/sdcard/" + lesson.getDownload_info().getFile_name());
		// The number of bytes sent before the first ranged answer stalls; 100000 of about 0.26 MB
		// gives the 38% shown after the pause.
		final int held = 100000;
		String link = lesson.getVideo_link();
		List<String> ranges = new CopyOnWriteArrayList<>();
		CountDownLatch paused = new CountDownLatch(1);
		// Passes the app's requests on to the stand-in and notes their ranges. The first ranged answer stops
		// after `held` bytes until the test has paused; the next one comes late, as on a slow network.
		HttpServer gate = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		ExecutorService pool = Executors.newCachedThreadPool();
		gate.setExecutor(pool);
		gate.createContext("/", ex -> {
			String range = ex.getRequestHeaders().getFirst("Range");
			// Each request is forwarded to the lesson's own link, carrying the app's Range header
			// if it sent one.
			HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
			if (range != null) {
				c.setRequestProperty("Range", range);
				ranges.add(range);
			}
			byte[] body = c.getInputStream().readAllBytes();
			try (OutputStream out = ex.getResponseBody()) {
				// The second ranged request is the resume, and its one-second delay makes it
				// arrive late.
				if (range != null && ranges.size() == 2) {
					Thread.sleep(1000);
				}
				ex.sendResponseHeaders(c.getResponseCode(), body.length);
				// Only the first ranged answer is cut at held bytes; the rest follows once the
				// test has paused.
				boolean first = range != null && ranges.size() == 1;
				out.write(body, 0, first ? held : body.length);
				out.flush();
				if (first) {
					// Waits for the pause, so the remaining bytes arrive after the app has stopped
					// reading.
					paused.await();
					out.write(body, held, body.length - held);
				}
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		});
		gate.start();
		// The gate ignores the request path and always fetches the link saved above.
		lesson.setVideo_link("http://127.0.0.1:" + gate.getAddress().getPort() + "/video/gs-1-1.mp4");
		try {
			row.findViewById(R.id.iv_kejian_download).performClick();
			TestSupport.waitFor(() -> written.length() == held);
			row.findViewById(R.id.iv_kejian_pause).performClick();
			paused.countDown();
			// Waits until no thread of the downloader's MyThread class is alive, so the file
			// length no longer changes.
			TestSupport.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
					.noneMatch(t -> t.getClass().getName().endsWith("Downloader$MyThread")));
			long part = written.length();
			// Allows up to 1024 extra bytes for data buffered before the pause took effect.
			assertTrue(part + " bytes after pause", part >= held && part <= held + 1024);
			assertEquals(View.VISIBLE, row.findViewById(R.id.iv_kejian_download).getVisibility());
			// History marks the download as paused, and a fresh row shows 38% and both sizes.
			assertEquals(1, historyRow().getIsfinished());
			assertEquals("已下载：38%|0.1MB/0.26MB", texts(downloadRow()));

			row.findViewById(R.id.iv_kejian_download).performClick();
			TestSupport.waitFor(() -> "已完成".equals(pro.getText().toString()));
			// The first request asks for the whole file from 0 and the second resumes from the
			// length already on disk; both give the total size as the end.
			assertEquals(List.of("bytes=0-" + SERVED.length, "bytes=" + part + "-" + SERVED.length), ranges);
			// The resumed file must equal the served bytes, so the part before the pause was
			// neither lost nor written twice.
			assertArrayEquals(SERVED, read(written));
			assertEquals(2, historyRow().getIsfinished());
		} finally {
			gate.stop(0);
			pool.shutdownNow();
		}
	}
}
