package com.elterel.modules.ui.inform.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Row of the recipient picker tree. selected is 0 (none), 1 (all) or 2 (partly); itemType is 0 for
 * the root, 1 a department, 2 a class and 3 a user, and is also the adapter's view type. level is
 * the depth and parentItem the row above, so a check can be passed up the tree.
 */
public class SelectObjectBean extends AbstractExpandableItem<SelectObjectBean> implements MultiItemEntity {

    private String id;
    public String name;
    public int selected;
    private int level;
    private int itemType;
    private int selectedNum;
    private int totalNum;
    private SelectObjectBean parentItem;

    public SelectObjectBean(String id, String name, int selected, int level, int itemType) {
        this.id = id;
        this.name = name;
        this.selected = selected;
        this.level = level;
        this.itemType = itemType;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int isSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    /**
     * The people chosen below this row, as its counter shows them: all of them when the row is
     * checked, the sum of the rows below when it is partly checked, else the number set.
     */
    public int getSelectedNum() {
        if (selected == 1) {
            return totalNum;
        }
        if (selected == 2 && getSubItems() != null) {
            int sum = 0;
            for (SelectObjectBean each : getSubItems()) {
                sum += each.getSelectedNum();
            }
            return sum;
        }
        return selectedNum;
    }

    public void setSelectedNum(int selectedNum) {
        this.selectedNum = selectedNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public SelectObjectBean getParentItem() {
        return parentItem;
    }

    public void setParentItem(SelectObjectBean parentItem) {
        this.parentItem = parentItem;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
