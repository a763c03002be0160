/*
 * Holds a count and a list of file attachment records, each ResultBean carrying an id, title,
 * folder fields, a path, edit date, file name, size, type and a selection flag. Unlike the
 * activity list bean, the getters here return stored values directly, so null comes back as null.
 * ResultBean is both Parcelable, for passing between Android components, and Serializable, which
 * lets it sit inside Serializable holders such as ClassCircleCacheBean.
 */
package com.elterel.modules.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class AttachesListBean{

    private int ResultCount;

    private List<ResultBean> Result;

    public int getResultCount() {
        return ResultCount;
    }

    public void setResultCount(int resultCount) {
        ResultCount = resultCount;
    }

    public List<ResultBean> getResult() {
        // May return null when no list was set, so callers must check before iterating.
        return Result;
    }

    public void setResult(List<ResultBean> result) {
        Result = result;
    }

    /**
     * Concatenates Result, so each entry prints through ResultBean.toString, and a null list
     * prints as Result=null.
     */
    @Override
    public String toString() {
        return "AttachesListBean{" +
                "ResultCount=" + ResultCount +
                ", Result=" + Result +
                '}';
    }

    public static class ResultBean implements Parcelable, Serializable {
        /**
         * Selection state kept on the record itself; it defaults to false and travels through both
         * parcelling and serialization with the other fields.
         */
        private boolean isCheck = false;
        private int SerID;
        private String FileTile;
        private String FolderID;
        private String FolderList;
        private String path;
        private String EditDate;
        private String FileName;
        private int FileSize;
        private String FileType;
        private int type;



        public ResultBean() {
        }

        /**
         * Reads fields in the same order writeToParcel writes them, ending with type and then the
         * isCheck byte. The byte is turned back into a boolean by comparing it with 0: a written 1
         * gives true and a written 0 gives false.
         */
        public ResultBean(Parcel in) {
            SerID = in.readInt();
            FileTile = in.readString();
            FolderID = in.readString();
            FolderList = in.readString();
            path = in.readString();
            EditDate = in.readString();
            FileName = in.readString();
            FileSize = in.readInt();
            FileType = in.readString();
            type=in.readInt();
            isCheck = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(SerID);
            dest.writeString(FileTile);
            dest.writeString(FolderID);
            dest.writeString(FolderList);
            dest.writeString(path);
            dest.writeString(EditDate);
            dest.writeString(FileName);
            dest.writeInt(FileSize);
            dest.writeString(FileType);
            dest.writeInt(type);
            dest.writeByte((byte) (isCheck ? 1 : 0));
        }

        /**
         * Returns 0 because only ints, Strings and one byte are written, with no file descriptors
         * to flag.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android uses this public static CREATOR field to rebuild ResultBean from a Parcel
         * through the Parcel constructor.
         */
        public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel in) {
                return new ResultBean(in);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };

        public int getSerID() {
            return SerID;
        }

        public void setSerID(int serID) {
            SerID = serID;
        }

        public String getFileTile() {
            return FileTile;
        }

        public void setFileTile(String fileTile) {
            FileTile = fileTile;
        }

        public String getFolderID() {
            return FolderID;
        }

        public void setFolderID(String folderID) {
            FolderID = folderID;
        }

        public String getFolderList() {
            return FolderList;
        }

        public void setFolderList(String folderList) {
            FolderList = folderList;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getEditDate() {
            return EditDate;
        }

        public void setEditDate(String editDate) {
            EditDate = editDate;
        }

        public String getFileName() {
            return FileName;
        }

        public void setFileName(String fileName) {
            FileName = fileName;
        }

        public int getFileSize() {
            return FileSize;
        }

        public void setFileSize(int fileSize) {
            FileSize = fileSize;
        }

        public String getFileType() {
            return FileType;
        }

        public void setFileType(String fileType) {
            FileType = fileType;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        @Override
        public String toString() {
            return "ResultBean{" +
                    "SerID=" + SerID +
                    ", FileTile='" + FileTile + '\'' +
                    ", FolderID='" + FolderID + '\'' +
                    ", FolderList='" + FolderList + '\'' +
                    ", path='" + path + '\'' +
                    ", EditDate='" + EditDate + '\'' +
                    ", FileName='" + FileName + '\'' +
                    ", FileSize=" + FileSize +
                    ", FileType='" + FileType + '\'' +
                    ", type=" + type +
                    ", isCheck=" + isCheck +
                    '}';
        }
    }
}
