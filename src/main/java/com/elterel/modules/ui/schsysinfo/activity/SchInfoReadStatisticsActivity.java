/*
 * Shows the read statistics for one school message. It takes the message ids from the launching
 * intent and asks the presenter for the read details. When the presenter calls showContent, the
 * totals, the read percentage and a two-part ring chart are filled in. A grid list is also filled:
 * a full-width row for each grade, with its classes as cells below it. Because showContent uses
 * the views and mAdapter, the presenter's result must arrive after initView and initRvList have
 * run. The remind button sends a read reminder for the same message.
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
import com.elterel.modules.base.contract.schsysinfo.SchInfoReadStatisticsContract;
import com.elterel.modules.model.bean.SchInfoReadDetailsBean;
import com.elterel.modules.model.bean.SchInfoReadLevel0;
import com.elterel.modules.model.bean.SchInfoReadLevel1;
import com.elterel.modules.presenter.schsysinfo.SchInfoReadStatisticsPresenter;
import com.elterel.modules.ui.schsysinfo.adapter.SchInfoReadStatisticsAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.razerdp.widget.animatedpieview.AnimatedPieViewConfig;
import com.razerdp.widget.animatedpieview.data.SimplePieInfo;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 校园消息已读统计详情界面
 */
public class SchInfoReadStatisticsActivity extends BaseActivity<SchInfoReadStatisticsPresenter> implements SchInfoReadStatisticsContract.View, View.OnClickListener {


    private AnimatedPieView mIdAnimatedPieView;
    private TextView mIdTxtPercent;
    private TextView mIdTxtSum;
    private TextView mIdTxtRead;
    private TextView mIdTxtNoRead;
    private RecyclerView mIdRvList;
    private Button mIdBtnRemind;
    /**
     * Message ids from the intent; they are passed to the adapter and reused for the remind
     * request.
     */
    private String mSerid;
    private String mSchserid;
    private SchInfoReadStatisticsAdapter mAdapter;
    /**
     * Recipient value from the intent, used only in the details request.
     */
    private String mSendtouser;
    /**
     * Viewer type from the intent, passed to the details request, the adapter and the remind
     * request.
     */
    private String mDetailAuthType;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.leu_activity_sch_info_readstatistics;
    }

    @Override
    protected void initEventAndData() {
        Intent intent = getIntent();
        mSerid = intent.getStringExtra("readstatistics_serid");
        mSchserid = intent.getStringExtra("readstatistics_schserid");
        mSendtouser = intent.getStringExtra("readstatistics_SendToUser");
        mDetailAuthType = intent.getStringExtra("sch_sys_info_detail_user_type");
        // The request goes out before the views and mAdapter exist. showContent needs both, so it
        // must not be called back before this method returns.
        mPresenter.getSchoolInformReadDetails(mSerid,mSchserid,mSendtouser,mDetailAuthType);
        initView();
        setTitleBar();

        initRvList();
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
        mAdapter = new SchInfoReadStatisticsAdapter(mSerid,mSchserid,mDetailAuthType);
        // Three columns; getSpanSize below decides whether an item takes one cell or the whole
        // row.
        final GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Type 1 items take one of the three cells, so classes sit three to a row. Any
                // other type, such as a grade header, returns the span count 3 and fills its own
                // row.
                int type = mAdapter.getItemViewType(position);
                // 子条目占一列，其余占满一行
                if (type == 1)
                    return 1;
                else
                    return manager.getSpanCount();
            }
        });
        // Items are not expected to change the list's own size, which lets the RecyclerView skip
        // relayout of itself on data changes.
        mIdRvList.setHasFixedSize(true);
        mIdRvList.setAdapter(mAdapter);
        mIdRvList.setLayoutManager(manager);
    }

    /**
     * 展示详细内容界面
     * @param schInfoReadDetailsBean
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showContent(SchInfoReadDetailsBean schInfoReadDetailsBean) {
        mIdTxtSum.setText(String.valueOf(schInfoReadDetailsBean.getTotals()));
        mIdTxtRead.setText(String.valueOf(schInfoReadDetailsBean.getReads()));
        mIdTxtNoRead.setText(String.valueOf(schInfoReadDetailsBean.getUnread()));

        // The percent format multiplies by 100 and, with no fraction digits, rounds: a percentage
        // string of "0.857" shows as "86%". A string that is not a number makes parseDouble throw
        // NumberFormatException.
        NumberFormat instance = NumberFormat.getPercentInstance();
        instance.setMinimumFractionDigits(0);
        mIdTxtPercent.setText(instance.format(Double.parseDouble(schInfoReadDetailsBean.getPercentage()) ));

        setPieView(schInfoReadDetailsBean);

        //设置列表数据
        ArrayList<MultiItemEntity> list = new ArrayList<>();
        List<SchInfoReadDetailsBean.GradeListBean> gradeList = schInfoReadDetailsBean.getGradeList();
        for (int i = 0; i < gradeList.size(); i++) {
            SchInfoReadDetailsBean.GradeListBean gradeListBean = gradeList.get(i);
            // Grade header, built from the grade's name and its num value.
            SchInfoReadLevel0 schInfoListLevel0 = new SchInfoReadLevel0(gradeListBean.getGradeName(), gradeListBean.getNum());
            List<SchInfoReadDetailsBean.GradeListBean.ClassListBean> classList = gradeListBean.getClassList();
            for (int j = 0; j < classList.size(); j++) {
                SchInfoReadDetailsBean.GradeListBean.ClassListBean classListBean = classList.get(j);
                //设置子条目数据
                SchInfoReadLevel1 child = new SchInfoReadLevel1(classListBean.getClassID(),gradeListBean.getGradeName()+classListBean.getClassName(),
                        classListBean.getNum(),classListBean.getStuNum(),classListBean.getStu());
                schInfoListLevel0.addSubItem(child);
            }
            list.add(schInfoListLevel0);
        }
        mAdapter.setNewData(list);
        // Opens every grade so that all class cells are visible without a tap.
        mAdapter.expandAll();
    }

    /**
     * 设置绘制圆环的数据
     * @param schInfoReadDetailsBean
     */
    private void setPieView(SchInfoReadDetailsBean schInfoReadDetailsBean) {
        //饼图
        AnimatedPieViewConfig config = new AnimatedPieViewConfig();
        // A start angle of -90 degrees puts the start of the ring at the top. The first slice is
        // the read count in green, the second the unread count in gray, drawn over 1000 ms as a
        // round-capped 30-wide stroke with no labels and no touch.
        config.setStartAngle(-90)
                .addData(new SimplePieInfo(schInfoReadDetailsBean.getReads(), getResources().getColor(R.color.leu_text_green_26)))
                .addData(new SimplePieInfo(schInfoReadDetailsBean.getUnread(), getResources().getColor(R.color.leu_gray)))
                .setDuration(1000)
                .setStrokeWidth(30)
                .setDrawText(false)
                .setCanTouch(false)
                .setStrokePaintCap(Paint.Cap.ROUND);
        // The config must be applied before start, or the animation would run with the old data.
        mIdAnimatedPieView.applyConfig(config);
        mIdAnimatedPieView.start();
    }



    @Override
    public void onClick(View v) {
        // Sends a read reminder for this message through the presenter.
        if (v.getId() == R.id.id_btn_remind) {
            //已读提醒
            mPresenter.addSchInformRemind(mSerid,mSchserid,mDetailAuthType);
        }
    }

}
