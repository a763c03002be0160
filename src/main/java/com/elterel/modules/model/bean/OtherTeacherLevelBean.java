package com.elterel.modules.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Row of the expandable teacher tree built from OtherTeacherBean. itemType 0 is a group row, 1 a
 * teacher row; level is the depth, which sets the indent.
 */
public class OtherTeacherLevelBean extends AbstractExpandableItem<OtherTeacherLevelBean> implements MultiItemEntity {

    private int id;
    private String name;
    private int type;
    private int itemType;
    private int level;
    private String photo;

    public OtherTeacherLevelBean(int id, String name, int type, int itemType, int level, String photo) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.itemType = itemType;
        this.level = level;
        this.photo = photo;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getPhoto() {
        return photo;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public int getLevel() {
        return level;
    }
}
