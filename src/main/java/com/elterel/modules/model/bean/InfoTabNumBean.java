package com.elterel.modules.model.bean;

/**
 * Count of unread items of a notice tab (getInfoTabNum): type 1 is the received tab.
 */
public class InfoTabNumBean {

    private int type;
    private int num;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
