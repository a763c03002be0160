package com.elterel.modules.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Dark status-bar text on a light status bar.
 */
public class StatusbarDarkUtil {

    /**
     * @return 3 when the light mode was set, -1 when the system cannot show dark status-bar text
     */
    public static int statusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return -1;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return 3;
    }
}
