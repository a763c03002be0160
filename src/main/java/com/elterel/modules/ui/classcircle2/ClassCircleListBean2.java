/*
 * Holds one page of class-circle posts as plain data: a count plus a list of posts. Each post
 * carries its author, class, school, text, flags, and lists of likes, comments and attached files.
 * Almost every member is a field with a getter and setter. The logic lies in the fold state of a
 * post's comments and in how a comment names its author and the person replied to. Likes and
 * comments implement IPraise and IComment, so they can be handed to the like and comment widgets,
 * and both are Serializable.
 */
package com.elterel.modules.ui.classcircle2;

import com.elterel.modules.util.UserUtil;
import com.elterel.modules.widget.commentwidget.IComment;
import com.elterel.modules.widget.praisewidget.IPraise;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level response object. ResultCount is stored as given and is never derived from the size of
 * Result.
 */
public class ClassCircleListBean2 {

    private int ResultCount;

    /**
     * Stays null until setResult is called, and the getter returns the stored list itself.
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
     * One post. SerID is an int, while the user, class and school ids are strings.
     */
    public static class ResultBean {

        private int SerID;
        private String UserID;
        private String UserName;
        private String UserPhoto;
        private String ClassID;
        private String ClassName;
        private String SchSerID;
        private String SchName;
        private String UserType;
        private String Contents;
        private String CreateTime;
        private String DicType;
        /**
         * IsOpen is kept as an int and IsPraise as a String. Neither value is checked or converted
         * here.
         */
        private int IsOpen;
        private String cateName;
        /**
         * Share count stored as given. Nothing in this class increments it.
         */
        private int shareNum;
        private String IsPraise;
        /**
         * The three lists stay null until set. getShowOrHide is the only method here that reads
         * one of them, and it checks comment for null first.
         */
        private List<PraiseBean> praise;
        private List<CommentBean> comment;
        private List<FilesBean> files;
        /**
         * Starts at 2, and getShowOrHide maps that default to 0 once the post has more than two
         * comments.
         */
        private int showOrHide = 2;  //2为隐藏及收回,评论超过两条时显示,其他情况隐藏


        /**
         * Returns 0 only while the stored state is still 2 and the comment list has three or more
         * entries; otherwise it returns the stored value. With state 2, three comments give 0 and
         * two comments give 2. After setShowOrHide(1) it returns 1 whatever the count. A null
         * comment list never yields 0.
         */
        public int getShowOrHide() {
            if (showOrHide == 2 && comment != null && comment.size() > 2) return 0;
            else return showOrHide;
        }

        /**
         * Any value other than 2 is returned unchanged, so setting 0 or 1 overrides the
         * comment-count rule. Setting 2 again brings the rule back.
         */
        public void setShowOrHide(int showOrHide) {
            this.showOrHide = showOrHide;
        }

        public int getSerID() {
            return SerID;
        }

        public void setSerID(int SerID) {
            this.SerID = SerID;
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

        public String getUserPhoto() {
            return UserPhoto;
        }

        public void setUserPhoto(String UserPhoto) {
            this.UserPhoto = UserPhoto;
        }

        public String getClassID() {
            return ClassID;
        }

        public void setClassID(String ClassID) {
            this.ClassID = ClassID;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        public String getSchSerID() {
            return SchSerID;
        }

        public void setSchSerID(String SchSerID) {
            this.SchSerID = SchSerID;
        }

        public String getSchName() {
            return SchName;
        }

        public void setSchName(String SchName) {
            this.SchName = SchName;
        }

        public String getUserType() {
            return UserType;
        }

        public void setUserType(String UserType) {
            this.UserType = UserType;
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

        public String getDicType() {
            return DicType;
        }

        public void setDicType(String DicType) {
            this.DicType = DicType;
        }

        public int getIsOpen() {
            return IsOpen;
        }

        public void setIsOpen(int IsOpen) {
            this.IsOpen = IsOpen;
        }

        public String getCateName() {
            return cateName;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }

        public int getShareNum() {
            return shareNum;
        }

        public void setShareNum(int shareNum) {
            this.shareNum = shareNum;
        }

        /**
         * Returned as the raw string, with no conversion to a boolean.
         */
        public String getIsPraise() {
            return IsPraise;
        }

        public void setIsPraise(String IsPraise) {
            this.IsPraise = IsPraise;
        }

        /**
         * Returns the field itself rather than a copy, so a caller that changes the list changes
         * this post.
         */
        public List<PraiseBean> getPraise() {
            return praise;
        }

        public void setPraise(List<PraiseBean> praise) {
            this.praise = praise;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        public void setComment(List<CommentBean> comment) {
            this.comment = comment;
        }

        public List<FilesBean> getFiles() {
            return files;
        }

        public void setFiles(List<FilesBean> files) {
            this.files = files;
        }

        /**
         * One like on a post. It meets IPraise through getUserName and getUserType, the only two
         * overrides. The remaining fields are plain stored values.
         */
        public static class PraiseBean implements IPraise,Serializable {

            private int SerID;
            private String UserID;
            /**
             * SendUserID is stored beside UserID. Neither is read by the IPraise methods here.
             */
            private String SendUserID;
            private String UserName;
            private String SchSerID;
            private String ClassID;
            private String UserType;
            private String CreateTime;
            /**
             * StaticID and TableName are carried as received and are not read by any method in
             * this class.
             */
            private int StaticID;
            private String TableName;

            public int getSerID() {
                return SerID;
            }

            public void setSerID(int SerID) {
                this.SerID = SerID;
            }

            public String getUserID() {
                return UserID;
            }

            public void setUserID(String UserID) {
                this.UserID = UserID;
            }

            public String getSendUserID() {
                return SendUserID;
            }

            public void setSendUserID(String SendUserID) {
                this.SendUserID = SendUserID;
            }

            /**
             * The like widget gets the raw UserName with no identity suffix, unlike the comment
             * names below.
             */
            @Override
            public String getUserName() {
                return UserName;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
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

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public int getStaticID() {
                return StaticID;
            }

            public void setStaticID(int StaticID) {
                this.StaticID = StaticID;
            }

            /**
             * Returned as-is, untranslated.
             */
            @Override
            public String getUserType() {
                return UserType;
            }

            public void setUserType(String UserType) {
                this.UserType = UserType;
            }

            public String getTableName() {
                return TableName;
            }

            public void setTableName(String TableName) {
                this.TableName = TableName;
            }
        }

        /**
         * One comment or reply. It implements IComment over itself, so getData returns the same
         * object and code holding only the interface can cast it back. TypeID decides which name
         * fields give the author and which give the person replied to.
         */
        public static class CommentBean  implements IComment<CommentBean>,Serializable {

            private int SerID;
            private int StaticID;
            private String UserID;
            private String SendUserID;
            private String UserName;
            private String SendUserName;
            private String Contents;
            private String CreateTime;
            private int ParentID;
            private String SchSerID;
            private String ClassID;
            /**
             * The naming methods compare this against the strings 1 and 2. Any other value,
             * including null, yields empty names.
             */
            private String TypeID;
            private String UserType;
            private String SendUserType;
            /**
             * ImgUrl and FileType let a comment carry an attachment, with duration holding its
             * length. Nothing here checks that the three agree.
             */
            private String ImgUrl;
            private String FileType;
            private String TableName;
            private String Status;
            private String IDLists;
            /**
             * Typed Object, so these hold whatever value is assigned, and callers must check the
             * runtime type before using them.
             */
            private Object CommentID;
            private Object ComPID;
            private int duration;  //语音文件时长

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public String getImgUrl() {
                return ImgUrl;
            }

            public void setImgUrl(String imgUrl) {
                ImgUrl = imgUrl;
            }

            public String getFileType() {
                return FileType;
            }

            public void setFileType(String fileType) {
                FileType = fileType;
            }

            public int getSerID() {
                return SerID;
            }

            public void setSerID(int SerID) {
                this.SerID = SerID;
            }

            public int getStaticID() {
                return StaticID;
            }

            public void setStaticID(int StaticID) {
                this.StaticID = StaticID;
            }

            public String getUserID() {
                return UserID;
            }

            public void setUserID(String UserID) {
                this.UserID = UserID;
            }

            public String getSendUserID() {
                return SendUserID;
            }

            public void setSendUserID(String SendUserID) {
                this.SendUserID = SendUserID;
            }

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }

            public String getSendUserName() {
                return SendUserName;
            }

            public void setSendUserName(String SendUserName) {
                this.SendUserName = SendUserName;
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

            public int getParentID() {
                return ParentID;
            }

            public void setParentID(int ParentID) {
                this.ParentID = ParentID;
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

            public String getTypeID() {
                return TypeID;
            }

            public void setTypeID(String TypeID) {
                this.TypeID = TypeID;
            }

            public String getUserType() {
                return UserType;
            }

            public void setUserType(String UserType) {
                this.UserType = UserType;
            }

            public String getSendUserType() {
                return SendUserType;
            }

            public void setSendUserType(String SendUserType) {
                this.SendUserType = SendUserType;
            }

            public String getTableName() {
                return TableName;
            }

            public void setTableName(String TableName) {
                this.TableName = TableName;
            }

            public String getStatus() {
                return Status;
            }

            public void setStatus(String Status) {
                this.Status = Status;
            }

            public String getIDLists() {
                return IDLists;
            }

            public void setIDLists(String IDLists) {
                this.IDLists = IDLists;
            }

            public Object getCommentID() {
                return CommentID;
            }

            public void setCommentID(Object CommentID) {
                this.CommentID = CommentID;
            }

            public Object getComPID() {
                return ComPID;
            }

            public void setComPID(Object ComPID) {
                this.ComPID = ComPID;
            }

            /**
             * With TypeID 1 the author is UserName plus UserType's identity suffix. With TypeID 2
             * it is SendUserName plus SendUserType's suffix. For example, TypeID 2 with
             * SendUserName A gives A followed by the suffix UserUtil.getIdentity returns for
             * SendUserType.
             */
            @Override
            public String getCommentCreatorName() {
                if ("1".equals(getTypeID())) {
                    return addSuffix(getUserName(), getUserType());
                } else if ("2".equals(getTypeID())) {
                    return addSuffix(getSendUserName(), getSendUserType());
                }
                return "";
            }

            /**
             * Mirror of getCommentCreatorName. TypeID 1 has no reply target and returns empty.
             * TypeID 2 targets UserName with UserType's suffix. So TypeID 2 with SendUserName A
             * and UserName B gives author A and reply target B, each with its suffix.
             */
            @Override
            public String getReplyerName() {
                if ("1".equals(getTypeID())) {
                    return "";
                } else if ("2".equals(getTypeID())) {
                    return addSuffix(getUserName(), getUserType());
                }
                return "";
            }

            /**
             * The displayed text is Contents unchanged, with no name or prefix added.
             */
            @Override
            public String getCommentContent() {
                return getContents();

            }

            /**
             * Joins the name and UserUtil.getIdentity's result with no separator. Both naming
             * methods go through here, so the suffix is built the same way.
             */
            private String addSuffix(String name, String userType) {
                return  name +  UserUtil.getIdentity(userType);

            }

            /**
             * Returns this object itself, so consumers that check the data's runtime type find a
             * CommentBean.
             */
            @Override
            public CommentBean getData() {
                return this;
            }
        }

        /**
         * One attached file record. Unlike the like and comment classes, it implements no widget
         * interface and is not Serializable.
         */
        public static class FilesBean {

            private int SerID;
            private int TopicID;
            private String FileTrueName;
            private String FileName;
            private int FileSize;
            private String FileType;
            private String DateAndTime;
            private String TopicType;
            /**
             * A string here, whereas a comment's duration is an int, so callers moving between the
             * two must parse.
             */
            private String FileTimes;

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

            public void setTopicID(int topicID) {
                TopicID = topicID;
            }
        }
    }
}
