/*
 * Fills each user row of the small-task statistics list with the user's name. It shows the
 * participation layout only when status is 1 and the approval text only when examine is 1. The
 * whole row is registered as a child-click target.
 */
package com.elterel.modules.ui.smalltask.adapter;

import com.elterel.modules.R;
import com.elterel.modules.model.bean.SmallTaskStaBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SmallTaskStatisticsAdapter extends BaseQuickAdapter<SmallTaskStaBean.UserBean, BaseViewHolder> {

    public SmallTaskStatisticsAdapter() {
        super(R.layout.cch_item_small_task_lv1);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmallTaskStaBean.UserBean item) {
        helper.setText(R.id.id_txt_lv1, item.getName())
                .setVisible(R.id.id_layout_participate, item.getStatus() == 1)
                .setVisible(R.id.id_approve_txt, item.getExamine() == 1)
                .addOnClickListener(R.id.id_relayout_sta_item);
    }
}
