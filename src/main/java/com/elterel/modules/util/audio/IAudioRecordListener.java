package com.elterel.modules.util.audio;

import android.net.Uri;

/**
 * Recording events of AudioRecordManager; the tip-view calls drive the recording hint shown to
 * the user.
 */
public interface IAudioRecordListener {

    void initTipView();

    /**
     * @param counter seconds left before the recording stops by itself
     */
    void setTimeoutTipView(int counter);

    void setRecordingTipView();

    void setAudioShortTipView();

    void setCancelTipView();

    void destroyTipView();

    void onStartRecord();

    /**
     * @param audioPath the recorded file
     * @param duration  its length in seconds
     */
    void onFinish(Uri audioPath, int duration);

    void onAudioDBChanged(int db);

    /**
     * @param current seconds recorded so far
     * @param max     the longest recording allowed, in seconds
     */
    void onProgress(int current, int max);
}
