/*
 * Declares a public class that has no fields or methods.
 */
package com.drateto.bhwy_client.entity;

public class PlanCourse {
}
