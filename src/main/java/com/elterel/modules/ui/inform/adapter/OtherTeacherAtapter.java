/*
 * Renders a two-level expandable list of teachers: view type 0 is a group row, indented by its
 * level, whose arrow icon reflects whether it is expanded, and view type 1 is a child row showing
 * an avatar and a name. Clicking a group row calls the base multi-item adapter's collapse or
 * expand at that row's current position.
 */
package com.elterel.modules.ui.inform.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.elterel.modules.R;
import com.elterel.modules.component.ImageLoader;
import com.elterel.modules.model.bean.OtherTeacherLevelBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import de.hdodenhof.circleimageview.CircleImageView;

public class OtherTeacherAtapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {



    public OtherTeacherAtapter() {
        // Starts without a data list; each item's type must be 0 or 1 so one of the two layouts
        // below can be found for it.
        super(null);
        addItemType(0, R.layout.leu_list_item_tea_of_class_lv0);
        addItemType(1, R.layout.leu_list_item_tea_of_class_lv1);
    }


    @Override
    protected void convert(final BaseViewHolder holder, final MultiItemEntity item) {

        if (holder.getItemViewType() == 0) {

            // Rows of type 0 must hold OtherTeacherLevelBean items, or this cast throws
            // ClassCastException.
            final OtherTeacherLevelBean lv0 = (OtherTeacherLevelBean) item;
            LinearLayout layout = holder.getView(R.id.id_layout_group);
            // Left padding grows with depth: level 0 gives 15 px, level 1 gives 30 px; right
            // padding stays 15 px.
            layout.setPadding((lv0.getLevel() + 1) * 15, 0, 15, 0);
            holder.setText(R.id.id_txt_grade, lv0.getName())
                    .setImageResource(R.id.id_img_arrow, lv0.isExpanded() ? R.mipmap.leu_ic_arrows_down_calendar : R.mipmap.leu_ic_arrows_enter);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not at bind time, so it stays correct
                    // after earlier groups expand or collapse and shift the rows.
                    int pos = holder.getAdapterPosition();
                    if (lv0.isExpanded()) {
                        collapse(pos);
                    } else {
                        expand(pos);
                    }
                }
            });

        } else if (holder.getItemViewType() == 1){
            OtherTeacherLevelBean bean = (OtherTeacherLevelBean) item;
            CircleImageView imgHead = holder.getView(R.id.id_img_avatar);
            ImageLoader.loadAvatar(mContext, bean.getPhoto(), imgHead);
            holder.setText(R.id.id_txt_name, bean.getName());
        }
    }

}
