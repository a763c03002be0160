// Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula.videocache): keeps a downloaded copy of
// each video; getProxyUrl gives the copy's file:// address once it is complete, and until then starts the
// download and gives back the original address.
package com.danikula.videocache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class HttpProxyCacheServer {
    private final File mCacheDir;
    private final Set<String> mDownloading = Collections.synchronizedSet(new HashSet<>());

    public HttpProxyCacheServer(File cacheDir) {
        mCacheDir = cacheDir;
    }

    public String getProxyUrl(String url) {
        if (url == null || !url.startsWith("http")) {
            return url;
        }
        File file = new File(mCacheDir, Integer.toHexString(url.hashCode()) + "_" + url.length());
        if (file.exists()) {
            return "file://" + file.getAbsolutePath();
        }
        if (mDownloading.add(url)) {
            new Thread(() -> download(url, file)).start();
        }
        // Until the copy is complete, this stub returns the original address and downloads it in
        // the background. The library instead returns a local proxy address that streams and
        // caches at the same time.
        return url;
    }

    private void download(String url, File file) {
        File part = new File(file.getPath() + ".download");
        try {
            mCacheDir.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                connection.disconnect();
            }
            part.renameTo(file);
        } catch (IOException e) {
            part.delete();
        } finally {
            mDownloading.remove(url);
        }
    }
}
