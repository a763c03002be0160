package com.elterel.modules.model.bean;

/**
 * Page of replies to a class activity or task (getClassActivityReplyList). No screen in the app
 * reads its members, so it keeps none.
 */
public class ActivityTaskReplyListBean {

    /**
     * One reply; addClassActivityReply answers a list of them.
     */
    public static class ResultBean {
    }
}
