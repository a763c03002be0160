/*
 * Shows, for one small task in one class, how many users have and have not taken part, as a pie
 * chart and as two switchable tabs over a user list. The task arrives as a parcelable intent
 * extra, and its serial and class IDs go to the presenter, which answers through showContent with
 * a statistics bean. That bean is kept in a field, and both the chart and the list are rebuilt
 * from it. Tab clicks only change mType and re-filter the kept bean without a new request. Tapping
 * a user with status 1 opens that user's participation list, and coming back from it fetches the
 * statistics again.
 */
package com.elterel.modules.ui.smalltask.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elterel.modules.R;
import com.elterel.modules.base.BaseActivity;
import com.elterel.modules.base.contract.smalltask.SmallTaskStatisticsContract;
import com.elterel.modules.model.bean.SmallTaskListBean;
import com.elterel.modules.model.bean.SmallTaskStaBean;
import com.elterel.modules.presenter.smalltask.SmallTaskStatisticsPresenter;
import com.elterel.modules.ui.smalltask.adapter.SmallTaskStatisticsAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.razerdp.widget.animatedpieview.AnimatedPieViewConfig;
import com.razerdp.widget.animatedpieview.data.SimplePieInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 小任务统计界面
 */

public class SmallTaskStatisticsActivity extends BaseActivity<SmallTaskStatisticsPresenter>
        implements SmallTaskStatisticsContract.View, View.OnClickListener {
    private LinearLayout mIdRLayoutRoot;
    private AnimatedPieView mIdAnimatedPieView;
    private TextView mIdTxtPercent;
    private TextView mIdTxtPercentHint;
    private TextView mIdTxtSignHint1;
    private TextView mIdTxtSignHint2;
    private TextView mIdTxtRead;
    private TextView mIdTxtNoRead;
    private LinearLayout mIdLayoutReadTab;
    private RelativeLayout mIdLayoutUnRead;
    private TextView mIdTxtNotReadTab;
    private View mIdTxtNotReadTabUnderLine;
    private RelativeLayout mIdLayoutRead;
    private TextView mIdTxtReadTab;
    private View mIdTxtReadTabUnderLine;
    private RecyclerView mIdRvList;
    private TextView mIdTextClassName;
    /**
     * Latest statistics from the presenter, set only by showContent; onClick re-filters from it on
     * each tab switch.
     */
    private SmallTaskStaBean mSmallTaskStaBean;
    private SmallTaskStatisticsAdapter mMainAdapter;
    /**
     * The task passed in by the caller; it is also forwarded unchanged to the participation list
     * screen.
     */
    private SmallTaskListBean.ResultBean mDetailsBean;

    /**
     * Task serial ID held as text for the statistics request.
     */
    private String mSerid;
    private String mClassid;
    private String mClassName;
    /**
     * Selected tab: "0" lists users with status 0, and any other value lists the rest. Starts on
     * the not-taken-part tab.
     */
    private String mType = "0";


    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.cch_activity_small_task_statistics;
    }

    @Override
    protected void initEventAndData() {
        // The caller must put a SmallTaskListBean.ResultBean under "small_task_bean"; the ID and
        // name fields below are read from it before any view is set up.
        mDetailsBean = (SmallTaskListBean.ResultBean) getIntent().getParcelableExtra("small_task_bean");
        // Concatenating with an empty string turns the serial ID into text whatever its declared
        // type.
        mSerid = "" + mDetailsBean.getSerID();
        mClassid = mDetailsBean.getClassID();
        mClassName = mDetailsBean.getClassName();

        // initView must run before initRvList, because the list setup uses mIdRvList found there.
        // initData runs last, after the adapter exists, since showContent fills that adapter.
        initView();
        setTitleBar();
        initPopWin();
        initRvList();
        initData();
    }

    private void initView(){
        mIdRLayoutRoot = (LinearLayout) findViewById(R.id.id_rLayout_root);
        mIdTitlebar = (BGATitleBar) findViewById(R.id.id_titlebar);
        mIdAnimatedPieView = (AnimatedPieView) findViewById(R.id.id_animatedPieView);
        mIdRvList = (RecyclerView) findViewById(R.id.id_rv_list);
        mIdTxtPercent = (TextView) findViewById(R.id.id_txt_percent);
        mIdTxtPercentHint = (TextView) findViewById(R.id.id_txt_percent_hint);
        mIdTxtSignHint1 = (TextView) findViewById(R.id.id_txt_sign_hint1);
        mIdTxtSignHint2 = (TextView) findViewById(R.id.id_txt_sign_hint2);
        mIdTxtRead = (TextView) findViewById(R.id.id_txt_read);
        mIdTxtNoRead = (TextView) findViewById(R.id.id_txt_no_read);
        mIdLayoutReadTab = (LinearLayout) findViewById(R.id.id_layout_tab_read);
        mIdLayoutUnRead = (RelativeLayout) findViewById(R.id.id_layout_unread);
        mIdTxtNotReadTab = (TextView) findViewById(R.id.id_txt_unread_numb);
        mIdTxtNotReadTabUnderLine = findViewById(R.id.id_unread_underline);
        mIdLayoutRead = (RelativeLayout) findViewById(R.id.id_layout_read);
        mIdTxtReadTab = (TextView) findViewById(R.id.id_txt_read_numb);
        mIdTxtReadTabUnderLine = findViewById(R.id.id_read_underline);
        mIdTextClassName = (TextView) findViewById(R.id.id_txt_class_name);

        // The class name comes from the intent, so it shows at once, before any statistics arrive.
        mIdTextClassName.setText(mClassName);
        // Both tab areas are handled by onClick, which tells them apart by view ID.
        mIdLayoutUnRead.setOnClickListener(this);
        mIdLayoutRead.setOnClickListener(this);

    }

    private void initPopWin(){
    }
    /**
     * 请求统计数据
     */
    private void initData(){
        // The result comes back through showContent. This is also called again after returning
        // from a user's participation list.
        mPresenter.getSmallTaskSta(mSerid,mClassid);
    }

    /**
     * 初始化列表
     */
    private void initRvList(){
        mMainAdapter =new SmallTaskStatisticsAdapter();
        mMainAdapter.setHeaderAndEmpty(true);
        mMainAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only status 1 opens the list. A row with status 2 still appears under the
                // taken-part tab, but tapping it does nothing.
                SmallTaskStaBean.UserBean bean = mMainAdapter.getItem(position);
                if(bean.getStatus() == 1){
                    Intent intent =new Intent(mActivity,SmallTaskStuParticipateListActivity.class);
                    // Passes on the task bean, the user's name and the user ID as text. Request
                    // code 102 lets onActivityResult know to refresh.
                    intent.putExtra("small_task_bean",mDetailsBean);
                    intent.putExtra("small_task_bean_stuname",bean.getName());
                    intent.putExtra("small_task_bean_stuid",bean.getUserid() + "");
                    mActivity.startActivityForResult(intent,102);
                }
            }
        });

        mIdRvList.setLayoutManager(new LinearLayoutManager(this));
        mIdRvList.setItemAnimator(null);
        mIdRvList.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));

        mIdRvList.setAdapter(mMainAdapter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return for request 102 reloads, whatever the result code, so changes made on the
        // participation list show up in the counts.
        if(requestCode == 102) {
            initData();
        }
    }

    @SuppressLint("SetTextI18n")
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void showContent(SmallTaskStaBean mSmallTaskStaBean) {
        // Keeps the bean so tab clicks can re-filter without another request; the chart is drawn
        // before the list.
        this.mSmallTaskStaBean = mSmallTaskStaBean;

        setPieView();
        setGroup();

    }

    /**
     * Status 0 counts as not taken part, and every other status counts as taken part. The "1" tab
     * lists every status other than 0. For statuses [0,1,1,2], the counts are 1 and 3, and the "1"
     * tab shows three rows.
     */
    private void setGroup() {
        // A missing user list is treated as empty, so both counts show 0 and the list is cleared.
        List<SmallTaskStaBean.UserBean> userList = mSmallTaskStaBean.getUser();
        if(userList == null){
            userList =new ArrayList<>();
        }
        List<SmallTaskStaBean.UserBean> userListFiltered ;
        userListFiltered = new ArrayList<>();
        int noReadNumb = 0;
        int readNumb = 0;

        // Counts cover every user whatever tab is selected, while only the selected group goes
        // into the filtered list.
        for(SmallTaskStaBean.UserBean bean : userList){

            if(bean.getStatus() == 0){
                noReadNumb++;
            }else{
                readNumb++;
            }
            if(mType.equals("0")){
                if(bean.getStatus() == 0) {
                    userListFiltered.add(bean);
                }
            }else{
                if(bean.getStatus() != 0){
                    userListFiltered.add(bean);
                }
            }
        }
        // The summary numbers and the tab labels come from the same two counts; the tab labels put
        // Chinese captions for not taken part and taken part in front of them.
        mIdTxtNoRead.setText(""+noReadNumb);
        mIdTxtRead.setText(""+readNumb);
        mIdTxtNotReadTab.setText("未参与 " + noReadNumb);
        mIdTxtReadTab.setText("已参与 " + readNumb);

        // Replaces the adapter's whole list with the filtered group.
        mMainAdapter.setNewData(userListFiltered);

    }

    /**
     * 显示饼状图
     */
    private void setPieView(){
        // The percentage is shown as the bean gives it and is not computed from the counts below.
        mIdTxtPercent.setText(mSmallTaskStaBean.getPercentage());

        AnimatedPieViewConfig config = new AnimatedPieViewConfig();
        // Two slices, the read total in green first and then the unread total in gray. They come
        // from the bean's own totals, not from the counts setGroup derives from the user list, so
        // the chart and the tabs can show different figures if those sources disagree.
        config.setStartAngle(-90.0F)// 起始角度
                .addData(new SimplePieInfo(mSmallTaskStaBean.getReadNum(), getResources().getColor(R.color.leu_text_green_26)))
                .addData(new SimplePieInfo(mSmallTaskStaBean.getUnReadNum(), getResources().getColor(R.color.leu_gray)))
                .setDuration(1000L)
                .setStrokeWidth(30)
                .setDrawText(false)
                .setCanTouch(false)
                .setStrokePaintCap(Paint.Cap.ROUND);

        // Applies the config and replays the 1000 ms animation each time data arrives.
        mIdAnimatedPieView.applyConfig(config);
        mIdAnimatedPieView.start();

    }


    @Override
    public void onClick(View view) {

        // Each tab shows its own underline and hides the other's, then re-filters the stored bean
        // without sending a request.
        int id = view.getId();
        if (id == R.id.id_layout_unread) {
            mIdTxtNotReadTabUnderLine.setVisibility(View.VISIBLE);
            mIdTxtReadTabUnderLine.setVisibility(View.GONE);
            mType = "0";
            setGroup();
        } else if (id == R.id.id_layout_read) {
            mIdTxtNotReadTabUnderLine.setVisibility(View.GONE);
            mIdTxtReadTabUnderLine.setVisibility(View.VISIBLE);
            mType = "1";
            setGroup();
        }
    }
}
