package com.elterel.modules.base.contract.statistics;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.StatisticsDetailListBean;

import java.util.List;

/**
 * The entries of one activity or task, page by page. The view gets the number of rows of the page
 * and the page size, so a short page ends the list.
 */
public interface StatisticsActivityTaskContract {

    interface Presenter extends BasePresenter<View> {
        void getListData(int serId, boolean isRefresh);
    }

    interface View extends BaseView {
        void showContent(List<StatisticsDetailListBean> list, int page, int allPages);

        void showMoreContent(List<StatisticsDetailListBean> list, int page, int allPages);
    }
}
