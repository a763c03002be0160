package com.elterel.elterel.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * The home tab's scroll view, moved to its top or bottom when the embedded feed asks for it.
 */
public class MainScrollView extends ScrollView {

    public MainScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void scrollToTop() {
        smoothScrollTo(0, 0);
    }

    public void scrollToBottom() {
        fullScroll(View.FOCUS_DOWN);
    }
}
