/*
 * Keeps one shared MediaPlayer together with the listener and URI of the clip it plays. startPlay
 * stops any earlier clip, builds a new player and prepares it. The prepared, completion and error
 * callbacks then either start playback or release the player and report to the listener. release
 * clears the player, listener and URI together, so stopPlay reports onStop only while a clip is
 * still held.
 */
package com.elterel.modules.util.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays one audio clip at a time. Starting a clip stops the one playing; the clip is prepared
 * asynchronously, so isPlayIng turns true only once it actually plays.
 */
public class AudioPlayManager {

    private static final AudioPlayManager INSTANCE = new AudioPlayManager();
    private MediaPlayer mMediaPlayer;
    private IAudioPlayListener mListener;
    private Uri mUri;

    public static AudioPlayManager getInstance() {
        return INSTANCE;
    }

    public void startPlay(Context context, final Uri uri, final IAudioPlayListener listener) {
        // Stopping first sends onStop to the previous listener and frees that player, so only one
        // player exists at a time.
        stopPlay();
        mUri = uri;
        mListener = listener;
        final MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                if (listener != null) {
                    listener.onStart(uri);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Releasing before reporting lets the listener see isPlayIng as false and start
                // another clip from inside this callback.
                release();
                if (listener != null) {
                    listener.onComplete(uri);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                release();
                if (listener != null) {
                    listener.onError(new Exception("audio error " + what + "/" + extra));
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            player.setDataSource(context, uri);
            player.prepareAsync();
        } catch (Exception e) {
            // A bad URI or a state error ends here: the player is released and onError is
            // reported, but not onStop.
            release();
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

    /**
     * Stops the clip playing or being prepared, and tells its listener.
     */
    public void stopPlay() {
        if (mMediaPlayer == null) {
            return;
        }
        // These are copied before release clears the fields, so onStop still receives the listener
        // and URI.
        IAudioPlayListener listener = mListener;
        Uri uri = mUri;
        try {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
        } catch (IllegalStateException ignored) {
            // not prepared yet: release below is enough
        }
        release();
        if (listener != null) {
            listener.onStop(uri);
        }
    }

    public boolean isPlayIng() {
        try {
            return mMediaPlayer != null && mMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mListener = null;
        mUri = null;
    }
}
