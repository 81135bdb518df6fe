/*
 * Holds an id, a play time and a total time as ints, an int download flag, and a file path and
 * name. The ints default to 0 and the strings to null. Nothing checks that play_time stays within
 * total_time.
 */
package com.drateto.bhwy_client.entity;

public class PlayProEntity {

	private String loreinfo_id;
	
	private int play_time;
	
	private int total_time;
	
	private int isdownload;
	
	private String file_path;
	
	private String file_name;

	public String getLoreinfo_id() {
		return loreinfo_id;
	}

	public void setLoreinfo_id(String loreinfo_id) {
		this.loreinfo_id = loreinfo_id;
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

	public int getIsdownload() {
		return isdownload;
	}

	public void setIsdownload(int isdownload) {
		this.isdownload = isdownload;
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
	
}
