/*
 * Sets its own look in code, so it looks the same whether built from XML or with new, and starts
 * hidden at count 0.
 */
package com.elterel.elterel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.elterel.elterel.R;

/**
 * A red round count; hidden at 0, "99+" above 99.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.badge_bg);
        setTextColor(0xFFFFFFFF);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        // 16dp keeps a one-digit badge round, e.g. 48px at density 3.
        setMinWidth(Math.round(16 * getResources().getDisplayMetrics().density));
        setBadgeCount(0);
    }

    public void setBadgeCount(int count) {
        // Counts below 1, negative ones included, hide the badge.
        setText(count > 99 ? "99+" : String.valueOf(count));
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
