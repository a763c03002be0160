/*
 * Stand-in for the Bsch push library's launcher badge: remembers the application; there is no
 * launcher to draw a badge on.
 */
package com.elterel.bschpush.badge;

import android.app.Application;

public enum BschBadge {
    Inst;

    private Application application;

    public void init(Application app) {
        application = app;
    }
}
