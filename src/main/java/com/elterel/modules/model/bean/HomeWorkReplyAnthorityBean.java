package com.elterel.modules.model.bean;

/**
 * Answer of the homework reply permission (getHomeWorkReplyAnthority). No screen in the app reads
 * its members, so it keeps none.
 */
public class HomeWorkReplyAnthorityBean {
}
