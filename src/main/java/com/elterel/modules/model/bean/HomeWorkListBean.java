package com.elterel.modules.model.bean;

/**
 * Page of homework (getHomeWorkList). No screen in the app reads its members, so it keeps none.
 */
public class HomeWorkListBean {

    /**
     * One homework; the add, update, detail and read calls answer a list of them.
     */
    public static class ResultBean {
    }
}
