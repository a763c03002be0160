/*
 * Binds a grid of selected media that ends in an extra camera cell whenever fewer than selectMax
 * items are selected. getItemCount adds one slot below the limit, getItemViewType marks the slot
 * at index data size as TYPE_CAMERA, and convert draws a camera icon there and registers its click
 * as a child click for the host to handle. Other cells show an 84dp thumbnail, a video duration
 * when relevant, and a delete button. Deleting keeps the reported row count consistent by
 * inserting the camera slot again when the list falls just below the limit.
 */
package com.elterel.modules.ui.publics.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elterel.modules.R;
import com.elterel.modules.component.ImageLoader;
import com.elterel.modules.util.DensityUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;

import java.util.List;

public class NewFileSelectedAdapter2 extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;
    /**
     * The camera slot is shown only while the data size is below this value; setSelectMax does not
     * notify the RecyclerView, so a new limit shows after the next refresh.
     */
    private int selectMax = 100;
    private boolean isAndroidQ = SdkVersionUtils.checkedAndroid_Q();

    public NewFileSelectedAdapter2(@Nullable List<LocalMedia> data) {
        super(R.layout.cch_item_grid_selected_img2, data);
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    @Override
    protected void convert(final BaseViewHolder helper, LocalMedia item) {
        TextView tvDuration = helper.getView(R.id.tv_duration);
        ImageView imageView = helper.getView(R.id.fiv);
        // The camera cell gets no delete button, and its image click is routed to the adapter's
        // item-child click listener rather than handled here.
        if (getItemViewType(helper.getAdapterPosition()) == TYPE_CAMERA) {
            imageView.setImageResource(R.mipmap.cch_camera);
            helper.addOnClickListener(R.id.fiv);
            helper.setVisible(R.id.iv_del, false);
        } else {

            helper.setVisible(R.id.iv_del, true);
            // The index is read at click time because deletions shift positions after this row was
            // bound.
            helper.setOnClickListener(R.id.iv_del, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = helper.getAdapterPosition();
                    // 这里有时会返回-1造成数据下标越界
                    if (index != RecyclerView.NO_POSITION && getData().size() > index) {
                        getData().remove(index);
                        notifyItemRemoved(index);
                        // Example with selectMax 9: 9 items give 9 rows and no camera cell;
                        // deleting one leaves 8, which equals 9 − 1, so getItemCount becomes 9
                        // again and the camera row is announced at position 8 to match.
                        if (getData().size() == selectMax - 1) {
                            notifyItemInserted(getData().size());
                        }
                        notifyItemRangeChanged(index, getData().size());
                    }
                }
            });

            if (item == null || TextUtils.isEmpty(item.getPath())) {
                return;
            }
            String path;
            if (item.isCompressed()) {
                path = item.getCompressPath();
            } else {
                path = item.getPath();
            }
            boolean isVideo = PictureMimeType.eqVideo(item.getMimeType());
            // Visibility is reset on every bind so a recycled cell does not keep a duration from
            // an earlier video.
            tvDuration.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            if (isVideo) {
                // A video icon is drawn at the start of the duration text.
                tvDuration.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.picture_icon_video, 0, 0, 0);
                tvDuration.setText(DateUtils.formatDurationTime(item.getDuration()));
            }

            // The layout params are changed in place to a fixed 84dp square before the image is
            // loaded into the view.
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = DensityUtil.dip2px(mContext, 84);
            layoutParams.height = DensityUtil.dip2px(mContext, 84);
            ImageLoader.loadRoundedCornersSquare(mContext, item.getPath(), imageView, 8);
        }
    }


    @Override
    public int getItemCount() {
        if (getData().size() < selectMax) {
            return getData().size() + 1;
        } else {
            return getData().size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    /**
     * Only the position equal to the data size is the camera slot; once the limit is reached,
     * getItemCount never reaches that position.
     */
    private boolean isShowAddItem(int position) {
        int size = getData().size();
        return position == size;
    }
}
