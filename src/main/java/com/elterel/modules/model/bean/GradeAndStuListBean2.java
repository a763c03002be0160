/*
 * A plain holder for one user's ID, name, type and SchSerID, plus a list of GradeBean entries with
 * an ID and a name each, and a toString that nests that list. Unlike GradeAndStuListBean, its
 * getters return fields exactly as stored, null included, and it implements neither Serializable
 * nor Parcelable.
 */
package com.elterel.modules.model.bean;

import java.util.List;

/**
 * 老师管辖的全部班级和年级
 */

public class GradeAndStuListBean2 {

    private int UserID;
    private String UserName;
    private String UserType;
    private String SchSerID;
    private List<GradeBean> Grade;

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String UserType) {
        this.UserType = UserType;
    }

    public String getSchSerID() {
        return SchSerID;
    }

    public void setSchSerID(String SchSerID) {
        this.SchSerID = SchSerID;
    }

    /**
     * Returns the stored list itself, so the result can be null and changes made through it change
     * this bean.
     */
    public List<GradeBean> getGrade() {
        return Grade;
    }

    public void setGrade(List<GradeBean> Grade) {
        this.Grade = Grade;
    }

    @Override
    public String toString() {
        return "GradeAndStuListBean2{" +
                "UserID=" + UserID +
                ", UserName='" + UserName + '\'' +
                ", UserType='" + UserType + '\'' +
                ", SchSerID='" + SchSerID + '\'' +
                ", Grade=" + Grade +
                '}';
    }

    /**
     * Its simple name matches the GradeBean nested in GradeAndStuListBean.TeaBean, so imports must
     * name the intended outer class.
     */
    public static class GradeBean {

        private int ID;
        private String Name;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        @Override
        public String toString() {
            return "GradeBean{" +
                    "ID=" + ID +
                    ", Name='" + Name + '\'' +
                    '}';
        }
    }
}
