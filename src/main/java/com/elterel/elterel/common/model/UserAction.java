package com.elterel.elterel.common.model;

/**
 * What the client reports with its client info: the app started, stopped, or the user logged in.
 */
public enum UserAction {
    Start(1), Stop(2), Login(3);

    private final int code;

    UserAction(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
