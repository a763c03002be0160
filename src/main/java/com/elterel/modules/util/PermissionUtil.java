/*
 * Checks whether the app holds the microphone recording permission, using the application context.
 */
package com.elterel.modules.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.elterel.modules.component.ApplicationEnum;

/**
 * Permission checks.
 */
public class PermissionUtil {

    public static boolean hasRecordPermission() {
        // The context comes from ApplicationEnum.instance rather than from the caller, so callers
        // need no context of their own.
        return ContextCompat.checkSelfPermission(ApplicationEnum.instance.getApplication(),
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }
}
