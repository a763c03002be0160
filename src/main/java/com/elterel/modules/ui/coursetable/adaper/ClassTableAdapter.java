/*
 * Renders schedule entries with one of two row layouts chosen by each item's type, and stripes
 * rows by position. Both types show a "start~end" time and the subject name; type 0 rows show the
 * class name, while other types show the course name.
 */
package com.elterel.modules.ui.coursetable.adaper;

import com.elterel.modules.R;
import com.elterel.modules.model.bean.ClassscheduleBean2;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 课程表
 */

public class ClassTableAdapter extends BaseMultiItemQuickAdapter<ClassscheduleBean2, BaseViewHolder> {

    public ClassTableAdapter() {
        // Starts with no data; items are supplied later, and each item's type picks the layout
        // registered below.
        super(null);
        addItemType(0, R.layout.cch_item_list_classschedule);
        addItemType(1, R.layout.cch_item_list_classschedule2);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassscheduleBean2 item) {
        // Rows alternate by adapter position: 0 white, 1 grey, 2 white, and so on.
        if (holder.getAdapterPosition() % 2 == 0) {
            holder.setBackgroundColor(R.id.id_layout_item_root,
                    mContext.getResources().getColor(R.color.leu_bg_white));
        } else {
            holder.setBackgroundColor(R.id.id_layout_item_root,
                    mContext.getResources().getColor(R.color.leu_bg_grey_fd));
        }
        // Any type other than 0 takes the else branch and shows the course name instead of the
        // class name.
        if (holder.getItemViewType() == 0) {
            holder.setText(R.id.id_txt_time, item.getStartTime() + "~" + item.getEndTime())
                    .setText(R.id.id_txt_nickname, item.getClassName())
                    .setText(R.id.id_txt_subject, item.getSubName());
        } else {
            holder.setText(R.id.id_txt_time, item.getStartTime() + "~" + item.getEndTime())
                    .setText(R.id.id_txt_nickname, item.getCourseName())
                    .setText(R.id.id_txt_subject, item.getSubName());
        }

    }
}
