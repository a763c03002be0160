/*
 * Declares a schedule screen whose View shows a list of ClassscheduleBean2 items; its Presenter
 * adds no request beyond BasePresenter.
 */
package com.elterel.modules.base.contract.coursetable;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.ClassscheduleBean2;

import java.util.List;

public interface ClassScheduleTxtContract {

    interface View extends BaseView {
        void showContent(List<ClassscheduleBean2> listData);
    }

    interface Presenter extends BasePresenter<View> {
    }
}
