/*
 * Fetches the teachers of one class, with their subjects, in a single request and passes the whole
 * bean to the view. The page is fixed at "0" and the size at NUM_OF_PAGE, so no paging state is
 * kept. The request runs through scheduler switching, result unwrapping and a binding that ends on
 * activity destroy.
 */
package com.elterel.modules.presenter.statistics;

import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.statistics.StatisticsTeachListContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.CourseTeacherListBean;
import com.elterel.modules.util.RxUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * 班级教师统计：all teachers of one class with their subjects, in one page.
 */
public class StatisticsTeachListPresenter extends RxPresenter<StatisticsTeachListContract.View>
        implements StatisticsTeachListContract.Presenter {

    /**
     * This is the requested size of the only page this presenter ever asks for; no second page is
     * ever requested.
     */
    private static final int NUM_OF_PAGE = 100;
    private DataManager mDataManager;

    @Inject
    public StatisticsTeachListPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    @Override
    public void getListData(String classId) {
        Map<String, String> params = new HashMap<>();
        // The key here is the lower-case "classid", unlike the "ClassID" key the detail list
        // sends.
        params.put("classid", classId);
        params.put("page", "0");
        params.put("size", NUM_OF_PAGE + "");
        mDataManager.getCourseTeacherList(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<CourseTeacherListBean>handleMyResult())
                .compose(this.<CourseTeacherListBean>getActivityLifecycleProvider().<CourseTeacherListBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<CourseTeacherListBean>(mView, true) {
                    @Override
                    public void onNext(CourseTeacherListBean bean) {
                        mView.showContent(bean);
                    }
                });
    }
}
