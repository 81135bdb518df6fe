package com.drateto.bhwy_client.entity;

/**
 * One term entry in the term list; title starts null.
 */
public class TermItem {

	// 学期名称  title
	private String title;

	public String getTitle() {
		return title;
	}
	/**
	 * Stores the given title unchanged; null is accepted and kept.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

}
