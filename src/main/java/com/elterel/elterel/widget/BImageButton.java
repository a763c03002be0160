/*
 * Inflates its layout into itself and keeps the icon, title and badge views, so the setters reach
 * them without further lookups.
 */
package com.elterel.elterel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elterel.elterel.R;

/**
 * A home shortcut: icon with a title under it and a to-do badge at its corner.
 */
public class BImageButton extends RelativeLayout {
    private final ImageView iconView;
    private final TextView titleView;
    private final BadgeView badgeView;

    public BImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this layout puts the inflated views directly under it; the three ids must
        // be in that layout.
        LayoutInflater.from(context).inflate(R.layout.widget_image_button, this, true);
        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_title);
        badgeView = findViewById(R.id.badge);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setIcon(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    /**
     * A count of 0 or less hides the badge.
     */
    public void setBadgeCount(int count) {
        badgeView.setBadgeCount(count);
    }
}
