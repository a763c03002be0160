package com.elterel.modules.presenter.smalltask;

import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.smalltask.SmallTaskDetailContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.SmallTaskListBean;
import com.elterel.modules.util.RxUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SmallTaskDetailPresenter extends RxPresenter<SmallTaskDetailContract.View> implements SmallTaskDetailContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public SmallTaskDetailPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    /**
     * Requests the details of one task in one class and hands the view only the first returned
     * entry.
     */
    public void getConDetails(String serId, String classId) {

        Map<String, String> map = new HashMap<>();
        map.put("serid", serId);
        map.put("classid", classId);

        // Bound to the activity's DESTROY event, so no result is delivered to a destroyed view.
        mDataManager.getSmallTaskConDetails(map)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<SmallTaskListBean.ResultBean>>(mView) {
                    @Override
                    public void onNext(List<SmallTaskListBean.ResultBean> resultBeanList) {
                        // An empty list carries no entry to show.
                        if (resultBeanList.isEmpty()) {
                            return;
                        }
                        mView.showDetail(resultBeanList.get(0));
                    }
                });
    }
}
