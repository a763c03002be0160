package com.elterel.modules.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Grade header row whose expandable children are SchInfoReadLevel1 class rows. Its item type and
 * level are both fixed at 0.
 */
public class SchInfoReadLevel0 extends AbstractExpandableItem<SchInfoReadLevel1> implements MultiItemEntity {

    public String grade;
    public int noReadNumber;         // 未阅读数量

    public SchInfoReadLevel0(String grade, int noReadNumber) {
        this.grade = grade;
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
