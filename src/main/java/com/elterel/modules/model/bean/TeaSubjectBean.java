package com.elterel.modules.model.bean;

/**
 * Answer of the subjects of a teacher or a student (getTeaSubject, getStuSubject). No screen in the
 * app reads its members, so it keeps none.
 */
public class TeaSubjectBean {
}
