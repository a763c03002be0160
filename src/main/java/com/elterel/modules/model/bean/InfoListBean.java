/*
 * Models a page of published items: a total count and a list of ResultBean entries, each with its
 * text, sender, scheduling, read-status data and attached files. ResultBean and its nested
 * FilesBean implement Parcelable, so a single entry can travel in an Android Bundle or Intent.
 * writeToParcel writes the fields in a fixed order, and the protected Parcel constructor, reached
 * through CREATOR, reads them back in that same order. The attachment list goes last, written with
 * writeList and restored with readList using FilesBean's class loader, while InfoListBean itself
 * and itemType stay out of the parcel.
 */
package com.elterel.modules.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class InfoListBean {

    /**
     * Total count as supplied; it is not kept in step with Result.size().
     */
    private int ResultCount;
    private List<ResultBean> Result;

    public int getResultCount() {
        return ResultCount;
    }

    public void setResultCount(int ResultCount) {
        this.ResultCount = ResultCount;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    @Override
    public String toString() {
        return "InfoListBean{" +
                "ResultCount=" + ResultCount +
                ", Result=" + Result +
                '}';
    }

    /**
     * One published item. It moves between Android components through Parcel, so its write and
     * read methods must stay aligned field for field.
     */
    public static class ResultBean implements Parcelable {

        private String readType;
        /**
         * SerID and userId are written with writeInt, so a missing value travels as 0 rather than
         * null.
         */
        private int SerID;
        private String title;
        private String Contents;
        private int userId;
        private String CreateTime;
        private String EditTime;
        private String SchSerID;
        private String ReceiveList;
        private String gradeId;
        private String classId;
        private String publisher;
        private String ScheduledTime;
        private String Sign;
        private String ObType;
        private String SendMsg;
        private String ReadRate;
        private String treeList;
        private String readNum;
        private String signUrl;
        /**
         * Null after the empty constructor until set, but always an ArrayList, empty or filled,
         * after unparcelling.
         */
        private List<FilesBean> files;
        /**
         * Set through setItemType for display. It is neither written nor read in the parcel, so a
         * copy rebuilt from a Parcel always has itemType 0.
         */
        private int itemType;

        @Override
        public String toString() {
            // Lists every field, including itemType and the files list through each FilesBean's
            // toString.
            return "ResultBean{" +
                    "readType='" + readType + '\'' +
                    ", SerID=" + SerID +
                    ", title='" + title + '\'' +
                    ", Contents='" + Contents + '\'' +
                    ", userId=" + userId +
                    ", CreateTime='" + CreateTime + '\'' +
                    ", EditTime='" + EditTime + '\'' +
                    ", SchSerID='" + SchSerID + '\'' +
                    ", ReceiveList='" + ReceiveList + '\'' +
                    ", gradeId='" + gradeId + '\'' +
                    ", classId='" + classId + '\'' +
                    ", publisher='" + publisher + '\'' +
                    ", ScheduledTime='" + ScheduledTime + '\'' +
                    ", Sign='" + Sign + '\'' +
                    ", ObType='" + ObType + '\'' +
                    ", SendMsg='" + SendMsg + '\'' +
                    ", ReadRate='" + ReadRate + '\'' +
                    ", treeList='" + treeList + '\'' +
                    ", readNum='" + readNum + '\'' +
                    ", signUrl='" + signUrl + '\'' +
                    ", itemType=" + itemType +
                    ", files=" + files +
                    '}';
        }

        public String getReadType() {
            return readType;
        }

        public void setReadType(String readType) {
            this.readType = readType;
        }

        public int getSerID() {
            return SerID;
        }

        public void setSerID(int SerID) {
            this.SerID = SerID;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContents() {
            return Contents;
        }

        public void setContents(String Contents) {
            this.Contents = Contents;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getEditTime() {
            return EditTime;
        }

        public void setEditTime(String EditTime) {
            this.EditTime = EditTime;
        }

        public String getSchSerID() {
            return SchSerID;
        }

        public void setSchSerID(String SchSerID) {
            this.SchSerID = SchSerID;
        }

        public String getReceiveList() {
            return ReceiveList;
        }

        public void setReceiveList(String ReceiveList) {
            this.ReceiveList = ReceiveList;
        }

        public String getGradeId() {
            return gradeId;
        }

        public void setGradeId(String gradeId) {
            this.gradeId = gradeId;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getPublisher() {
            return publisher;
        }

        public void setPublisher(String publisher) {
            this.publisher = publisher;
        }

        public String getScheduledTime() {
            return ScheduledTime;
        }

        public void setScheduledTime(String ScheduledTime) {
            this.ScheduledTime = ScheduledTime;
        }

        public String getSign() {
            return Sign;
        }

        public void setSign(String Sign) {
            this.Sign = Sign;
        }

        public String getObType() {
            return ObType;
        }

        public void setObType(String ObType) {
            this.ObType = ObType;
        }

        public String getSendMsg() {
            return SendMsg;
        }

        public void setSendMsg(String SendMsg) {
            this.SendMsg = SendMsg;
        }

        public String getReadRate() {
            return ReadRate;
        }

        public void setReadRate(String ReadRate) {
            this.ReadRate = ReadRate;
        }

        public String getTreeList() {
            return treeList;
        }

        public void setTreeList(String treeList) {
            this.treeList = treeList;
        }

        public String getReadNum() {
            return readNum;
        }

        public void setReadNum(String readNum) {
            this.readNum = readNum;
        }

        public String getSignUrl() {
            return signUrl;
        }

        public void setSignUrl(String signUrl) {
            this.signUrl = signUrl;
        }

        public List<FilesBean> getFiles() {
            return files;
        }

        public void setFiles(List<FilesBean> files) {
            this.files = files;
        }

        /**
         * Plain getter, not an adapter interface method in this class; it returns whatever
         * setItemType stored, or 0.
         */
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        /**
         * One attachment of an item, with its own Parcelable form that ResultBean's file list
         * relies on when the list is parcelled.
         */
        public static class FilesBean implements Parcelable{
            /**
             * SerID : 18
             * FileTrueName : dd88d43f879447cdacc6256c2bf1483c.zip
             * FileName : 51348cee93c55b0b84411923c17d6840.zip
             * FileSize : 1024
             * FileType : zip
             * DateAndTime : 2017-11-10 01:51:02
             * TopicType : 2
             * FileTimes : 0
             * TopicID : 4
             */

            private int SerID;
            private String FileTrueName;
            private String FileName;
            private int FileSize;
            private String FileType;
            private String DateAndTime;
            private String TopicType;
            private String FileTimes;
            private int TopicID;

            /**
             * Reads the nine fields in the order writeToParcel writes them: int, two strings, int,
             * four strings, int. Changing one side without the other shifts every later field onto
             * the wrong value.
             */
            protected FilesBean(Parcel in) {
                SerID = in.readInt();
                FileTrueName = in.readString();
                FileName = in.readString();
                FileSize = in.readInt();
                FileType = in.readString();
                DateAndTime = in.readString();
                TopicType = in.readString();
                FileTimes = in.readString();
                TopicID = in.readInt();
            }

            public int getSerID() {
                return SerID;
            }

            public void setSerID(int SerID) {
                this.SerID = SerID;
            }

            public String getFileTrueName() {
                return FileTrueName;
            }

            public void setFileTrueName(String FileTrueName) {
                this.FileTrueName = FileTrueName;
            }

            public String getFileName() {
                return FileName;
            }

            public void setFileName(String FileName) {
                this.FileName = FileName;
            }

            public int getFileSize() {
                return FileSize;
            }

            public void setFileSize(int FileSize) {
                this.FileSize = FileSize;
            }

            public String getFileType() {
                return FileType;
            }

            public void setFileType(String FileType) {
                this.FileType = FileType;
            }

            public String getDateAndTime() {
                return DateAndTime;
            }

            public void setDateAndTime(String DateAndTime) {
                this.DateAndTime = DateAndTime;
            }

            public String getTopicType() {
                return TopicType;
            }

            public void setTopicType(String TopicType) {
                this.TopicType = TopicType;
            }

            public String getFileTimes() {
                return FileTimes;
            }

            public void setFileTimes(String FileTimes) {
                this.FileTimes = FileTimes;
            }

            public int getTopicID() {
                return TopicID;
            }

            public void setTopicID(int TopicID) {
                this.TopicID = TopicID;
            }

            /**
             * Required by Parcelable: createFromParcel rebuilds one FilesBean through the
             * protected constructor, and newArray supplies a typed array of the requested size.
             */
            public static final Creator<FilesBean> CREATOR = new Creator<FilesBean>() {
                @Override
                public FilesBean createFromParcel(Parcel in) {
                    return new FilesBean(in);
                }

                @Override
                public FilesBean[] newArray(int size) {
                    return new FilesBean[size];
                }
            };

            /**
             * Leaves every field at its default, 0 or null, for callers that fill it through
             * setters.
             */
            public FilesBean() {
            }

            /**
             * Fills all nine fields at once, in the same order the parcel uses.
             */
            public FilesBean(int SerID,String FileTrueName, String FileName, int FileSize, String FileType, String DateAndTime, String TopicType, String FileTimes, int TopicID) {
                this.SerID = SerID;
                this.FileTrueName = FileTrueName;
                this.FileName = FileName;
                this.FileSize = FileSize;
                this.FileType = FileType;
                this.DateAndTime = DateAndTime;
                this.TopicType = TopicType;
                this.FileTimes = FileTimes;
                this.TopicID = TopicID;
            }

            @Override
            public String toString() {
                return "FilesBean{" +
                        "SerID=" + SerID +
                        ", FileTrueName='" + FileTrueName + '\'' +
                        ", FileName='" + FileName + '\'' +
                        ", FileSize=" + FileSize +
                        ", FileType='" + FileType + '\'' +
                        ", DateAndTime='" + DateAndTime + '\'' +
                        ", TopicType='" + TopicType + '\'' +
                        ", FileTimes='" + FileTimes + '\'' +
                        ", TopicID=" + TopicID +
                        '}';
            }

            @Override
            public int describeContents() {
                // 0 means the parcel carries no file descriptors, only plain values.
                return 0;
            }

            /**
             * Writes fields in exactly the order the Parcel constructor reads them; flags is not
             * used.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(SerID);
                dest.writeString(FileTrueName);
                dest.writeString(FileName);
                dest.writeInt(FileSize);
                dest.writeString(FileType);
                dest.writeString(DateAndTime);
                dest.writeString(TopicType);
                dest.writeString(FileTimes);
                dest.writeInt(TopicID);
            }
        }

        /**
         * Empty constructor for building an item field by field; files stays null until set,
         * unlike the parcel path.
         */
        public ResultBean() {
        }

        /**
         * Mirrors writeToParcel read for read, so every field after a misplaced read would receive
         * its neighbour's value.
         */
        protected ResultBean(Parcel in) {
            readType = in.readString();
            SerID = in.readInt();
            title = in.readString();
            Contents = in.readString();
            userId = in.readInt();
            CreateTime = in.readString();
            EditTime = in.readString();
            SchSerID = in.readString();
            // Contents is read a second time after SchSerID, matching the second write in
            // writeToParcel. This value replaces the one read above, and both methods must keep
            // this extra slot in the same position.
            Contents = in.readString();
            ReceiveList = in.readString();
            gradeId = in.readString();
            classId = in.readString();
            publisher = in.readString();
            ScheduledTime = in.readString();
            Sign = in.readString();
            ObType = in.readString();
            SendMsg = in.readString();
            ReadRate = in.readString();
            treeList = in.readString();
            readNum = in.readString();
            signUrl = in.readString();
            // Created before readList because readList adds into an existing list; as a result
            // files is never null after unparcelling, even for an item with no attachments.
            files = new ArrayList<>();
            // The FilesBean class loader lets readList resolve the FilesBean elements that
            // writeList stored.
            in.readList(files,FilesBean.class.getClassLoader());
        }

        /**
         * Entry point used to rebuild a ResultBean from a Parcel; newArray creates typed arrays of
         * it.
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the contract for the Parcel constructor: readType, SerID, title,
            // Contents, userId, CreateTime, EditTime, SchSerID, Contents again, then the remaining
            // strings and finally files.
            dest.writeString(readType);
            dest.writeInt(SerID);
            dest.writeString(title);
            dest.writeString(Contents);
            dest.writeInt(userId);
            dest.writeString(CreateTime);
            dest.writeString(EditTime);
            dest.writeString(SchSerID);
            // Second write of Contents, mirrored by the second read in the Parcel constructor;
            // removing it from only one side misaligns every field after it.
            dest.writeString(Contents);
            dest.writeString(ReceiveList);
            dest.writeString(gradeId);
            dest.writeString(classId);
            dest.writeString(publisher);
            dest.writeString(ScheduledTime);
            dest.writeString(Sign);
            dest.writeString(ObType);
            dest.writeString(SendMsg);
            dest.writeString(ReadRate);
            dest.writeString(treeList);
            dest.writeString(readNum);
            dest.writeString(signUrl);
            // Written last so it is read last; writeList needs each element to be a type Parcel
            // can write, which FilesBean, being Parcelable, is.
            dest.writeList(files);
        }
    }
}
