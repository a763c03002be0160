/*
 * Fetches the list of other teachers from the DataManager and passes it to the view. The request
 * runs through the scheduler and result-unwrapping transformers, and it stops when the Activity is
 * destroyed.
 */
package com.elterel.modules.presenter.info;

import android.annotation.SuppressLint;

import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.info.OtherTeacherContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.OtherTeacherBean;
import com.elterel.modules.util.RxUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

public class OtherTeacherPresenter extends RxPresenter<OtherTeacherContract.View> implements OtherTeacherContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public OtherTeacherPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @SuppressLint("CheckResult")
    @Override
    public void getListData() {
        mDataManager.getOtherTeacherList()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())

                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<OtherTeacherBean>>(mView, true) {

                    @Override
                    public void onNext(List<OtherTeacherBean> beans) {
                        // The list goes straight to the view with no null or empty check, unlike
                        // InfoSelectObjectPresenter.
                        mView.showContent(beans);
                    }
                });
    }
}
