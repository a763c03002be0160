/*
 * The presenter fetches who has read a notice, for a given set of receivers and type, and can send
 * a reminder about the same message. Only the fetch has a callback on the view.
 */
package com.elterel.modules.base.contract.schsysinfo;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.SchInfoReadDetailsBean;

/**
 * MVP contract of the read statistics of a school notice.
 */
public interface SchInfoReadStatisticsContract {

    interface View extends BaseView {
        void showContent(SchInfoReadDetailsBean schInfoReadDetailsBean);
    }

    interface Presenter extends BasePresenter<View> {
        void getSchoolInformReadDetails(String serId, String schSerId, String sendToUser, String type);

        void addSchInformRemind(String mesId, String schSerId, String type);
    }
}
