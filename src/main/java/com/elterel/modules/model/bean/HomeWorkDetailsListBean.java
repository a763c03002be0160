package com.elterel.modules.model.bean;

/**
 * Page of replies to a homework (getHomeWorkDetailsList). No screen in the app reads its members,
 * so it keeps none.
 */
public class HomeWorkDetailsListBean {

    /**
     * One reply; addHomeWorkReply answers a list of them.
     */
    public static class ResultBean {

        /**
         * A comment on a reply (createHomeWorkReplyComment).
         */
        public static class CommentBean {
        }

        /**
         * A praise of a reply (createHomeWorkReplyPraise).
         */
        public static class PraiseBean {
        }
    }
}
