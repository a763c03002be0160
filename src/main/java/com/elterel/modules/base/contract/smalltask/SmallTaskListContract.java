/*
 * Paged small-task list contract. The presenter loads a page filtered by class or student, task
 * name, time range and status, with a flag for showing a dialog. The view receives a first page or
 * further pages, each with a page count, plus an unread count and updates for single rows by list
 * position.
 */
package com.elterel.modules.base.contract.smalltask;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.SmallTaskListBean;

public interface SmallTaskListContract {

    interface Presenter extends BasePresenter<View> {
        void getListData(ClassAndStuBean classAndStu, String taskname, String startTime, String endTime, String status, boolean isShowDialog);
    }

    interface View extends BaseView {
        void showContent(SmallTaskListBean bean, int allPage);

        void showMoreContent(SmallTaskListBean bean, int allPage);

        void onGetUnreadNumb(int numb);

        void onClearUnread();

        void onClearCommentUnread(int position);

        void onRead(int position);

        void onDelete(int position);
    }
}
