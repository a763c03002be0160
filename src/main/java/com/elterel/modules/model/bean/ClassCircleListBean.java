/*
 * Models a list response holding a result count and a list of entries, where each entry carries
 * text, media, author and class fields plus lists of praise and comment records. String getters
 * turn null into "" and list getters turn null into a new empty list, so readers never see null
 * from them. ResultEntity can travel through an Android Parcel: writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order. The praise and comment records are
 * Serializable, so the Parcel stores them inside those lists. CommentEntity builds its display
 * names from TypeID.
 */
package com.elterel.modules.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elterel.modules.util.UserUtil;
import com.elterel.modules.widget.commentwidget.IComment;
import com.elterel.modules.widget.praisewidget.IPraise;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * #班级圈
 */
public class ClassCircleListBean {

    /**
     * Stored exactly as set; nothing here ties it to the size of Result, so the two can disagree.
     */
    private int ResultCount;
    /**
     * May be null; unlike the getters inside ResultEntity, getResult hands it back unchanged.
     */
    private List<ResultEntity> Result;

    public int getResultCount() {
        return ResultCount;
    }

    public void setResultCount(int ResultCount) {
        this.ResultCount = ResultCount;
    }

    public List<ResultEntity> getResult() {
        return Result;
    }

    public void setResult(List<ResultEntity> Result) {
        this.Result = Result;
    }

    /**
     * One entry of the list; after Parcel transport the lists are never null, because the Parcel
     * constructor always allocates them.
     */
    public static class ResultEntity implements Parcelable {

        /**
         * 空文本
         */
        public static final int EMPTY_CONTENT = 0;
        /**
         * 纯文字
         */
        public static final int TEXT_ONLY = 1;
        /**
         * 图片展示
         */
        public static final int MULTI_IMAGES = 2;
        /**
         * 视频展示
         */
        public static final int VIDEO = 3;

        /**
         * Stays 0 when never set; it is the first value written to and read from the Parcel.
         */
        private int SerID;
        private String title;
        private String Contents;
        private String CreateTime;
        private String UserID;
        private String UserName;
        private String ImgUrl;
        private String UserType;
        private String SchSerID;
        private String ClassID;
        private String ClassName;
        private String Mobilename;
        private String FileType;
        private String Status;
        private String UserPhoto;
        private String ImgWidth;
        private String ImgHeight;
        /**
         * Kept as a string flag; the getter returns "" when it is absent, so callers compare text
         * rather than test for null.
         */
        private String IsPraise;
        /**
         * May be null; getPraise then returns a fresh empty list that is not stored, so items
         * added to that list are lost. Use setPraise to attach a list.
         */
        private List<PraiseEntity> praise;
        private List<CommentEntity> comment;
        /**
         * Written to the Parcel as one byte, 1 for true and 0 for false.
         */
        private boolean isCommentOpen;
        private String TableName;
        private String SchName;
        /**
         * Stays 0 when never set; it is the last value in the Parcel layout.
         */
        private int FileTimes;

        public int getSerID() {
            return SerID;
        }

        public void setSerID(int SerID) {
            this.SerID = SerID;
        }

        public String getTitle() {
            // Every String getter in this class follows this pattern: a field that was never set
            // yields "", so callers can call methods on the result without a null check.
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

        public String getImgUrl() {
            return ImgUrl == null ? "" : ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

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

        public String getClassName() {
            return ClassName == null ? "" : ClassName;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        public String getMobilename() {
            return Mobilename == null ? "" : Mobilename;
        }

        public void setMobilename(String Mobilename) {
            this.Mobilename = Mobilename;
        }

        public String getFileType() {
            return FileType == null ? "" : FileType;
        }

        public void setFileType(String FileType) {
            this.FileType = FileType;
        }

        public String getStatus() {
            return Status == null ? "" : Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getUserPhoto() {
            return UserPhoto == null ? "" : UserPhoto;
        }

        public void setUserPhoto(String UserPhoto) {
            this.UserPhoto = UserPhoto;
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

        /**
         * The getter is isCommentOpen and the setter is setCommentOpen, so a setCommentOpen-style
         * accessor pair must not be expected.
         */
        public boolean isCommentOpen() {
            return isCommentOpen;
        }

        public void setCommentOpen(boolean commentOpen) {
            isCommentOpen = commentOpen;
        }

        public String getTableName() {
            return TableName == null ? "" : TableName;
        }

        public void setTableName(String tableName) {
            TableName = tableName;
        }

        public String getSchName() {
            return SchName == null ? "" : SchName;
        }

        public void setSchName(String schName) {
            SchName = schName;
        }

        public int getFileTimes() {
            return FileTimes;
        }

        public void setFileTimes(int fileTimes) {
            FileTimes = fileTimes;
        }

        public List<PraiseEntity> getPraise() {
            // While the field is null, each call builds a new ArrayList. Two calls therefore
            // return different objects, and changes to one are not seen through the other.
            return praise == null ? new ArrayList<ClassCircleListBean.ResultEntity.PraiseEntity>() : praise;
        }

        public void setPraise(List<PraiseEntity> praise) {
            this.praise = praise;
        }

        public List<CommentEntity> getComment() {
            // Behaves the same way as getPraise: a null field gives a new, unstored empty list on
            // every call.
            return comment == null ? new ArrayList<ClassCircleListBean.ResultEntity.CommentEntity>() : comment;
        }

        public void setComment(List<CommentEntity> comment) {
            this.comment = comment;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is the Parcel layout. The Parcel constructor reads the fields back
            // in the same sequence, so adding, removing or reordering a field here needs the same
            // change there. Otherwise every later value is read into the wrong field.
            dest.writeInt(this.SerID);
            dest.writeString(this.title);
            dest.writeString(this.Contents);
            dest.writeString(this.CreateTime);
            dest.writeString(this.UserID);
            dest.writeString(this.UserName);
            dest.writeString(this.ImgUrl);
            dest.writeString(this.UserType);
            dest.writeString(this.SchSerID);
            dest.writeString(this.ClassID);
            dest.writeString(this.ClassName);
            dest.writeString(this.Mobilename);
            dest.writeString(this.FileType);
            dest.writeString(this.Status);
            dest.writeString(this.UserPhoto);
            dest.writeString(this.ImgWidth);
            dest.writeString(this.ImgHeight);
            dest.writeString(this.IsPraise);
            // writeList stores each element with writeValue. Because PraiseEntity and
            // CommentEntity are Serializable, each element goes through Java serialization. A null
            // list is written as a length of -1 and is read back as an empty list.
            dest.writeList(this.praise);
            dest.writeList(this.comment);
            // A boolean has no direct Parcel form here, so it is packed into a byte. The
            // constructor turns any nonzero byte back into true.
            dest.writeByte(this.isCommentOpen ? (byte) 1 : (byte) 0);
            dest.writeString(this.TableName);
            dest.writeString(this.SchName);
            dest.writeInt(this.FileTimes);
        }

        /**
         * Leaves ints at 0 and strings and lists at null; through the getters these appear as ""
         * and empty lists.
         */
        public ResultEntity() {
        }

        /**
         * Called only through CREATOR. It reads the values in the order writeToParcel wrote them.
         */
        protected ResultEntity(Parcel in) {
            this.SerID = in.readInt();
            this.title = in.readString();
            this.Contents = in.readString();
            this.CreateTime = in.readString();
            this.UserID = in.readString();
            this.UserName = in.readString();
            this.ImgUrl = in.readString();
            this.UserType = in.readString();
            this.SchSerID = in.readString();
            this.ClassID = in.readString();
            this.ClassName = in.readString();
            this.Mobilename = in.readString();
            this.FileType = in.readString();
            this.Status = in.readString();
            this.UserPhoto = in.readString();
            this.ImgWidth = in.readString();
            this.ImgHeight = in.readString();
            this.IsPraise = in.readString();
            // readList adds into the list it is given and does not create one. The list must
            // therefore exist first, and starting from a new list means a null list on the writing
            // side arrives as an empty list.
            this.praise = new ArrayList<PraiseEntity>();
            // The element class's loader lets the serialized PraiseEntity objects be resolved when
            // they are read back.
            in.readList(this.praise, PraiseEntity.class.getClassLoader());
            this.comment = new ArrayList<CommentEntity>();
            in.readList(this.comment, CommentEntity.class.getClassLoader());
            this.isCommentOpen = in.readByte() != 0;
            this.TableName = in.readString();
            this.SchName = in.readString();
            this.FileTimes = in.readInt();
        }

        /**
         * The Parcelable contract requires a public static CREATOR. createFromParcel delegates to
         * the Parcel constructor, and newArray returns an array of the requested size filled with
         * nulls.
         */
        public static final Parcelable.Creator<ResultEntity> CREATOR = new Parcelable.Creator<ResultEntity>() {
            @Override
            public ResultEntity createFromParcel(Parcel source) {
                return new ResultEntity(source);
            }

            @Override
            public ResultEntity[] newArray(int size) {
                return new ResultEntity[size];
            }
        };

        /**
         * One comment record. It is Serializable so that it can sit in the entity's Parcel list,
         * and its IComment methods derive creator and reply-target names from TypeID.
         */
        public static class CommentEntity implements IComment<CommentEntity>, Serializable {

            private int SerID;
            /**
             * Stays 0 when never set, like the other int fields in this record.
             */
            private int StaticID;
            private String UserID;
            private String SendUserID;
            private String Contents;
            private String CreateTime;
            private int ParentID;
            private String SchSerID;
            private String ClassID;
            /**
             * Only the values "1" and "2" change the name methods; any other value, or a missing
             * one, makes both names "".
             */
            private String TypeID;
            private String UserType;
            private String UserName;
            private String SendUserName;
            private String SendUserType;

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

            public String getSendUserType() {
                return SendUserType == null ? "" : SendUserType;
            }

            public void setSendUserType(String SendUserType) {
                this.SendUserType = SendUserType;
            }

            /**
             * With TypeID "1" the creator comes from UserName and UserType. With "2" it comes from
             * SendUserName and SendUserType. For example, TypeID "2" with SendUserName "A" gives
             * "A" followed by whatever UserUtil.getIdentity returns for SendUserType.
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
             * Pairs with getCommentCreatorName. For TypeID "1" there is no reply target and the
             * result is "". For TypeID "2" the target is built from UserName and UserType, because
             * the Send fields already name the creator.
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

            @Override
            public String getCommentContent() {
                // Passes through getContents, so a missing text arrives as "" and not null.
                return getContents();
            }

            /**
             * Appends the identity text from UserUtil.getIdentity for the given type to the name.
             * Both callers pass getter results, so userName is at least "".
             */
            private String addSuffix(String userName, String type) {
                return userName + UserUtil.getIdentity(type);
            }

            @Override
            public CommentEntity getData() {
                return this;
            }
        }

        /**
         * One praise record. It is Serializable so that it can be carried in the entity's Parcel
         * list; only getUserName and getUserType come from IPraise.
         */
        public static class PraiseEntity implements IPraise, Serializable {

            private int SerID;
            private String UserID;
            private String SendUserID;
            private String UserName;
            private String UserType;
            private String SchSerID;
            private String ClassID;
            private String CreateTime;
            /**
             * Stays 0 when never set.
             */
            private int StaticID;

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

            public void setStaticID(int StaticID) {
                this.StaticID = StaticID;
            }
        }
    }
}
