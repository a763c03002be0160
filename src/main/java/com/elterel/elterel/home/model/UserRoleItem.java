/*
 * Plain data holder for one user, one role and one school, filled through its setters. It also
 * carries a selected flag and a to-do count. MeFragment scans a list of these for the entry whose
 * getSelected is true and shows its school and role names.
 */
package com.elterel.elterel.home.model;

import java.util.HashSet;
import java.util.Set;

/**
 * One role of the user or of a bound user at one school, as listed on the home header and in the
 * role switch.
 */
public class UserRoleItem {
    private int userId;
    private String userName;
    private String pictureUrl;
    private int roleId;
    private String roleName;
    private int schoolId;
    private String schoolName;
    /**
     * Final and created empty, so it is never null. getRoleSet hands out this same set rather than
     * a copy, so callers fill or change it in place, and those changes are seen by every holder of
     * the item.
     */
    private final Set<Integer> roleSet = new HashSet<>();
    /**
     * When a list of these is scanned, as MeFragment does, the entry with this flag set is treated
     * as the current role.
     */
    private boolean selected;
    /**
     * Starts at 0 until a caller sets it.
     */
    private int todoCount;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public Set<Integer> getRoleSet() {
        return roleSet;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getTodoCount() {
        return todoCount;
    }

    public void setTodoCount(int todoCount) {
        this.todoCount = todoCount;
    }
}
