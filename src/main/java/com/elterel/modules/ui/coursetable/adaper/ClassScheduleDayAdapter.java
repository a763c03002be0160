/*
 * Binds each Day to a row in a day selector, showing its name and styling the row from its
 * selected flag alone, so moving the highlight means changing the flags on the Day items and
 * refreshing the rows.
 */
package com.elterel.modules.ui.coursetable.adaper;

import com.elterel.modules.R;
import com.elterel.modules.ui.coursetable.Day;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 课程表
 */

public class ClassScheduleDayAdapter extends BaseQuickAdapter<Day, BaseViewHolder> {

    public ClassScheduleDayAdapter() {
        // One fixed row layout is used for every day.
        super(R.layout.cch_item_classschedule_day);
    }

    @Override
    protected void convert(BaseViewHolder holder, Day item) {

        holder.setText(R.id.id_txt_name, item.getName());
        // Both branches set background and text colour because holders are reused; an unselected
        // day gets the white background with black text, and a selected one gets the blue rounded
        // shape with white text.
        if (!item.isSelected()) {
            holder.setBackgroundRes(R.id.id_layout_item_select_day, R.color.leu_bg_white)
                    .setTextColor(R.id.id_txt_name, mContext.getResources().getColor(R.color.leu_text_black_32));
        } else {
            holder.setBackgroundRes(R.id.id_layout_item_select_day, R.drawable.cch_shape_corners_blue_57)
                    .setTextColor(R.id.id_txt_name, mContext.getResources().getColor(R.color.leu_white));
        }
    }
}
