package com.elterel.modules.model.bean;

/**
 * One attachment row of the media grids and file lists (name, address and size). Screens build it
 * from the attachments of their own beans; it never goes over the wire. The address "attach_file"
 * marks the summary row that stands for several files.
 */
public class AttachFileBean {

    private int id;
    private String name;
    private String url;
    /**
     * Size in bytes; the summary row holds the sum of the sizes it stands for.
     */
    private long size;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
