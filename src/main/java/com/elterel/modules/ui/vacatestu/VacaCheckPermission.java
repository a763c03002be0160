package com.elterel.modules.ui.vacatestu;

/**
 * Whether the user may confirm leave requests of a class ("1" yes), and how many wait for it.
 * {"isshow":"1","num":2}
 */
public class VacaCheckPermission {

    private String isshow;
    private int num;

    public String getIsshow() {
        return isshow;
    }

    public void setIsshow(String isshow) {
        this.isshow = isshow;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
