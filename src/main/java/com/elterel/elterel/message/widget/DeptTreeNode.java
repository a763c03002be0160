/*
 * Base node for the contacts tree. It holds the children list, the depth level and the expanded
 * flag, and picks its icon from that flag. Subclasses supply the label and may override isLeaf.
 */
package com.elterel.elterel.message.widget;

import com.elterel.elterel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录树的节点：部门为分支，联系人(Buddy)为叶子
 */
public abstract class DeptTreeNode {
    /**
     * Created empty and handed out live by get_childrenList; ContactsActivity appends to it
     * directly.
     */
    private List<DeptTreeNode> _childrenList = new ArrayList<>();
    /**
     * Depth from the root, 0 for roots, set after the tree is linked.
     */
    private int _level;
    private boolean isExpand;

    public abstract String get_label();

    public boolean isLeaf() {
        return false;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setIsExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public List<DeptTreeNode> get_childrenList() {
        return _childrenList;
    }

    public int get_level() {
        return _level;
    }

    public void set_level(int level) {
        this._level = level;
    }

    public int get_icon() {
        // The icon follows the expanded flag, so toggling setIsExpand changes the icon on the next
        // redraw.
        return isExpand ? R.drawable.tree_ex : R.drawable.tree_ec;
    }
}
