package com.elterel.modules.presenter.attaches;

import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.attaches.AttachesContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.AttachesListBean;
import com.elterel.modules.model.http.response.MyHttpResponse;
import com.elterel.modules.util.RxUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Presenter of the attachment pickers: lists the school's file library by folder (with a keyword:
 * searched below that folder) or by kind of file, one page of NUM_OF_PAGE rows at a time.
 */
public class AttachesPresenter extends RxPresenter<AttachesContract.View> implements AttachesContract.Presenter {

    private static final int NUM_OF_PAGE = 10;

    private DataManager mDataManager;
    /** Page of the last list shown, 1-based; a refresh starts again at 1. */
    private int mPage = 1;
    private String mScreenTime = "";
    private String mScreenUserId = "";

    @Inject
    public AttachesPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    /**
     * Folder listing: dirId is the folder (0 the root), keyword an optional name filter.
     */
    @Override
    public void getListData(int dirId, String keyword, boolean isRefresh) {
        Map<String, String> request = pageRequest(isRefresh);
        request.put("FolderID", String.valueOf(dirId));
        request.put("resourceName", keyword);
        load(mDataManager.getAttachesList(request), isRefresh);
    }

    /**
     * Listing by kind: type 1 image, 2 video, 3 audio, 4 document, and for documents fileType 1
     * word to 5 txt.
     */
    @Override
    public void getListData2(String type, String fileType, String keyword, boolean isRefresh) {
        Map<String, String> request = pageRequest(isRefresh);
        request.put("type", type);
        request.put("FileType", fileType);
        request.put("resourceName", keyword);
        load(mDataManager.getAttachesList2(request), isRefresh);
    }

    public void setScreenTime(String screenTime) {
        mScreenTime = screenTime;
    }

    public void setScreenUserId(String screenUserId) {
        mScreenUserId = screenUserId;
    }

    private Map<String, String> pageRequest(boolean isRefresh) {
        int page = isRefresh ? 1 : mPage + 1;
        Map<String, String> request = new HashMap<>();
        request.put("page", String.valueOf(page));
        request.put("rows", String.valueOf(NUM_OF_PAGE));
        request.put("ScreenTime", mScreenTime);
        request.put("ScreenUserId", mScreenUserId);
        return request;
    }

    private void load(Flowable<MyHttpResponse<AttachesListBean>> call, final boolean isRefresh) {
        addSubscribe(call
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<AttachesListBean>handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<AttachesListBean>(mView, isRefresh ? 100 : 101, true) {
                    @Override
                    public void onNext(AttachesListBean bean) {
                        mPage = isRefresh ? 1 : mPage + 1;
                        List<AttachesListBean.ResultBean> list = bean.getResult() == null
                                ? new ArrayList<AttachesListBean.ResultBean>() : bean.getResult();
                        if (isRefresh) {
                            mView.showContent(list, list.size(), NUM_OF_PAGE);
                        } else {
                            mView.showMoreContent(list, list.size(), NUM_OF_PAGE);
                        }
                    }
                }));
    }
}
