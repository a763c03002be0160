/*
 * Loads a class's activity list page by page for the activity task list view. getListData builds
 * the request from the class and user ids, the page size and a time cursor, then runs it through
 * RxUtil's scheduler and result transformers. The request is bound to the activity until DESTROY,
 * and each page goes to showContent on a refresh or to showMoreContent on a load-more. mListTime
 * is shared between calls, so a load-more depends on the cursor left by the answer before it.
 */
package com.elterel.modules.presenter.activitytask;

import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.activitytask.ActivityTaskListContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.ActivityTaskListBean;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.util.RxUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ActivityTaskListPresenter extends RxPresenter<ActivityTaskListContract.View>
        implements ActivityTaskListContract.Presenter {

    /**
     * Paging cursor: creation time of the last loaded item, empty for the first page.
     */
    private String mListTime = "";
    /**
     * Sent as "size" and also handed to the view with each page.
     */
    private static final int NUM_OF_PAGE = 10;

    private DataManager mDataManager;

    @Inject
    public ActivityTaskListPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    /**
     * 获取班级活动列表数据，区分刷新和载入更多
     */
    @Override
    public void getListData(ClassAndStuBean stuBean, final boolean isRefresh) {
        // A null child shows the empty state and sends no request.
        if (stuBean == null) {
            mView.stateEmpty();
            return;
        }
        if (isRefresh) {
            // Clearing the cursor makes a refresh start again from the first page.
            mListTime = "";
        }
        Map<String, String> params = new HashMap<>();
        params.put("classid", stuBean.getClassID());
        params.put("userid", stuBean.getUserID());
        params.put("size", String.valueOf(NUM_OF_PAGE));
        params.put("time", mListTime);
        mDataManager.getClassActivityList("Activity/api/HSch_TaskActivity/HomeSch_TaskActivity/List", params)
                .compose(RxUtil.<ActivityTaskListBean>rxSchedulerHelper())
                .compose(RxUtil.<ActivityTaskListBean>handleMyResult())
                .compose(this.<ActivityTaskListBean>getActivityLifecycleProvider().<ActivityTaskListBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<ActivityTaskListBean>(mView, isRefresh ? 100 : 101, true) {
                    @Override
                    public void onNext(ActivityTaskListBean bean) {
                        List<ActivityTaskListBean.ResultBean> resultList = bean.getResult();
                        // The cursor moves only when a page has items. For example, a page whose
                        // last CreateTime is T makes the next load-more send time=T, while an
                        // empty page keeps the old cursor, so the next load-more repeats the same
                        // request.
                        if (resultList.size() > 0) {
                            mListTime = resultList.get(resultList.size() - 1).getCreateTime();
                        }
                        if (isRefresh) {
                            mView.showContent(bean, NUM_OF_PAGE);
                        } else {
                            mView.showMoreContent(bean, NUM_OF_PAGE);
                        }
                    }
                });
    }
}
