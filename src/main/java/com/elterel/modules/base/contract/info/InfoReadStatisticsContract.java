/*
 * Declares a read-statistics screen's contract. The presenter loads read details, the notice
 * itself, reminders and a student's family list, and the View shows each result.
 */
package com.elterel.modules.base.contract.info;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.CallFamBean;
import com.elterel.modules.model.bean.InfoListBean;
import com.elterel.modules.model.bean.InfoReadStaBean;

import java.util.List;

public interface InfoReadStatisticsContract {

    interface View extends BaseView {
        void showContent(InfoReadStaBean bean);

        void showDetail(InfoListBean.ResultBean detail);

        void remindSuccess(String message);

        void showCallFam(List<CallFamBean> dataList);
    }

    /**
     * The requests the screen makes; each answers through View.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * readStatus is passed as a string, as are all ids in this Presenter.
         */
        void getInformReadDetails(String serId, String readStatus);

        void getInfoDetail(String serId);

        void addInformRemind(String mesId, String gradeId, String classId, String userId);

        void getFamByStuId(String stuId);
    }

}
