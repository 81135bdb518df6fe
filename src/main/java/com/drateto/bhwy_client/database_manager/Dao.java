/*
 * Reads and writes the per-video download history and play history tables through DBHelper, keyed
 * by the video's loreinfo_id. Most methods open their own database handle for a single statement
 * and close it before returning. closeDBHelper releases the helper itself.
 */
package com.drateto.bhwy_client.database_manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drateto.bhwy_client.entity.DownloadInfoEntity;
import com.drateto.bhwy_client.entity.LoreInfoEntity;
import com.drateto.bhwy_client.entity.PlayProEntity;
import com.drateto.bhwy_client.tools.DBHelper;

/**
 * 视频下载与播放历史DAO
 * 
 */
public class Dao
{
	private DBHelper dbHelper;

	public Dao(Context context)
	{
		dbHelper = new DBHelper(context);
	}

	/**
	 * 查询下载信息
	 */
	public DownloadInfoEntity queryDownloadInfo(LoreInfoEntity l)
	{
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql =
				" select id, loreinfo_id, video_link, start_pos, end_pos, play_time, total_time, compelete_size, total_size, filepath, filename, isfinished" +
						" from bhwy_loreinfo_download_history where loreinfo_id = ? ";

		// The id is bound as a string argument, so rows match when their loreinfo_id equals
		// l.getId() in text form.
		Cursor c = db.rawQuery(sql, new String[] { String.valueOf(l.getId()) });

		DownloadInfoEntity d = null;
		// Only the first matching row is read. The method returns null when no row matches.
		if (c.moveToNext())
		{
			d = new DownloadInfoEntity();
			// moveToFirst returns to the same first row that moveToNext just reached, so the reads
			// below come from row 0.
			c.moveToFirst();
			d.setLoreinfo_id(c.getString(c.getColumnIndex("loreinfo_id")));
			d.setStartPos(c.getInt(c.getColumnIndex("start_pos")));
			d.setEndPos(c.getInt(c.getColumnIndex("end_pos")));
			d.setPlay_time(c.getInt(c.getColumnIndex("play_time")));
			d.setTotal_time(c.getInt(c.getColumnIndex("total_time")));
			d.setCompeleteSize(c.getInt(c.getColumnIndex("compelete_size")));
			d.setTotal_size(c.getLong(c.getColumnIndex("total_size")));
			d.setFile_path(c.getString(c.getColumnIndex("filepath")));
			d.setFile_name(c.getString(c.getColumnIndex("filename")));
			d.setIsfinished(c.getInt(c.getColumnIndex("isfinished")));
		}

		c.close();
		db.close();

		return d;
	}

	/**
	 * 查询播放信息
	 */
	public PlayProEntity queryPlayInfo(LoreInfoEntity l)
	{
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql =
				" select id, loreinfo_id, play_time, total_time, filepath, filename, isdownload" + " from bhwy_loreinfo_play_history where loreinfo_id = ? ";

		Cursor c = db.rawQuery(sql, new String[] { String.valueOf(l.getId()) });

		PlayProEntity p = null;
		// As with download info, only the first match is read, and null means the video has no
		// play history yet.
		if (c.moveToNext())
		{
			p = new PlayProEntity();
			c.moveToFirst();
			p.setLoreinfo_id(c.getString(c.getColumnIndex("loreinfo_id")));
			p.setPlay_time(c.getInt(c.getColumnIndex("play_time")));
			p.setTotal_time(c.getInt(c.getColumnIndex("total_time")));
			p.setFile_path(c.getString(c.getColumnIndex("filepath")));
			p.setFile_name(c.getString(c.getColumnIndex("filename")));
			p.setIsdownload(c.getInt(c.getColumnIndex("isdownload")));
		}

		c.close();
		db.close();

		return p;
	}

	/**
	 * 保存视频下载历史
	 */
	public void saveDownloadInfo(LoreInfoEntity li)
	{
		SQLiteDatabase d = dbHelper.getWritableDatabase();
		String sql =
				" insert into bhwy_loreinfo_download_history (loreinfo_id, video_link, start_pos, end_pos, compelete_size, total_size, filepath, filename, isfinished) values (?, ?, ?, ?, ?, ?, ?, ?, ?) ";

		// Every call inserts a new row, so saving twice for one video adds a second row rather
		// than replacing the first. li.getDownload_info() must be set.
		Object[] args =
				{ li.getId(), li.getVideo_link(), li.getDownload_info().getStartPos(), li.getDownload_info().getEndPos(),
						li.getDownload_info().getCompeleteSize(), li.getDownload_info().getTotal_size(), li.getDownload_info().getFile_path(),
						li.getDownload_info().getFile_name(), li.getDownload_info().getIsfinished() };

		d.execSQL(sql, args);

		d.close();
	}

	/**
	 * 保存视频播放历史
	 */
	public void savePlayInfo(LoreInfoEntity li)
	{
		SQLiteDatabase d = dbHelper.getWritableDatabase();
		String sql =
				" insert into bhwy_loreinfo_play_history (loreinfo_id, play_time, total_time, filepath, filename, isdownload) values (?, ?, ?, ?, ?, ?) ";

		// Play time, total time, path, name and the isdownload flag all come from
		// li.getPlay_info(), which must be set. Each call adds a row.
		Object[] args =
				{ li.getId(), li.getPlay_info().getPlay_time(), li.getPlay_info().getTotal_time(), li.getPlay_info().getFile_path(),
						li.getPlay_info().getFile_name(), li.getPlay_info().getIsdownload() };

		d.execSQL(sql, args);

		d.close();
	}

	/**
	 * 更新视频信息(下载历史)
	 */
	public void updataLoreinfo(LoreInfoEntity li)
	{
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// compelete_size is stored as a Long. isdownloading is written here even though the insert
		// above never sets it.
		values.put("isfinished", li.getDownload_info().getIsfinished());
		values.put("compelete_size", Long.valueOf(li.getDownload_info().getCompeleteSize()));
		values.put("isdownloading", li.getDownload_info().getIsdownloading());
		// Rows are matched by the download info's own loreinfo_id, not by li.getId(), and every
		// matching row is updated. If nothing matches, nothing is written.
		db.update("bhwy_loreinfo_download_history", values, "loreinfo_id = ?", new String[] { li.getDownload_info().getLoreinfo_id() });
		db.close();
	}

	/**
	 * 更新视频信息(播放历史)
	 */
	public void updateLoreinfo2(String id, int play_time, int total_time)
	{
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("play_time", play_time);
		values.put("total_time", total_time);
		// An id with no play history row changes nothing, and no row is inserted in that case.
		db.update("bhwy_loreinfo_play_history", values, "loreinfo_id = ?", new String[] { id });
		db.close();
	}

	/**
	 * 清空视频下载历史表
	 */
	public void dropTable()
	{
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// An empty where clause makes SQLiteDatabase delete every row while keeping the table
		// itself.
		db.delete("bhwy_loreinfo_download_history", "", new String[] {});
	}

	/**
	 * 关闭DBHelper
	 */
	public void closeDBHelper()
	{
		dbHelper.close();
	}
}
