package com.elterel.modules.base.contract.info;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.CallFamBean;
import com.elterel.modules.model.bean.InfoListBean;
import com.elterel.modules.model.bean.InfoReadStaBean;

import java.util.List;

public interface InfoReadStatisticsContract {

    interface View extends BaseView {
        /**
         * The statistics arrive as a single bean, not a list.
         */
        void showContent(InfoReadStaBean bean);

        /**
         * Uses the same InfoListBean.ResultBean type as the info list screen.
         */
        void showDetail(InfoListBean.ResultBean detail);

        void remindSuccess(String message);

        void showCallFam(List<CallFamBean> dataList);
    }

    /**
     * Declares nothing beyond BasePresenter.
     */
    interface Presenter extends BasePresenter<View> {
    }

}
