/*
 * Declares a teacher list screen whose presenter has one load request with no arguments and whose
 * View receives the whole list at once, with no paging.
 */
package com.elterel.modules.base.contract.info;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.OtherTeacherBean;

import java.util.List;

public interface OtherTeacherContract {

    interface View extends BaseView {
        void showContent(List<OtherTeacherBean> listData);
    }

    /**
     * The requests the screen makes; each answers through View.
     */
    interface Presenter extends BasePresenter<View> {
        void getListData();
    }

}
