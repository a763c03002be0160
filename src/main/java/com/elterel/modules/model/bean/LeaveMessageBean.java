package com.elterel.modules.model.bean;

/**
 * Answer of the class-board messages (getLeaveMsgList). No screen in the app reads its members, so
 * it keeps none.
 */
public class LeaveMessageBean {
}
