/*
 * Stand-in for the Bsch push library (its push service can't be had): remembers the application
 * and package and marks itself registered; no messages ever arrive.
 */
package com.elterel.bschpush;

import android.app.Application;
import android.util.Log;

public enum BschPush {
    Inst;

    private Application application;
    private String packageName;
    private boolean registered;

    public void init(Application app, String pkg) {
        application = app;
        packageName = pkg;
    }

    public void registe() {
        if (application == null) return;
        registered = true;
        Log.i("BschPush", "registered " + packageName + " (stand-in, no push service)");
    }
}
