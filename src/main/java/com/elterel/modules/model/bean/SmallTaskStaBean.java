/*
 * Holds the statistics of a small task: the read and unread totals, a percentage string that the
 * server sends ready made, and one UserBean per user. Nothing here computes a value; each getter
 * returns what was set.
 */
package com.elterel.modules.model.bean;

import java.util.List;

/**
 * Statistics of a small task (getSmallTaskSta): read and unread counts, the percentage text and the
 * users.
 */
public class SmallTaskStaBean {

    private int readNum;
    private int unReadNum;
    /**
     * The percentage is kept as text and is never worked out from readNum and unReadNum in this
     * class.
     */
    private String percentage;
    /**
     * One row per user; null until it is set.
     */
    private List<UserBean> user;

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public List<UserBean> getUser() {
        return user;
    }

    public void setUser(List<UserBean> user) {
        this.user = user;
    }

    /**
     * A user of the task: status 1 took part, 0 not yet; examine is the teacher's review state.
     */
    public static class UserBean {

        private String userid;
        private String name;
        /**
         * The int defaults to 0, so a user whose status was never set counts as not yet taking
         * part.
         */
        private int status;
        private int examine;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getExamine() {
            return examine;
        }

        public void setExamine(int examine) {
            this.examine = examine;
        }
    }
}
