package com.elterel.modules.model.bean;

/**
 * Answer of the children or the classes of a teacher (getChild, getTeaClasses). No screen in the
 * app reads its members, so it keeps none.
 */
public class NewClassAndStuBean {
}
