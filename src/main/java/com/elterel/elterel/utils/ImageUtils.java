/*
 * Static helpers that each return a new bitmap, scaled, cut to a circle, ringed or given rounded
 * corners, plus PNG encoding and writing bytes to a path. The masks first draw the shape and then
 * draw the source with SRC_IN, so only the source pixels inside the shape remain.
 */
package com.elterel.elterel.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers for the image cache: scaling, round masks and PNG files.
 */
public class ImageUtils {

    /**
     * Scales to exactly w by h with filtering on; the aspect ratio changes unless w and h keep it.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /**
     * The name only says which file the bytes are meant for; the format is always PNG.
     */
    public static byte[] compressToPng(String name, Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static void saveImage(String name, byte[] data) throws IOException {
        // Replaces any file already at that path; its folder must already exist.
        File file = new File(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    /**
     * The largest centred circle of the bitmap; the corners become transparent.
     */
    public static Bitmap getCircleMaskBitmap(Bitmap bitmap) {
        // The circle's square takes the shorter edge and is centred, e.g. 200x120 gives size 120,
        // and the source window starts at left (200-120)/2 = 40 and top 0.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // SRC_IN keeps a source pixel only where the circle already drew alpha, so the corners
        // stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }

    /**
     * The circle of getCircleMaskBitmap with a white ring around its edge.
     */
    public static Bitmap getRingBoderBitmap(Bitmap bitmap) {
        Bitmap output = getCircleMaskBitmap(bitmap);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The stroke is centred on its path, so pulling the radius in by half the border keeps the
        // ring inside the bitmap, e.g. width 120 gives border max(2, 4) = 4 and radius 58.
        float border = Math.max(2f, output.getWidth() / 30f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(border);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(output.getWidth() / 2f, output.getHeight() / 2f, output.getWidth() / 2f - border / 2, paint);
        return output;
    }

    /**
     * radius is in pixels and is used for both corner axes; the output is the same size as the
     * input.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }
}
