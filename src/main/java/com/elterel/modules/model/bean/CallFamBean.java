/*
 * Plain record pairing a student name with one family member's numeric id, name, photo, telephone
 * and title. The getters return stored values unchanged, including null, and the class is neither
 * Parcelable nor Serializable, so it cannot be put into a Bundle as is.
 */
package com.elterel.modules.model.bean;

public class CallFamBean {

    private String StuName;
    /**
     * An int that reads 0 when never set, so an id of 0 cannot be told apart from a missing one.
     */
    private int UserFamID;
    private String FamName;
    private String FamPhoto;
    private String Tel;
    private String Title;

    public String getStuName() {
        return StuName;
    }

    public void setStuName(String StuName) {
        this.StuName = StuName;
    }

    public int getUserFamID() {
        return UserFamID;
    }

    public void setUserFamID(int UserFamID) {
        this.UserFamID = UserFamID;
    }

    public String getFamName() {
        return FamName;
    }

    public void setFamName(String FamName) {
        this.FamName = FamName;
    }

    public String getFamPhoto() {
        return FamPhoto;
    }

    public void setFamPhoto(String FamPhoto) {
        this.FamPhoto = FamPhoto;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String Tel) {
        this.Tel = Tel;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    @Override
    public String toString() {
        return "CallFamBean{" +
                "StuName='" + StuName + '\'' +
                ", UserFamID=" + UserFamID +
                ", FamName='" + FamName + '\'' +
                ", FamPhoto='" + FamPhoto + '\'' +
                ", Tel='" + Tel + '\'' +
                ", Title='" + Title + '\'' +
                '}';
    }
}
