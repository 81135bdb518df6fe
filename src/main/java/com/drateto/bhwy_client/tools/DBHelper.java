/*
 * Opens the app's SQLite database and, the first time it is created, builds two tables. One is a
 * download-history table holding each lecture video's link, byte progress, file location and
 * finished/downloading flags. The other is a play-history table holding playback position and
 * whether the video was downloaded.
 */
package com.drateto.bhwy_client.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助类
 * 
 */
public class DBHelper extends SQLiteOpenHelper {

	/**
	 * Android compares this number with the version stored in the database file; raising it makes
	 * the framework call onUpgrade instead of onCreate on existing installs.
	 */
	private final static int DATABASE_VER = 1;
	private final static String DATABASE_NAME = "bhwy_client.db";

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VER);
	}

	/**
	 * 需要在这里建表，升级避免表格冲突，用"CREATE TABLE IF NOT EXIST"
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		// 讲课下载历史表
		String sql = "CREATE TABLE IF NOT EXISTS "
				+ "bhwy_loreinfo_download_history"
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "loreinfo_id VARCHAR, " + "video_link VARCHAR, "
				+ "play_time INTEGER, " + "total_time INTEGER, "
				+ "start_pos INTEGER, " + "end_pos INTEGER, "
				+ "compelete_size INTEGER, " + "total_size INTEGER, "
				+ "filepath INTEGER, " + "filename VARCHAR, "
				+ "isfinished INTEGER, " 
				+"isdownloading INTEGER)";
		db.execSQL(sql);

		// 讲课播放历史表
		String sql2 = "CREATE TABLE IF NOT EXISTS "
				+ "bhwy_loreinfo_play_history"
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "loreinfo_id VARCHAR, " + "play_time INTEGER, "
				+ "total_time INTEGER, " + "filepath VARCHAR, "
				+ "filename VARCHAR, " + "isdownload INTEGER)";
		db.execSQL(sql2);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
