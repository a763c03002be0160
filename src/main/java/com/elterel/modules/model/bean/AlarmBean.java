package com.elterel.modules.model.bean;

/**
 * Answer of the work plan reminders (getWorkPlanRemindList). No screen in the app reads its
 * members, so it keeps none.
 */
public class AlarmBean {
}
