/*
 * A branch node in the contacts tree. ContactsActivity uses id and parentId to attach it under its
 * parent department or to make it a root.
 */
package com.elterel.elterel.message.model;

import com.elterel.elterel.message.widget.DeptTreeNode;

/**
 * 通讯录部门
 */
public class ContactGroup extends DeptTreeNode {
    private int id;
    private int parentId;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String get_label() {
        // The tree label is the department name.
        return name;
    }
}
