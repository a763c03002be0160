/*
 * Describes a class row of view type 1 that carries the class id, name, unread and total counts,
 * and its student list. It can be passed between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor share one fixed order (classID, classname, noReadNumber, totalNumber,
 * stu), and both must keep it. The students are StuBean objects from SchInfoReadDetailsBean.
 */
package com.elterel.modules.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class SchInfoReadLevel1 implements MultiItemEntity , Parcelable {

    private String classID;
    public String classname;
    public int noReadNumber;         // 未阅读数量
    private int totalNumber;
    private List<SchInfoReadDetailsBean.GradeListBean.ClassListBean.StuBean> stu;

    /**
     * Keeps the given student list itself rather than a copy, so later changes to that list show
     * up here.
     */
    public SchInfoReadLevel1(String classID, String classname, int noReadNumber, int totalNumber, List<SchInfoReadDetailsBean.GradeListBean.ClassListBean.StuBean> stu) {
        this.classID = classID;
        this.classname = classname;
        this.noReadNumber = noReadNumber;
        this.totalNumber = totalNumber;
        this.stu = stu;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public int getNoReadNumber() {
        return noReadNumber;
    }

    public void setNoReadNumber(int noReadNumber) {
        this.noReadNumber = noReadNumber;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public List<SchInfoReadDetailsBean.GradeListBean.ClassListBean.StuBean> getStu() {
        return stu;
    }

    public void setStu(List<SchInfoReadDetailsBean.GradeListBean.ClassListBean.StuBean> stu) {
        this.stu = stu;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.classID);
        parcel.writeString(this.classname);
        parcel.writeInt(this.noReadNumber);
        parcel.writeInt(this.totalNumber);
        // The students are Serializable, so writeList serializes each one. A null list is written
        // as a marker and comes back as an empty list.
        parcel.writeList(this.stu);
    }

    protected SchInfoReadLevel1(Parcel in) {
        this.classID = in.readString();
        this.classname = in.readString();
        this.noReadNumber = in.readInt();
        this.totalNumber = in.readInt();
        // Allocated before readList, so stu is never null on the receiving side. The StuBean class
        // loader is passed so the elements can be resolved.
        this.stu = new ArrayList<SchInfoReadDetailsBean.GradeListBean.ClassListBean.StuBean>();
        in.readList(this.stu, SchInfoReadDetailsBean.GradeListBean.ClassListBean.StuBean.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild instances from a Parcel, for example from Intent extras;
     * newArray serves typed array creation.
     */
    public static final Parcelable.Creator<SchInfoReadLevel1> CREATOR = new Parcelable.Creator<SchInfoReadLevel1>() {
        @Override
        public SchInfoReadLevel1 createFromParcel(Parcel source) {
            return new SchInfoReadLevel1(source);
        }

        @Override
        public SchInfoReadLevel1[] newArray(int size) {
            return new SchInfoReadLevel1[size];
        }
    };
}
