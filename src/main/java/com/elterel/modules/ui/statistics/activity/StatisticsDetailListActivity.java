/*
 * Lists the statistics records of one table for a school and shows their count. The school id,
 * table and title come from the intent. The class popup reports each choice, which sets the class,
 * renames the title and reloads. A date returned from SelectDateActivity also sets the date and
 * reloads. Every load sends the school, the class id or an empty one, the table and the date, and
 * showContent fills in the count and the rows.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elterel.modules.R;
import com.elterel.modules.base.StateActivity;
import com.elterel.modules.base.contract.statistics.StatisticsDetailListContract;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.StatisticsDetailListBean;
import com.elterel.modules.presenter.statistics.StatisticsDetailListPresenter;
import com.elterel.modules.ui.publics.activity.SelectDateActivity;
import com.elterel.modules.ui.publics.activity.VideoPlayActivity;
import com.elterel.modules.ui.statistics.adapter.StatisticsDetailListAdapter;
import com.elterel.modules.widget.ppw.ClassStuSelectPopup2;

import java.util.List;

/**
 * 统计明细：the records of one part (table) for the whole school (【全部】) or for the class picked
 * in the title popup, on the day picked with the title's right button or on any day. A row of an
 * activity ("7") or task ("8") opens its entries; any other row the records of its author.
 */
public class StatisticsDetailListActivity extends StateActivity<StatisticsDetailListPresenter, StatisticsDetailListAdapter>
        implements StatisticsDetailListContract.View {

    /**
     * Sent unchanged with every list request.
     */
    private String mSchId;
    /**
     * Sent with each request, and checked against "7" and "8" when a row is tapped.
     */
    private String mTableName;
    /**
     * Base title. A choice is shown as title(choice), always built from this base, so one choice
     * does not pile onto the last.
     */
    private String mTitle;
    /** "yyyy-MM-dd", or empty for any day. */
    private String mDate = "";
    /**
     * Null until the popup reports a choice. While null, requests carry an empty class id.
     */
    private ClassAndStuBean mSelectBean;
    private ClassStuSelectPopup2 mSelectPop;
    /**
     * Shown once a list arrives, with its row count.
     */
    private TextView mCountText;

    public static void actionStart(Context context, String schId, String tableName, String title) {
        Intent intent = new Intent(context, StatisticsDetailListActivity.class);
        intent.putExtra("schserid", schId);
        intent.putExtra("statistics_table", tableName);
        intent.putExtra("statistics_title", title);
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
        Intent intent = getIntent();
        mSchId = intent.getStringExtra("schserid");
        mTableName = intent.getStringExtra("statistics_table");
        mTitle = intent.getStringExtra("statistics_title");
        mIdTitlebar = (BGATitleBar) findViewById(R.id.id_titlebar);
        mCountText = (TextView) findViewById(R.id.id_txt_count);
        setTitleBar();
        setTitleText(mTitle);
        mIdTitlebar.setRightText("日期");
        initRvList();
        stateLoading();
        initPopWin();
    }

    private void initRvList() {
        mIdSwipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        mIdSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // There is no paging here, so a refresh reloads the whole list with the current
                // class and date.
                loadData();
            }
        });
        mMainAdapter = new StatisticsDetailListAdapter();
        mMainAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StatisticsDetailListBean bean = mMainAdapter.getItem(position);
                // Activities ("7") open the entry screen with module type 1 and tasks ("8") with
                // 2. Any other table opens the author's records, passing the table and title
                // along.
                if ("7".equals(mTableName) || "8".equals(mTableName)) {
                    Intent intent = new Intent(mActivity, StatisticsActivityTaskActivity.class);
                    intent.putExtra("classactivity_curinformbean", bean);
                    intent.putExtra("activity_task_module_type", "7".equals(mTableName) ? 1 : 2);
                    startActivity(intent);
                } else {
                    StatisticsUserDetailListActivity.actionStart(mActivity, mTableName, mTitle, bean);
                }
            }
        });
        mMainAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the video image among a row's children reacts; it plays the row's image
                // URL.
                if (view.getId() == R.id.id_img_video) {
                    VideoPlayActivity.actionStart(mActivity, mMainAdapter.getItem(position).getImgUrl());
                }
            }
        });
        mIdRvList.setLayoutManager(new LinearLayoutManager(this));
        mIdRvList.setItemAnimator(null);
        mIdRvList.setAdapter(mMainAdapter);
    }

    private void initPopWin() {
        // The popup is built before any load. Its dismiss listener clears the title's selected
        // look that clickTitleCtv sets.
        mSelectPop = (ClassStuSelectPopup2) new ClassStuSelectPopup2(mActivity, mTitle, "6")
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
                // Once the popup has its data, the number of classes goes to setTitleState.
                setTitleState(classList.size());
            }

            @Override
            public void onSelectChanged(ClassAndStuBean classAndStuBean, String title) {
                // Each choice replaces the class, renames the title from the base and reloads at
                // once.
                mSelectBean = classAndStuBean;
                setTitleText(mTitle + "(" + title + ")");
                loadData();
            }
        });
        mSelectPop.createPopup();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // A null choice sends an empty class id. mDate is empty until a date is picked.
        mPresenter.getListData(mSchId, mSelectBean == null ? "" : mSelectBean.getClassID(), mTableName, mDate);
    }

    @Override
    protected void clickTitleCtv() {
        mSelectPop.showAtAnchorView(mIdTitlebar, 2, 0, 0, 0);
        // Marks the title selected while the popup is open; onDismiss clears it again.
        mIdTitlebar.getTitleCtv().setSelected(true);
    }

    @Override
    protected void clickRightCtv() {
        // 104 is the request code that onActivityResult checks for the date result.
        startActivityForResult(new Intent(mActivity, SelectDateActivity.class), 104);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request changes nothing. A picked date replaces mDate,
        // shows on the right button, and reloads from the loading state.
        if (requestCode == 104 && resultCode == RESULT_OK) {
            mDate = data.getStringExtra("date");
            mIdTitlebar.setRightText(mDate);
            stateLoading();
            loadData();
        }
    }

    @Override
    public void showContent(List<StatisticsDetailListBean> list) {
        mCountText.setVisibility(View.VISIBLE);
        // Counts the rows returned and is shown even for none, as 共0条 above the empty state.
        mCountText.setText("共" + list.size() + "条");
        if (list.isEmpty()) {
            stateEmpty();
        } else {
            mMainAdapter.setNewData(list);
            stateMain();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup is built in initEventAndData, so this step relies on initPopWin having run.
        mSelectPop.detachPresenter();
    }
}
