package com.elterel.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Asks the app to open a module by its tag; the app's module-nav subscriber does the opening.
 */
public class ModuleNav {
    public static final String BSCH_MOD_NAV_BROADCAST_ACTION = "BSCH_MOD_NAV_BROADCAST_ACTION";

    public static void navWithTag(Activity activity, String tag, String param) {
        Intent intent = new Intent(BSCH_MOD_NAV_BROADCAST_ACTION);
        intent.putExtra("tag", tag);
        intent.putExtra("param", param);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }
}
