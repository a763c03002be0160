/*
 * Holds a user as the server describes it and turns it into a byte array and back with Java object
 * serialization. The whole object graph is written: roles, schools and bound children, which are
 * themselves UserBaseInfo, so they nest recursively. unserial is static and returns Object, so the
 * caller casts the result. Every object reachable from a user must be serializable, or serial
 * throws.
 */
package com.elterel.bschautho;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

/**
 * A user as the server describes it: identity, personal data, roles, schools and bound children
 * (each a UserBaseInfo of its own). Stored with serial() and read back with unserial().
 */
public class UserBaseInfo implements Serializable {
    /**
     * Fixed so that byte arrays written earlier can still be read after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String account;
    private String profilePicture;
    private String idcard;
    private int gender;
    private String birthday;
    private String email;
    private String phoneCode;
    private List<UserSysRole> roleList;
    /**
     * Each bound child is a full user with its own lists, and all of them are serialized along
     * with this user.
     */
    private List<UserBaseInfo> binds;
    private List<Group> schools;

    public byte[] serial() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The try block closes the stream, which flushes buffered object data into the byte array
        // before toByteArray reads it.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(this);
        }
        return bytes.toByteArray();
    }

    /**
     * Throws IOException on truncated or non-serialized data, and ClassNotFoundException if a
     * stored class cannot be loaded.
     */
    public static Object unserial(byte[] data) throws IOException, ClassNotFoundException {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        }
    }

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

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public List<UserSysRole> getRoleList() {
        return roleList;
    }

    public void setRoleList(List<UserSysRole> roleList) {
        this.roleList = roleList;
    }

    public List<UserBaseInfo> getBinds() {
        return binds;
    }

    public void setBinds(List<UserBaseInfo> binds) {
        this.binds = binds;
    }

    public List<Group> getSchools() {
        return schools;
    }

    public void setSchools(List<Group> schools) {
        this.schools = schools;
    }
}
