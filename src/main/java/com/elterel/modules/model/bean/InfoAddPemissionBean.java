package com.elterel.modules.model.bean;

/**
 * Whether the user may publish notices (checkInfoAddPermission): data 0 means no, 1 to 3 the kind
 * of permission; uname and schName name the user and the school.
 */
public class InfoAddPemissionBean {

    private int data;
    private String uname;
    private String schName;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getSchName() {
        return schName;
    }

    public void setSchName(String schName) {
        this.schName = schName;
    }
}
