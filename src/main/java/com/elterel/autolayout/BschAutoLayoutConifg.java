package com.elterel.autolayout;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen and design sizes for scaling layout values: a value given in design pixels becomes
 * value * screen / design. useDeviceSize takes the whole display (with system bars) as the screen.
 */
public enum BschAutoLayoutConifg {
    Inst;

    private int designWidth;
    private int designHeight;
    private int screenWidth;
    private int screenHeight;

    public void init(Context context, int designWidth, int designHeight, boolean useDeviceSize) {
        this.designWidth = designWidth;
        this.designHeight = designHeight;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (useDeviceSize && wm != null) {
            Point size = new Point();
            wm.getDefaultDisplay().getRealSize(size);
            screenWidth = size.x;
            screenHeight = size.y;
        } else {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
    }

    public int getDesignWidth() {
        return designWidth;
    }

    public int getDesignHeight() {
        return designHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
}
