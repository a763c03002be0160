// Stand-in for PictureSelector's external preview screen (com.luck.picture.lib): pages through the given
// pictures, starting at the given position, with the picker's image engine.
package com.luck.picture.lib;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.luck.picture.lib.engine.GlideEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureExternalPreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(PictureSelectionModel.EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        List<LocalMedia> medias = getIntent().getParcelableArrayListExtra(PictureSelectionModel.EXTRA_SELECTED);
        ImageEngine engine = PictureSelectionModel.imageEngine != null
                ? PictureSelectionModel.imageEngine : GlideEngine.createGlideEngine();
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return medias.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a plain ImageView with no pinch-zoom and no video playback, unlike
                // the library's preview, which uses a zoomable photo view.
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // A tap closes the preview.
                imageView.setOnClickListener(v -> finish());
                engine.loadImage(container.getContext(), medias.get(position).getPath(), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra(PictureSelectionModel.EXTRA_POSITION, 0));
        setContentView(pager);
    }
}
