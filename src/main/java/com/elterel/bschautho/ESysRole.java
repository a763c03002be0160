package com.elterel.bschautho;

/**
 * System roles as the server codes them. A parent acts through the STUDENT role of a bound child;
 * the parent's own PARENT role is never taken as the current role.
 */
public enum ESysRole {
    PARENT(2),
    STUDENT(3);

    private final int code;

    ESysRole(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
