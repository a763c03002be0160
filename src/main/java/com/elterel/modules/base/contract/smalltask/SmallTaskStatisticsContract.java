/*
 * Statistics screen contract: the presenter adds nothing to BasePresenter, and the view only
 * renders one SmallTaskStaBean.
 */
package com.elterel.modules.base.contract.smalltask;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.SmallTaskStaBean;

public interface SmallTaskStatisticsContract {

    interface Presenter extends BasePresenter<SmallTaskStatisticsContract.View> {

    }

    interface View extends BaseView {
        void showContent(SmallTaskStaBean staBean);
    }
}
