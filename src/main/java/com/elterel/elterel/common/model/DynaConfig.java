/*
 * Holds one set of configuration values as a plain mutable bean, with a getter and setter per
 * field and no checks or derived values. The values are a service name, several server addresses
 * and hosts, an instant-messaging host, port and URL, a file server, the privacy and agreement
 * entries, and a list of integer ids under parentHomeApp.
 */
package com.elterel.elterel.common.model;

import java.util.List;

public class DynaConfig {
    private int id;
    private String serviceName;
    private String ssoAddr;
    private String bschBaseAddr;
    private String homeSchHost;
    private String homeSchHostV3;
    /**
     * Null until setParentHomeApp is called; the setter keeps the caller's list reference, so
     * later changes to that list show through the getter.
     */
    private List<Integer> parentHomeApp;
    private String imServerHost;
    /**
     * Stays 0 until set, since no default is assigned.
     */
    private int imServerPort;
    private String imUrl;
    private String fileServer;
    private String privacy;
    private String agreement;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getSsoAddr() {
        return ssoAddr;
    }

    public void setSsoAddr(String ssoAddr) {
        this.ssoAddr = ssoAddr;
    }

    public String getBschBaseAddr() {
        return bschBaseAddr;
    }

    public void setBschBaseAddr(String bschBaseAddr) {
        this.bschBaseAddr = bschBaseAddr;
    }

    public String getHomeSchHost() {
        return homeSchHost;
    }

    public void setHomeSchHost(String homeSchHost) {
        this.homeSchHost = homeSchHost;
    }

    public String getHomeSchHostV3() {
        return homeSchHostV3;
    }

    public void setHomeSchHostV3(String homeSchHostV3) {
        this.homeSchHostV3 = homeSchHostV3;
    }

    public List<Integer> getParentHomeApp() {
        return parentHomeApp;
    }

    public void setParentHomeApp(List<Integer> parentHomeApp) {
        this.parentHomeApp = parentHomeApp;
    }

    public String getImServerHost() {
        return imServerHost;
    }

    public void setImServerHost(String imServerHost) {
        this.imServerHost = imServerHost;
    }

    public int getImServerPort() {
        return imServerPort;
    }

    public void setImServerPort(int imServerPort) {
        this.imServerPort = imServerPort;
    }

    public String getImUrl() {
        return imUrl;
    }

    public void setImUrl(String imUrl) {
        this.imUrl = imUrl;
    }

    public String getFileServer() {
        return fileServer;
    }

    public void setFileServer(String fileServer) {
        this.fileServer = fileServer;
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }
}
