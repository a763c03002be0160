package com.elterel.modules.model.bean;

/**
 * Answer of a praise of a work (addWorkPraise). No screen in the app reads its members, so it keeps
 * none.
 */
public class WorkPraiseBean {
}
