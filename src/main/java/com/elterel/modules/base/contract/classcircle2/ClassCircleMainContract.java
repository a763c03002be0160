/*
 * Defines the contract between the class-circle feed screen and its presenter. The presenter takes
 * list, delete, comment and like requests. The View gets list pages, per-item comment and like
 * lists, deletions, the background and share and upload callbacks. Position and index arguments
 * tie each change to one item in the shown list.
 */
package com.elterel.modules.base.contract.classcircle2;

import android.support.annotation.Nullable;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.CircleBgBean;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.ui.classcircle2.ClassCircleListBean2;
import com.elterel.modules.widget.commentwidget.CommentWidget;

import java.util.List;

public interface ClassCircleMainContract {

    interface View extends BaseView {
        void onCommentChange(int index, List<ClassCircleListBean2.ResultBean.CommentBean> commentEntities);

        void onLikeChange(List<ClassCircleListBean2.ResultBean.PraiseBean> praiseBeanList, int position);

        void showContent(List<ClassCircleListBean2.ResultBean> listData, int page, int total);

        void showMoreContent(List<ClassCircleListBean2.ResultBean> listData, int page, int total);

        void showCommentBox(@Nullable android.view.View targetView, int position, String hint, CommentWidget commentWidget);

        void onAddRecordSuces();

        void onDeleteMomentsInfo(int position);

        void showBg(CircleBgBean data);

        void onShare(String platform);

        void onUploadFileSucceed(String url);
    }

    interface Presenter extends BasePresenter<View> {
        void getListData(ClassAndStuBean classBean, String keyword, boolean first);

        void deleteMoments(String classId, String momentId, int position);

        /**
         * Takes the whole moment list with a position rather than a single moment.
         */
        void addComment(List<ClassCircleListBean2.ResultBean> mMomentsInfoList, int position, String data);

        void deleteComment(List<ClassCircleListBean2.ResultBean.CommentBean> commentList, String ids, String commId, int p);

        /**
         * Identifies the target by string ids plus an int, the same shape deleteMoments and
         * deleteComment use for a target and its list position.
         */
        void addLike(String momid, String classId, String praiseid, int p);
    }
}
