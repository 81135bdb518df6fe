/*
 * Describes one course offering inside a teaching plan. It links a course object and a plan
 * object, carries credit and hours as floats, and keeps semester and exam codes alongside display
 * names such as semester_name and examtype_name. No field has an initializer, so object and string
 * fields read null and the two floats read 0.0 until set. Each code is stored apart from its name,
 * so a setter on one never updates the other.
 */
package com.drateto.bhwy_client.entity;

public class TeachPlanCourseEntity {

	// 开课实例id  id
    private String  id;
	
	// 开课实例课程  course
	private CourseEntity  course;
    
    // 开课实例课程学分  credit
    private float  credit;
    
    // 开课实例课程学时  coursetime
    private float  coursetime;
    
    // 计划课程类型  type
    private String  type;
    
    // 计划  teachPlan
    private TeachPlanEntity  teachPlan;
    
    // 学期id  semester
    private String  semester;
    
    // 专科本标志 zhuanjianben 
    private String zhuanjianben;
    
    // 考试形式  examtype
    private String  examtype;
    
    // 考核方式  assesstype
    private String  assesstype;
    
    // 学期名称  semester_name
    private String  semester_name;
    
    // 考试形式名称  examtype_name
    private String  examtype_name;
    
    // 学位课程标志  isdegree
    private String  isdegree;
    
    
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * Returns the stored reference itself, so changes made through it are also seen by this entry.
	 */
	public CourseEntity getCourse() {
		return course;
	}
	public void setCourse(CourseEntity course) {
		this.course = course;
	}
	/**
	 * Credit is a float. A value like 2.5 is stored exactly, while 0.1 is only approximated in
	 * binary.
	 */
	public float getCredit() {
		return credit;
	}
	public void setCredit(float credit) {
		this.credit = credit;
	}
	public float getCoursetime() {
		return coursetime;
	}
	public void setCoursetime(float coursetime) {
		this.coursetime = coursetime;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * isdegree is a string flag, and the class attaches no fixed set of values to it.
	 */
	public String getIsdegree() {
		return isdegree;
	}
	public void setIsdegree(String isdegree) {
		this.isdegree = isdegree;
	}
	/** 获取 计划  
	 * 
	 * @return teachPlan  计划  
	 */
	public TeachPlanEntity getTeachPlan() {
		return teachPlan;
	}
	/** 设置 计划  
	 * 
	 * @param teachPlan 计划   
	 */
	public void setTeachPlan(TeachPlanEntity teachPlan) {
		this.teachPlan = teachPlan;
	}
	public String getSemester() {
		return semester;
	}
	public void setSemester(String semester) {
		this.semester = semester;
	}
	
	public String getZhuanjianben() {
		return zhuanjianben;
	}
	public void setZhuanjianben(String zhuanjianben) {
		this.zhuanjianben = zhuanjianben;
	}
	public String getExamtype() {
		return examtype;
	}
	public void setExamtype(String examtype) {
		this.examtype = examtype;
	}
	public String getAssesstype() {
		return assesstype;
	}
	public void setAssesstype(String assesstype) {
		this.assesstype = assesstype;
	}
	public String getSemester_name() {
		return semester_name;
	}
	public void setSemester_name(String semester_name) {
		this.semester_name = semester_name;
	}
	public String getExamtype_name() {
		return examtype_name;
	}
	public void setExamtype_name(String examtype_name) {
		this.examtype_name = examtype_name;
	}

    
}
