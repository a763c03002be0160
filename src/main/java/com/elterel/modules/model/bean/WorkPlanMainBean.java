package com.elterel.modules.model.bean;

/**
 * Answer of the work plans of a month (getWorkListByYearMonth). No screen in the app reads its
 * members, so it keeps none.
 */
public class WorkPlanMainBean {
}
