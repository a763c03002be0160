/*
 * Models a list response for recipe entries: a result count plus ResultBean entries, each carrying
 * a week, a date range, a school year and term, and a list of FilesBean attachments. ResultBean
 * and FilesBean are Parcelable, so an entry can travel in an Intent extra, which means
 * writeToParcel and the Parcel constructor must handle the same fields in the same order.
 * ResultBean also implements MultiItemEntity, so a BaseQuickAdapter picks each row's view type
 * from getItemType, which reads the type string. The fields type, isLast and isShow are filled in
 * by the list screen after each load and are parcelled along with the rest.
 */
package com.elterel.modules.ui.recipes;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Top-level wrapper for one response; Result may be null, and the list screen treats a null list
 * the same as an empty one.
 */
public class RecipesListBean {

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
        return "RecipesListBean{" +
                "ResultCount=" + ResultCount +
                ", Result=" + Result +
                '}';
    }

    /**
     * One recipe entry; the same object is both a list row and the payload handed to the detail
     * and publish screens under the "recipes_bean" extra.
     */
    public static class ResultBean implements Parcelable, MultiItemEntity {
        /**
         * Expanded state of the row's arrow; the list screen flips it on each arrow click and
         * resets it to false on every full reload.
         */
        private boolean isShow;

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        /**
         * Set to true only on the final entry of a full reload; entries appended by load-more get
         * false.
         */
        private boolean isLast;

        /**
         * Either "0" or "1", copied from the list screen's current mode when the entry is loaded;
         * it must be set before getItemType runs.
         */
        private String type;

        private int SerID;
        private int Week;
        private String CreateTime;
        private String SchSerID;
        private String UserID;
        private String StartDate;
        private String EndDate;
        private int schYear;
        private int schTerm;

        public boolean isLast() {
            return isLast;
        }

        public void setLast(boolean last) {
            isLast = last;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        private List<FilesBean> files;

        private String weekName;

        private String termName;

        /**
         * Reads fields in exactly the order writeToParcel writes them; adding, removing or
         * reordering a field on one side without the other shifts every later read and corrupts
         * the object.
         */
        protected ResultBean(Parcel in) {
            SerID = in.readInt();
            Week = in.readInt();
            weekName = in.readString();
            CreateTime = in.readString();
            SchSerID = in.readString();
            UserID = in.readString();
            StartDate = in.readString();
            EndDate = in.readString();
            schYear = in.readInt();
            schTerm = in.readInt();
            termName = in.readString();
            // Rebuilds each attachment through FilesBean.CREATOR; a null list written by
            // writeTypedList comes back as null, not as an empty list.
            files = in.createTypedArrayList(FilesBean.CREATOR);
            type = in.readString();
            // Booleans travel as one byte each, and any non-zero byte reads as true.
            isLast = in.readByte() != 0;
            isShow = in.readByte() != 0;


        }

        /**
         * Required by Parcelable; getParcelableExtra and createTypedArrayList use it to rebuild
         * single entries and arrays of them.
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

        public void setSerID(int SerID) {
            this.SerID = SerID;
        }

        public int getWeek() {
            return Week;
        }

        public void setWeek(int Week) {
            this.Week = Week;
        }

        public String getWeekName() {
            return weekName;
        }

        public void setWeekName(String weekName) {
            this.weekName = weekName;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getSchSerID() {
            return SchSerID;
        }

        public void setSchSerID(String SchSerID) {
            this.SchSerID = SchSerID;
        }

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String UserID) {
            this.UserID = UserID;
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

        public int getSchYear() {
            return schYear;
        }

        public void setSchYear(int schYear) {
            this.schYear = schYear;
        }

        public int getSchTerm() {
            return schTerm;
        }

        public void setSchTerm(int schTerm) {
            this.schTerm = schTerm;
        }

        public String getTermName() {
            return termName;
        }

        public void setTermName(String termName) {
            this.termName = termName;
        }

        public List<FilesBean> getFiles() {
            return files;
        }

        public void setFiles(List<FilesBean> Files) {
            this.files = Files;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order is the contract with the Parcel constructor above: ints and
            // strings, the attachment list, type, then the two flags.
            dest.writeInt(SerID);
            dest.writeInt(Week);
            dest.writeString(weekName);
            dest.writeString(CreateTime);
            dest.writeString(SchSerID);
            dest.writeString(UserID);
            dest.writeString(StartDate);
            dest.writeString(EndDate);
            dest.writeInt(schYear);
            dest.writeInt(schTerm);
            dest.writeString(termName);
            // Each attachment is written through FilesBean.writeToParcel, so FilesBean's own field
            // order must also stay in step with its constructor.
            dest.writeTypedList(files);
            dest.writeString(type);

            // Written as 1 or 0 and read back with != 0.
            dest.writeByte((byte) (isLast ? 1 : 0));
            dest.writeByte((byte) (isShow ? 1 : 0));
        }

        @Override
        public int describeContents() {
            // No file descriptors are carried, so no content flags are reported.
            return 0;
        }

        /**
         * One attachment of an entry; the detail screen uses FileTrueName to decide whether it is
         * media and FileName as the path or URL to show.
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
            public String toString() {
                return "FilesBean{" +
                        "SerID=" + SerID +
                        ", FileTrueName='" + FileTrueName + '\'' +
                        ", FileName='" + FileName + '\'' +
                        ", FileSize=" + FileSize +
                        ", FileType='" + FileType + '\'' +
                        ", DateAndTime='" + DateAndTime + '\'' +
                        ", TopicType='" + TopicType + '\'' +
                        ", FileTimes=" + FileTimes +
                        ", TopicID=" + TopicID +
                        '}';
            }

            /**
             * Mirrors writeToParcel below field for field, so the two must always change together.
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

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Lets ResultBean's Parcel constructor rebuild the attachment list with
             * createTypedArrayList.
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
        }

        @Override
        public String toString() {
            return "ResultBean{" +
                    "SerID=" + SerID +
                    ", Week=" + Week +
                    ", weekName='" + weekName + '\'' +
                    ", CreateTime='" + CreateTime + '\'' +
                    ", SchSerID='" + SchSerID + '\'' +
                    ", UserID='" + UserID + '\'' +
                    ", StartDate='" + StartDate + '\'' +
                    ", EndDate='" + EndDate + '\'' +
                    ", schYear=" + schYear +
                    ", schTerm=" + schTerm +
                    ", termName='" + termName + '\'' +
                    ", type='" + type + '\'' +
                    ", files=" + files +
                    '}';
        }

        /**
         * Maps type to a view type for the adapter: "1" gives 1, while "0" and any other string
         * give 0. A Java string switch calls hashCode on its operand, so a null type throws
         * NullPointerException here.
         */
        @Override
        public int getItemType() {
            switch (type) {
                case "0":
                    return 0;
                case "1":
                    return 1;
                // Unknown values fall back to the "0" layout, so a type of "2" renders as view
                // type 0.
                default:
                    return 0;
            }

        }
    }
}
