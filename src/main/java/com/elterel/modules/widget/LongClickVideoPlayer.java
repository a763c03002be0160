package com.elterel.modules.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The video player of the play screen: the standard player that also reports a long press (to
 * offer saving the video) and the buffering progress (to know when the whole file is cached).
 */
public class LongClickVideoPlayer extends StandardGSYVideoPlayer {

    private onLongClickListener mLongClickListener;
    private onCacheListener mCacheListener;

    public LongClickVideoPlayer(Context context) {
        super(context);
        init();
    }

    public LongClickVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mLongClickListener == null) {
                    return false;
                }
                mLongClickListener.onLongClick();
                return true;
            }
        });
    }

    public void setOnLongClickListener(onLongClickListener listener) {
        mLongClickListener = listener;
    }

    public void setOnCacheListener(onCacheListener listener) {
        mCacheListener = listener;
    }

    @Override
    public void onBufferingUpdate(int percent) {
        super.onBufferingUpdate(percent);
        if (mCacheListener != null) {
            mCacheListener.onBufferingUpdate(percent);
        }
    }

    public interface onLongClickListener {
        void onLongClick();
    }

    public interface onCacheListener {
        void onBufferingUpdate(int percent);
    }
}
