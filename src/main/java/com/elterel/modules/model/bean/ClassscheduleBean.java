/*
 * Holds a response with a title and one schedule record, which carries school, class, image,
 * creator and status fields as plain strings plus an int SerID. Unlike the other beans, none of
 * these getters replace null: a field that was never set is returned as null, so every caller must
 * check it.
 */
package com.elterel.modules.model.bean;

public class ClassscheduleBean {

    private String title;
    /**
     * May be null when no record was set; getResult returns it unchanged.
     */
    private ResultBean result;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * A single record. Its getters return raw field values, so missing strings come back as null
     * and not "".
     */
    public static class ResultBean {
        /**
         * Stays 0 when never set.
         */
        private int SerID;
        private String SchSerID;
        private String ClassID;
        private String ImgUrl;
        private String CreateTime;
        private String UserID;
        private String ClassName;
        private String SchName;
        /**
         * Returned as stored; no set of allowed values is checked here.
         */
        private String status;
        private String userName;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getSerID() {
            return SerID;
        }

        public void setSerID(int SerID) {
            this.SerID = SerID;
        }

        public String getSchSerID() {
            return SchSerID;
        }

        public void setSchSerID(String SchSerID) {
            this.SchSerID = SchSerID;
        }

        public String getClassID() {
            return ClassID;
        }

        public void setClassID(String ClassID) {
            this.ClassID = ClassID;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String UserID) {
            this.UserID = UserID;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        public String getSchName() {
            return SchName;
        }

        public void setSchName(String SchName) {
            this.SchName = SchName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
