/*
 * Holds one elective course as plain String fields, filled through setters and read through
 * getters. No method validates, converts or links values: each setter stores what it gets, null
 * included, and each getter returns it unchanged. In the shown code getCourse_id supplies the
 * plancourse_id sent by AnswerActivity00, and getCourse_name fills the header of both answer
 * pages.
 */
package com.drateto.bhwy_client.entity;

/**
 * One elective course of the logged-in student, with its term, scores and progress
 * counts; all fields start null.
 */
public class CourseElectiveEntity {

	// 选课id  id
	private String id;

	// 教学班id  teachclass_id
	private String teachclass_id;

	// 学生id  student_id
	private String student_id;

	// 学生姓名  student_name
	private String student_name;

	// 注册号  reg_no
	private String reg_no;

	// 专业id  major_id
	private String major_id;

	// 教务类型id  edutype_id
	private String edutype_id;

	// 年级id  grade_id
	private String grade_id;

	// 选课状态  elective_status
	private String elective_status;

	// expend_score_student_status
	private String expend_score_student_status;

	// expend_score_status
	private String expend_score_status;

	// 课程id  course_id
	private String course_id;

	// 课程名称  course_name
	private String course_name;

	// 学分  course_credit
	private String course_credit;

	// 学时  course_time
	private String course_time;

	// 开课id  open_course_id
	private String open_course_id;

	// 学期id  semester_id
	private String semester_id;

	// 学期名称  semester_name
	private String semester_name;

	// 学期选课开始时间  semester_start_elective
	private String semester_start_elective;

	// 学期选课结束时间  semester_end_elective
	private String semester_end_elective;

	// 平时成绩  usual_score
	private String usual_score;

	// 考试成绩  exam_score
	private String exam_score;

	// 总成绩  total_score
	private String total_score;

	// 平时成绩状态  usual_score_status
	private String usual_score_status;

	// 考试成绩状态  exam_score_status
	private String exam_score_status;

	// 总成绩状态  total_score_status
	private String total_score_status;

	// 教学计划id  teachplan_id
	private String teachplan_id;

	// 教学计划课程id  teachplan_course_id
	private String teachplan_course_id;

	// 学习进度  usual_score_viewlevel
	private String usual_score_viewlevel;

	// 问卷完成情况  question_num
	private String question_num;

	// 作业完成情况  homework_num
	private String homework_num;

	// 课程图片  course_img_app
	private String course_img_app;

	// 教师  author_name
	private String author_name;

	/**
	 * This is the elective record's id, kept apart from course_id and teachclass_id, which have
	 * their own fields.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTeachclass_id() {
		return teachclass_id;
	}
	public void setTeachclass_id(String teachclass_id) {
		this.teachclass_id = teachclass_id;
	}
	/**
	 * The student fields here are copies stored on this record; setting them changes no
	 * StudentInfoEntity.
	 */
	public void setStudent_id(String student_id) {
		this.student_id = student_id;
	}
	public void setStudent_name(String student_name) {
		this.student_name = student_name;
	}
	public void setReg_no(String reg_no) {
		this.reg_no = reg_no;
	}
	public void setMajor_id(String major_id) {
		this.major_id = major_id;
	}
	public void setEdutype_id(String edutype_id) {
		this.edutype_id = edutype_id;
	}
	public void setGrade_id(String grade_id) {
		this.grade_id = grade_id;
	}
	public void setElective_status(String elective_status) {
		this.elective_status = elective_status;
	}
	public void setExpend_score_student_status(String expend_score_student_status) {
		this.expend_score_student_status = expend_score_student_status;
	}
	public void setExpend_score_status(String expend_score_status) {
		this.expend_score_status = expend_score_status;
	}
	/**
	 * AnswerActivity00 sends this value as plancourse_id, so the server finds the questions by it.
	 */
	public String getCourse_id() {
		return course_id;
	}
	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}
	/**
	 * Fills the tv_coursename header of AnswerActivity00 and AnswerActivity01; a null here is
	 * handed to setText unchanged.
	 */
	public String getCourse_name() {
		return course_name;
	}
	public void setCourse_name(String course_name) {
		this.course_name = course_name;
	}
	/**
	 * Credit and hours are strings, so any arithmetic needs parsing, and a value such as "2.5"
	 * must be parsed as a decimal, not an int.
	 */
	public String getCourse_credit() {
		return course_credit;
	}
	public void setCourse_credit(String course_credit) {
		this.course_credit = course_credit;
	}
	public String getCourse_time() {
		return course_time;
	}
	public void setCourse_time(String course_time) {
		this.course_time = course_time;
	}
	public void setOpen_course_id(String open_course_id) {
		this.open_course_id = open_course_id;
	}
	public void setSemester_id(String semester_id) {
		this.semester_id = semester_id;
	}
	public String getSemester_name() {
		return semester_name;
	}
	public void setSemester_name(String semester_name) {
		this.semester_name = semester_name;
	}
	/**
	 * The elective window bounds stay as the strings passed in; nothing here compares them with
	 * the current date.
	 */
	public void setSemester_start_elective(String semester_start_elective) {
		this.semester_start_elective = semester_start_elective;
	}
	public void setSemester_end_elective(String semester_end_elective) {
		this.semester_end_elective = semester_end_elective;
	}
	/**
	 * Scores are held as the strings they arrive as, so an empty or non-numeric score passes
	 * through untouched.
	 */
	public void setUsual_score(String usual_score) {
		this.usual_score = usual_score;
	}
	public void setExam_score(String exam_score) {
		this.exam_score = exam_score;
	}
	public void setTotal_score(String total_score) {
		this.total_score = total_score;
	}
	/**
	 * Each score has its own status field; setting a score leaves its status as it was, and the
	 * reverse.
	 */
	public void setUsual_score_status(String usual_score_status) {
		this.usual_score_status = usual_score_status;
	}
	public void setExam_score_status(String exam_score_status) {
		this.exam_score_status = exam_score_status;
	}
	public void setTotal_score_status(String total_score_status) {
		this.total_score_status = total_score_status;
	}
	/**
	 * teachplan_id and teachplan_course_id are separate fields, each set on its own.
	 */
	public String getTeachplan_id() {
		return teachplan_id;
	}
	public void setTeachplan_id(String teachplan_id) {
		this.teachplan_id = teachplan_id;
	}
	public void setTeachplan_course_id(String teachplan_course_id) {
		this.teachplan_course_id = teachplan_course_id;
	}
	/**
	 * Study progress lives in the field named usual_score_viewlevel, not in usual_score.
	 */
	public String getUsual_score_viewlevel() {
		return usual_score_viewlevel;
	}
	public void setUsual_score_viewlevel(String usual_score_viewlevel) {
		this.usual_score_viewlevel = usual_score_viewlevel;
	}
	/**
	 * question_num and homework_num are counts kept as strings, for example "3" rather than 3.
	 */
	public String getQuestion_num() {
		return question_num;
	}
	public void setQuestion_num(String question_num) {
		this.question_num = question_num;
	}
	public String getHomework_num() {
		return homework_num;
	}
	public void setHomework_num(String homework_num) {
		this.homework_num = homework_num;
	}
	/**
	 * Holds the image reference exactly as given; nothing here loads or checks it.
	 */
	public String getCourse_img_app() {
		return course_img_app;
	}
	public void setCourse_img_app(String course_img_app) {
		this.course_img_app = course_img_app;
	}
	/**
	 * The teacher's name is kept only in author_name.
	 */
	public String getAuthor_name() {
		return author_name;
	}
	public void setAuthor_name(String author_name) {
		this.author_name = author_name;
	}

}
