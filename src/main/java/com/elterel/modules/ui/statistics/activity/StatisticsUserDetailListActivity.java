/*
 * Lists the records one user made in one table, with a count line above them. actionStart packs
 * the table name, the row's user ID and a title into the intent. initEventAndData reads them back,
 * sets up the list and requests data at once, and showContent fills the list or shows the empty
 * state. Tapping a video image in a row opens VideoPlayActivity with that row's image URL.
 */
package com.elterel.modules.ui.statistics.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elterel.modules.R;
import com.elterel.modules.base.StateActivity;
import com.elterel.modules.base.contract.statistics.StatisticsUserDetailListContract;
import com.elterel.modules.model.bean.StatisticsDetailListBean;
import com.elterel.modules.presenter.statistics.StatisticsUserDetailListPresenter;
import com.elterel.modules.ui.publics.activity.VideoPlayActivity;
import com.elterel.modules.ui.statistics.adapter.StatisticsDetailListAdapter;

import java.util.List;

/**
 * 用户统计明细：the records of one part (table) made by one user.
 */
public class StatisticsUserDetailListActivity extends StateActivity<StatisticsUserDetailListPresenter, StatisticsDetailListAdapter>
        implements StatisticsUserDetailListContract.View {

    /**
     * Both this field and mUserId come from the intent and are sent with every request, refreshes
     * included.
     */
    private String mTableName;
    private String mUserId;
    private TextView mCountText;

    /** Opens the records of the author of the row given. */
    public static void actionStart(Context context, String tableName, String title, StatisticsDetailListBean bean) {
        Intent intent = new Intent(context, StatisticsUserDetailListActivity.class);
        intent.putExtra("statistics_table", tableName);
        intent.putExtra("statistics_userid", bean.getUserID());
        // The title joins the row's user name and the given title with a space, so name "N" and
        // title "T" give "N T".
        intent.putExtra("statistics_title", bean.getUserName() + " " + title);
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
        // These extra keys must match the ones written by actionStart.
        mTableName = getIntent().getStringExtra("statistics_table");
        mUserId = getIntent().getStringExtra("statistics_userid");
        mIdTitlebar = (BGATitleBar) findViewById(R.id.id_titlebar);
        mCountText = (TextView) findViewById(R.id.id_txt_count);
        setTitleBar();
        setTitleText(getIntent().getStringExtra("statistics_title"));
        mIdSwipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        mIdSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        mMainAdapter = new StatisticsDetailListAdapter();
        mMainAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only clicks on the video image view are handled; other child clicks do nothing.
                if (view.getId() == R.id.id_img_video) {
                    VideoPlayActivity.actionStart(mActivity, mMainAdapter.getItem(position).getImgUrl());
                }
            }
        });
        mIdRvList.setLayoutManager(new LinearLayoutManager(this));
        mIdRvList.setAdapter(mMainAdapter);
        stateLoading();
        // The first request goes out right away, because the table and the user are already known.
        loadData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        mPresenter.getListData(mUserId, mTableName);
    }

    @Override
    public void showContent(List<StatisticsDetailListBean> list) {
        mCountText.setVisibility(View.VISIBLE);
        // The count is the list size, so three records give "共3条". The list must not be null,
        // since size() is read first.
        mCountText.setText("共" + list.size() + "条");
        if (list.isEmpty()) {
            // On an empty list the adapter keeps its earlier rows; only the state changes.
            stateEmpty();
        } else {
            mMainAdapter.setNewData(list);
            stateMain();
        }
    }
}
