/*
 * Holds one page of school notices as a list of ResultBean. Each ResultBean can pass between
 * screens inside a Parcel: writeToParcel flattens its fields in a fixed order, and CREATOR calls
 * the Parcel constructor to read them back in that same order. Attachments travel as a typed list
 * of ClassInformListBean.ResultBean.FileListBean, which brings its own CREATOR.
 */
package com.elterel.modules.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Page of school and system notices (getSchoolSysInformList).
 */
public class SchSysInfoListBean {

    /**
     * The notices of this page; null until it is assigned.
     */
    private List<ResultBean> Result;

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * One school notice. It is handed to the detail screen as a Parcelable. Createtime is also the
     * cursor of the next page.
     */
    public static class ResultBean implements Parcelable {

        /**
         * The id is an int here, so it is written and read with writeInt and readInt, not as a
         * string.
         */
        private int SerID;
        private String SchSerID;
        private String SendToUser;
        private String Title;
        private String Contents;
        private String Createtime;
        private String Links;
        private String ImgUrl;
        private String UserName;
        private String UserPhoto;
        /**
         * Attachments reuse the file type of class notices, so that type's CREATOR rebuilds the
         * list when it is read from a Parcel.
         */
        private List<ClassInformListBean.ResultBean.FileListBean> FileList;

        /**
         * The empty constructor is needed because declaring the Parcel constructor removes Java's
         * default one; without it the bean could not be built empty and filled through its
         * setters.
         */
        public ResultBean() {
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

        public String getSendToUser() {
            return SendToUser;
        }

        public void setSendToUser(String SendToUser) {
            this.SendToUser = SendToUser;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContents() {
            return Contents;
        }

        public void setContents(String Contents) {
            this.Contents = Contents;
        }

        public String getCreatetime() {
            return Createtime;
        }

        public void setCreatetime(String Createtime) {
            this.Createtime = Createtime;
        }

        public String getLinks() {
            return Links;
        }

        public void setLinks(String Links) {
            this.Links = Links;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getUserPhoto() {
            return UserPhoto;
        }

        public void setUserPhoto(String UserPhoto) {
            this.UserPhoto = UserPhoto;
        }

        public List<ClassInformListBean.ResultBean.FileListBean> getFileList() {
            return FileList;
        }

        public void setFileList(List<ClassInformListBean.ResultBean.FileListBean> FileList) {
            this.FileList = FileList;
        }

        @Override
        public int describeContents() {
            // 0 because the parcel holds only ints, strings and a typed list, and no file
            // descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The read order in ResultBean(Parcel) must stay the same as this write order.
            dest.writeInt(this.SerID);
            dest.writeString(this.SchSerID);
            dest.writeString(this.SendToUser);
            dest.writeString(this.Title);
            dest.writeString(this.Contents);
            dest.writeString(this.Createtime);
            dest.writeString(this.Links);
            dest.writeString(this.ImgUrl);
            dest.writeString(this.UserName);
            dest.writeString(this.UserPhoto);
            // writeTypedList writes the list size and then each element; a null list is written as
            // the length marker -1.
            dest.writeTypedList(this.FileList);
        }

        protected ResultBean(Parcel in) {
            // Each read must match the type and position of the write; reading a string where an
            // int was written shifts every later field.
            this.SerID = in.readInt();
            this.SchSerID = in.readString();
            this.SendToUser = in.readString();
            this.Title = in.readString();
            this.Contents = in.readString();
            this.Createtime = in.readString();
            this.Links = in.readString();
            this.ImgUrl = in.readString();
            this.UserName = in.readString();
            this.UserPhoto = in.readString();
            // createTypedArrayList returns null when -1 was written, so a null FileList is still
            // null after the round trip.
            this.FileList = in.createTypedArrayList(ClassInformListBean.ResultBean.FileListBean.CREATOR);
        }

        /**
         * Android looks up this public static field by the name CREATOR to rebuild a ResultBean
         * from a Parcel or an Intent.
         */
        public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel source) {
                return new ResultBean(source);
            }

            @Override
            public ResultBean[] newArray(int size) {
                // Returns an array of the requested size with every slot null, which Android fills
                // when it reads arrays.
                return new ResultBean[size];
            }
        };
    }
}
