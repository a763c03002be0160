/*
 * MVP contract that loads the teachers of one class, given the school id and the class id, and
 * shows them to the view as a list.
 */
package com.elterel.modules.base.contract.publics;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.bean.TeaOfClassBean;

import java.util.List;

public interface TeaOfClassContract {

    interface View extends BaseView {
        void showContent(List<TeaOfClassBean> list);
    }

    interface Presenter extends BasePresenter<View> {
        void getListData(String schoolId, String classId);
    }
}
