package com.drateto.bhwy_client.entity;

/**
 * Online homework paper as listed for the current course; all fields start null.
 */
public class HomeworkPaperEntity {

	// 作业id  id
	private String id;

	// 标题  title
	private String title;

	// 创建人  creatuser
	private String creatuser;

	// 创建时间  creatdate
	private String creatdate;

	// 状态  status
	private String status;

	// 备注  note
	private String note;

	// 评语  comments
	private String comments;

	// 开始时间  startdate
	private String startdate;

	// 结束时间  enddate
	private String enddate;

	// 类型  type
	private String type;

	// 组id  group_id
	private String group_id;

	// 完成状态  is_done
	private String is_done;

	// 作答记录id  his_id
	private String his_id;

	// 当前时间  nowDate
	private String nowDate;

	/**
	 * id and title are readable; creator, creation date, status, note, comments, type and group id
	 * have setters only.
	 */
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
	public void setCreatuser(String creatuser) {
		this.creatuser = creatuser;
	}
	public void setCreatdate(String creatdate) {
		this.creatdate = creatdate;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	/**
	 * Start, end and nowDate values are text as received; nothing here parses or compares them.
	 */
	public String getStartdate() {
		return startdate;
	}
	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}
	public String getEnddate() {
		return enddate;
	}
	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}
	/**
	 * is_done is text, not a boolean, so callers compare its string value.
	 */
	public String getIs_done() {
		return is_done;
	}
	public void setIs_done(String is_done) {
		this.is_done = is_done;
	}
	/**
	 * his_id is the answer-record id noted at the field; null until set.
	 */
	public String getHis_id() {
		return his_id;
	}
	public void setHis_id(String his_id) {
		this.his_id = his_id;
	}
	public String getNowDate() {
		return nowDate;
	}
	public void setNowDate(String nowDate) {
		this.nowDate = nowDate;
	}

}
