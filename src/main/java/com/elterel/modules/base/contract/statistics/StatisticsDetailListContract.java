package com.elterel.modules.base.contract.statistics;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.StatisticsDetailListBean;

import java.util.List;

/**
 * The records of one part (table) for the whole school or for one class, on one day or any day.
 */
public interface StatisticsDetailListContract {

    interface Presenter extends BasePresenter<View> {
        void getListData(String schId, String classId, String tableName, String date);
    }

    interface View extends BaseView {
        void showContent(List<StatisticsDetailListBean> list);
    }
}
