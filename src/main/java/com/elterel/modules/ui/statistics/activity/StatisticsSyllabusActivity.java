/*
 * Shows one class's timetable picture. The title comes from the "className" extra, and the
 * presenter is asked for the timetable of the "classid" extra. showContent switches between the
 * picture and a "none" placeholder, and keeps the picture URL for later. A tap on the picture
 * opens a full preview of that URL.
 */
package com.elterel.modules.ui.statistics.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elterel.modules.R;
import com.elterel.modules.app.Constants;
import com.elterel.modules.base.BaseActivity;
import com.elterel.modules.base.contract.statistics.StatisticsSyllabusContract;
import com.elterel.modules.component.ImageLoader;
import com.elterel.modules.model.bean.ClassscheduleBean;
import com.elterel.modules.presenter.statistics.StatisticsSyllabusPresenter;
import com.elterel.modules.util.MyUtil;

/**
 * 查看班级课程表详情
 */
public class StatisticsSyllabusActivity extends BaseActivity<StatisticsSyllabusPresenter>
        implements StatisticsSyllabusContract.View, View.OnClickListener {

    private String mClassid;
    private ImageView mIdImgClassschedule;
    private String mPicUrl;
    private ImageView mIdImgTerm;
    private TextView mIdTextTerm;
    private LinearLayout mIdLayoutEdit;
    private LinearLayout mIdLLayoutContent;
    private LinearLayout mIdLayoutAdd;
    private LinearLayout mIdLayoutNone;
    private LinearLayout mIdLayoutDelete;
    private TextView midTextEdit;
    private TextView mIdTextAdd;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.cch_activity_classschedule_pic;
    }

    @Override
    protected void initEventAndData() {
        Intent intent = getIntent();
        intent.getStringExtra("schserid");
        String classid = intent.getStringExtra("classid");
        // A missing class ID becomes an empty string, so the presenter is never handed null.
        mClassid = classid != null ? classid : "";
        String className = intent.getStringExtra("className");
        String title = className != null ? className : "";
        // initView must run first, because it assigns the title bar that setTitleBar and
        // setTitleText use.
        initView();
        setTitleBar();
        mIdTitlebar.setTitleText(title);
        mPresenter.getListData(mClassid);
    }


    private void initView() {
        mIdTitlebar = (BGATitleBar) findViewById(R.id.id_titlebar);
        mIdLLayoutContent = (LinearLayout) findViewById(R.id.id_lLayout_content);
        mIdImgClassschedule = (ImageView) findViewById(R.id.id_img_classschedule);
        mIdLayoutAdd = (LinearLayout) findViewById(R.id.id_layout_add);
        mIdLayoutEdit = (LinearLayout) findViewById(R.id.id_layout_edit);
        mIdLayoutDelete = (LinearLayout) findViewById(R.id.id_layout_delete);
        mIdLayoutNone = (LinearLayout) findViewById(R.id.id_classtable_none_layout);

        mIdTextTerm = (TextView) findViewById(R.id.id_txt_term);
        mIdImgTerm = (ImageView) findViewById(R.id.id_img_term);

        midTextEdit = (TextView) findViewById(R.id.id_txt_edit);
        mIdTextAdd = (TextView) findViewById(R.id.id_txt_add);

        mIdImgClassschedule.setOnClickListener(this);
        mIdLayoutAdd.setOnClickListener(this);
        mIdLayoutEdit.setOnClickListener(this);
        mIdLayoutDelete.setOnClickListener(this);
    }


    @Override
    public void showContent(ClassscheduleBean bean) {
        // The term title is set whether or not a timetable exists.
        mIdTextTerm.setText(bean.getTitle());
        // When a timetable exists, the picture is shown and the placeholder is hidden. The edit
        // text stays visible while the edit and delete layouts stay hidden. The URL is kept for
        // preview.
        if (bean.getResult() != null) {
            ClassscheduleBean.ResultBean result = bean.getResult();
            mIdImgTerm.setVisibility(View.GONE);
            mIdLayoutNone.setVisibility(View.GONE);

            midTextEdit.setVisibility(View.VISIBLE);
            mIdLayoutEdit.setVisibility(View.GONE);
            mIdLayoutDelete.setVisibility(View.GONE);

            mIdImgClassschedule.setVisibility(View.VISIBLE);
            mPicUrl = result.getImgUrl();
            ImageLoader.loadCenterCrop(mActivity, mPicUrl, mIdImgClassschedule, R.drawable.leu_def_coursetable);

        } else {
            mIdImgTerm.setVisibility(View.VISIBLE);
            mIdLayoutNone.setVisibility(View.VISIBLE);

            mIdTextAdd.setVisibility(View.GONE);
            mIdLayoutAdd.setVisibility(View.GONE);
            midTextEdit.setVisibility(View.GONE);
            mIdLayoutEdit.setVisibility(View.GONE);
            mIdLayoutDelete.setVisibility(View.GONE);

            mIdImgClassschedule.setVisibility(View.GONE);
            // Loading null with the default drawable clears any picture left in the view before it
            // is hidden.
            ImageLoader.loadCenterCrop(mActivity, null, mIdImgClassschedule, R.drawable.leu_def_coursetable);
            // Clearing the URL makes later taps on the picture do nothing.
            mPicUrl = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_img_classschedule) {//预览图片
            if (mPicUrl != null) {
                // Every "../../" in the stored path is replaced by the file host prefix, so
                // "../../a.jpg" becomes homeSchFileURL followed by "a.jpg".
                String url = mPicUrl.replace("../../", Constants.homeSchFileURL);
                MyUtil.previewPhoto(mActivity, url);
            }
        }
    }
}
