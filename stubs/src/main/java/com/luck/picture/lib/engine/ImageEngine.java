// Stand-in for PictureSelector's ImageEngine (com.luck.picture.lib): how the picker's screens load pictures.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
