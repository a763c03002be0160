/*
 * Asks DataManager for the home page tab list and shows the result. The request runs through
 * RxUtil's scheduler and result transformers and is tied to the fragment's lifecycle.
 */
package com.elterel.modules.presenter.parenthome;

import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.parenthome.MessageListContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.MessageListBean;
import com.elterel.modules.util.RxUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

import javax.inject.Inject;

/**
 * Loads the parent home's tab list from the home page service.
 */
public class MessageListPresenter extends RxPresenter<MessageListContract.View> implements MessageListContract.Presenter {

    /**
     * Set once by the injected constructor and used by getListData.
     */
    private DataManager mDataManager;

    @Inject
    public MessageListPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    /**
     * Each call starts a new request.
     */
    @Override
    public void getListData() {
        // The stream completes when the fragment's view is destroyed. The Disposable returned by
        // subscribeWith is not stored or passed to addSubscribe.
        mDataManager.getHomePageTabList()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getFragmentLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeWith(new CommonSubscriber<List<MessageListBean>>(mView) {
                    // Only onNext is overridden, so errors are handled by CommonSubscriber.
                    @Override
                    public void onNext(List<MessageListBean> tabs) {
                        mView.showContent(tabs);
                    }
                });
    }
}
