package com.elterel.modules.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that also tells a listener of every touch it receives (for instance to pause an
 * automatic page turn while a finger is down).
 */
public class SuperViewPager extends ViewPager {

    private OnTouchListener mTouchListener;

    public SuperViewPager(Context context) {
        super(context);
    }

    public SuperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchListener(OnTouchListener listener) {
        mTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mTouchListener != null) {
            mTouchListener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnTouchListener {
        void onTouch(MotionEvent event);
    }
}
