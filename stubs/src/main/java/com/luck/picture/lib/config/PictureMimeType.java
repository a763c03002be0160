// Stand-in for PictureSelector's PictureMimeType (com.luck.picture.lib): media kinds and MIME type checks.
package com.luck.picture.lib.config;

import java.io.File;
import java.util.Locale;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static int ofAudio() {
        return 3;
    }

    public static boolean eqImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean eqVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    public static boolean isHttp(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    /**
     * The kind (ofImage, ofVideo or ofAudio) of a MIME type such as "video/mp4", or of the app's own
     * type codes "1", "2" and "3". Anything else counts as an image.
     */
    public static int getMimeType(String mimeType) {
        if (mimeType == null) {
            return ofImage();
        }
        if (mimeType.startsWith("video") || mimeType.equals(String.valueOf(ofVideo()))) {
            return ofVideo();
        }
        if (mimeType.startsWith("audio") || mimeType.equals(String.valueOf(ofAudio()))) {
            return ofAudio();
        }
        return ofImage();
    }

    /**
     * The MIME type of a file from its extension, "image/jpeg" when the extension is not known.
     */
    public static String fileToType(File file) {
        String name = file.getName();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "png":
            case "gif":
            case "webp":
            case "bmp":
                return "image/" + ext;
            case "mp4":
            case "avi":
            case "webm":
                return "video/" + ext;
            case "3gp":
                return "video/3gpp";
            case "mkv":
                return "video/x-matroska";
            case "mov":
                return "video/quicktime";
            case "mp3":
                return "audio/mpeg";
            case "amr":
            case "aac":
            case "wav":
                return "audio/" + ext;
            case "m4a":
                return "audio/mp4";
            default:
                return "image/jpeg";
        }
    }
}
