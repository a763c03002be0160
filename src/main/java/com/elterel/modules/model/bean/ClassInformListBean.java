package com.elterel.modules.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Page of class notices (getClassInformList). Only the files of a notice are read by the app.
 */
public class ClassInformListBean {

    /**
     * One class notice; the add, detail and read calls answer a list of them.
     */
    public static class ResultBean {

        /**
         * One file of a notice: FileTrueName is the name shown, FileName the stored path. School
         * notices carry the same files and travel as a Parcelable, so it is Parcelable and
         * Serializable.
         */
        public static class FileListBean implements Parcelable, Serializable {

            private String FileName;
            private String FileTrueName;

            public FileListBean() {
            }

            public String getFileName() {
                return FileName == null ? "" : FileName;
            }

            public void setFileName(String FileName) {
                this.FileName = FileName;
            }

            public String getFileTrueName() {
                return FileTrueName == null ? "" : FileTrueName;
            }

            public void setFileTrueName(String FileTrueName) {
                this.FileTrueName = FileTrueName;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The read order in FileListBean(Parcel) must stay the same as this write order.
                dest.writeString(this.FileName);
                dest.writeString(this.FileTrueName);
            }

            protected FileListBean(Parcel in) {
                this.FileName = in.readString();
                this.FileTrueName = in.readString();
            }

            public static final Creator<FileListBean> CREATOR = new Creator<FileListBean>() {
                @Override
                public FileListBean createFromParcel(Parcel source) {
                    return new FileListBean(source);
                }

                @Override
                public FileListBean[] newArray(int size) {
                    return new FileListBean[size];
                }
            };
        }
    }
}
