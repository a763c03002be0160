/*
 * Carries one home-page to-do or notice as flat fields, plus two nested lists: the buttons the
 * user can press and the attached media. Both nested types are Serializable too, because Java
 * serialization of a cached page walks the whole object graph and would throw on any member that
 * is not. String getters give "" for null. Int and long fields default to 0. The list getters pass
 * null through when the field was never set, so callers must check actions and attaches before
 * looping over them.
 */
package com.elterel.modules.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One to-do or notice of the home page (getMessageList2, findHomeTodoById, findHomeNoticeById).
 * Status 1 means it still waits for the user, who answers through the actions. Pages are cached, so
 * it is Serializable.
 */
public class HomeTodoNoticeBean implements Serializable {

    private int id;
    private int userId;
    private int appId;
    private String serId;
    private String appName;
    private String title;
    private String content;
    private String className;
    private String sendUserName;
    private String time;
    /**
     * Defaults to 0 when the field is absent, and 0 is not the waiting value 1.
     */
    private int status;
    /**
     * Status text, or the address of the signature picture once signed.
     */
    private String statusName;
    /**
     * Address of the icon of the app it comes from.
     */
    private String tag;
    /**
     * Addresses of the pictures, separated by commas.
     */
    private String pictures;
    /**
     * Null when no actions were set; unlike the string getters, getActions does not replace null.
     */
    private List<ActionsBean> actions;
    /**
     * Like actions, this list is returned as stored, so an absent list comes back null rather than
     * empty.
     */
    private List<AttachesBean> attaches;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getSerId() {
        return serId == null ? "" : serId;
    }

    public void setSerId(String serId) {
        this.serId = serId;
    }

    public String getAppName() {
        return appName == null ? "" : appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getClassName() {
        return className == null ? "" : className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSendUserName() {
        return sendUserName == null ? "" : sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName == null ? "" : statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getTag() {
        return tag == null ? "" : tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPictures() {
        // Returns the whole comma-separated text; splitting it is left to the caller, and "" means
        // there are no picture addresses.
        return pictures == null ? "" : pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public List<ActionsBean> getActions() {
        return actions;
    }

    public void setActions(List<ActionsBean> actions) {
        this.actions = actions;
    }

    public List<AttachesBean> getAttaches() {
        return attaches;
    }

    public void setAttaches(List<AttachesBean> attaches) {
        this.attaches = attaches;
    }

    /**
     * A button of a to-do: type 1 confirms, type 4 asks for a signature. url is where the answer
     * goes.
     */
    public static class ActionsBean implements Serializable {

        /**
         * Defaults to 0 when absent, which matches neither the confirm kind nor the signature
         * kind.
         */
        private int type;
        private String name;
        private String url;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * An absent url comes back as "", so a button with no target yields an empty address
         * instead of null.
         */
        public String getUrl() {
            return url == null ? "" : url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * An attachment of a to-do or notice; duration is the length of a video or sound in
     * milliseconds.
     */
    public static class AttachesBean implements Serializable {

        private int id;
        private String name;
        private String url;
        /**
         * A long, in milliseconds, and 0 when absent; for example, 90000 stands for a 90-second
         * clip.
         */
        private long duration;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url == null ? "" : url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }
    }
}
