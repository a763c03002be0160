package com.elterel.modules.model.bean;

/**
 * Whether the user may edit the class schedule (getClassschedulePermissions): isshow "1" means yes.
 */
public class ClassscheduleCheckBean {

    private String isshow;

    public String getIsshow() {
        return isshow;
    }

    public void setIsshow(String isshow) {
        this.isshow = isshow;
    }
}
