/*
 * Renders each ClassAndStuBean as a labelled button showing its sub-class name, styled by its
 * selection flag: purple with white text when selected, grey-outlined white with grey text
 * otherwise. Each bind sets both the background and the text colour, so a recycled view never
 * keeps another item's style.
 */
package com.elterel.modules.ui.publics.adapter;

import com.elterel.modules.R;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SelectStuClassAdapter2 extends BaseQuickAdapter<ClassAndStuBean, BaseViewHolder> {

    /**
     * The caller's layout must contain an id_btn_item view, because convert writes the name and
     * the style to it.
     */
    public SelectStuClassAdapter2(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassAndStuBean item) {

        helper.setText(R.id.id_btn_item, item.getSubClassName());
        if (item.isSelect()) {
            helper.setBackgroundRes(R.id.id_btn_item, R.drawable.leu_shape_corners_purple_3)
                    .setTextColor(R.id.id_btn_item, mContext.getResources().getColor(R.color.leu_text_white));
        } else {
            helper.setBackgroundRes(R.id.id_btn_item, R.drawable.leu_shape_stroke_gary99_white)
                    .setTextColor(R.id.id_btn_item, mContext.getResources().getColor(R.color.leu_grey_999));

        }

    }
}
