/*
 * Holds one statistics record and carries it to the detail screen as a Parcelable. Every string
 * getter turns null into "", so callers can compare values without null checks, while the fields
 * themselves keep their nulls. writeToParcel and the Parcel constructor move the raw fields in one
 * fixed order, and CREATOR ties them together for Android. For example, with FileType "1", an
 * ImgUrl of "a.jpg|b.jpg" names two pictures.
 */
package com.elterel.modules.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One record of the statistics lists (a post, leave, activity or task of a class or user). It is
 * handed to the detail screen as a Parcelable. FileType "1" means pictures in ImgUrl separated by
 * "|", "2" a video and "3" a sound whose length in seconds is FileTimes.
 */
public class StatisticsDetailListBean implements Parcelable {

    private int SerID;
    private String TableName;
    private String SchName;
    private String ClassName;
    private String UserID;
    private String UserName;
    private String UserType;
    private String UserPhoto;
    private String title;
    private String Contents;
    private String CreateTime;
    private String StartDate;
    private String EndDate;
    private String FileType;
    private int FileTimes;
    private String ImgUrl;

    /**
     * The empty constructor is needed because declaring the Parcel constructor removes Java's
     * default one; setters fill the bean afterwards.
     */
    public StatisticsDetailListBean() {
    }

    public int getSerID() {
        return SerID;
    }

    public void setSerID(int SerID) {
        this.SerID = SerID;
    }

    /**
     * The same null-to-"" rule holds for every string getter below. For example, a missing
     * FileType gives "", which equals none of "1", "2" or "3".
     */
    public String getTableName() {
        return TableName == null ? "" : TableName;
    }

    public void setTableName(String TableName) {
        this.TableName = TableName;
    }

    public String getSchName() {
        return SchName == null ? "" : SchName;
    }

    public void setSchName(String SchName) {
        this.SchName = SchName;
    }

    public String getClassName() {
        return ClassName == null ? "" : ClassName;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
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

    public String getUserType() {
        return UserType == null ? "" : UserType;
    }

    public void setUserType(String UserType) {
        this.UserType = UserType;
    }

    public String getUserPhoto() {
        return UserPhoto == null ? "" : UserPhoto;
    }

    public void setUserPhoto(String UserPhoto) {
        this.UserPhoto = UserPhoto;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContents() {
        return Contents == null ? "" : Contents;
    }

    public void setContents(String Contents) {
        this.Contents = Contents;
    }

    public String getCreateTime() {
        return CreateTime == null ? "" : CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getStartDate() {
        return StartDate == null ? "" : StartDate;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    public String getEndDate() {
        return EndDate == null ? "" : EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public String getFileType() {
        return FileType == null ? "" : FileType;
    }

    public void setFileType(String FileType) {
        this.FileType = FileType;
    }

    /**
     * FileTimes is an int, so a record with no sound reads as 0 seconds, never as null.
     */
    public int getFileTimes() {
        return FileTimes;
    }

    public void setFileTimes(int FileTimes) {
        this.FileTimes = FileTimes;
    }

    public String getImgUrl() {
        return ImgUrl == null ? "" : ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in StatisticsDetailListBean(Parcel) must stay the same as this write order.
        dest.writeInt(this.SerID);
        // The raw field is written, not the getter's value, so a null stays null in the parcel;
        // after the read, getters turn it into "" again.
        dest.writeString(this.TableName);
        dest.writeString(this.SchName);
        dest.writeString(this.ClassName);
        dest.writeString(this.UserID);
        dest.writeString(this.UserName);
        dest.writeString(this.UserType);
        dest.writeString(this.UserPhoto);
        dest.writeString(this.title);
        dest.writeString(this.Contents);
        dest.writeString(this.CreateTime);
        dest.writeString(this.StartDate);
        dest.writeString(this.EndDate);
        dest.writeString(this.FileType);
        // FileTimes sits as an int between FileType and ImgUrl. Moving it in only one of the two
        // methods would shift every later read.
        dest.writeInt(this.FileTimes);
        dest.writeString(this.ImgUrl);
    }

    /**
     * The constructor is protected and is reached through CREATOR; its reads mirror the write
     * order one field at a time.
     */
    protected StatisticsDetailListBean(Parcel in) {
        this.SerID = in.readInt();
        this.TableName = in.readString();
        this.SchName = in.readString();
        this.ClassName = in.readString();
        this.UserID = in.readString();
        this.UserName = in.readString();
        this.UserType = in.readString();
        this.UserPhoto = in.readString();
        this.title = in.readString();
        this.Contents = in.readString();
        this.CreateTime = in.readString();
        this.StartDate = in.readString();
        this.EndDate = in.readString();
        this.FileType = in.readString();
        // The second int read must come after the fourteen values before it, matching the writes.
        this.FileTimes = in.readInt();
        this.ImgUrl = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild the bean from a Parcel
     * or an Intent extra.
     */
    public static final Creator<StatisticsDetailListBean> CREATOR = new Creator<StatisticsDetailListBean>() {
        @Override
        public StatisticsDetailListBean createFromParcel(Parcel source) {
            return new StatisticsDetailListBean(source);
        }

        @Override
        public StatisticsDetailListBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new StatisticsDetailListBean[size];
        }
    };
}
