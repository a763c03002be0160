package com.elterel.modules.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A class a notice or post can be sent to (getUserCla): num users in all, selectNum of them picked.
 * selected is 1 when the class is picked, 0 when not; the screens set it as a boolean. It is
 * written to JSON for the server and read back with fastjson, and kept in the Serializable
 * ClassCircleCacheBean.
 */
public class InfoSelectClassBean implements Serializable {

    private String id;
    private String name;
    private String schName;
    private int num;
    private int selectNum;
    private int selected;
    private List<Object> user;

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

    public String getSchName() {
        return schName;
    }

    public void setSchName(String schName) {
        this.schName = schName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public int getSelected() {
        return selected;
    }

    public List<Object> getUser() {
        return user;
    }

    public void setUser(List<Object> user) {
        this.user = user;
    }

    public boolean isSelect() {
        return selected != 0;
    }

    public void setSelected(boolean select) {
        this.selected = select ? 1 : 0;
    }
}
