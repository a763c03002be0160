package com.elterel.modules.model.bean;

/**
 * A tab of the home page (getHomePageTabList): type 0 the feed, 1 the to-dos, 2 the notices; url is
 * the address its list is read from.
 */
public class MessageListBean {

    private String name;
    private int type;
    private String url;

    public String getName() {
        return name == null ? "" : name;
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

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
