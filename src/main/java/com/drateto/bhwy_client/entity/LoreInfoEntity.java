/*
 * Gathers one knowledge point's text fields, a video link and two video start times, and links it
 * to a download record and a playback record. No field has an initializer, so every getter returns
 * null until its setter runs. The two nested entities are kept by reference, so changes made
 * through a returned object are seen here as well.
 */
package com.drateto.bhwy_client.entity;

public class LoreInfoEntity {

	// 知识点序号 id
	private String id;

	// 知识点名称  name
	private String name;

	// 发布时间  creatdate
	private String creatdate;

	// 知识点内容  content
	private String content;

	// 目录  loredir
	private String loredir;

	// 创建人  createrid
	private String createrid;

	// 有效  active
	private String active;
	
	// 视频连接地址   video_link
	private String video_link;

	// 第一个介绍视频的开始时间  video_time1
	private String video_time1;

	//  第二个介绍视频的开始时间  video_time2
	private String video_time2;
	
	/**
	 * Stays null unless setDownload_info is called, so check it before reading its positions or
	 * sizes.
	 */
	private DownloadInfoEntity download_info;
	
	private PlayProEntity play_info;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCreatdate() {
		return creatdate;
	}
	public void setCreatdate(String creatdate) {
		this.creatdate = creatdate;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getLoredir() {
		return loredir;
	}
	public void setLoredir(String loredir) {
		this.loredir = loredir;
	}
	public String getCreaterid() {
		return createrid;
	}
	public void setCreaterid(String createrid) {
		this.createrid = createrid;
	}
	public String getActive() {
		return active;
	}
	public void setActive(String active) {
		this.active = active;
	}
	public String getVideo_link() {
		return video_link;
	}
	public void setVideo_link(String video_link) {
		this.video_link = video_link;
	}
	/**
	 * Start times are kept as strings, so any numeric use needs parsing by the caller.
	 */
	public String getVideo_time1() {
		return video_time1;
	}
	public void setVideo_time1(String video_time1) {
		this.video_time1 = video_time1;
	}
	public String getVideo_time2() {
		return video_time2;
	}
	public void setVideo_time2(String video_time2) {
		this.video_time2 = video_time2;
	}
	public DownloadInfoEntity getDownload_info() {
		return download_info;
	}
	public void setDownload_info(DownloadInfoEntity download_info) {
		this.download_info = download_info;
	}
	/**
	 * Like download_info, this is null until its setter runs.
	 */
	public PlayProEntity getPlay_info() {
		return play_info;
	}
	public void setPlay_info(PlayProEntity play_info) {
		this.play_info = play_info;
	}
	
}
