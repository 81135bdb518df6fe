package com.drateto.bhwy_client.entity;

/**
 * Guidance homework item of a teaching class; all fields start null.
 */
public class DlHomeworkEntity {

	// 编号  id
	private String id;

	// 内容  content
	private String content;

	// 状态  status
	private String status;

	// 教学班id  teachclass_id
	private String teachclass_id;

	// 标题  title
	private String title;

	// 类型  type
	private String type;

	// 发布时间  publish_date
	private String publish_date;

	/**
	 * id, status, teachclass_id and type have setters only; only content, title and publish_date
	 * are readable.
	 */
	public void setId(String id) {
		this.id = id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTeachclass_id(String teachclass_id) {
		this.teachclass_id = teachclass_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * publish_date is kept as text; nothing here parses or orders it.
	 */
	public String getPublish_date() {
		return publish_date;
	}
	public void setPublish_date(String publish_date) {
		this.publish_date = publish_date;
	}

}
