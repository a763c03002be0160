/*
 * Shows the activity list for a class or student chosen in a popup, with pull-to-refresh and
 * load-more paging that both call ActivityTaskListPresenter.getListData. initEventAndData finds
 * the views, then sets up the title bar, the list and the popup. The popup loads the class lists,
 * and on each selection the screen stores mSelectBean, retitles the page and reloads the first
 * page. showContent replaces the rows and showMoreContent appends them, each ending paging when a
 * page comes back short. The add button opens the publish screen with request code 200, an OK
 * result refreshes the list, and onDestroy detaches the popup's presenter.
 */
package com.elterel.modules.ui.activitytask.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elterel.modules.R;
import com.elterel.modules.base.StateActivity;
import com.elterel.modules.base.contract.activitytask.ActivityTaskListContract;
import com.elterel.modules.model.bean.ActivityTaskListBean;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.presenter.activitytask.ActivityTaskListPresenter;
import com.elterel.modules.ui.activitytask.adapter.ActivityTaskListAdapter;
import com.elterel.modules.widget.ppw.ClassStuSelectPopup2;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 班级活动列表
 */
public class ActivityTaskListActivity extends StateActivity<ActivityTaskListPresenter, ActivityTaskListAdapter> implements ActivityTaskListContract.View, View.OnClickListener {
    private ClassStuSelectPopup2 mSelectPop;
    /**
     * Holds the current class or student selection, which is sent with every list request; it
     * stays null until the popup reports a choice.
     */
    private ClassAndStuBean mSelectBean;
    private RelativeLayout mIdLLayoutContent;
    private ImageView mIdImageAdd;

    public static void actionStartActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityTaskListActivity.class));
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.leu_activity_activity_task_list;
    }

    @Override
    protected void initEventAndData() {
        // The views must be found before setTitleBar, initRvList and initPopWin run, because the
        // popup and its callbacks use the add button, the title and the content layout it dims.
        super.initEventAndData();
        mIdTitlebar = (BGATitleBar) findViewById(R.id.id_titlebar);
        mIdLLayoutContent = (RelativeLayout) findViewById(R.id.id_lLayout_content);
        mIdImageAdd = (ImageView) findViewById(R.id.id_img_add);
        mIdImageAdd.setOnClickListener(this);
        setTitleBar();
        initRvList();
        initPopWin();
    }

    @Override
    protected void clickTitleCtv() {
        super.clickTitleCtv();
        // Selecting the title text marks the popup as open, and the dismiss listener set in
        // initPopWin clears it again.
        mSelectPop.showAtAnchorView(mIdTitlebar, 2, 0, 0, 0);
        mIdTitlebar.getTitleCtv().setSelected(true);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // A reload always starts from the first page (isRefresh true) for the current selection.
        mPresenter.getListData(mSelectBean, true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_img_add) {
            Intent intent = new Intent(mActivity, ActivityTaskPublishActivity.class);
            intent.putExtra("activity_task_module_type", "1");
            intent.putExtra("media_type", 1);
            // Request code 200 is the one onActivityResult checks before refreshing.
            mActivity.startActivityForResult(intent, 200);
        }
    }

    private void initRvList() {
        mIdSwipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        mIdSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mMainAdapter = new ActivityTaskListAdapter();
        // The load-more callback fires once the list is scrolled to within 3 rows of its end, not
        // only at the last row.
        mMainAdapter.setPreLoadNumber(3);
        mMainAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // false marks a load-more, as opposed to the true that refresh and loadData pass.
                mPresenter.getListData(mSelectBean, false);
            }
        }, mIdRvList);
        mIdRvList.setLayoutManager(new LinearLayoutManager(this));
        mIdRvList.setItemAnimator(null);
        mIdRvList.setAdapter(mMainAdapter);
    }

    private void initPopWin() {
        // This guard keeps a single popup even if initPopWin runs again.
        if (mSelectPop == null) {
            mSelectPop = (ClassStuSelectPopup2) new ClassStuSelectPopup2(mActivity, true, 1).setDimView(mIdLLayoutContent).setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mIdTitlebar.getTitleCtv().setSelected(false);
                }
            });
            mSelectPop.setmView(this);
            mSelectPop.setOnDataChangedListener(new ClassStuSelectPopup2.onDataChangedListener() {
                @Override
                public void onSelectChanged(ClassAndStuBean bean, String name) {
                    setTitleText(name);
                    // The selection is stored before loadData is called, so the reload asks for
                    // the newly chosen class.
                    mSelectBean = bean;
                    loadData();
                }

                @Override
                public void onGetDataSuccess(List<ClassAndStuBean> tClassList, List<ClassAndStuBean> seClassList) {
                    // Only a teacher of some class may publish.
                    if (tClassList.size() > 0) {
                        mIdImageAdd.setVisibility(View.VISIBLE);
                    }
                    // Receives the total count of both class lists; for example, 2 taught classes
                    // and 1 other class give 3.
                    setTitleState(tClassList.size() + seClassList.size());
                }

                @Override
                public void onGetDataError(int errorCode) {
                }
            });
            mSelectPop.createPopup();
        }
    }

    private void refresh() {
        mIdSwipeRefresh.setRefreshing(true);
        // Load-more is switched off first, so a load-more cannot start while the first page is
        // being reloaded.
        mMainAdapter.setEnableLoadMore(false);
        mPresenter.getListData(mSelectBean, true);
    }

    @Override
    public void showContent(ActivityTaskListBean bean, int pageSize) {
        List<ActivityTaskListBean.ResultBean> result = bean.getResult();
        // An empty first page shows the empty state instead of the list.
        if (result.size() == 0) {
            stateEmpty();
        } else {
            mMainAdapter.setNewData(result);
            // A short first page ends paging at once, and loadMoreEnd(true) also hides the end
            // footer. Example: with pageSize 10, 7 rows end paging, while 10 rows leave load-more
            // open.
            if (result.size() < pageSize) {
                mMainAdapter.loadMoreEnd(true);
            }
            stateMain();
        }
    }

    @Override
    public void showMoreContent(ActivityTaskListBean bean, int pageSize) {
        List<ActivityTaskListBean.ResultBean> news = bean.getResult();
        if (news.size() > 0) {
            mMainAdapter.addData(news);
        }
        // Here the end footer stays visible (false). Example: 4 rows out of 10, or none, end
        // paging, while 10 out of 10 call loadMoreComplete so the next page can be asked for.
        if (news.size() < pageSize) {
            mMainAdapter.loadMoreEnd(false);
        } else {
            mMainAdapter.loadMoreComplete();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK return from the publish screen reloads the list; a cancelled publish leaves
        // it as it is.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mSelectPop is created in initPopWin during initEventAndData, which has to have run
        // before this call.
        mSelectPop.detachPresenter();
    }
}
