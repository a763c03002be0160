/*
 * Supports the detail screen of one leave request: fetch the record by SerID, check review
 * permissions for a class, and submit an approval action. approveVacate sends the record's SerID
 * and an action code. On success it works out a display state from that code and the bean's read
 * type, not from the server's reply. getVacationDetail shows only the first record the server
 * returns. Each call binds to the activity's DESTROY event.
 */
package com.elterel.modules.presenter.vacatestu;

import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.vacatestu.VacateStuDetailContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.VacateListBean2;
import com.elterel.modules.ui.vacatestu.VacaCheckPermission;
import com.elterel.modules.util.RxUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class VacateStuDetailPresenter extends RxPresenter<VacateStuDetailContract.View> implements VacateStuDetailContract.Presenter {
    private DataManager mDataManager;

    @Inject
    public VacateStuDetailPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    @Override
    public void approveVacate(final VacateListBean2.ResultBean bean, final int type) {
        Map<String, String> params = new HashMap<>();
        // Both values are sent as decimal strings.
        params.put("SerID", bean.getSerID() + "");
        params.put("type", type + "");

        mDataManager.checkVacateStu(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<String>handleMyResult())
                .compose(this.<String>getActivityLifecycleProvider().<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String o) {
                        // Maps the action code to the state shown: 1 becomes "1", 3 becomes "3", 4
                        // becomes "1", and 2 depends on the read type. Any other code leaves the
                        // empty string, which is still passed to onApproveVacateSuccess.
                        String state = "";
                        if (type == 1) {
                            state = "1";
                        } else if (type == 2) {
                            // Example: type 2 on a record whose read type is "0" gives "3"; with
                            // any other read type it gives "2". getReadType must not be null here.
                            state = bean.getReadType().equals("0") ? "3" : "2";
                        } else if (type == 3) {
                            state = "3";
                        } else if (type == 4) {
                            state = "1";
                        }
                        mView.onApproveVacateSuccess(state);
                    }
                });
    }

    @Override
    public void getVacationDetail(String serId) {
        Map<String, String> params = new HashMap<>();
        params.put("SerID", serId);

        mDataManager.getVacationDetail(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<List<VacateListBean2.ResultBean>>handleMyResult())
                .compose(this.<List<VacateListBean2.ResultBean>>getActivityLifecycleProvider().<List<VacateListBean2.ResultBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<VacateListBean2.ResultBean>>(mView) {
                    @Override
                    public void onNext(List<VacateListBean2.ResultBean> result) {
                        // A null or empty list produces no view callback at all, so the screen
                        // keeps whatever it showed before.
                        if (result != null && result.size() != 0) {
                            // Only the first record is used, even if the server returns several
                            // for this SerID.
                            mView.onDetailSuccess(result.get(0));
                        }
                    }
                });
    }

    @Override
    public void vacateCheckPermissions(String classid) {
        Map<String, String> params = new HashMap<>();
        params.put("classid", classid);
        // Same request as in VacatePresenter: the class id is sent as "classid", and the
        // permission object is passed to the view unchanged.
        mDataManager.getVacateCheckPermissions(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<VacaCheckPermission>handleMyResult())
                .compose(this.<VacaCheckPermission>getActivityLifecycleProvider().<VacaCheckPermission>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<VacaCheckPermission>(mView) {
                    @Override
                    public void onNext(VacaCheckPermission o) {
                        mView.onCheckPermissions(o);
                    }
                });
    }
}
