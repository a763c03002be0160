/*
 * Sets out a notice detail screen's contract. The presenter loads the detail, marks it read,
 * uploads a file and sends the sign request, and each answer comes back through one of the View's
 * four callbacks.
 */
package com.elterel.modules.base.contract.info;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.InfoListBean;

import java.io.File;

public interface InfoDetailsContract {

    interface View extends BaseView {
        void showDetail(InfoListBean.ResultBean detail);

        void signSuccess(String signName);

        void onRead();

        void uploadSign(String url);
    }

    /**
     * The requests the screen makes; each answers through View.
     */
    interface Presenter extends BasePresenter<View> {
        void uploadFile(File file);

        /**
         * serId is an int here but a String in getInfoDetail and addInfoRead.
         */
        void informSign(int serId, String signPath);

        void getInfoDetail(String serId);

        void addInfoRead(String serId);
    }

}
