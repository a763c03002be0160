/*
 * Holds a school term as read from its data: the term's name, its year, its semest number and a
 * list of WeeksBean, each with a week number, a display name and start and end dates. It has only
 * getters and setters, with no checks, so weeks stays null until it is set.
 */
package com.elterel.modules.ui.recipes;

import java.util.List;

/**
 * The current school term and its weeks, for choosing the week a recipe is for.
 * {"name":"2024学年第一学期","year":2024,"semest":1,"weeks":[{"week":1,"name":"第1周","startDate":"2024-09-02","endDate":"2024-09-08"}]}
 */
public class RecipeTimeBean {

    private String name;
    private int year;
    private int semest;
    private List<WeeksBean> weeks;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getSemest() {
        return semest;
    }

    public void setSemest(int semest) {
        this.semest = semest;
    }

    public List<WeeksBean> getWeeks() {
        return weeks;
    }

    public void setWeeks(List<WeeksBean> weeks) {
        this.weeks = weeks;
    }

    public static class WeeksBean {
        /**
         * Week number in the term; the current week is named "本周".
         */
        private int week;
        private String name;
        /**
         * The dates are kept as text, in year-month-day form as in the sample above, and are never
         * parsed here.
         */
        private String startDate;
        private String endDate;

        public int getWeek() {
            return week;
        }

        public void setWeek(int week) {
            this.week = week;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }
    }
}
