/*
 * Shows read statistics as an expandable tree with four row layouts. Types 1 and 2 show a name, a
 * read/total count, an expand arrow and a remind button. Type 3 shows a name with call and alarm
 * icons, and type 4 shows a signed entry with its time, relation, family name and signature image.
 * convert switches on the view type and casts every item to InfoReadTreeBean, so each item must be
 * of that class. Arrows, remind buttons and icons are registered as child clicks for the host to
 * handle.
 */
package com.elterel.modules.ui.inform.adapter;

import android.widget.ImageView;

import com.elterel.modules.R;
import com.elterel.modules.component.ImageLoader;
import com.elterel.modules.model.bean.InfoReadTreeBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class InfoReadStaAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Each item type maps to its own layout, and the view type in convert equals the item type.
     */
    public InfoReadStaAdapter() {
        super(null);
        addItemType(1, R.layout.cch_item_info_read_sta_lv1);
        addItemType(2, R.layout.cch_item_info_read_sta_lv2);
        addItemType(3, R.layout.cch_item_info_read_sta_lv3);
        addItemType(4, R.layout.cch_item_info_read_sta_lv3_sign);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        int itemViewType = helper.getItemViewType();
        if (itemViewType == 1) {
            InfoReadTreeBean lv1Item = (InfoReadTreeBean) item;
            // Inside this branch the item type is 1, so the arrow is always shown. The remind
            // button appears only when the stat type is "1" or "3"; setVisible keeps its space
            // when it is hidden. A null stat type throws a NullPointerException. For example, 12
            // read out of 30 shows "12/30".
            helper.setText(R.id.id_txt_lv1, lv1Item.getName())
                    .setText(R.id.id_txt_num_lv1, lv1Item.getReadNum() + "/" + lv1Item.getTotalNum())
                    .setGone(R.id.id_img_arrow, item.getItemType() != 3)
                    .setImageResource(R.id.id_img_arrow, lv1Item.isExpanded()
                            ? R.mipmap.leu_ic_arrows_up_calendar : R.mipmap.leu_ic_arrows_down_calendar)
                    .addOnClickListener(R.id.id_img_arrow)
                    .setVisible(R.id.id_txt_remind_gra, lv1Item.getStaType().equals("1") || lv1Item.getStaType().equals("3"))
                    .addOnClickListener(R.id.id_txt_remind_gra);
        } else if (helper.getItemViewType() == 2) {
            InfoReadTreeBean lv2Item = (InfoReadTreeBean) item;

            // Level 2 writes its count into id_txt_num_lv1, the same view id as level 1, and
            // follows the same arrow and remind rules.
            helper.setText(R.id.id_txt_lv2, lv2Item.getName())
                    .setText(R.id.id_txt_num_lv1, lv2Item.getReadNum() + "/" + lv2Item.getTotalNum())
                    .setGone(R.id.id_img_arrow, item.getItemType() != 3)
                    .setImageResource(R.id.id_img_arrow, lv2Item.isExpanded()
                            ? R.mipmap.leu_ic_arrows_up_calendar : R.mipmap.leu_ic_arrows_down_calendar)
                    .setVisible(R.id.id_txt_remind_cla, lv2Item.getStaType().equals("1") || lv2Item.getStaType().equals("3"))
                    .addOnClickListener(R.id.id_img_arrow)
                    .addOnClickListener(R.id.id_txt_remind_cla);
        } else if (helper.getItemViewType() == 3) {
            InfoReadTreeBean lv3Item = (InfoReadTreeBean) item;

            // The call and alarm icons share one condition: both appear only for stat type "1" or
            // "3".
            helper.setText(R.id.id_txt_lv3, lv3Item.getName())
                    .setVisible(R.id.id_img_mobile_call, lv3Item.getStaType().equals("1") || lv3Item.getStaType().equals("3"))
                    .setVisible(R.id.id_img_alarm, lv3Item.getStaType().equals("1") || lv3Item.getStaType().equals("3"))
                    .addOnClickListener(R.id.id_img_mobile_call)
                    .addOnClickListener(R.id.id_img_alarm);
        } else if (helper.getItemViewType() == 4) {
            InfoReadTreeBean finalSignBean = (InfoReadTreeBean) item;
            // The creation time is shown as the raw string, without date formatting.
            helper.setText(R.id.id_txt_lv3, finalSignBean.getName())
                    .setText(R.id.id_txt_lv3_time, finalSignBean.getCreateTime())
                    .setText(R.id.id_sign_name_relation, finalSignBean.getRelation())
                    .setText(R.id.id_sign_name, finalSignBean.getFamName());
            // The signature is loaded center-cropped, with sign_empty as the placeholder image.
            ImageLoader.loadCenterCrop(mContext, finalSignBean.getSignUrl(),
                    (ImageView)helper.getView(R.id.id_sign_image),R.mipmap.sign_empty);

        }
    }

}
