package com.elterel.elterel.home.model;

import java.util.List;

/**
 * The start pages shown over the main screen, and how many seconds they stay.
 */
public class StartPageItem {
    private int retentTime;
    private List<TopScrollItem> pages;

    public int getRetentTime() {
        return retentTime;
    }

    public void setRetentTime(int retentTime) {
        this.retentTime = retentTime;
    }

    public List<TopScrollItem> getPages() {
        return pages;
    }

    public void setPages(List<TopScrollItem> pages) {
        this.pages = pages;
    }
}
