package com.elterel.modules.model.bean;

/**
 * Answer of a comment on a work (addWorkComment). No screen in the app reads its members, so it
 * keeps none.
 */
public class WorkCommentBean {
}
