/*
 * Renders one leave-request row for a list built on the BaseQuickAdapter library, filling name,
 * type, class, date range, note, avatar, today badge, review-status icon and the history toggle
 * from a VacateListBean2.ResultBean. The layout passed to the constructor picks which of two text
 * arrangements convert uses, so the same class serves two list screens. convert runs for each
 * bound row and ends by calling setDivider, which decides between the divider and the
 * show/hide-history bar. Clicks on the history bar and the content area are registered as child
 * clicks, so the owning screen handles them through the adapter's child-click listener.
 */
package com.elterel.modules.ui.vacatestu.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elterel.modules.R;
import com.elterel.modules.component.ImageLoader;
import com.elterel.modules.model.bean.VacateListBean2;
import com.elterel.modules.util.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class VacateStuHistoryAdapter extends BaseQuickAdapter<VacateListBean2.ResultBean, BaseViewHolder> {

    /**
     * Kept so convert can tell which of the two layouts this adapter was built with; the base
     * class holds the id too but not in a field this class reads.
     */
    private int layoutId;


    public VacateStuHistoryAdapter(int layoutResId) {
        super(layoutResId, null);
        layoutId = layoutResId;
    }



    @Override
    protected void convert(BaseViewHolder helper, VacateListBean2.ResultBean item) {
        //学生请假：学生姓名 - 请假类型
        if (layoutId == R.layout.leu_item_list_vacate) {
            // The leu_item_list_vacate layout puts the student name in the title and the leave
            // type below; any other layout swaps the two.
            helper.setText(R.id.id_txt_title, item.getStuName())
                    .setText(R.id.id_txt_name, "请假类型： " + item.getLeaveName());
        } else {
            helper.setText(R.id.id_txt_title, item.getLeaveName())
                    .setText(R.id.id_txt_name, "申请人： " + item.getStuName());
        }
        CircleImageView imageView = helper.getView(R.id.id_img_avatar);
        ImageLoader.loadAvatar(mContext, item.getUserPhoto(), imageView);

        // Both ends pass through DateUtil.transferDate3, which drops the year for dates in the
        // current year.
        String time = DateUtil.transferDate3(item.getStartDate()) + " 至 " + DateUtil.transferDate3(item.getEndDate());
        // setGone here takes a visible flag, so the note view is shown only when the contents
        // string is non-empty.
        helper.setGone(R.id.id_txt_content, !TextUtils.isEmpty(item.getContents()));
        helper.setText(R.id.id_txt_classname, item.getClassName())
                .setText(R.id.id_txt_time, "请假时间： " + time)
                .setText(R.id.id_txt_content, item.getContents())
                .addOnClickListener(R.id.id_layout_showdata)
                .addOnClickListener(R.id.id_layout_content);

        ImageView imgToday = helper.getView(R.id.id_img_today);
        // Only the value 1 shows the today badge; any other value hides it, which also clears a
        // badge left on a recycled row.
        if (item.getIsToday() == 1) {
            imgToday.setVisibility(View.VISIBLE);
        } else {
            imgToday.setVisibility(View.GONE);
        }
        //审核状态
        ImageView imgStatus = helper.getView(R.id.id_img_status);
        // Read type "0" to "3" each pick one status icon; any other value changes no image.
        if (item.getReadType().equals("0")) {
            imgStatus.setImageResource(R.mipmap.cch_vaca_toconfirm);
        } else if (item.getReadType().equals("1")) {
            imgStatus.setImageResource(R.mipmap.cch_vaca_confirm);
        } else if (item.getReadType().equals("2")) {
            imgStatus.setImageResource(R.mipmap.cch_vaca_tocancel);
        } else if (item.getReadType().equals("3")) {
            imgStatus.setImageResource(R.mipmap.cch_vaca_cancel);
        }

        //分隔线及历史请假按钮的显示与隐藏
        setDivider(helper, item);
    }

    /**
     * Only a row whose type is "0" and which is flagged last shows the history bar and hides the
     * divider; every other row shows the divider and hides the bar. The bar's icon and label
     * follow isShow, so toggling that flag and rebinding flips between the hide and show texts.
     */
    private void setDivider(BaseViewHolder helper, VacateListBean2.ResultBean item) {
        if ("0".equals(item.getType()) && item.isLast()) { //类型为0且是最后一个item
            helper.setGone(R.id.id_layout_showdata, true);
            helper.setGone(R.id.id_devide_view, false);
            ImageView eye = helper.getView(R.id.id_img_eye);
            TextView text = helper.getView(R.id.id_txt_eye);
            if (item.isShow()) {
                eye.setImageResource(R.mipmap.cch_eye_hide);
                text.setText("隐藏历史请假");
            } else {
                eye.setImageResource(R.mipmap.cch_eye2);
                text.setText("显示历史请假");
            }
        } else {
            helper.setGone(R.id.id_layout_showdata, false);
            helper.setGone(R.id.id_devide_view, true);
        }
    }
}
