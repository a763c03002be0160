/*
 * Contract for one vacate record: the presenter approves a record with an int type, loads details
 * by serial id and checks class permissions. The view gets the record, the resulting status string
 * and permission results.
 */
package com.elterel.modules.base.contract.vacatestu;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.VacateListBean2;
import com.elterel.modules.ui.vacatestu.VacaCheckPermission;

public interface VacateStuDetailContract {

    interface Presenter extends BasePresenter<View> {
        void approveVacate(VacateListBean2.ResultBean bean, int type);

        void getVacationDetail(String serId);

        void vacateCheckPermissions(String classid);
    }

    interface View extends BaseView {

        void onDetailSuccess(VacateListBean2.ResultBean bean);

        void onApproveVacateSuccess(String status);

        /**
         * 是否有删除权限
         * @param flag true：有，false：无
         */
        void onCheckPermissions(boolean flag);
        /**
         * Overloads the boolean form, so any implementer must supply both methods.
         */
        void onCheckPermissions(VacaCheckPermission response);

    }
}
