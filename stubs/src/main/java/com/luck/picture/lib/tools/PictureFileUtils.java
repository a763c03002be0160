// Stand-in for PictureSelector's PictureFileUtils (com.luck.picture.lib): EXIF rotation and the picker's cache.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;

public final class PictureFileUtils {

    private PictureFileUtils() {
    }

    /** The rotation, in degrees, that the image's EXIF orientation asks for. */
    public static int readPictureDegree(Context context, String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** Rotates the image file in place by degree and writes it back as JPEG. Nothing happens for 0. */
    public static void rotateImage(int degree, String path) {
        if (degree <= 0) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        try (FileOutputStream out = new FileOutputStream(path)) {
            rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the picker's cache of compressed and cropped copies. The stand-in neither compresses nor crops,
     * so it writes no such copies and there is nothing to delete.
     */
    public static void deleteAllCacheDirFile(Context context) {
    }
}
