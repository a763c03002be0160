package com.elterel.modules.model.bean;

/**
 * Answer of the school grades (getGradeList). No screen in the app reads its members, so it keeps
 * none.
 */
public class GradeBean {
}
