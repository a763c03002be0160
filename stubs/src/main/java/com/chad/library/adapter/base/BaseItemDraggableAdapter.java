// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): the draggable adapter, used by the
// code only as a plain BaseQuickAdapter (no drag or swipe calls).
package com.chad.library.adapter.base;

import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
