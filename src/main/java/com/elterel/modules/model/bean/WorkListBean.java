package com.elterel.modules.model.bean;

/**
 * Answer of the work list of a teacher or a student (getTeaWorkList, getStuWorkList). No screen in
 * the app reads its members, so it keeps none.
 */
public class WorkListBean {
}
