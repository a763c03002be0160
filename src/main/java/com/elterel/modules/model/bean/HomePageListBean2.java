/*
 * Models the same class-circle list payload as HomePageListBean in a looser form: a count plus
 * entries whose fields title, Subject, FileType, ImgWidth, ImgHeight, ReadType, IsEnd, Links and
 * FileTimes are typed Object. Any value type assigned to those fields is kept as is, so readers
 * must check the runtime type before casting. Unlike HomePageListBean, entries here have no view
 * type, no show/hide logic and no toString. The praise, comment and file lists can be set but have
 * no getters in this class.
 */
package com.elterel.modules.model.bean;

import com.elterel.modules.ui.classcircle2.ClassCircleListBean2;

import java.io.Serializable;
import java.util.List;

/*
 *班级圈-首页列表bean
 */

public class HomePageListBean2 implements Serializable {

    /**
     * Supplied total, independent of the size of Result.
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

    /**
     * One post entry, Serializable like its container; fields left unset stay null, or 0 for
     * serid.
     */
    public static class ResultBean implements Serializable {

        private String ClassName;
        private String SchName;
        private String UserPhoto;
        private String UserName;
        private String CreateTime;
        /**
         * Object rather than String, so a value of any type fits; getTitle hands it back untyped.
         */
        private Object title;
        private String Contents;
        private String ImgUrl;
        /**
         * Kept as String, unlike the Object-typed fields around it, so it can be compared with
         * equals directly.
         */
        private String TableName;
        private Object Subject;
        private Object FileType;
        private Object ImgWidth;
        private Object ImgHeight;
        private String UserType;
        private Object ReadType;
        /**
         * The only numeric field in this entry, so a missing value reads as 0 instead of null.
         */
        private int serid;
        private String classid;
        private String userid;
        private String schserid;
        private Object IsEnd;
        private Object Links;
        private Object FileTimes;
        /**
         * These three lists can only be written through the setters below; nothing in this class
         * reads them back.
         */
        private List<ClassCircleListBean.ResultEntity.PraiseEntity> Praise;
        private List<ClassCircleListBean.ResultEntity.CommentEntity> Comment;
        private List<ClassCircleListBean2.ResultBean.FilesBean> files;

        /**
         * Stores the given list reference itself, so later changes to that list are visible
         * through this entry.
         */
        public void setPraise(List<ClassCircleListBean.ResultEntity.PraiseEntity> praise) {
            Praise = praise;
        }

        public void setComment(List<ClassCircleListBean.ResultEntity.CommentEntity> comment) {
            Comment = comment;
        }

        public void setFiles(List<ClassCircleListBean2.ResultBean.FilesBean> files) {
            this.files = files;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        public String getSchName() {
            return SchName;
        }

        public void setSchName(String SchName) {
            this.SchName = SchName;
        }

        public String getUserPhoto() {
            return UserPhoto;
        }

        public void setUserPhoto(String UserPhoto) {
            this.UserPhoto = UserPhoto;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        /**
         * Returns whatever was stored; a caller expecting text must check for String or use
         * String.valueOf, since a number or other type may be held.
         */
        public Object getTitle() {
            return title;
        }

        public void setTitle(Object title) {
            this.title = title;
        }

        public String getContents() {
            return Contents;
        }

        public void setContents(String Contents) {
            this.Contents = Contents;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public String getTableName() {
            return TableName;
        }

        public void setTableName(String TableName) {
            this.TableName = TableName;
        }

        public Object getSubject() {
            return Subject;
        }

        public void setSubject(Object Subject) {
            this.Subject = Subject;
        }

        public Object getFileType() {
            return FileType;
        }

        public void setFileType(Object FileType) {
            this.FileType = FileType;
        }

        public Object getImgWidth() {
            return ImgWidth;
        }

        public void setImgWidth(Object ImgWidth) {
            this.ImgWidth = ImgWidth;
        }

        public Object getImgHeight() {
            return ImgHeight;
        }

        public void setImgHeight(Object ImgHeight) {
            this.ImgHeight = ImgHeight;
        }

        public String getUserType() {
            return UserType;
        }

        public void setUserType(String UserType) {
            this.UserType = UserType;
        }

        public Object getReadType() {
            return ReadType;
        }

        public void setReadType(Object ReadType) {
            this.ReadType = ReadType;
        }

        public int getSerid() {
            return serid;
        }

        public void setSerid(int serid) {
            this.serid = serid;
        }

        public String getClassid() {
            return classid;
        }

        public void setClassid(String classid) {
            this.classid = classid;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getSchserid() {
            return schserid;
        }

        public void setSchserid(String schserid) {
            this.schserid = schserid;
        }

        /**
         * IsEnd is Object here but String in HomePageListBean.ResultBean, so values moved between
         * the two need converting.
         */
        public Object getIsEnd() {
            return IsEnd;
        }

        public void setIsEnd(Object IsEnd) {
            this.IsEnd = IsEnd;
        }

        public Object getLinks() {
            return Links;
        }

        public void setLinks(Object Links) {
            this.Links = Links;
        }

        /**
         * FileTimes is Object here, whereas HomePageListBean.ResultBean types it as int; code
         * copying data between the two must convert it.
         */
        public Object getFileTimes() {
            return FileTimes;
        }

        public void setFileTimes(Object FileTimes) {
            this.FileTimes = FileTimes;
        }
    }
}
