package com.elterel.bschautho;

import java.io.Serializable;

/**
 * A role of a user at a school. Two roles are equal when school, user and role id agree; the
 * record id is not compared.
 */
public class UserSysRole implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private int schId;
    private int userId;
    private int roleId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSchId() {
        return schId;
    }

    public void setSchId(int schId) {
        this.schId = schId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserSysRole)) return false;
        UserSysRole r = (UserSysRole) o;
        return schId == r.schId && userId == r.userId && roleId == r.roleId;
    }

    @Override
    public int hashCode() {
        return (schId * 31 + userId) * 31 + roleId;
    }
}
