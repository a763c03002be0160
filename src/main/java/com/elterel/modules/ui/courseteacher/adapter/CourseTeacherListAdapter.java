/*
 * Binds each teacher row: the avatar is loaded through ImageLoader, then name, subject and class
 * are set. The phone and message areas are registered as child click targets, which the activity's
 * item child click listener handles. The phone area shows only when isShowTel is 1.
 */
package com.elterel.modules.ui.courseteacher.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.elterel.modules.R;
import com.elterel.modules.component.ImageLoader;
import com.elterel.modules.model.bean.CourseTeacherListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class CourseTeacherListAdapter extends BaseQuickAdapter<CourseTeacherListBean.ResultBean, BaseViewHolder> {

    public CourseTeacherListAdapter(int layoutResId) {
        // Starts with no data; the list is filled later.
        super(layoutResId,null);
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseTeacherListBean.ResultBean item) {
        CircleImageView imgAvatar = (CircleImageView) holder.getView(R.id.id_img_avatar);
        ImageLoader.loadAvatar(mContext, item.getUserPhoto(), imgAvatar);
        holder.setText(R.id.id_txt_nickname, item.getTeaName())
                .setText(R.id.id_txt_subject, item.getSubName())
                .setText(R.id.id_txt_classname, item.getClassName())
                .addOnClickListener(R.id.id_layout_phone)
                .addOnClickListener(R.id.id_layout_msg);
        RelativeLayout layoutPhone = (RelativeLayout) holder.getView(R.id.id_layout_phone);
        // Both branches set visibility because holders are recycled; a row that showed the phone
        // area must hide it again for a teacher whose flag is not 1.
        if (item.getIsShowTel() == 1) {
            layoutPhone.setVisibility(View.VISIBLE);
        } else {
            layoutPhone.setVisibility(View.GONE);
        }
    }
}
