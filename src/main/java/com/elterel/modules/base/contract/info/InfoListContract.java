/*
 * Declares the notice list screen's contract. The presenter fetches pages, tab counts and
 * permissions, and deletes, reads or clears notices. The View receives pages, counts, permission
 * results and per-row changes.
 */
package com.elterel.modules.base.contract.info;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.InfoAddPemissionBean;
import com.elterel.modules.model.bean.InfoListBean;
import com.elterel.modules.model.bean.InfoTabNumBean;

import java.util.List;

public interface InfoListContract {

    interface View extends BaseView {
        void onRead(int position);

        void onDelete(int position);

        void showTabNum(List<InfoTabNumBean> numList);

        void showContent(List<InfoListBean.ResultBean> listData, int page, int total);

        void showMoreContent(List<InfoListBean.ResultBean> listData, int page, int total);

        void showAddButton(InfoAddPemissionBean bean);

        /**
         * Carries a notice bean and a row position, the same pair checkInfoStaPermission takes,
         * together with a permission id.
         */
        void showStaPermission(String permissonId, InfoListBean.ResultBean boby,int pos);

        void onClearUnread();
    }

    /**
     * The requests the screen makes; each answers through View.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * All filter values travel as strings, and no page number is passed, unlike the page and
         * total that the View's list callbacks receive.
         */
        void getListData(String type, String keyWord, String readType, String screenTime, String screenUserId,
                         boolean isRefresh);

        void getTabNum();

        void clearUnreadNotice();

        /**
         * Both take the row position alongside the id, matching the int argument of onDelete and
         * onRead.
         */
        void deleteInfo(String serId, int position);

        void addInfoRead(String serId, int position);

        void checkInfoAddPermission();

        void checkInfoStaPermission(InfoListBean.ResultBean bean, int position);
    }

}
