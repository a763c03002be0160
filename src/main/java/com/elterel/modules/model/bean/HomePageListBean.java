/*
 * Models one page of class-circle feed results: a total count and a list of entries. Each entry
 * carries the poster, school and class, text, media, attachment and praise/comment data for one
 * post. Entries implement MultiItemEntity so a multi-type list adapter can ask each one for its
 * view type, which getItemType derives from TableName. getShowOrHide combines the stored show/hide
 * value with the comment count, so the comment list should be set before that getter is relied on.
 * Praise and comment items reuse ClassCircleListBean's nested types, and attachments use
 * ClassCircleListBean2's.
 */
package com.elterel.modules.model.bean;

import com.elterel.modules.ui.classcircle2.ClassCircleListBean2;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/*
 *班级圈-首页列表bean
 */

public class HomePageListBean implements Serializable {

    /**
     * Total count as supplied with the data; nothing here ties it to the size of Result, so the
     * two can differ, for example when Result holds only one page.
     */
    private int ResultCount;
    /**
     * Stays null until set, so callers iterating it should check for null first.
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

    @Override
    public String toString() {
        // Includes the whole Result list through each ResultBean's own toString, so the output
        // grows with the number of entries.
        return "HomePageListBean{" +
                "ResultCount=" + ResultCount +
                ", Result=" + Result +
                '}';
    }

    /**
     * One feed post. Numeric fields default to 0 and object fields to null when never set, and
     * Serializable lets a whole entry go through Java serialization as one object.
     */
    public static class ResultBean implements Serializable,MultiItemEntity {

        private String ClassName;
        private String SchName;
        private String UserPhoto;
        private String UserName;
        private String CreateTime;
        /**
         * Plain int, so a missing value reads as 0 rather than null.
         */
        private int PraiseCommentNum;
        private String TaskStatus;
        private String title;
        private String Contents;
        private String ImgUrl;
        /**
         * Drives getItemType: it must be non-null before that method runs, and its exact string
         * value picks the row type.
         */
        private String TableName;
        private String Subject;
        private String FileType;
        private String ImgWidth;
        private String ImgHeight;
        private String UserType;
        private String ReadType;
        private int serid;
        private String classid;
        private String userid;
        private String schserid;
        private String IsEnd;
        private String Links;
        private int FileTimes;
        private List<ClassCircleListBean.ResultEntity.PraiseEntity> Praise;
        /**
         * Also read by getShowOrHide, where more than two entries change the reported state.
         */
        private List<ClassCircleListBean.ResultEntity.CommentEntity> Comment;
        /**
         * files uses ClassCircleListBean2's attachment type while Praise and Comment use
         * ClassCircleListBean's, so code building an entry needs both classes.
         */
        private List<ClassCircleListBean2.ResultBean.FilesBean> files;
        private String appId;
        private int shareNum;//收到分享次数
        private String EndTime;
        private String IsPraise;
        /**
         * 2 is the default state, which getShowOrHide may report as 0 depending on the comment
         * count; any other stored value is returned unchanged.
         */
        private int showOrHide = 2;

        public int getPraiseCommentNum() {
            return PraiseCommentNum;
        }

        public void setPraiseCommentNum(int praiseCommentNum) {
            PraiseCommentNum = praiseCommentNum;
        }

        public String getTaskStatus() {
            return TaskStatus;
        }

        public void setTaskStatus(String taskStatus) {
            TaskStatus = taskStatus;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }

        public String getIsPraise() {
            return IsPraise;
        }

        public void setIsPraise(String isPraise) {
            IsPraise = isPraise;
        }

        /**
         * Worked cases: field 2 with 3 comments returns 0; field 2 with 2 comments, or with
         * Comment null, returns 2; field 1 after setShowOrHide(1) returns 1 whatever the comment
         * count. The field itself is not modified here, so the derived 0 is recomputed on each
         * call.
         */
        public int getShowOrHide() {
            //默认状态下评论超过2条时返回0
            if (showOrHide == 2 && Comment != null && Comment.size() > 2) {
                return 0;
            }
            return showOrHide;
        }

        /**
         * Storing 2 again restores the default behaviour, letting the comment count decide once
         * more.
         */
        public void setShowOrHide(int showOrHide) {
            this.showOrHide = showOrHide;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public int getShareNum() {
            return shareNum;
        }

        public void setShareNum(int shareNum) {
            this.shareNum = shareNum;
        }

        public void setPraise(List<ClassCircleListBean.ResultEntity.PraiseEntity> praise) {
            Praise = praise;
        }

        public void setComment(List<ClassCircleListBean.ResultEntity.CommentEntity> comment) {
            Comment = comment;
        }

        public void setFiles(List<ClassCircleListBean2.ResultBean.FilesBean> files) {
            this.files = files;
        }

        /**
         * Returns the stored list itself, so changes made through it show up in this entry.
         */
        public List<ClassCircleListBean.ResultEntity.PraiseEntity> getPraise() {
            return Praise;
        }

        public List<ClassCircleListBean.ResultEntity.CommentEntity> getComment() {
            return Comment;
        }

        public List<ClassCircleListBean2.ResultBean.FilesBean> getFiles() {
            return files;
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

        public String getSubject() {
            return Subject;
        }

        public void setSubject(String Subject) {
            this.Subject = Subject;
        }

        public String getFileType() {
            return FileType;
        }

        public void setFileType(String FileType) {
            this.FileType = FileType;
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

        public String getUserType() {
            return UserType;
        }

        public void setUserType(String UserType) {
            this.UserType = UserType;
        }

        public String getReadType() {
            return ReadType;
        }

        public void setReadType(String ReadType) {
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

        public String getIsEnd() {
            return IsEnd;
        }

        public void setIsEnd(String IsEnd) {
            this.IsEnd = IsEnd;
        }

        public String getLinks() {
            return Links;
        }

        public void setLinks(String Links) {
            this.Links = Links;
        }

        public int getFileTimes() {
            return FileTimes;
        }

        public void setFileTimes(int FileTimes) {
            this.FileTimes = FileTimes;
        }

        @Override
        public String toString() {
            // Lists the text, identity and media fields plus the three nested lists;
            // PraiseCommentNum, TaskStatus, appId, shareNum, EndTime, IsPraise and showOrHide do
            // not appear in the output.
            return "ResultBean{" +
                    "ClassName='" + ClassName + '\'' +
                    ", SchName='" + SchName + '\'' +
                    ", UserPhoto='" + UserPhoto + '\'' +
                    ", UserName='" + UserName + '\'' +
                    ", CreateTime='" + CreateTime + '\'' +
                    ", title=" + title +
                    ", Contents='" + Contents + '\'' +
                    ", ImgUrl='" + ImgUrl + '\'' +
                    ", TableName='" + TableName + '\'' +
                    ", Subject=" + Subject +
                    ", FileType=" + FileType +
                    ", ImgWidth=" + ImgWidth +
                    ", ImgHeight=" + ImgHeight +
                    ", UserType='" + UserType + '\'' +
                    ", ReadType=" + ReadType +
                    ", serid=" + serid +
                    ", classid='" + classid + '\'' +
                    ", userid='" + userid + '\'' +
                    ", schserid='" + schserid + '\'' +
                    ", IsEnd=" + IsEnd +
                    ", Links=" + Links +
                    ", FileTimes=" + FileTimes +
                    ", Praise=" + Praise +
                    ", Comment=" + Comment +
                    ", files=" + files +
                    '}';
        }

        /**
         * Maps TableName to the adapter view type: "2" gives 0, "4" gives 1, "8" gives 2, and any
         * other string such as "3" or "02" gives 3. The match is exact through equals, and a null
         * TableName makes the first comparison throw NullPointerException.
         */
        @Override
        public int getItemType() {
            if (TableName.equals("2")) {
                return 0;
            } else if (TableName.equals("4")) {
                return 1;
            } else if (TableName.equals("8")) {
                return 2;

            }
            // Fallback view type for every TableName value not matched above.
            return 3;

        }
    }
}
