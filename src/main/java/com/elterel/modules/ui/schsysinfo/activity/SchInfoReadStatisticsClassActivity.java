/*
 * Shows the read statistics for a single class. Unlike the message-wide screen, it makes no
 * request: all its data comes from a SchInfoReadLevel1 passed in the launching intent.
 * initEventAndData looks up the views and builds the adapter first, then calls showContent, which
 * needs both. showContent sets the title, the counts, the percentage, the ring chart and a
 * one-group list of students. The remind button sends a read reminder through the presenter, using
 * the message ids from the intent.
 */
package com.elterel.modules.ui.schsysinfo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elterel.modules.R;
import com.elterel.modules.base.BaseActivity;
import com.elterel.modules.base.contract.schsysinfo.SchInfoReadStatisticsClassContract;
import com.elterel.modules.model.bean.SchInfoClassReadLevel0;
import com.elterel.modules.model.bean.SchInfoClassReadLevel1;
import com.elterel.modules.model.bean.SchInfoReadDetailsBean;
import com.elterel.modules.model.bean.SchInfoReadLevel1;
import com.elterel.modules.presenter.schsysinfo.SchInfoReadStatisticsClassPresenter;
import com.elterel.modules.ui.schsysinfo.adapter.SchInfoReadStatisticsClassAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.razerdp.widget.animatedpieview.AnimatedPieViewConfig;
import com.razerdp.widget.animatedpieview.data.SimplePieInfo;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

//校园消息已读统计详情界面(班级)
public class SchInfoReadStatisticsClassActivity extends BaseActivity<SchInfoReadStatisticsClassPresenter> implements SchInfoReadStatisticsClassContract.View, View.OnClickListener {


    private AnimatedPieView mIdAnimatedPieView;
    private TextView mIdTxtPercent;
    private TextView mIdTxtSum;
    private TextView mIdTxtRead;
    private TextView mIdTxtNoRead;
    private RecyclerView mIdRvList;
    private Button mIdBtnRemind;
    /**
     * Message ids and viewer type from the intent, used only by the remind request.
     */
    private String mSerid;
    private String mSchserid;
    private SchInfoReadStatisticsClassAdapter mAdapter;
    private String mDetailAuthType;



    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.leu_activity_sch_info_readstatistics_class;
    }

    @Override
    protected void initEventAndData() {
        Intent intent = getIntent();
        SchInfoReadLevel1 schInfoReadLevel1 = intent.getParcelableExtra("sch_sys_info_detail_class_bean");
        mSerid = intent.getStringExtra("readstatistics_serid");
        mSchserid = intent.getStringExtra("readstatistics_schserid");
        mDetailAuthType = intent.getStringExtra("sch_sys_info_detail_user_type");
        initView();
        setTitleBar();
        initRvList();
        // Must come after initView and initRvList, because showContent writes to the views and to
        // mAdapter.
        showContent(schInfoReadLevel1);
    }


    private void initView() {
        mIdTitlebar =  findViewById(R.id.id_titlebar);
        mIdAnimatedPieView =  findViewById(R.id.id_animatedPieView);
        mIdTxtPercent =  findViewById(R.id.id_txt_percent);
        mIdTxtSum =  findViewById(R.id.id_txt_sum);
        mIdTxtRead =  findViewById(R.id.id_txt_read);
        mIdTxtNoRead =  findViewById(R.id.id_txt_no_read);
        mIdRvList =  findViewById(R.id.id_rv_list);
        mIdBtnRemind =  findViewById(R.id.id_btn_remind);
        mIdBtnRemind.setOnClickListener(this);
    }

    private void initRvList() {
        mAdapter = new SchInfoReadStatisticsClassAdapter();
        final GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // As on the message-wide screen, type 1 items take one of three cells and
                // everything else fills a row, so students sit three to a row under the class
                // header.
                int type = mAdapter.getItemViewType(position);
                // 子条目占一列，其余占满一行
                if (type == 1)
                    return 1;
                else
                    return manager.getSpanCount();
            }
        });
        mIdRvList.setHasFixedSize(true);
        mIdRvList.setAdapter(mAdapter);
        mIdRvList.setLayoutManager(manager);
    }

    /**
     * 展示详细内容界面
     * @param schInfoReadLevel1
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showContent(SchInfoReadLevel1 schInfoReadLevel1) {
        //设置标题文字
        mIdTitlebar.setTitleText(schInfoReadLevel1.getClassname());

        mIdTxtSum.setText(String.valueOf(schInfoReadLevel1.getTotalNumber()));
        // The read count is not stored; it is total minus unread. For example, 40 total and 10
        // unread shows 30.
        mIdTxtRead.setText(String.valueOf((schInfoReadLevel1.getTotalNumber()-schInfoReadLevel1.getNoReadNumber())));
        mIdTxtNoRead.setText(String.valueOf(schInfoReadLevel1.getNoReadNumber()));

        NumberFormat instance = NumberFormat.getPercentInstance();
        instance.setMinimumFractionDigits(0);
        // Read share as a fraction: (40 - 10) / 40 = 0.75. The cast to double makes this a
        // floating-point division, not an integer division.
        double percent = ((double) (schInfoReadLevel1.getTotalNumber() - schInfoReadLevel1.getNoReadNumber()) / schInfoReadLevel1.getTotalNumber());
        DecimalFormat df = new DecimalFormat("0.0000");
        df.format(percent);
        // The percent format turns 0.75 into "75%", with no fraction digits.
        mIdTxtPercent.setText(instance.format(Double.parseDouble(percent+"")));

        setPieView(schInfoReadLevel1);

        //设置列表数据
        ArrayList<MultiItemEntity> list = new ArrayList<>();
        // The list has a single header, labelled with the class name and carrying the unread
        // count.
        SchInfoClassReadLevel0 schInfoClassReadLevel0 = new SchInfoClassReadLevel0(schInfoReadLevel1.getClassname(), schInfoReadLevel1.getNoReadNumber());


            List<SchInfoReadDetailsBean.GradeListBean.ClassListBean.StuBean> stuList = schInfoReadLevel1.getStu();
            for (int j = 0; j < stuList.size(); j++) {
                SchInfoReadDetailsBean.GradeListBean.ClassListBean.StuBean stuBean = stuList.get(j);
                //设置子条目数据
                SchInfoClassReadLevel1 level1 = new SchInfoClassReadLevel1(stuBean.getUserID()+"",stuBean.getUserName());
                schInfoClassReadLevel0.addSubItem(level1);
            }
            list.add(schInfoClassReadLevel0);

        mAdapter.setNewData(list);
        //展开所有节点
        mAdapter.expandAll();
    }

    /**
     * 设置绘制圆环的数据
     */
    private void setPieView(SchInfoReadLevel1 schInfoReadLevel1) {
        //饼图
        AnimatedPieViewConfig config = new AnimatedPieViewConfig();
        // Same ring as the message-wide screen, but the read slice is orange. The read value is
        // again total minus unread.
        config.setStartAngle(-90)
                .addData(new SimplePieInfo(schInfoReadLevel1.getTotalNumber() - schInfoReadLevel1.getNoReadNumber(), getResources().getColor(R.color.leu_orange)))
                .addData(new SimplePieInfo(schInfoReadLevel1.getNoReadNumber(), getResources().getColor(R.color.leu_gray)))
                .setDuration(1000)
                .setStrokeWidth(30)
                .setDrawText(false)
                .setCanTouch(false)
                .setStrokePaintCap(Paint.Cap.ROUND);
        mIdAnimatedPieView.applyConfig(config);
        mIdAnimatedPieView.start();
    }

    @Override
    public void onClick(View v) {
        // Sends a read reminder through the presenter with the ids from the intent.
        if (v.getId() == R.id.id_btn_remind) {
            //已读提醒
            mPresenter.addSchInformRemind(mSerid,mSchserid,mDetailAuthType);
        }
    }

}
