package com.elterel.modules.model.bean;

/**
 * Answer of the phone numbers to remind (getPhone). No screen in the app reads its members, so it
 * keeps none.
 */
public class WorkRemindBean {
}
