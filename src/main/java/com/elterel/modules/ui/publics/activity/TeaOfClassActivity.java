/*
 * Built on StateActivity. initInject fills mPresenter from the activity component.
 * initEventAndData reads the ids, sets up the title and list, shows the loading state and calls
 * loadData, which asks the presenter for the teachers of that school and class. The presenter
 * answers through showContent, which chooses between the empty state and the list. Pulling to
 * refresh repeats loadData, and tapping a row returns that teacher's user id and finishes.
 */
package com.elterel.modules.ui.publics.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elterel.modules.R;
import com.elterel.modules.base.StateActivity;
import com.elterel.modules.base.contract.publics.TeaOfClassContract;
import com.elterel.modules.model.bean.TeaOfClassBean;
import com.elterel.modules.presenter.parenthome.TeaOfClassPresenter;
import com.elterel.modules.ui.publics.adapter.TeaOfClassAdapter;

import java.util.List;

/**
 * 选择教师: lists the teachers of the class given under "classid" (school "schserid"); the one
 * tapped goes back as "userid".
 */
public class TeaOfClassActivity extends StateActivity<TeaOfClassPresenter, TeaOfClassAdapter>
        implements TeaOfClassContract.View {

    private String mSchSerId;
    private String mClassId;

    @Override
    protected int getLayout() {
        return R.layout.leu_activity_tea_of_class;
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        // The ids are read before the first loadData, which passes them to the presenter; a
        // missing extra is sent as null.
        mSchSerId = getIntent().getStringExtra("schserid");
        mClassId = getIntent().getStringExtra("classid");
        mIdTitlebar = (BGATitleBar) findViewById(R.id.id_titlebar);
        mIdTitlebar.setTitleText("选择教师");
        setTitleBar();
        initRvList();
        stateLoading();
        loadData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        mPresenter.getListData(mSchSerId, mClassId);
    }

    private void initRvList() {
        mIdSwipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        mIdSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh listener goes through the same loadData as the first load, so a
                // refresh asks the presenter with the same two ids.
                mIdSwipeRefresh.setRefreshing(true);
                loadData();
            }
        });
        mMainAdapter = new TeaOfClassAdapter();
        mMainAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // position indexes the adapter's current data, so getItem gives the teacher in the
                // tapped row.
                intent.putExtra("userid", mMainAdapter.getItem(position).getUserID());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mIdRvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mIdRvList.setLayoutManager(new LinearLayoutManager(this));
        mIdRvList.setAdapter(mMainAdapter);
    }

    @Override
    public void showContent(List<TeaOfClassBean> list) {
        // A null or empty answer shows the empty state and leaves the adapter's earlier rows in
        // place. Otherwise the rows are replaced before the list is shown.
        if (list == null || list.isEmpty()) {
            stateEmpty();
        } else {
            mMainAdapter.setNewData(list);
            stateMain();
        }
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }
}
