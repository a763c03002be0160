package com.elterel.modules.component;

/**
 * Thrown for an address that does not parse as an http(s) URL.
 */
public class InvalidUrlException extends RuntimeException {

    public InvalidUrlException(String url) {
        super("无效的地址: " + url);
    }
}
