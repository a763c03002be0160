package com.elterel.autolayout.utils;

import com.elterel.autolayout.BschAutoLayoutConifg;

/**
 * Scales design-pixel values to the screen set in BschAutoLayoutConifg; before its init values
 * are returned unchanged.
 */
public class DimenUtils {

    public static float getPercentWidthSize(float val) {
        BschAutoLayoutConifg c = BschAutoLayoutConifg.Inst;
        if (c.getDesignWidth() == 0) return val;
        return val * c.getScreenWidth() / c.getDesignWidth();
    }

    public static float getPercentHeightSize(float val) {
        BschAutoLayoutConifg c = BschAutoLayoutConifg.Inst;
        if (c.getDesignHeight() == 0) return val;
        return val * c.getScreenHeight() / c.getDesignHeight();
    }
}
