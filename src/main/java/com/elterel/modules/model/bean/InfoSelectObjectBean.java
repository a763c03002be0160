/*
 * Holds one selectable entry that can nest further entries in two lists, child and user, along
 * with a count and an int selected flag. It moves between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order (id, name, num,
 * selected, child, user), or every later value lands in the wrong field.
 */
package com.elterel.modules.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class InfoSelectObjectBean implements Parcelable {
    private String id;
    private String name;
    private int num;
    private int selected;
    private List<InfoSelectObjectBean> child;
    private List<InfoSelectObjectBean> user;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public List<InfoSelectObjectBean> getChild() {
        return child;
    }

    public void setChild(List<InfoSelectObjectBean> child) {
        this.child = child;
    }

    public List<InfoSelectObjectBean> getUser() {
        return user;
    }

    public void setUser(List<InfoSelectObjectBean> user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "InfoSelectObjectBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", num=" + num +
                ", selected=" + selected +
                ", child=" + child +
                ", user=" + user +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeInt(this.num);
        parcel.writeInt(this.selected);
        // writeList stores each element as a tagged value, so nested entries are parceled
        // recursively through their own writeToParcel.
        parcel.writeList(this.child);
        parcel.writeList(this.user);
    }

    protected InfoSelectObjectBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.num = in.readInt();
        this.selected = in.readInt();
        // The lists are allocated before reading, so after unparceling child and user are non-null
        // even when the sender's lists were null. The no-arg constructor, by contrast, leaves them
        // null.
        this.child = new ArrayList<InfoSelectObjectBean>();
        in.readList(this.child, InfoSelectClassBean.class.getClassLoader());
        this.user = new ArrayList<InfoSelectObjectBean>();
        in.readList(this.user, InfoSelectClassBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<InfoSelectObjectBean> CREATOR = new Parcelable.Creator<InfoSelectObjectBean>() {
        @Override
        public InfoSelectObjectBean createFromParcel(Parcel source) {
            return new InfoSelectObjectBean(source);
        }

        @Override
        public InfoSelectObjectBean[] newArray(int size) {
            return new InfoSelectObjectBean[size];
        }
    };

    /**
     * Leaves both lists null and both ints at zero, so code that fills an entry through setters
     * must handle null lists.
     */
    public InfoSelectObjectBean() {
    }
}
