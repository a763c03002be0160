/*
 * Binds a two-level expandable list of unread counts. Level-0 rows show a grade and its unread
 * number, and a tap expands or collapses their children. Level-1 rows show a class and its unread
 * number; when that number is above zero, a tap opens the class statistics screen. The three
 * strings given to the constructor are kept only to be forwarded as extras in that launch,
 * together with the tapped level-1 bean. The row kind comes from the item's view type, 0 or 1, so
 * every item must report one of those two values.
 */
package com.elterel.modules.ui.schsysinfo.adapter;

import android.content.Intent;
import android.view.View;

import com.elterel.modules.R;
import com.elterel.modules.model.bean.SchInfoReadLevel0;
import com.elterel.modules.model.bean.SchInfoReadLevel1;
import com.elterel.modules.ui.schsysinfo.activity.SchInfoReadStatisticsClassActivity;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SchInfoReadStatisticsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final String TAG = SchInfoReadStatisticsAdapter.class.getSimpleName();
    private String mSerid;
    private String mSchserid;
    private String mDetailAuthType;

    public SchInfoReadStatisticsAdapter(String serid, String schserid, String detailAuthType) {
        // Passes no initial list, so rows must be supplied later through the base adapter's data
        // methods.
        super(null);
        this.mSerid = serid;
        this.mSchserid = schserid;
        this.mDetailAuthType = detailAuthType;
        // View type 0 is a grade row and 1 a class row; convert switches on the same two numbers,
        // so these mappings and its cases must stay in step.
        addItemType(0, R.layout.leu_list_item_sch_info_read_lv0);
        addItemType(1, R.layout.leu_list_item_sch_info_read_lv1);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 0:
                final SchInfoReadLevel0 lv0 = (SchInfoReadLevel0) item;
                holder.setText(R.id.id_txt_grade, lv0.grade).setText(R.id.id_txt_no_read_number, lv0.noReadNumber + "");

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured in convert,
                        // since expanding or collapsing groups above shifts this row.
                        int pos = holder.getAdapterPosition();
                        // The item's own expanded flag picks the action, so a second tap on the
                        // same grade row closes what the first tap opened.
                        if (lv0.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case 1:
                final SchInfoReadLevel1 lv1 = (SchInfoReadLevel1) item;
                holder.setText(R.id.id_txt_classname, lv1.classname).
                        setText(R.id.id_txt_no_read_number, lv1.noReadNumber + "");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        SchInfoReadLevel1 mLv1 = (SchInfoReadLevel1) item;
                        holder.setText(R.id.id_txt_classname, lv1.classname).
                                setText(R.id.id_txt_no_read_number, lv1.noReadNumber + "");
                        // A class with nothing unread ignores the tap; for example, noReadNumber 0
                        // does nothing, while 3 opens the class screen.
                        if (mLv1.noReadNumber > 0) {
                            Intent intent = new Intent(mContext, SchInfoReadStatisticsClassActivity.class);
                            // The receiving screen reads these four keys, and putting the bean in
                            // an Intent requires its type to be Parcelable or Serializable.
                            intent.putExtra("sch_sys_info_detail_class_bean", lv1);
                            intent.putExtra("readstatistics_serid", mSerid);
                            intent.putExtra("readstatistics_schserid", mSchserid);
                            intent.putExtra("sch_sys_info_detail_user_type", mDetailAuthType);
                            mContext.startActivity(intent);
                        }
                    }
                });
                break;
        }
    }
}
