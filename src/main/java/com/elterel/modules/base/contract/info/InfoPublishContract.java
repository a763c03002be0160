/*
 * Sets out the notice publishing contract. The presenter loads the user's class selection, checks
 * whether SMS sending is shown, uploads picked media and publishes. The View gets each of these
 * results.
 */
package com.elterel.modules.base.contract.info;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.InfoSelectClassBean;
import com.elterel.modules.model.bean.InfoUploadFile;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public interface InfoPublishContract {

    interface View extends BaseView {
        void setInfoSelectClass(List<InfoSelectClassBean> data);

        void setSmsVisibility(boolean bean);

        void uploadFileSuccess(List<InfoUploadFile> data);

        void onPublishSucess(String id);
    }

    /**
     * The requests the screen makes; each answers through View.
     */
    interface Presenter extends BasePresenter<View> {
        void getUserCla();

        /**
         * pubType and sendMsg are ints while the other flags are strings; the uploaded files are
         * passed as a single files string.
         */
        void publish(String serId, String title, String contents, String treeList, String publisher, int pubType,
                     String scheduledTime, String sign, String obType, int sendMsg, String readRate, String files);

        void uploadFile(List<LocalMedia> files);

        void isOpenSms();
    }

}
