/*
 * A ViewPager inside a FrameLayout, with one page per TopScrollItem. The items list is the only
 * data the adapter reads. setItems replaces that list and makes the pager rebuild its pages. Each
 * page is inflated fresh in createPage, which sets the title, sends taps to the listener and
 * queues an ImageLoader task for the image. The listener is told when a tap happens and each time
 * an image finishes loading.
 */
package com.elterel.elterel.home.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elterel.elterel.R;
import com.elterel.elterel.common.BschStorage;
import com.elterel.elterel.home.model.TopScrollItem;
import com.elterel.elterel.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of images swiped sideways, one per TopScrollItem, each with its title; a tap reports the
 * item. Images are loaded through the image cache; with inset set they keep a margin around them.
 */
public class HPageScrollView extends FrameLayout {

    /**
     * onTopScrollSelected gets the tapped page's item. onTopScrollImgLoaded fires after every
     * successful image load, and a page's image loads again each time the pager recreates that
     * page.
     */
    public interface OnTopScrollSelectedListener {
        void onTopScrollSelected(TopScrollItem item);

        void onTopScrollImgLoaded();
    }

    private final ViewPager viewPager;
    /**
     * Final and only changed in place by setItems, because the adapter's getCount and
     * instantiateItem read this same list.
     */
    private final List<TopScrollItem> items = new ArrayList<>();
    private OnTopScrollSelectedListener listener;
    /**
     * Read only when a page is built, so changing it affects pages created afterwards, not ones
     * already on screen.
     */
    private boolean imageInset;

    public HPageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // No page is reused: each call inflates a new view and starts a new image load for
                // it.
                View page = createPage(container, items.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE makes the pager drop and rebuild every page on
                // notifyDataSetChanged. Without it, pages already built would keep showing the old
                // items after setItems.
                return POSITION_NONE;
            }
        });
    }

    public void setItems(List<TopScrollItem> newItems) {
        items.clear();
        // A null argument just leaves the pager empty.
        if (newItems != null) items.addAll(newItems);
        // The pager must be told after the list changes, or its page count and pages stay stale.
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public void setOnTopScrollSelectedListener(OnTopScrollSelectedListener listener) {
        this.listener = listener;
    }

    public void setImageInset(boolean imageInset) {
        this.imageInset = imageInset;
    }

    private View createPage(ViewGroup container, TopScrollItem item) {
        View page = LayoutInflater.from(getContext()).inflate(R.layout.widget_page_item, container, false);
        ImageView imageView = page.findViewById(R.id.iv_page);
        TextView titleView = page.findViewById(R.id.tv_page_title);
        if (imageInset) {
            // Eight density-independent pixels turned into pixels. For example, at density 2.0
            // this is round(16.0) = 16 px on each side.
            int inset = Math.round(8 * getResources().getDisplayMetrics().density);
            imageView.setPadding(inset, inset, inset, inset);
        }
        titleView.setText(item.getTitle());
        // A null or empty title hides the title view, so no blank strip is left over the image.
        titleView.setVisibility(TextUtils.isEmpty(item.getTitle()) ? View.GONE : View.VISIBLE);
        page.setOnClickListener(v -> {
            if (listener != null) listener.onTopScrollSelected(item);
        });
        // With no image URL, no load is queued and the image view keeps whatever the layout gives
        // it.
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            ImageLoader.ImageLoadTask task = new ImageLoader.ImageLoadTask(item.getImageUrl(),
                    BschStorage.Inst.imageUrlCacheName(item.getImageUrl()));
            task.setType(ImageLoader.IMG_TYPE_RAW);
            task.setListener((errCode, loadTask, bitmap) -> {
                // A failed load leaves the image untouched and does not notify the listener.
                if (errCode != ImageLoader.SUCCESS) return;
                imageView.setImageBitmap(bitmap);
                if (listener != null) listener.onTopScrollImgLoaded();
            });
            ImageLoader.Inst.addTask(task);
        }
        return page;
    }
}
