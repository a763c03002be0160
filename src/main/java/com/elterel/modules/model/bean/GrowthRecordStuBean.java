package com.elterel.modules.model.bean;

/**
 * A student of a class for a growth record (getStuByCla). UserStuSerID is the id of the student's
 * user; select is the local pick state.
 */
public class GrowthRecordStuBean {

    private int UserStuSerID;
    private String UserName;
    private boolean select;

    public int getUserStuSerID() {
        return UserStuSerID;
    }

    public void setUserStuSerID(int UserStuSerID) {
        this.UserStuSerID = UserStuSerID;
    }

    public String getUserName() {
        return UserName == null ? "" : UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
