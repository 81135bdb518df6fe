/*
 * Holds one question under a course: title, body, keywords, publish date, and the submitter's id,
 * name and type. It also keeps status strings for reply, pinning, locking and reply limits, plus
 * an attached answer and an answer count. Every field except answer is a string, and none has an
 * initializer, so all read null until set. The answer reference itself starts null, even though an
 * AnswerEntity's own fields start non-null.
 */
package com.drateto.bhwy_client.entity;

public class WentiEntity {
	// 编号  id
	private String id;
	
	// 标题  title
	private String title;

	// 内容  body	
	private String  body;
	
	// 内容关键字  key	
	private String  key;

	// 发布时间  publish_date
	private String  publish_date;

	// 课程ID  course_id
	private String course_id;
	

	// 提交人ID  submituser_id
	private String submituser_id;
	

	// 提交人姓名 submituser_name	
	private String  submituser_name;
	
	// 提交人类型  submituser_type
	private String  submituser_type;
	
	// 回复状态  re_status
	private String  re_status;
	
	// 置顶状态  istop
	private String  istop;
	
	// 锁定状态  islock
	private String  islock;
	
	// 回复限制  islimitereply
	private String  islimitereply;
	
	// 回复信息  answer
	private AnswerEntity  answer;
	
	// 回答数量  ans_num
	private String ans_num;
	   
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getPublish_date() {
		return publish_date;
	}
	public void setPublish_date(String publish_date) {
		this.publish_date = publish_date;
	}
	public String getCourse_id() {
		return course_id;
	}
	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}
	public String getSubmituser_id() {
		return submituser_id;
	}
	public void setSubmituser_id(String submituser_id) {
		this.submituser_id = submituser_id;
	}
	public String getSubmituser_name() {
		return submituser_name;
	}
	public void setSubmituser_name(String submituser_name) {
		this.submituser_name = submituser_name;
	}
	public String getSubmituser_type() {
		return submituser_type;
	}
	public void setSubmituser_type(String submituser_type) {
		this.submituser_type = submituser_type;
	}
	public String getRe_status() {
		return re_status;
	}
	public void setRe_status(String re_status) {
		this.re_status = re_status;
	}
	/**
	 * istop, islock and islimitereply are strings rather than booleans, and the class interprets
	 * none of their values.
	 */
	public String getIstop() {
		return istop;
	}
	public void setIstop(String istop) {
		this.istop = istop;
	}
	public String getIslock() {
		return islock;
	}
	public void setIslock(String islock) {
		this.islock = islock;
	}
	public String getIslimitereply() {
		return islimitereply;
	}
	public void setIslimitereply(String islimitereply) {
		this.islimitereply = islimitereply;
	}
	/**
	 * Returns null unless setAnswer has run. Once set, the AnswerEntity's own fields start
	 * non-null because of their initializers.
	 */
	public AnswerEntity getAnswer() {
		return answer;
	}
	public void setAnswer(AnswerEntity answer) {
		this.answer = answer;
	}
	/**
	 * The answer count is kept as a string, so arithmetic needs parsing. Sorting by it as text
	 * puts "10" before "9".
	 */
	public String getAns_num() {
		return ans_num;
	}
	public void setAns_num(String ans_num) {
		this.ans_num = ans_num;
	}

}
