package com.elterel.modules.model.bean;

import java.io.Serializable;

/**
 * A tag a class circle post can carry (getClassCiecleTag). It is kept in the Serializable draft
 * ClassCircleCacheBean, so it is Serializable too.
 */
public class ClassCircleTagBean implements Serializable {

    private int id;
    private String name;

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
}
