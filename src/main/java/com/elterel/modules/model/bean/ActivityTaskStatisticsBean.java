package com.elterel.modules.model.bean;

/**
 * Answer of the activity and task statistics (getActStats, getTaskStats). No screen in the app
 * reads its members, so it keeps none.
 */
public class ActivityTaskStatisticsBean {
}
