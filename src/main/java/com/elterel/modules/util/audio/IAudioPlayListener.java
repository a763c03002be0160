/*
 * Callbacks that AudioPlayManager makes as a clip starts, is stopped, completes or fails.
 */
package com.elterel.modules.util.audio;

import android.net.Uri;

/**
 * Playback events of AudioPlayManager.
 */
public interface IAudioPlayListener {

    void onStart(Uri uri);

    void onStop(Uri uri);

    void onComplete(Uri uri);

    void onError(Exception e);
}
