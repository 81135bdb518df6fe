/*
 * Bundles a text identifier, a thread number, start and end positions, a completed size, a file
 * path and name, and int flags and times with an Android Handler. The eight-argument constructor
 * fills only its eight fields. Total size, the downloading flag, the handler and both times keep
 * Java defaults of 0 or null until their setters run.
 */
package com.drateto.bhwy_client.entity;

import android.os.Handler;

public class DownloadInfoEntity {
	private String loreinfo_id;
	private int threadId;
	private int startPos;
	private int endPos;
	private long compeleteSize;
	private String file_path;
	private String file_name;
	/**
	 * isfinished and isdownloading are int flags, and this class gives no fixed meaning to their
	 * values.
	 */
	private int isfinished;
	/**
	 * total_size is a long, but startPos and endPos are ints, so positions above Integer.MAX_VALUE
	 * cannot be held in the range fields.
	 */
	private long total_size;
	private int isdownloading;
	/**
	 * Only a reference is stored here. The entity never creates this Handler or posts anything to
	 * it.
	 */
	private Handler handler;
	private int play_time;
	private int total_time;
	public  DownloadInfoEntity(){
	}
	/**
	 * compeleteSize arrives as an int and widens into the long field. A value beyond
	 * Integer.MAX_VALUE can therefore be stored only through setCompeleteSize.
	 */
	public DownloadInfoEntity(String loreinfo_id,int threadId,int startPos,int endPos,int compeleteSize,String file_path,String file_name,int isfinished) {
		this.loreinfo_id = loreinfo_id;
		this.threadId = threadId;
		this.startPos = startPos;
		this.endPos = endPos;
		this.compeleteSize = compeleteSize;
		this.file_path = file_path;
		this.file_name = file_name;
		this.isfinished = isfinished;
	}
	public String getLoreinfo_id() {
		return loreinfo_id;
	}
	public void setLoreinfo_id(String loreinfo_id) {
		this.loreinfo_id = loreinfo_id;
	}
	public int getThreadId() {
		return threadId;
	}
	public void setThreadId(int threadId) {
		this.threadId = threadId;
	}
	public int getStartPos() {
		return startPos;
	}
	public void setStartPos(int startPos) {
		this.startPos = startPos;
	}
	public int getEndPos() {
		return endPos;
	}
	public void setEndPos(int endPos) {
		this.endPos = endPos;
	}
	public long getCompeleteSize() {
		return compeleteSize;
	}
	public void setCompeleteSize(long compeleteSize) {
		this.compeleteSize = compeleteSize;
	}
	public String getFile_path() {
		return file_path;
	}
	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}
	public String getFile_name() {
		return file_name;
	}
	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}
	public int getIsfinished() {
		return isfinished;
	}
	public void setIsfinished(int isfinished) {
		this.isfinished = isfinished;
	}
	public long getTotal_size() {
		return total_size;
	}
	public void setTotal_size(long total_size) {
		this.total_size = total_size;
	}
	public int getIsdownloading() {
		return isdownloading;
	}
	public void setIsdownloading(int isdownloading) {
		this.isdownloading = isdownloading;
	}
	public Handler getHandler() {
		return handler;
	}
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	public int getPlay_time() {
		return play_time;
	}
	public void setPlay_time(int play_time) {
		this.play_time = play_time;
	}
	public int getTotal_time() {
		return total_time;
	}
	public void setTotal_time(int total_time) {
		this.total_time = total_time;
	}
	
	
}
