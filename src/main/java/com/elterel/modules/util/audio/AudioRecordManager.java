/*
 * Shares one MediaRecorder through a lazily created singleton that holds the application context.
 * startRecord writes an AAC file to the cache folder and posts a one-second tick on the main
 * looper. Each tick reads the level, reports progress and reposts itself until the maximum is
 * reached. stopRecord, cancelRecord and destroyRecord all go through releaseRecorder, which
 * removes the tick before stopping the recorder.
 */
package com.elterel.modules.util.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.elterel.modules.util.LogUtil;

import java.io.File;

/**
 * Records one voice clip at a time into the cache folder. While recording it reports the level
 * and the seconds recorded every second; in the last ten seconds it counts down, and at the
 * longest allowed length it stops by itself. A clip shorter than one second is thrown away.
 */
public class AudioRecordManager {

    private static final int TIMEOUT_TIP_SECONDS = 10;
    private static AudioRecordManager sInstance;
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IAudioRecordListener mListener;
    private int mMaxDuration = 60;
    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartTime;

    /**
     * Posted every second while recording. It derives the seconds from mStartTime rather than
     * counting runs, so a late post does not make the count drift.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mRecorder == null) {
                return;
            }
            int seconds = (int) ((System.currentTimeMillis() - mStartTime) / 1000);
            if (mListener != null) {
                int amplitude = mRecorder.getMaxAmplitude();
                // Converts the peak amplitude since the last read to decibels: an amplitude of
                // 1000 gives 20 × 3 = 60. Amplitudes of 0 or 1 report 0, which avoids taking the
                // log of zero.
                mListener.onAudioDBChanged(amplitude > 1 ? (int) (20 * Math.log10(amplitude)) : 0);
                mListener.onProgress(seconds, mMaxDuration);
                int left = mMaxDuration - seconds;
                // With the default 60 seconds, the countdown reports 10 at second 50 and 0 at
                // second 60.
                if (left <= TIMEOUT_TIP_SECONDS) {
                    mListener.setTimeoutTipView(left);
                }
            }
            if (seconds >= mMaxDuration) {
                stopRecord();
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    private AudioRecordManager(Context context) {
        // Keeps the application context when there is one, so the singleton does not hold on to an
        // activity.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static synchronized AudioRecordManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AudioRecordManager(context);
        }
        return sInstance;
    }

    /**
     * @param seconds the longest recording allowed
     */
    public void setMaxVoiceDuration(int seconds) {
        mMaxDuration = seconds;
    }

    public void setAudioRecordListener(IAudioRecordListener listener) {
        mListener = listener;
    }

    public void startRecord() {
        // A second start while a recording is running is ignored.
        if (mRecorder != null) {
            return;
        }
        if (mListener != null) {
            mListener.initTipView();
        }
        mFile = new File(mContext.getCacheDir(), "voice_" + System.currentTimeMillis() + ".aac");
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(mFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // Any setup failure frees the recorder, deletes the file and hides the tip, leaving
            // mRecorder null.
            LogUtil.e(e.toString());
            recorder.release();
            mFile.delete();
            if (mListener != null) {
                mListener.destroyTipView();
            }
            return;
        }
        // mRecorder is set only after start succeeds. Its being non-null is what stop, cancel,
        // destroy and the tick read as "recording".
        mRecorder = recorder;
        mStartTime = System.currentTimeMillis();
        if (mListener != null) {
            mListener.setRecordingTipView();
            mListener.onStartRecord();
        }
        mHandler.postDelayed(mTick, 1000);
    }

    /**
     * Ends the recording and hands the clip to the listener.
     */
    public void stopRecord() {
        if (mRecorder == null) {
            return;
        }
        // The elapsed time is measured before the recorder is released.
        long millis = System.currentTimeMillis() - mStartTime;
        releaseRecorder();
        if (mListener == null) {
            return;
        }
        // A clip under one second is deleted and reported as too short instead of finished.
        if (millis < 1000) {
            mFile.delete();
            mListener.setAudioShortTipView();
            mListener.destroyTipView();
        } else {
            mListener.destroyTipView();
            // The duration is rounded to whole seconds and capped at the maximum: 1499 ms gives 1,
            // 1500 ms gives 2, and a stop at 61.2 s with a maximum of 60 gives 60.
            mListener.onFinish(Uri.fromFile(mFile), (int) Math.min(mMaxDuration, Math.round(millis / 1000.0)));
        }
    }

    /**
     * Ends the recording and throws the clip away.
     */
    public void cancelRecord() {
        if (mRecorder == null) {
            return;
        }
        releaseRecorder();
        mFile.delete();
        if (mListener != null) {
            mListener.destroyTipView();
        }
    }

    /**
     * Releases the recorder without reporting anything.
     */
    public void destroyRecord() {
        if (mRecorder != null) {
            releaseRecorder();
            mFile.delete();
        }
    }

    private void releaseRecorder() {
        // Removing the tick first keeps it from running on a released recorder.
        mHandler.removeCallbacks(mTick);
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            LogUtil.e(e.toString());
        }
        mRecorder.release();
        mRecorder = null;
    }
}
