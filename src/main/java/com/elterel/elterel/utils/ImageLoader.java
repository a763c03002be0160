/*
 * A shared singleton runs background tasks on a fixed pool of threads that produce images, audio
 * durations, or video cover frames with durations. Each task tries an in-memory map, then a file
 * cache, then the network or a media retriever. Image tasks decode a local file and derive scaled
 * or shaped variants, which are cached under suffixed file names. When the original file is absent
 * they download it to a temporary name and move it into place. Audio and video tasks keep a
 * millisecond duration string in a "_dur" file and report it rounded to seconds, with every result
 * posted to a listener on the main looper.
 */
package com.elterel.elterel.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elterel.modules.util.FileUtils;
import com.elterel.utils.http.DHttp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A single enum constant gives one shared instance, so every task uses the same executor and the
 * same two cache maps.
 */
public enum ImageLoader {
    Inst;

    /**
     * Selects the branch in loadFile; type defaults to 0, which matches none of these, so loadFile
     * then returns ERR_EXCEPTION.
     */
    public static final int IMG_TYPE_RAW = 1;
    public static final int IMG_TYPE_RING_BODER = 2;
    public static final int IMG_TYPE_CIRCLE_MASK = 3;
    public static final int IMG_TYPE_ROUND_RECT = 4;

    /**
     * Result codes handed to listeners as resp; loadFile also returns them internally.
     */
    public static final int SUCCESS = 0;
    public static final int ERR_FILE_NOT_FOUND = 1;
    public static final int ERR_DOWNLOAD_FAILED = 2;
    public static final int ERR_EXCEPTION = 3;

    /**
     * At most five tasks run at once; further tasks queue until a thread frees up.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * Bitmaps keyed by the task's file name; each single call locks the map, but a containsKey
     * followed by get is two separate calls.
     */
    public Map<String, Bitmap> memCacheMap = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    /**
     * Duration strings in milliseconds, keyed by the duration file name ending in "_dur".
     */
    public Map<String, String> durCacheMap = Collections.synchronizedMap(new HashMap<String, String>());

    public void addTask(LoadTask task) {
        executor.execute(task);
    }

    /**
     * Loads fileName as a bitmap, optionally transformed per type, downloading it from url first
     * when the local file is absent.
     */
    public static class ImageLoadTask extends LoadTask {
        private int type;
        private int scaleSize;
        private int cornerRadius;
        private LoadListener listener;

        public ImageLoadTask(String url, String fileName) {
            this.setUrl(url);
            this.setFileName(fileName);
        }

        @Override
        public void run() {
            try {
                // loadFile already notifies the listener on success, so every result except
                // ERR_FILE_NOT_FOUND ends run here; only a missing file falls through to the
                // download.
                switch (loadFile()) {
                    case ERR_FILE_NOT_FOUND:
                        break;
                    default:
                        return;
                }
                // With no URL there is nothing to fetch, so the missing file is reported directly.
                if (TextUtils.isEmpty(this.getUrl())) {
                    doImageLoadOver(ERR_FILE_NOT_FOUND, null);
                    return;
                }
                try {
                    DHttp http = new DHttp();
                    // A random suffix lets concurrent tasks for the same file download to distinct
                    // paths, and only the finished file is moved to the real name.
                    String tmpfile = this.getFileName() + UUID.randomUUID();
                    if (http.download(this.getUrl(), tmpfile).getRespCode() != HttpURLConnection.HTTP_OK) {
                        doImageLoadOver(ERR_DOWNLOAD_FAILED, null);
                        return;
                    }
                    // The lock is the class object, shared by every ImageLoadTask, and the same
                    // lock guards the variant writes in loadFile.
                    synchronized (ImageLoadTask.class) {
                        FileUtils.moveFile(tmpfile, this.getFileName());
                    }
                    // Reloading after the move decodes the new file and notifies the listener
                    // itself on SUCCESS.
                    if (loadFile() == SUCCESS)
                        return;
                    else
                        doImageLoadOver(ERR_FILE_NOT_FOUND, null);
                } catch (Exception e) {
                    // Failures during download, move or reload count as ERR_DOWNLOAD_FAILED; the
                    // outer catch only sees exceptions from the first loadFile call.
                    e.printStackTrace();
                    doImageLoadOver(ERR_DOWNLOAD_FAILED, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                doImageLoadOver(ERR_EXCEPTION, null);
            }
        }

        /**
         * With no listener nothing is posted; otherwise the callback runs on the main thread, with
         * a null bitmap for every error code.
         */
        private void doImageLoadOver(int resp, final Bitmap bitmap) {
            if (listener == null)
                return;
            Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.post(() -> {
                listener.onImageLoadOver(resp, ImageLoadTask.this, bitmap);
            });
        }

        /**
         * Returns SUCCESS only after it has notified the listener, and ERR_FILE_NOT_FOUND when the
         * original file is missing and no cached variant exists.
         */
        private int loadFile() throws IOException {
            Bitmap bitmap;
            File cachefile, cachefile2;
            if (type == IMG_TYPE_RAW) {
                // A scaleSize of 0 means the unscaled original, and only this path reads or fills
                // memCacheMap.
                if (scaleSize == 0) {
                    if (ImageLoader.Inst.memCacheMap.containsKey(this.getFileName())) {
                        doImageLoadOver(SUCCESS, ImageLoader.Inst.memCacheMap.get(this.getFileName()));
                        return SUCCESS;
                    }
                    cachefile = new File(this.getFileName());
                    if (cachefile.exists()) {
                        bitmap = BitmapFactory.decodeFile(this.getFileName());
                        // The listener is notified before the bitmap is cached, and the memory
                        // cache is written only when memCache was enabled.
                        doImageLoadOver(SUCCESS, bitmap);
                        if (this.getMemCache()) {
                            ImageLoader.Inst.memCacheMap.put(this.getFileName(), bitmap);
                        }
                    } else
                        return ERR_FILE_NOT_FOUND;
                } else {
                    // For example, fileName "/c/a.jpg" with scaleSize 120 gives the cached variant
                    // "/c/a.jpg_120".
                    String scaledName = this.getFileName() + "_" + scaleSize;
                    cachefile = new File(scaledName);
                    if (cachefile.exists()) {
                        bitmap = BitmapFactory.decodeFile(scaledName);
                        doImageLoadOver(SUCCESS, bitmap);
                    } else {
                        cachefile2 = new File(this.getFileName());
                        if (cachefile2.exists()) {
                            bitmap = BitmapFactory
                                    .decodeFile(this.getFileName());
                            // Scales to a square of scaleSize by scaleSize, then encodes it as PNG
                            // to be kept for later tasks.
                            bitmap = ImageUtils.zoomBitmap(bitmap, scaleSize, scaleSize);
                            byte[] datas = ImageUtils.compressToPng(scaledName, bitmap);
                            // Writes under the shared class lock, the same one used for the
                            // download move.
                            synchronized (ImageLoadTask.class) {
                                ImageUtils.saveImage(scaledName, datas);
                            }
                            doImageLoadOver(SUCCESS, bitmap);
                        } else
                            return ERR_FILE_NOT_FOUND;
                    }
                }
            } else if (type == IMG_TYPE_CIRCLE_MASK) {
                // The name includes scaleSize even when it is 0, for example "a.jpg_circle_0",
                // while scaling happens only when scaleSize is positive.
                String cacheName = this.getFileName() + "_circle_" + scaleSize;
                cachefile = new File(cacheName);
                if (cachefile.exists()) {
                    bitmap = BitmapFactory.decodeFile(cacheName);
                    doImageLoadOver(SUCCESS, bitmap);
                } else {
                    cachefile2 = new File(this.getFileName());
                    if (cachefile2.exists()) {
                        bitmap = BitmapFactory.decodeFile(this.getFileName());
                        if (scaleSize > 0)
                            bitmap = ImageUtils.zoomBitmap(bitmap, scaleSize, scaleSize);
                        // The mask is applied after any scaling, so it fits the final size.
                        bitmap = ImageUtils.getCircleMaskBitmap(bitmap);
                        byte[] datas = ImageUtils.compressToPng(cacheName, bitmap);
                        synchronized (ImageLoadTask.class) {
                            ImageUtils.saveImage(cacheName, datas);
                        }
                        doImageLoadOver(SUCCESS, bitmap);
                    } else
                        return ERR_FILE_NOT_FOUND;
                }
            } else if (type == IMG_TYPE_RING_BODER) {
                // Same scheme as the circle branch, with "_ringboder_" in the cache name.
                String cacheName = this.getFileName() + "_ringboder_" + scaleSize;
                cachefile = new File(cacheName);
                if (cachefile.exists()) {
                    bitmap = BitmapFactory.decodeFile(cacheName);
                    doImageLoadOver(SUCCESS, bitmap);
                } else {
                    cachefile2 = new File(this.getFileName());
                    if (cachefile2.exists()) {
                        bitmap = BitmapFactory.decodeFile(this.getFileName());
                        if (scaleSize > 0)
                            bitmap = ImageUtils.zoomBitmap(bitmap, scaleSize, scaleSize);
                        bitmap = ImageUtils.getRingBoderBitmap(bitmap);
                        byte[] datas = ImageUtils.compressToPng(cacheName, bitmap);
                        synchronized (ImageLoadTask.class) {
                            ImageUtils.saveImage(cacheName, datas);
                        }
                        doImageLoadOver(SUCCESS, bitmap);
                    } else
                        return ERR_FILE_NOT_FOUND;
                }
            } else if (type == IMG_TYPE_ROUND_RECT) {
                // cornerRadius is not part of the name, so for a given file and scaleSize the
                // first saved radius is what later tasks decode from the cache.
                String cacheName = this.getFileName() + "_roundrect_" + scaleSize;
                cachefile = new File(cacheName);
                if (cachefile.exists()) {
                    bitmap = BitmapFactory.decodeFile(cacheName);
                    doImageLoadOver(SUCCESS, bitmap);
                } else {
                    cachefile2 = new File(this.getFileName());
                    if (cachefile2.exists()) {
                        bitmap = BitmapFactory.decodeFile(this.getFileName());
                        if (scaleSize > 0)
                            bitmap = ImageUtils.zoomBitmap(bitmap, scaleSize, scaleSize);
                        // A radius of 0 leaves the corners square, giving only the scaled copy.
                        if (cornerRadius > 0)
                            bitmap = ImageUtils.getRoundedCornerBitmap(bitmap, cornerRadius);
                        byte[] datas = ImageUtils.compressToPng(cacheName, bitmap);
                        synchronized (ImageLoadTask.class) {
                            ImageUtils.saveImage(cacheName, datas);
                        }
                        doImageLoadOver(SUCCESS, bitmap);
                    } else
                        return ERR_FILE_NOT_FOUND;
                }
            } else
                return ERR_EXCEPTION;
            // Reached only by the branches that decoded and reported a bitmap.
            return SUCCESS;
        }

        public void setListener(LoadListener listener) {
            this.listener = listener;
        }

        public int getType() {
            return type;
        }

        /**
         * Must be one of the IMG_TYPE constants before the task runs, since the default 0 selects
         * no branch.
         */
        public void setType(int type) {
            this.type = type;
        }

        public int getScaleSize() {
            return scaleSize;
        }

        public void setScaleSize(int scaleSize) {
            this.scaleSize = scaleSize;
        }

        public int getCornerRadius() {
            return cornerRadius;
        }

        public void setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
        }
    }

    /**
     * Called on the main thread with a result code, the task that finished, and the bitmap or
     * null.
     */
    public interface LoadListener {
        void onImageLoadOver(int resp, ImageLoadTask task, Bitmap bitmap);
    }

    /**
     * Finds an audio duration, caching it in durCacheMap and in a "_dur" file.
     */
    public static class AudioLoadTask extends LoadTask {
        private DurationLoadListener durationLoadListener;

        public void setDurationLoadListener(DurationLoadListener durationLoadListener) {
            this.durationLoadListener = durationLoadListener;
        }

        /**
         * The duration file is cachePrex plus "_dur"; url is only opened by the retriever when
         * neither cache has a value.
         */
        public AudioLoadTask(String url, String cachePrex) {
            this.setUrl(url);
            this.setFileName(cachePrex + "_dur");
        }

        @Override
        public void run() {
            try {
                // Memory is tried first, then the file, and the remote source is used only if both
                // miss.
                if (loadMemCache()) {
                    return;
                }
                if (loadFileCached()) {
                    return;
                }
                loadRemote();
            } catch (Exception e) {
                e.printStackTrace();
                doLoadOver(ERR_EXCEPTION, null);
            }
        }

        private boolean loadMemCache() {
            String len = ImageLoader.Inst.durCacheMap.get(this.getFileName());
            if (len != null) {
                doLoadOver(SUCCESS, len);
                return true;
            } else
                return false;
        }

        /**
         * Reads at most 10 bytes in one call, which is enough for a millisecond count of up to ten
         * digits.
         */
        private boolean loadFileCached() throws Exception {
            String len = null;
            File cache = new File(this.getFileName());
            if (cache.exists()) {
                FileInputStream in = new FileInputStream(cache);
                int size = 10;
                byte[] buf = new byte[size];
                int len2 = in.read(buf);
                in.close();
                // An empty file makes read return -1, so len stays null and this method reports a
                // miss.
                if (len2 > 0) {
                    len = new String(buf, 0, len2);
                    if (this.getMemCache())
                        ImageLoader.Inst.durCacheMap.put(this.getFileName(), len);
                }
            }
            if (len != null) {
                doLoadOver(SUCCESS, len);
                return true;
            } else
                return false;
        }

        /**
         * When the retriever gives no duration, saveDuration writes nothing, the reread fails, and
         * ERR_DOWNLOAD_FAILED is reported.
         */
        private void loadRemote() throws Exception {
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            try {
                retr.setDataSource(this.getUrl(), new HashMap<String, String>());
                String len = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // Writing to the file and rereading it sends the remote result through the same
                // path as a cache hit, including the memory cache.
                saveDuration(this.getFileName(), len);
                if (loadFileCached()) {
                    return;
                } else {
                    doLoadOver(ERR_DOWNLOAD_FAILED, null);
                }
            } finally {
                // Frees the retriever's native resources even when setDataSource or extraction
                // throws.
                retr.release();
            }
        }

        /**
         * Turns milliseconds into rounded seconds, so "2500" gives 2.5 and then 3, while "1499"
         * gives 1; a null or empty string gives 0.
         */
        private void doLoadOver(int resp, String duration) {
            if (durationLoadListener == null)
                return;
            int len = 0;
            if (!TextUtils.isEmpty(duration)) {
                // A non-numeric string makes parseInt throw here on the worker thread; run's catch
                // then reports ERR_EXCEPTION with a duration of 0.
                Float len2 = Integer.parseInt(duration) / 1000f;
                len = Math.round(len2);
            }
            // The lambda needs an effectively final copy of the computed seconds.
            int finalLen = len;
            Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.post(() -> {
                durationLoadListener.onDurLoadOver(resp, this, finalLen);
            });
        }
    }

    public interface DurationLoadListener {
        void onDurLoadOver(int resp, AudioLoadTask task, int duration);
    }

    /**
     * The cover frame is cached at cachePrex and its duration at cachePrex plus "_dur".
     */
    public static class VideoLoadTask extends LoadTask {
        private CoverDurLoadListener coverDurLoadListener;
        private String durFileName;

        public VideoLoadTask(String url, String cachePrex) {
            this.setUrl(url);
            this.setFileName(cachePrex);
            durFileName = cachePrex + "_dur";
        }

        public CoverDurLoadListener getCoverDurLoadListener() {
            return coverDurLoadListener;
        }

        public void setCoverDurLoadListener(CoverDurLoadListener coverDurLoadListener) {
            this.coverDurLoadListener = coverDurLoadListener;
        }

        @Override
        public void run() {
            try {
                if (loadMemCache()) {
                    return;
                }
                if (loadFileCached()) {
                    return;
                }
                loadRemote();
            } catch (Exception e) {
                e.printStackTrace();
                doLoadOver(ERR_EXCEPTION, null, null);
            }
        }

        private boolean loadMemCache() {
            Bitmap bitmap = ImageLoader.Inst.memCacheMap.get(this.getFileName());
            String durStr = ImageLoader.Inst.durCacheMap.get(durFileName);
            // Both values must already be in memory; with either missing, the file cache is tried
            // next.
            if (bitmap != null && durStr != null) {
                doLoadOver(SUCCESS, bitmap, durStr);
                return true;
            } else
                return false;
        }

        private boolean loadFileCached() throws Exception {
            Bitmap bitmap = null;
            String len = null;
            // Decoded even when only the duration file exists, but success depends only on the
            // bitmap.
            if (new File(this.getFileName()).exists()) {
                bitmap = BitmapFactory.decodeFile(this.getFileName());
                if (this.getMemCache()) {
                    ImageLoader.Inst.memCacheMap.put(this.getFileName(), bitmap);
                }
            }
            File cache2 = new File(durFileName);
            if (cache2.exists()) {
                FileInputStream in = new FileInputStream(cache2);
                int size = 10;
                byte[] buf = new byte[size];
                int len2 = in.read(buf);
                in.close();
                if (len2 > 0) {
                    len = new String(buf, 0, len2);
                    if (this.getMemCache())
                        ImageLoader.Inst.durCacheMap.put(durFileName, len);
                }
            }
            // A missing duration is still a success and reaches the listener as 0 seconds.
            if (bitmap != null) {
                doLoadOver(0, bitmap, len);
                return true;
            } else
                return false;
        }

        private void loadRemote() throws Exception {
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            try {
                retr.setDataSource(this.getUrl(), new HashMap<String, String>());
                // Takes the frame at time 0; a null frame makes saveBitmap return without a file,
                // so the reread reports ERR_DOWNLOAD_FAILED.
                Bitmap bitmap = retr.getFrameAtTime(0);
                saveBitmap(this.getFileName(), bitmap);
                String len = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                saveDuration(durFileName, len);
                if (loadFileCached()) {
                    return;
                } else {
                    doLoadOver(ERR_DOWNLOAD_FAILED, null, null);
                }
            } finally {
                retr.release();
            }
        }

        /**
         * Uses the same millisecond-to-seconds rounding as the audio task.
         */
        private void doLoadOver(int resp, final Bitmap bitmap, String duration) {
            if (coverDurLoadListener == null)
                return;
            int len = 0;
            if (!TextUtils.isEmpty(duration)) {
                Float len2 = Integer.parseInt(duration) / 1000f;
                len = Math.round(len2);
            }
            int finalLen = len;
            Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.post(() -> {
                coverDurLoadListener.onCoverDurLoadOver(resp, this, bitmap, finalLen);
            });
        }
    }

    public interface CoverDurLoadListener {
        void onCoverDurLoadOver(int resp, VideoLoadTask videoLoadTask, Bitmap bitmap, int duration);
    }

    /**
     * Common state for all tasks; memCache defaults to false, so the maps are filled only when a
     * caller enables it.
     */
    public static abstract class LoadTask implements Runnable {
        private String url;
        private String fileName;
        private boolean memCache = false;
        private Map<String, Object> userInfo;

        public LoadTask() {
            super();
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public boolean getMemCache() {
            return memCache;
        }

        public void setMemCache(boolean memCache) {
            this.memCache = memCache;
        }

        public Map<String, Object> getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(Map<String, Object> userInfo) {
            this.userInfo = userInfo;
        }

        /**
         * Overwrites the file with JPEG data at quality 80; a null bitmap leaves any existing file
         * untouched.
         */
        protected void saveBitmap(String file, Bitmap bitmap) throws Exception {
            if (bitmap == null)
                return;
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
        }

        /**
         * Writes the duration string's bytes in the platform default charset; a null or empty
         * value writes nothing.
         */
        protected void saveDuration(String file, String duration) throws Exception {
            if (TextUtils.isEmpty(duration))
                return;
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(duration.getBytes());
            fos.close();
        }
    }
}
