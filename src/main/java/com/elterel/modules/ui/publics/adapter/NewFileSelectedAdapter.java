/*
 * Binds each selected attachment as a grid cell and gives every cell a delete button that removes
 * the item from the adapter's data list. Cells whose mime code is "3" show an audio background and
 * a formatted duration instead of a thumbnail. Other cells load a thumbnail with Glide, show a
 * play overlay for code "2", and show a duration for code "2" or a video mime type. The delete
 * listener and the rendering share the same data list, so a removal shifts every later position
 * and those rows are rebound.
 */
package com.elterel.modules.ui.publics.adapter;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elterel.modules.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.GlideApp;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;

import java.util.List;

/**
 * description：文件上传适配器
 */
public class NewFileSelectedAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;
    /**
     * Evaluated once per adapter instance; it decides whether an uncompressed path is handed to
     * Glide as a parsed Uri or as a plain string.
     */
    private boolean isAndroidQ = SdkVersionUtils.checkedAndroid_Q();

    /**
     * Every cell inflates cch_item_grid_selected_img, and the given list becomes the data that the
     * delete buttons remove from.
     */
    public NewFileSelectedAdapter(@Nullable List<LocalMedia> data) {
        super(R.layout.cch_item_grid_selected_img, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, LocalMedia item) {
        View layout = helper.getView(R.id.id_relayout_root);
        TextView tv_duration = helper.getView(R.id.tv_duration);
        ImageView iv_image = helper.getView(R.id.fiv);
        ImageView iv_video_play = helper.getView(R.id.id_video_play);
        ImageView iv_voice = helper.getView(R.id.id_imageview_voice);
        String type = item.getMimeType();
        helper.setVisible(R.id.iv_del, true);
        // The listener captures the holder, not the bound position, so the index is looked up at
        // click time; earlier deletions may have shifted this row since it was bound.
        helper.setOnClickListener(R.id.iv_del, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = helper.getAdapterPosition();
                // 这里有时会返回-1造成数据下标越界
                if (index != RecyclerView.NO_POSITION && getData().size() > index) {
                    getData().remove(index);
                    notifyItemRemoved(index);
                    // Rows after the removed one now hold different items, so they are rebound
                    // from index onward; for example, deleting index 1 of 5 leaves 4 items and
                    // rebinds from position 1.
                    notifyItemRangeChanged(index, getData().size());
                }
            }
        });

        // This check runs after the delete button is wired, so a cell without a path can still be
        // deleted, but its other views keep whatever a previous binding left in them.
        if (item == null || TextUtils.isEmpty(item.getPath())) {
            return;
        }
        // Code "3" is rendered as audio: the thumbnail is hidden and only the voice icon, the
        // background and the duration text show.
        if (type.equals("3")) {
            iv_image.setVisibility(View.GONE);
            layout.setBackgroundResource(R.drawable.cch_audio_play_background);
            iv_voice.setVisibility(View.VISIBLE);
            iv_video_play.setVisibility(View.GONE);
            tv_duration.setVisibility(View.VISIBLE);
            tv_duration.setText(DateUtils.formatDurationTime(item.getDuration()));
        } else {
            iv_image.setVisibility(View.VISIBLE);
            layout.setBackgroundResource(R.drawable.cch_media_view_cornors);
            iv_voice.setVisibility(View.GONE);
            if (type.equals("1")) {
                iv_video_play.setVisibility(View.GONE);
            } else if (type.equals("2")) {
                iv_video_play.setVisibility(View.VISIBLE);
            }
            String path;
            // A compressed item displays its compressed file, and any other item displays its
            // original path.
            if (item.isCompressed()) {
                path = item.getCompressPath();
            } else {
                path = item.getPath();
            }
            // Duration is shown for the "2" code above, or for a video mime type.
            boolean isVideo = type.equals("2") || PictureMimeType.eqVideo(item.getMimeType());
            // Visibility is set on every bind because recycled cells may still show a duration
            // from an earlier video item.
            tv_duration.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            if (isVideo) {
                tv_duration.setText(DateUtils.formatDurationTime(item.getDuration()));
            }
            // On Android Q an uncompressed path is parsed into a Uri before loading, while a
            // compressed path stays a string; the image is center-cropped, shows a white
            // placeholder while loading, and uses DiskCacheStrategy.ALL, which caches both the
            // source and the transformed image.
            GlideApp.with(mContext)
                    .load(isAndroidQ && !item.isCompressed() ? Uri.parse(path) : path)
                    .centerCrop()
                    .placeholder(R.color.leu_white)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv_image);
        }
    }


}
