/*
 * Loads one statistics list for a chosen day and shows it whole, with no paging. getListData picks
 * one of three DataManager requests. With no class id it sends the school-wide or leave request
 * keyed by SchSerID, and with a class id it sends the class or leave request keyed by ClassID. The
 * chosen Flowable then goes through the same scheduler, unwrapping and destroy-bound chain that
 * the other statistics presenters use.
 */
package com.elterel.modules.presenter.statistics;

import android.text.TextUtils;

import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.statistics.StatisticsDetailListContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.StatisticsDetailListBean;
import com.elterel.modules.model.http.response.MyHttpResponse;
import com.elterel.modules.util.RxUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.Flowable;

/**
 * 统计明细：without a class the school's records (of the chosen day), else the class's; leave
 * requests have their own list.
 */
public class StatisticsDetailListPresenter extends RxPresenter<StatisticsDetailListContract.View>
        implements StatisticsDetailListContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public StatisticsDetailListPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    /**
     * Example: an empty classId with tableName "HomeSch_Leave" sends SchSerID to
     * getStatisticsLeaveList, while classId "5" with any other table sends ClassID to
     * getStatisticsClassOrUserList.
     */
    @Override
    public void getListData(String schId, String classId, String tableName, String date) {
        Map<String, String> params = new HashMap<>();
        params.put("TableName", tableName);
        params.put("Time", date);
        Flowable<MyHttpResponse<List<StatisticsDetailListBean>>> request;
        // TextUtils.isEmpty is true for both null and "", so either value takes the school branch.
        if (TextUtils.isEmpty(classId)) {
            params.put("SchSerID", schId);
            request = "HomeSch_Leave".equals(tableName) ? mDataManager.getStatisticsLeaveList(params)
                    : mDataManager.getStatisticsSchList(params);
        } else {
            params.put("ClassID", classId);
            // Calling equals on the literal keeps a null tableName from throwing, and a null
            // simply picks the non-leave request.
            request = "HomeSch_Leave".equals(tableName) ? mDataManager.getStatisticsLeaveList(params)
                    : mDataManager.getStatisticsClassOrUserList(params);
        }
        request.compose(RxUtil.rxSchedulerHelper())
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
