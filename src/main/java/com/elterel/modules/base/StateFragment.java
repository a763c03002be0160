/*
 * Gives a fragment the same list states as StateActivity, but finds its views through mView and
 * starts the first load by itself. The state views are built in initEventAndData, so every state
 * method depends on that step having run. A tap on the empty, error or no-network view shows
 * loading and calls loadData again.
 */
package com.elterel.modules.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elterel.modules.R;

/**
 * A fragment whose content is a pull-to-refresh list, with the list states of StateActivity.
 * Once initEventAndData has set the screen up, the first page is loaded through loadData.
 */
public abstract class StateFragment<T extends BasePresenter, A extends BaseQuickAdapter> extends BaseFragment<T> {

    protected SwipeRefreshLayout mIdSwipeRefresh;
    protected RecyclerView mIdRvList;
    protected A mMainAdapter;
    private View mEmptyView;
    private View mErrorView;
    private View mNoNetView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // super attaches the presenter and runs initEventAndData first, so loadData runs with the
        // views, the state views and the presenter ready. The adapter exists only if the subclass
        // created it in initEventAndData.
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    @Override
    protected void initEventAndData() {
        // Looked up in the inflated mView, since the fragment's view is not the activity's
        // content. A missing id_rv_list makes inflateStateView throw NullPointerException.
        mIdSwipeRefresh = mView.findViewById(R.id.id_swipe_refresh);
        mIdRvList = mView.findViewById(R.id.id_rv_list);
        mEmptyView = inflateStateView(R.layout.leu_state_empty_view);
        mErrorView = inflateStateView(R.layout.leu_state_error_view);
        mNoNetView = inflateStateView(R.layout.leu_state_no_network_view);
    }

    private View inflateStateView(int layoutId) {
        // Inflated against the list's parent so its layout params fit, but left unattached until
        // the adapter takes it as its empty view.
        View view = getLayoutInflater().inflate(layoutId, (ViewGroup) mIdRvList.getParent(), false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateLoading();
                loadData();
            }
        });
        return view;
    }

    /**
     * Does nothing by default, so neither the first load nor a tap on a state view fetches data
     * unless the subclass overrides this.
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

    @Override
    public void stateError(int type) {
        stopRefreshing();
        if (mMainAdapter == null) {
            return;
        }
        // Type 101 is a failed load-more, so only the footer is reset and the rows already shown
        // stay. Any other type sets the error view as the list's empty view.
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
        stopRefreshing();
        // Puts the empty view back in place of an error or loading view, so a later empty result
        // shows as empty.
        if (mMainAdapter != null) {
            mMainAdapter.setEmptyView(mEmptyView);
        }
    }
}
