/*
 * Binds each teacher in a CourseTeacherListBean result to one row of
 * leu_item_list_statistics_teach. convert loads the photo through ImageLoader.loadAvatar and sets
 * the teacher name and subject texts.
 */
package com.elterel.modules.ui.statistics.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elterel.modules.R;
import com.elterel.modules.component.ImageLoader;
import com.elterel.modules.model.bean.CourseTeacherListBean;

/**
 * Rows of the class-teacher statistics: avatar, name and subject.
 */
public class StatisticsTeachListAdapter extends BaseQuickAdapter<CourseTeacherListBean.ResultBean, BaseViewHolder> {

    public StatisticsTeachListAdapter() {
        // Every row inflates this one layout.
        super(R.layout.leu_item_list_statistics_teach);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseTeacherListBean.ResultBean item) {
        ImageLoader.loadAvatar(mContext, item.getUserPhoto(), helper.getView(R.id.id_img_avatar));
        // setText returns the helper, so the two calls chain.
        helper.setText(R.id.id_txt_nickname, item.getTeaName())
                .setText(R.id.id_txt_subject, item.getSubName());
    }
}
