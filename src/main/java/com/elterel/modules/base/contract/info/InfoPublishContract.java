package com.elterel.modules.base.contract.info;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.InfoSelectClassBean;
import com.elterel.modules.model.bean.InfoUploadFile;

import java.util.List;

public interface InfoPublishContract {

    interface View extends BaseView {
        void setInfoSelectClass(List<InfoSelectClassBean> data);

        void setSmsVisibility(boolean bean);

        /**
         * Upload success arrives as an InfoUploadFile list.
         */
        void uploadFileSuccess(List<InfoUploadFile> data);

        /**
         * Success hands back only an id String.
         */
        void onPublishSucess(String id);
    }

    /**
     * Declares nothing beyond BasePresenter.
     */
    interface Presenter extends BasePresenter<View> {
    }

}
