/*
 * Shows a paged list of leave requests whose behaviour depends on the current role and on a class
 * or student picked in a title-bar popup. Setup reads the role, builds the views, the list and the
 * popup; the popup's selection callback stores the choice and calls loadData, which asks the
 * presenter for data. The presenter answers through showContent, showMoreContent,
 * onCheckPermissions and onMultiApprove. A shared mode string, "0" or "1", is sent with every
 * request and stamped on each loaded item, and the show and hide controls, the row toggle and
 * refresh switch it. Role 1 can get a bulk-approve bar; role 3 gets an add button and its own row
 * layout.
 */
package com.elterel.modules.ui.vacatestu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elterel.bschautho.BschAutho;
import com.elterel.bschautho.UserSysRole;
import com.elterel.modules.R;
import com.elterel.modules.base.StateActivity;
import com.elterel.modules.base.contract.vacatestu.VacateContract;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.VacateListBean2;
import com.elterel.modules.presenter.vacatestu.VacatePresenter;
import com.elterel.modules.ui.vacatestu.VacaCheckPermission;
import com.elterel.modules.ui.vacatestu.adapter.VacateStuHistoryAdapter;
import com.elterel.modules.widget.newComponent.ppw.InfoComfirmPopup;
import com.elterel.modules.widget.ppw.ClassStuSelectPopup2;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * @des 请假Activity
 */

public class VacateActivity extends StateActivity<VacatePresenter,VacateStuHistoryAdapter> implements VacateContract.View,View.OnClickListener{

    /**
     * Built once in initPopWin; it supplies the selection and is detached in onDestroy.
     */
    private ClassStuSelectPopup2 mSelectPop;
    /**
     * Null until the popup reports a selection; every list request, the bulk approval and the add
     * screen use it.
     */
    private ClassAndStuBean mSelectBean;
    /**
     * Null until the presenter reports permissions; the detail screen then gets "0" as its check
     * flag.
     */
    private VacaCheckPermission mCheckPermission;

    private ImageView mAddImageView;
    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, VacateActivity.class));
    }

    private UserSysRole mCurRole;
    private LinearLayout mShowLayout;
    private LinearLayout mHideLayout;
    /**
     * List mode sent to the presenter: "0" by default and after refresh, "1" after the show
     * control or a row toggle.
     */
    private String mType ="0";

    private LinearLayout mMultiApproveLayout;
    private TextView mMultiApproveText;
    private Button mMultiApproveBtn;

    private LinearLayout mIdRLayoutRoot;


    @Override
    protected int getLayout() {
        return R.layout.leu_activity_vacate_stu_list;
    }

    @Override
    protected void initEventAndData() {
        // Read before the other setup steps because initView, initRvList and loadData all branch
        // on the role id.
        mCurRole = BschAutho.Inst.getCurRole();
        super.initEventAndData();
        initView();
        setTitleBar();
        initRvList();
        stateLoading();
        // The popup is built last; its selection callback sets mSelectBean and triggers loading.
        initPopWin();
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * 获取数据
     */
    @Override
    protected void loadData() {
        super.loadData();
        // mSelectBean is assigned only by the popup's selection callback, while loadData also runs
        // from a refresh or a tap on the empty view before any selection (a teacher with no
        // class). Only role 1 requests the approval permissions, for the selected class.
        if (mCurRole.getRoleId() ==1 && mSelectBean != null) mPresenter.vacateCheckPermissions(mSelectBean.getClassID());
        // This call passes true, while the paging, show control and row-toggle calls pass false.
        mPresenter.getListData(mSelectBean,mType,true);
    }


    private void initView() {
        mIdTitlebar = (BGATitleBar) findViewById(R.id.id_titlebar);
        mIdRLayoutRoot = (LinearLayout) findViewById(R.id.id_rLayout_root);

        mMultiApproveLayout = (LinearLayout) findViewById(R.id.id_layout_multiApprove);
        mMultiApproveText = (TextView) findViewById(R.id.id_txt_approve);
        mMultiApproveBtn = (Button) findViewById(R.id.id_btn_approve);

        mAddImageView = (ImageView) findViewById(R.id.id_img_add);

        // Only role id 3 sees the add button.
        if (mCurRole.getRoleId() ==3)//家长
        {
            mAddImageView.setVisibility(View.VISIBLE);
        }else{
            mAddImageView.setVisibility(View.GONE);
        }

        mShowLayout = (LinearLayout) findViewById(R.id.id_layout_show);
        mHideLayout = (LinearLayout) findViewById(R.id.id_layout_hide);

        mShowLayout.setOnClickListener(this);
        mHideLayout.setOnClickListener(this);
        mAddImageView.setOnClickListener(this);
        mMultiApproveBtn.setOnClickListener(this);
    }

    @Override
    protected void clickTitleCtv() {
        super.clickTitleCtv();
        // Marks the title as selected while the popup is open; the popup's dismiss listener clears
        // it again.
        mSelectPop.showAtAnchorView(mIdTitlebar, 2,0,0,0);
        mIdTitlebar.getTitleCtv().setSelected(true);
    }

    private void initRvList() {

        mIdSwipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        mIdSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // The initial value is overwritten in both branches: role 3 uses the second row layout,
        // every other role the first.
        int layoutId = R.layout.leu_item_list_vacate;
        if (mCurRole.getRoleId()==3)//家长
        {
            layoutId = R.layout.leu_item_list_vacate2;
        }
        else
        {
            layoutId = R.layout.leu_item_list_vacate;
        }

        mMainAdapter = new VacateStuHistoryAdapter(layoutId);
        mMainAdapter.setHeaderAndEmpty(true);
        mMainAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                VacateListBean2.ResultBean item = mMainAdapter.getItem(position);
                int id = view.getId();
                // Collapsing an expanded row resets the mode to "0" and reloads the whole list;
                // expanding marks the row, redraws only it and requests mode "1" data with the
                // false flag.
                if ( id == R.id.id_layout_showdata )
                {
                    if (item.isShow())
                    {
                        mType="0";
                        item.setShow(false);
                        refresh();
                    }
                    else {
                        item.setShow(true);
                        mMainAdapter.notifyItemChanged(position);
                        mType="1";
                        mPresenter.getListData(mSelectBean,mType,false);
                    }
                }
                else if(id == R.id.id_layout_content)
                {
                    VacateListBean2.ResultBean resultBean = mMainAdapter.getItem(position);
                    Intent intent = new Intent(mActivity, VacateStuDetailActivity.class);
                    intent.putExtra("vacate_detail",resultBean);
                    // Request code 102 makes onActivityResult reload in the current mode once the
                    // detail screen returns OK.
                    intent.putExtra("vacate_check",mCheckPermission==null?"0":mCheckPermission.getIsshow());
                    startActivityForResult(intent,102);
                }
            }
        });

        // Load-more is requested when the list scrolls to within three items of its end.
        mMainAdapter.setPreLoadNumber(3);
        mMainAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getListData(mSelectBean,mType,false);
            }
        },mIdRvList);
        mIdRvList.setLayoutManager(new LinearLayoutManager(this));
        // Without an animator, notifyItemChanged redraws the toggled row in place instead of
        // running a change animation.
        mIdRvList.setItemAnimator(null);
        mIdRvList.setAdapter(mMainAdapter);
    }

    private void initPopWin() {
        if (mSelectPop == null){
            mSelectPop = (ClassStuSelectPopup2) new ClassStuSelectPopup2(mActivity,true,1)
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
                public void onGetDataSuccess(List<ClassAndStuBean> classList, List<ClassAndStuBean> StuList) {
                    // The title state gets the total number of classes and students; stuSize is
                    // computed but not read.
                    setTitleState(classList.size()+StuList.size());
                    int stuSize = StuList.size();
                }

                @Override
                public void onSelectChanged(ClassAndStuBean classAndStuBean, String title) {
                    setTitleText(title);
                    mSelectBean = classAndStuBean;
                    loadData();
                }
            });
            mSelectPop.createPopup();
        }
    }


    /**
     * Resets to mode "0", shows the spinner and stops load-more requests while the first page is
     * fetched again.
     */
    public void refresh() {
        mType ="0";
        mIdSwipeRefresh.setRefreshing(true);
        mMainAdapter.setEnableLoadMore(false);
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results act: 200 (the add screen) reloads from mode "0" through refresh, 102
        // (the detail screen) reloads keeping the current mode.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case 200:
                    refresh();
                    break;
                case 102:
                    loadData();
                    break;
            }

        }
    }

    @Override
    public void onCheckPermissions(VacaCheckPermission mCheckPermission) {
        this.mCheckPermission = mCheckPermission;
        // The bar appears only when isshow is "1" and the count is positive, e.g. a count of 2
        // puts 2 into the message; any other combination hides it.
        if (mCheckPermission.getIsshow().equals("1"))
        {
            if ( mCheckPermission.getNum()>0)
            {
                mMultiApproveText.setText("当前有"+mCheckPermission.getNum()+"个请假待确认");
                mMultiApproveLayout.setVisibility(View.VISIBLE);
            }else
            {
                mMultiApproveLayout.setVisibility(View.GONE);
            }
        }
        else
        {
            mMultiApproveLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showContent(VacateListBean2 data, int pageSize) {
        List<VacateListBean2.ResultBean> result = data.getResult();
        // A null result list is handled the same as an empty one.
        int size = result == null ? 0 : result.size();
        // With no items the show control is offered and the empty state replaces the list.
        if (size == 0){
            mShowLayout.setVisibility(View.VISIBLE);
            mHideLayout.setVisibility(View.GONE);
            stateEmpty();
        }else{
            mShowLayout.setVisibility(View.GONE);
            mHideLayout.setVisibility(View.GONE);
            // Each item gets the current mode and a collapsed flag, and only the final item is
            // flagged as last.
            for (int i = 0; i < result.size(); i++) {
                VacateListBean2.ResultBean listBean = result.get(i);
                listBean.setType(mType);
                listBean.setLast(false);
                listBean.setShow(false);
                if (i == result.size() - 1){
                    listBean.setLast(true);
                }
            }
            mMainAdapter.setNewData(result);
            // After the first page the end-of-list footer is shown at once (false keeps it
            // visible), so no further page is requested from this state.
            mMainAdapter.loadMoreEnd(false);
            stateMain();
        }
    }

    @Override
    public void showMoreContent(VacateListBean2 data, int pageSize) {
        List<VacateListBean2.ResultBean> result = data.getResult();
        int size = result == null ? 0 : result.size();

        // Appended items get the mode and a cleared last flag; their expand flag is left as the
        // presenter set it.
        for (int i = 0; i < size; i++) {
            VacateListBean2.ResultBean listBean = result.get(i);
            listBean.setType(mType);
            listBean.setLast(false);
        }


        if(size > 0)
        {
            mMainAdapter.addData(result);
        }
        // A short page ends paging, e.g. page size 10 with 4 items ends it, while a full 10 lets
        // another request follow.
        if (size < pageSize) {
            mMainAdapter.loadMoreEnd(false);
        } else {
            mMainAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onMultiApprove() {
        // After a bulk approval the bar is hidden and the list reloads in mode "0".
        mMultiApproveLayout.setVisibility(View.GONE);
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the popup's presenter on destroy stops it from reaching back into this
        // finished activity.
        mSelectPop.detachPresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id== R.id.id_btn_approve)
        {
            // The bar holding this button is shown only after onCheckPermissions, so
            // mCheckPermission is set by the time it is tapped; confirming approves for the
            // selected class id.
            InfoComfirmPopup approvePop = new InfoComfirmPopup(mActivity);
            approvePop.build()
                      .content("确认通过当前"+mCheckPermission.getNum()+"条请假申请！")
                      .setOnItemClickListener(new InfoComfirmPopup.onItemClickListener() {
                          @Override
                          public void onSelectConfirm() {
                              mPresenter.vacaMultiApprove(mSelectBean.getClassID());
                          }
                          @Override
                          public void onSelectCancle() {
                          }
                      })
                      .showAtLocation(mIdRLayoutRoot, Gravity.CENTER,0,0);
        }
        else if(id==R.id.id_img_add) {
            Intent intent = new Intent(mActivity, VacateStuAskActivity.class);
            // The current selection is passed as a Parcelable and may still be null; request code
            // 200 triggers a refresh when the add screen returns OK.
            intent.putExtra("vacate_add_user",(Parcelable) mSelectBean);
            mActivity.startActivityForResult(intent, 200);
        }
        else if (id == R.id.id_layout_show)
        {
            // Switches to mode "1", hides the load-more footer (true), swaps the show and hide
            // controls and requests mode "1" data with the false flag.
            mType="1";
            mMainAdapter.loadMoreEnd(true);
            mShowLayout.setVisibility(View.GONE);
            mHideLayout.setVisibility(View.VISIBLE);
            mPresenter.getListData(mSelectBean,mType,false);
        }
        else if (id ==R.id.id_layout_hide)
        {
            // Returns to mode "0", swaps the controls back and reloads through refresh.
            mType="0";
            mShowLayout.setVisibility(View.VISIBLE);
            mHideLayout.setVisibility(View.GONE);
            refresh();
        }
    }

}
