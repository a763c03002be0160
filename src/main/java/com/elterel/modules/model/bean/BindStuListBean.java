package com.elterel.modules.model.bean;

/**
 * Answer of the students that can be bound (getBindStuList). No screen in the app reads its
 * members, so it keeps none.
 */
public class BindStuListBean {
}
