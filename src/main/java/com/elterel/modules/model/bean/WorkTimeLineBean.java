package com.elterel.modules.model.bean;

/**
 * Answer of the work record of a student (getWorkStuRecord). No screen in the app reads its
 * members, so it keeps none.
 */
public class WorkTimeLineBean {
}
