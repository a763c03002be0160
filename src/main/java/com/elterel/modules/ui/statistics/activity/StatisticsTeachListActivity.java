/*
 * Lists the teachers of one class with their photo, name and subject, plus a total count. The
 * class is picked in a ClassStuSelectPopup2 opened from the title bar. Once the popup has data it
 * reports the number of classes, and each selection stores the class, renames the title and calls
 * loadData. loadData asks the presenter for that class's list, which comes back through
 * showContent; until a class is chosen no request is sent and the loading state stays. The popup
 * is detached from its presenter in onDestroy.
 */
package com.elterel.modules.ui.statistics.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elterel.modules.R;
import com.elterel.modules.base.StateActivity;
import com.elterel.modules.base.contract.statistics.StatisticsTeachListContract;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.CourseTeacherListBean;
import com.elterel.modules.presenter.statistics.StatisticsTeachListPresenter;
import com.elterel.modules.ui.statistics.adapter.StatisticsTeachListAdapter;
import com.elterel.modules.widget.ppw.ClassStuSelectPopup2;

import java.util.List;

/**
 * 班级教师统计：the teachers of the class picked in the title popup, with their subjects and number.
 */
public class StatisticsTeachListActivity extends StateActivity<StatisticsTeachListPresenter, StatisticsTeachListAdapter>
        implements StatisticsTeachListContract.View {

    private ClassStuSelectPopup2 mSelectPop;
    /**
     * Null until the popup first reports a selection; loadData reads its class ID.
     */
    private ClassAndStuBean mSelectBean;
    private TextView mCountText;

    public static void actionStart(Context context, String schId) {
        Intent intent = new Intent(context, StatisticsTeachListActivity.class);
        intent.putExtra("schserid", schId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.leu_activity_statistics_detail_list;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        // Looked up here because the dismiss listener and clickTitleCtv both use it.
        mIdTitlebar = (BGATitleBar) findViewById(R.id.id_titlebar);
        mCountText = (TextView) findViewById(R.id.id_txt_count);
        setTitleBar();
        setTitleText("班级教师");
        mIdSwipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        mIdSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        mMainAdapter = new StatisticsTeachListAdapter();
        mIdRvList.setLayoutManager(new LinearLayoutManager(this));
        mIdRvList.setAdapter(mMainAdapter);
        stateLoading();
        // The dismiss listener undoes the selected look that clickTitleCtv gives the title.
        mSelectPop = (ClassStuSelectPopup2) new ClassStuSelectPopup2(mActivity, "班级教师", "8")
                .setDimView(mIdRvList)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mIdTitlebar.getTitleCtv().setSelected(false);
                    }
                });
        mSelectPop.setmView(this);
        mSelectPop.setOnDataChangedListener(new ClassStuSelectPopup2.onDataChangedListener() {
            @Override
            public void onGetDataSuccess(List<ClassAndStuBean> classList, List<ClassAndStuBean> childList) {
                // Only the size of the class list reaches setTitleState.
                setTitleState(classList.size());
            }

            @Override
            public void onSelectChanged(ClassAndStuBean classAndStuBean, String title) {
                // The selection is stored before loadData runs, because loadData reads it.
                mSelectBean = classAndStuBean;
                setTitleText(title);
                loadData();
            }
        });
        // Runs only after both listeners are attached.
        mSelectPop.createPopup();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // A pull-to-refresh before any selection only runs super.loadData and sends no request.
        if (mSelectBean != null) {
            mPresenter.getListData(mSelectBean.getClassID());
        }
    }

    @Override
    protected void clickTitleCtv() {
        mSelectPop.showAtAnchorView(mIdTitlebar, 2, 0, 0, 0);
        mIdTitlebar.getTitleCtv().setSelected(true);
    }

    @Override
    public void showContent(CourseTeacherListBean bean) {
        mCountText.setVisibility(View.VISIBLE);
        mCountText.setText("共" + bean.getResultCount() + "位教师");
        // A null or empty result shows the empty state without calling setNewData, so the adapter
        // keeps the rows it had. The count line is shown in both cases and comes from
        // getResultCount, not from the list size.
        if (bean.getResult() == null || bean.getResult().isEmpty()) {
            stateEmpty();
        } else {
            mMainAdapter.setNewData(bean.getResult());
            stateMain();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSelectPop.detachPresenter();
    }
}
