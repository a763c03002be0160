/*
 * Binds each LocalMedia to one tile of a shared item layout, sizing the tile and switching between
 * the image, video and voice sub-views by mime type. The owning view picks square or wide tile
 * sizes through the constructors, and may call setAbbr and setShowType before data is set. Voice
 * tiles show a duration that the owning view fills in later, after which it rebinds the tile.
 */
package com.elterel.modules.widget.newComponent.nieGridMediaView;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elterel.modules.R;
import com.elterel.modules.component.ImageLoader;
import com.elterel.modules.ui.publics.activity.VideoPlayActivity;
import com.elterel.modules.util.DateUtil;
import com.elterel.modules.util.MyUtil;
import com.elterel.modules.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;

public class NineGridViewAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    /**
     * Total media count before shortening; read only when mIsAbbr is set.
     */
    private int mMediaCount;
    private int mWidth;
    private int mHeight;
    private boolean mIsAbbr = false;
    private int mShowStyle;

    /**
     * Square tiles: the height equals the width.
     */
    public NineGridViewAdapter(int width) {
        super(R.layout.cch_item_media_show);
        mWidth = width;
        mHeight = width;
    }

    public NineGridViewAdapter(int width, int height) {
        super(R.layout.cch_item_media_show);
        mWidth = width;
        mHeight = height;
    }

    public void setShowType(int showStyle) {
        mShowStyle = showStyle;
    }

    /**
     * One-way switch: once it is set, the badge logic stays active for all later binds.
     */
    public void setAbbr(int mediaCount) {
        mIsAbbr = true;
        mMediaCount = mediaCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        int index = helper.getAdapterPosition();
        RelativeLayout layout = (RelativeLayout) helper.getView(R.id.id_nine_grid_layout);
        // A long press on a voice tile stops current voice playback and opens its file in the
        // video player; the listener returns true for every type, so long presses on other tiles
        // are consumed with no action.
        layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (item.getMimeType().equals("3")) {
                    if (!TextUtils.isEmpty(item.getPath())) {
                        //关闭音频播放
                        MyUtil.stopVoiceWhenPlayVideo();
                        VideoPlayActivity.actionStart(mContext, item.getPath());
                    } else {
                        ToastUtil.show("语音文件受损");
                    }
                }
                return true;
            }
        });
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // A width of 0 keeps the size given by the item layout.
        if (mWidth != 0) {

            params.width = mWidth;
            params.height = mHeight;
        }
        ImageView img_pic = (ImageView) helper.getView(R.id.id_img_pic);
        RelativeLayout layout_v = (RelativeLayout) helper.getView(R.id.id_rLayout_video);
        ImageView img_v = (ImageView) helper.getView(R.id.id_img_video);
        TextView tv = (TextView) helper.getView(R.id.id_txt_media_num);
        // The count badge goes on the third tile only when more than three items exist, so seven
        // items show 7 on it. Every other bind hides it, which matters because holders are
        // recycled.
        if (mIsAbbr && mMediaCount > 3 && index == 2) {
            tv.setText(mMediaCount + "");
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
        RelativeLayout layout_voice = (RelativeLayout) helper.getView(R.id.id_lLayout_voice);
        if (item.getMimeType().equals("1")) {
            img_pic.setVisibility(View.VISIBLE);
            layout_v.setVisibility(View.GONE);
            layout_voice.setVisibility(View.GONE);
            // Grid style crops the image to the square, while the other style loads it at the
            // tile's width and height.
            if (mShowStyle == 0) {
                img_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.loadRoundedCornersSquare(mContext, item.getPath(), img_pic, 8);
            } else {
                ImageLoader.loadRoundedCornersSquare2(mContext, item.getPath(), img_pic, 8,mWidth,mHeight);
            }
        } else if (item.getMimeType().equals("2")) {
            img_pic.setVisibility(View.GONE);
            layout_v.setVisibility(View.VISIBLE);
            layout_voice.setVisibility(View.GONE);

            ImageLoader.loadRoundedCornersSquare(mContext, item.getPath(), img_v, 16);

        } else if (item.getMimeType().equals("3")) {
            img_pic.setVisibility(View.GONE);
            layout_v.setVisibility(View.GONE);
            layout_voice.setVisibility(View.VISIBLE);
            // Duration is in whole seconds and stays 0 until the owning view's background probe
            // sets it.
            helper.setText(R.id.id_textview_duration, DateUtil.formatSecond2Time((int) item.getDuration()));
        }
    }
}
