/*
 * Pairs a view that renders one SchInfoReadLevel1 result with a presenter offering
 * addSchInformRemind, keyed by message id, service id and type.
 */
package com.elterel.modules.base.contract.schsysinfo;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.SchInfoReadLevel1;

public interface SchInfoReadStatisticsClassContract {

    interface View extends BaseView {
        void showContent(SchInfoReadLevel1 readLevel1);
    }

    interface Presenter extends BasePresenter<View> {
        void addSchInformRemind(String mesId, String schSerId, String type);

    }
}
