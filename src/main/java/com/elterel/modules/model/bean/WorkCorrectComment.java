package com.elterel.modules.model.bean;

/**
 * Answer of the quick comments for correcting a work (getCorrectQuickComment,
 * addCorrectQuickComment). No screen in the app reads its members, so it keeps none.
 */
public class WorkCorrectComment {
}
