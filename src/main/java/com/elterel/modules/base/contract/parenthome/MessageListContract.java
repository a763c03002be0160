package com.elterel.modules.base.contract.parenthome;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.MessageListBean;

import java.util.List;

/**
 * The tabs of the parent home: each with a name, a type (0 feed, 1 to-dos, 2 notices) and the
 * url its list is loaded from.
 */
public interface MessageListContract {

    interface View extends BaseView {
        void showContent(List<MessageListBean> tabs);
    }

    interface Presenter extends BasePresenter<View> {
        void getListData();
    }
}
