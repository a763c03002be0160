/*
 * Drives the notice detail screen. getSchSysInfoDetail fetches the notice by id, shows its first
 * entry and, in the same callback, starts checkAuth with that entry's recipient field. checkAuth's
 * string result is delivered through the view's onGetGradeAndStuList. getGradeAndChildList uses
 * that same view callback for a teacher user id. It reads the id from DataManager's cached grade
 * and student list when present; otherwise it fetches the list, stores it in that cache, and then
 * reads it. Either path can therefore call onGetGradeAndStuList, in whichever order the responses
 * arrive.
 */
package com.elterel.modules.presenter.schsysinfo;

import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.schsysinfo.SchSysInfoDetailsContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.GradeAndStuListBean;
import com.elterel.modules.model.bean.SchSysInfoListBean;
import com.elterel.modules.util.RxUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

public class SchSysInfoDetailsPresenter extends RxPresenter<SchSysInfoDetailsContract.View> implements SchSysInfoDetailsContract.Presenter {

    private DataManager mDataManager;

    /**
     * 通过Inject让Dagger2自动生成实例。
     */
    @Inject
    public SchSysInfoDetailsPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void getGradeAndChildList() {
        // A non-null cache skips the request entirely; the cache is filled only in the onNext
        // below.
        GradeAndStuListBean gradeAndStuListBean = mDataManager.getGradeAndStuListCache();
        if (gradeAndStuListBean != null) {
            GradeAndStuListBean.TeaBean teaBean = gradeAndStuListBean.getTea();
            // A missing teacher section yields an empty string rather than null, so the view
            // always receives a string; a UserID of 12 becomes "12".
            String userId = teaBean != null ? String.valueOf(teaBean.getUserID()) : "";
            mView.onGetGradeAndStuList(userId);
        } else {
            mDataManager.getGradeAndStuList()
                    .compose(RxUtil.rxSchedulerHelper())
                    .compose(RxUtil.handleMyResult())
                    .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeWith(new CommonSubscriber<GradeAndStuListBean>(mView) {
                        @Override
                        public void onNext(GradeAndStuListBean result) {
                            // Cached before use, so the next call to this method takes the branch
                            // above.
                            mDataManager.putGradeAndStuListCache(result);
                            GradeAndStuListBean.TeaBean teaBean = result.getTea();
                            String userId = teaBean != null ? String.valueOf(teaBean.getUserID()) : "";
                            mView.onGetGradeAndStuList(userId);
                        }
                    });
        }
    }

    @Override
    public void getSchSysInfoDetail(int serid) {
        // The int id is sent as its decimal string, e.g. 57 becomes "57".
        mDataManager.getSchoolSysInformDetail(serid + "")
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<SchSysInfoListBean.ResultBean>>(mView) {
                    @Override
                    public void onNext(List<SchSysInfoListBean.ResultBean> list) {
                        // The authorization check is a separate request and uses the serid passed
                        // to this method, not an id read from the response.
                        checkAuth(list.get(0).getSendToUser(),serid);
                        mView.showDetail(list.get(0));
                    }
                });
    }

    @Override
    public void checkAuth(String sendToUser, int serId) {
        mDataManager.checkSysInfoDetailAuth(sendToUser, serId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        mView.onGetGradeAndStuList(s);
                    }
                });
    }
}
