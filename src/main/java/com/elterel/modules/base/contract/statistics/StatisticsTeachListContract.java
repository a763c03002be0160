/*
 * The presenter needs only a class id, and the view receives the whole result in one bean, with no
 * paging.
 */
package com.elterel.modules.base.contract.statistics;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.CourseTeacherListBean;

/**
 * The teachers of one class with their subjects.
 */
public interface StatisticsTeachListContract {

    interface Presenter extends BasePresenter<View> {
        void getListData(String classId);
    }

    interface View extends BaseView {
        void showContent(CourseTeacherListBean bean);
    }
}
