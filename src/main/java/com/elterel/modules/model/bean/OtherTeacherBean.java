package com.elterel.modules.model.bean;

import java.util.List;

/**
 * A node of the teacher tree (getOtherTeacherList): type 1 is a group whose children are groups or
 * teachers, type 2 a teacher.
 */
public class OtherTeacherBean {

    private int id;
    private String name;
    private int type;
    private String photo;
    private List<OtherTeacherBean> children;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public List<OtherTeacherBean> getChildren() {
        return children;
    }

    public void setChildren(List<OtherTeacherBean> children) {
        this.children = children;
    }
}
