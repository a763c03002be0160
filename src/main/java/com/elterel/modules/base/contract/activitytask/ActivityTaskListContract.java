package com.elterel.modules.base.contract.activitytask;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.ActivityTaskListBean;
import com.elterel.modules.model.bean.ClassAndStuBean;

/**
 * Class activity list: the presenter pages the activities of the chosen class, newest first.
 */
public interface ActivityTaskListContract {

    interface View extends BaseView {
        void showContent(ActivityTaskListBean bean, int pageSize);

        void showMoreContent(ActivityTaskListBean bean, int pageSize);
    }

    interface Presenter extends BasePresenter<View> {
        void getListData(ClassAndStuBean classAndStu, boolean isRefresh);
    }
}
