/*
 * Wraps a count and a list of ResultBean records, each carrying text, media, user and school
 * fields plus lists of PraiseBean and CommentBean entries. ResultBean can be flattened into an
 * Android Parcel; its writeToParcel and Parcel constructor walk the fields in one shared order,
 * which differs from declaration order for the trailing fields. PraiseBean and CommentBean
 * implement the praise and comment widget interfaces. CommentBean works out the creator and
 * replyer names it exposes from TypeID. The nested types' String getters turn null into an empty
 * string, and ResultBean's two list getters turn null into a fresh empty list.
 */
package com.elterel.modules.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elterel.modules.util.UserUtil;
import com.elterel.modules.widget.commentwidget.IComment;
import com.elterel.modules.widget.praisewidget.IPraise;

import java.util.ArrayList;
import java.util.List;

/**
 * 成长记录
 */
public class GrowthRecordListBean {

    /**
     * Set independently of Result; nothing here keeps it equal to the list size.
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
     * Returns the stored list without a null fallback, unlike the list getters of ResultBean.
     */
    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * ResultBean is Parcelable but not Serializable, and the outer GrowthRecordListBean is
     * neither, so single records rather than the whole response can be written to a Parcel.
     */
    public static class ResultBean implements Parcelable {

        public static final int EMPTY_CONTENT = 0;
        public static final int TEXT_ONLY = 1;
        public static final int MULTI_IMAGES = 2;
        public static final int VIDEO = 3;

        private String TableName;
        private String UserType;
        private int SerID;
        private String title;
        private String Contents;
        private String ImgUrl;
        private String CreateTime;
        private String UserID;
        private String UserName;
        private String UserPhoto;
        private String ClassID;
        private String ClassName;
        private String SchSerID;
        private String SchName;
        private String Status;
        private String IsShare;
        /**
         * Image dimensions are held as strings; a missing value reads back as an empty string, not
         * a number, so code converting them must handle that case.
         */
        private String ImgWidth;
        private String ImgHeight;
        private String IsPraise;
        private String FileType;
        private String Mobilename;
        private String PubUType;
        private String PubUserID;
        private String Tag;
        private int FileTimes;
        /**
         * Either list may be null as stored; getPraise and getComment hide that, and a ResultBean
         * rebuilt from a Parcel always has both lists non-null because its constructor creates
         * them before filling.
         */
        private List<PraiseBean> praise;
        private List<CommentBean> comment;


        public String getTableName() {
            // Null maps to an empty string, so a missing value and an explicit empty one look the
            // same to callers; every String getter in this class follows this pattern.
            return TableName == null ? "" : TableName;
        }

        public void setTableName(String TableName) {
            this.TableName = TableName;
        }

        public String getUserType() {
            return UserType == null ? "" : UserType;
        }

        public void setUserType(String UserType) {
            this.UserType = UserType;
        }

        public int getSerID() {
            return SerID;
        }

        public void setSerID(int SerID) {
            this.SerID = SerID;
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

        public String getImgUrl() {
            return ImgUrl == null ? "" : ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public String getCreateTime() {
            return CreateTime == null ? "" : CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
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

        public String getUserPhoto() {
            return UserPhoto == null ? "" : UserPhoto;
        }

        public void setUserPhoto(String UserPhoto) {
            this.UserPhoto = UserPhoto;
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

        public String getStatus() {
            return Status == null ? "" : Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getIsShare() {
            return IsShare == null ? "" : IsShare;
        }

        public void setIsShare(String IsShare) {
            this.IsShare = IsShare;
        }

        public String getImgWidth() {
            return ImgWidth == null ? "" : ImgWidth;
        }

        public void setImgWidth(String ImgWidth) {
            this.ImgWidth = ImgWidth;
        }

        public String getImgHeight() {
            return ImgHeight == null ? "" : ImgHeight;
        }

        public void setImgHeight(String ImgHeight) {
            this.ImgHeight = ImgHeight;
        }

        public String getIsPraise() {
            return IsPraise == null ? "" : IsPraise;
        }

        public void setIsPraise(String IsPraise) {
            this.IsPraise = IsPraise;
        }

        public String getFileType() {
            return FileType == null ? "" : FileType;
        }

        public void setFileType(String FileType) {
            this.FileType = FileType;
        }

        public String getMobilename() {
            return Mobilename == null ? "" : Mobilename;
        }

        public void setMobilename(String Mobilename) {
            this.Mobilename = Mobilename;
        }

        public String getPubUType() {
            return PubUType == null ? "" : PubUType;
        }

        public void setPubUType(String PubUType) {
            this.PubUType = PubUType;
        }

        public String getPubUserID() {
            return PubUserID == null ? "" : PubUserID;
        }

        public void setPubUserID(String PubUserID) {
            this.PubUserID = PubUserID;
        }

        public String getTag() {
            return Tag == null ? "" : Tag;
        }

        public void setTag(String Tag) {
            this.Tag = Tag;
        }

        public int getFileTimes() {
            return FileTimes;
        }

        public void setFileTimes(int FileTimes) {
            this.FileTimes = FileTimes;
        }

        public List<PraiseBean> getPraise() {
            // For a null field this returns a new ArrayList that is not stored back, so additions
            // to it vanish; call setPraise to attach a list that keeps them.
            if (praise == null) {
                return new ArrayList<>();
            }
            return praise;
        }

        public void setPraise(List<PraiseBean> praise) {
            this.praise = praise;
        }

        public List<CommentBean> getComment() {
            // Same detached empty list as getPraise when comment is null.
            if (comment == null) {
                return new ArrayList<>();
            }
            return comment;
        }

        public void setComment(List<CommentBean> comment) {
            this.comment = comment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write sequence is the parcel format: ResultBean(Parcel) must read the same
            // types in the same order, and any field added here needs a matching read at the same
            // position.
            dest.writeString(this.TableName);
            dest.writeString(this.UserType);
            dest.writeInt(this.SerID);
            dest.writeString(this.title);
            dest.writeString(this.Contents);
            dest.writeString(this.ImgUrl);
            dest.writeString(this.CreateTime);
            dest.writeString(this.UserID);
            dest.writeString(this.UserName);
            dest.writeString(this.UserPhoto);
            dest.writeString(this.ClassID);
            dest.writeString(this.ClassName);
            dest.writeString(this.SchSerID);
            dest.writeString(this.SchName);
            dest.writeString(this.Status);
            dest.writeString(this.IsShare);
            dest.writeString(this.ImgWidth);
            dest.writeString(this.ImgHeight);
            dest.writeString(this.IsPraise);
            dest.writeString(this.FileType);
            dest.writeString(this.Mobilename);
            // FileTimes and both lists are written before PubUType, PubUserID and Tag, out of
            // declaration order; the reader mirrors this, so reorder both methods together or not
            // at all.
            dest.writeInt(this.FileTimes);
            // writeList writes each element through Parcel.writeValue, so the element objects must
            // be of a type Parcel can write.
            dest.writeList(this.praise);
            dest.writeList(this.comment);
            dest.writeString(this.PubUType);
            dest.writeString(this.PubUserID);
            dest.writeString(this.Tag);
        }

        public ResultBean() {
        }

        /**
         * Reads in the order writeToParcel wrote; a single mismatch shifts every later value into
         * the wrong field.
         */
        protected ResultBean(Parcel in) {
            this.TableName = in.readString();
            this.UserType = in.readString();
            this.SerID = in.readInt();
            this.title = in.readString();
            this.Contents = in.readString();
            this.ImgUrl = in.readString();
            this.CreateTime = in.readString();
            this.UserID = in.readString();
            this.UserName = in.readString();
            this.UserPhoto = in.readString();
            this.ClassID = in.readString();
            this.ClassName = in.readString();
            this.SchSerID = in.readString();
            this.SchName = in.readString();
            this.Status = in.readString();
            this.IsShare = in.readString();
            this.ImgWidth = in.readString();
            this.ImgHeight = in.readString();
            this.IsPraise = in.readString();
            this.FileType = in.readString();
            this.Mobilename = in.readString();
            this.FileTimes = in.readInt();
            // readList adds into an existing list instead of returning one, so the list is created
            // first; the class loader lets the parcel resolve the element classes it recorded.
            this.praise = new ArrayList<PraiseBean>();
            in.readList(this.praise, PraiseBean.class.getClassLoader());
            this.comment = new ArrayList<CommentBean>();
            in.readList(this.comment, CommentBean.class.getClassLoader());
            this.PubUType = in.readString();
            this.PubUserID = in.readString();
            this.Tag = in.readString();
        }

        /**
         * The Android runtime looks up this field by the name CREATOR to rebuild a ResultBean from
         * a Parcel; newArray allocates a typed array whose slots start null.
         */
        public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel source) {
                return new ResultBean(source);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };

        /**
         * Supplies the user name and type that IPraise requires through the two overridden
         * getters; the other fields are plain data with the same null-to-empty String getters.
         */
        public static class PraiseBean implements IPraise {

            private int SerID;
            private int StaticID;
            private String UserID;
            private String SendUserID;
            private String UserName;
            private String UserType;
            private String SchSerID;
            private String ClassID;
            private String CreateTime;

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

            public String getSendUserID() {
                return SendUserID == null ? "" : SendUserID;
            }

            public void setSendUserID(String SendUserID) {
                this.SendUserID = SendUserID;
            }

            @Override
            public String getUserName() {
                return UserName == null ? "" : UserName;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }

            @Override
            public String getUserType() {
                return UserType == null ? "" : UserType;
            }

            public void setUserType(String UserType) {
                this.UserType = UserType;
            }

            public String getSchSerID() {
                return SchSerID == null ? "" : SchSerID;
            }

            public void setSchSerID(String SchSerID) {
                this.SchSerID = SchSerID;
            }

            public String getClassID() {
                return ClassID == null ? "" : ClassID;
            }

            public void setClassID(String ClassID) {
                this.ClassID = ClassID;
            }

            public String getCreateTime() {
                return CreateTime == null ? "" : CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public int getStaticID() {
                return StaticID;
            }

            public void setStaticID(int staticID) {
                StaticID = staticID;
            }
        }

        /**
         * Implements IComment with itself as the type argument, so getData can hand widget code
         * back this concrete bean.
         */
        public static class CommentBean implements IComment<CommentBean>{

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
             * Read by getCommentCreatorName and getReplyerName to choose which name pair to show:
             * only "1" and "2" are recognised, and any other value, including an empty one, yields
             * empty names from both.
             */
            private String TypeID;
            private String UserType;
            private String SendUserType;
            private String TableName;
            private String Status;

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
                return UserID == null ? "" : UserID;
            }

            public void setUserID(String UserID) {
                this.UserID = UserID;
            }

            public String getSendUserID() {
                return SendUserID == null ? "" : SendUserID;
            }

            public void setSendUserID(String SendUserID) {
                this.SendUserID = SendUserID;
            }

            public String getUserName() {
                return UserName == null ? "" : UserName;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }

            public String getSendUserName() {
                return SendUserName == null ? "" : SendUserName;
            }

            public void setSendUserName(String SendUserName) {
                this.SendUserName = SendUserName;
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

            public int getParentID() {
                return ParentID;
            }

            public void setParentID(int ParentID) {
                this.ParentID = ParentID;
            }

            public String getSchSerID() {
                return SchSerID == null ? "" : SchSerID;
            }

            public void setSchSerID(String SchSerID) {
                this.SchSerID = SchSerID;
            }

            public String getClassID() {
                return ClassID == null ? "" : ClassID;
            }

            public void setClassID(String ClassID) {
                this.ClassID = ClassID;
            }

            public String getTypeID() {
                return TypeID == null ? "" : TypeID;
            }

            public void setTypeID(String TypeID) {
                this.TypeID = TypeID;
            }

            public String getUserType() {
                return UserType == null ? "" : UserType;
            }

            public void setUserType(String UserType) {
                this.UserType = UserType;
            }

            public String getSendUserType() {
                return SendUserType == null ? "" : SendUserType;
            }

            public void setSendUserType(String SendUserType) {
                this.SendUserType = SendUserType;
            }

            public String getTableName() {
                return TableName == null ? "" : TableName;
            }

            public void setTableName(String TableName) {
                this.TableName = TableName;
            }

            public String getStatus() {
                return Status == null ? "" : Status;
            }

            public void setStatus(String Status) {
                this.Status = Status;
            }

            @Override
            public String getCommentCreatorName() {
                // Worked case: TypeID "1", UserName "A" and UserType t give "A" followed by
                // whatever UserUtil.getIdentity(t) returns, and getReplyerName then gives an empty
                // string.
                if ("1".equals(getTypeID())) {
                    return addSuffix(getUserName(), getUserType());
                } else if ("2".equals(getTypeID())) {
                    return addSuffix(getSendUserName(), getSendUserType());
                }
                return "";
            }

            @Override
            public String getReplyerName() {
                // For type "2" with SendUserName "A" and UserName "B", the creator reads "A" plus
                // the identity for SendUserType, and this method returns "B" plus the identity for
                // UserType.
                if ("1".equals(getTypeID())) {
                    return "";
                } else if ("2".equals(getTypeID())) {
                    return addSuffix(getUserName(), getUserType());
                }
                return "";
            }

            @Override
            public String getCommentContent() {
                // Exposes Contents through IComment; null has already become an empty string in
                // getContents.
                return getContents();
            }

            /**
             * Both callers pass values from the String getters, so name is never null; the text
             * appended is whatever UserUtil.getIdentity returns for the given type string.
             */
            private String addSuffix(String name, String userType) {
                return name + UserUtil.getIdentity(userType);
            }

            /**
             * Returns this same instance rather than a copy, so changes made through the returned
             * bean alter this comment.
             */
            @Override
            public CommentBean getData() {
                return this;
            }
        }
    }
}
