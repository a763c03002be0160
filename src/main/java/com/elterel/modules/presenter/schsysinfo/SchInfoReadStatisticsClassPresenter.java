/*
 * Sends a remind request for one message at one school. addSchInformRemind packs the message id,
 * school id and type into a parameter map and hands it to DataManager. The call then passes
 * through the shared scheduler helper, the result unwrapper and a binding that stops delivery once
 * the activity reaches DESTROY. On success it only shows a toast; the view is handed to
 * CommonSubscriber and is not called here.
 */
package com.elterel.modules.presenter.schsysinfo;

import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.schsysinfo.SchInfoReadStatisticsClassContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.util.RxUtil;
import com.elterel.modules.util.ToastUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class SchInfoReadStatisticsClassPresenter extends RxPresenter<SchInfoReadStatisticsClassContract.View> implements SchInfoReadStatisticsClassContract.Presenter {
    
    /**
     * Set once by the injected constructor and used for every request.
     */
    private DataManager mDataManager;

    /**
     * 通过Inject让Dagger2自动生成实例。
     */
    @Inject
    public SchInfoReadStatisticsClassPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void addSchInformRemind(String mesId, String schSerId, String type) {
        // Uses the same keys as the remind request in SchInfoReadStatisticsPresenter, sent exactly
        // as spelled.
        Map<String, String> params = new HashMap<>();
        params.put("MesID", mesId);
        params.put("SchSerID", schSerId);
        params.put("type", type);
        System.out.println(params);
        mDataManager.addSchInformRemind(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String str) {
                        ToastUtil.show("成功催一下！");
                    }
                });
    }
}
