/*
 * Contract for taking part in a small task: the presenter adds nothing of its own, and the view
 * hears of finished uploads and receives the created participation entry.
 */
package com.elterel.modules.base.contract.smalltask;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.InfoUploadFile;
import com.elterel.modules.model.bean.SmallTaskParticipateListBean;

import java.util.List;

public interface SmallTaskTakePartInContract {

    interface Presenter extends BasePresenter<SmallTaskTakePartInContract.View> {

    }

    interface View extends BaseView {
        void uploadFileSuccess(List<InfoUploadFile> uploadFiles);

        void onPublishSucess(SmallTaskParticipateListBean.ResultBean bean);
    }
}
