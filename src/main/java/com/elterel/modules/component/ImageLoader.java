/*
 * Wraps Glide requests for ImageViews in static helpers that share one pattern. A null URL becomes
 * an empty string, and every "../../" is replaced with Constants.homeSchFileURL. A GlideApp
 * request is then built with a placeholder and a scaling or transformation step and bound to the
 * view. Two cache helpers clear Glide's memory cache on the main thread and its disk cache on an
 * IO thread.
 */
package com.elterel.modules.component;

import android.content.Context;
import android.widget.ImageView;

import com.elterel.modules.R;
import com.elterel.modules.app.Constants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.engine.GlideApp;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import jp.wasabeef.glide.transformations.CropSquareTransformation;
import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoader {
    /**
     * The null check must come before replace, which would throw on null. For example,
     * "../../img/a.png" becomes homeSchFileURL plus "img/a.png", and every occurrence is
     * rewritten, not just a leading one. override decodes at width by height instead of the view's
     * measured size.
     */
    public static void load(Context context, String url, ImageView imageView,int width,int height) {
        if(url==null){
            url="";
        }
        url=url.replace("../../", Constants.homeSchFileURL);
        GlideApp.with(context)
                .load(url)
                .placeholder(R.drawable.picture_icon_placeholder)
                .override(width, height)
                .dontAnimate()
                .into(imageView);
    }
    /**
     * Uses the avatar mipmap as placeholder, and centerCrop fills the view, cutting overflow on
     * the longer side.
     */
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        if(url==null){
            url="";
        }
        url=url.replace("../../", Constants.homeSchFileURL);
        GlideApp.with(context)
                .load(url)
                .placeholder(R.mipmap.leu_ic_avatar)
                .centerCrop()
                .dontAnimate()
                .into(imageView);
    }
    /**
     * Scales with centerInside, so the whole image fits in the view uncropped; the caller chooses
     * the placeholder through res.
     */
    public static void loadCenterCrop(Context context, String url, ImageView imageView,int res) {
        if(url==null){
            url="";
        }
        url=url.replace("../../", Constants.homeSchFileURL);
        GlideApp.with(context)
                .load(url)
                .placeholder(res)
                .centerInside()
                .into(imageView);
    }

    /**
     * Rounds all corners by radius with zero margin and no prior crop, so the image keeps its
     * aspect ratio.
     */
    public static void loadRoundedCorners(Context context, String url, ImageView imageView,int radius) {
        if(url==null){
            url="";
        }
        url=url.replace("../../", Constants.homeSchFileURL);
        GlideApp.with(context)
                .load(url)
                .placeholder(R.drawable.picture_icon_placeholder)
                .dontAnimate()
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>( new RoundedCornersTransformation(radius,0))))
                .into(imageView);
    }
    /**
     * MultiTransformation runs in order: first a centered square of the shorter side, then
     * rounding, so 400x300 becomes a rounded 300x300 tile.
     */
    public static void loadRoundedCornersSquare(Context context, String url, ImageView imageView,int radius) {
        if(url==null){
            url="";
        }
        url=url.replace("../../", Constants.homeSchFileURL);
        GlideApp.with(context)
                .load(url)
                .placeholder(R.drawable.picture_icon_placeholder)
                .dontAnimate()
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>( new CropSquareTransformation(), new RoundedCornersTransformation(radius,0))))
                .into(imageView);
    }

    /**
     * Crops centered to width by height before rounding, so 200 and 100 give a rounded 2:1 tile
     * instead of a square.
     */
    public static void loadRoundedCornersSquare2(Context context, String url, ImageView imageView,int radius,int width,int height) {
        if(url==null){
            url="";
        }
        url=url.replace("../../", Constants.homeSchFileURL);
        GlideApp.with(context)
                .load(url)
                .placeholder(R.drawable.picture_icon_placeholder)
                .dontAnimate()
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>( new CropTransformation(width, height), new RoundedCornersTransformation(radius,0))))
                .into(imageView);
    }

    /**
     * Overload for a drawable resource id, so no null check or URL rewrite applies; cropping and
     * rounding match the URL version.
     */
    public static void loadRoundedCornersSquare(Context context, int res, ImageView imageView,int radius) {
        GlideApp.with(context)
                .load(res)
                .placeholder(R.drawable.picture_icon_placeholder)
                .dontAnimate()
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>( new CropSquareTransformation(), new RoundedCornersTransformation(radius,0))))
                .into(imageView);
    }

    /**
     * DiskCacheStrategy.DATA keeps only the fetched source bytes on disk, not decoded or
     * transformed results.
     */
    public static void loadResource(Context context, String url, ImageView imageView) {
        if(url==null){
            url="";
        }
        url=url.replace("../../", Constants.homeSchFileURL);
        GlideApp.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
    }

    /**
     * Glide requires clearMemory on the main thread, so the action is subscribed on
     * AndroidSchedulers.mainThread.
     */
    public static void clearMemory() {
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                Glide.get(ApplicationEnum.instance.getApplication()).clearMemory();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();

    }

    /**
     * clearDiskCache must not run on the main thread, so it runs on Schedulers.io and this method
     * returns at once.
     */
    public static void clearDiskCache() {
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                Glide.get(ApplicationEnum.instance.getApplication()).clearDiskCache();
            }
        }).subscribeOn(Schedulers.io()).subscribe();

    }
}
