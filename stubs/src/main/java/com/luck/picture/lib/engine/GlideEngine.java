// Stand-in for the app's PictureSelector GlideEngine (com.luck.picture.lib): loads the picker's pictures with Glide.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public class GlideEngine implements ImageEngine {
    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        GlideApp.with(context).load(url).into(imageView);
    }
}
