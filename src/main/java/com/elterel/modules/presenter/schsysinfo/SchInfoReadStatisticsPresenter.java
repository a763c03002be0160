/*
 * Backs the read-statistics screen for a school notice with two independent requests.
 * getSchoolInformReadDetails sends the notice, school, recipient and type ids plus a fixed MTypes
 * value, and hands the returned details bean to the view's showContent. addSchInformRemind sends a
 * remind request and shows a toast on success. Both pass the call through the same three
 * transformers: scheduling, result unwrapping, and a lifecycle binding tied to activity DESTROY.
 */
package com.elterel.modules.presenter.schsysinfo;

import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.schsysinfo.SchInfoReadStatisticsContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.SchInfoReadDetailsBean;
import com.elterel.modules.util.RxUtil;
import com.elterel.modules.util.ToastUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class SchInfoReadStatisticsPresenter extends RxPresenter<SchInfoReadStatisticsContract.View> implements SchInfoReadStatisticsContract.Presenter {
    
    private DataManager mDataManager;

    /**
     * 通过Inject让Dagger2自动生成实例。
     */
    @Inject
    public SchInfoReadStatisticsPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void getSchoolInformReadDetails(String serId, String schSerId, String sendToUser, String type) {
        // Key spelling differs from the remind call below ("serid"/"schserid" versus
        // "MesID"/"SchSerID") and is sent as written, so renaming a key changes the request.
        Map<String, String> params = new HashMap<>();
        params.put("serid", serId);
        params.put("schserid", schSerId);
        params.put("SendToUser", sendToUser);
        params.put("type", type);
        // MTypes is the constant "1" whatever arguments are passed.
        params.put("MTypes", "1");
        mDataManager.getSchoolInformReadDetails(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<SchInfoReadDetailsBean>(mView) {
                    @Override
                    public void onNext(SchInfoReadDetailsBean readDetailsBean) {
                        // The bean goes to the view unchanged, with no null check here.
                        mView.showContent(readDetailsBean);
                    }
                });
    }

    @Override
    public void addSchInformRemind(String mesId, String schSerId, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("MesID", mesId);
        params.put("SchSerID", schSerId);
        params.put("type", type);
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
