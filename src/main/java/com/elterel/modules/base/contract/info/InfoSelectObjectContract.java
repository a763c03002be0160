/*
 * Declares a recipient-picker contract: the presenter loads groups and the users of one class, and
 * the View shows the groups or the users for a page.
 */
package com.elterel.modules.base.contract.info;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.ui.inform.bean.SelectObjectBean;

import java.util.List;

public interface InfoSelectObjectContract {

    interface View extends BaseView {
        void showContent(List<SelectObjectBean> snbeanList);

        void showUser(int currentPage, List<SelectObjectBean> snbeanList);
    }

    interface Presenter extends BasePresenter<View> {
        void getSelectGroups(String selectNum);

        /**
         * Takes a list position in addition to the class id and number.
         */
        void getClassUsers(int position, String classId, String classNum);
    }

}
