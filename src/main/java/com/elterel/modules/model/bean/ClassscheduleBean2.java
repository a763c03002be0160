/*
 * Holds one lesson row (the lesson number, names, IDs and times described below) for a list
 * adapter that shows more than one row layout. As a MultiItemEntity it tells the adapter which
 * layout to use: getItemType turns the itemType string into view type 0 or 1. setItemType must
 * therefore be called before the adapter asks for the type.
 */
package com.elterel.modules.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ClassscheduleBean2 implements MultiItemEntity {

    /**
     * "CourseTimes": 1,  //第几节课
     * "CourseName": "第一节课", //第几节课
     * "ClassID": "88", //班级ID
     * "ClassName": "2年级2班", //班级名称
     * "SubID": "11",  //科目ID
     * "SubName": "语文", //科目名称
     * "StartTime": "13:34:00", //开始时间
     * "EndTime": "13:34:00"  //结束时间
     */
    private int CourseTimes;
    private String CourseName;
    private String ClassID;
    private String ClassName;
    private String SubID;
    private String SubName;
    private String StartTime;
    private String EndTime;

    /**
     * Only written through setItemType and only read by getItemType. A null value makes
     * getItemType throw a NullPointerException, because it calls equals on this field.
     */
    private String itemType;

    /**
     * Must run before the row is handed to the adapter, since getItemType needs a non-null value.
     */
    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public int getCourseTimes() {
        return CourseTimes;
    }

    public void setCourseTimes(int courseTimes) {
        CourseTimes = courseTimes;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getSubID() {
        return SubID;
    }

    public void setSubID(String subID) {
        SubID = subID;
    }

    public String getSubName() {
        return SubName;
    }

    public void setSubName(String subName) {
        SubName = subName;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    @Override
    public String toString() {
        // Lists all eight lesson fields but leaves out itemType, so two rows with different
        // layouts can print the same text.
        return "ClassscheduleBean2{" +
                "CourseTimes=" + CourseTimes +
                ", CourseName='" + CourseName + '\'' +
                ", ClassID='" + ClassID + '\'' +
                ", ClassName='" + ClassName + '\'' +
                ", SubID='" + SubID + '\'' +
                ", SubName='" + SubName + '\'' +
                ", StartTime='" + StartTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                '}';
    }

    /**
     * The multi-layout adapter calls this to pick the row layout. Only the exact string "1" gives
     * 0; every other value, such as "", "0" or "2", gives 1.
     */
    @Override
    public int getItemType() {
        // itemType "1" 对应视图类型 0，其余为 1
        if (itemType.equals("1")) {
            return 0;
        } else
            return 1;
    }
}
