package com.elterel.modules.model.bean;

/**
 * One teacher of a class (getTeaByClassId). The teacher picker lists them and hands back the UserID
 * of the one tapped.
 */
public class TeaOfClassBean {

    private String UserID;
    private String UserName;
    private String UserPhoto;

    public String getUserID() {
        return UserID == null ? "" : UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getUserName() {
        return UserName == null ? "" : UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getUserPhoto() {
        return UserPhoto == null ? "" : UserPhoto;
    }

    public void setUserPhoto(String UserPhoto) {
        this.UserPhoto = UserPhoto;
    }
}
