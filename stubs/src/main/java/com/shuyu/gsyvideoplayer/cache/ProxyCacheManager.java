// Stand-in for GSYVideoPlayer's ProxyCacheManager (com.shuyu.gsyvideoplayer): one cache server per cache folder.
package com.shuyu.gsyvideoplayer.cache;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ProxyCacheManager {
    private static final Map<File, HttpProxyCacheServer> SERVERS = new HashMap<>();

    /** cacheDir null: the default folder, video-cache in the app's cache. */
    public static synchronized HttpProxyCacheServer getProxy(Context context, File cacheDir) {
        File dir = cacheDir != null ? cacheDir : getDefaultCacheDir(context);
        HttpProxyCacheServer server = SERVERS.get(dir);
        if (server == null) {
            server = new HttpProxyCacheServer(dir);
            SERVERS.put(dir, server);
        }
        return server;
    }

    public static File getDefaultCacheDir(Context context) {
        return new File(context.getApplicationContext().getCacheDir(), "video-cache");
    }
}
