/*
 * Holds an education type's id, name, abbreviation, introduction and recruiting status as strings.
 * Each starts as an empty string, so getters return non-null until a setter stores null.
 */
package com.drateto.bhwy_client.entity;

public class EdutypeEntity {

	// 关联id名称  id
	private String id = "";
	
	// 名称  name
	private String name = "";
	
	// 首字母缩写  forshort
	private String forshort = "";
	
	// 介绍  introduction
	private String introduction = "";
	
	// 招生状态  recruit_status
	private String recruit_status = "";
	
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
	public String getForshort() {
		return forshort;
	}
	public void setForshort(String forshort) {
		this.forshort = forshort;
	}
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	/**
	 * recruit_status is a free string, and nothing here checks it against a set of allowed values.
	 */
	public String getRecruit_status() {
		return recruit_status;
	}
	public void setRecruit_status(String recruit_status) {
		this.recruit_status = recruit_status;
	}

}
