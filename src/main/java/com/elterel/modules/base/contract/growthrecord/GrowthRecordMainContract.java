/*
 * MVP contract of the growth record feed. The presenter loads pages of records, and it likes,
 * comments on, deletes and sends reminders about single records. It reports each result back to
 * the view together with the item's position in the list, so the view can update just that row.
 */
package com.elterel.modules.base.contract.growthrecord;

import android.support.annotation.Nullable;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.GrowthRecordListBean;
import com.elterel.modules.widget.commentwidget.CommentWidget;

import java.util.List;

public interface GrowthRecordMainContract {

    interface View extends BaseView {
        /**
         * The page number and total come with the rows, so the view can tell whether more pages
         * remain.
         */
        void showContent(List<GrowthRecordListBean.ResultBean> listData, int page, int total);

        void showMoreContent(List<GrowthRecordListBean.ResultBean> listData, int page, int total);

        /**
         * Carries the record's whole new praise list, not a single change, together with its
         * position.
         */
        void onLikeChange(List<GrowthRecordListBean.ResultBean.PraiseBean> praiseBeanList, int position);

        void onCommentChange(int position, List<GrowthRecordListBean.ResultBean.CommentBean> commentBeanList);

        void onDeleteRecord(int position);

        void onRemindSucess();

        /**
         * targetView may be null; the hint and the CommentWidget are passed along for the record
         * at that position.
         */
        void showCommentBox(@Nullable android.view.View targetView, int position, String hint, CommentWidget commentWidget);
    }

    interface Presenter extends BasePresenter<View> {
        void getListData(boolean refresh);

        void addLike(GrowthRecordListBean.ResultBean bean, int position);

        /**
         * Takes the whole list and an index rather than one record, so the comment is tied to a
         * list position.
         */
        void addComment(List<GrowthRecordListBean.ResultBean> list, int position, String content);

        void deleteRecord(GrowthRecordListBean.ResultBean bean, int position);

        void remind(GrowthRecordListBean.ResultBean bean);
    }
}
