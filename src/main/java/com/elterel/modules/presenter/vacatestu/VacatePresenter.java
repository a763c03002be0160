/*
 * Presenter for the paged list of a class's leave requests. It also has two related calls:
 * checking the user's review permissions for a class, and approving several records in one
 * request. getListData keeps currentPage between calls. A refresh resets it before the request,
 * and each successful response moves it on. The view's showContent or showMoreContent is chosen by
 * the refresh flag and the type. Every call binds to the activity's DESTROY event and passes its
 * result to one matching view callback.
 */
package com.elterel.modules.presenter.vacatestu;

import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.vacatestu.VacateContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.VacateListBean2;
import com.elterel.modules.ui.vacatestu.VacaCheckPermission;
import com.elterel.modules.util.RxUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class VacatePresenter extends RxPresenter<VacateContract.View> implements VacateContract.Presenter {
    /**
     * Sent as the "size" request parameter and also passed to the view with every page of results.
     */
    private static final int NUM_OF_PAGE = 10;
    private DataManager mDataManager;
    /**
     * Zero-based index of the page the next request asks for. It changes only in onNext, so a
     * failed load-more leaves it as it was and a retry asks for the same page again.
     */
    private int currentPage = 0;

    @Inject
    public VacatePresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    public void getListData(ClassAndStuBean classBean, String type, boolean isRefresh) {
        // A null class returns before currentPage is reset, so a refresh with no class keeps the
        // old page index.
        if(classBean == null)
        {
            mView.stateEmpty();
            return;
        }
        // loading state passed to the subscriber: 100 = refresh, 101 = load more
        int loadingType;
        if (isRefresh) {
            currentPage = 0;
            loadingType = 100;
        } else {
            loadingType = 101;
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        // The page sent is whatever currentPage holds. A non-refresh type "0" call after type "1"
        // paging (say currentPage 3) asks for page 3, and only the response resets it to 0.
        params.put("page", currentPage + "");
        params.put("size", NUM_OF_PAGE + "");
        // The class id comes from the bean, not from a separate argument, so classBean must carry
        // a class id.
        params.put("classid", classBean.getClassID());
        System.out.println(params);
        mDataManager.getVacateList(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<VacateListBean2>handleMyResult())
                .compose(this.<VacateListBean2>getActivityLifecycleProvider().<VacateListBean2>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<VacateListBean2>(mView, loadingType, true) {
                    @Override
                    public void onNext(VacateListBean2 o) {
                        System.out.println(o.getResult().size());
                        // Type "0" is always handled like a refresh, even when isRefresh is false:
                        // the list is replaced and the page stays at 0. A type "1" refresh has shown
                        // page 0, so the next load-more asks for page 1.
                        if (isRefresh||type.equals("0")) {
                            currentPage = type.equals("0") ? 0 : 1;
                            mView.showContent(o,NUM_OF_PAGE);
                        } else {
                            // Load-more success: the next request asks for the following page, and
                            // the new rows are appended through showMoreContent.
                            currentPage++;
                            mView.showMoreContent(o,NUM_OF_PAGE);
                        }
                    }
                });
    }

    @Override
    public void vacateCheckPermissions(String classid) {
        Map<String, String> params = new HashMap<>();
        params.put("classid", classid);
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

    @Override
    public void vacaMultiApprove(String recordIds) {
        Map<String,String>map = new HashMap<>();
        map.put("classid",recordIds);
        mDataManager.vacaMultiApprove(map)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<String>handleMyResult())
                .compose(this.<String>getActivityLifecycleProvider().<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String isSuccess) {
                        // Called once per successful response. The view decides how to reload
                        // after a batch approval.
                        mView.onMultiApprove();
                    }
                });

    }
}
