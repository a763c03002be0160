/*
 * initEventAndData finds the refresh layout and the list and builds the empty, error and
 * no-network views ahead of time, so it must run before any state method. Until mMainAdapter is
 * set, the state methods leave the list alone. Every state except loading also stops the refresh
 * spinner. The loading view is inflated anew on each stateLoading call, while the other three
 * views are built once and reused.
 */
package com.elterel.modules.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elterel.modules.R;

/**
 * A screen whose content is a pull-to-refresh list. The list's empty view shows the loading,
 * empty, error and no-network states; tapping the empty, error or no-network view loads again.
 * The subclass creates mMainAdapter after calling super.initEventAndData.
 */
public abstract class StateActivity<T extends BasePresenter, A extends BaseQuickAdapter> extends BaseActivity<T> {

    protected SwipeRefreshLayout mIdSwipeRefresh;
    protected RecyclerView mIdRvList;
    protected A mMainAdapter;
    private View mEmptyView;
    private View mErrorView;
    private View mNoNetView;

    @Override
    protected void initEventAndData() {
        // The layout from getLayout must contain these ids; a missing id_rv_list makes
        // inflateStateView throw NullPointerException.
        mIdSwipeRefresh = findViewById(R.id.id_swipe_refresh);
        mIdRvList = findViewById(R.id.id_rv_list);
        mEmptyView = inflateStateView(R.layout.leu_state_empty_view);
        mErrorView = inflateStateView(R.layout.leu_state_error_view);
        mNoNetView = inflateStateView(R.layout.leu_state_no_network_view);
    }

    private View inflateStateView(int layoutId) {
        // Inflated against the list's parent so its layout params fit, but not attached; the
        // adapter shows it later as its empty view.
        View view = getLayoutInflater().inflate(layoutId, (ViewGroup) mIdRvList.getParent(), false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading view goes up first, so the tap shows a response before loadData's
                // request returns.
                stateLoading();
                loadData();
            }
        });
        return view;
    }

    /**
     * Does nothing by default, so tapping a state view only shows loading unless the subclass
     * overrides this.
     */
    protected void loadData() {
    }

    private void stopRefreshing() {
        if (mIdSwipeRefresh != null) {
            mIdSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void stateLoading() {
        if (mMainAdapter != null) {
            mMainAdapter.setEmptyView(R.layout.leu_state_loading_view, (ViewGroup) mIdRvList.getParent());
        }
    }

    @Override
    public void stateEmpty() {
        stopRefreshing();
        if (mMainAdapter != null) {
            // Drops the current rows, so the empty view is what the list shows.
            mMainAdapter.setNewData(null);
            mMainAdapter.setEmptyView(mEmptyView);
        }
    }

    /**
     * A failed load-more (101) ends the footer's loading, so scrolling down tries again; any
     * other failure shows the error view.
     */
    @Override
    public void stateError(int type) {
        stopRefreshing();
        if (mMainAdapter == null) {
            return;
        }
        if (type == 101) {
            mMainAdapter.loadMoreComplete();
        } else {
            mMainAdapter.setEmptyView(mErrorView);
        }
    }

    @Override
    public void stateNoNetWork() {
        stopRefreshing();
        if (mMainAdapter != null) {
            mMainAdapter.setEmptyView(mNoNetView);
        }
    }

    @Override
    public void stateMain() {
        // Puts the empty view back in place of an error or loading view, so a later empty result
        // shows as empty.
        stopRefreshing();
        if (mMainAdapter != null) {
            mMainAdapter.setEmptyView(mEmptyView);
        }
    }
}
