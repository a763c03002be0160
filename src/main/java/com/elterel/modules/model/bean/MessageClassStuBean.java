package com.elterel.modules.model.bean;

/**
 * Answer of the class and student list of the message board (getClassStuList). No screen in the app
 * reads its members, so it keeps none.
 */
public class MessageClassStuBean {
}
