/*
 * Contract for submitting a vacate request. The presenter loads the available vacate items,
 * uploads picked LocalMedia files and publishes with all files passed as one string. The view is
 * told of the item list, upload results and publish success.
 */
package com.elterel.modules.base.contract.vacatestu;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.InfoUploadFile;
import com.elterel.modules.model.bean.VacateItemsBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public interface VacateStuAskContract {

    interface Presenter extends BasePresenter<View> {
        void getVacateItems();

        void publish(String stuId, String leaveType, String classId, String className, String contents, String startDate, String endDate, String files);

        void uploadFile(List<LocalMedia> files);
    }

    interface View extends BaseView {

        void uploadFileSuccess(List<InfoUploadFile> uploadFiles);

        void onVacateItems(List<VacateItemsBean> items);

        void onPublishSuccess();
    }
}
