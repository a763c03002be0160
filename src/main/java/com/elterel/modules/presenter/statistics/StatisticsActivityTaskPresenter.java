/*
 * Loads the statistics entries of one activity or task in pages and hands each page to the view,
 * either as a fresh list or as extra rows. getListData resets the page on refresh, builds the
 * SerID/page/size query, and sends the DataManager request through scheduler switching, result
 * unwrapping and a binding that ends on activity destroy. currentPage is the only state kept
 * between calls, and it moves forward only when a page arrives.
 */
package com.elterel.modules.presenter.statistics;

import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.statistics.StatisticsActivityTaskContract;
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
 * 活动、任务统计：the entries of one activity or task, NUM_OF_PAGE at a time. currentPage is the
 * page the next load-more asks for.
 */
public class StatisticsActivityTaskPresenter extends RxPresenter<StatisticsActivityTaskContract.View>
        implements StatisticsActivityTaskContract.Presenter {
    private static final int NUM_OF_PAGE = 10;
    private DataManager mDataManager;
    private int currentPage = 0;

    @Inject
    public StatisticsActivityTaskPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    /**
     * A refresh always asks for page 0, while a load-more asks for whatever currentPage holds.
     * Example: a refresh loads page 0 and sets currentPage to 1, so the next load-more asks for
     * page 1.
     */
    @Override
    public void getListData(int serId, final boolean isRefresh) {
        if (isRefresh) {
            currentPage = 0;
        }
        Map<String, String> params = new HashMap<>();
        params.put("SerID", serId + "");
        params.put("page", currentPage + "");
        params.put("size", NUM_OF_PAGE + "");
        mDataManager.getStatisticsActivityTaskList(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<List<StatisticsDetailListBean>>handleMyResult())
                .compose(this.<List<StatisticsDetailListBean>>getActivityLifecycleProvider().<List<StatisticsDetailListBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<StatisticsDetailListBean>>(mView, isRefresh ? 100 : 101, true) {
                    @Override
                    public void onNext(List<StatisticsDetailListBean> list) {
                        // The page advances only on success, so a failed load-more leaves
                        // currentPage unchanged and the next try asks for the same page.
                        currentPage++;
                        if (isRefresh) {
                            // NUM_OF_PAGE is passed along with the count so the view can compare
                            // the two.
                            mView.showContent(list, list.size(), NUM_OF_PAGE);
                        } else {
                            mView.showMoreContent(list, list.size(), NUM_OF_PAGE);
                        }
                    }
                });
    }
}
