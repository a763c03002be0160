/*
 * Searches and filters the small-task list. A search box and a grid of filter tabs feed the
 * keyword, status, date and user filters into the presenter. The presenter answers through
 * showContent for the first page and showMoreContent for later pages. Focusing the search box
 * swaps the list for the tab grid; loadData swaps them back, hides the keyboard and requests page
 * one. Tapping a task opens its participant list and marks it read, and deleting one asks for
 * confirmation before the presenter removes it and onDelete drops the row.
 */
package com.elterel.modules.ui.smalltask.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elterel.bschautho.BschAutho;
import com.elterel.bschautho.UserSysRole;
import com.elterel.modules.R;
import com.elterel.modules.base.StateActivity;
import com.elterel.modules.base.contract.smalltask.SmallTaskListContract;
import com.elterel.modules.component.decoration.GridSpacingItemDecoration;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.SmallTaskListBean;
import com.elterel.modules.presenter.smalltask.SmallTaskListPresenter;
import com.elterel.modules.ui.publics.activity.SelectDateActivity;
import com.elterel.modules.ui.publics.activity.TeaOfClassActivity;
import com.elterel.modules.ui.smalltask.adapter.SearchTypeAdapter;
import com.elterel.modules.ui.smalltask.adapter.SmallTaskListAdapter;
import com.elterel.modules.util.DensityUtil;
import com.elterel.modules.util.InputMethodUtils;
import com.elterel.modules.util.ToastUtil;
import com.elterel.modules.util.UserUtil;
import com.elterel.modules.widget.newComponent.ppw.InfoComfirmPopup;
import com.elterel.modules.widget.ppw.BottomSharePopup;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 小任务列表
 */
public class SmallTaskListSearchActivity extends StateActivity<SmallTaskListPresenter, SmallTaskListAdapter> implements SmallTaskListContract.View, View.OnClickListener {

    private EditText mIdEdtSearch;
    private ImageView mIdImgBack;

    private SearchTypeAdapter mSearchTypeAdapter;
    /**
     * Student or class selection taken from the launching intent; it is passed unchanged as the
     * first argument of every list request.
     */
    private ClassAndStuBean mSelectBean;
    private BottomSharePopup mSharePop;
    private LinearLayout mIdLLayoutSearch;//头布局
    /**
     * Read once in initEventAndData; setTabItem uses its role id to choose which set of tab labels
     * to show.
     */
    private UserSysRole mCurRole;
    private SwipeRefreshLayout mIdLLayoutContent;
    private LinearLayout mIdLayoutSeachInfoTab;
    private RecyclerView mIdLayoutTab;
    /**
     * Trimmed search text. It is refreshed on every edit but only sent when loadData, refresh or
     * load-more builds a request.
     */
    private String mkeyWord = "";
    /**
     * Status filter sent with each request; "0" is the value it falls back to whenever a date or
     * user filter is chosen instead.
     */
    private String mStatus = "0";
    /**
     * Date and user filters, empty when unset; picking any one filter clears the other two through
     * the setters at the end of the class.
     */
    private String mScreenTime = "";
    private String mScreenUserId = "";
    /**
     * Class and school ids from the intent, forwarded to TeaOfClassActivity when a teacher tab is
     * chosen.
     */
    private String mclassid;
    private String mschserid;

    @Override
    protected int getLayout() {
        return R.layout.cch_activity_small_task_search;
    }


    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }


    @Override
    protected void initEventAndData() {

        Intent intent = getIntent();
        mSelectBean = intent.getParcelableExtra("vacate_add_user"); //获取到的学生信息
        mclassid = intent.getStringExtra("classactivity_classid");
        mschserid = intent.getStringExtra("classactivity_schserid");

        // mCurRole must be set before initView runs, because setTabItem reads its role id to build
        // the tab list.
        mCurRole = BschAutho.Inst.getCurRole();
        super.initEventAndData();
        initView();
        initPopWin();
        // initRvList creates mMainAdapter, which the presenter callbacks such as showContent,
        // onRead and onDelete later write into.
        initRvList();
        stateLoading();
    }


    /**
     * 初始化 绑定控件
     */
    private void initView() {
        mIdEdtSearch = findViewById(R.id.id_edt_search);
        mIdLLayoutSearch = findViewById(R.id.id_lLayout_search);
        mIdLayoutSeachInfoTab = findViewById(R.id.id_layout_info_search_tab);
        mIdLLayoutContent = findViewById(R.id.id_swipe_refresh);
        mIdImgBack = findViewById(R.id.id_img_back);
        mIdLayoutTab = findViewById(R.id.id_recylist_type);
        setTabItem();

        // Typing only caches the keyword; no request is sent until the search action, a filter tab
        // or a refresh runs.
        mIdEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mkeyWord = mIdEdtSearch.getText().toString().trim();
            }
        });

        // Gaining focus hides the result list and shows the filter tab grid; losing focus changes
        // nothing, so loadData is what brings the list back.
        mIdEdtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mIdLLayoutContent.setVisibility(View.GONE);
                    mIdLayoutSeachInfoTab.setVisibility(View.VISIBLE);
                }
            }
        });

        mIdEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query, but returning true consumes
                // every editor action, so the others do nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadData();
                }
                return true;
            }
        });

        mIdImgBack.setOnClickListener(this);
    }

    /**
     * Restores the list over the tab grid and drops focus so the grid stays hidden. It closes the
     * keyboard and requests the first page (true) with the current keyword and filters.
     */
    @Override
    protected void loadData() {
        super.loadData();
        mIdLLayoutContent.setVisibility(View.VISIBLE);
        mIdLayoutSeachInfoTab.setVisibility(View.GONE);
        mIdEdtSearch.clearFocus();
        InputMethodUtils.closeSoftKeyboard(mIdEdtSearch);
        mPresenter.getListData(mSelectBean, mkeyWord, mStatus, mScreenTime, mScreenUserId, true);
    }

    /**
     * 设置TAB
     */
    private void setTabItem() {
        // The adapter, click handling and grid are built only on the first call; later calls only
        // replace the tab labels.
        if (mSearchTypeAdapter == null) {
            mSearchTypeAdapter = new SearchTypeAdapter();
            mSearchTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tabs are matched by their exact label text, so a label changed in the list
                    // below must also be changed here or its tap will do nothing.
                    String mSelectType = mSearchTypeAdapter.getItem(position);

                    // '我的发布' filters by the logged-in user's own id and searches at once.
                    if (mSelectType.equals("我的发布")) {
                        setScreenUserId(String.valueOf(UserUtil.getUserBaseInfo().getId()));
                        loadData();
                    } else if (mSelectType.equals("发布教师") || mSelectType.equals("其他教师")) {
                        Intent intent = new Intent(mActivity, TeaOfClassActivity.class);
                        intent.putExtra("schserid", mschserid);
                        intent.putExtra("classid", mclassid);
                        startActivityForResult(intent, 103);
                    } else if (mSelectType.equals("日期")) {
                        // The date picker's result comes back under request code 104.
                        startActivityForResult(new Intent(mActivity, SelectDateActivity.class), 104);
                    } else if (mSelectType.equals("进行中")) {
                        setStatus("1");
                        loadData();
                    } else if (mSelectType.equals("已结束")) {
                        setStatus("2");
                        loadData();
                    } else if (mSelectType.equals("已参与")) {
                        setStatus("4");
                        loadData();
                    } else if (mSelectType.equals("未参与")) {
                        setStatus("3");
                        loadData();
                    }
                }
            });
            GridLayoutManager manager = new GridLayoutManager(this, 3);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = mSearchTypeAdapter.getItemViewType(position);
                    if (viewType == 1) {
                        return 1;
                    } else {
                        return manager.getSpanCount();
                    }
                }
            });
            mIdLayoutTab.setLayoutManager(new GridLayoutManager(this, 3));
            mIdLayoutTab.setNestedScrollingEnabled(false);
            mIdLayoutTab.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil
                    .dip2px(mActivity, 8), DensityUtil.dip2px(mActivity, 16), false));
            mIdLayoutTab.setAdapter(mSearchTypeAdapter);
        }
        List<String> list = new ArrayList<>();
        // Role id 3 gets six tabs, including '已参与' and '未参与'. Every other role gets five, starting
        // with '我的发布' and '其他教师'.
        if (mCurRole.getRoleId() == 3) {
            list.add("发布教师");
            list.add("日期");
            list.add("进行中");
            list.add("已结束");
            list.add("已参与");
            list.add("未参与");
        } else {
            list.add("我的发布");
            list.add("其他教师");
            list.add("日期");
            list.add("进行中");
            list.add("已结束");
        }
        mSearchTypeAdapter.setNewData(list);
    }

    /**
     * 设置textview属性
     */
    private TextView setTextView(TextView view) {
        view.setBackgroundResource(R.drawable.cch_shape_corners_gray_55);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(mActivity.getResources().getColor(R.color.leu_text_black));
        view.setTextSize(12);
        view.setIncludeFontPadding(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(DensityUtil.dip2px(mActivity, 50), DensityUtil.dip2px(mActivity, 50), DensityUtil.dip2px(mActivity, 50), DensityUtil.dip2px(mActivity, 50));
        view.setLayoutParams(params);
        view.setPadding(DensityUtil.dip2px(mActivity, 20), DensityUtil.dip2px(mActivity, 7), DensityUtil.dip2px(mActivity, 20), DensityUtil.dip2px(mActivity, 7));
        return view;
    }

    /**
     * 刷新
     */
    private void refresh() {
        mIdSwipeRefresh.setRefreshing(true);
        mMainAdapter.setEnableLoadMore(false);
        mPresenter.getListData(mSelectBean, mkeyWord, mStatus, mScreenTime, mScreenUserId, true);
    }

    /**
     * 绑定Rv
     */
    private void initRvList() {
        mIdSwipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        mIdSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // The adapter receives the presenter, and its rows are filled by showContent and
        // showMoreContent.
        mMainAdapter = new SmallTaskListAdapter(mPresenter);
        mMainAdapter.setHeaderAndEmpty(true);
        mMainAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                final SmallTaskListBean.ResultBean bean = mMainAdapter.getItem(position);
                int id = view.getId();
                // Tapping the content opens the participant list. A read request is sent only when
                // readType is "0" or "2", and the comment count is always cleared. The row
                // position travels with both requests so the matching row can be updated later.
                if (id == R.id.id_content) {
                    Intent intent = new Intent(mActivity, SmallTaskParticipateListActivity.class);
                    intent.putExtra("small_task_bean", bean);
                    mActivity.startActivity(intent);
                    if ("0".equals(bean.getReadType()) || "2".equals(bean.getReadType())) {
                        mPresenter.addClassActivityRead(String.valueOf(bean.getSerID()), bean.getSchSerID(), bean.getClassID(), position);
                    }
                    //清除动态评论
                    mPresenter.clearReadComment(String.valueOf(bean.getSerID()), bean.getClassID(), position);
                } else if (id == R.id.id_txt_delete) {
                    // Deletion runs only on confirm; cancel leaves the list untouched.
                    InfoComfirmPopup popup = new InfoComfirmPopup(mActivity).build();
                    popup.content("是否删除该任务").setOnItemClickListener(new InfoComfirmPopup.onItemClickListener() {
                        @Override
                        public void onSelectConfirm() {
                            mPresenter.deleteClassActivity(String.valueOf(bean.getSerID()), bean.getUserID(), bean.getClassID(), bean.getSchSerID(), position);
                        }

                        @Override
                        public void onSelectCancle() {

                        }
                    }).showAtLocation(mIdLLayoutSearch, Gravity.CENTER, 0, 0);
                }
            }
        });

        // Load-more fires when three items remain below the visible ones and requests the next
        // page (false) with the same filters as the first.
        mMainAdapter.setPreLoadNumber(3);
        mMainAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getListData(mSelectBean, mkeyWord, mStatus, mScreenTime, mScreenUserId, false);
            }
        }, mIdRvList);
        mIdRvList.setLayoutManager(new LinearLayoutManager(this));
        mIdRvList.setItemAnimator(null);
        mIdRvList.setAdapter(mMainAdapter);
    }

    /**
     * 创建PopWin
     */
    private void initPopWin() {
        // Built only once and kept in mSharePop; a successful share and a share error are both
        // reported by toast.
        if (mSharePop == null)
            mSharePop = new BottomSharePopup(mActivity) {
                @Override
                public void shareSuccess(int platform) {
                    ToastUtil.show("分享成功");
                }

                @Override
                public void socialError(String error) {
                    ToastUtil.show(error);
                }
            }.createPopup();
    }

    @Override
    public void onClearUnread() {
        loadData();
    }

    @Override
    public void onGetUnreadNumb(int unreadNumb) {

    }

    @Override
    public void onClearCommentUnread(int position) {
        // Zeroes the comment count of the row at this position and redraws only that row.
        mMainAdapter.getItem(position).setPraiseCommentNum(0);
        mMainAdapter.notifyItemChanged(position);
    }

    @Override
    public void showMoreContent(SmallTaskListBean result, int mPageSize) {
        // Appends a later page, treating a null list as empty. A page shorter than mPageSize ends
        // load-more: with a page size of 10, 7 items call loadMoreEnd(false), while exactly 10
        // call loadMoreComplete so scrolling can fetch another page.
        List<SmallTaskListBean.ResultBean> listData = result.getResult();
        int size = listData == null ? 0 : listData.size();
        if (size > 0)
            mMainAdapter.addData(listData);
        if (size < mPageSize) {
            mMainAdapter.loadMoreEnd(false);
        } else {
            mMainAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showContent(SmallTaskListBean result, int mPageSize) {
        // Replaces the list with the first page. With zero items it shows the empty state and does
        // not touch the adapter's data. A short first page calls loadMoreEnd(true), which in
        // BaseQuickAdapter hides the end-of-list footer.
        List<SmallTaskListBean.ResultBean> listData = result.getResult();
        int size = listData == null ? 0 : listData.size();
        if (size == 0) {
            stateEmpty();
        } else {
            mMainAdapter.setNewData(listData);
            if (size < mPageSize) {
                mMainAdapter.loadMoreEnd(true);
            }
            stateMain();
        }
    }

    @Override
    public void onRead(int position) {
        // Setting readType to "1" moves the row outside the "0"/"2" values that send a read
        // request, so tapping it again will not mark it read a second time.
        mMainAdapter.getData().get(position).setReadType("1");
        mMainAdapter.notifyItemChanged(position);
    }

    @Override
    public void onDelete(int position) {
        // Removes the row at the position captured when delete was tapped, then animates only that
        // removal.
        mMainAdapter.getData().remove(position);
        mMainAdapter.notifyItemRemoved(position);
        ToastUtil.show("删除成功");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, so data is never read from a cancelled
        // picker.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 200) {
            loadData();
        } else if (requestCode == 102) {
            loadData();
        } else if (requestCode == 104) {
            // A picked date replaces the status and user filters before reloading.
            setScreenTime(data.getStringExtra("date"));
            loadData();
        } else if (requestCode == 103) {
            // A picked teacher id replaces the status and date filters before reloading.
            setScreenUserId(data.getStringExtra("userid"));
            loadData();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.id_img_back) {
            onBackPressed();
        }
    }

    /**
     * Each setter clears the other two filters, so at most one of status, date and user is active.
     * Status resets to "0" when it is not the active one.
     */
    private void setStatus(String mStatus) {
        this.mScreenTime = "";
        this.mScreenUserId = "";
        this.mStatus = mStatus;
    }

    private void setScreenTime(String mScreenTime) {
        this.mStatus = "0";
        this.mScreenUserId = "";
        this.mScreenTime = mScreenTime;
    }

    private void setScreenUserId(String mScreenUserId) {
        this.mStatus = "0";
        this.mScreenTime = "";
        this.mScreenUserId = mScreenUserId;
    }
}
