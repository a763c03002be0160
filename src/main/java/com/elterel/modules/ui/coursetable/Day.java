package com.elterel.modules.ui.coursetable;

import java.util.ArrayList;
import java.util.List;

/**
 * A school day of the text timetable's day chips; the id is the weekday number the server's
 * "week" parameter takes (1 = Monday).
 */
public class Day {

    private int id;
    private String name;
    private boolean selected;

    public Day(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * A fresh list of the five school days, none selected.
     */
    public static List<Day> list() {
        List<Day> days = new ArrayList<>();
        String[] names = {"周一", "周二", "周三", "周四", "周五"};
        for (int i = 0; i < names.length; i++) {
            days.add(new Day(i + 1, names[i]));
        }
        return days;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
