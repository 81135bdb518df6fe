/*
 * Holds an answer's id, replier and publish date as strings. The id and date start empty, and
 * reuser starts with a fixed non-empty text.
 */
package com.drateto.bhwy_client.entity;

public class AnswerEntity {
	
	private String id = "";
	private String reuser = "无";
	private String publish_date = "";
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getReuser() {
		return reuser;
	}
	public void setReuser(String reuser) {
		this.reuser = reuser;
	}
	public String getPublish_date() {
		return publish_date;
	}
	public void setPublish_date(String publish_date) {
		this.publish_date = publish_date;
	}

	
}
