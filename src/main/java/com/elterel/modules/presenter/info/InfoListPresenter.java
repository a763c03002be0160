/*
 * Loads and manages a paged notice list and the actions on each item. getListData pages with a
 * time cursor held in mListTime: a refresh clears it, each non-empty page sets it to the last
 * item's create time, and the next load-more sends it as "time". The other methods send one
 * request each and report back through a single View callback. Where a list position is given,
 * they pass it through unchanged. Every stream uses the RxUtil transformers and ends at activity
 * DESTROY.
 */
package com.elterel.modules.presenter.info;

import android.annotation.SuppressLint;

import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.info.InfoListContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.InfoAddPemissionBean;
import com.elterel.modules.model.bean.InfoListBean;
import com.elterel.modules.model.bean.InfoTabNumBean;
import com.elterel.modules.util.RxUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class InfoListPresenter extends RxPresenter<InfoListContract.View> implements InfoListContract.Presenter {

    /**
     * Page size, sent as PageSize and passed to the view with each page's count so the view can
     * compare the two.
     */
    private static final int NUM_OF_PAGE = 10;

    private DataManager mDataManager;
    private String mUserId;

    /**
     * Paging cursor shared between calls. An empty value means start from the top; otherwise it
     * holds the create time of the last item received.
     */
    private String mListTime = "";

    @Inject
    public InfoListPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void getListData(final String type, String keyWord, String readType, String screenTime, String
            screenUserId, final boolean isRefresh) {
        // 100: refresh, 101: load more
        final int what;
        // A refresh clears the cursor before the request is built, so it always asks for the first
        // page; a load-more keeps the current cursor.
        if (isRefresh) {
            what = 100;
            mListTime = "";
        } else {
            what = 101;
        }
        Map<String, String> request = new HashMap<>();
        request.put("type", type);
        request.put("KeyWord", keyWord);
        request.put("ReadType", readType);
        request.put("ScreenTime", screenTime);
        request.put("ScreenUserId", screenUserId);
        request.put("PageSize", String.valueOf(NUM_OF_PAGE));
        request.put("time", mListTime);
        mDataManager
                .getInformList(request)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<InfoListBean>(mView, what, true) {
                    @Override
                    public void onNext(InfoListBean informListBean) {
                        List<InfoListBean.ResultBean> resultBeanList = informListBean.getResult();
                        int count;
                        // A null result is counted as zero, but the null list itself is still
                        // handed to the view below.
                        if (resultBeanList == null) {
                            count = 0;
                        } else {
                            count = resultBeanList.size();
                        }
                        if (count > 0) {
                            for (InfoListBean.ResultBean resultBean : resultBeanList) {
                                // Tags each item with the list type as an int, so type must be a
                                // numeric string or parseInt throws NumberFormatException.
                                resultBean.setItemType(Integer.parseInt(type));
                            }
                            // Advances the cursor. For example, a refresh that returns 10 items
                            // leaves the 10th item's create time here, and the next load-more
                            // sends it as time. An empty page leaves the cursor unchanged.
                            mListTime = resultBeanList.get(resultBeanList.size() - 1).getCreateTime();
                        }
                        // Branches on the same flag that chose the request: refresh results go to
                        // showContent and load-more results go to showMoreContent.
                        if (isRefresh) {
                            mView.showContent(resultBeanList, count, NUM_OF_PAGE);
                        } else {
                            mView.showMoreContent(resultBeanList, count, NUM_OF_PAGE);
                        }
                    }
                });
    }

    @Override
    public void getTabNum() {
        mDataManager.getInfoTabNum()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<InfoTabNumBean>>(mView, true) {
                    @Override
                    public void onNext(List<InfoTabNumBean> infoTabNumBeen) {
                        mView.showTabNum(infoTabNumBeen);
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void clearUnreadNotice() {
        mDataManager.clearInfoUnreadNotice()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String response) {
                        mView.onClearUnread();
                    }
                });
    }

    @Override
    public void deleteInfo(String serId, final int position) {
        mDataManager.deleteInform(serId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String response) {
                        // The position comes from the caller and is only echoed back; the server
                        // sees just serId.
                        mView.onDelete(position);
                    }
                });
    }

    @Override
    public void addInfoRead(String serId, final int position) {
        mDataManager.addInfoRead(serId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String response) {
                        mView.onRead(position);
                    }
                });
    }

    @Override
    public void checkInfoAddPermission() {
        mDataManager.checkInfoAddPermission()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<InfoAddPemissionBean>(mView) {
                    @Override
                    public void onNext(InfoAddPemissionBean infoAddPemissionBean) {
                        mView.showAddButton(infoAddPemissionBean);
                    }
                });
    }

    @Override
    public void checkInfoStaPermission(final InfoListBean.ResultBean bean, final int position) {
        // The numeric SerID is sent as a string. The bean and position are held for the callback,
        // which receives them together with the server's response.
        mDataManager.checkInfoStaPermission(bean.getSerID() + "")
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String response) {
                        mView.showStaPermission(response, bean, position);
                    }
                });
    }
}
