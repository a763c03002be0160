package com.elterel.elterel.home.model;

/**
 * One page of the top banner or of the start pages: an image, and what a tap opens. Type 1 opens
 * the command as a web link, type 2 the module whose id the command holds.
 */
public class TopScrollItem {
    private int type;
    private String command;
    private String title;
    private String imageUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
