/*
 * Shows a weekly course timetable as a text list, driven by three values: mWeek from the day tabs,
 * mType from the tab pair ("1" for the user's own schedule, "2" for a class or student schedule)
 * and, in mode "2", mSelectBean chosen in a ClassStuSelectPopup2 opened from the title. Each
 * change of day, tab or popup selection ends in loadData, which hands the three values to the
 * presenter. The presenter answers through showContent, which fills the ClassTableAdapter or
 * switches to the empty state. initEventAndData fixes the setup order, and each tab click rebuilds
 * the popup through initPopWin.
 */
package com.elterel.modules.ui.coursetable.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elterel.bschautho.BschAutho;
import com.elterel.bschautho.UserSysRole;
import com.elterel.modules.R;
import com.elterel.modules.base.StateActivity;
import com.elterel.modules.base.contract.coursetable.ClassScheduleTxtContract;
import com.elterel.modules.component.decoration.GridSpacingItemDecoration;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.ClassscheduleBean2;
import com.elterel.modules.presenter.coursetable.ClassscheduleTxtPresenter;
import com.elterel.modules.ui.coursetable.Day;
import com.elterel.modules.ui.coursetable.adaper.ClassScheduleDayAdapter;
import com.elterel.modules.ui.coursetable.adaper.ClassTableAdapter;
import com.elterel.modules.util.DensityUtil;
import com.elterel.modules.widget.ppw.ClassStuSelectPopup2;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ClassscheduleTxtActivity extends StateActivity<ClassscheduleTxtPresenter, ClassTableAdapter> implements ClassScheduleTxtContract.View, View.OnClickListener {

    /**
     * Passes no extras, so each launch starts from the field defaults (week "1", type "1" unless
     * the role forces "2").
     */
    public static void actionStart(Context context)
    {
        context.startActivity(new Intent(context, ClassscheduleTxtActivity.class));
    }

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mIdTitlebar.setRightText("图片版");
    }

    @Override
    protected void clickRightCtv() {
        super.clickRightCtv();
        // Opens ClassscheduleActivity with request code 105 and finishes this screen, so the two
        // schedule views replace each other instead of stacking.
        Intent intent = new Intent(mActivity,ClassscheduleActivity.class);
        mActivity.startActivityForResult(intent,105);
        mActivity.finish();
    }

    /**
     * Read once in initView; role id 1 shows the tab row, and role id 3 hides it and forces mode
     * "2".
     */
    private UserSysRole mCurRole;
    private ClassAndStuBean mSelectBean;
    private ClassStuSelectPopup2 mSelectPop;
    /**
     * Id of the selected Day as a string, matched against Day ids by string comparison in
     * initDayAdapter.
     */
    private String mWeek="1";
    /**
     * Written only by initView and onClick; "1" loads with a null selection, "2" loads only once
     * the popup reports a selection.
     */
    private String mType="1";

    private ClassScheduleDayAdapter mClassScheduleDayAdapter;
    private RecyclerView mIdRvListDaySelected;

    private RelativeLayout mMyScheduleLayout;
    private RelativeLayout mClassScheduleLayout;

    private TextView mMyScheduleTextView;
    private TextView mClassScheduleTextView;

    private View mMyScheduleUnderlineView;
    private View mClassScheduleUnderlineView;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void clickTitleCtv() {
        super.clickTitleCtv();
        showSelectPpw();
    }

    @Override
    protected int getLayout() {
        return R.layout.cch_activity_classschedule_txt;
    }

    @Override
    protected void initEventAndData() {
        // initView must run before setTitleBar because it assigns mIdTitlebar, and initPopWin runs
        // last because it uses mIdRvList as its dim view and, in mode "1", calls loadData at once;
        // stateLoading comes first so the loading state shows until showContent answers.
        super.initEventAndData();
        initView();
        setTitleBar();
        initDayAdapter();
        initRvList();
        stateLoading();
        initPopWin();
    }

    private void initView() {
        mCurRole = BschAutho.Inst.getCurRole();
        mIdTitlebar = (BGATitleBar) this.findViewById(R.id.id_titlebar);

        LinearLayout layout = (LinearLayout) findViewById(R.id.id_layout_tab);
        // Other role ids leave the tab row at its layout visibility and keep mode "1".
        if (mCurRole.getRoleId() == 1) {
            //我的课表

            layout.setVisibility(View.VISIBLE);
        } else if (mCurRole.getRoleId() == 3) {
            //家长获取孩子课表
            layout.setVisibility(View.GONE);
            mType = "2";
        }
        mMyScheduleLayout = (RelativeLayout)findViewById(R.id.id_layout_myschedule);
        mClassScheduleLayout = (RelativeLayout)findViewById(R.id.id_layout_classschedule);

        mIdRvListDaySelected = (RecyclerView) findViewById(R.id.id_day_list);

        mMyScheduleTextView = (TextView)findViewById(R.id.id_txt_receive);
        mClassScheduleTextView = (TextView)findViewById(R.id.id_txt_unsend);

        mMyScheduleUnderlineView = (View)findViewById(R.id.id_receive_underline);
        mClassScheduleUnderlineView = (View)findViewById(R.id.id_unsend_underline);

        mMyScheduleLayout.setOnClickListener(this);
        mClassScheduleLayout.setOnClickListener(this);
    }

    private void initPopWin() {
        // Called again on every tab click. Mode "1" has no popup and loads right away with no
        // selection.
        // The previous tab's popup may still be loading its list. Once detached, its answer no
        // longer sets the selection and the title.
        if (mSelectPop != null) {
            mSelectPop.detachPresenter();
        }
        if (mType.equals("1")) {
            //我的课表
            mSelectPop = null;
            setTitleState(0);
            setTitleText("课程表");
            mSelectBean = null;
            loadData();
        } else {
            // The last argument is true only for role id 3.
            mSelectPop = new ClassStuSelectPopup2(mActivity, false, 1,mCurRole.getRoleId() == 3)
                    .setDimView(mIdRvList)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Clears the selected look that showSelectPpw puts on the title when
                            // the popup opened.
                            mIdTitlebar.getTitleCtv().setSelected(false);
                        }
                    });
            mSelectPop.setmView(ClassscheduleTxtActivity.this);
            mSelectPop.setOnDataChangedListener(new ClassStuSelectPopup2.onDataChangedListener() {

                @Override
                public void onGetDataSuccess(List<ClassAndStuBean> classList, List<ClassAndStuBean> stuList) {
                    // The title state gets the combined count of class and student entries; mode
                    // "1" passes 0.
                    setTitleState(classList.size()+stuList.size());
                }

                @Override
                public void onSelectChanged(ClassAndStuBean classAndStuBean, String itemName) {
                    // Title text, selection and reload all follow one popup choice, so the list
                    // always matches the title.
                    setTitleText(itemName);
                    mSelectBean = classAndStuBean;
                    loadData();
                }
            });
            //先获取一下是否有  班级列表  学生列表
            mSelectPop.createPopup();
        }
    }

    private void refresh() {
        // Shows the spinner and turns off load-more so no paging request overlaps the reload.
        mIdSwipeRefresh.setRefreshing(true);
        mMainAdapter.setEnableLoadMore(false);
        loadData();
    }

    @Override
    protected void loadData() {
        System.out.println(mSelectBean);
        // mSelectBean is null in mode "1" and until the popup reports a choice in mode "2".
        mPresenter.getListData(mSelectBean,mWeek,mType);
    }

    private void initDayAdapter() {
        if (mClassScheduleDayAdapter == null) {
            mClassScheduleDayAdapter = new ClassScheduleDayAdapter();
            mClassScheduleDayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // mWeek is set before the selected check, so tapping the already selected day
                    // keeps the same value and returns without a reload. Example: day 3 selected,
                    // tap day 5 gives mWeek "5", clears day 3, selects day 5 and reloads.
                    Day tag = (Day) mClassScheduleDayAdapter.getItem(position);
                    mWeek = tag.getId() + "";
                    if (tag.isSelected()) {
                        return;
                    }
                    for (int i = 0; i < mClassScheduleDayAdapter.getData().size(); i++) {
                        Day day = mClassScheduleDayAdapter.getData().get(i);
                        if (position == i) {
                            // This tag is known to be unselected here, so the toggle always sets
                            // it to true.
                            tag.setSelected(!tag.isSelected());
                        } else {
                            day.setSelected(false);
                        }
                    }
                    mClassScheduleDayAdapter.notifyDataSetChanged();
                    loadData();
                }
            });
            final int SPAN_COUNT = 5;
            final GridLayoutManager manager = new GridLayoutManager(this, SPAN_COUNT);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (mClassScheduleDayAdapter.getItemViewType(position)) {
                        case 1:
                            return 1;
                        default:
                            return manager.getSpanCount();
                    }
                }
            });
            // Day tabs are laid out five per row.
            mIdRvListDaySelected.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
            mIdRvListDaySelected.setNestedScrollingEnabled(false);
            mIdRvListDaySelected.addItemDecoration(new GridSpacingItemDecoration(SPAN_COUNT, DensityUtil.dip2px(mActivity, 8), DensityUtil.dip2px(mActivity, 16), false));
            mIdRvListDaySelected.setAdapter(mClassScheduleDayAdapter);

        }
        // Runs on every call, while the adapter and its click listener are created only once; the
        // fresh Day.list() is marked so only the day whose id equals mWeek is selected, e.g. mWeek
        // "1" selects the Day with id 1.
        mIdRvListDaySelected.setVisibility(View.VISIBLE);
        List<Day> dayList = Day.list();
        for (Day day : dayList) {
            if ((day.getId() + "").equals(mWeek)) {
                day.setSelected(true);
            } else {
                day.setSelected(false);
            }
        }
        mClassScheduleDayAdapter.setNewData(dayList);
    }

    private void initRvList() {
        mIdSwipeRefresh.setColorSchemeColors(Color.rgb(0x2F, 0xDF, 0xBD));
        mIdSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        mMainAdapter = new ClassTableAdapter();
        // Header and empty view are shown together.
        mMainAdapter.setHeaderAndEmpty(true);
        mMainAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                view.getId();
            }
        });
        mIdRvList.setLayoutManager(new LinearLayoutManager(this));
        // No item animator, so setNewData swaps whole rows without change animations.
        mIdRvList.setItemAnimator(null);
        mIdRvList.setAdapter(mMainAdapter);

    }

    private void showSelectPpw() {
        // mSelectPop is built by initPopWin only in mode "2".
        mSelectPop.showAtAnchorView(mIdTitlebar,2,0,0,0);
        mIdTitlebar.getTitleCtv().setSelected(true);
    }

    @Override
    public void showContent(List<ClassscheduleBean2> data) {
        // An empty answer shows the empty state and leaves the previous rows in the adapter.
        if (data.size() == 0) {
            stateEmpty();
        } else {
            ((ClassTableAdapter)mMainAdapter).setNewData(data);
            mMainAdapter.notifyDataSetChanged();
            stateMain();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same detach as in initPopWin, so a list request still running cannot set the selection
        // or title of this finished screen.
        if (mSelectPop != null) {
            mSelectPop.detachPresenter();

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_layout_classschedule) {
            mType = "2";

            mMyScheduleUnderlineView.setVisibility(View.GONE);
            mClassScheduleUnderlineView.setVisibility(View.VISIBLE);

            mClassScheduleTextView.setTextColor(mActivity.getResources().getColor(R.color.leu_grey_32));
            mMyScheduleTextView.setTextColor(mActivity.getResources().getColor(R.color.leu_text_grey_86));
        } else if (id == R.id.id_layout_myschedule) {
            mType = "1";
            mMyScheduleUnderlineView.setVisibility(View.VISIBLE);
            mClassScheduleUnderlineView.setVisibility(View.GONE);
            mClassScheduleTextView.setTextColor(mActivity.getResources().getColor(R.color.leu_text_grey_86));
            mMyScheduleTextView.setTextColor(mActivity.getResources().getColor(R.color.leu_grey_32));
        }
        // Copies the visibly selected day back into mWeek so the reload after the tab switch uses
        // that day.
        for (Day day : mClassScheduleDayAdapter.getData()) {
            if (day.isSelected()) {
                mWeek = day.getId() + "";
            }
        }
        // Rebuilds the popup for the new mode: mode "1" reloads at once, mode "2" waits for a
        // popup selection.
        initPopWin();
    }
}
