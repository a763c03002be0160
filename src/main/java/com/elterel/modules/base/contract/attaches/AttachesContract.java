/*
 * Declares the attachment list contract: the presenter, typed on this View, loads list pages and
 * answers through showContent or showMoreContent, both carrying the page number and total.
 */
package com.elterel.modules.base.contract.attaches;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.AttachesListBean;

import java.util.List;

public interface AttachesContract {

    interface View extends BaseView {
        void showContent(List<AttachesListBean.ResultBean> listData, int page, int total);

        void showMoreContent(List<AttachesListBean.ResultBean> listData, int page, int total);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Unlike getListData, takes page and rows as strings and has no class id.
         */
        void getListData2(String page, String rows, String resourceName, boolean isrefresh);

        void getListData(int classId, String resourceName, boolean isrefresh);

    }
}
