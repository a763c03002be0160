package com.elterel.modules.model.bean;

/**
 * Answer of the task detail of a student (getWorkStuTaskDetail). No screen in the app reads its
 * members, so it keeps none.
 */
public class WorkStuDetailBean {
}
