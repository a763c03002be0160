/*
 * Classifies files by name and moves bytes on disk. A name is sorted by the text after its last
 * dot: parseFile maps office, text and archive types itself and passes the rest to parseMedia for
 * picture, video and audio codes. Sizes are formatted with up to two decimals in B, KB, MB or GB.
 * The disk helpers log failures and return null or false instead of throwing, and moveFile falls
 * back to copyFile before deleting the source.
 */
package com.elterel.modules.util;

import android.graphics.Bitmap;

import com.elterel.modules.component.ApplicationEnum;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * File names, sizes and copies.
 */
public class FileUtils {

    /**
     * A byte count as text: "512B", "1.5KB", "2.25MB", "1GB".
     */
    public static String parseFileSize(long size) {
        // Up to two decimals with trailing zeros dropped: 1536 bytes give "1.5KB", and 2048 give
        // "2KB".
        DecimalFormat df = new DecimalFormat("#.##");
        // Each limit is 1024 times the last; 1024 * 1024 * 1024 still fits in an int, so these
        // comparisons do not overflow.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        // Sizes of 1024 MB and up are given in GB; for example, 1073741824 bytes give "1GB".
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    private static String extension(String fileName) {
        if (fileName == null) {
            return null;
        }
        // Only the last dot counts, so "a.tar.gz" yields "gz". The result is lowercased with the
        // root locale, so "PHOTO.JPG" matches "jpg".
        int dot = fileName.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        return fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * The icon category of a file by its name: "pdf_file", "xls_file", "doc_file", "ppt_file",
     * "txt_file", "pic_file", "audio_file", "video_file", "zip_file", "dir_file" for a name
     * without extension (a folder), else "other_file".
     */
    public static String parseFile(String fileName) {
        String ext = extension(fileName);
        // A null name, or one with no dot, is taken as a folder, so "README" also gives
        // "dir_file".
        if (ext == null) {
            return "dir_file";
        }
        switch (ext) {
            case "pdf":
                return "pdf_file";
            case "xls":
            case "xlsx":
                return "xls_file";
            case "doc":
            case "docx":
                return "doc_file";
            case "ppt":
            case "pptx":
                return "ppt_file";
            case "txt":
                return "txt_file";
            case "zip":
            case "rar":
            case "7z":
                return "zip_file";
            default:
                // parseMedia reads the extension again from the full name.
                String media = parseMedia(fileName);
                if ("1".equals(media)) {
                    return "pic_file";
                } else if ("2".equals(media)) {
                    return "video_file";
                } else if ("3".equals(media)) {
                    return "audio_file";
                }
                return "other_file";
        }
    }

    /**
     * The media type of a file by its name: "1" picture, "2" video, "3" audio, null for any
     * other file.
     */
    public static String parseMedia(String fileName) {
        String ext = extension(fileName);
        if (ext == null) {
            return null;
        }
        switch (ext) {
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
            case "webp":
                return "1";
            case "mp4":
            case "3gp":
            case "avi":
            case "mov":
            case "mkv":
            case "flv":
            case "wmv":
                return "2";
            case "mp3":
            case "amr":
            case "aac":
            case "m4a":
            case "wav":
            case "ogg":
                return "3";
            default:
                return null;
        }
    }

    /**
     * Saves the bitmap as a PNG in the cache folder; null when it cannot be written.
     */
    public static File getFile(Bitmap bitmap) {
        // The name comes from the current time in milliseconds, so two calls in the same
        // millisecond write the same file.
        File file = new File(ApplicationEnum.instance.getApplication().getCacheDir(),
                "img_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 has no effect here, because PNG output is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            LogUtil.e(e.toString());
            return null;
        }
    }

    public static boolean copyFile(String from, String to) {
        File source = new File(from);
        // A missing source or a folder returns false before the target is touched.
        if (!source.isFile()) {
            return false;
        }
        File target = new File(to);
        if (target.getParentFile() != null) {
            // Parent folders are created so the output stream can open a target in a new folder.
            target.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            // The loop stops at the end of the stream, where read returns -1.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            LogUtil.e(e.toString());
            return false;
        }
    }

    /**
     * Moves a file, replacing the target; copies and deletes when a rename is not possible.
     */
    public static boolean moveFile(String from, String to) {
        File source = new File(from);
        File target = new File(to);
        // The old target is deleted first, even when the move then fails.
        if (target.exists()) {
            target.delete();
        }
        if (source.renameTo(target)) {
            return true;
        }
        // The source is deleted only after a full copy; if that delete fails, the result is false
        // although the copy stays.
        return copyFile(from, to) && source.delete();
    }
}
