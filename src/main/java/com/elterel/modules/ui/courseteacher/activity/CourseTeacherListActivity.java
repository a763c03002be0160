/*
 * Lists the teachers for the class or student chosen in a title-bar popup, with pull-to-refresh,
 * paged loading and call or message actions on each row. Choosing an entry in the popup stores it
 * in mSelectBean, retitles the screen and reloads the first page through the presenter. The
 * presenter answers with showContent for a first page and showMoreContent for later pages; both
 * compare the row count with page_size to decide whether more pages remain.
 */
package com.elterel.modules.ui.courseteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.elterel.bschautho.BschAutho;
import com.elterel.bschautho.UserSysRole;
import com.elterel.modules.R;
import com.elterel.modules.base.StateActivity;
import com.elterel.modules.base.contract.courseteacher.CourseTeacherListContract;
import com.elterel.modules.component.RxBus;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.CourseTeacherListBean;
import com.elterel.modules.presenter.courseteacher.CourseTeacherListPresenter;
import com.elterel.modules.ui.courseteacher.adapter.CourseTeacherListAdapter;
import com.elterel.modules.util.ToastUtil;
import com.elterel.modules.widget.ppw.ClassStuSelectPopup2;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class CourseTeacherListActivity extends StateActivity<CourseTeacherListPresenter, CourseTeacherListAdapter> implements CourseTeacherListContract.View {

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, CourseTeacherListActivity.class);
        context.startActivity(intent);
    }


    /**
     * Created once in initPopWin and detached in onDestroy.
     */
    private ClassStuSelectPopup2 mSelectPop;
    /**
     * Selection passed to every getListData call; it stays null until the popup reports a choice.
     */
    private ClassAndStuBean mSelectBean;
    /**
     * Read first in initEventAndData because initPopWin tests its role id.
     */
    private UserSysRole mCurRole;

    @Override
    protected void clickTitleCtv() {
        super.clickTitleCtv();
        // Marks the title selected while the popup shows; the dismiss listener in initPopWin
        // clears it.
        mSelectPop.showAtAnchorView(mIdTitlebar, 2, 0, 0, 0);
        mIdTitlebar.getTitleCtv().setSelected(true);
    }

    @Override
    protected int getLayout() {
        return R.layout.leu_activity_course_teacher_list;
    }

    @Override
    protected void initEventAndData() {
        mCurRole = BschAutho.Inst.getCurRole();
        super.initEventAndData();
        initView();
        setTitleBar();
        initRvList();
        initPopWin();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // true requests the first page for the current selection; onSelectChanged also calls this
        // to reload after a new choice.
        mPresenter.getListData(mSelectBean, true);
    }

    private void initView() {
        // Must run before setTitleBar and initPopWin, which both use the title bar.
        mIdTitlebar = (BGATitleBar) findViewById(R.id.id_titlebar);
    }

    private void initRvList() {
        mIdSwipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        mIdSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CourseTeacherListActivity.this.refresh();
            }
        });
        mMainAdapter = new CourseTeacherListAdapter(R.layout.leu_item_list_course_teacher_list);
        // Lets a header and the empty view be shown together.
        mMainAdapter.setHeaderAndEmpty(true);

        mMainAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CourseTeacherListBean.ResultBean dataBean = mMainAdapter.getItem(position);
                int viewId = view.getId();
                // Non-empty numbers are collected in order, teacher phone then second phone: none
                // shows a toast, one opens the dialer directly, and two open a picker dialog.
                if (viewId == R.id.id_layout_phone) {
                    List<String> phones = new ArrayList<>();
                    if (!TextUtils.isEmpty(dataBean.getTeaTel())) {
                        phones.add(dataBean.getTeaTel());
                    }
                    if (!TextUtils.isEmpty(dataBean.getTel2())) {
                        phones.add(dataBean.getTel2());
                    }
                    int size = phones.size();
                    if (size == 0) {
                        ToastUtil.show("没有该老师的联系电话");
                    } else if (size == 1) {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call.
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                        dialIntent.setData(Uri.parse("tel:" + phones.get(0)));
                        startActivity(dialIntent);
                    } else {
                        new MaterialDialog.Builder(mActivity)
                                .title(R.string.leu_dialog_select_phone)
                                .items(phones)
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                                        // text is the number string chosen from the dialog list.
                                        dialIntent.setData(Uri.parse("tel:" + text));
                                        startActivity(dialIntent);
                                    }
                                })
                                .show();
                    }
                } else if (viewId == R.id.id_layout_msg) {
                    // Posts the whole row bean on RxBus for whichever subscriber handles
                    // messaging.
                    RxBus.getInstance().post(dataBean);
                }
            }
        });

        // Load-more fires when the list is scrolled to within three items of the end.
        mMainAdapter.setPreLoadNumber(3);
        mMainAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // false asks for the next page of the same selection.
                mPresenter.getListData(mSelectBean, false);
            }
        }, mIdRvList);
        mIdRvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A null animator turns off item change animations.
        mIdRvList.setItemAnimator(null);
        mIdRvList.setAdapter(mMainAdapter);
    }

    private void initPopWin() {
        if (mSelectPop == null) {
            // The last argument is true only when the current role id equals 3.
            mSelectPop = new ClassStuSelectPopup2(mActivity, true, 1, mCurRole.getRoleId() == 3);
            mSelectPop.setDimView(mIdRvList)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mIdTitlebar.getTitleCtv().setSelected(false);
                        }
                    });
            mSelectPop.setmView(this);
            mSelectPop.setOnDataChangedListener(new ClassStuSelectPopup2.onDataChangedListener() {
                @Override
                public void onGetDataSuccess(List<ClassAndStuBean> classes, List<ClassAndStuBean> mStues) {
                    // The title state receives the total of classes plus students returned to the
                    // popup.
                    setTitleState(classes.size() + mStues.size());
                }

                @Override
                public void onSelectChanged(ClassAndStuBean selectBean, String className) {
                    setTitleText(className);
                    // Stored before loadData so the reload uses the new selection.
                    mSelectBean = selectBean;
                    loadData();
                }
            });
            mSelectPop.createPopup();
        }
    }

    private void refresh() {
        // Load-more is disabled so a page request cannot run during the first-page reload.
        mIdSwipeRefresh.setRefreshing(true);
        mMainAdapter.setEnableLoadMore(false);
        mPresenter.getListData(mSelectBean, true);
    }

    @Override
    public void showContent(CourseTeacherListBean resp, int page_size) {
        List<CourseTeacherListBean.ResultBean> data = resp.getResult();
        int count;
        // A null result counts as zero rows.
        if (data == null) {
            count = 0;
        } else {
            count = data.size();
        }
        if (count == 0) {
            // On an empty result the adapter keeps its old data and only the empty state is shown.
            stateEmpty();
        } else {
            mMainAdapter.setNewData(data);
            // With page_size 10, a first page of 7 rows ends paging and hides the end footer,
            // while exactly 10 rows leave paging open.
            if (count < page_size) {
                mMainAdapter.loadMoreEnd(true);
            }
            stateMain();
        }
    }

    @Override
    public void showMoreContent(CourseTeacherListBean resp, int page_size) {
        List<CourseTeacherListBean.ResultBean> data = resp.getResult();
        int count;
        if (data == null) {
            count = 0;
        } else {
            count = data.size();
        }
        if (count > 0) {
            mMainAdapter.addData(data);
        }
        // With page_size 10, 4 new rows end paging and show the end footer, while 10 rows complete
        // this load so another can be requested.
        if (count < page_size) {
            mMainAdapter.loadMoreEnd(false);
        } else {
            mMainAdapter.loadMoreComplete();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the popup's presenter once the activity is destroyed.
        mSelectPop.detachPresenter();
    }

    @Override
    protected void initInject() {
        // Injection provides mPresenter before it is used.
        getActivityComponent().inject(this);
    }
}
