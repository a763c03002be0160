package com.elterel.modules.model.event;

/**
 * Asks the main screen to open a link in the in-app browser.
 */
public class LinkEvent {

    private String url;

    public LinkEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
