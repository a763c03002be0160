/*
 * Connects a nine-grid image view to this app's image loading and photo preview. Each URL is
 * loaded center-cropped through ImageLoader, and a tap passes the whole list and the tapped index
 * to MyUtil.previewPhoto.
 */
package com.elterel.modules.ui.publics.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.elterel.modules.component.ImageLoader;
import com.elterel.modules.util.MyUtil;
import com.elterel.modules.widget.nine_grid_image_view.NineGridImageViewAdapter;

import java.util.List;

/**
 * Image cells of a NineGridImageView from URLs; a tap previews the images from the one tapped.
 */
public class NineGridAdapter extends NineGridImageViewAdapter<String> {

    @Override
    protected void onDisplayImage(Context context, ImageView imageView, String url) {
        ImageLoader.loadCenterCrop(context, url, imageView, 0);
    }

    @Override
    protected void onItemImageClick(Context context, int index, List<String> list) {
        // The preview needs an Activity, so a tap from any other context does nothing.
        if (context instanceof Activity) {
            MyUtil.previewPhoto((Activity) context, list, index);
        }
    }
}
