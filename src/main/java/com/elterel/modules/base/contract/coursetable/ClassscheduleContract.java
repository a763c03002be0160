/*
 * Declares a schedule screen's View callbacks for showing, deleting and publishing a schedule and
 * for reporting whether one is published. The Presenter adds nothing beyond BasePresenter.
 */
package com.elterel.modules.base.contract.coursetable;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.ClassscheduleBean;

public interface ClassscheduleContract {

    interface View extends BaseView {
        void showContent(ClassscheduleBean listData);
        void deleteSuccess();
        void onPublishSucess(ClassscheduleBean.ResultBean result);
        void onIsPublish(boolean isPublished);
    }

    interface Presenter extends BasePresenter<View> {
    }
}
