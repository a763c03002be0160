/*
 * Shows a paged list of small tasks for the class or student chosen in a title-bar popup. Fetching
 * and changes go through SmallTaskListPresenter, and rows are drawn by SmallTaskListAdapter.
 * initEventAndData reads the module type and then builds the views, title bar, list and popup in
 * that order. The popup's data callback fills the comma-joined school and class id strings that
 * the search button needs. Initial load, pull-to-refresh and load-more all call getListData. Row
 * callbacks (onRead, onClearCommentUnread, onDelete) patch the row at the given position instead
 * of reloading the list.
 */
package com.elterel.modules.ui.smalltask.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elterel.modules.R;
import com.elterel.modules.base.StateActivity;
import com.elterel.modules.base.contract.smalltask.SmallTaskListContract;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.SmallTaskListBean;
import com.elterel.modules.presenter.smalltask.SmallTaskListPresenter;
import com.elterel.modules.ui.smalltask.adapter.SmallTaskListAdapter;
import com.elterel.modules.util.StringUtils;
import com.elterel.modules.util.ToastUtil;
import com.elterel.modules.widget.newComponent.ppw.InfoComfirmPopup;
import com.elterel.modules.widget.ppw.ClassStuSelectPopup2;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 小任务列表
 */
public class SmallTaskListActivity extends StateActivity<SmallTaskListPresenter, SmallTaskListAdapter> implements SmallTaskListContract.View, View.OnClickListener {
    private ClassStuSelectPopup2 mSelectPop;
    private ClassAndStuBean mSelectBean;
    private StringBuilder mschserid,mclassid;
    private LinearLayout mIdRLayoutRoot;
    private RelativeLayout mIdLLayoutContent ;
    private ImageView mIdImageAdd;
    private String mModuleType;
/**
 * Starts the list with module type "2", which initEventAndData reads into mModuleType and every
 * unread-count request then passes on.
 */
public static void actionStartTask(    Context mActivity   ){
    Intent intent = new Intent(mActivity, SmallTaskListActivity.class);
    intent.putExtra("activity_task_module_type", "2");

    mActivity.startActivity(intent);

}
    private String mSearchtile = "";

    @Override
    protected void clickTitleCtv() {
        super.clickTitleCtv();
        // Opens the class/student selector under the title bar and marks the title selected; the
        // popup's dismiss listener in initPopWin clears that state again.
        mSelectPop.showAtAnchorView(mIdTitlebar, 2, 0, 0, 0);
        mIdTitlebar.getTitleCtv().setSelected(true);

    }


    @Override
    protected void clickRightCtv() {
        super.clickRightCtv();

        // Both id strings are built only in the popup's onGetDataSuccess, so a tap on search
        // before the class lists arrive does nothing.
        if (mclassid == null || mschserid == null) {
            return;
        }
        Intent intent = new Intent(mActivity, SmallTaskListSearchActivity.class);
        // The cast selects the Parcelable overload of putExtra; mSelectBean stays null until
        // onSelectChanged first fires.
        intent.putExtra("vacate_add_user", (Parcelable) mSelectBean);
        intent.putExtra("classactivity_classid", mclassid.toString());
        intent.putExtra("classactivity_schserid", mschserid.toString());
        mActivity.startActivityForResult(intent, 105);



    }

    @Override
    protected void cickRightSecondaryCtv() {
        super.cickRightSecondaryCtv();
        // Asks for confirmation before marking everything as read; only the confirm branch calls
        // the presenter, and cancel does nothing.
        new InfoComfirmPopup(mActivity)
                .build()
                .content("是否将所有内容标为已阅读")
                .setOnItemClickListener(new InfoComfirmPopup.onItemClickListener() {
                    @Override
                    public void onSelectConfirm() {
                        mPresenter.clearUnread();
                    }
                    @Override
                    public void onSelectCancle() {

                    }
                })
                .showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0, 0);
    }

    @Override
    protected int getLayout() {
        return R.layout.cch_activity_small_task_list;
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();

            // mModuleType is null if the activity is started by an intent that lacks this extra,
            // as actionStartTask always sets it.
            mModuleType = getIntent().getStringExtra("activity_task_module_type");

        // Order matters: initView assigns mIdLLayoutContent and mIdImageAdd, which initPopWin
        // uses, and initRvList must create mMainAdapter before any page can be shown.
        initView();
        setTitleBar();
        initRvList();
        initPopWin();
    }

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mIdTitlebar.setRightDrawable(getResources().getDrawable(R.mipmap.leu_ic_search2));
        mIdTitlebar.setRightSecondaryDrawable(R.mipmap.cch_clear);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Requests the first page (final argument true) for the current selection with empty
        // filters, together with the unread count for the module type.
        mPresenter.getListData(mSelectBean, "", "0", "", "", true);
        mPresenter.getUnreadNum(mSelectBean, mModuleType);
    }

    @Override
    public void onGetUnreadNumb(int number) {

    }

    private void initView() {
        mIdRLayoutRoot = (LinearLayout) findViewById(R.id.id_rLayout_root);
        mIdTitlebar = (BGATitleBar) findViewById(R.id.id_titlebar);
        mIdLLayoutContent = (RelativeLayout) findViewById(R.id.id_lLayout_content);
        mIdImageAdd = (ImageView) findViewById(R.id.id_img_add);
        mIdImageAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
     if (v.getId() == R.id.id_img_add){
            Intent intent = new Intent(mActivity, SmallTaskPublishActivity.class);
            mActivity.startActivityForResult(intent,200);
        }
    }

    private void initRvList() {
        //设置但闪烁颜色
        mIdSwipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        //下拉刷新
        mIdSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mMainAdapter = new SmallTaskListAdapter(mPresenter);
        // Lets the adapter show its header and empty view together.
        mMainAdapter.setHeaderAndEmpty(true);

        //适配器内部子控件点击事件
        mMainAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The row is captured as final so that the delete confirmation acts on the same
                // item and position that were tapped.
                final SmallTaskListBean.ResultBean bean = mMainAdapter.getItem(position);

                int viewId = view.getId();
                if (viewId == R.id.id_content) {//条目点击事件
                        Intent intent = new Intent(mActivity, SmallTaskParticipateListActivity.class);
                        intent.putExtra("small_task_bean", bean);
                        mActivity.startActivity(intent);

                        // The detail screen always opens, but only read types "0" and "2" call
                        // addClassActivityRead; clearing unread comments below runs on every tap.
                        if ("0".equals(bean.getReadType()) || "2".equals(bean.getReadType())) {
                            //标记阅读
                            mPresenter.addClassActivityRead(String.valueOf(bean.getSerID()), bean.getSchSerID(), bean.getClassID(), position);
                        }
                        //清除评论未读
                        mPresenter.clearReadComment(String.valueOf(bean.getSerID()), bean.getClassID(), position);

                } else if (viewId == R.id.id_txt_delete) {
                        new InfoComfirmPopup(mActivity)
                                .build()
                                .content("是否删除该任务")
                                .setOnItemClickListener(new InfoComfirmPopup.onItemClickListener() {
                                    @Override
                                    public void onSelectConfirm() {
                                        mPresenter.deleteClassActivity(String.valueOf(bean.getSerID()), bean.getUserID(), bean.getClassID(), bean.getSchSerID(),  position);
                                    }

                                    @Override
                                    public void onSelectCancle() {

                                    }
                                })
                                .showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0, 0);

                }
            }
        });

        //上拉加载
        mMainAdapter.setPreLoadNumber(3);
        // With a preload number of 3, this fires as the list nears its end and asks for the next
        // page (final argument false) with the same empty filters.
        mMainAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getListData(mSelectBean, "", "0", "", "", false);
            }
        }, mIdRvList);

        mIdRvList.setLayoutManager(new LinearLayoutManager(this));
        //关闭条目动画
        mIdRvList.setItemAnimator(null);
        mIdRvList.setAdapter(mMainAdapter);
    }

    private void initPopWin() {
        // The guard builds the popup only once for each activity instance.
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
                    mSelectBean = bean;

                    // A new selection renames the title and reloads the first page and the unread
                    // count for that class or student.
                    loadData();
                }

                @Override
                public void onGetDataSuccess(List<ClassAndStuBean> tClassList, List<ClassAndStuBean> seClassList) {
                    // The add button is shown when the first list is not empty; nothing here hides
                    // it again.
                    if (tClassList.size() > 0) {
                        mIdImageAdd.setVisibility(View.VISIBLE);
                    }

                    mPresenter.setClassAndStuBeanList(tClassList, seClassList);
                    // New builders on each callback keep ids from an earlier callback from being
                    // appended a second time.
                    mschserid = new StringBuilder();
                    mclassid = new StringBuilder();
                    for (ClassAndStuBean model : mPresenter.getClassAndStuBeanList()) {
                        StringUtils.addStringWithDivision(mschserid, ",", model.getSchSerID());
                        StringUtils.addStringWithDivision(mclassid, ",", model.getClassID());
                    }
                    System.out.println(mschserid);
                    System.out.println(mclassid);
                    // The title state gets the combined count of both lists.
                    setTitleState(tClassList.size() + seClassList.size());
                }
            });
            mSelectPop.createPopup();
        }
    }

    /**
     * 刷新
     */
    private void refresh() {
        // Load-more is turned off during a refresh so that a next-page result cannot be appended
        // while the first page is being fetched again.
        mIdSwipeRefresh.setRefreshing(true);
        mMainAdapter.setEnableLoadMore(false);
        mPresenter.getListData(mSelectBean, "", "0", "", "", true);
        mPresenter.getUnreadNum(mSelectBean, mModuleType);

    }

    @Override
    public void showContent(SmallTaskListBean bean, int pageSize) {
        List<SmallTaskListBean.ResultBean> result = bean.getResult();
        // A null result counts as empty and shows the empty state instead of clearing the adapter.
        int size = result == null ? 0 : result.size();
        if (size == 0) {
            stateEmpty();
        } else {
            mMainAdapter.setNewData(result);
            // For example, with pageSize 10 and 7 rows returned, paging ends at once; the true
            // argument hides the end footer.
            if (size < pageSize) {//返回条数小于每页条数
                mMainAdapter.loadMoreEnd(true);
            }
            stateMain();
        }

    }

    @Override
    public void showMoreContent(SmallTaskListBean bean, int pageSize) {
        List<SmallTaskListBean.ResultBean> news = bean.getResult();
        int size = news == null ? 0 : news.size();
        if (size > 0) {
            mMainAdapter.addData(news);
        }
        // An empty or short page ends paging with the footer left visible (false). A page of
        // exactly pageSize keeps load-more open, so the next request may come back empty.
        if (size < pageSize) {
            mMainAdapter.loadMoreEnd(false);
        } else {
            mMainAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onClearCommentUnread(int position) {
        // Zeroes the row's praise/comment count and redraws only that row.
        mMainAdapter.getItem(position).setPraiseCommentNum(0);
        mMainAdapter.notifyItemChanged(position);
    }

    @Override
    public void onRead(int position) {
        ((SmallTaskListBean.ResultBean) mMainAdapter.getData().get(position)).setReadType("1");
        mMainAdapter.notifyItemChanged(position);
    }

    @Override
    public void onDelete(int position) {
        // The unread count is fetched again after a delete. Removing the row from the backing list
        // shifts every later row up by one position.
        mPresenter.getUnreadNum(mSelectBean, mModuleType);

        mMainAdapter.getData().remove(position);
        mMainAdapter.notifyItemRemoved(position);
        ToastUtil.show("删除成功");
    }

    @Override
    public void onClearUnread() {
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the publish screen (request 200) returning RESULT_OK triggers a refresh. The
        // search screen's result (105) is not handled here.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            refresh();
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the popup's presenter when the activity is destroyed.
        mSelectPop.detachPresenter();
    }

    @Override
    protected void initInject() {
        // Injection fills mPresenter through SmallTaskListActivity_MembersInjector.
        getActivityComponent().inject(this);
    }


}
