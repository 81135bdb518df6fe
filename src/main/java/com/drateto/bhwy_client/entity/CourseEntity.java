package com.drateto.bhwy_client.entity;

/**
 * Course placeholder used as a TeachPlanCourseEntity field type; it has no members.
 */
public class CourseEntity {
}
