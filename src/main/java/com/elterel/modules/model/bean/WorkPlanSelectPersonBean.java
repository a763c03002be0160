package com.elterel.modules.model.bean;

/**
 * Answer of the groups and users a work plan can name (getGroupsAndUsers). No screen in the app
 * reads its members, so it keeps none.
 */
public class WorkPlanSelectPersonBean {
}
