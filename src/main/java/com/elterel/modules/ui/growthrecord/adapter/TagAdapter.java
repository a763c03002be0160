/*
 * Shows each tag's name on the id_btn_item button, filled purple with white text when selected and
 * outlined grey with grey text otherwise. The look follows isSelect at each bind, so toggling a
 * tag means changing the flag and notifying the adapter.
 */
package com.elterel.modules.ui.growthrecord.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elterel.modules.R;
import com.elterel.modules.model.bean.TagBean;

/**
 * Tags of a growth record by name with the selected look; the caller's layout must contain
 * id_btn_item.
 */
public class TagAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {

    public TagAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagBean item) {
        helper.setText(R.id.id_btn_item, item.getName());
        // Background and text color are set in both branches, so a reused view never keeps the
        // previous tag's look.
        if (item.isSelect()) {
            helper.setBackgroundRes(R.id.id_btn_item, R.drawable.leu_shape_corners_purple_3)
                    .setTextColor(R.id.id_btn_item, mContext.getResources().getColor(R.color.leu_text_white));
        } else {
            helper.setBackgroundRes(R.id.id_btn_item, R.drawable.leu_shape_stroke_gary99_white)
                    .setTextColor(R.id.id_btn_item, mContext.getResources().getColor(R.color.leu_grey_999));
        }
    }
}
