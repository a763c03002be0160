/*
 * The presenter is given a user id and a table name. The view gets every matching record at once
 * as one list, with no paging or refresh flag.
 */
package com.elterel.modules.base.contract.statistics;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.StatisticsDetailListBean;

import java.util.List;

/**
 * The records of one part (table) made by one user.
 */
public interface StatisticsUserDetailListContract {

    interface Presenter extends BasePresenter<View> {
        void getListData(String userId, String tableName);
    }

    interface View extends BaseView {
        void showContent(List<StatisticsDetailListBean> list);
    }
}
