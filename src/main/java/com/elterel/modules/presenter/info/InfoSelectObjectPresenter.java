/*
 * Loads selectable recipients from the DataManager and reshapes the server beans into
 * SelectObjectBean items for the view. getSelectGroups fetches a tree of groups for the view's
 * main content, and getClassUsers fetches one class's users for a given list position. Both run
 * the request off the main thread, unwrap the result, stop at Activity DESTROY, and pass the reply
 * through transferData. Only the sub-items of each top-level item are built, with their parent
 * item set.
 */
package com.elterel.modules.presenter.info;

import android.annotation.SuppressLint;

import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.info.InfoSelectObjectContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.InfoSelectObjectBean;
import com.elterel.modules.ui.inform.bean.SelectObjectBean;
import com.elterel.modules.util.RxUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class InfoSelectObjectPresenter extends RxPresenter<InfoSelectObjectContract.View> implements InfoSelectObjectContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public InfoSelectObjectPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @SuppressLint("CheckResult")
    @Override
    public void getSelectGroups(String selectNum) {
        // The result list belongs to this one request; a new empty list is made on each call.
        final List<SelectObjectBean> resultBeans = new ArrayList<>();
        mDataManager.getSelectObjectTree(selectNum)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())

                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<InfoSelectObjectBean>>(mView) {

                    @Override
                    public void onNext(List<InfoSelectObjectBean> beans) {
                        // A null or empty reply returns without calling the view, so the view
                        // keeps what it showed before.
                        if (beans == null || beans.size() == 0) {
                            return;
                        }
                        transferData(beans, resultBeans);
                        mView.showContent(resultBeans);
                    }
                });

    }

    @SuppressLint("CheckResult")
    @Override
    public void getClassUsers(final int position, String classId, final String classNum) {
        // The position is kept only so the view knows which row the users belong to; classNum is
        // not used on this path.
        final List<SelectObjectBean> resultBeans = new ArrayList<>();
        mDataManager.getClassUsers(classId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())

                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<InfoSelectObjectBean>>(mView) {

                    @Override
                    public void onNext(List<InfoSelectObjectBean> beans) {
                        if (beans == null || beans.size() == 0) {
                            return;
                        }
                        transferData(beans, resultBeans);
                        mView.showUser(position, resultBeans);
                    }
                });
    }

    /**
     * Each top-level bean becomes an item with a selected count of 0 and a total count from
     * getNum. Its sub-items are its children if it has any, otherwise its users. For example, a
     * group with 2 children and 3 users gets 2 sub-items, and a group with no children and 3 users
     * gets the 3 users.
     */
    private void transferData(List<InfoSelectObjectBean> baseBeans, List<SelectObjectBean> resultBeans) {
        for (InfoSelectObjectBean parentBean : baseBeans) {
            SelectObjectBean bean = new SelectObjectBean(
                    parentBean.getId(), parentBean.getName(), parentBean.getSelected(), 0, 0);
            bean.setSelectedNum(0);
            bean.setTotalNum(parentBean.getNum());
            resultBeans.add(bean);
            List<InfoSelectObjectBean> child = parentBean.getChild();
            List<SelectObjectBean> results = new ArrayList<>();
            bean.setSubItems(results);
            if (child != null && child.size() != 0) {
                transferChild(bean, child, results);
            } else {
                List<InfoSelectObjectBean> users = parentBean.getUser();
                List<SelectObjectBean> userResults = new ArrayList<>();
                // With no children the sub-items become the user list, which stays empty if there
                // are no users.
                bean.setSubItems(userResults);
                if (users != null && users.size() != 0) {
                    transferUser(bean, users, userResults);
                }
            }
        }
    }

    /**
     * Converts exactly one level: the children's own child and user lists are not read, and each
     * converted item points back to its parent item.
     */
    private void transferChild(SelectObjectBean parentBean, List<InfoSelectObjectBean> baseBeans, List<SelectObjectBean> results) {
        for (InfoSelectObjectBean baseBean : baseBeans) {
            SelectObjectBean resultBean = new SelectObjectBean(baseBean.getId(), baseBean.getName(), baseBean.getSelected(), 0, 0);
            resultBean.setSelectedNum(0);
            resultBean.setTotalNum(baseBean.getNum());
            resultBean.setParentItem(parentBean);
            results.add(resultBean);
        }
    }

    /**
     * Same mapping as transferChild, applied to a group's users so that each user item links back
     * to its group.
     */
    private void transferUser(SelectObjectBean parentBean, List<InfoSelectObjectBean> baseBeans, List<SelectObjectBean> results) {
        for (InfoSelectObjectBean baseBean : baseBeans) {
            SelectObjectBean resultBean = new SelectObjectBean(baseBean.getId(), baseBean.getName(), baseBean.getSelected(), 0, 0);
            resultBean.setSelectedNum(0);
            resultBean.setTotalNum(baseBean.getNum());
            resultBean.setParentItem(parentBean);
            results.add(resultBean);
        }
    }
}
