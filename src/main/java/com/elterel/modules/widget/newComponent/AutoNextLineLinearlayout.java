package com.elterel.modules.widget.newComponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Hashtable;

/**
 * Flows children left to right, 8 px apart, and starts a new row when the next child would pass
 * the right padding.
 */
public class AutoNextLineLinearlayout extends LinearLayout {
    private class Position {
        int left, top, right, bottom;
    }

    Hashtable map = new Hashtable();

    public AutoNextLineLinearlayout(Context context, int width, int hight) {
        super(context);

    }

    public AutoNextLineLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoNextLineLinearlayout(Context context) {
        super(context);
    }

    int mLeft, mTop, mRight, mBottom;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int cCount = this.getChildCount();
        mLeft = 0;
        mRight = 0;
        mTop = 5;
        mBottom = 0;
        int startI = 0;
        int lineHeight = 0;
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // 把自己的尺寸计算出来
            child.measure(0, 0);
            Position position = new Position();
            // The x of child i is the left padding plus each earlier child on the row and an 8 px
            // gap; widths 50 and 60 put the third child at 126.
            mLeft = getPosition(i - startI, i);
            mRight = mLeft + child.getMeasuredWidth();
            // The wrap test uses the child's right edge, which counts gaps and padding, and a
            // wrapped child starts at the left padding.
            if (mRight > widthSize - getPaddingRight()) {
                mLeft = getPaddingLeft();
                mRight = mLeft + child.getMeasuredWidth();
                // lineHeight holds the lowest bottom so far; a row at 5 whose tallest child is
                // 40 px starts the next row at 50.
                mTop = lineHeight + 5;

                startI = i;

            }
            mBottom = mTop + child.getMeasuredHeight();
            lineHeight = Math.max(lineHeight, mBottom);
            position.left = mLeft;
            position.top = mTop + 3;
            position.right = mRight;
            position.bottom = mBottom + 3;
            map.put(child, position);
        }
        // 设置容器所需的宽和高
        setMeasuredDimension(widthSize, (cCount > 0 ? lineHeight + 3 : 0) + getPaddingBottom());

    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LinearLayout.LayoutParams(0, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cCount = this.getChildCount();
        for (int i = 0; i < cCount; i++) {
            View ivChild = getChildAt(i);
            // Children with no stored position yet are skipped.
            Position p = (Position) map.get(ivChild);
            if (p != null) {
                ivChild.layout(p.left, p.top, p.right, p.bottom);
            }
        }
    }

    public int getPosition(int a, int i) {
        if (a > 0) {
            return getPosition(a - 1, i - 1) + this.getChildAt(i - 1).getMeasuredWidth() + 8;
        } else {
            return this.getPaddingLeft();
        }
    }

}
