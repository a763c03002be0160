/*
 * Draws a selection tree of SelectObjectBean rows on levels 0 to 3. Each row has a three-state
 * checkbox image and a name. Levels 1 and 2 also show a selected/total student count and an expand
 * arrow. convert only reflects the state held in each bean, and every item is cast to
 * SelectObjectBean. Changes to selection, expansion and counts arrive through the child clicks
 * registered here and are handled outside the adapter.
 */
package com.elterel.modules.ui.inform.adapter;

import com.elterel.modules.R;
import com.elterel.modules.presenter.info.InfoSelectObjectPresenter;
import com.elterel.modules.ui.inform.bean.SelectObjectBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class InfoUserSelectAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private InfoSelectObjectPresenter mPresenter;
    private String mInfoType;

    public InfoUserSelectAdapter(InfoSelectObjectPresenter presenter, String infoType) {
        super(null);
        mPresenter = presenter;
        mInfoType = infoType;
        // These numbers must match what each bean returns from getItemType, or the row gets no
        // layout from this map.
        addItemType(0, R.layout.cch_list_select_object_lv0);
        addItemType(1, R.layout.cch_list_select_object_lv1);
        addItemType(2, R.layout.cch_list_select_object_lv2);
        addItemType(3, R.layout.cch_list_select_object_lv3);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        int itemViewType = helper.getItemViewType();
        if (itemViewType == 0) {
            SelectObjectBean lv0Item = (SelectObjectBean) item;
            // 0未选中，1 选中；2半选中
            if (lv0Item.selected == 0) {
                helper.setImageDrawable(R.id.id_chk_lv0, mContext.getResources().getDrawable(R.drawable.check_box_unselected_empty));
            } else if (lv0Item.selected == 1) {
                helper.setImageDrawable(R.id.id_chk_lv0, mContext.getResources().getDrawable(R.drawable.check_box_selected));
            } else if (lv0Item.selected == 2) {
                helper.setImageDrawable(R.id.id_chk_lv0, mContext.getResources().getDrawable(R.drawable.check_box_part));
            }
            helper.setText(R.id.id_txt_lv0, lv0Item.name)
                    .addOnClickListener(R.id.id_lv0_layout);
        } else if (helper.getItemViewType() == 1) {
            SelectObjectBean lv1Item = (SelectObjectBean) item;
            // 0未选中，1 选中；2半选中
            if (lv1Item.selected == 0) {
                helper.setImageDrawable(R.id.id_chk_lv1, mContext.getResources().getDrawable(R.drawable.check_box_unselected_empty));
            } else if (lv1Item.selected == 1) {
                helper.setImageDrawable(R.id.id_chk_lv1, mContext.getResources().getDrawable(R.drawable.check_box_selected));
            } else if (lv1Item.selected == 2) {
                helper.setImageDrawable(R.id.id_chk_lv1, mContext.getResources().getDrawable(R.drawable.check_box_part));
            }

            helper.setText(R.id.id_txt_lv1, lv1Item.name)
                    .setText(R.id.id_txt_num_lv1, "学生  " + lv1Item.getSelectedNum() + "/" + lv1Item.getTotalNum())
                    .setGone(R.id.id_img_arrow, item.getItemType() != 3)
                    .setImageResource(R.id.id_img_arrow, lv1Item.isExpanded() ? R.mipmap.leu_ic_arrows_up_calendar : R.mipmap.leu_ic_arrows_down_calendar)
                    .addOnClickListener(R.id.id_chk_lv1)
                    .addOnClickListener(R.id.id_chk_lv1_layout)
                    .addOnClickListener(R.id.id_txt_lv1_layout)
                    .addOnClickListener(R.id.id_img_arrow_layout);
        } else if (helper.getItemViewType() == 2) {
            SelectObjectBean lv2Item = (SelectObjectBean) item;
            // 0未选中，1 选中；2半选中
            if (lv2Item.selected == 0) {
                helper.setImageDrawable(R.id.id_chk_lv2, mContext.getResources().getDrawable(R.drawable.check_box_unselected_empty));
            } else if (lv2Item.selected == 1) {
                helper.setImageDrawable(R.id.id_chk_lv2, mContext.getResources().getDrawable(R.drawable.check_box_selected));
            } else if (lv2Item.selected == 2) {
                helper.setImageDrawable(R.id.id_chk_lv2, mContext.getResources().getDrawable(R.drawable.check_box_part));
            }


            // Level 2 uses its own count id, id_txt_num_lv2, and registers only the layouts, not
            // the checkbox image.
            helper.setText(R.id.id_txt_lv2, lv2Item.name)
                    .setText(R.id.id_txt_num_lv2, "学生  " + lv2Item.getSelectedNum() + "/" + lv2Item.getTotalNum())
                    .setGone(R.id.id_img_arrow, item.getItemType() != 3)
                    .setImageResource(R.id.id_img_arrow, lv2Item.isExpanded() ? R.mipmap.leu_ic_arrows_up_calendar : R.mipmap.leu_ic_arrows_down_calendar)
                    .addOnClickListener(R.id.id_chk_lv2_layout)
                    .addOnClickListener(R.id.id_txt_lv2_layout)
                    .addOnClickListener(R.id.id_img_arrow_layout);
        } else if (helper.getItemViewType() == 3) {
            SelectObjectBean lv3Item = (SelectObjectBean) item;

            // 0未选中，1 选中；2半选中
            if (lv3Item.selected == 0) {
                helper.setImageDrawable(R.id.id_chk_lv3, mContext.getResources().getDrawable(R.drawable.check_box_unselected_empty));
            } else if (lv3Item.selected == 1) {
                helper.setImageDrawable(R.id.id_chk_lv3, mContext.getResources().getDrawable(R.drawable.check_box_selected));
            } else if (lv3Item.selected == 2) {
                helper.setImageDrawable(R.id.id_chk_lv3, mContext.getResources().getDrawable(R.drawable.check_box_part));
            }

            // Level 3 is the leaf: it has no count or arrow, and its checkbox layout and name text
            // are the click targets.
            helper.setText(R.id.id_txt_lv3, lv3Item.name)
                    .addOnClickListener(R.id.id_chk_lv3_layout)
                    .addOnClickListener(R.id.id_txt_lv3);
        }

    }
}
