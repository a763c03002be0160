package com.elterel.elterel.module.model;

/**
 * How a module is opened: as a web page from its address, or as a screen built into the app.
 */
public enum ModuleIntegMode {
    Web(1), BuildIn(2);

    private final int code;

    ModuleIntegMode(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }
}
