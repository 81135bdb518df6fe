/*
 * Downloads one lecture video to local storage on a worker thread and can resume from a partial
 * file. The caller builds it with the three-argument constructor and calls downloadFile. That
 * starts MyThread, which first calls init() to read the server's Content-Length into fileSize. The
 * worker then finds or inserts the download record through the Dao. It requests the bytes from the
 * local file's current length onward, writes them chunk by chunk and stores the running total on
 * the entity's download info. The volatile state field is the only channel between caller and
 * worker: pause() asks the loop to stop, and the worker sets INIT when it ends.
 */
package com.drateto.bhwy_client.tools;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.drateto.bhwy_client.database_manager.Dao;
import com.drateto.bhwy_client.entity.DownloadInfoEntity;
import com.drateto.bhwy_client.entity.LoreInfoEntity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 视频下载类  实现文件断点续传功能
 * 
 */

public class Downloader {

	/**
	 * Written into the record as its file path; the worker joins path and file name with no
	 * separator, so it must end in a slash.
	 */
	private final String PATH = "/mnt/sdcard/";

	/**
	 * Set only by init(), from Content-Length; stays 0 until the first worker has run init(), and
	 * becomes -1 when the server sends no length.
	 */
	private long fileSize;

	private LoreInfoEntity loreinfo;

	private Handler mHandler;

	private Dao dao;

	private Context context;

	/**
	 * INIT marks idle, a finished worker or a failed one; DOWNLOADING blocks a second downloadFile
	 * call; PAUSE tells the read loop to stop.
	 */
	private static final int INIT = 1;

	private static final int DOWNLOADING = 2;

	private static final int PAUSE = 3;

	/**
	 * Moves between INIT, DOWNLOADING and PAUSE; it is written by the caller's thread and read by
	 * the download thread, hence volatile.
	 */
	private volatile int state = INIT;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public Downloader(Context context) {
		// Only the Dao is set up here; loreinfo stays null, so downloadFile and prepareForDownload
		// need the three-argument constructor.
		this.dao = new Dao(context);
	}

	public Downloader(Context context, LoreInfoEntity user_loreinfo,
			Handler handler) {
		this.context = context;
		this.mHandler = handler;
		this.loreinfo = user_loreinfo;
		this.dao = new Dao(context);
	}

	/**
	 * 判断是否视频正在下载
	 * 
	 * @return
	 */
	public boolean isdownloading() {

		if (state == DOWNLOADING) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * 获取视频长度,下载状态设为下载中
	 */
	private void init() {

		// Every worker run starts here, so a PAUSE set before the worker reaches this line is
		// replaced by DOWNLOADING.
		state = DOWNLOADING;

		try {

			URL url = new URL(loreinfo.getVideo_link());
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(20 * 1000);
			conn.setRequestMethod("GET");
			conn.connect();

			// The GET is made only to read the length header; the body is never read. On an
			// IOException fileSize keeps its previous value.
			fileSize = conn.getContentLength();

			System.out.println( ">>>fileSize="+fileSize);
			conn.disconnect();

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Resets the record's progress fields for a fresh download, using whatever fileSize holds at
	 * call time; that is 0 before any worker has run init().
	 */
	public void prepareForDownload() {

		// 准备写文件
		this.loreinfo.getDownload_info().setTotal_size(fileSize);

		this.loreinfo.getDownload_info().setFile_path(PATH);

		this.loreinfo.getDownload_info().setPlay_time(0);
		this.loreinfo.getDownload_info().setTotal_time(0);
		this.loreinfo.getDownload_info().setIsfinished(0);
		this.loreinfo.getDownload_info().setCompeleteSize(0L);
	}

	/**
	 * 若当前不在下载中,则开启子线程开始下载视频
	 */
	public void downloadFile() {
		// Only blocks a second thread when state is already DOWNLOADING, which is set here before the
		// thread starts; startDownload() sets it too, so calling it before this method stops the
		// thread from starting.
		if (state != DOWNLOADING) {
			state = DOWNLOADING;
			// The worker gets the record's current completed size, but run() replaces it with the
			// local file's length before requesting any bytes.
			new MyThread(this.loreinfo.getDownload_info().getStartPos(),
					this.loreinfo.getDownload_info().getEndPos(),
					this.loreinfo.getDownload_info().getCompeleteSize(),
					this.loreinfo.getVideo_link()).start();

		}
	}

	/**
	 * 子线程下载文件
	 * 
	 */
	class MyThread extends Thread {
		private int startPos;

		private int endPos;

		private long compeleteSize;

		private String video_link;

		public MyThread(int startPos, int endPos, long compeleteSize,
				String video_link) {

			this.startPos = startPos;
			this.endPos = endPos;
			this.compeleteSize = compeleteSize;
			this.video_link = video_link;

		}

		public void run() {

			init(); // 每次启动下载都得要对连接进行初始化，获取总长度

			try {

				URL url = new URL(video_link);
				// 设置数据
				loreinfo.getDownload_info().setTotal_size(fileSize);

				loreinfo.getDownload_info().setFile_path(PATH);

				loreinfo.getDownload_info().setIsfinished(0);
				if (loreinfo.getDownload_info().getIsfinished() == 0) {

					loreinfo.getDownload_info().setIsfinished(1); // 保证一次只插入一条是否完成为0的数据记录
					// 查看数据库是否已存在数据 并把查询到的数据赋给loreinfo获取已下载的completesize
					DownloadInfoEntity saved = dao.queryDownloadInfo(loreinfo);
					if (saved != null) {
						saved.setIsdownloading(loreinfo.getDownload_info().getIsdownloading()); // 数据库不存下载中标记，沿用当前的，进度监听才不会停
						loreinfo.setDownload_info(saved);
					}

					// Inserts a new row when nothing was stored or the stored record has no lore
					// id; otherwise the saved record's file path and name are used for the rest of
					// the run.
					if (saved == null || "".equals(loreinfo.getDownload_info().getLoreinfo_id())
							|| loreinfo.getDownload_info().getLoreinfo_id() == null) {
						// 开始下载之前，设定下载记录加入到数据库里
						dao.saveDownloadInfo(loreinfo);
					}
				}

				// 创建文件
				File myTempFile = new File(
						loreinfo.getDownload_info().getFile_path()
								+ loreinfo.getDownload_info().getFile_name());

				// A missing file restarts at byte 0, and an existing one resumes at its length.
				// For example, a 300000-byte partial file sends Range bytes=300000-<fileSize>.
				if (!myTempFile.exists()) {
					myTempFile.createNewFile();

					this.compeleteSize = 0;

				} else {
					this.compeleteSize = myTempFile.length();
				}

				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();

				// 设置需要读取的文件范围,这里是从已下载位置读取到文件末尾
				conn.setRequestProperty("Range", "bytes=" + compeleteSize + "-"
						+ fileSize);

				conn.setConnectTimeout(20 * 1000);
				conn.setRequestMethod("GET");

				conn.connect();
				// A 206 reply keeps the resume offset. A 200 means the server is sending the whole
				// body, so writing starts again at byte 0.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
					compeleteSize = 0; // 服务器不支持断点续传时返回整个文件，从头写

				// In "rwd" mode each write reaches the storage device synchronously, so the file
				// length follows compeleteSize chunk by chunk.
				RandomAccessFile rFile = new RandomAccessFile(myTempFile, "rwd");
				rFile.seek(compeleteSize); // 从已下载位置继续写文件

				InputStream is = conn.getInputStream(); // 请求完毕以后才会获得该流

				byte buf[] = new byte[1024]; // 缓冲区大小为1024字节

				int length = 0;
				
				System.out.println(">>>fileSize="+fileSize+">>>>"+compeleteSize);

				loreinfo.getDownload_info().setTotal_size(fileSize);

				// Set once the stream is open; the pause branch clears it again.
				loreinfo.getDownload_info().setIsdownloading(1);
				while ((length = is.read(buf)) != -1) {
					
					// Counts from the start of the file, matching the write position. For example,
					// resuming at 300000 and reading 1024 bytes leaves it at 301024.
					compeleteSize += length;
					rFile.write(buf, 0, length);

					loreinfo.getDownload_info().setCompeleteSize(compeleteSize); // 每次写文件后保存当前长度

					// Pause is checked only after a whole chunk is written, so the file length
					// stays consistent; the break goes on to close the stream, file and connection.
					if (state == PAUSE) {
						loreinfo.getDownload_info().setIsdownloading(0);

						break; // 暂停后需要直接关掉线程
					}

				}

				// Reached both at end of stream and after a pause break. State then returns to
				// INIT, so a later downloadFile call starts a new worker that resumes from the
				// file length.
				is.close();
				rFile.close();
				conn.disconnect();

				// 流写完后关闭数据库
				dao.closeDBHelper();
				state = INIT;

			} catch (IOException e) {
				// An I/O failure is only logged, and state goes back to INIT so downloadFile can
				// start a new worker.
				e.printStackTrace();
				state = INIT;
			}
		}
	}

	/**
	 * 查询SDCard是否可用
	 * 
	 */
	public void isSDcardUseable() {

		if (!Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {

			return;
		}

	}

	/**
	 * 获取文件名根据视频下载链接
	 * 
	 */
	public String getFileName(String str) {

		// Returns everything after the last slash, so "a/b/c.mp4" gives "c.mp4". With no slash,
		// lastIndexOf gives -1 and the whole string comes back.
		return str.substring(str.lastIndexOf("/") + 1);
	}

	/**
	 * 暂停下载
	 */
	public void pause() {
		// isdownloading() returns false from this moment, even before the worker has left its
		// loop.
		state = PAUSE;
	}

	/**
	 * 开始下载
	 */
	public void startDownload() {
		// Only changes the flag; no worker is started here.
		state = DOWNLOADING;
	}

}
