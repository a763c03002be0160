/*
 * Maps a task list response into a count and a list of task entries, each of which may carry
 * attached files. ResultBean and its nested FilesBean are Parcelable, so a single task with its
 * attachments can be handed between Android components; the outer wrapper is not Parcelable. Every
 * getter returns its field as stored, so any value may be null when the source omitted it. Several
 * fields exist beyond those in the sample: UserName, SchName, ImgUrl, title and files.
 */
package com.elterel.modules.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SmallTaskListBean {

  /**
   * Result : [{"ReadType":"1","UserPhoto":"/Public/public/home/images/cover.jpg","PraiseCommentNum":1,"TaskStatus":"1","IsToday":1,"SerID":234,"UserID":"337","UserType":"1","ClassID":"8","ClassName":"班级8","SchSerID":"1","Contents":"发发发放","CreateTime":"2018-05-17 11:18:24","ImgWidth":"","ImgHeight":"","EndTime":"2018-05-21","IsShow":"1","MTypes":"10,11,20","Status":"","SendMsg":"1","FileType":"1","FileTimes":"9'8\""}]
   * ResultCount : 1
   */

  private int ResultCount;
  /**
   * ResultCount is stored as received and is not checked against the size of this list, which
   * getResult returns as is and which may be null.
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
   * A Parcelable task entry. Most identifiers and flags, such as UserID, ClassID, TaskStatus and
   * IsShow, are kept as strings, while PraiseCommentNum, IsToday and SerID are ints.
   */
  public static class ResultBean implements Parcelable {
    /**
     * ReadType : 1
     * UserPhoto : /Public/public/home/images/cover.jpg
     * PraiseCommentNum : 1
     * TaskStatus : 1
     * IsToday : 1
     * SerID : 234
     * UserID : 337
     * UserType : 1
     * ClassID : 8
     * ClassName : 班级8
     * SchSerID : 1
     * Contents : 发发发放
     * CreateTime : 2018-05-17 11:18:24
     * ImgWidth :
     * ImgHeight :
     * EndTime : 2018-05-21
     * IsShow : 1
     * MTypes : 10,11,20
     * Status :
     * SendMsg : 1
     * FileType : 1
     * FileTimes : 9'8"
     */

    private String ReadType;
    private String UserPhoto;
    /**
     * An int count, written and read with writeInt and readInt, defaulting to 0 when the value is
     * missing.
     */
    private int PraiseCommentNum;
    private String TaskStatus;
    /**
     * An int flag, unlike IsShow and SendMsg, which are strings, so the Parcel code must use
     * writeInt and readInt for it.
     */
    private int IsToday;
    private int SerID;
    private String UserID;
    private String UserName;
    private String UserType;
    private String ClassID;
    private String ClassName;
    private String SchSerID;
    private String SchName;
    private String Contents;
    private String ImgUrl;
    /**
     * Kept as text exactly as received; nothing in this class parses it.
     */
    private String CreateTime;
    /**
     * Width and height are text and can be empty strings, as in the sample, so they are not
     * guaranteed to parse as numbers.
     */
    private String ImgWidth;
    private String ImgHeight;
    private String EndTime;
    private String IsShow;
    /**
     * Holds several values joined by commas, for example 10,11,20, as one string; nothing here
     * splits it.
     */
    private String MTypes;
    private String Status;
    private String SendMsg;
    private String FileType;
    /**
     * Kept as the raw text received, which can contain quote characters; nothing here parses it.
     */
    private String FileTimes;
    /**
     * title is parceled after FileTimes and before files, matching its read position in the Parcel
     * constructor.
     */
    private String title;

    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    /**
     * The task's attachments. Declared after title, and parceled last.
     */
    private List<FilesBean> files;

    public String getReadType() {
      return ReadType;
    }

    public void setReadType(String ReadType) {
      this.ReadType = ReadType;
    }

    public String getUserPhoto() {
      return UserPhoto;
    }

    public void setUserPhoto(String UserPhoto) {
      this.UserPhoto = UserPhoto;
    }

    public int getPraiseCommentNum() {
      return PraiseCommentNum;
    }

    public void setPraiseCommentNum(int PraiseCommentNum) {
      this.PraiseCommentNum = PraiseCommentNum;
    }

    public String getTaskStatus() {
      return TaskStatus;
    }

    public void setTaskStatus(String TaskStatus) {
      this.TaskStatus = TaskStatus;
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

    public String getCreateTime() {
      return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
      this.CreateTime = CreateTime;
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

    public String getEndTime() {
      return EndTime;
    }

    public void setEndTime(String EndTime) {
      this.EndTime = EndTime;
    }

    public String getIsShow() {
      return IsShow;
    }

    public void setIsShow(String IsShow) {
      this.IsShow = IsShow;
    }

    public String getMTypes() {
      return MTypes;
    }

    public void setMTypes(String MTypes) {
      this.MTypes = MTypes;
    }

    public String getStatus() {
      return Status;
    }

    public void setStatus(String Status) {
      this.Status = Status;
    }

    public String getSendMsg() {
      return SendMsg;
    }

    public void setSendMsg(String SendMsg) {
      this.SendMsg = SendMsg;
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

    /**
     * Returns the stored list itself, possibly null, so changes made to it change this task.
     */
    public List<FilesBean> getFiles() {
      return files;
    }

    public void setFiles(List<FilesBean> files) {
      this.files = files;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
      return 0;
    }

    /**
     * Writes 26 scalar fields, three as ints and the rest as strings, then the attachments. The
     * Parcel constructor must read them in exactly this order and with the same types, or every
     * following field shifts.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
      parcel.writeString(this.ReadType);
      parcel.writeString(this.UserPhoto);
      parcel.writeInt(this.PraiseCommentNum);
      parcel.writeString(this.TaskStatus);
      parcel.writeInt(this.IsToday);
      parcel.writeInt(this.SerID);
      parcel.writeString(this.UserID);
      parcel.writeString(this.UserName);
      parcel.writeString(this.UserType);
      parcel.writeString(this.ClassID);
      parcel.writeString(this.ClassName);
      parcel.writeString(this.SchSerID);
      parcel.writeString(this.SchName);
      parcel.writeString(this.Contents);
      parcel.writeString(this.ImgUrl);
      parcel.writeString(this.CreateTime);
      parcel.writeString(this.ImgWidth);
      parcel.writeString(this.ImgHeight);
      parcel.writeString(this.EndTime);
      parcel.writeString(this.IsShow);
      parcel.writeString(this.MTypes);
      parcel.writeString(this.Status);
      parcel.writeString(this.SendMsg);
      parcel.writeString(this.FileType);
      parcel.writeString(this.FileTimes);
      parcel.writeString(this.title);
      // writeTypedList writes the count and then each FilesBean through its own writeToParcel,
      // without class names. A null list is written as a count of -1.
      parcel.writeTypedList(this.files);
    }

    /**
     * Mirrors writeToParcel field by field, so adding a field means adding it at the same position
     * in both methods.
     */
    protected ResultBean(Parcel in) {
      this.ReadType = in.readString();
      this.UserPhoto = in.readString();
      this.PraiseCommentNum = in.readInt();
      this.TaskStatus = in.readString();
      this.IsToday = in.readInt();
      this.SerID = in.readInt();
      this.UserID = in.readString();
      this.UserName = in.readString();
      this.UserType = in.readString();
      this.ClassID = in.readString();
      this.ClassName = in.readString();
      this.SchSerID = in.readString();
      this.SchName = in.readString();
      this.Contents = in.readString();
      this.ImgUrl = in.readString();
      this.CreateTime = in.readString();
      this.ImgWidth = in.readString();
      this.ImgHeight = in.readString();
      this.EndTime = in.readString();
      this.IsShow = in.readString();
      this.MTypes = in.readString();
      this.Status = in.readString();
      this.SendMsg = in.readString();
      this.FileType = in.readString();
      this.FileTimes = in.readString();
      this.title = in.readString();
      // createTypedArrayList needs FilesBean.CREATOR because writeTypedList stored no class names.
      // A count of -1 gives back null, so files stays null when it was null before parceling.
      this.files = in.createTypedArrayList(FilesBean.CREATOR);
    }

    /**
     * Used by Android to rebuild a task from a Parcel, including inside Intent extras; newArray
     * creates typed arrays of the requested length.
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

    /**
     * One attachment of a task: SerID, FileSize, TopicID and type are ints, and the other six
     * fields are strings.
     */
    public static class FilesBean implements Parcelable {
      /**
       * SerID : 12
       * FileTrueName : 19a3504f0244d138b99fb997800532f6.jpg
       * FileName : 19a3504f0244d138b99fb997800532f6.jpg
       * FileSize : 7539483
       * FileType : 1
       * DateAndTime : 2017-08-14 10:30:11
       * TopicType : 1
       * FileTimes :
       * TopicID : 234
       * type : 3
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
       * The lower-case int type is separate from the FileType string above, and both are parceled.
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

      @Override
      public int describeContents() {
        return 0;
      }

      /**
       * Writes four ints and six strings in a fixed order. FilesBean(Parcel) reads them back in
       * the same order, and each FilesBean is written through ResultBean's writeTypedList.
       */
      @Override
      public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.SerID);
        parcel.writeString(this.FileTrueName);
        parcel.writeString(this.FileName);
        parcel.writeInt(this.FileSize);
        parcel.writeString(this.FileType);
        parcel.writeString(this.DateAndTime);
        parcel.writeString(this.TopicType);
        parcel.writeString(this.FileTimes);
        parcel.writeInt(this.TopicID);
        parcel.writeInt(this.type);
      }

      /**
       * Reads the ten fields in the order writeToParcel wrote them, so changing either method
       * alone misaligns every later value.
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
        this.type = in.readInt();
      }

      /**
       * ResultBean's Parcel constructor passes this to createTypedArrayList to rebuild each
       * attachment.
       */
      public static final Parcelable.Creator<FilesBean> CREATOR = new Parcelable.Creator<FilesBean>() {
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
  }
}
