package com.elterel.modules.presenter.smalltask;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.smalltask.SmallTaskListContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.ActivityTaskListBean;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.SmallTaskListBean;
import com.elterel.modules.util.RxUtil;
import com.elterel.modules.util.UserUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SmallTaskListPresenter extends RxPresenter<SmallTaskListContract.View>
                                     implements SmallTaskListContract.Presenter {

    /**
     * Paging cursor holding the creation time of the last loaded item. A refresh resets it to
     * empty before sending.
     */
    private String mListTime = "";
    private static final int NUM_OF_PAGE = 10;

    private DataManager mDataManager;
    private String mUserId;//当前操作者ID

    @Inject
    public SmallTaskListPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    private List<ClassAndStuBean> mClassAndStuBeanList = new ArrayList<>();//班级及孩子信息

    /**
     * Appends the parent entries, then the school entries. Nothing clears the list, so calling
     * this twice keeps duplicates.
     */
    public void setClassAndStuBeanList(List<ClassAndStuBean> parentClassAndStuBeanList, List<ClassAndStuBean> schoolClassAndStuBeanList) {
        mClassAndStuBeanList.addAll(parentClassAndStuBeanList);
        mClassAndStuBeanList.addAll(schoolClassAndStuBeanList);
    }

    public List<ClassAndStuBean> getClassAndStuBeanList() {
        return mClassAndStuBeanList == null ? new ArrayList<ClassAndStuBean>() : mClassAndStuBeanList;
    }


    /**
     * 获取小任务列表数据，区分刷新和载入更多
     *
     * @param isRefresh
     */
    @Override
    public void getListData(ClassAndStuBean stuBean, String keyWord, String status, String screenTime, String screenUserId, boolean isRefresh) {
        // With no class or child selected, the view shows the empty state and no request is sent.
        // mUserId and the cursor stay unchanged.
        if (stuBean == null) {
            mView.stateEmpty();
            return;
        }
        int requestCode;
        // A refresh clears the cursor so paging starts over. Load-more reuses the time saved from
        // the previous response.
        if (isRefresh) {
            mListTime = "";
            requestCode = 100;//刷新
        } else {
            requestCode = 101;//载入更多
        }
        // mUserId follows the child of the latest list request. The read, unread and ownership
        // calls below rely on it.
        mUserId = stuBean.getUserID();
        Map<String, String> params = new HashMap<>();
        params.put("classid", stuBean.getClassID());
        params.put("size", String.valueOf(NUM_OF_PAGE));
        params.put("time", mListTime);
        params.put("KeyWord", keyWord);
        params.put("status", status);
        params.put("ScreenTime", screenTime);
        params.put("ScreenUserId", screenUserId);
        mDataManager.getSmallTaskList(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<SmallTaskListBean>(mView, requestCode, true) {
                    @Override
                    public void onNext(SmallTaskListBean smallTaskListBean) {
                        List<SmallTaskListBean.ResultBean> resultList = smallTaskListBean.getResult();
                        int resultNum = resultList == null ? 0 : resultList.size();
                        // Only a non-empty page moves the cursor. After an empty page, the next
                        // load-more sends the same time again.
                        if (resultNum > 0) {//保存最后一条数据的创建时间，用于载入更多
                            mListTime = resultList.get(resultNum - 1).getCreateTime();
                        }
                        // isRefresh comes from this call, so a late response is shown as the kind
                        // of page that requested it.
                        if (isRefresh) {
                            mView.showContent(smallTaskListBean, NUM_OF_PAGE);
                        } else {
                            mView.showMoreContent(smallTaskListBean,NUM_OF_PAGE);
                        }
                    }
                });
    }

    /**
     * 删除小任务条目
     * @param serId
     * @param userId
     * @param classId
     * @param schSerId
     * @param position
     */
    public void deleteClassActivity(String serId, String userId, String classId, String schSerId, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("serid", serId);
        params.put("userid", userId);
        params.put("ClassID", classId);
        params.put("SchSerID", schSerId);
        // The endpoint path is passed as a literal, so it must match the server route exactly.
        mDataManager.deleteClassActivity("SmallTask/api/HSch_SmallTask/HomeSch_TaskActivity/Delete", params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        mView.onDelete(position);
                    }
                });
    }

    /**
     * 标记条目为已读
     * @param serId
     * @param schSerId
     * @param classId
     * @param position
     */
    public void addClassActivityRead(String serId, String schSerId, String classId, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("serid", serId);
        // Uses the user id set by the last getListData call, not an id supplied by the caller.
        params.put("userid", mUserId);
        params.put("schserid", schSerId);
        params.put("classid", classId);
        mDataManager.addClassActivityRead("SmallTask/api/HSch_SmallTask/HomeSch_TaskActivity/AddRead", params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<ActivityTaskListBean.ResultBean>>(mView) {
                    @Override
                    public void onNext(List<ActivityTaskListBean.ResultBean> resultBeanList) {
                        mView.onRead(position);
                    }
                });
    }

    /**
     * 获取当前操作用户ID
     * @return
     */
    public String getmUserId() {
        return mUserId==null? "" : mUserId;
    }

    /**
     * 获取未读数量
     * @param stuBean
     * @param reqType 动态or任务
     */
    @SuppressLint("CheckResult")
    public void getUnreadNum(ClassAndStuBean stuBean,String reqType) {
        if (stuBean == null) {
            return;
        }
        String classId = stuBean.getClassID();
        String userTypeSign = stuBean.getUserTypeSign();
        Map<String,String> params = new HashMap<>();
        // Before any list has loaded, this falls back to the logged-in base user's id.
        params.put("userid",TextUtils.isEmpty(mUserId) ? String.valueOf(UserUtil.getUserBaseInfo().getId()) : mUserId);
        params.put("classid",classId);
        params.put("types",userTypeSign);
        Flowable flowable = null;
        // Only "1" and "2" send a request. Any other reqType leaves flowable null and does
        // nothing.
        if (TextUtils.equals(reqType,"1")) {//动态
            flowable = mDataManager.getUnreadActivityNum(params);
        } else if (TextUtils.equals(reqType,"2")){//任务
            flowable = mDataManager.getUnreadTaskNum(params);
        }
        if (flowable != null) {
            flowable.compose(RxUtil.rxSchedulerHelper())
                    .compose(RxUtil.handleMyResult())
                    .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeWith(new CommonSubscriber<Integer>(mView) {
                        @Override
                        public void onNext(Integer unreadNumb) {
                            mView.onGetUnreadNumb(unreadNumb);
                        }
                    });
        }
    }

    /**
     * 清除任务未读消息
     */
    @SuppressLint("CheckResult")
    public void clearUnread() {
        // Uses the base user's id rather than mUserId.
        mDataManager.clearUnreadTask(String.valueOf(UserUtil.getUserBaseInfo().getId()))
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        mView.onClearUnread();
                    }
                });
    }

    /**
     * 清除任务评论的未读状态
     * @param mesId
     * @param classId
     * @param position
     */
    @SuppressLint("CheckResult")
    public void clearReadComment(String mesId,String classId,int position) {
        Map<String, String> params = new HashMap<>();
        // Uses the current role's id, unlike the other calls, which use mUserId or the base user
        // id.
        params.put("userid", String.valueOf(UserUtil.getCurRole().getId()));
        params.put("ClassID", classId);
        params.put("MesID", mesId);
        mDataManager.clearReadCommentTask(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        mView.onClearCommentUnread(position);
                    }
                });
    }

    /**
     * 判断是否为自己的任务
     * @param itemPublishUserId 任务发布用户
     */
    public boolean isMyUserid(String itemPublishUserId) {
        // With no current user, an id matching any held class or child entry counts as the user's
        // own. In this branch itemPublishUserId must be non-null, because equals is called on it.
        if (TextUtils.isEmpty(mUserId)) {
            for (ClassAndStuBean classAndStuBean : mClassAndStuBeanList) {
                String userId = classAndStuBean.getUserID();
                if (itemPublishUserId.equals(userId)) {
                    return true;
                }
            }
            return false;
        } else {
            // TextUtils.equals handles nulls on both sides.
            return TextUtils.equals(itemPublishUserId,mUserId);
        }
    }
}
