/*
 * Fetches statistics for one small task in one class and shows them: the two ids go into a string
 * map, the result passes through the shared scheduler, unwrapping and DESTROY-binding chain, and
 * the view's showContent receives it.
 */
package com.elterel.modules.presenter.smalltask;

import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.smalltask.SmallTaskStatisticsContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.SmallTaskStaBean;
import com.elterel.modules.util.RxUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class SmallTaskStatisticsPresenter extends RxPresenter<SmallTaskStatisticsContract.View>
        implements SmallTaskStatisticsContract.Presenter {

    /**
     * Set once by the injected constructor and used for the single statistics request.
     */
    private DataManager mDataManager;

    @Inject
    public SmallTaskStatisticsPresenter(DataManager mDataManager) {

        this.mDataManager = mDataManager;
    }


    /**
     * Sends the ids under "serid" and "classid"; String.valueOf on a null serId yields the text
     * "null" rather than leaving the value null. The Disposable is not stored, so only the DESTROY
     * binding ends the request.
     */
    public void getSmallTaskSta(String serId, String classId) {

        Map<String, String> jsonString = new HashMap<>();
        jsonString.put("serid", String.valueOf(serId));
        jsonString.put("classid", classId);

        mDataManager.getSmallTaskSta(jsonString)
                .compose(RxUtil.<SmallTaskStaBean>rxSchedulerHelper())
                .compose(RxUtil.<SmallTaskStaBean>handleMyResult())
                .compose(this.<SmallTaskStaBean>getActivityLifecycleProvider()
                .<SmallTaskStaBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<SmallTaskStaBean>(mView,true) {

                    @Override
                    public void onNext(SmallTaskStaBean obj) {

                        mView.showContent(obj);
                    }
                });
    }


}
