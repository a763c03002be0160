package com.elterel.modules.base.contract.parenthome;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.HomeTodoNoticeBean;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * A to-do or notice list of the parent home: pages of items, completing an item (optionally with
 * a signature picture) and reloading one item by id.
 */
public interface HomeTodoNoticeContract {

    interface View extends BaseView {
        void showContent(List<HomeTodoNoticeBean> beans, int size, int pageSize);

        void showMoreContent(List<HomeTodoNoticeBean> beans, int size, int pageSize);

        void onCompleteHomeTodoNotice(int position, HomeTodoNoticeBean bean);

        void refresh();

        void loadData();
    }

    interface Presenter extends BasePresenter<View> {
        void getListData(boolean isRefresh, int cacheKey, String url, Map<String, Object> params);

        void completeHomeTodoNotice(String url, int id, int type, int position);

        void completeHomeTodoNotice(String queryParam, String url, int id, int type, int position);

        void findHomeTodoNoticeById(int id, int position);

        void uploadFile(File file, int id, int type, int position, String url);

        void getCacheData(int cacheKey);
    }
}
