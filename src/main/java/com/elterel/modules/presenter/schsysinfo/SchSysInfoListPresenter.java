/*
 * Drives the paged notice list for school notices or system notices. getGradeAndStuList supplies
 * the picker, either from a second DataManager cache or from a request whose flat response is
 * reshaped into a teacher or family section. getListData pages by timestamp: a refresh clears
 * mListTime, and each non-empty page stores its last item's creation time for the next load-more.
 * getListData also records mUserId, which addSchSysInformRead sends later. The type value "1"
 * picks the school-notice endpoints in every request.
 */
package com.elterel.modules.presenter.schsysinfo;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.schsysinfo.SchSysInfoListContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.GradeAndStuListBean;
import com.elterel.modules.model.bean.GradeAndStuListBean2;
import com.elterel.modules.model.bean.SchSysInfoListBean;
import com.elterel.modules.util.RxUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SchSysInfoListPresenter extends RxPresenter<SchSysInfoListContract.View> implements SchSysInfoListContract.Presenter {

    private DataManager mDataManager;
    /**
     * An empty string is sent on refresh; after each non-empty page it holds that page's last
     * createtime.
     */
    private String mListTime = "";//下次拉取的时间
    /**
     * Sent as PageSize and passed to the view together with each page's actual size.
     */
    private static final int NUM_OF_PAGE = 10;
    /**
     * Written only by getListData and read by addSchSysInformRead; it stays null until getListData
     * runs with a non-zero userType.
     */
    private String mUserId;

    /**
     * 通过Inject让Dagger2自动生成实例。
     */
    @Inject
    public SchSysInfoListPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @SuppressLint("CheckResult")
    @Override
    public void getGradeAndStuList() {
        // Uses the second cache, separate from the one SchSysInfoDetailsPresenter reads; a hit
        // shows the picker without a request.
        GradeAndStuListBean gradeAndStuListBean = mDataManager.getGradeAndStuListCache2();
        if (gradeAndStuListBean != null) {
            mView.showSelect(gradeAndStuListBean.getTea(), gradeAndStuListBean.getFam());
        } else {
            mDataManager.getGradeAndStuList2()
                    .compose(RxUtil.rxSchedulerHelper())
                    .compose(RxUtil.handleMyResult())
                    .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeWith(new CommonSubscriber<GradeAndStuListBean2>(mView, true) {
                        @Override
                        public void onNext(GradeAndStuListBean2 gradeAndStuListBean2) {
                            // The response is converted into GradeAndStuListBean so the cache and
                            // showSelect take a single type; only one of tea or fam is set on the
                            // new bean.
                            GradeAndStuListBean gradeAndStuListBean = new GradeAndStuListBean();
                            String userType = gradeAndStuListBean2.getUserType();
                            List<GradeAndStuListBean2.GradeBean> gradeList = gradeAndStuListBean2.getGrade();
                            // userType "3" becomes a single FamBean that holds only the first
                            // grade, left empty when there is none. Any other value, null
                            // included, becomes a TeaBean.
                            if (userType != null && userType.equals("3")) {
                                GradeAndStuListBean.FamBean fam = new GradeAndStuListBean.FamBean();
                                fam.setSchSerID(gradeAndStuListBean2.getSchSerID());
                                fam.setUserID(gradeAndStuListBean2.getUserID());
                                fam.setUserType(gradeAndStuListBean2.getUserType());
                                fam.setUserName(gradeAndStuListBean2.getUserName());
                                GradeAndStuListBean.FamBean.GradeBeanX gradeBeanX = new GradeAndStuListBean.FamBean.GradeBeanX();
                                if (gradeList != null && !gradeList.isEmpty()) {
                                    gradeBeanX.setID(gradeList.get(0).getID());
                                    gradeBeanX.setName(gradeList.get(0).getName());
                                }
                                fam.setGrade(gradeBeanX);
                                List<GradeAndStuListBean.FamBean> famList = new ArrayList<>();
                                famList.add(fam);
                                gradeAndStuListBean.setFam(famList);
                            } else {
                                GradeAndStuListBean.TeaBean tea = new GradeAndStuListBean.TeaBean();
                                tea.setSchSerID(gradeAndStuListBean2.getSchSerID());
                                tea.setUserID(gradeAndStuListBean2.getUserID());
                                tea.setUserType(gradeAndStuListBean2.getUserType());
                                // A null grade list leaves the teacher with an empty list rather
                                // than null; otherwise each grade keeps its ID and name in
                                // response order.
                                List<GradeAndStuListBean.TeaBean.GradeBean> gradeBeanList = new ArrayList<>();
                                tea.setGrade(gradeBeanList);
                                if (gradeList != null) {
                                    for (GradeAndStuListBean2.GradeBean gradeBean2 : gradeList) {
                                        GradeAndStuListBean.TeaBean.GradeBean gradeBean = new GradeAndStuListBean.TeaBean.GradeBean();
                                        gradeBean.setID(gradeBean2.getID());
                                        gradeBean.setName(gradeBean2.getName());
                                        gradeBeanList.add(gradeBean);
                                    }
                                }
                                gradeAndStuListBean.setTea(tea);
                            }
                            // Cached before display, so the next call shows this result without a
                            // request.
                            mDataManager.putGradeAndStuListCache2(gradeAndStuListBean);
                            mView.showSelect(gradeAndStuListBean.getTea(), gradeAndStuListBean.getFam());
                        }
                    });
        }
    }

    @Override
    public void getListData(int userType, String userId, String schSerId, String gradeId, String keyword, String type, final boolean isRefresh) {
        // For userType 0 the view is told the list is empty, no request is made, and mUserId and
        // mListTime keep their old values.
        if (userType == 0) {
            mView.stateEmpty();
        } else {
            mUserId = userId;
            int tag;
            // A refresh clears the cursor and tags the subscriber 100; a load-more keeps the
            // cursor and uses 101. The tag is handed to CommonSubscriber along with the view.
            if (isRefresh) {
                mListTime = "";
                tag = 100;
            } else {
                tag = 101;
            }
            Map<String, String> params = new HashMap<>();
            params.put("schserid", schSerId);
            params.put("gradeid", gradeId);
            params.put("userid", mUserId);
            params.put("PageSize", String.valueOf(NUM_OF_PAGE));
            // The first refresh sends time ""; if that page's last item has createtime T, the next
            // load-more sends T.
            params.put("time", mListTime);
            params.put("KeyWord", keyword);
            String url;
            // null or any value other than "1" selects the system-notice endpoint.
            if (type != null && type.equals("1")) {
                url = "SchNotice/api/HSch_SchNotice/HomeSch_SchNotice/TimeLists";
            } else {
                url = "SysNotice/api/HSch_SysNotice/HomeSch_SysNotice/TimeLists";
            }
            mDataManager.getSchoolSysInformList(url, params)
                    .compose(RxUtil.rxSchedulerHelper())
                    .compose(RxUtil.handleMyResult())
                    .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeWith(new CommonSubscriber<SchSysInfoListBean>(mView, tag, true) {
                        @Override
                        public void onNext(SchSysInfoListBean result) {
                            List<SchSysInfoListBean.ResultBean> resultBeanList = result.getResult();
                            // A null result list counts as size 0 and leaves mListTime unchanged,
                            // so the next load-more sends the same cursor again.
                            int size = resultBeanList == null ? 0 : resultBeanList.size();
                            if (size > 0) {
                                // The cursor is always the last item of this page, whatever order
                                // the items arrive in.
                                mListTime = resultBeanList.get(resultBeanList.size() - 1).getCreatetime();
                            }
                            // isRefresh is the captured argument, so each response goes to the
                            // view method that matches its own request.
                            if (isRefresh) {
                                mView.showContent(resultBeanList, size, NUM_OF_PAGE);
                            } else {
                                mView.showMoreContent(resultBeanList, size, NUM_OF_PAGE);
                            }
                        }
                    });
        }
    }

    @Override
    public void deleteGradeInform(String serId, final int position) {
        // position is captured from the call, not looked up from serId, so it names the row the
        // view had when the delete was requested.
        mDataManager.deleteSchoolSysInform(serId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String serId) {
                        mView.onDelete(position);
                    }
                });
    }

    @Override
    public void addSchSysInformRead(String serId, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("serid", serId);
        // Sends whatever getListData last stored, which is null before any such call.
        params.put("userid", mUserId);
        String url;
        // Written with the constant first, so a null type selects the system-notice endpoint.
        if ("1".equals(type)) {
            url = "SchNotice/api/HSch_SchNotice/HomeSch_SchNotice/AddRead";
        } else {
            url = "SysNotice/api/HSch_SysNotice/HomeSch_SysNotice/AddRead";
        }
        mDataManager.addSchoolSysRead(url, params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<SchSysInfoListBean.ResultBean>>(mView) {
                    @Override
                    public void onNext(List<SchSysInfoListBean.ResultBean> list) {

                    }
                });
    }

    @Override
    public void getReplyAnthority(String userId, String type) {
        String url;
        if (type != null && type.equals("1")) {
            // The user id goes into the URL's query string, not into a parameter map.
            url = "SchNotice/api/HSch_SchNotice/HomeSch_SchNotice/GetAddAnthority?userid=" + userId;
        } else {
            url = "SysNotice/api/HSch_SysNotice/HomeSch_SysNotice/GetAddAnthority?userid=" + userId;
        }
        mDataManager.getSchoolSysAddAnthority(url)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String str) {
                        // Only the exact reply "1" enables publishing; null or any other reply
                        // disables it, because TextUtils.equals accepts null.
                        mView.showPublish(TextUtils.equals("1", str));
                    }
                });

    }
}
