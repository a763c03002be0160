/*
 * Contract for a screen listing participations in a small task. The presenter adds no methods, so
 * every callback sits on the view. These cover first and further pages with a page count, the task
 * detail, and score and approval changes keyed by id. They also cover read, like and comment
 * updates keyed by circle id, file upload results, and hooks that open a comment box or
 * comment-type picker at a clicked view.
 */
package com.elterel.modules.base.contract.smalltask;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.SmallTaskListBean;
import com.elterel.modules.model.bean.SmallTaskParticipateListBean;
import com.elterel.modules.ui.classcircle2.ClassCircleListBean2;

import java.util.List;

public interface SmallTaskParticipateListContract {

    interface Presenter extends BasePresenter<View> {

    }

    interface View extends BaseView {

        void onGetClassAndChildList();

        void showContent(SmallTaskParticipateListBean bean, int allpage);

        void showMoreContent(SmallTaskParticipateListBean bean, int allpage);

        void showDetail(SmallTaskListBean.ResultBean bean);

        void onSetScore(int id,int score);

        void onChangeApprove(int id,int approve);

        //加入已读
        void onAddRead(int CircleId);

        //获取圈子的阅读权限
        void onReadAnthority();

        //点赞
        void onLikeAdd(List<ClassCircleListBean2.ResultBean.PraiseBean> praiseList, int circleId);

        //删除赞
        void onLikeDelete(int circleId);

        //评论生成後的處理
        void onCommentChange(List<ClassCircleListBean2.ResultBean.CommentBean> commentList, int circleId);

        //删除评论
        void onDeleteReply( int circle_id);

        void uploadFileSuccess(List<String> files);

        //显示评论框
        void showAddReply(String txt);

        /**
         * Written as android.view.View because the nested View interface hides that simple name
         * inside this contract.
         */
        void showCommentBox(android.view.View v, int circleId, String callback, ClassCircleListBean2.ResultBean.CommentBean item);

        void showCommentType(android.view.View v, int circleId, String callback, ClassCircleListBean2.ResultBean.CommentBean item);

    }
}
