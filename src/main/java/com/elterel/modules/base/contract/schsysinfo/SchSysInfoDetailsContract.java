/*
 * The presenter loads a notice by serId, checks whether the user may see it, and loads grades and
 * children. The view gets the notice and an authorization type string.
 */
package com.elterel.modules.base.contract.schsysinfo;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.SchSysInfoListBean;

/**
 * MVP contract of the school and system notice detail.
 */
public interface SchSysInfoDetailsContract {

    interface View extends BaseView {
        void onGetGradeAndStuList(String detailsAuthType);

        void showDetail(SchSysInfoListBean.ResultBean curInformBean);
    }

    interface Presenter extends BasePresenter<View> {
        void getGradeAndChildList();

        void getSchSysInfoDetail(int serId);

        void checkAuth(String sendToUser, int serId);
    }
}
