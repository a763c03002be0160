/*
 * Models a list response holding a result count and a list of teacher records. Each record holds
 * class, school, subject, contact, photo and signature strings plus an int isShowTel flag. The
 * record's String getters turn null into "", so a missing value shows up as empty text. The bean
 * only stores the flag and never applies it to the phone getters, so any hiding of numbers is left
 * to the caller.
 */
package com.elterel.modules.model.bean;

import java.util.List;

/**
 * ResultCount: 返回结果总数
 * Result:
 *   ClassID: 班级ID
 *   ClassName: 班级
 *   SchSerID: 学校ID
 *   SchName: 学校
 *   Tel2: 登录账号
 *   TeaTel: 固定电话
 *   TeaSerID: 老师ID
 *   PersonSign: 个性签名
 *   SubName: 科目
 *   UserPhoto: 老师头像
 *   TeaName: 老师姓名
 *   isShowTel: 1 0 是否显示电话号码
 */
public class CourseTeacherListBean {

    /**
     * Stored exactly as set; nothing here checks it against the size of Result.
     */
    private int ResultCount;
    /**
     * May be null; getResult returns it unchanged, while the getters inside ResultBean are
     * null-safe.
     */
    private List<ResultBean> Result;

    public int getResultCount() {
        return ResultCount;
    }

    public void setResultCount(int ResultCount) {
        this.ResultCount = ResultCount;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * One teacher record. Apart from isShowTel, every getter returns "" in place of null.
     */
    public static class ResultBean {

        private String ClassID;
        private String ClassName;
        private String SchSerID;
        private String SchName;
        private String Tel2;
        private String TeaTel;
        private String TeaSerID;
        private String PersonSign;
        private String SubName;
        private String UserPhoto;
        private String TeaName;
        /**
         * Stays 0 when never set. The class Javadoc gives 1 and 0 as its values, but any int is
         * accepted and stored unchanged.
         */
        private int isShowTel;

        /**
         * Returns the raw int with no range check, so callers should compare it against 1 or 0
         * explicitly.
         */
        public int getIsShowTel() {
            return isShowTel;
        }

        public void setIsShowTel(int isShowTel) {
            this.isShowTel = isShowTel;
        }

        public String getTeaName() {
            // A missing name becomes "", so a display gets empty text and not null.
            return TeaName == null ? "" : TeaName;
        }

        public void setTeaName(String TeaName) {
            this.TeaName = TeaName;
        }

        public String getUserPhoto() {
            return UserPhoto == null ? "" : UserPhoto;
        }

        public void setUserPhoto(String UserPhoto) {
            this.UserPhoto = UserPhoto;
        }

        public String getSubName() {
            return SubName == null ? "" : SubName;
        }

        public void setSubName(String SubName) {
            this.SubName = SubName;
        }

        public String getPersonSign() {
            return PersonSign == null ? "" : PersonSign;
        }

        public void setPersonSign(String PersonSign) {
            this.PersonSign = PersonSign;
        }

        public String getTeaSerID() {
            return TeaSerID == null ? "" : TeaSerID;
        }

        public void setTeaSerID(String TeaSerID) {
            this.TeaSerID = TeaSerID;
        }

        /**
         * Returns the number whatever isShowTel holds, because the flag is not consulted here;
         * callers that must hide numbers have to check it first.
         */
        public String getTeaTel() {
            return TeaTel == null ? "" : TeaTel;
        }

        public void setTeaTel(String TeaTel) {
            this.TeaTel = TeaTel;
        }

        /**
         * Also ignores isShowTel, and returns "" when no value was set.
         */
        public String getTel2() {
            return Tel2 == null ? "" : Tel2;
        }

        public void setTel2(String Tel2) {
            this.Tel2 = Tel2;
        }

        public String getSchName() {
            return SchName == null ? "" : SchName;
        }

        public void setSchName(String SchName) {
            this.SchName = SchName;
        }

        public String getSchSerID() {
            return SchSerID == null ? "" : SchSerID;
        }

        public void setSchSerID(String SchSerID) {
            this.SchSerID = SchSerID;
        }

        public String getClassName() {
            return ClassName == null ? "" : ClassName;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        public String getClassID() {
            return ClassID == null ? "" : ClassID;
        }

        public void setClassID(String ClassID) {
            this.ClassID = ClassID;
        }
    }
}
