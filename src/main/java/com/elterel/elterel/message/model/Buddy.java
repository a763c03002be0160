/*
 * A contact leaf in the contacts tree. ContactsActivity places it under the department whose id
 * equals deptId. It uses id and tarUser to open a conversation and phone to start the dialer.
 */
package com.elterel.elterel.message.model;

import com.elterel.elterel.message.widget.DeptTreeNode;

/**
 * 好友（通讯录联系人），是通讯录树的叶子
 */
public class Buddy extends DeptTreeNode {
    private int id;
    private String name;
    private String profilePicture;
    private String phone;
    /**
     * A second number. The contacts screen dials only phone, not this one.
     */
    private String phone2;
    /**
     * Matched against ContactGroup ids; no match keeps the contact out of the tree.
     */
    private int deptId;
    /**
     * Passed with id to MsgService.groupByBuddyId when a conversation is opened.
     */
    private String tarUser;
    private String desc;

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

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public String getTarUser() {
        return tarUser;
    }

    public void setTarUser(String tarUser) {
        this.tarUser = tarUser;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String get_label() {
        // The tree label is the contact's name, which may be null if never set.
        return name;
    }

    @Override
    public boolean isLeaf() {
        // Always a leaf, unlike the base class default.
        return true;
    }
}
