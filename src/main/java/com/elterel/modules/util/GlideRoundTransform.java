/*
 * Glide bitmap transformation that centre-crops an image to the requested size and then draws it
 * into a rounded rectangle, with the corner radius in pixels fixed at construction. transform does
 * the crop through TransformationUtils and hands the cropped bitmap to roundCrop, which paints it
 * into a new ARGB_8888 bitmap taken from Glide's pool when one is free.
 */
package com.elterel.modules.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation{

    /**
     * Corner radius in pixels, computed once from the dp value passed in.
     */
    private float radius = 0f;

    public GlideRoundTransform(Context context) {
       // Defaults to a 3 dp corner.
       this(context,3);
    }


    public GlideRoundTransform(Context context, int dp) {
        // Uses the system display density rather than the passed Context, so on a density-2 screen
        // the default 3 dp gives a 6 px radius.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        //获取bitmap
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, bitmap);
    }

    /**
     * 圆角裁剪
     */
    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        //从pool中取一个与source同样大小的ARGB_8888 bitmap，取不到则新建
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints the source bitmap inside the shape drawn with this paint; CLAMP only
        // matters outside the bitmap, which the same-sized rectangle never reaches.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));//用source来填充边框里的颜色
        paint.setAntiAlias(true);
        //画一个矩形，宽高和source相同
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        //画一个圆角矩形，其中radius是圆角半径
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
