/*
 * Lists notices matching a keyword through the list presenter and opens a tapped one. Every query
 * calls getListData with mType, the current keyword and three empty strings; true asks for the
 * first page, and false from load-more asks for the next one. Results come back through
 * showContent and showMoreContent. A row tap goes to checkInfoStaPermission, whose answer in
 * showStaPermission opens the notice and, for an unread one, asks addInfoRead, which comes back
 * through onRead.
 */
package com.elterel.modules.ui.inform.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elterel.bschautho.BschAutho;
import com.elterel.bschautho.UserSysRole;
import com.elterel.modules.R;
import com.elterel.modules.base.StateActivity;
import com.elterel.modules.base.contract.info.InfoListContract;
import com.elterel.modules.model.bean.InfoAddPemissionBean;
import com.elterel.modules.model.bean.InfoListBean;
import com.elterel.modules.model.bean.InfoTabNumBean;
import com.elterel.modules.presenter.info.InfoListPresenter;
import com.elterel.modules.ui.inform.adapter.InfoListAdapter;
import com.elterel.modules.util.ToastUtil;
import com.elterel.modules.widget.ppw.BottomSharePopup;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 通知搜索: searches the received notices by title. Typing only keeps the keyword; the search key
 * runs the query. A tapped row opens as in the list's received tab, and leaving returns RESULT_OK,
 * so the list (request 105) reloads with the read marks made here.
 */
public class InfoListSearchActivity extends StateActivity<InfoListPresenter, InfoListAdapter> implements InfoListContract.View,
        View.OnClickListener {

    private EditText mIdEdtSearch;
    private ImageView mIdImgBack;
    private BottomSharePopup mSharePop;
    private UserSysRole mCurRole;
    /**
     * Only received notices ("1") are searched.
     */
    private String mType = "1";
    /**
     * The trimmed search text as of its last change; it starts empty, and pull-to-refresh and
     * load-more reuse it.
     */
    private String mkeyWord = "";

    @Override
    protected int getLayout() {
        return R.layout.cch_activity_info_list_search;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        // The current role is read once here and used by showStaPermission to choose the screen.
        mCurRole = BschAutho.Inst.getCurRole();
        super.initEventAndData();
        initView();
        initRvList();
    }

    @Override
    protected void loadData() {
        super.loadData();
        mIdEdtSearch.clearFocus();
        // The empty strings are passed unchanged on every query, both here and in load-more.
        mPresenter.getListData(mType, mkeyWord, "", "", "", true);
    }

    private void initView() {
        mIdEdtSearch = (EditText) findViewById(R.id.id_edt_search);
        mIdImgBack = (ImageView) findViewById(R.id.id_img_back);
        mIdImgBack.setOnClickListener(this);
        mIdEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing only stores the keyword, trimmed, so "  exam " becomes "exam"; no request
                // is made here.
                mkeyWord = mIdEdtSearch.getText().toString().trim();
            }
        });
        mIdEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a query, but true is returned for every action, so
                // the editor treats them all as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    stateLoading();
                    loadData();
                }
                return true;
            }
        });
        // The share popup goes to the adapter; share errors and success are reported as toasts.
        mSharePop = (BottomSharePopup) new BottomSharePopup(mActivity) {
            @Override
            public void socialError(String error) {
                ToastUtil.show(error);
            }

            @Override
            public void shareSuccess(int type) {
                ToastUtil.show("分享成功");
            }
        }.createPopup();
    }

    private void initRvList() {
        mIdSwipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        mIdSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mMainAdapter.setEnableLoadMore(false);
                loadData();
            }
        });
        mMainAdapter = new InfoListAdapter(mType, mSharePop);
        // The header and the empty view may be shown together.
        mMainAdapter.setHeaderAndEmpty(true);
        mMainAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on a row's content area open a notice.
                if (view.getId() == R.id.id_content) {
                    mPresenter.checkInfoStaPermission(mMainAdapter.getItem(position), position);
                }
            }
        });
        // The next page is requested once the list is within three items of its end.
        mMainAdapter.setPreLoadNumber(3);
        mMainAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getListData(mType, mkeyWord, "", "", "", false);
            }
        }, mIdRvList);
        mIdRvList.setLayoutManager(new LinearLayoutManager(this));
        mIdRvList.setItemAnimator(null);
        mIdRvList.setAdapter(mMainAdapter);
    }

    @Override
    public void showContent(List<InfoListBean.ResultBean> datas, int pageSize, int count) {
        // A first page with a pageSize of 0 shows the empty state and does not replace the
        // adapter's data.
        if (pageSize == 0) {
            stateEmpty();
        } else {
            mMainAdapter.setNewData(datas);
            // A pageSize below count, for example 8 against 20, ends load-more with its end view
            // hidden; otherwise load-more stays available.
            if (pageSize < count) {
                mMainAdapter.loadMoreEnd(true);
            }
            stateMain();
        }
    }

    @Override
    public void showMoreContent(List<InfoListBean.ResultBean> datas, int pageSize, int total) {
        if (pageSize > 0) {
            mMainAdapter.addData(datas);
        }
        // A pageSize below total shows the end footer; otherwise loadMoreComplete allows another
        // page.
        if (pageSize < total) {
            mMainAdapter.loadMoreEnd(false);
        } else {
            mMainAdapter.loadMoreComplete();
        }
    }

    /**
     * Opens a notice as the list's received tab does: details for role 3 or without statistics
     * permission ("0"), statistics otherwise; an unread one is marked read.
     */
    @Override
    public void showStaPermission(String staPermission, InfoListBean.ResultBean bean, int position) {
        // For example, role 3 opens details whatever the permission, while another role with a
        // permission of "1" opens statistics.
        Intent intent = new Intent(mActivity, mCurRole.getRoleId() == 3 || staPermission.equals("0")
                ? InfoDetailsActivity.class : InfoReadStatisticsActivity.class);
        intent.putExtra("info_bean", bean);
        // Request 102 is the one onActivityResult matches to reload after the opened screen
        // returns RESULT_OK.
        mActivity.startActivityForResult(intent, 102);
        // Only a readType of "0" asks for a read mark; onRead then sets it to "1" locally.
        if ("0".equals(bean.getReadType())) {
            mPresenter.addInfoRead(String.valueOf(bean.getSerID()), position);
        }
    }

    @Override
    public void onRead(int position) {
        // The read mark is set on the local item and its row redrawn, with no reload.
        mMainAdapter.getData().get(position).setReadType("1");
        mMainAdapter.notifyItemChanged(position);
    }

    @Override
    public void onDelete(int position) {

    }

    @Override
    public void showTabNum(List<InfoTabNumBean> numList) {

    }

    @Override
    public void showAddButton(InfoAddPemissionBean bean) {

    }

    @Override
    public void onClearUnread() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 102 with RESULT_OK reloads, using the keyword kept in mkeyWord.
        if (resultCode == RESULT_OK && requestCode == 102) {
            loadData();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.id_img_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set on every exit, whether by the back key or the back image, so the caller
        // always reloads its list.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }
}
