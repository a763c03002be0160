/*
 * Has the camera app write a photo into a new file in the external cache folder, and remembers
 * that file's path for when the result arrives.
 */
package com.elterel.elterel.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 用系统相机拍照，照片存到应用的外部缓存目录；拍完后由 getPicturePath 取得最后一张的路径
 */
public enum PhotoTaker {
    Inst;

    private String picturePath;

    public void takePhoto(Activity activity, int requestCode) {
        File dir = activity.getExternalCacheDir();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // Kept before the launch because, with EXTRA_OUTPUT set, the camera result names no file;
        // each call overwrites it.
        picturePath = file.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write to the content Uri of our file.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    public String getPicturePath() {
        return picturePath;
    }
}
