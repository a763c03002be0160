/*
 * Binds a two-level expandable list for a single class. Level-0 rows reuse the grade statistics
 * layout to show a class name and unread count, and a tap expands or collapses them. Level-1 rows
 * show a user name with the count view hidden and have no click action.
 */
package com.elterel.modules.ui.schsysinfo.adapter;

import android.view.View;

import com.elterel.modules.R;
import com.elterel.modules.model.bean.SchInfoClassReadLevel0;
import com.elterel.modules.model.bean.SchInfoClassReadLevel1;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SchInfoReadStatisticsClassAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final String TAG = SchInfoReadStatisticsClassAdapter.class.getSimpleName();

    public SchInfoReadStatisticsClassAdapter() {
        super(null);
        // Reuses the layouts of the grade-level statistics list, and types 0 and 1 must match the
        // cases in convert.
        addItemType(0, R.layout.leu_list_item_sch_info_read_lv0);
        addItemType(1, R.layout.leu_list_item_sch_info_read_lv1);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 0:
                final SchInfoClassReadLevel0 lv0 = (SchInfoClassReadLevel0) item;
                // The class name goes into the view that the shared layout uses for a grade.
                holder.setText(R.id.id_txt_grade, lv0.classname).setText(R.id.id_txt_no_read_number, lv0.noReadNumber + "");

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time, because expanding groups above shifts this row's
                        // position.
                        int pos = holder.getAdapterPosition();
                        if (lv0.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case 1:
                SchInfoClassReadLevel1 lv1 = (SchInfoClassReadLevel1) item;
                holder.setText(R.id.id_txt_classname, lv1.username);
                // Each bind hides the count view that the shared layout carries, so level-1 rows
                // here show only a name.
                holder.setVisible(R.id.id_txt_no_read_number, false);

                break;
        }
    }
}
