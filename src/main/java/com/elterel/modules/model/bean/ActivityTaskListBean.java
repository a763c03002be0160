/*
 * Holds one page of activity-task results: a stored count plus a list of ResultBean entries, each
 * a flat record of strings and ints with school, class, author, image, time and file details.
 * Reading through the getters tolerates nulls: the list getter and every String getter put an
 * empty value in place of null, while unset int fields read as 0. ResultBean implements Parcelable
 * so an entry can be passed between Android components. writeToParcel and the Parcel constructor
 * must keep the same field order.
 */
package com.elterel.modules.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ActivityTaskListBean {

    /**
     * Stored as given; nothing here checks it against the size of Result, so the two can disagree.
     */
    private int ResultCount;
    private List<ResultBean> Result;

    public int getResultCount() {
        return ResultCount;
    }

    public void setResultCount(int ResultCount) {
        this.ResultCount = ResultCount;
    }

    /**
     * Returns a fresh empty ArrayList when no list was set, so callers can iterate without a null
     * check. Items added to that returned list are not kept, because the field stays null until
     * setResult is called.
     */
    public List<ResultBean> getResult() {
        if (Result == null) {
            return new ArrayList<ResultBean>();
        }
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * Each String getter below maps a null field to "", so callers cannot tell a missing value
     * from an empty one; int fields read as 0 when never set.
     */
    public static class ResultBean implements Parcelable {

        private int SerID;
        private String UserID;
        private String SchSerID;
        private String SchName;
        private String ClassID;
        private String ClassName;
        private String Contents;
        private String CreateTime;
        private String ReadType;
        private String UserName;
        private String UserPhoto;
        private String UserType;
        private String ImgUrl;
        /**
         * Image dimensions are kept as text; code that needs numbers must parse them and cope with
         * the "" the getters return when a value is unset.
         */
        private String ImgHeight;
        private String ImgWidth;
        private String EndTime;
        private String IsShow;
        private int PraiseCommentNum;
        private String FileType;
        private int FileTimes;

        public int getSerID() {
            return SerID;
        }

        public void setSerID(int SerID) {
            this.SerID = SerID;
        }

        public String getUserID() {
            return UserID == null ? "" : UserID;
        }

        public void setUserID(String UserID) {
            this.UserID = UserID;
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

        public String getClassID() {
            return ClassID == null ? "" : ClassID;
        }

        public void setClassID(String ClassID) {
            this.ClassID = ClassID;
        }

        public String getClassName() {
            return ClassName == null ? "" : ClassName;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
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

        public String getReadType() {
            return ReadType == null ? "" : ReadType;
        }

        public void setReadType(String ReadType) {
            this.ReadType = ReadType;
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

        public String getImgUrl() {
            return ImgUrl == null ? "" : ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public String getImgHeight() {
            return ImgHeight == null ? "" : ImgHeight;
        }

        public void setImgHeight(String ImgHeight) {
            this.ImgHeight = ImgHeight;
        }

        public String getImgWidth() {
            return ImgWidth == null ? "" : ImgWidth;
        }

        public void setImgWidth(String ImgWidth) {
            this.ImgWidth = ImgWidth;
        }

        public String getEndTime() {
            return EndTime == null ? "" : EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public String getIsShow() {
            return IsShow == null ? "" : IsShow;
        }

        public void setIsShow(String IsShow) {
            this.IsShow = IsShow;
        }

        public int getPraiseCommentNum() {
            return PraiseCommentNum;
        }

        public void setPraiseCommentNum(int PraiseCommentNum) {
            this.PraiseCommentNum = PraiseCommentNum;
        }

        public String getFileType() {
            return FileType == null ? "" : FileType;
        }

        public void setFileType(String FileType) {
            this.FileType = FileType;
        }

        public int getFileTimes() {
            return FileTimes;
        }

        public void setFileTimes(int FileTimes) {
            this.FileTimes = FileTimes;
        }

        /**
         * Prints the raw fields rather than the getter values, so an unset UserID shows here as
         * UserID='null' while getUserID() returns "".
         */
        @Override
        public String toString() {
            return "ResultBean{" +
                    "SerID=" + SerID +
                    ", UserID='" + UserID + '\'' +
                    ", SchSerID='" + SchSerID + '\'' +
                    ", SchName='" + SchName + '\'' +
                    ", ClassID='" + ClassID + '\'' +
                    ", ClassName='" + ClassName + '\'' +
                    ", Contents='" + Contents + '\'' +
                    ", CreateTime='" + CreateTime + '\'' +
                    ", ReadType='" + ReadType + '\'' +
                    ", UserName='" + UserName + '\'' +
                    ", UserPhoto='" + UserPhoto + '\'' +
                    ", UserType='" + UserType + '\'' +
                    ", ImgUrl='" + ImgUrl + '\'' +
                    ", ImgHeight='" + ImgHeight + '\'' +
                    ", ImgWidth='" + ImgWidth + '\'' +
                    ", EndTime='" + EndTime + '\'' +
                    ", IsShow='" + IsShow + '\'' +
                    ", PraiseCommentNum=" + PraiseCommentNum +
                    ", FileType='" + FileType + '\'' +
                    ", FileTimes=" + FileTimes +
                    '}';
        }

        /**
         * Returns 0 because the record holds only ints and Strings, with no file descriptors to
         * flag.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all twenty fields in declaration order as bare ints and strings, with no names or
         * tags. The Parcel constructor reads them back purely by position, so adding, removing or
         * reordering a field here needs the same change there. Otherwise every later field is read
         * from the wrong slot.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.SerID);
            dest.writeString(this.UserID);
            dest.writeString(this.SchSerID);
            dest.writeString(this.SchName);
            dest.writeString(this.ClassID);
            dest.writeString(this.ClassName);
            dest.writeString(this.Contents);
            dest.writeString(this.CreateTime);
            dest.writeString(this.ReadType);
            dest.writeString(this.UserName);
            dest.writeString(this.UserPhoto);
            dest.writeString(this.UserType);
            dest.writeString(this.ImgUrl);
            dest.writeString(this.ImgHeight);
            dest.writeString(this.ImgWidth);
            dest.writeString(this.EndTime);
            dest.writeString(this.IsShow);
            // This int sits between two strings on both the write side and the read side; its
            // writeInt/readInt pairing must stay at this exact position.
            dest.writeInt(this.PraiseCommentNum);
            dest.writeString(this.FileType);
            dest.writeInt(this.FileTimes);
        }

        /**
         * Leaves every field null or 0, so until setters run, the String getters return "" and the
         * int getters return 0.
         */
        public ResultBean() {
        }

        /**
         * Rebuilds an entry in exactly the order writeToParcel used. writeString keeps null, so a
         * null field comes back null rather than "". For example, an entry with SerID 7 and UserID
         * null round-trips to SerID 7 and UserID null, and getUserID() on the copy still gives "".
         */
        protected ResultBean(Parcel in) {
            this.SerID = in.readInt();
            this.UserID = in.readString();
            this.SchSerID = in.readString();
            this.SchName = in.readString();
            this.ClassID = in.readString();
            this.ClassName = in.readString();
            this.Contents = in.readString();
            this.CreateTime = in.readString();
            this.ReadType = in.readString();
            this.UserName = in.readString();
            this.UserPhoto = in.readString();
            this.UserType = in.readString();
            this.ImgUrl = in.readString();
            this.ImgHeight = in.readString();
            this.ImgWidth = in.readString();
            this.EndTime = in.readString();
            this.IsShow = in.readString();
            this.PraiseCommentNum = in.readInt();
            this.FileType = in.readString();
            this.FileTimes = in.readInt();
        }

        /**
         * Android looks up this public static CREATOR field to unparcel a ResultBean.
         * createFromParcel hands the Parcel to the protected constructor, and newArray allocates
         * typed arrays for array reads.
         */
        public static final Parcelable.Creator<ResultBean> CREATOR = new Parcelable.Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel source) {
                return new ResultBean(source);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };
    }
}
