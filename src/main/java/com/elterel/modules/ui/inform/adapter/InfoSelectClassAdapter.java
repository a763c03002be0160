/*
 * Shows one selectable chip per class, with a name and a count. A constructor flag sets whether
 * the count is shown. An unselected chip shows the class total on grey, and a selected one shows
 * the selected number in white on blue. The count view is registered as a child click.
 */
package com.elterel.modules.ui.inform.adapter;

import android.view.View;
import android.widget.TextView;

import com.elterel.modules.R;
import com.elterel.modules.model.bean.InfoSelectClassBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class InfoSelectClassAdapter extends BaseQuickAdapter<InfoSelectClassBean, BaseViewHolder> {
    /**
     * Defaults to true, so the no-argument constructor shows counts.
     */
    private boolean mShowNum = true;

    public InfoSelectClassAdapter() {
        super(R.layout.cch_item_info_select_class);

    }

    public InfoSelectClassAdapter(boolean showNum) {
        super(R.layout.cch_item_info_select_class);
        mShowNum = showNum;
    }


    @Override
    protected void convert(BaseViewHolder helper, InfoSelectClassBean item) {
        TextView num = (TextView) helper.getView(R.id.id_txt_class_select_num);
        // Both branches set visibility because row views are recycled.
        if (!mShowNum) {
            num.setVisibility(View.GONE);
        } else {
            num.setVisibility(View.VISIBLE);
        }
        helper
                .setText(R.id.id_txt_class_name, item.getName())
                .addOnClickListener(R.id.id_txt_class_select_num);
        // 选中和未选中

        if (!item.isSelect()) {
            //设置数字
            helper.setText(R.id.id_txt_class_select_num, String.valueOf(item.getNum()));

            helper.setBackgroundRes(R.id.id_layout_item_select_class, R.drawable.cch_shape_corners_grey_f7)
                    .setTextColor(R.id.id_txt_class_name, mContext.getResources().getColor(R.color.leu_grey_bb))
                    .setTextColor(R.id.id_txt_class_select_num, mContext.getResources().getColor(R.color.leu_grey_bb));
        } else {
            //设置数字
            helper.setText(R.id.id_txt_class_select_num, String.valueOf(item.getSelectNum()));

            helper.setBackgroundRes(R.id.id_layout_item_select_class, R.drawable.cch_shape_corners_blue_57)
                    .setTextColor(R.id.id_txt_class_name, mContext.getResources().getColor(R.color.leu_white))
                    .setTextColor(R.id.id_txt_class_select_num, mContext.getResources().getColor(R.color.leu_white));
        }
    }
}
