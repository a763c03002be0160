package com.elterel.modules.model.bean;

/**
 * Answer of the subjects (getSubject). No screen in the app reads its members, so it keeps none.
 */
public class SubjectBean {
}
