package com.elterel.modules.presenter.courseteacher;

import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.courseteacher.CourseTeacherListContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.CourseTeacherListBean;
import com.elterel.modules.util.RxUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Teachers of the class (or of the child's class) picked on the screen, page by page.
 */
public class CourseTeacherListPresenter extends RxPresenter<CourseTeacherListContract.View>
        implements CourseTeacherListContract.Presenter {

    private static final int NUM_OF_PAGE = 20;

    private DataManager mDataManager;

    /**
     * Zero-based index of the last page shown: 0 after a refresh, advanced when a further page
     * arrives.
     */
    private int currentPage = 0;

    @Inject
    public CourseTeacherListPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void getListData(ClassAndStuBean selectBean, final boolean isRefresh) {
        // Nothing picked yet: no class to ask for.
        if (selectBean == null) {
            mView.stateEmpty();
            return;
        }
        // loading state passed to the subscriber: 100 = refresh, 101 = load more
        int loadingType = isRefresh ? 100 : 101;
        final int page = isRefresh ? 0 : currentPage + 1;
        Map<String, String> params = new HashMap<>();
        params.put("classid", selectBean.getClassID());
        params.put("page", page + "");
        params.put("size", NUM_OF_PAGE + "");
        mDataManager.getCourseTeacherList(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<CourseTeacherListBean>handleMyResult())
                .compose(this.<CourseTeacherListBean>getActivityLifecycleProvider().<CourseTeacherListBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<CourseTeacherListBean>(mView, loadingType, true) {
                    @Override
                    public void onNext(CourseTeacherListBean bean) {
                        currentPage = page;
                        if (isRefresh) {
                            mView.showContent(bean, NUM_OF_PAGE);
                        } else {
                            mView.showMoreContent(bean, NUM_OF_PAGE);
                        }
                    }
                });
    }
}
