/*
 * Loads one class's timetable for the statistics screen. getListData sends the class id under the
 * key "ClassID", runs the call through the shared scheduler and result transformers, and ties it
 * to the activity's DESTROY event. The ClassscheduleBean that comes out is handed straight to the
 * view. A null class id puts the view in its empty state and sends no request.
 */
package com.elterel.modules.presenter.statistics;

import android.annotation.SuppressLint;

import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.statistics.StatisticsSyllabusContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.ClassscheduleBean;
import com.elterel.modules.util.RxUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * 描述：课程表统计
 */
public class StatisticsSyllabusPresenter extends RxPresenter<StatisticsSyllabusContract.View> implements StatisticsSyllabusContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public StatisticsSyllabusPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    @SuppressLint("CheckResult")
    @Override
    public void getListData(String classId) {
        // A null id is the only input checked. An empty string is still sent to the server.
        if(classId == null)
        {
            mView.stateEmpty();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("ClassID", classId);

                // This subscription is not passed to addSubscribe. The bindUntilEvent transformer
                // is what ends it when the activity is destroyed.
                mDataManager.getClassscheduleList(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<ClassscheduleBean>handleMyResult())
                .compose(this.<ClassscheduleBean>getActivityLifecycleProvider().<ClassscheduleBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<ClassscheduleBean>(mView) {
                    @Override
                    public void onNext(ClassscheduleBean classscheduleBeen) {
                        // Only values that get through handleMyResult reach here. The bean is
                        // shown as-is, with no filtering.
                        mView.showContent(classscheduleBeen);
                    }
                });
    }
}
