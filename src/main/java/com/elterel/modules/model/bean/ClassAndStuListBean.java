package com.elterel.modules.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The classes (Tea) and the students (Stu) the current user can address (getClassAndStuList). It is
 * cached whole, so it is Serializable.
 */
public class ClassAndStuListBean implements Serializable {

    private List<ClassAndStuBean> Tea;
    private List<ClassAndStuBean> Stu;

    public List<ClassAndStuBean> getTea() {
        return Tea;
    }

    public void setTea(List<ClassAndStuBean> Tea) {
        this.Tea = Tea;
    }

    public List<ClassAndStuBean> getStu() {
        return Stu;
    }

    public void setStu(List<ClassAndStuBean> Stu) {
        this.Stu = Stu;
    }
}
