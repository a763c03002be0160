package com.elterel.bschautho;

/**
 * One entry of the server list: the server's id, its title and the address of its dynamic config.
 */
public class RemoteServer {
    private int id;
    private String title;
    private String configAddr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getConfigAddr() {
        return configAddr;
    }

    public void setConfigAddr(String configAddr) {
        this.configAddr = configAddr;
    }
}
