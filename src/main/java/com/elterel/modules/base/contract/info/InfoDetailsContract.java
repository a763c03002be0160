package com.elterel.modules.base.contract.info;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.InfoListBean;

public interface InfoDetailsContract {

    interface View extends BaseView {
        void showDetail(InfoListBean.ResultBean detail);

        void signSuccess(String signName);

        void onRead();

        /**
         * Receives a url as a String.
         */
        void uploadSign(String url);
    }

    /**
     * Declares nothing beyond BasePresenter.
     */
    interface Presenter extends BasePresenter<View> {
    }

}
