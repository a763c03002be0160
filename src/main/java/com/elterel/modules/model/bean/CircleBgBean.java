package com.elterel.modules.model.bean;

/**
 * Cover of a user's class circle page: background picture, signature, name and avatar (getCircleBg,
 * addCircleBg). SerID is the record to update when the cover changes.
 */
public class CircleBgBean {

    private int SerID;
    private String BackImg;
    private String PersonSign;
    private String UserName;
    private String UserPhoto;

    public int getSerID() {
        return SerID;
    }

    public void setSerID(int SerID) {
        this.SerID = SerID;
    }

    public String getBackImg() {
        return BackImg == null ? "" : BackImg;
    }

    public void setBackImg(String BackImg) {
        this.BackImg = BackImg;
    }

    public String getPersonSign() {
        return PersonSign == null ? "" : PersonSign;
    }

    public void setPersonSign(String PersonSign) {
        this.PersonSign = PersonSign;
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
