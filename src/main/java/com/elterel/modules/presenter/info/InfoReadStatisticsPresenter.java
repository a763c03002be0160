/*
 * Serves the read statistics screen for one notice. It loads the read details filtered by status,
 * the notice detail and a student's family contacts, and it sends reminders. Each method sends one
 * request through DataManager with the RxUtil transformers, binds it to activity DESTROY and
 * passes the result to one View callback.
 */
package com.elterel.modules.presenter.info;

import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.info.InfoReadStatisticsContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.CallFamBean;
import com.elterel.modules.model.bean.InfoListBean;
import com.elterel.modules.model.bean.InfoReadStaBean;
import com.elterel.modules.util.RxUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class InfoReadStatisticsPresenter extends RxPresenter<InfoReadStatisticsContract.View> implements InfoReadStatisticsContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public InfoReadStatisticsPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void getInformReadDetails(String serId, String readStatus) {

        Map<String, String> request = new HashMap<>();
        // The keys here are lower-case serid and type, unlike the MesID key used by
        // addInformRemind.
        request.put("serid", serId);
        request.put("type", readStatus);
        System.out.println(request);

        mDataManager.getInformReadDetails(request)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<InfoReadStaBean>(mView) {
                    @Override
                    public void onNext(InfoReadStaBean response) {
                        mView.showContent(response);
                    }
                });

    }

    @Override
    public void getInfoDetail(String serId) {
        mDataManager.getInfoDetail(serId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<InfoListBean.ResultBean>(mView) {
                    @Override
                    public void onNext(InfoListBean.ResultBean response) {
                        mView.showDetail(response);
                    }
                });
    }

    @Override
    public void addInformRemind(String mesId, String gradeId, String classId, String userId) {
        Map<String, String> request = new HashMap<>();
        // All four values are sent whether empty or not; only the reported id depends on which of
        // them are set.
        request.put("MesID", mesId);
        request.put("gradeId", gradeId);
        request.put("ClassID", classId);
        request.put("UserID", userId);

        final String id;
        // The id reported back is the first non-empty value among gradeId, classId and userId,
        // otherwise mesId. For example, gradeId "" and classId "7" give "7". All three must be
        // non-null, because equals is called on them.
        if (!gradeId.equals("")) {
            id = gradeId;
        } else if (!classId.equals("")) {
            id = classId;
        } else if (!userId.equals("")) {
            id = userId;
        } else {
            id = mesId;
        }

        mDataManager.addInformRemind(request)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String response) {
                        // The view gets the chosen id, not the server response.
                        mView.remindSuccess(id);
                    }
                });
    }

    @Override
    public void getFamByStuId(String stuId) {
        mDataManager.getFamByStuId(stuId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<CallFamBean>>(mView) {
                    @Override
                    public void onNext(List<CallFamBean> response) {
                        mView.showCallFam(response);
                    }
                });
    }
}
