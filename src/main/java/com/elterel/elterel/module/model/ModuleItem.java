/*
 * Plain data holder that fastjson fills from the server's module lists and writes back to storage
 * through these getters and setters. ModuleService fills in a missing name and iconSource from the
 * built-in definition of the same tag, and sets iconFileName from iconUrl; iconBitmap is set only
 * at run time.
 */
package com.elterel.elterel.module.model;

import android.graphics.Bitmap;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A module (app) the user can open: a web module at pkdAddress, or a built-in one named by its
 * tag. The icon comes from a resource, or from iconUrl cached in iconFileName.
 */
public class ModuleItem {
    private int id;
    private String name;
    private String buildInTag;
    /**
     * Holds a ModuleIntegMode code, 1 for web and 2 for built-in; ModuleService checks only for
     * the built-in code and opens every other value as a web module at pkdAddress.
     */
    private int integMode;
    /**
     * 0 means the server sent none, in which case ModuleService copies the value from the built-in
     * module of the same tag, if there is one.
     */
    private int iconSource;
    private String iconUrl;
    private String iconFileName;
    private String pkdAddress;
    private Bitmap iconBitmap;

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

    public String getBuildInTag() {
        return buildInTag;
    }

    public void setBuildInTag(String buildInTag) {
        this.buildInTag = buildInTag;
    }

    public int getIntegMode() {
        return integMode;
    }

    public void setIntegMode(int integMode) {
        this.integMode = integMode;
    }

    public int getIconSource() {
        return iconSource;
    }

    public void setIconSource(int iconSource) {
        this.iconSource = iconSource;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconFileName() {
        return iconFileName;
    }

    public void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }

    public String getPkdAddress() {
        return pkdAddress;
    }

    public void setPkdAddress(String pkdAddress) {
        this.pkdAddress = pkdAddress;
    }

    /**
     * Left out of JSON both ways, so a decoded bitmap is never written into the stored module
     * lists and stored JSON never tries to build one.
     */
    @JSONField(serialize = false, deserialize = false)
    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }
}
