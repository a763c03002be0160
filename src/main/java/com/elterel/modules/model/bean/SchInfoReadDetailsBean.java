/*
 * Maps a read-statistics response into a tree of overall totals, then grades, the classes in each
 * grade, and the students in each class. The getters turn a missing string into an empty string
 * and a missing list into a new empty list, so callers can walk grades, classes and students
 * without null checks. Only StuBean is Serializable, which lets SchInfoReadLevel1 put its student
 * list into a Parcel.
 */
package com.elterel.modules.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SchInfoReadDetailsBean {

  /**
   * totals : 1000
   * reads : 111
   * unread : 222
   * percentage : 11%
   * GradeList : [{"GradeID":111,"GradeName":"七年级","num":1000,"ClassList":[{"ClassID":222,"ClassName":"七年级一班","num":1000,"stuNum":1000,"Stu":[{"UserID":333,"UserName":"张飞"}]}]}]
   */

  private int totals;
  private int reads;
  private int unread;
  /**
   * Kept as the text received, such as 11%; nothing here derives it from reads and totals.
   */
  private String percentage;
  private List<GradeListBean> GradeList;

  public int getTotals() {
    return totals;
  }

  public void setTotals(int totals) {
    this.totals = totals;
  }

  public int getReads() {
    return reads;
  }

  public void setReads(int reads) {
    this.reads = reads;
  }

  public int getUnread() {
    return unread;
  }

  public void setUnread(int unread) {
    this.unread = unread;
  }

  public String getPercentage() {
    return percentage == null ? "" : percentage;
  }

  public void setPercentage(String percentage) {
    this.percentage = percentage;
  }

  public List<GradeListBean> getGradeList() {
    // The empty list returned for a null field is a fresh object that is never stored, so adding
    // to it does not change this bean. Use setGradeList to attach grades.
    if (GradeList == null) {
      return new ArrayList<>();
    }
    return GradeList;
  }

  public void setGradeList(List<GradeListBean> GradeList) {
    this.GradeList = GradeList;
  }

  public static class GradeListBean {
    /**
     * GradeID : 111
     * GradeName : 七年级
     * num : 1000
     * ClassList : [{"ClassID":222,"ClassName":"七年级一班","num":1000,"stuNum":1000,"Stu":[{"UserID":333,"UserName":"张飞"}]}]
     */

    private int GradeID;
    private String GradeName;
    private int num;
    private List<ClassListBean> ClassList;

    public int getGradeID() {
      return GradeID;
    }

    public void setGradeID(int GradeID) {
      this.GradeID = GradeID;
    }

    public String getGradeName() {
      return GradeName == null ? "" : GradeName;
    }

    public void setGradeName(String GradeName) {
      this.GradeName = GradeName;
    }

    public int getNum() {
      return num;
    }

    public void setNum(int num) {
      this.num = num;
    }

    public List<ClassListBean> getClassList() {
      if (ClassList == null) {
        return new ArrayList<>();
      }
      return ClassList;
    }

    public void setClassList(List<ClassListBean> ClassList) {
      this.ClassList = ClassList;
    }

    /**
     * ClassID holds text and getClassID returns an empty string when it is absent, while GradeID
     * and UserID are ints that default to 0.
     */
    public static class ClassListBean {
      /**
       * ClassID : 222
       * ClassName : 七年级一班
       * num : 1000
       * stuNum : 1000
       * Stu : [{"UserID":333,"UserName":"张飞"}]
       */

      private String ClassID;
      private String ClassName;
      private int num;
      /**
       * Separate from num. Both are stored as received, and neither is checked against the size of
       * Stu.
       */
      private int stuNum;
      private List<StuBean> Stu;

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

      public int getNum() {
        return num;
      }

      public void setNum(int num) {
        this.num = num;
      }

      public int getStuNum() {
        return stuNum;
      }

      public void setStuNum(int stuNum) {
        this.stuNum = stuNum;
      }

      public List<StuBean> getStu() {
        // Same rule as getGradeList: a fresh, unstored empty list.
        if (Stu == null) {
          return new ArrayList<>();
        }
        return Stu;
      }

      public void setStu(List<StuBean> Stu) {
        this.Stu = Stu;
      }

      /**
       * Serializable rather than Parcelable, so Parcel.writeList in SchInfoReadLevel1 writes each
       * student through Java serialization.
       */
      public static class StuBean implements Serializable{
        /**
         * UserID : 333
         * UserName : 张飞
         */

        private int UserID;
        private String UserName;

        public int getUserID() {
          return UserID;
        }

        public void setUserID(int UserID) {
          this.UserID = UserID;
        }

        public String getUserName() {
          return UserName == null ? "" : UserName;
        }

        public void setUserName(String UserName) {
          this.UserName = UserName;
        }
      }
    }
  }
}
