/*
 * Screen for composing an activity or task post and publishing it to chosen classes, with text and
 * either up to nine images, one video or one recorded audio clip. Intent extras set the wording
 * (module type "1" or anything else) and the media mode (1 images, 2 video, 3 audio, default 1).
 * initEventAndData builds the views, grids, time picker and popup, then asks the presenter for the
 * class list. Publishing validates input, copies the checked classes into mSelectClassBeanList,
 * and then either publishes at once or uploads media first. After an upload the presenter calls
 * uploadFileSuccess, which publishes with the returned file data and that same class list.
 */
package com.elterel.modules.ui.activitytask.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elterel.modules.R;
import com.elterel.modules.base.BaseActivity;
import com.elterel.modules.base.contract.activitytask.ActivityTaskPublishContract;
import com.elterel.modules.component.ApplicationEnum;
import com.elterel.modules.component.decoration.GridSpacingItemDecoration;
import com.elterel.modules.model.bean.ActivityTaskListBean;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.presenter.activitytask.ActivityTaskPublishPresenter;
import com.elterel.modules.ui.publics.activity.VideoPlayActivity;
import com.elterel.modules.ui.publics.adapter.FileSelectedAdapter;
import com.elterel.modules.ui.publics.adapter.SelectStuClassAdapter;
import com.elterel.modules.ui.publics.activity.CameraActivity;
import com.elterel.modules.util.DateUtil;
import com.elterel.modules.util.DensityUtil;
import com.elterel.modules.util.MyUtil;
import com.elterel.modules.util.PermissionUtil;
import com.elterel.modules.util.StringUtils;
import com.elterel.modules.util.ToastUtil;
import com.elterel.modules.util.audio.AudioRecordManager;
import com.elterel.modules.util.audio.IAudioRecordListener;
import com.elterel.modules.widget.ppw.BottomVideoPopup;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.GlideEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ActivityTaskPublishActivity extends BaseActivity<ActivityTaskPublishPresenter> implements ActivityTaskPublishContract.View, View.OnClickListener {

    private EditText mIdEdtContent;
    private LinearLayout mIdLLayoutClass;
    private RecyclerView mIdRvListClass;
    private LinearLayout mIdLLayoutEndTime;
    private ToggleButton mIdBtnToggle;
    private TextView mIdTxtEndTime;
    private Button mIdBtnSubmit;
    private SelectStuClassAdapter mClassAdapter;
    private TimePickerView pvCustomTime;
    /**
     * Holds the classes checked at the moment publish ran; uploadFileSuccess reads it later, so it
     * must stay unchanged between the upload call and its callback.
     */
    private List<ClassAndStuBean> mSelectClassBeanList = new ArrayList<>();
    private TextView mIdTxtPrefixToggle;
    private TextView mIdTxtPrefixEndTime;
    private LinearLayout mIdLLayoutBottom;
    private CheckBox mIdChkMsg;
    private LinearLayout mIdLLayoutMsm;
    /**
     * "1" selects the activity wording in initMTypesView; every other value, including null,
     * selects the task wording.
     */
    private String mModuleType;
    private RecyclerView mIdRvListSelected;
    private FileSelectedAdapter mFileSelectedAdapter;
    private ImageView mIdBtnRecord;
    /**
     * Empty string means no end time; otherwise it holds the picked time as "yyyy-MM-dd HH:mm" and
     * is sent to the presenter as is.
     */
    private String mEndTime = "";
    private List<LocalMedia> selectFileList = new ArrayList<>();//选中的上传文件文件列表
    private BottomVideoPopup mVideoPop;
    /**
     * Media mode from the intent: 1 lets text stand alone or go with images, 2 requires one video,
     * 3 requires a recorded clip; it also decides picker limits and which upload path publish
     * takes.
     */
    private int mMediaType;
    private RelativeLayout mIdLLayoutVoice;
    private TextView mIdTextviewDuration;
    private ImageView mIdImageviewVoice;
    /**
     * Local path of the finished recording, set only by onFinish; an empty value blocks publishing
     * in audio mode.
     */
    private String mAudioUrl;
    /**
     * Duration from onFinish kept as a string, because it is passed only as the last argument of
     * the audio publish call.
     */
    private String mAudioDuration;
    private RelativeLayout mIdRLayoutRoot;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.leu_activity_activity_task_publish;
    }

    @Override
    protected void initEventAndData() {
        // The extras must be read before initView, because initMTypesView and initMode both branch
        // on them.
        Intent intent = getIntent();
        mModuleType = intent.getStringExtra("activity_task_module_type");
        mMediaType = intent.getIntExtra("media_type", 1);
        initView();
        setTitleBar();
        initClassRvList();
        initMode();
        initSelectedRvList();
        initCustomTimePicker();
        // The popup must exist before the selected-file grid is tapped in video mode, since the
        // add click calls showAtLocation on it.
        initPopWin();
        // Class data arrives later through setSelectFileList, so it is requested only after the
        // class adapter exists.
        mPresenter.getClassAndChildList();

    }

    private void initView() {
        mIdRLayoutRoot = (RelativeLayout) findViewById(R.id.id_rLayout_root);
        mIdTitlebar = (BGATitleBar) findViewById(R.id.id_titlebar);
        mIdEdtContent = (EditText) findViewById(R.id.id_edt_content);
        mIdLLayoutClass = (LinearLayout) findViewById(R.id.id_lLayout_class);
        mIdRvListClass = (RecyclerView) findViewById(R.id.id_rv_list_class);
        mIdLLayoutEndTime = (LinearLayout) findViewById(R.id.id_lLayout_end_time);
        mIdBtnToggle = (ToggleButton) findViewById(R.id.id_btn_toggle);
        mIdTxtEndTime = (TextView) findViewById(R.id.id_txt_end_time);
        mIdBtnSubmit = (Button) findViewById(R.id.id_btn_submit);
        mIdTxtPrefixToggle = (TextView) findViewById(R.id.id_txt_prefix_toggle);
        mIdTxtPrefixEndTime = (TextView) findViewById(R.id.id_txt_prefix_end_time);
        mIdLLayoutBottom = (LinearLayout) findViewById(R.id.id_lLayout_bottom);
        mIdChkMsg = (CheckBox) findViewById(R.id.id_chk_msg);
        mIdLLayoutMsm = (LinearLayout) findViewById(R.id.id_lLayout_msm);
        mIdRvListSelected = (RecyclerView) findViewById(R.id.id_rv_list_selected);
        mIdTextviewDuration = (TextView) findViewById(R.id.id_textview_duration);
        mIdImageviewVoice = (ImageView) findViewById(R.id.id_imageview_voice);
        mIdLLayoutVoice = (RelativeLayout) findViewById(R.id.id_lLayout_voice);
        mIdBtnRecord = (ImageView) findViewById(R.id.id_btn_record);
        initMTypesView();
        mIdLLayoutEndTime.setOnClickListener(this);
        mIdBtnSubmit.setOnClickListener(this);
    }

    private void initMTypesView() {
        // Literal-first equals keeps a missing extra from throwing and sends it to the task
        // branch.
        if ("1".equals(mModuleType)) {
            mIdTitlebar.setTitleText("发布活动");
            mIdEdtContent.setHint("请输入活动内容");
            mIdTxtPrefixToggle.setText("活动成果相互可见");
            mIdTxtPrefixEndTime.setText("活动结束时间");
        } else {
            mIdTitlebar.setTitleText("发布任务");
            mIdEdtContent.setHint("请输入任务内容");
            mIdTxtPrefixToggle.setText("发言内容相互可见");
            mIdTxtPrefixEndTime.setText("任务结束时间");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 188 is shared by the image gallery and the video gallery, so one branch covers
        // both; the returned list replaces the old selection instead of merging with it.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            selectFileList = PictureSelector.obtainMultipleResult(data);
            mFileSelectedAdapter.setNewData(selectFileList);
        } else if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                String video = data.getStringExtra("path");
                selectFileList = new ArrayList<>();
                selectFileList.add(MyUtil.createLocalMedia(mActivity, video, PictureMimeType.ofVideo()));
                mFileSelectedAdapter.setNewData(selectFileList);
            } else if (resultCode == CameraActivity.RESULT_NO_PERMISSION) {
                ToastUtil.show("请检查相机权限~");
            }
        }
    }

    private void publish() {

        String content = String.valueOf(mIdEdtContent.getText()).trim();
        // Text-only posts pass in image mode; only a post that has neither trimmed text nor files
        // is rejected.
        if (mMediaType == 1 && StringUtils.isEmpty(content) && selectFileList.size() == 0) {
            ToastUtil.show(getString(R.string.leu_hint_publish));
            return;
        }
        if (mMediaType == 2 && selectFileList.size() == 0) {
            ToastUtil.show(getString(R.string.leu_hint_publish_video));
            return;
        }
        if (mMediaType == 3 && TextUtils.isEmpty(mAudioUrl)) {
            ToastUtil.show(getString(R.string.leu_hint_publish_audio));
            return;
        }
        // The list is rebuilt on every attempt so classes that were unchecked since a failed try
        // are dropped.
        mSelectClassBeanList.clear();
        for (ClassAndStuBean classAndStuBean : mClassAdapter.getData()) {
            if (classAndStuBean.isSelect()) {
                mSelectClassBeanList.add(classAndStuBean);
            }
        }
        // This check runs after the media checks, so a post with no media and no class shows the
        // media hint first.
        if (mSelectClassBeanList.size() == 0) {
            ToastUtil.show(getString(R.string.leu_hint_publish_object));
            return;
        }

        // The dialog is shown before either branch; the success callback dismisses it.
        showProgressDialog(mPresenter);

        if (mMediaType == 1) {

            // With no images nothing needs uploading, so url, type and size go out as empty
            // strings and uploadFileSuccess is never reached.
            if (selectFileList.size() == 0) {
                String toggle = mIdBtnToggle.isChecked() ? "1" : "0";
                mPresenter.publish(
                        mIdChkMsg.isChecked(),
                        mSelectClassBeanList,
                        content,
                        "", "", "",
                        mEndTime,
                        toggle,
                        mModuleType,
                        String.valueOf(mMediaType),
                        ""
                );
            } else {
                mPresenter.uploadFile(selectFileList, mModuleType);
            }
        } else if (mMediaType == 2) {
            mPresenter.uploadFile(selectFileList, mModuleType);
        } else if (mMediaType == 3) {
            // The recording exists only as a path, so it is wrapped in a one-item LocalMedia list
            // to reuse the same upload call as images and video.
            List<LocalMedia> audioList = new ArrayList<>();
            audioList.add(MyUtil.createLocalMedia(mActivity, mAudioUrl, PictureMimeType.ofAudio()));
            mPresenter.uploadFile(audioList, mModuleType);
        }


    }

    /**
     * Sets which input is visible for the mode; any mode other than 1, 2 or 3 leaves the layout
     * defaults untouched.
     */
    private void initMode() {
        if (mMediaType == 1 || mMediaType == 2) {
            mIdRvListSelected.setVisibility(View.VISIBLE);
            mIdBtnRecord.setVisibility(View.GONE);
            mIdLLayoutVoice.setVisibility(View.GONE);
        } else if (mMediaType == 3) {
            mIdRvListSelected.setVisibility(View.GONE);
            mIdBtnRecord.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the playback row's space in the layout until
            // onFinish makes it visible.
            mIdLLayoutVoice.setVisibility(View.INVISIBLE);
            new RxPermissions(mActivity).request(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.WAKE_LOCK,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            ).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) {
                    // RxPermissions emits true only when every listed permission is granted; if
                    // any is refused, the record button never gets a click listener and playback
                    // stays unwired.
                    if (aBoolean) {
                        initRecord();
                        //点击播放录音
                        mIdLLayoutVoice.setOnClickListener(ActivityTaskPublishActivity.this);
                    }
                }
            });
        }
    }


    /**
     * Hooks the record button to the shared AudioRecordManager and installs a listener that drives
     * a full-screen recording popup and stores the result in mAudioUrl and mAudioDuration.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initRecord() {
        mIdBtnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).setMaxVoiceDuration(300);
                //检查录音权限
                if (PermissionUtil.hasRecordPermission()) {
                    // The record permission is checked again at click time because it can be
                    // revoked after initMode's request.
                    AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).startRecord();
                } else {
                    //无权限
                    Toast.makeText(mActivity, "请检查相录音权限~", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // The manager comes from a static getInstance, so this listener is cleared again in
        // onDestroy.
        AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).setAudioRecordListener(new IAudioRecordListener() {

            // These views exist only while the popup is shown; initTipView creates them and
            // destroyTipView sets them back to null.
            private PopupWindow mRecordWindow;
            private ImageView mStateIV;
            private TextView mTimerTV;

            @Override
            public void initTipView() {
                View view = View.inflate(mActivity, R.layout.leu_ppwp_audio_wi_vo2, null);
                mStateIV = view.findViewById(R.id.rc_audio_state_image);
                mTimerTV = view.findViewById(R.id.rc_audio_timer);
                // A match-parent popup shown over the root covers the whole screen; the record
                // button is hidden so a second recording cannot start underneath.
                mRecordWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mRecordWindow.showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0, 0);
                mRecordWindow.setFocusable(true);
                mRecordWindow.setOutsideTouchable(false);
                mRecordWindow.setTouchable(false);
                mIdBtnRecord.setVisibility(View.GONE);
                view.findViewById(R.id.canecl_rec_btn).setOnClickListener(v -> {
                    AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).cancelRecord();
                });
                // Save first stops the recording, which is expected to lead to onFinish, and then
                // releases the recorder.
                view.findViewById(R.id.save_rec_btn).setOnClickListener(v -> {
                    AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).stopRecord();
                    AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).destroyRecord();
                });

            }

            @Override
            public void setTimeoutTipView(int counter) {

            }

            @Override
            public void setRecordingTipView() {
                // Each state callback checks the window first, so calls arriving after the popup
                // is torn down change nothing.
                if (mRecordWindow != null) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_1);
                }
            }

            @Override
            public void setAudioShortTipView() {
                if (mRecordWindow != null) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_wraning);
                }
            }

            @Override
            public void setCancelTipView() {
                if (mRecordWindow != null) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_cancel);
                }
            }

            @Override
            public void destroyTipView() {
                if (mRecordWindow != null) {
                    mRecordWindow.dismiss();
                    mRecordWindow = null;
                    mStateIV = null;
                    mTimerTV = null;
                    // The record button comes back whenever the popup closes, including after a
                    // cancel, but onFinish hides it again after a saved recording.
                    mIdBtnRecord.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStartRecord() {

            }

            @Override
            public void onFinish(Uri audioPath, int duration) {
                // A recording whose Uri has an empty path is dropped and leaves earlier audio
                // values as they were.
                if (!StringUtils.isEmpty(audioPath.getPath())) {
                    ToastUtil.show("录制成功");
                    mAudioUrl = audioPath.getPath();
                    Log.d("ActivityTaskTakePartInA", mAudioUrl);
                    mAudioDuration = duration + "";
                    System.out.println("mAudioDuration:" + mAudioDuration);
                    // The duration is formatted for display while the raw number is kept in
                    // mAudioDuration for the publish call.
                    mIdTextviewDuration.setText(DateUtil.formatSecond2Time(duration));
                    mIdLLayoutVoice.setVisibility(View.VISIBLE);
                    mIdBtnRecord.setVisibility(View.GONE);
                }
            }


            @Override
            public void onAudioDBChanged(int db) {

                // Integer division maps every five units to one of eight icons: db 0 to 4 gives
                // level 0 and the first icon, db 12 gives level 2 and the third, and db 35 or more
                // falls through to the last icon.
                int level = db / 5;
                if (level == 0) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_1);
                } else if (level == 1) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_2);
                } else if (level == 2) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_3);
                } else if (level == 3) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_4);
                } else if (level == 4) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_5);
                } else if (level == 5) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_6);
                } else if (level == 6) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_7);
                } else {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_8);
                }

            }

            @Override
            public void onProgress(int current, int total) {
                // Both values are shown as minutes and seconds; for example current 75 and total
                // 300 read "01:15 / 05:00".
                mTimerTV.setText(String.format("%02d:%02d / %02d:%02d", current / 60, current % 60, total / 60, total % 60));
            }

        });
    }

    private void initSelectedRvList() {


        // The adapter starts on the initial list; later selections reach it through setNewData in
        // onActivityResult, which keeps it in step with selectFileList.
        mFileSelectedAdapter = new FileSelectedAdapter(selectFileList);
        // Image mode allows nine items and the other modes one, matching maxSelectNum in the
        // galleries.
        mFileSelectedAdapter.setSelectMax(mMediaType == 1 ? 9 : 1);

        mFileSelectedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicking an existing item previews it; the position indexes selectFileList,
                // which holds the same data as the adapter after each setNewData.
                if (selectFileList.size() > 0) {
                    LocalMedia media = selectFileList.get(position);
                    String pictureType = media.getMimeType();
                    // PictureSelector's type code 2 is the video type, so videos open in the
                    // player and everything else opens in the image preview.
                    int mediaType = PictureMimeType.getMimeType(pictureType);
                    if (mediaType == 2) {
                        // 预览视频
                        VideoPlayActivity.actionStart(mActivity, MyUtil.getLocalMediaPath(media));
                    } else {
                        // 预览图片
                        PictureSelector.create(mActivity)
                                .themeStyle(R.style.picture_default_style)
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(position, selectFileList);
                    }
                }

            }
        });


        mFileSelectedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The add-slot child click starts picking: image mode opens the gallery with the
                // current selection preselected, and other modes open the record-or-pick video
                // popup.
                if (view.getId() == R.id.fiv) {
                    if (mMediaType == 1) {
                        PictureSelector.create(mActivity)
                                .openGallery(PictureMimeType.ofImage())
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                .isOriginalImageControl(true)
                                .maxSelectNum(9)
                                .compress(true)
                                .isGif(false)
                                .selectionMedia(selectFileList)
                                .forResult(188);
                    } else {
                        mVideoPop.showAtLocation(mIdTitlebar, Gravity.BOTTOM, 0, 0);

                    }
                }
            }
        });

        mIdRvListSelected.setLayoutManager(new GridLayoutManager(this, 3));
        mIdRvListSelected.setNestedScrollingEnabled(false);
        mIdRvListSelected.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dip2px(mActivity, 3), DensityUtil.dip2px(mActivity, 3), false));
        mIdRvListSelected.setAdapter(mFileSelectedAdapter);
    }

    private void initClassRvList() {
        mClassAdapter = new SelectStuClassAdapter(R.layout.leu_item_grid_class_stu_select);
        mIdRvListClass.setLayoutManager(new GridLayoutManager(this, 3));
        mIdRvListClass.setNestedScrollingEnabled(false);
        mIdRvListClass.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dip2px(mActivity, 35), DensityUtil.dip2px(mActivity, 15), false));
        mClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection state lives on the bean itself, so publish reads it back from the
                // adapter data; only the tapped cell is redrawn.
                ClassAndStuBean classAndStuBean = mClassAdapter.getData().get(position);
                if (classAndStuBean.isSelect()) {
                    classAndStuBean.setSelect(false);
                } else {
                    classAndStuBean.setSelect(true);
                }
                mClassAdapter.notifyItemChanged(position);
            }
        });
        mIdRvListClass.setAdapter(mClassAdapter);
    }


    private void initCustomTimePicker() {
        // Built once, so it marks the moment the picker was set up; it is the lower bound of the
        // range and the limit in the check below.
        Calendar selectedDate = Calendar.getInstance();

        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 7 sets the eighth month as the upper end of the
        // picker range.
        endDate.set(2100, 7, 28);

        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                // A time earlier than the build moment only shows a toast and keeps the previous
                // mEndTime.
                if (date.getTime() < selectedDate.getTimeInMillis()) {
                    ToastUtil.show("结束时间不能早于当前时间");

                } else {
                    mEndTime = sdf.format(date);
                    // The stored value keeps dashes for the presenter; only the label swaps them
                    // for slashes, turning yyyy-MM-dd HH:mm into yyyy/MM/dd HH:mm.
                    mIdTxtEndTime.setText(mEndTime.replace("-", "/"));
                }

            }
        }).setDate(selectedDate)
                .setRangDate(selectedDate, endDate)
                .setLayoutRes(R.layout.leu_dialog_datepicker_unlimited, new CustomListener() {

                    @Override
                    public void customLayout(View v) {

                        v.setOnClickListener(null);
                        final TextView tvConfirm = v.findViewById(R.id.id_txt_confirm);
                        TextView tvUnlimited = v.findViewById(R.id.id_txt_unlimited);

                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData sends the wheel value to onTimeSelect above, where it
                                // is range-checked before being stored.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });

                        tvUnlimited.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The unlimited option clears the end time without going through
                                // onTimeSelect, so publish sends an empty end time.
                                mEndTime = "";
                                mIdTxtEndTime.setText("不限时");
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();
    }

    @Override
    public void onPublishSucess(List<ActivityTaskListBean.ResultBean> arr) {
        dismissProgressDialog();
        // An empty OK result tells the caller that a post was created before the screen closes.
        setResult(RESULT_OK, new Intent());
        onBackPressed();
    }


    @Override
    public void setSelectFileList(List<ClassAndStuBean> list) {
        // When only one class exists it is preselected, so publish passes the class check without
        // a tap.
        if (list.size() == 1) {
            list.get(0).setSelect(true);
        }

        if (list.size() != 0) {
            // Whether SMS reminders are offered is asked using the first item's school id; the
            // answer arrives through setSmsVisibility.
            mPresenter.isOpenSms(list.get(0).getSchSerID(), mModuleType);//短信提醒，学校第一个班级id
        }

        mClassAdapter.setNewData(list);
    }

    /**
     * Runs after uploadFile succeeds and does the actual publish with the returned url, type and
     * size, reusing the class list saved by publish; text and toggle are read again here, so edits
     * made during the upload are included.
     */
    @Override
    public void uploadFileSuccess(String url, String type, String size) {
        String content = String.valueOf(mIdEdtContent.getText()).trim();
        String toggle = mIdBtnToggle.isChecked() ? "1" : "0";
        // Image and video posts send an empty duration, while audio posts send mAudioDuration as
        // the final argument.
        if (mMediaType == 1 || mMediaType == 2) {
            mPresenter.publish(
                    mIdChkMsg.isChecked(),
                    mSelectClassBeanList,
                    content,
                    url, type, size,
                    mEndTime,
                    toggle,
                    mModuleType,
                    String.valueOf(mMediaType),
                    ""
            );
        } else {
            mPresenter.publish(
                    mIdChkMsg.isChecked(),
                    mSelectClassBeanList,
                    content,
                    url, type, size,
                    mEndTime,
                    toggle,
                    mModuleType,
                    String.valueOf(mMediaType),
                    mAudioDuration
            );
        }
    }

    @Override
    public void setSmsVisibility(boolean visible) {
        // GONE rather than INVISIBLE removes the SMS row from the layout when reminders are off.
        mIdLLayoutMsm.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.id_btn_submit) {
            publish();
        } else if (id == R.id.id_lLayout_end_time) {
            pvCustomTime.show();
        } else if (id == R.id.id_lLayout_voice) {
            // Playback uses the stored recording path; this branch is reachable only after
            // initMode wires the voice row's listener.
            MyUtil.startPlayVoiceWithAnim(mActivity, mAudioUrl, mIdImageviewVoice);
        }
    }

    @Override
    protected void onDestroy() {
        // Only audio mode installs a listener on the shared recorder, so only then is it cleared
        // to stop callbacks into this closed screen.
        if (mMediaType == 3) {
            AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).setAudioRecordListener(null);
        }
        super.onDestroy();
    }

    //初始化PopWindow
    private void initPopWin() {
        // The null check creates the popup only once, so repeated calls keep the same instance and
        // its listener.
        if (mVideoPop == null) {
            mVideoPop = (BottomVideoPopup) new BottomVideoPopup(mActivity).createPopup();
            mVideoPop.setOnItemClickListener(new BottomVideoPopup.onItemClickListener() {
                @Override
                public void onRecordClick() {
                    MyUtil.recordVideo(mActivity);
                }

                @SuppressLint("SourceLockedOrientationActivity")
                @Override
                public void onSelectClick() {
                    PictureSelector.create(mActivity)
                            .openGallery(PictureMimeType.ofVideo())
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .maxSelectNum(1)
                            .isCamera(false)
                            .videoMaxSecond(31)
                            .forResult(188);
                }
            });
        }
    }


}
