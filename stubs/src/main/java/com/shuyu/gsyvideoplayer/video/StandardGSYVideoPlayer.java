// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer): a plain player view, a
// VideoView with a back button and a full-screen button; with cacheWithPlay the video is also saved to the cache.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final VideoView mVideoView;
    private final ImageView mBackButton;
    private final ImageView mFullscreenButton;
    private String mUrl;
    private boolean mCacheWithPlay;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        int button = (int) (48 * getResources().getDisplayMetrics().density);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mBackButton = new ImageView(context);
        addView(mBackButton, new LayoutParams(button, button, Gravity.TOP | Gravity.START));
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(mFullscreenButton, new LayoutParams(button, button, Gravity.BOTTOM | Gravity.END));
        mVideoView.setOnPreparedListener(mp -> mp.setOnBufferingUpdateListener((player, percent) -> onBufferingUpdate(percent)));
    }

    /** cacheWithPlay: save the video to the default cache folder while it plays. The title is not shown. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCacheWithPlay = cacheWithPlay;
        return true;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /** The stand-in has no swipe gestures (volume, brightness, seek). */
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    /** The stand-in's buttons stay shown. */
    public void setDismissControlTime(int dismissControlTime) {
    }

    /** The VideoView keeps the video's aspect ratio in any size. */
    public void setAutoFullWithSize(boolean autoFullWithSize) {
    }

    /** The stand-in does not follow the sensor; OrientationUtils turns the screen on click. */
    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    public void setRotateWithSystem(boolean rotateWithSystem) {
    }

    /** The stand-in reports no playback events. */
    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
    }

    public void startPlayLogic() {
        if (mUrl == null) {
            return;
        }
        String url = mCacheWithPlay ? ProxyCacheManager.getProxy(getContext(), null).getProxyUrl(mUrl) : mUrl;
        GSYVideoManager.instance().setPlayer(this);
        mVideoView.setVideoURI(Uri.parse(url));
        mVideoView.start();
    }

    public void onVideoPause() {
        mVideoView.pause();
    }

    public void onVideoResume() {
        if (mUrl != null) {
            mVideoView.start();
        }
    }

    public GSYVideoViewBridge getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    /** The media player's buffering progress, 0 to 100. */
    public void onBufferingUpdate(int percent) {
    }

    public void release() {
        mVideoView.stopPlayback();
    }
}
