/*
 * Serializable bundle of text, selected classes, a tag, picked LocalMedia items, attached file
 * records and an open flag held as a string. Java serialization writes every object reachable from
 * these fields, so the element types of each list and the tag bean must themselves be serializable
 * for a write to succeed.
 */
package com.elterel.modules.model.bean;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.List;

public class ClassCircleCacheBean implements Serializable {
    private String contents;
    private List<InfoSelectClassBean> classBeanList;
    private ClassCircleTagBean classCircleTagBean;
    private List<LocalMedia> mediaList;
    /**
     * Holds attachment records that implement Serializable, so they can be written along with this
     * bundle.
     */
    private List<AttachesListBean.ResultBean> attachBeans;
    /**
     * Kept as a String rather than a boolean; the getter returns it unchanged, null included.
     */
    private String isOpen;

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public List<InfoSelectClassBean> getClassBeanList() {
        return classBeanList;
    }

    public void setClassBeanList(List<InfoSelectClassBean> classBeanList) {
        this.classBeanList = classBeanList;
    }

    public ClassCircleTagBean getClassCircleTagBean() {
        return classCircleTagBean;
    }

    public void setClassCircleTagBean(ClassCircleTagBean classCircleTagBean) {
        this.classCircleTagBean = classCircleTagBean;
    }

    public List<LocalMedia> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<LocalMedia> mediaList) {
        this.mediaList = mediaList;
    }

    public List<AttachesListBean.ResultBean> getAttachBeans() {
        return attachBeans;
    }

    public void setAttachBeans(List<AttachesListBean.ResultBean> attachBeans) {
        this.attachBeans = attachBeans;
    }

    /**
     * Embeds the lists and the tag bean through their own toString methods; any unset field prints
     * as null.
     */
    @Override
    public String toString() {
        return "ClassCircleCacheBean{" +
                "contents='" + contents + '\'' +
                ", classBeanList=" + classBeanList +
                ", classCircleTagBean=" + classCircleTagBean +
                ", mediaList=" + mediaList +
                ", attachBeans=" + attachBeans +
                ", isOpen='" + isOpen + '\'' +
                '}';
    }
}
