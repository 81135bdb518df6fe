package com.drateto.bhwy_client.entity;

/**
 * Online homework question as received from the server, before its XML core is
 * parsed; all fields start null.
 */
public class OLqustionEntity {

	// 题目id  id
	private String id;

	// 创建人  creatuser
	private String creatuser;

	// 创建时间  creatdate
	private String creatdate;

	// 难度  diff
	private String diff;

	// 题目内容XML  questioncore
	private String questioncore;

	// 标题  title
	private String title;

	// 序号  serial
	private String serial;

	// 分值  score
	private String score;

	// 知识点  lore
	private String lore;

	// 认知类型  cognizetype
	private String cognizetype;

	// 目的  purpose
	private String purpose;

	// 参考分值  referencescore
	private String referencescore;

	// 参考时间  referencetime
	private String referencetime;

	// 学生备注  studentnote
	private String studentnote;

	// 教师备注  teachernote
	private String teachernote;

	// 试卷id  testpaper_id
	private String testpaper_id;

	// 题型  type
	private String type;

	/**
	 * Only id, questioncore, title, score and type are readable; the other fields have setters
	 * only.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setCreatuser(String creatuser) {
		this.creatuser = creatuser;
	}
	public void setCreatdate(String creatdate) {
		this.creatdate = creatdate;
	}
	public void setDiff(String diff) {
		this.diff = diff;
	}
	/**
	 * Returns the question XML as received, unparsed; null until set.
	 */
	public String getQuestioncore() {
		return questioncore;
	}
	public void setQuestioncore(String questioncore) {
		this.questioncore = questioncore;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * serial is held as text with a setter only, so ordering by it is not possible through this
	 * class.
	 */
	public void setSerial(String serial) {
		this.serial = serial;
	}
	/**
	 * Score is text; parse it before adding scores up.
	 */
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public void setLore(String lore) {
		this.lore = lore;
	}
	public void setCognizetype(String cognizetype) {
		this.cognizetype = cognizetype;
	}
	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}
	public void setReferencescore(String referencescore) {
		this.referencescore = referencescore;
	}
	public void setReferencetime(String referencetime) {
		this.referencetime = referencetime;
	}
	public void setStudentnote(String studentnote) {
		this.studentnote = studentnote;
	}
	public void setTeachernote(String teachernote) {
		this.teachernote = teachernote;
	}
	public void setTestpaper_id(String testpaper_id) {
		this.testpaper_id = testpaper_id;
	}
	/**
	 * type is the question-type value as text; callers compare it as a string.
	 */
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

}
