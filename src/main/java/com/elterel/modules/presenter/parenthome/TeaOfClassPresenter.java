/*
 * Loads the teachers of one class. The class id is sent to DataManager, the result passes through
 * the shared RxUtil transformers bound to activity DESTROY, and the teacher list is handed to the
 * view.
 */
package com.elterel.modules.presenter.parenthome;

import android.annotation.SuppressLint;

import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.publics.TeaOfClassContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.TeaOfClassBean;
import com.elterel.modules.util.RxUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class TeaOfClassPresenter extends RxPresenter<TeaOfClassContract.View>
        implements TeaOfClassContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public TeaOfClassPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }


    @SuppressLint("CheckResult")
    public void getListData(String schoolId, String classId) {
        Map<String, String> map = new HashMap<>();
        map.put("classid", classId);
        mDataManager.getTeaByClassId(map)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<TeaOfClassBean>>(mView, true) {
                    @Override
                    public void onNext(List<TeaOfClassBean> response) {
                        mView.showContent(response);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void getOtherTeacherList() {

    }
}
