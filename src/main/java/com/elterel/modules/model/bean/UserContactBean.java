package com.elterel.modules.model.bean;

/**
 * Answer of the contacts of a user (getUserInfoContact). No screen in the app reads its members, so
 * it keeps none.
 */
public class UserContactBean {
}
