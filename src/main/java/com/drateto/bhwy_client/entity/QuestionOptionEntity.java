package com.drateto.bhwy_client.entity;

/**
 * One option of a choice question; both fields start null.
 */
public class QuestionOptionEntity {

	// 选项序号  index
	private String index;

	// 选项内容  content
	private String content;

	/**
	 * index is the option's sequence value as text; both fields stay null until set.
	 */
	public String getIndex() {
		return index;
	}
	public void setIndex(String index) {
		this.index = index;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}

}
