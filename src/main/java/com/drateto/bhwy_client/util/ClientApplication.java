/*
 * Keeps process-wide client state: the logged-in student's info, a list of elective courses, the
 * currently selected course and a device-type string. Because it extends Application, Android
 * creates one instance for the process, so any component reaching it through its context shares
 * these values. The student, list and course stay null until their setters run.
 */
package com.drateto.bhwy_client.util;

import android.app.Application;

import com.drateto.bhwy_client.entity.CourseElectiveEntity;
import com.drateto.bhwy_client.entity.StudentInfoEntity;

import java.util.List;

public class ClientApplication extends Application {
	private StudentInfoEntity stuEntity;
	private List<CourseElectiveEntity> electiveCourses;
	private CourseElectiveEntity course_now;
	/**
	 * Starts as "PHONE" until setAndroid_type replaces it, which may also pass null.
	 */
	private String android_type = "PHONE";

	public StudentInfoEntity getStuEntity() {
		return stuEntity;
	}

	public void setStuEntity(StudentInfoEntity stuEntity) {
		this.stuEntity = stuEntity;
	}

	public List<CourseElectiveEntity> getElectiveCourses() {
		return electiveCourses;
	}

	public void setElectiveCourses(List<CourseElectiveEntity> electiveCourses) {
		this.electiveCourses = electiveCourses;
	}

	public CourseElectiveEntity getCourse_now() {
		return course_now;
	}

	public void setCourse_now(CourseElectiveEntity course_now) {
		this.course_now = course_now;
	}

	public String getAndroid_type() {
		return android_type;
	}

	public void setAndroid_type(String android_type) {
		this.android_type = android_type;
	}

	
}
