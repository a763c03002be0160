/*
 * Syllabus statistics contract: the presenter fetches schedule data for one class id, and the view
 * renders the resulting ClassscheduleBean.
 */
package com.elterel.modules.base.contract.statistics;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.ClassscheduleBean;

public interface StatisticsSyllabusContract {

    interface Presenter extends BasePresenter<StatisticsSyllabusContract.View> {
        void getListData(String classId);
    }

    interface View extends BaseView {
        void showContent(ClassscheduleBean rows);
    }
}
