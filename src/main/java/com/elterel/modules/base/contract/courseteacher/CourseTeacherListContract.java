/*
 * MVP contract for a paged list of a class's teachers and their courses. The presenter loads a
 * page for the selected class, either the first one or the next one depending on isRefresh. The
 * view gets each page together with the page size.
 */
package com.elterel.modules.base.contract.courseteacher;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.CourseTeacherListBean;

public interface CourseTeacherListContract {

    interface View extends BaseView {
        void showContent(CourseTeacherListBean bean, int pageSize);

        void showMoreContent(CourseTeacherListBean bean, int pageSize);
    }

    interface Presenter extends BasePresenter<View> {
        void getListData(ClassAndStuBean selectBean, boolean isRefresh);
    }
}
