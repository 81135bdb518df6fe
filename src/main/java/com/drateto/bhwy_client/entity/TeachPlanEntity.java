package com.drateto.bhwy_client.entity;

/**
 * Teaching-plan placeholder used as a TeachPlanCourseEntity field type; it has no members.
 */
public class TeachPlanEntity {
}
