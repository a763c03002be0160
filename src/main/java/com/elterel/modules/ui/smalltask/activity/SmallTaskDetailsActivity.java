/*
 * Shows one small task's details: the poster, class and time, the end time with a
 * result-visibility note, the title, the content, and attachments split into previewable media and
 * plain files. initEventAndData reads the bean and ids from the launching Intent, binds views, and
 * sets up the bottom bar from the show flag. It then renders the bean at once or, if none was
 * passed, asks the presenter to fetch it by serid and classid; the result arrives through
 * showDetail. initView must run first, because showAddReply and initData use the views it looks
 * up.
 */
package com.elterel.modules.ui.smalltask.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elterel.modules.R;
import com.elterel.modules.base.BaseActivity;
import com.elterel.modules.base.contract.smalltask.SmallTaskDetailContract;
import com.elterel.modules.model.bean.AttachFileBean;
import com.elterel.modules.model.bean.SmallTaskListBean;
import com.elterel.modules.presenter.smalltask.SmallTaskDetailPresenter;
import com.elterel.modules.util.FileUtils;
import com.elterel.modules.util.ToastUtil;
import com.elterel.modules.widget.newComponent.nieGridMediaView.NineGridMediaView;
import com.elterel.modules.widget.ppw.BottomSharePopup;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class SmallTaskDetailsActivity extends BaseActivity<SmallTaskDetailPresenter> implements SmallTaskDetailContract.View, View.OnClickListener {

    private SmallTaskListBean.ResultBean mDetailsBean;
    private TextView mIdTxtNickname;
    private TextView mIdTxtEndTime;
    private TextView mIdTxtTitle;
    private TextView mIdTxtContent;
    private NineGridMediaView nineGridMediaView;
    private BottomSharePopup mSharePop;
    private LinearLayout mIdLayoutBottom;
    private Button mIdBtnReading;
    private String mClassid;
    private String mSerid;
    private String mShow;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.cch_activity_small_task_detail;
    }

    @Override
    protected void initEventAndData() {
        Intent intent = getIntent();
        mDetailsBean = intent.getParcelableExtra("small_task_bean");
        mSerid = intent.getStringExtra("small_task_bean_serid");
        mClassid = intent.getStringExtra("small_task_bean_classid");
        mShow = intent.getStringExtra("small_task_bean_show");
        initView();
        setTitleBar();
        // Runs before any bean is loaded; the participate button checks for a null bean at tap
        // time, so a tap before a fetched bean arrives does nothing.
        showAddReply(mShow);
        if (mDetailsBean == null) {
            initBean();
        } else {
            initData();
        }
    }

    private void initView() {
        mIdTitlebar = (BGATitleBar) findViewById(R.id.id_titlebar);
        mIdTxtNickname = (TextView) findViewById(R.id.id_txt_nickname);
        mIdTxtEndTime = (TextView) findViewById(R.id.id_txt_endtime);
        mIdTxtTitle = (TextView) findViewById(R.id.id_txt_title);
        mIdTxtContent = (TextView) findViewById(R.id.id_txt_content);
        nineGridMediaView = (NineGridMediaView) findViewById(R.id.id_info_upload_file);
        mIdLayoutBottom = (LinearLayout) findViewById(R.id.id_lLayout_bottom);
        mIdBtnReading = (Button) findViewById(R.id.id_btn_reading);
        // Built only once; an existing popup is kept and later handed to the media grid for
        // sharing attachments.
        if (mSharePop == null) {
            mSharePop = new BottomSharePopup(this) {
                @Override
                public void socialError(String msg) {
                    ToastUtil.show(msg);
                }

                @Override
                public void shareSuccess(int platform) {
                    ToastUtil.show("分享成功");
                }
            }
                    .createPopup();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    public void showAddReply(String mShow) {
        // Values 0, 2 and 3 hide the bar and 1 offers participation, while any other value,
        // including null, leaves the layout's default visibility.
        if ("0".equals(mShow)) {
            mIdLayoutBottom.setVisibility(View.GONE);
        } else if ("1".equals(mShow)) {
            //未参与
            mIdBtnReading.setText("参与任务");
            mIdBtnReading.setBackground(getResources().getDrawable(R.drawable.leu_shape_corners6_blue_57));
            mIdLayoutBottom.setVisibility(View.VISIBLE);
            mIdBtnReading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDetailsBean == null) {
                        return;
                    }
                    Intent intent = new Intent(mActivity, SmallTaskParticipateActivity.class);
                    intent.putExtra("small_task_bean_serid", mDetailsBean.getSerID() + "");
                    intent.putExtra("small_task_bean_classid", mDetailsBean.getClassID());
                    intent.putExtra("small_task_bean_userid", mDetailsBean.getUserID());
                    // The serid is concatenated into a string before being put in the Intent, and
                    // the screen is started for a result under request code 200.
                    startActivityForResult(intent, 200);
                }
            });
        } else if ("2".equals(mShow)) {
            mIdLayoutBottom.setVisibility(View.GONE);

        } else if ("3".equals(mShow)) {
            mIdLayoutBottom.setVisibility(View.GONE);

        }
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK with an empty Intent, whatever happened on this screen.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }


    private void initBean() {
        mPresenter.getConDetails(mSerid, mClassid);
    }

    private void initData() {
        // equals is called on the flag itself, so it must be non-null; "1" marks results as
        // visible and any other value as hidden.
        String taskState = mDetailsBean.getIsShow().equals("1") ? "(成果可见)" : "(成果不可见)";
        mIdTxtNickname.setText(mDetailsBean.getUserName() + " | " + mDetailsBean.getClassName() + " | " + mDetailsBean.getCreateTime());
        // A null end time is shown as unlimited; for example, a null end time with isShow "1"
        // gives 任务结束时间：不限时(成果可见).
        mIdTxtEndTime.setText("任务结束时间：" + (mDetailsBean.getEndTime() == null ? "不限时" : mDetailsBean.getEndTime()) + taskState);
        // An empty or null title hides the view, and the VISIBLE branch restores it if an earlier
        // bean had hidden it, since showDetail can render again.
        if (TextUtils.isEmpty(mDetailsBean.getTitle())) {
            mIdTxtTitle.setVisibility(View.GONE);
        } else {
            mIdTxtTitle.setVisibility(View.VISIBLE);
            mIdTxtTitle.setText(mDetailsBean.getTitle());
        }
        if (TextUtils.isEmpty(mDetailsBean.getContents())) {
            mIdTxtContent.setVisibility(View.GONE);
        } else {
            mIdTxtContent.setVisibility(View.VISIBLE);
            mIdTxtContent.setText(mDetailsBean.getContents());
        }
        List<LocalMedia> mediaList = new ArrayList<>();
        List<AttachFileBean> fileList = new ArrayList<>();
        List<SmallTaskListBean.ResultBean.FilesBean> files = mDetailsBean.getFiles();
        if (files != null) {
            for (SmallTaskListBean.ResultBean.FilesBean file : files) {
                // parseMedia judges from the original file name. A non-null result becomes the
                // mime type of a LocalMedia entry, and null makes the file a plain attachment
                // entry.
                String media = FileUtils.parseMedia(file.getFileTrueName());
                if (media != null) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setMimeType(media);
                    // The stored file name serves as the media path and the attachment url, while
                    // the original name is used only for typing and display.
                    localMedia.setPath(file.getFileName());
                    // A duration text that is present must be a whole number, or parseLong throws;
                    // a missing one gives 0.
                    localMedia.setDuration(file.getFileTimes() != null ? Long.parseLong(file.getFileTimes()) : 0);
                    mediaList.add(localMedia);
                } else {
                    AttachFileBean fileBean = new AttachFileBean();
                    fileBean.setName(file.getFileTrueName());
                    fileBean.setUrl(file.getFileName());
                    fileBean.setId(file.getSerID());
                    fileBean.setSize(file.getFileSize());
                    fileList.add(fileBean);
                }
            }
        }

        // The grid receives the share popup through initView before setData fills it with the two
        // lists.
        nineGridMediaView.initView(mSharePop, false);
        nineGridMediaView.setData(mediaList, fileList);
        "0".equals(mDetailsBean.getReadType());
    }

    @Override
    public void showDetail(SmallTaskListBean.ResultBean bean) {
        // Presenter callback for the fetch started in initBean. Storing the bean lets the
        // participate button work, and then the bean is rendered.
        mDetailsBean = bean;
        initData();
    }
}
