/*
 * Shows a paged list of school or system notices, chosen by the module type in the intent. Startup
 * first asks the presenter for the user's grade and student list. showSelect turns that answer
 * into the user type, user id, school id and grade id, and only then calls loadData, so every
 * later page request reuses those fields. A refresh asks for a new first page, which showContent
 * puts in place; scrolling to the end asks for the next page, which showMoreContent appends.
 * Tapping a row asks the presenter to mark it read and opens the detail screen with the row and
 * the module type.
 */
package com.elterel.modules.ui.schsysinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elterel.modules.R;
import com.elterel.modules.base.StateActivity;
import com.elterel.modules.base.contract.schsysinfo.SchSysInfoListContract;
import com.elterel.modules.model.bean.GradeAndStuListBean;
import com.elterel.modules.model.bean.SchSysInfoListBean;
import com.elterel.modules.presenter.schsysinfo.SchSysInfoListPresenter;
import com.elterel.modules.util.DateUtil;

import java.util.List;

/**
 * 校园通知 / 系统通知列表。Module type "1" lists school notices, "2" system notices; opening one
 * marks it read and shows its detail.
 */
public class SchSysInfoListActivity extends StateActivity<SchSysInfoListPresenter, BaseQuickAdapter<SchSysInfoListBean.ResultBean, BaseViewHolder>> implements SchSysInfoListContract.View {

    /**
     * Read from the intent in initEventAndData. "1" picks the school-notice title and any other
     * value the system-notice one. It is passed unchanged to every list request, the read mark and
     * the detail screen.
     */
    private String mModuleType;
    /**
     * Stays 0 until showSelect sees a teacher (1) or a child (3). With neither, the list is still
     * requested with 0 and the empty ids.
     */
    private int mUserType;
    private String mUserId = "";
    private String mSchSerId = "";
    /**
     * Set only for a parent. A teacher keeps the empty string, so the request carries no grade.
     */
    private String mGradeId = "";

    /**
     * Both starters differ only in the module type extra, which initEventAndData reads back under
     * the same key.
     */
    public static void actionStartSchInfo(Context context) {
        Intent intent = new Intent(context, SchSysInfoListActivity.class);
        intent.putExtra("sch_sys_info_module_type", "1");
        context.startActivity(intent);
    }

    public static void actionStartSysInfo(Context context) {
        Intent intent = new Intent(context, SchSysInfoListActivity.class);
        intent.putExtra("sch_sys_info_module_type", "2");
        context.startActivity(intent);
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.leu_activity_sch_sys_info_list;
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        mModuleType = getIntent().getStringExtra("sch_sys_info_module_type");
        mIdTitlebar = findViewById(R.id.id_titlebar);
        setTitleBar();
        setTitleText(getString("1".equals(mModuleType) ? R.string.leu_sch_info_title : R.string.leu_sys_info_title));
        initRvList();
        // The loading state stays until showContent answers. The list is not requested here but
        // from showSelect, once the grade and student list is back.
        stateLoading();
        mPresenter.getGradeAndStuList();
    }

    private void initRvList() {
        mIdSwipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        mIdSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off while a refresh runs, so a next-page request cannot
                // run alongside the new first page; showContent switches it back on.
                mMainAdapter.setEnableLoadMore(false);
                loadData();
            }
        });
        mMainAdapter = new BaseQuickAdapter<SchSysInfoListBean.ResultBean, BaseViewHolder>(R.layout.leu_item_list_sch_sys_info) {
            @Override
            protected void convert(BaseViewHolder helper, SchSysInfoListBean.ResultBean item) {
                helper.setText(R.id.id_txt_title, item.getTitle())
                        .setText(R.id.id_txt_content, item.getContents())
                        .setText(R.id.id_txt_nickname, item.getUserName())
                        .setText(R.id.id_txt_time, DateUtil.formatTime(item.getCreatetime()));
            }
        };
        mMainAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SchSysInfoListBean.ResultBean bean = mMainAdapter.getItem(position);
                // The read mark is sent without waiting for its answer, and the detail screen
                // opens at once either way.
                mPresenter.addSchSysInformRead(String.valueOf(bean.getSerID()), mModuleType);
                Intent intent = new Intent(mActivity, SchSysInfoDetailsActivity.class);
                intent.putExtra("sch_sys_info_curinformbean", bean);
                intent.putExtra("sch_sys_info_module_type", mModuleType);
                startActivity(intent);
            }
        });
        mMainAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // false marks a next-page request with the same filters as loadData, which sends
                // true.
                mPresenter.getListData(mUserType, mUserId, mSchSerId, mGradeId, "", mModuleType, false);
            }
        }, mIdRvList);
        mIdRvList.setLayoutManager(new LinearLayoutManager(this));
        // Rows are replaced without change animations.
        mIdRvList.setItemAnimator(null);
        mIdRvList.setAdapter(mMainAdapter);
    }

    @Override
    protected void loadData() {
        // Asks for the first page (true), using the user and grade filters that showSelect left in
        // the fields.
        mPresenter.getListData(mUserType, mUserId, mSchSerId, mGradeId, "", mModuleType, true);
    }

    /**
     * A teacher sees the whole school (no grade filter); a parent the grade of the child.
     */
    @Override
    public void showSelect(GradeAndStuListBean.TeaBean tea, List<GradeAndStuListBean.FamBean> fam) {
        // A teacher bean wins even when children are listed as well.
        if (tea != null) {
            mUserType = 1;
            mUserId = String.valueOf(tea.getUserID());
            mSchSerId = tea.getSchSerID();
        } else if (fam != null && !fam.isEmpty()) {
            // Only the first child counts, so with several children the list is filtered by the
            // first child's grade.
            GradeAndStuListBean.FamBean child = fam.get(0);
            mUserType = 3;
            mUserId = String.valueOf(child.getUserID());
            mSchSerId = child.getSchSerID();
            // A child with no grade gives an empty grade id, the same as a teacher.
            mGradeId = child.getGrade() == null ? "" : String.valueOf(child.getGrade().getID());
        }
        // Runs even when both arguments are null or empty, so the list still loads with the
        // default fields.
        loadData();
    }

    @Override
    public void showContent(List<SchSysInfoListBean.ResultBean> list, int size, int pageSize) {
        // size is the row count of the returned page. Zero shows the empty state instead of the
        // rows.
        if (size == 0) {
            stateEmpty();
        } else {
            mMainAdapter.setNewData(list);
            mMainAdapter.setEnableLoadMore(true);
            // A first page shorter than a full page means there is nothing more, and
            // loadMoreEnd(true) ends paging without the end footer. With a page size of 10, 7 rows
            // end paging while 10 leave load-more on.
            if (size < pageSize) {
                mMainAdapter.loadMoreEnd(true);
            }
            stateMain();
        }
    }

    @Override
    public void showMoreContent(List<SchSysInfoListBean.ResultBean> list, int size, int pageSize) {
        if (size > 0) {
            mMainAdapter.addData(list);
        }
        // loadMoreEnd(false) ends paging and shows the end footer. A full page only completes this
        // load, so the next scroll asks again. With a page size of 10, a page of 10 rows keeps
        // paging and a page of 0 to 9 ends it.
        if (size < pageSize) {
            mMainAdapter.loadMoreEnd(false);
        } else {
            mMainAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onDelete(int position) {
        // position is an index into the data list, so it is removed there directly and the whole
        // list is redrawn. The last removal switches to the empty state.
        mMainAdapter.getData().remove(position);
        mMainAdapter.notifyDataSetChanged();
        if (mMainAdapter.getData().isEmpty()) {
            stateEmpty();
        }
    }

    /**
     * The publish screen is not part of this app, so the permission changes nothing here.
     */
    @Override
    public void showPublish(boolean isShow) {
    }
}
