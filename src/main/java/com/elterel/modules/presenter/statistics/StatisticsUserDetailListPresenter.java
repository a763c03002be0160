/*
 * Loads all records of one user for one table and shows them as a single list. getListData sends
 * UserID and TableName to the same getStatisticsClassOrUserList request that the detail list uses
 * for a class. It then runs the request through scheduler switching, result unwrapping and a
 * binding that ends on activity destroy. There is no paging, and no state is kept between calls.
 */
package com.elterel.modules.presenter.statistics;

import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.statistics.StatisticsUserDetailListContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.StatisticsDetailListBean;
import com.elterel.modules.util.RxUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 用户统计明细：the records of one part made by one user.
 */
public class StatisticsUserDetailListPresenter extends RxPresenter<StatisticsUserDetailListContract.View>
        implements StatisticsUserDetailListContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public StatisticsUserDetailListPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    /**
     * Unlike the detail list, no date is sent and there is no leave-table branch, so the request
     * depends only on the user id and the table name.
     */
    @Override
    public void getListData(String userId, String tableName) {
        Map<String, String> params = new HashMap<>();
        params.put("UserID", userId);
        params.put("TableName", tableName);
        mDataManager.getStatisticsClassOrUserList(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<List<StatisticsDetailListBean>>handleMyResult())
                .compose(this.<List<StatisticsDetailListBean>>getActivityLifecycleProvider().<List<StatisticsDetailListBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<StatisticsDetailListBean>>(mView, true) {
                    @Override
                    public void onNext(List<StatisticsDetailListBean> list) {
                        mView.showContent(list);
                    }
                });
    }
}
