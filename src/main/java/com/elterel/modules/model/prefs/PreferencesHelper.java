/*
 * Getters and setters for the stored track id and face-activation flag.
 */
package com.elterel.modules.model.prefs;

/**
 * 偏好设置帮助类
 */
public interface PreferencesHelper {

    int getTrackIdSP();

    void setTrackIdSP(int trackId);

    boolean getIsFaceActivateSP();

    void setIsFaceActivateSP(boolean isActivate);
}
