/*
 * Holds a pickable class or student as strings plus a local pick flag. It moves between screens
 * through a Parcel, written and read in one fixed field order. Every string getter turns null into
 * an empty string, so callers can compare and display values without null checks. Setters store
 * whatever they are given, null included.
 */
package com.elterel.modules.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One class (UserType "1") or one student (UserType "3") that a teacher or parent can pick. It
 * travels between screens as a Parcelable and is cached inside ClassAndStuListBean, so it is
 * Serializable too. select is the local pick state, not a server key.
 */
public class ClassAndStuBean implements Parcelable, Serializable {

    private String ClassID;
    private String SchSerID;
    private String SchName;
    private String SubClassName;
    private String UserID;
    private String UserName;
    private String UserPhoto;
    private String UserType;
    private String UserTypeSign;
    private boolean select;

    public ClassAndStuBean() {
    }

    /**
     * An unset id and an empty id both come back as "", so callers cannot tell them apart.
     */
    public String getClassID() {
        return ClassID == null ? "" : ClassID;
    }

    public void setClassID(String ClassID) {
        this.ClassID = ClassID;
    }

    public String getSchSerID() {
        return SchSerID == null ? "" : SchSerID;
    }

    public void setSchSerID(String SchSerID) {
        this.SchSerID = SchSerID;
    }

    public String getSchName() {
        return SchName == null ? "" : SchName;
    }

    public void setSchName(String SchName) {
        this.SchName = SchName;
    }

    public String getSubClassName() {
        return SubClassName == null ? "" : SubClassName;
    }

    public void setSubClassName(String SubClassName) {
        this.SubClassName = SubClassName;
    }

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

    public String getUserType() {
        return UserType == null ? "" : UserType;
    }

    public void setUserType(String UserType) {
        this.UserType = UserType;
    }

    public String getUserTypeSign() {
        return UserTypeSign == null ? "" : UserTypeSign;
    }

    public void setUserTypeSign(String UserTypeSign) {
        this.UserTypeSign = UserTypeSign;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in ClassAndStuBean(Parcel) must stay the same as this write order.
        dest.writeString(this.ClassID);
        dest.writeString(this.SchSerID);
        dest.writeString(this.SchName);
        dest.writeString(this.SubClassName);
        dest.writeString(this.UserID);
        dest.writeString(this.UserName);
        dest.writeString(this.UserPhoto);
        dest.writeString(this.UserType);
        dest.writeString(this.UserTypeSign);
        // The boolean goes into the parcel as one byte, 1 for true and 0 for false, because Parcel
        // writes bytes here rather than a boolean.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a string written as null
     * comes back null, and the getters then show it as "". Any nonzero byte counts as selected.
     */
    protected ClassAndStuBean(Parcel in) {
        this.ClassID = in.readString();
        this.SchSerID = in.readString();
        this.SchName = in.readString();
        this.SubClassName = in.readString();
        this.UserID = in.readString();
        this.UserName = in.readString();
        this.UserPhoto = in.readString();
        this.UserType = in.readString();
        this.UserTypeSign = in.readString();
        this.select = in.readByte() != 0;
    }

    /**
     * Android rebuilds a parcelled bean by looking up this public static CREATOR field by name, so
     * renaming or removing it breaks reading the bean back.
     */
    public static final Creator<ClassAndStuBean> CREATOR = new Creator<ClassAndStuBean>() {
        @Override
        public ClassAndStuBean createFromParcel(Parcel source) {
            return new ClassAndStuBean(source);
        }

        @Override
        public ClassAndStuBean[] newArray(int size) {
            // Returns an array of the asked length holding only nulls; the caller fills it.
            return new ClassAndStuBean[size];
        }
    };
}
