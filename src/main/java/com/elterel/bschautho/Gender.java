/*
 * Genders, each paired with a fixed integer code that getCode returns.
 */
package com.elterel.bschautho;

public enum Gender {
    NONE(0),
    MALE(1),
    FEMALE(2);

    private final int code;

    Gender(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
