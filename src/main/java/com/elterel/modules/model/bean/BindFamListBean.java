package com.elterel.modules.model.bean;

/**
 * Answer of the attention rate of the bound families (getStuAttentionRate). No screen in the app
 * reads its members, so it keeps none.
 */
public class BindFamListBean {
}
