/*
 * Fills each activity row with the author, class and creation time joined by " | ", the content,
 * an end label, and a today marker that DateUtil.isToday decides from the creation time.
 */
package com.elterel.modules.ui.activitytask.adapter;

import android.text.TextUtils;

import com.elterel.modules.R;
import com.elterel.modules.model.bean.ActivityTaskListBean;
import com.elterel.modules.util.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 班级活动列表适配器
 */
public class ActivityTaskListAdapter extends BaseQuickAdapter<ActivityTaskListBean.ResultBean, BaseViewHolder> {

    public ActivityTaskListAdapter() {
        super(R.layout.leu_item_list_activity_task, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityTaskListBean.ResultBean item) {
        String nickname = item.getUserName() + "  |  " + item.getClassName() + "  |  " + item.getCreateTime();
        // TextUtils.isEmpty covers both null and "", so either one shows "不限时"; otherwise " 结束" is
        // appended after the end time.
        String endText = TextUtils.isEmpty(item.getEndTime()) ? "不限时" : item.getEndTime() + " 结束";
        helper.setVisible(R.id.id_img_today, DateUtil.isToday(item.getCreateTime()))
                .setText(R.id.id_txt_content, item.getContents())
                .setText(R.id.id_txt_nickname, nickname)
                .setText(R.id.id_txt_endtime, endText);
    }
}
