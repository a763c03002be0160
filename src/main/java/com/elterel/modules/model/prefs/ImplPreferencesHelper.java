/*
 * Stores a track id and a face-activation flag in one private preferences file named by
 * SHAREDPREFERENCES_NAME. The file is fetched through ApplicationEnum's application on every call,
 * so the application must be set there before any getter or setter runs.
 */
package com.elterel.modules.model.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.elterel.modules.component.ApplicationEnum;

import javax.inject.Inject;

/**
 * Stores the values in the app's "modules_sp" shared preferences.
 */
public class ImplPreferencesHelper implements PreferencesHelper {

    private static final String SHAREDPREFERENCES_NAME = "modules_sp";
    private static final String KEY_TRACK_ID = "track_id";
    private static final String KEY_FACE_ACTIVATE = "is_face_activate";

    @Inject
    public ImplPreferencesHelper() {
    }

    private SharedPreferences prefs() {
        return ApplicationEnum.instance.getApplication().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public int getTrackIdSP() {
        // Returns 0 when no track id was ever stored.
        return prefs().getInt(KEY_TRACK_ID, 0);
    }

    @Override
    public void setTrackIdSP(int trackId) {
        // apply saves to disk in the background, but a following get sees the new value at once.
        prefs().edit().putInt(KEY_TRACK_ID, trackId).apply();
    }

    @Override
    public boolean getIsFaceActivateSP() {
        // Returns false until the flag is first stored.
        return prefs().getBoolean(KEY_FACE_ACTIVATE, false);
    }

    @Override
    public void setIsFaceActivateSP(boolean isActivate) {
        prefs().edit().putBoolean(KEY_FACE_ACTIVATE, isActivate).apply();
    }
}
