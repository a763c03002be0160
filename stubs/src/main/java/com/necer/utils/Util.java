// Stand-in for NCalendar's Util (com.necer): dp and sp to pixels.
package com.necer.utils;

import android.content.Context;
import android.util.TypedValue;

public final class Util {

    private Util() {
    }

    public static int dp2px(Context context, int dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                context.getResources().getDisplayMetrics());
    }

    public static int sp2px(Context context, float spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal,
                context.getResources().getDisplayMetrics());
    }
}
