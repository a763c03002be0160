/*
 * Vacate list contract: the presenter checks permissions and approves in bulk, each per class id.
 * The view gets first or further pages with a page count, a bulk-approval notice and the
 * permission response.
 */
package com.elterel.modules.base.contract.vacatestu;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.VacateListBean2;
import com.elterel.modules.ui.vacatestu.VacaCheckPermission;

public interface VacateContract {

    interface Presenter extends BasePresenter<View> {
        void vacateCheckPermissions(String classid);

        void vacaMultiApprove(String classId);
    }

    interface View extends BaseView {
        void showContent(VacateListBean2 bean,int allPage);

        void showMoreContent(VacateListBean2 bean,int allPage);

        void onMultiApprove();

        void onCheckPermissions(VacaCheckPermission response);
    }
}
