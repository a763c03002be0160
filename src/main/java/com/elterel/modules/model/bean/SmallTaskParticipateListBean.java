/*
 * Holds a paged set of participation entries as plain data: a count plus a list of entries, each
 * carrying user, class and message fields, attached files, and praise and comment lists typed by
 * ClassCircleListBean2's nested classes. Every member is a field with a getter and setter and no
 * logic, so instances share no state and no call order is required. Unset int fields read as 0 and
 * unset String or List fields read as null. Nothing keeps ResultCount equal to the size of Result.
 */
package com.elterel.modules.model.bean;

import com.elterel.modules.ui.classcircle2.ClassCircleListBean2;

import java.util.List;

public class SmallTaskParticipateListBean {

    /**
     * Stored apart from Result, and neither setter updates the other. A count of 5 can sit beside
     * a list of 2 entries or beside a null list.
     */
    private int ResultCount;
    /**
     * Null until setResult is called. The getter returns this same list object, not a copy, so
     * adding or removing through it changes the bean itself.
     */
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

    /**
     * One entry of the list. It nests FilesBean for its attachments and uses the praise and
     * comment element types of ClassCircleListBean2.ResultBean, so a change to those classes
     * changes what this entry can hold.
     */
    public static class ResultBean {

        private int SerID;
        private int MesID;
        private String UserID;
        private String UserName;
        private String UserType;
        private String SendUserID;
        private String Contents;
        private String CreateTime;
        private String ClassID;
        private String SchSerID;
        private String MTypes;
        private int Reading;
        /**
         * Kept as raw text rather than a boolean, and nothing here parses it, so callers must
         * compare the String itself.
         */
        private String IsPraise;
        private String className;
        /**
         * Plain ints default to 0, so an entry whose score or examine was never set reads the same
         * as one set to 0.
         */
        private int score;
        private int examine;
        /**
         * Separate from the single ImgUrl, FileType and FileTimes fields below. Both forms can be
         * filled at once, and neither is derived from the other.
         */
        private List<FilesBean> files;
        private String ImgUrl;
        private String FileType;
        private String FileTimes;

        private String UserPhoto;
        /**
         * Both lists start as null and are stored and returned by reference. There is no copy and
         * no replacement of null with an empty list, so callers must check for null before
         * iterating.
         */
        private List<ClassCircleListBean2.ResultBean.PraiseBean> praise;
        private List<ClassCircleListBean2.ResultBean.CommentBean> comment;

        public int getExamine() {
            return examine;
        }

        public void setExamine(int examine) {
            this.examine = examine;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public List<ClassCircleListBean2.ResultBean.PraiseBean> getPraise() {
            return praise;
        }

        public void setPraise(List<ClassCircleListBean2.ResultBean.PraiseBean> praise) {
            this.praise = praise;
        }

        public List<ClassCircleListBean2.ResultBean.CommentBean> getComment() {
            return comment;
        }

        public void setComment(List<ClassCircleListBean2.ResultBean.CommentBean> comment) {
            this.comment = comment;
        }

        public String getUserPhoto() {
            return UserPhoto;
        }

        public void setUserPhoto(String UserPhoto) {
            this.UserPhoto = UserPhoto;
        }

        public int getReading() {
            return Reading;
        }

        public void setReading(int Reading) {
            this.Reading = Reading;
        }

        public String getIsPraise() {
            return IsPraise;
        }

        public void setIsPraise(String IsPraise) {
            this.IsPraise = IsPraise;
        }

        public int getSerID() {
            return SerID;
        }

        public void setSerID(int SerID) {
            this.SerID = SerID;
        }

        public int getMesID() {
            return MesID;
        }

        public void setMesID(int MesID) {
            this.MesID = MesID;
        }

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String UserID) {
            this.UserID = UserID;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getUserType() {
            return UserType;
        }

        public void setUserType(String UserType) {
            this.UserType = UserType;
        }

        public String getSendUserID() {
            return SendUserID;
        }

        public void setSendUserID(String SendUserID) {
            this.SendUserID = SendUserID;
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

        public String getClassID() {
            return ClassID;
        }

        public void setClassID(String ClassID) {
            this.ClassID = ClassID;
        }

        public String getSchSerID() {
            return SchSerID;
        }

        public void setSchSerID(String SchSerID) {
            this.SchSerID = SchSerID;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public String getFileType() {
            return FileType;
        }

        public void setFileType(String FileType) {
            this.FileType = FileType;
        }

        public String getFileTimes() {
            return FileTimes;
        }

        public void setFileTimes(String FileTimes) {
            this.FileTimes = FileTimes;
        }

        public String getMTypes() {
            return MTypes;
        }

        public void setMTypes(String MTypes) {
            this.MTypes = MTypes;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public List<FilesBean> getFiles() {
            return files;
        }

        public void setFiles(List<FilesBean> files) {
            this.files = files;
        }


        /**
         * Attachment record nested in an entry. It has the same fields as VacateListBean2's
         * FilesBean plus an extra int type. It implements neither Parcelable nor Serializable, so
         * it cannot be placed in a Bundle directly.
         */
        public static class FilesBean {

            private int SerID;
            private String FileTrueName;
            private String FileName;
            /**
             * An int, so values above Integer.MAX_VALUE (2147483647) cannot be held.
             */
            private int FileSize;
            private String FileType;
            private String DateAndTime;
            private int TopicID;
            private String TopicType;
            private String FileTimes;
            /**
             * This lower-case int is independent of the String FileType above. Both are stored
             * exactly as given, with no link between them.
             */
            private int type;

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

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
