/*
 * Starts the gallery picker for videos and turns the Intent it returns into a file path. It tries
 * a file Uri's own path first, then the media store's DATA column, and finally copies the content
 * into the cache folder.
 */
package com.elterel.elterel.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.elterel.elterel.BschApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 从相册选择视频；getPicturePath 把返回的Uri换成本地文件路径（取不到路径时复制到缓存目录）
 */
public enum PhotoPicker {
    Inst;

    /**
     * The result comes back in the activity's onActivityResult under requestCode, and that Intent
     * is what getPicturePath expects.
     */
    public void pickVideo(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.setType("video/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public String getPicturePath(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Other providers may lack the DATA column or give null for it; both cases fall through to
        // copying.
        try (Cursor cursor = BschApplication.inst().getContentResolver()
                .query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Named from the current time in milliseconds, always with .mp4 whatever the picked format
        // is.
        File file = new File(BschApplication.inst().getCacheDir(), "VID_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = BschApplication.inst().getContentResolver().openInputStream(uri);
             FileOutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
