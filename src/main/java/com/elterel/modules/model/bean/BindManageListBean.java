package com.elterel.modules.model.bean;

/**
 * Answer of the bound children list (getBindStuList, cancelAttention). No screen in the app reads
 * its members, so it keeps none.
 */
public class BindManageListBean {
}
