// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer): knows the playing player and the cache.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.io.File;

public class GSYVideoManager implements GSYVideoViewBridge {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private StandardGSYVideoPlayer mPlayer;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Stops the playing player. */
    public static void releaseAllVideos() {
        // Stops only the player that last ran startPlayLogic and tells no listener, unlike
        // GSYVideoPlayer, which first calls the current listener's onCompletion.
        StandardGSYVideoPlayer player = INSTANCE.mPlayer;
        INSTANCE.mPlayer = null;
        if (player != null) {
            player.release();
        }
    }

    public void setPlayer(StandardGSYVideoPlayer player) {
        mPlayer = player;
    }

    /** Deletes the cached videos of the default cache folder. */
    public void clearAllDefaultCache(Context context) {
        File[] files = ProxyCacheManager.getDefaultCacheDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    @Override
    public boolean cachePreview(Context context, File cacheDir, String url) {
        return !ProxyCacheManager.getProxy(context, cacheDir).getProxyUrl(url).startsWith("http");
    }
}
