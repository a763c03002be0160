/*
 * Defines the parent home feed contract. The presenter has one list request. The View receives
 * pages plus per-item like, comment, read, delete and unread changes, along with comment box,
 * share and reload hooks.
 */
package com.elterel.modules.base.contract.parenthome;

import android.support.annotation.Nullable;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.ClassCircleListBean;
import com.elterel.modules.model.bean.HomePageListBean;
import com.elterel.modules.widget.commentwidget.CommentWidget;

import java.util.List;
import java.util.Map;

public interface ParentHomeContract {

    interface View extends BaseView {
        void showContent(List<HomePageListBean.ResultBean> infos, int page, int total);

        void showMoreContent(List<HomePageListBean.ResultBean> infos, int page, int total);

        /**
         * The like and comment lists reuse ClassCircleListBean types even though feed items are
         * HomePageListBean.
         */
        void onLikeChange(List<ClassCircleListBean.ResultEntity.PraiseEntity> praiseBeanList, int position);

        void onCommentChange(int position, List<ClassCircleListBean.ResultEntity.CommentEntity> commentBeanList);

        void loadData();

        void refresh();

        void onRead(int position);

        void onDelete(int position);

        void showCommentBox(@Nullable android.view.View anchorView, int position, String hintWording, CommentWidget widget);

        void onAddRecordSuces();

        void onShare(String url);

        void onClearCommentUnread(int i);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Extra filters go in an untyped map, and the page is passed explicitly, unlike
         * InfoListContract.getListData.
         */
        void getListData(boolean refresh, int page, String classids, Map<String, Object> data);
    }

}
