/*
 * Spaces RecyclerView grid items by setting each item's offsets from its column and row. It splits
 * horizontalSpacing across the columns so every item gets the same total side offset.
 */
package com.elterel.modules.component.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * @describe 网格添加间距
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpacing, verticalSpacing;//水平间距 和 垂直间距
    private int spanCount;//列数
    private boolean includeEdge;//是否包含边缘

    public GridSpacingItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The column comes from the adapter position, so it matches the layout only when each item
        // fills one span.
        int column = position % spanCount;
        //按照比例将水平间距均分到各列
        if (includeEdge) {
            // With spanCount 3 and spacing 30, the three columns get left/right offsets of 30/10,
            // 20/20 and 10/30. That makes the outer edges 30 and each inner gap 10+20=30.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount;

            if (position < spanCount) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
        } else {
            // With the same numbers the columns get 0/20, 10/10 and 20/0, so the inner gaps stay
            // 30 and the outer edges are 0.
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
            if (position >= spanCount) {
                outRect.top = verticalSpacing;
            }
        }
    }
}
