package com.elterel.modules.model.bean;

/**
 * Answer of the correction detail of a work (getCorrectDetail, getCorrectDetailSlide). No screen in
 * the app reads its members, so it keeps none.
 */
public class WorkCorrectDetailBean {
}
