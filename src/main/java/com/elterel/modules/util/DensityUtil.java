/*
 * Converts dp to whole pixels by the display density, rounded: 10 dp at density 1.5 gives 15.
 */
package com.elterel.modules.util;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
