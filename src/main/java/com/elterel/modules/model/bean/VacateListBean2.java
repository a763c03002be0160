/*
 * Holds a list of leave records and lets each record, together with its attached files, be
 * flattened into an Android Parcel and rebuilt from one. The outer holder is only a count plus a
 * list and is not itself Parcelable; ResultBean and FilesBean each implement Parcelable. Each
 * writes its fields in writeToParcel and reads them back in a Parcel constructor, which its
 * CREATOR calls. A Parcel carries no field names, so every constructor must read in exactly the
 * order its writeToParcel writes. ResultBean writes its files through FilesBean's own methods, so
 * FilesBean's layout sits inside ResultBean's layout.
 */
package com.elterel.modules.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VacateListBean2 {

    /**
     * Stored apart from Result, and neither setter updates the other. A count of 3 can sit beside
     * an empty or null list.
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
     * Returned by reference, so callers that change the list change this holder.
     */
    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * One leave record. Every field is parceled, including the list-state fields type, isLast and
     * isShow, so a copy rebuilt from a Parcel keeps them.
     */
    public static class ResultBean implements Parcelable {

        /**
         * An int written with writeInt. Nothing here derives it from StartDate, EndDate or
         * CreateTime.
         */
        private int IsToday;
        private int SerID;
        private String FamID;
        private String StuID;
        private String SchSerID;
        private String ClassID;
        private String Contents;
        private String CreateTime;
        private String StartDate;
        private String EndDate;
        private String LeaveType;
        private String LeaveName;
        private String FamName;
        private String StuName;
        private String ClassName;
        private String SchName;
        private String Status;
        private String UserPhoto;
        private String ReadType;
        private String FileType;
        private String ImgUrl;
        /**
         * Width and height are kept as Strings, so any arithmetic on them needs the caller to
         * parse them first.
         */
        private String ImgWidth;
        private String ImgHeight;
        private String SendeeUserID;
        private String Reviewer;
        /**
         * These three are written after Reviewer and before files. A new field must go in at the
         * same position in both writeToParcel and the Parcel constructor.
         */
        private String temperature;
        private String morbidityDate;
        private String hospital;

        /**
         * Written with writeTypedList and read back with createTypedArrayList. A rebuilt record
         * therefore holds a new ArrayList of new FilesBean objects, and a null list comes back as
         * null.
         */
        private List<FilesBean> files;
        private String type;
        /**
         * Plain booleans default to false. Each is written to the Parcel as a single byte, 1 or 0.
         */
        private boolean isLast;
        private boolean isShow;

        /**
         * Set only through setType and parceled straight after files. No other field is derived
         * from it.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isLast() {
            return isLast;
        }

        public void setLast(boolean last) {
            isLast = last;
        }

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        public int getIsToday() {
            return IsToday;
        }

        public void setIsToday(int IsToday) {
            this.IsToday = IsToday;
        }

        public int getSerID() {
            return SerID;
        }

        public void setSerID(int SerID) {
            this.SerID = SerID;
        }

        public String getFamID() {
            return FamID;
        }

        public void setFamID(String FamID) {
            this.FamID = FamID;
        }

        public String getStuID() {
            return StuID;
        }

        public void setStuID(String StuID) {
            this.StuID = StuID;
        }

        public String getSchSerID() {
            return SchSerID;
        }

        public void setSchSerID(String SchSerID) {
            this.SchSerID = SchSerID;
        }

        public String getClassID() {
            return ClassID;
        }

        public void setClassID(String ClassID) {
            this.ClassID = ClassID;
        }

        public String getContents() {
            return Contents;
        }

        public void setContents(String Contents) {
            this.Contents = Contents;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String StartDate) {
            this.StartDate = StartDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String EndDate) {
            this.EndDate = EndDate;
        }

        public String getLeaveType() {
            return LeaveType;
        }

        public void setLeaveType(String LeaveType) {
            this.LeaveType = LeaveType;
        }

        public String getLeaveName() {
            return LeaveName;
        }

        public void setLeaveName(String LeaveName) {
            this.LeaveName = LeaveName;
        }

        public String getFamName() {
            return FamName;
        }

        public void setFamName(String FamName) {
            this.FamName = FamName;
        }

        public String getStuName() {
            return StuName;
        }

        public void setStuName(String StuName) {
            this.StuName = StuName;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        public String getUserPhoto() {
            return UserPhoto;
        }

        public void setUserPhoto(String UserPhoto) {
            this.UserPhoto = UserPhoto;
        }

        public String getSchName() {
            return SchName;
        }

        public void setSchName(String SchName) {
            this.SchName = SchName;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getReadType() {
            return ReadType;
        }

        public void setReadType(String ReadType) {
            this.ReadType = ReadType;
        }

        public String getFileType() {
            return FileType;
        }

        public void setFileType(String FileType) {
            this.FileType = FileType;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public String getImgWidth() {
            return ImgWidth;
        }

        public void setImgWidth(String ImgWidth) {
            this.ImgWidth = ImgWidth;
        }

        public String getImgHeight() {
            return ImgHeight;
        }

        public void setImgHeight(String ImgHeight) {
            this.ImgHeight = ImgHeight;
        }

        public String getSendeeUserID() {
            return SendeeUserID;
        }

        public void setSendeeUserID(String SendeeUserID) {
            this.SendeeUserID = SendeeUserID;
        }

        public String getReviewer() {
            return Reviewer;
        }

        public void setReviewer(String Reviewer) {
            this.Reviewer = Reviewer;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getMorbidityDate() {
            return morbidityDate;
        }

        public void setMorbidityDate(String morbidityDate) {
            this.morbidityDate = morbidityDate;
        }

        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public List<FilesBean> getFiles() {
            return files;
        }

        public void setFiles(List<FilesBean> files) {
            this.files = files;
        }

        /**
         * Attachment record nested in a leave record. It is Parcelable on its own so that
         * ResultBean can write its list with writeTypedList. Its nine fields are written in the
         * order SerID, FileTrueName, FileName, FileSize, FileType, DateAndTime, TopicType,
         * FileTimes, TopicID.
         */
        public static class FilesBean implements Parcelable {

            private int SerID;
            private String FileTrueName;
            private String FileName;
            private int FileSize;
            private String FileType;
            private String DateAndTime;
            private String TopicType;
            private String FileTimes;
            private int TopicID;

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

            @Override
            public int describeContents() {
                // 0 means the flattened form holds no special contents such as file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The flags argument is never read. A null String goes through writeString and
                // comes back as null from readString.
                dest.writeInt(this.SerID);
                dest.writeString(this.FileTrueName);
                dest.writeString(this.FileName);
                dest.writeInt(this.FileSize);
                dest.writeString(this.FileType);
                dest.writeString(this.DateAndTime);
                dest.writeString(this.TopicType);
                dest.writeString(this.FileTimes);
                dest.writeInt(this.TopicID);
            }

            /**
             * Reads the nine fields in the order writeToParcel wrote them. Swapping the reads for
             * FileName and FileTrueName would silently swap their values, since both are Strings.
             * Putting an int read where a String was written would shift every later field.
             * Because this constructor is declared, the class has no no-argument constructor.
             */
            protected FilesBean(Parcel in) {
                this.SerID = in.readInt();
                this.FileTrueName = in.readString();
                this.FileName = in.readString();
                this.FileSize = in.readInt();
                this.FileType = in.readString();
                this.DateAndTime = in.readString();
                this.TopicType = in.readString();
                this.FileTimes = in.readString();
                this.TopicID = in.readInt();
            }

            /**
             * Used by Parcel.createTypedArrayList when ResultBean is rebuilt, and by any code that
             * unpacks a FilesBean. createFromParcel passes the Parcel to the constructor above,
             * and newArray only allocates an array of nulls of the given size.
             */
            public static final Creator<FilesBean> CREATOR = new Creator<FilesBean>() {
                @Override
                public FilesBean createFromParcel(Parcel source) {
                    return new FilesBean(source);
                }

                @Override
                public FilesBean[] newArray(int size) {
                    return new FilesBean[size];
                }
            };
        }

        /**
         * Mirrors writeToParcel step by step. It reads 28 int and String fields in declaration
         * order, then files through FilesBean.CREATOR, then type, then the two flags as bytes.
         * Each read consumes the next value, so one missing or extra read shifts every field after
         * it. As with FilesBean, declaring this constructor leaves the class with no no-argument
         * constructor.
         */
        protected ResultBean(Parcel in) {
            this.IsToday = in.readInt();
            this.SerID = in.readInt();
            this.FamID = in.readString();
            this.StuID = in.readString();
            this.SchSerID = in.readString();
            this.ClassID = in.readString();
            this.Contents = in.readString();
            this.CreateTime = in.readString();
            this.StartDate = in.readString();
            this.EndDate = in.readString();
            this.LeaveType = in.readString();
            this.LeaveName = in.readString();
            this.FamName = in.readString();
            this.StuName = in.readString();
            this.ClassName = in.readString();
            this.SchName = in.readString();
            this.Status = in.readString();
            this.UserPhoto = in.readString();
            this.ReadType = in.readString();
            this.FileType = in.readString();
            this.ImgUrl = in.readString();
            this.ImgWidth = in.readString();
            this.ImgHeight = in.readString();
            this.SendeeUserID = in.readString();
            this.Reviewer = in.readString();
            this.temperature = in.readString();
            this.morbidityDate = in.readString();
            this.hospital = in.readString();
            // Must come right after hospital, because writeToParcel writes the list at that point.
            // FilesBean.CREATOR builds each element from its part of the Parcel.
            this.files = in.createTypedArrayList(FilesBean.CREATOR);
            this.type = in.readString();
            // writeToParcel stores 1 for true and 0 for false. Testing != 0 makes any nonzero byte
            // read as true.
            this.isLast = in.readByte() != 0;
            this.isShow = in.readByte() != 0;
        }

        @Override
        public String toString() {
            // files is printed with List.toString, which calls toString on each element. FilesBean
            // does not override it, so each attachment prints as its class name and hash code, and
            // a null list prints as null.
            return "ResultBean{" +
                    "IsToday=" + IsToday +
                    ", SerID=" + SerID +
                    ", FamID='" + FamID + '\'' +
                    ", StuID='" + StuID + '\'' +
                    ", SchSerID='" + SchSerID + '\'' +
                    ", ClassID='" + ClassID + '\'' +
                    ", Contents='" + Contents + '\'' +
                    ", CreateTime='" + CreateTime + '\'' +
                    ", StartDate='" + StartDate + '\'' +
                    ", EndDate='" + EndDate + '\'' +
                    ", LeaveType='" + LeaveType + '\'' +
                    ", LeaveName='" + LeaveName + '\'' +
                    ", FamName='" + FamName + '\'' +
                    ", StuName='" + StuName + '\'' +
                    ", ClassName='" + ClassName + '\'' +
                    ", SchName='" + SchName + '\'' +
                    ", Status='" + Status + '\'' +
                    ", UserPhoto='" + UserPhoto + '\'' +
                    ", ReadType='" + ReadType + '\'' +
                    ", FileType='" + FileType + '\'' +
                    ", ImgUrl='" + ImgUrl + '\'' +
                    ", ImgWidth='" + ImgWidth + '\'' +
                    ", ImgHeight='" + ImgHeight + '\'' +
                    ", SendeeUserID='" + SendeeUserID + '\'' +
                    ", Reviewer='" + Reviewer + '\'' +
                    ", temperature='" + temperature + '\'' +
                    ", morbidityDate='" + morbidityDate + '\'' +
                    ", hospital='" + hospital + '\'' +
                    ", files=" + files +
                    ", type='" + type + '\'' +
                    ", isLast=" + isLast +
                    ", isShow=" + isShow +
                    '}';
        }

        @Override
        public int describeContents() {
            // 0 means no file descriptors or other special contents are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order is the read order in the Parcel constructor. A change to one must
            // be made at the same position in the other, or every later field is read wrongly.
            dest.writeInt(this.IsToday);
            dest.writeInt(this.SerID);
            dest.writeString(this.FamID);
            dest.writeString(this.StuID);
            dest.writeString(this.SchSerID);
            dest.writeString(this.ClassID);
            dest.writeString(this.Contents);
            dest.writeString(this.CreateTime);
            dest.writeString(this.StartDate);
            dest.writeString(this.EndDate);
            dest.writeString(this.LeaveType);
            dest.writeString(this.LeaveName);
            dest.writeString(this.FamName);
            dest.writeString(this.StuName);
            dest.writeString(this.ClassName);
            dest.writeString(this.SchName);
            dest.writeString(this.Status);
            dest.writeString(this.UserPhoto);
            dest.writeString(this.ReadType);
            dest.writeString(this.FileType);
            dest.writeString(this.ImgUrl);
            dest.writeString(this.ImgWidth);
            dest.writeString(this.ImgHeight);
            dest.writeString(this.SendeeUserID);
            dest.writeString(this.Reviewer);
            dest.writeString(this.temperature);
            dest.writeString(this.morbidityDate);
            dest.writeString(this.hospital);
            // Writes the list length, then each element through FilesBean.writeToParcel. A null
            // list is written as a length of -1.
            dest.writeTypedList(this.files);
            dest.writeString(this.type);
            // A boolean is written as one byte, 1 for true and 0 for false. The constructor
            // decodes it by testing for nonzero.
            dest.writeByte(this.isLast ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
        }

        /**
         * Lets code rebuild a ResultBean, or an array or list of them, from a Parcel.
         * createFromParcel passes the Parcel to the protected constructor, and newArray returns an
         * array of nulls of the requested size.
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
