// Stand-in for GSYVideoPlayer's GSYVideoViewBridge (com.shuyu.gsyvideoplayer): what a player asks its manager.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;

import java.io.File;

public interface GSYVideoViewBridge {
    /** Whether url is fully in the cache folder (null: the default one). */
    boolean cachePreview(Context context, File cacheDir, String url);
}
