/*
 * Describes a collapsible group header row, view type 0 at level 0, showing a class name with its
 * unread count; it expands to SchInfoClassReadLevel1 rows held by the base class.
 */
package com.elterel.modules.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SchInfoClassReadLevel0 extends AbstractExpandableItem<SchInfoClassReadLevel1> implements MultiItemEntity {

    public String classname;
    public int noReadNumber;         // 未阅读数量

    public SchInfoClassReadLevel0(String classname, int noReadNumber) {
        this.classname = classname;
        this.noReadNumber = noReadNumber;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
