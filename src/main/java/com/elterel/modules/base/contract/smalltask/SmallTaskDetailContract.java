/*
 * Detail screen contract: the presenter adds nothing to BasePresenter, and the view only receives
 * one SmallTaskListBean.ResultBean to show.
 */
package com.elterel.modules.base.contract.smalltask;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.SmallTaskListBean;

public interface SmallTaskDetailContract {

    interface Presenter extends BasePresenter<SmallTaskDetailContract.View> {

    }

    interface View extends BaseView {

        void showDetail(SmallTaskListBean.ResultBean bean);
    }
}
