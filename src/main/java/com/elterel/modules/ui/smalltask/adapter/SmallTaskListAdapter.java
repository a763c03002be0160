/*
 * Binds each small-task record to a draggable list row. The row shows a "today" marker from the
 * creation time, an unread dot driven by the read type, the title and content, a "user | class |
 * time" line, and a praise/comment count only when it is positive. The task status code decides
 * which of the delete, ended/joined label and participate views appear. Delete is offered only
 * when the presenter reports the task's user ID as the current user's. Taps on the delete and
 * content views are registered as child clicks, so the hosting screen receives them.
 */
package com.elterel.modules.ui.smalltask.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elterel.modules.R;
import com.elterel.modules.model.bean.SmallTaskListBean;
import com.elterel.modules.presenter.smalltask.SmallTaskListPresenter;
import com.elterel.modules.util.DateUtil;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 小任务列表适配器
 */
public class SmallTaskListAdapter extends BaseItemDraggableAdapter<SmallTaskListBean.ResultBean, BaseViewHolder> {
    /**
     * Used here only to decide whether a task belongs to the current user.
     */
    private final SmallTaskListPresenter mPresenter;

    public SmallTaskListAdapter(SmallTaskListPresenter presenter) {
        // Null data means the list starts empty until records are supplied to the adapter.
        super(R.layout.cch_item_list_small_task, null);
        this.mPresenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, SmallTaskListBean.ResultBean item) {

        //是否是今天
        ImageView img_today = (ImageView) helper.getView(R.id.id_img_today);
        // GONE rather than INVISIBLE lets the row close the gap when the task was not created
        // today.
        img_today.setVisibility(DateUtil.isToday(item.getCreateTime()) ? View.VISIBLE : View.GONE);

        //判断是否已读
        if ("0".equals(item.getReadType())) {
            // Only "0" shows the dot and only "1" or "2" hide it; any other read type leaves the
            // dot as the recycled row last had it.
            helper.setVisible(R.id.id_img_dot, true);
        } else if ("1".equals(item.getReadType()) || "2".equals(item.getReadType())) {
            helper.setVisible(R.id.id_img_dot, false);
        }
        TextView txtSign = helper.getView(R.id.id_txt_end);
        TextView txtDelete = helper.getView(R.id.id_txt_delete);
        TextView txtIsParticipate = helper.getView(R.id.id_txt_participate);
        // With user "A", class "B" and time "T" this yields "A  |  B  |  T", using two spaces
        // around each bar.
        String nickname = item.getUserName() + "  |  " + item.getClassName() + "  |  " + item.getCreateTime();

        helper.setText(R.id.id_txt_title, item.getTitle()).
                setText(R.id.id_txt_content, item.getContents()).
                setText(R.id.id_txt_nickname, nickname).
                addOnClickListener(R.id.id_txt_delete).
                addOnClickListener(R.id.id_content);

        // A count of zero or less hides the number instead of showing "0".
        if (item.getPraiseCommentNum() > 0) {
            helper.setText(R.id.id_txt_praise_num, item.getPraiseCommentNum() + "");
            helper.setVisible(R.id.id_txt_praise_num, true);
        } else {
            helper.setVisible(R.id.id_txt_praise_num, false);
        }

        // The status must be non-null, because equals is called on it. Status "0" offers delete
        // only for the current user's own tasks and shows neither label. Every handled status
        // writes the end time plus " 结束", or "不限时" when there is no end time. A status outside "0"
        // to "3" leaves all these views untouched.
        if (item.getTaskStatus().equals("0")) {
            helper.setVisible(R.id.id_txt_delete, mPresenter.isMyUserid(item.getUserID()));
            txtSign.setVisibility(View.GONE);
            txtIsParticipate.setVisibility(View.GONE);
            String endText = item.getEndTime() != null ? item.getEndTime() + " 结束" : "不限时";
            helper.setText(R.id.id_txt_endtime, endText);
        } else if (item.getTaskStatus().equals("1")) {
            txtSign.setVisibility(View.VISIBLE);
            txtSign.setText("已结束");
            txtDelete.setVisibility(View.GONE);
            txtIsParticipate.setVisibility(View.GONE);
            String endText = item.getEndTime() != null ? item.getEndTime() + " 结束" : "不限时";
            helper.setText(R.id.id_txt_endtime, endText);
        } else if (item.getTaskStatus().equals("2")) {
            txtIsParticipate.setVisibility(View.VISIBLE);
            txtDelete.setVisibility(View.GONE);
            txtSign.setVisibility(View.GONE);
            String endText = item.getEndTime() != null ? item.getEndTime() + " 结束" : "不限时";
            helper.setText(R.id.id_txt_endtime, endText);
        } else if (item.getTaskStatus().equals("3")) {
            txtIsParticipate.setVisibility(View.GONE);
            txtDelete.setVisibility(View.GONE);
            txtSign.setVisibility(View.VISIBLE);
            txtSign.setText("已参加");
            String endText = item.getEndTime() != null ? item.getEndTime() + " 结束" : "不限时";
            helper.setText(R.id.id_txt_endtime, endText);
        }

    }

}
