package com.elterel.elterel.common.model;

/**
 * System roles of a user at a school. The codes are the role ids the server sends in the user's
 * role list; the order sorts the roles of one school for display.
 */
public enum ESysRole {
    TEACHER(1, "教师", 1),
    PARENT(2, "家长", 3),
    STUDENT(3, "学生", 2);

    private final int code;
    private final String title;
    private final int order;

    ESysRole(int code, String title, int order) {
        this.code = code;
        this.title = title;
        this.order = order;
    }

    /**
     * Returns null for a code no role has.
     */
    public static ESysRole instByCode(int code) {
        for (ESysRole role : values()) {
            if (role.code == code) return role;
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public int getOrder() {
        return order;
    }
}
