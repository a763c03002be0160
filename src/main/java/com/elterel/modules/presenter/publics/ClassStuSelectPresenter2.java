/*
 * Supplies a class/student selection view with class and student lists and with family or teacher
 * contact lists, all read through DataManager. The two list loaders check a DataManager cache
 * first and go to the network only on a miss; a non-empty result is split into the two lists shown
 * by showSelect and cached. The contact loaders fetch on every call and skip any cache. Every
 * callback calls mView, so attachView must come before any loader, and detachView both drops the
 * view and disposes every pending subscription held in the shared CompositeDisposable.
 */
package com.elterel.modules.presenter.publics;

import com.elterel.modules.base.contract.publics.ClassStuSelectView;
import com.elterel.modules.component.ApplicationEnum;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.ClassAndStuListBean;
import com.elterel.modules.model.bean.CourseTeacherListBean;
import com.elterel.modules.model.bean.FamContactBean;
import com.elterel.modules.model.http.exception.ApiException;
import com.elterel.modules.util.LogUtil;
import com.elterel.modules.util.NetWorkUtils;
import com.elterel.modules.util.RxUtil;
import com.elterel.modules.util.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 班级家长选择
 */
public class ClassStuSelectPresenter2 {

    /**
     * Source of both list caches and of every network request made here.
     */
    private DataManager mDataManager;

    @Inject
    public ClassStuSelectPresenter2(DataManager dataManager) {
        mDataManager = dataManager;
    }

    /**
     * Set by attachView and nulled by detachView; each success and error path dereferences it.
     */
    protected ClassStuSelectView mView;
    /**
     * Stays null until the first addSubscribe creates it, which is why unSubscribe checks for
     * null.
     */
    protected CompositeDisposable mCompositeDisposable;

    public void unSubscribe() {
        if (mCompositeDisposable != null) {
            // clear() disposes the held subscriptions but leaves the container usable, so later
            // addSubscribe calls still work after a detach and re-attach.
            mCompositeDisposable.clear();
        }
    }

    protected void addSubscribe(Disposable subscription) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(subscription);
    }

    public void attachView(ClassStuSelectView classStuSelectView) {
        this.mView = classStuSelectView;
    }

    /**
     * The view is dropped first, then in-flight requests are disposed.
     */
    public void detachView() {
        this.mView = null;
        this.unSubscribe();
    }
    

    /**
     * Cache-first loader using the second cache slot (getClassAndStuListCache2), which is separate
     * from the one getStuClassList uses.
     */
    public void getClassAndChildList() {
        ClassAndStuListBean classAndStuListBean = mDataManager.getClassAndStuListCache2();
        if (classAndStuListBean != null) {
            // On a cache hit the view gets the stored lists synchronously and no request is made.
            mView.showSelect(classAndStuListBean.getTea(),classAndStuListBean.getStu());
        } else {
            addSubscribe(mDataManager.fetchClassAndStuList2()
                    .compose(RxUtil.rxSchedulerHelper())
                    .compose(RxUtil.handleMyResult())
                    .subscribeWith(new ResourceSubscriber<List<ClassAndStuBean>>() {
                        @Override
                        public void onNext(List<ClassAndStuBean> list) {
                            System.out.println(list);
                            if (list.size() != 0) {
                                // The first element's user type decides where the whole list goes:
                                // for example, 3 items whose first has type "1" give tea = 3 items
                                // and stu = empty; any other type puts all 3 in stu.
                                String usertype = list.get(0).getUserType();
                                ClassAndStuListBean classAndStuListBean = new ClassAndStuListBean();
                                if (usertype.equals("1")) {
                                    classAndStuListBean.setTea(list);
                                    classAndStuListBean.setStu(new ArrayList<>());
                                } else {
                                    classAndStuListBean.setStu(list);
                                    classAndStuListBean.setTea(new ArrayList<>());
                                }
                                // Cached before display, so the next call takes the cache branch
                                // without a request.
                                mDataManager.putClassAndStuListCache2(classAndStuListBean);
                                mView.showSelect(classAndStuListBean.getTea(),classAndStuListBean.getStu());
                            } else {
                                // An empty result is shown as two empty lists and is not cached,
                                // so the next call fetches again.
                                mView.showSelect(new ArrayList<>(),new ArrayList<>());
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // showError(1) marks a missing network connection; both an
                            // ApiException (whose message is toasted) and any other failure
                            // (logged) give showError(2).
                            if (t instanceof ApiException) {
                                ToastUtil.show(t.getMessage());
                                mView.showError(2);
                            } else if (!NetWorkUtils.isConnectedByState(ApplicationEnum.instance.getApplication())) {
                                ToastUtil.show("网络未连接，请前往设置");
                                mView.showError(1);
                            } else {
                                ToastUtil.show("数据加载失败");
                                LogUtil.e(t.toString());
                                mView.showError(2);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    }));
        }
    }

    /**
     * Same cache-first flow as getClassAndChildList, but with the first cache slot, a different
     * request, and the result always placed in the tea list.
     */
    public void getStuClassList() {
        // 先从缓存中取
        ClassAndStuListBean classAndStuListBean = mDataManager.getClassAndStuListCache();
        if (classAndStuListBean != null) {
            mView.showSelect(classAndStuListBean.getTea(),classAndStuListBean.getStu());
        } else {
            addSubscribe(mDataManager.fetchStuClassList()
                    .compose(RxUtil.rxSchedulerHelper())
                    .compose(RxUtil.handleMyResult())
                    .subscribeWith(new ResourceSubscriber<List<ClassAndStuBean>>() {
                        @Override
                        public void onNext(List<ClassAndStuBean> list) {
                            System.out.println(list);
                            if (list.size() != 0) {
                                ClassAndStuListBean classAndStuListBean = new ClassAndStuListBean();
                                // Unlike getClassAndChildList, no user-type check: every item goes
                                // to tea and stu is always empty.
                                classAndStuListBean.setTea(list);
                                classAndStuListBean.setStu(new ArrayList<>());

                                mDataManager.putClassAndStuListCache(classAndStuListBean);
                                mView.showSelect(classAndStuListBean.getTea(),classAndStuListBean.getStu());
                            } else {
                                mView.showSelect(new ArrayList<>(),new ArrayList<>());
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            if (t instanceof ApiException) {
                                ToastUtil.show(t.getMessage());
                                mView.showError(2);
                            } else if (!NetWorkUtils.isConnectedByState(ApplicationEnum.instance.getApplication())) {
                                ToastUtil.show("网络未连接，请前往设置");
                                mView.showError(1);
                            } else {
                                ToastUtil.show("数据加载失败");
                                LogUtil.e(t.toString());
                                mView.showError(2);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    }));
        }
    }

    /**
     * Fetches on every call and passes the list straight to the view; nothing is cached.
     */
    public void getFamContact(String schserid, String classID) {
        addSubscribe(mDataManager.getFamContact(schserid, classID)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .subscribeWith(new ResourceSubscriber<List<FamContactBean>>() {
                    @Override
                    public void onNext(List<FamContactBean> list) {
                        mView.showFamContact(list);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Failures here are only toasted (and logged in the last case); the view
                        // gets no showError call, so it is not told the load failed.
                        if (t instanceof ApiException) {
                            ToastUtil.show(t.getMessage());
                        } else if (!NetWorkUtils.isConnectedByState(ApplicationEnum.instance.getApplication())) {
                            ToastUtil.show("网络未连接，请前往设置");
                        } else {
                            ToastUtil.show("数据加载失败");
                            LogUtil.e(t.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * A null bean returns at once without a request or any view callback.
     */
    public void getTeaContact(ClassAndStuBean classAndStuBean) {
        if(classAndStuBean==null){
            return;
        }
        String userID = classAndStuBean.getUserID();
        String schserid = classAndStuBean.getSchSerID();
        String classid = classAndStuBean.getClassID();
        // The sign from getUserTypeSign, not getUserType, is what gets sent as "types".
        String userType = classAndStuBean.getUserTypeSign();

        Map<String, String> maps = new HashMap<>();
        maps.put("schserid", schserid);
        maps.put("classid", classid);
        maps.put("userid", userID);
        // Only page index 0 with a page size of 100 is ever requested, so just that one page
        // reaches showTeaContact.
        maps.put("PageSize", "100");
        maps.put("PageIndex", "0");
        maps.put("types", userType);
        addSubscribe(mDataManager.getCourseTeacherList(maps)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .subscribeWith(new ResourceSubscriber<CourseTeacherListBean>() {
                    @Override
                    public void onNext(CourseTeacherListBean courseTeacherListBean) {
                        mView.showTeaContact(courseTeacherListBean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof ApiException) {
                            ToastUtil.show(t.getMessage());
                        } else if (!NetWorkUtils.isConnectedByState(ApplicationEnum.instance.getApplication())) {
                            ToastUtil.show("网络未连接，请前往设置");
                        } else {
                            ToastUtil.show("数据加载失败");
                            LogUtil.e(t.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


}
