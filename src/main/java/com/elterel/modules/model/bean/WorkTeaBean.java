package com.elterel.modules.model.bean;

/**
 * Answer of the teachers of a child (getTeaOfChildList). No screen in the app reads its members, so
 * it keeps none.
 */
public class WorkTeaBean {
}
