package com.elterel.modules.model.http.exception;

/**
 * A module API answer with a failure code; the message is the server's text.
 */
public class ApiException extends Exception {

    private int code;

    public ApiException(String msg, int code) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
