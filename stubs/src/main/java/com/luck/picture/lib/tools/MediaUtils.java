// Stand-in for PictureSelector's MediaUtils (com.luck.picture.lib): duration and size of local media files.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

public final class MediaUtils {

    private MediaUtils() {
    }

    /** Duration in milliseconds, 0 when it can't be read. On Android Q a content:// path is read as a Uri. */
    public static long extractDuration(Context context, boolean isAndroidQ, String path) {
        String duration = extract(context, isAndroidQ, path, MediaMetadataRetriever.METADATA_KEY_DURATION);
        return duration == null ? 0 : Long.parseLong(duration);
    }

    /** {width, height} of an image file, read from its header. */
    public static int[] getLocalImageWidthOrHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /** {width, height} of a video file. */
    public static int[] getLocalVideoSize(String path) {
        String width = extract(null, false, path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = extract(null, false, path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        return new int[]{width == null ? 0 : Integer.parseInt(width), height == null ? 0 : Integer.parseInt(height)};
    }

    private static String extract(Context context, boolean isAndroidQ, String path, int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (isAndroidQ && path.startsWith("content://")) {
                retriever.setDataSource(context, Uri.parse(path));
            } else {
                retriever.setDataSource(path);
            }
            return retriever.extractMetadata(key);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
