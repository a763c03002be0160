/*
 * Lets the user compose and publish a record made of text with up to nine images, one video, or
 * one recorded audio clip, chosen by the integer "media_type" extra. The record goes either to
 * students picked inside a class or to a child and, optionally, some of that child's classes.
 * Tags, classes, children, a class's students and a child's classes come back from the presenter
 * through the View callbacks and fill grid adapters whose items carry their own selection flags.
 * Click handlers keep a child choice and a class choice mutually exclusive, and keep a parent item
 * ticked while any of its sub-items is. On submit, publish validates the input and copies the
 * selected targets into two fields, then either publishes at once or uploads the media first;
 * uploadFileSuccess reads those same fields to finish. In audio mode an AudioRecordManager
 * listener drives a recording popup and stores the resulting file path and duration.
 */
package com.elterel.modules.ui.growthrecord.activity;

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

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elterel.bschautho.BschAutho;
import com.elterel.bschautho.UserSysRole;
import com.elterel.modules.R;
import com.elterel.modules.base.BaseActivity;
import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.growthrecord.GrowthRecordPublishContract;
import com.elterel.modules.component.ApplicationEnum;
import com.elterel.modules.component.decoration.GridSpacingItemDecoration;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.GrowthRecordListBean;
import com.elterel.modules.model.bean.GrowthRecordStuBean;
import com.elterel.modules.model.bean.TagBean;
import com.elterel.modules.presenter.growthrecord.GrowthRecordPublishPresenter;
import com.elterel.modules.ui.growthrecord.adapter.GrowthRecordStuAdapter;
import com.elterel.modules.ui.growthrecord.adapter.TagAdapter;
import com.elterel.modules.ui.publics.activity.VideoPlayActivity;
import com.elterel.modules.ui.publics.adapter.ClassOfChildAdapter;
import com.elterel.modules.ui.publics.adapter.FileSelectedAdapter;
import com.elterel.modules.ui.publics.adapter.SelectClassAdapter;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.GlideEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 : 成长记录发布页
 */

public class GrowthRecordPublishActivity extends BaseActivity<GrowthRecordPublishPresenter> implements GrowthRecordPublishContract.View, View.OnClickListener {

    private RelativeLayout mIdRLayoutRoot;
    private EditText mIdEdtContent;
    private LinearLayout mIdLLayoutChlid;
    private RecyclerView mIdRvListChlid;
    private LinearLayout mIdLLayoutBottom;
    private CheckBox mIdChkShare;
    private Button mIdBtnSubmit;
    private RecyclerView mIdRvListTag;
    private LinearLayout mIdLLayoutClass;
    private RecyclerView mIdRvListClass;
    private RecyclerView mIdRvListsStuOfClass;
    private LinearLayout mIdLLayoutShare;
    private RecyclerView mIdRvListSelected;
    private LinearLayout mIdLLayoutClassOfChild;
    private RecyclerView mIdRvListClassOfChild;
    private TextView mIdTextviewDuration;
    private ImageView mIdImageviewVoice;
    private RelativeLayout mIdLLayoutVoice;
    private ImageView mIdBtnRecord;

    private SelectStuClassAdapter mChildAdapter;
    private SelectClassAdapter mClassAdapter;
    private GrowthRecordStuAdapter mStuSelectAdapter;
    private FileSelectedAdapter mFileSelectedAdapter;
    private ClassOfChildAdapter mClassOfChildAdapter;
    private TagAdapter mTagAdapter;
    /**
     * Mode from the "media_type" extra: 1 allows text and up to nine images, 2 one video, 3 one
     * recorded audio clip; it also sets the picker limits, the visible controls and the publish
     * branch.
     */
    private int mMediaType;
    /**
     * Students ticked at submit time; publish rebuilds it from the student adapter and
     * uploadFileSuccess reads it after the upload, so those two calls must run in that order.
     */
    private List<GrowthRecordStuBean> mSelectStuBeanList = new ArrayList<>();
    /**
     * Targets used when no student is ticked: the ticked classes of the chosen child, or, failing
     * those, the ticked child itself.
     */
    private List<ClassAndStuBean> mSelectClassOrChildList = new ArrayList<>();
    /**
     * Adapter position of the child last tapped to select; the class-of-child handler uses it to
     * find the parent child item.
     */
    private int mSelectChildPos;
    /**
     * Adapter position of the class last tapped to select; the student handler uses it to find the
     * parent class item.
     */
    private int mSelectClassPos;
    private UserSysRole userSysRole;
    /**
     * Name of the single selected tag, or empty when none is selected; passed unchanged to every
     * publish call.
     */
    private String mTag = "";
    /**
     * Media picked or recorded in modes 1 and 2; onActivityResult replaces the whole list object
     * rather than adding to it, so each new list is handed to the grid adapter again.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private BottomVideoPopup mVideoPop;
    /**
     * Set by the recorder's onFinish as the decimal string of the duration, and sent only with
     * mode 3 publishes.
     */
    private String mAudioDuration;//单位是秒
    /**
     * Local path of the finished recording; it stays null until onFinish gets a non-empty path,
     * and mode 3 publish checks exactly that.
     */
    private String mAudioUrl;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.leu_activity_growthrecord_publish;
    }

    @Override
    protected void initEventAndData() {
        // A missing extra falls back to mode 1, text and images.
        mMediaType = getIntent().getIntExtra("media_type", 1);

        // The presenter receives the current role before any request is made; the same role later
        // gates the target check in publish and the filters in onGetStuList and onGetClassByChild.
        userSysRole = BschAutho.Inst.getCurRole();
        mPresenter.setUserSysRole(userSysRole);

        // Views are bound first because every init step below touches them; the two presenter
        // requests run last, so their callbacks find the adapters already created.
        initView();
        setTitleBar();
        initMode();
        initSelectedRvList();
        initTagRvList();
        initChildRvList();
        initClassRvList();
        initStuSelectRvList();
        initClassOfChildRvList();
        initPopWin();
        // Results arrive through onGetTagList and setSelectList.
        mPresenter.getTagList();
        mPresenter.getClassAndChildList();
    }

    private void initView() {
        mIdRLayoutRoot = (RelativeLayout) findViewById(R.id.id_rLayout_root);
        mIdTitlebar = (BGATitleBar) findViewById(R.id.id_titlebar);
        mIdEdtContent = (EditText) findViewById(R.id.id_edt_content);
        mIdLLayoutChlid = (LinearLayout) findViewById(R.id.id_lLayout_chlid);
        mIdRvListChlid = (RecyclerView) findViewById(R.id.id_rv_list_chlid);
        mIdLLayoutBottom = (LinearLayout) findViewById(R.id.id_lLayout_bottom);
        mIdChkShare = (CheckBox) findViewById(R.id.id_chk_share);
        mIdBtnSubmit = (Button) findViewById(R.id.id_btn_submit);
        mIdRvListTag = (RecyclerView) findViewById(R.id.id_rv_list_tag);
        mIdLLayoutClass = (LinearLayout) findViewById(R.id.id_lLayout_class);
        mIdRvListClass = (RecyclerView) findViewById(R.id.id_rv_list_class);
        mIdRvListsStuOfClass = (RecyclerView) findViewById(R.id.id_rv_lists_stu_of_class);
        mIdLLayoutShare = (LinearLayout) findViewById(R.id.id_lLayout_share);
        mIdRvListSelected = (RecyclerView) findViewById(R.id.id_rv_list_selected);
        mIdLLayoutClassOfChild = (LinearLayout) findViewById(R.id.id_lLayout_class_of_child);
        mIdRvListClassOfChild = (RecyclerView) findViewById(R.id.id_rv_list_class_of_child);
        mIdTextviewDuration = (TextView) findViewById(R.id.id_textview_duration);
        mIdImageviewVoice = (ImageView) findViewById(R.id.id_imageview_voice);
        mIdLLayoutVoice = (RelativeLayout) findViewById(R.id.id_lLayout_voice);
        mIdBtnRecord = (ImageView) findViewById(R.id.id_btn_record);

        // Only the submit button is wired here; the voice row gets its listener in initMode, and
        // only after the recording permissions are granted.
        mIdBtnSubmit.setOnClickListener(this);
    }

    /**
     * Builds the bottom video chooser once; the media grid's add item shows it in every mode
     * except 1.
     */
    private void initPopWin() {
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
                    // Picks one existing video from the gallery, with the in-picker camera off and
                    // a 31-second limit. The result comes back with request code 188, the same
                    // code the image picker uses, so onActivityResult handles both the same way.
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

    /**
     * Validates by mode, collects the targets, then either publishes directly or starts an upload
     * whose success callback completes the publish.
     */
    private void publish() {
        String content = String.valueOf(mIdEdtContent.getText()).trim();
        // Mode 1 needs text or at least one image; whitespace-only text counts as empty because of
        // the trim above.
        if (mMediaType == 1 && StringUtils.isEmpty(content) && selectList.size() == 0) {
            ToastUtil.show(getString(R.string.leu_hint_publish));
            return;
        }
        if (mMediaType == 2 && selectList.size() == 0) {
            ToastUtil.show(getString(R.string.leu_hint_publish_video));
            return;
        }

        // Mode 3 needs a finished recording; mAudioUrl is set only when the recorder reports a
        // non-empty path.
        if (mMediaType == 3 && TextUtils.isEmpty(mAudioUrl)) {
            ToastUtil.show(getString(R.string.leu_hint_publish_audio));
            return;
        }

        // Both target lists are cleared first, so a second submit does not carry entries from an
        // earlier one.
        mSelectStuBeanList.clear();
        mSelectClassOrChildList.clear();
        for (GrowthRecordStuBean stuBean : mStuSelectAdapter.getData()) {
            if (stuBean.isSelect()) {
                mSelectStuBeanList.add(stuBean);
            }
        }

        // Ticked classes of the chosen child come first; the class panel is filled only for role
        // id 1 when the child has two or more classes.
        for (ClassAndStuBean classAndStuBean : mClassOfChildAdapter.getData()) {
            if (classAndStuBean.isSelect()) {
                mSelectClassOrChildList.add(classAndStuBean);
            }
        }

        // The child itself is used only when none of its classes is ticked, for example when the
        // class panel was hidden because the child has a single class; the break keeps this to one
        // child.
        if (mSelectClassOrChildList.size() == 0) {
            for (ClassAndStuBean classAndStuBean2 : mChildAdapter.getData()) {
                if (classAndStuBean2.isSelect()) {
                    mSelectClassOrChildList.add(classAndStuBean2);
                    break;
                }
            }
        }

        // Only role id 1 is forced to pick a target; other roles may submit with both lists empty.
        if (mSelectStuBeanList.size() == 0 && mSelectClassOrChildList.size() == 0 && userSysRole.getRoleId() == 1) {
            ToastUtil.show(getString(R.string.leu_hint_publish_object));
            return;
        }
        // onPublishSucess dismisses this dialog.
        showProgressDialog((RxPresenter) mPresenter);

        // Text-only mode 1 posts at once with an empty file path and type "1", and students take
        // precedence over child or class targets. Any picked media goes through uploadFile first,
        // and uploadFileSuccess then publishes with the returned paths.
        if (mMediaType == 1) {
            if (selectList.size() == 0) {
                if (mSelectStuBeanList.size() > 0) {
                    ((GrowthRecordPublishPresenter) mPresenter).publishStu(mSelectStuBeanList, content, "", "1", "", "", mIdChkShare.isChecked() && mIdChkShare.isEnabled(), mTag, "");
                } else {
                    ((GrowthRecordPublishPresenter) mPresenter).publishChild(mSelectClassOrChildList, content, "", "1", "", "", mIdChkShare.isChecked() && mIdChkShare.isEnabled(), mTag, "");
                }
            } else {
                ((GrowthRecordPublishPresenter) mPresenter).uploadFile(selectList);
            }
        } else if (mMediaType == 2) {
            ((GrowthRecordPublishPresenter) mPresenter).uploadFile(selectList);
        } else if (mMediaType == 3) {
            // The recording is wrapped as a one-item audio LocalMedia so the same upload call
            // serves all three modes.
            List<LocalMedia> list = new ArrayList<>();
            list.add(MyUtil.createLocalMedia(mActivity, mAudioUrl, PictureMimeType.ofAudio()));
            ((GrowthRecordPublishPresenter) mPresenter).uploadFile(list);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 188 serves both the image picker and the gallery option in the video popup.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            // 图片选择结果回调
            selectList = PictureSelector.obtainMultipleResult(data);
            // The picker returns a new list object, so the grid adapter is given that new list
            // here rather than keeping the one it was built with.
            mFileSelectedAdapter.setNewData(selectList);
        } else if (requestCode == 100) {
            // Code 100 carries a recorded video path in the "path" extra; a missing camera
            // permission is reported with a toast, and any other result code is ignored.
            if (resultCode == RESULT_OK) {
                //录制的视频路径
                String path = data.getStringExtra("path");
                // A recording replaces any earlier pick instead of adding to it, matching the
                // one-item limit outside mode 1.
                selectList = new ArrayList<>();
                selectList.add(MyUtil.createLocalMedia(mActivity, path, PictureMimeType.ofVideo()));
                mFileSelectedAdapter.setNewData(selectList);
            } else if (resultCode == CameraActivity.RESULT_NO_PERMISSION) {
                //录制失败，如没有打开相机权限
                ToastUtil.show("请检查相机权限~");
            }
        }
    }


    @Override
    public void onPublishSucess(List<GrowthRecordListBean.ResultBean> resultBeen) {
        // Ends the flow started in publish: the progress dialog closes, and RESULT_OK with an
        // empty Intent tells the opening screen that a record was posted.
        dismissProgressDialog();
        setResult(RESULT_OK, new Intent());
        onBackPressed();
    }

    @Override
    public void setSelectList(List<ClassAndStuBean> classBeanList, List<ClassAndStuBean> childList) {
        // An empty list hides its whole section instead of showing an empty grid, so a user with
        // no classes sees only the children section, and the reverse.
        if (classBeanList.size() == 0) {
            mIdLLayoutClass.setVisibility(View.GONE);
        } else {
            mIdLLayoutClass.setVisibility(View.VISIBLE);
            mClassAdapter.setNewData(classBeanList);
        }

        if (childList.size() == 0) {
            mIdLLayoutChlid.setVisibility(View.GONE);
        } else {
            mIdLLayoutChlid.setVisibility(View.VISIBLE);
            mChildAdapter.setNewData(childList);
        }
    }

    @Override
    public void uploadFileSuccess(String filePath, String picUrl, String voiceLength) {
        // Re-reads the text instead of reusing publish's copy. The targets come from the lists
        // publish filled before starting the upload, so this callback depends on publish having
        // run first.
        String content = String.valueOf(mIdEdtContent.getText()).trim();
        // Students win over child or class targets, the same precedence as the text-only path in
        // publish.
        if (mSelectStuBeanList.size() > 0) {
            // Only mode 3 sends mAudioDuration as the last argument; modes 1 and 2 send an empty
            // string. The mode itself goes as a string, for example "2" for video.
            if (mMediaType == 1 || mMediaType == 2) {
                ((GrowthRecordPublishPresenter) mPresenter).publishStu(mSelectStuBeanList, content, filePath, "" + mMediaType, picUrl, voiceLength, mIdChkShare.isChecked() && mIdChkShare.isEnabled(), mTag, "");
            } else {
                ((GrowthRecordPublishPresenter) mPresenter).publishStu(mSelectStuBeanList, content, filePath, "" + mMediaType, picUrl, voiceLength, mIdChkShare.isChecked() && mIdChkShare.isEnabled(), mTag, mAudioDuration);
            }
        } else {
            if (mMediaType == 1 || mMediaType == 2) {
                ((GrowthRecordPublishPresenter) mPresenter).publishChild(mSelectClassOrChildList, content, filePath, "" + mMediaType, picUrl, voiceLength, mIdChkShare.isChecked() && mIdChkShare.isEnabled(), mTag, "");
            } else {
                ((GrowthRecordPublishPresenter) mPresenter).publishChild(mSelectClassOrChildList, content, filePath, "" + mMediaType, picUrl, voiceLength, mIdChkShare.isChecked() && mIdChkShare.isEnabled(), mTag, mAudioDuration);
            }
        }
    }

    @Override
    public void onGetTagList(List<TagBean> tagBeanList) {
        // A null result leaves the tags already shown in place.
        if (tagBeanList != null) {
            mTagAdapter.setNewData(tagBeanList);
        }
    }

    @Override
    public void onGetStuList(List<GrowthRecordStuBean> stuBeanList) {
        // A null or empty result hides the student grid and clears its data, so publish then finds
        // no ticked students.
        if (stuBeanList != null && stuBeanList.size() > 0) {
            mIdRvListsStuOfClass.setVisibility(View.VISIBLE);
            // For role id 3 only students whose getUserStuSerID equals the current user's id are
            // listed; for example, with students holding 7, 9 and 7 and a user id of 7, two
            // remain.
            if (userSysRole.getRoleId() == 3) {
                List<GrowthRecordStuBean> stuList = new ArrayList<>();//只显示当前用户自己的学生
                for (GrowthRecordStuBean stuBean : stuBeanList) {
                    if (stuBean.getUserStuSerID() == userSysRole.getUserId()) {
                        stuList.add(stuBean);
                    }
                }
                mStuSelectAdapter.setNewData(stuList);
            } else {
                mStuSelectAdapter.setNewData(stuBeanList);
            }
        } else {
            mIdRvListsStuOfClass.setVisibility(View.GONE);
            mStuSelectAdapter.setNewData(null);
        }
    }

    @Override
    public void onGetClassByChild(List<ClassAndStuBean> classAndStuList) {
        // The class panel appears only for role id 1 and only when the child has at least two
        // classes. With one class or none it is hidden and cleared, so publish falls back to the
        // child itself.
        if (classAndStuList != null && classAndStuList.size() > 1 && userSysRole.getRoleId() == 1) {
            mIdLLayoutClassOfChild.setVisibility(View.VISIBLE);
            mClassOfChildAdapter.setNewData(classAndStuList);
        } else {
            mIdLLayoutClassOfChild.setVisibility(View.GONE);
            mClassOfChildAdapter.setNewData(null);
        }
    }

    /**
     * Sets up the controls for the mode; a mode outside 1 to 3 changes nothing here.
     */
    private void initMode() {
        if (mMediaType == 1 || mMediaType == 2) {
            mIdRvListSelected.setVisibility(View.VISIBLE);
            mIdBtnRecord.setVisibility(View.GONE);
            mIdLLayoutVoice.setVisibility(View.GONE);
        } else if (mMediaType == 3) {
            mIdRvListSelected.setVisibility(View.GONE);
            mIdBtnRecord.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the playback row's space until onFinish makes it
            // visible.
            mIdLLayoutVoice.setVisibility(View.INVISIBLE);
            // The recorder and the playback click are wired only if every requested permission is
            // granted; after a refusal the record button stays visible but has no click listener.
            RxPermissions rxPermissions = new RxPermissions(mActivity);
            rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WAKE_LOCK,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            initRecord();
                            mIdLLayoutVoice.setOnClickListener(this);
                        }
                    });

        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initRecord() {
        // Each tap sets the maximum duration to 300 and starts recording only if the
        // record-permission check passes; otherwise a toast asks the user to check it.
        mIdBtnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).setMaxVoiceDuration(300);
                if (PermissionUtil.hasRecordPermission()) {
                    AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).startRecord();
                } else {
                    Toast.makeText(mActivity, "请检查相录音权限~", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The listener keeps the popup and its two views in its own fields; they are non-null only
        // between initTipView and destroyTipView.
        AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).setAudioRecordListener(new IAudioRecordListener() {
            private PopupWindow mRecordWindow;
            private ImageView mStateIV;
            private TextView mTimerTV;

            @Override
            public void onStartRecord() {
            }

            @Override
            public void initTipView() {
                // Builds a full-screen popup centred over the root layout and hides the record
                // button while it shows; destroyTipView restores the button.
                View view = View.inflate(mActivity, R.layout.leu_ppwp_audio_wi_vo2, null);
                mStateIV = (ImageView) view.findViewById(R.id.rc_audio_state_image);
                mTimerTV = (TextView) view.findViewById(R.id.rc_audio_timer);
                mRecordWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                mRecordWindow.showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0, 0);
                mRecordWindow.setFocusable(true);
                mRecordWindow.setOutsideTouchable(false);
                mRecordWindow.setTouchable(false);

                mIdBtnRecord.setVisibility(View.GONE);

                // Cancel asks the manager to cancel. Save calls stop before destroy, so the
                // recording is ended before the recorder is torn down.
                view.findViewById(R.id.canecl_rec_btn).setOnClickListener(view1 -> {
                    AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).cancelRecord();
                });
                view.findViewById(R.id.save_rec_btn).setOnClickListener(view12 -> {
                    AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).stopRecord();
                    AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).destroyRecord();
                });
            }

            @Override
            public void setRecordingTipView() {
                // These null checks turn the tip updates into no-ops once destroyTipView has
                // cleared the popup.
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
            public void setTimeoutTipView(int counter) {
            }

            @Override
            public void setCancelTipView() {
                if (mRecordWindow != null) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_cancel);
                }
            }

            @Override
            public void destroyTipView() {
                // Drops the popup and its views so later tip calls are skipped, then shows the
                // record button again.
                if (mRecordWindow != null) {
                    mRecordWindow.dismiss();
                    mRecordWindow = null;
                    mStateIV = null;
                    mTimerTV = null;
                    mIdBtnRecord.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAudioDBChanged(int db) {
                // Each 5 units of db move up one icon: 0 to 4 shows the first, 12 gives 12 / 5 = 2
                // and the third icon, and 35 or more falls to default and shows the eighth.
                switch (db / 5) {
                    case 0:
                        mStateIV.setImageResource(R.mipmap.leu_ic_volume_1);
                        break;
                    case 1:
                        mStateIV.setImageResource(R.mipmap.leu_ic_volume_2);
                        break;
                    case 2:
                        mStateIV.setImageResource(R.mipmap.leu_ic_volume_3);
                        break;
                    case 3:
                        mStateIV.setImageResource(R.mipmap.leu_ic_volume_4);
                        break;
                    case 4:
                        mStateIV.setImageResource(R.mipmap.leu_ic_volume_5);
                        break;
                    case 5:
                        mStateIV.setImageResource(R.mipmap.leu_ic_volume_6);
                        break;
                    case 6:
                        mStateIV.setImageResource(R.mipmap.leu_ic_volume_7);
                        break;
                    default:
                        mStateIV.setImageResource(R.mipmap.leu_ic_volume_8);
                        break;
                }
            }

            @Override
            public void onProgress(int curProgress, int maxProgress) {
                // Splits both values into minutes and seconds with two digits each; for example 75
                // and 300 give "01:15 / 05:00".
                mTimerTV.setText(String.format("%02d:%02d / %02d:%02d", curProgress / 60, curProgress % 60, maxProgress / 60, maxProgress % 60));
            }

            @Override
            public void onFinish(Uri audioPath, int duration) {
                // An empty path is ignored and any earlier mAudioUrl stays as it was, so mode 3
                // publish still blocks if nothing was ever recorded.
                if (!StringUtils.isEmpty(audioPath.getPath())) {
                    ToastUtil.show("录制成功");
                    // These two fields are what publish and uploadFileSuccess send; making the
                    // voice row visible lets onClick replay the file.
                    mAudioUrl = audioPath.getPath();
                    Log.d("ActivityTaskTakePartInA", mAudioUrl);
                    mAudioDuration = "" + duration;
                    System.out.println("mAudioDuration:" + mAudioDuration);
                    mIdTextviewDuration.setText(DateUtil.formatSecond2Time(duration));
                    mIdLLayoutVoice.setVisibility(View.VISIBLE);
                    mIdBtnRecord.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * The add-slot limit is 9 in mode 1 and 1 otherwise, matching the picker limits below.
     */
    private void initSelectedRvList() {
        mFileSelectedAdapter = new FileSelectedAdapter(selectList);
        mFileSelectedAdapter.setSelectMax(mMediaType == 1 ? 9 : 1);
        mFileSelectedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a picked item previews it: a media type code of 2 opens the video
                // player, and anything else opens the picture preview at that position.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                    if (mimeType == 2) {
                        VideoPlayActivity.actionStart(mActivity, MyUtil.getLocalMediaPath(media));
                    } else {
                        PictureSelector.create(mActivity).themeStyle(R.style.picture_default_style)
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(position, selectList);
                    }
                }
            }
        });

        mFileSelectedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // In mode 1 the gallery opens with the current selection preset, so its result
                // replaces the list with the full new choice of up to nine compressed, non-GIF
                // images; other modes show the video popup.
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
                                .selectionMedia(selectList)
                                .forResult(188);
                    } else {
                        mVideoPop.showAtLocation(mIdTitlebar, Gravity.BOTTOM, 0, 0);
                    }
                }
            }
        });
        mIdRvListSelected.setLayoutManager(new GridLayoutManager(this, 3));
        mIdRvListSelected.setNestedScrollingEnabled(false);
        // GridSpacingItemDecoration takes the three columns plus two spacings converted from dp to
        // pixels for this screen's density.
        mIdRvListSelected.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dip2px(mActivity, 3), DensityUtil.dip2px(mActivity, 3), false));
        mIdRvListSelected.setAdapter(mFileSelectedAdapter);
    }

    /**
     * Tags are single-choice: tapping the selected tag clears it and mTag, and tapping another
     * selects it and stores its name.
     */
    private void initTagRvList() {
        mTagAdapter = new TagAdapter(R.layout.leu_item_grid_class_stu_select);
        mIdRvListTag.setLayoutManager(new GridLayoutManager(this, 3));
        mIdRvListTag.setNestedScrollingEnabled(false);
        mIdRvListTag.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dip2px(mActivity, 35), DensityUtil.dip2px(mActivity, 15), false));
        mTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TagBean tagBean = mTagAdapter.getItem(position);
                if (tagBean.isSelect()) {
                    tagBean.setSelect(false);
                    mTag = "";
                    mTagAdapter.notifyItemChanged(position);
                } else {
                    // Clearing every flag before setting one keeps at most one tag selected, which
                    // needs a full refresh; the deselect path only redraws one item.
                    for (TagBean tagBean1 : mTagAdapter.getData()) {
                        tagBean1.setSelect(false);
                    }

                    tagBean.setSelect(true);
                    mTag = tagBean.getName();
                    mTagAdapter.notifyDataSetChanged();
                }
            }
        });
        mIdRvListTag.setAdapter(mTagAdapter);
    }

    /**
     * A child and a class are never selected together: picking a child clears every class and
     * child flag, hides the student grid and re-enables sharing, while picking a class does the
     * reverse.
     */
    private void initChildRvList() {
        mChildAdapter = new SelectStuClassAdapter(R.layout.leu_item_grid_class_stu_select);
        mIdRvListChlid.setLayoutManager(new GridLayoutManager(this, 3));
        mIdRvListChlid.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dip2px(mActivity, 35), DensityUtil.dip2px(mActivity, 15), false));
        mChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClassAndStuBean classAndStuBean = mChildAdapter.getItem(position);
                // Deselecting a child also clears all of its class ticks, so publish cannot pick
                // those up without their child.
                if (classAndStuBean.isSelect()) {
                    classAndStuBean.setSelect(false);
                    mChildAdapter.notifyItemChanged(position);

                    for (ClassAndStuBean classAndStuBean1 : mClassOfChildAdapter.getData()) {
                        classAndStuBean1.setSelect(false);
                    }
                    mClassOfChildAdapter.notifyDataSetChanged();
                } else {
                    // The position is saved so the class-of-child handler can find this child once
                    // onGetClassByChild fills that grid.
                    mSelectChildPos = position;
                    //获取班级数据
                    ((GrowthRecordPublishPresenter) mPresenter).getClassByChild(classAndStuBean.getUserID());
                    for (ClassAndStuBean classAndStuBean1 : mClassAdapter.getData()) {
                        classAndStuBean1.setSelect(false);
                    }

                    for (ClassAndStuBean classAndStuBean2 : mChildAdapter.getData()) {
                        classAndStuBean2.setSelect(false);
                    }
                    classAndStuBean.setSelect(true);

                    mClassAdapter.notifyDataSetChanged();
                    mChildAdapter.notifyDataSetChanged();

                    mIdRvListsStuOfClass.setVisibility(View.GONE);
                    mStuSelectAdapter.setNewData(null);
                    // Sharing is sent as checked-and-enabled, so only a child pick can send true;
                    // a class pick disables the box and always sends false.
                    mIdChkShare.setEnabled(true);
                }
            }
        });
        mIdRvListChlid.setAdapter(mChildAdapter);
    }

    private void initClassRvList() {
        mClassAdapter = new SelectClassAdapter(R.layout.leu_item_grid_class_stu_select);
        mIdRvListClass.setLayoutManager(new GridLayoutManager(this, 3));
        mIdRvListClass.setNestedScrollingEnabled(false);
        mIdRvListClass.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dip2px(mActivity, 35), DensityUtil.dip2px(mActivity, 15), false));
        mClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClassAndStuBean classBean = mClassAdapter.getItem(position);
                // Deselecting a class clears its students' ticks but leaves the student grid on
                // screen.
                if (classBean.isSelect()) {
                    classBean.setSelect(false);
                    mClassAdapter.notifyItemChanged(position);

                    for (GrowthRecordStuBean stuBean : mStuSelectAdapter.getData()) {
                        stuBean.setSelect(false);
                    }
                    mStuSelectAdapter.notifyDataSetChanged();
                } else {
                    // Saved so the student handler can find this class once onGetStuList fills the
                    // grid.
                    mSelectClassPos = position;
                    //获取个人数据
                    ((GrowthRecordPublishPresenter) mPresenter).getStuByCla(classBean.getSchSerID(), classBean.getClassID(), classBean.getSchName(), classBean.getSubClassName());

                    for (ClassAndStuBean classAndStuBean : mChildAdapter.getData()) {
                        classAndStuBean.setSelect(false);
                    }
                    for (ClassAndStuBean classAndStuBean1 : mClassAdapter.getData()) {
                        classAndStuBean1.setSelect(false);
                    }
                    classBean.setSelect(true);
                    mChildAdapter.notifyDataSetChanged();
                    mClassAdapter.notifyDataSetChanged();
                    // Hiding and emptying the class-of-child grid keeps publish from collecting a
                    // child's classes alongside this class.
                    mIdLLayoutClassOfChild.setVisibility(View.GONE);
                    mClassOfChildAdapter.setNewData(null);

                    mIdChkShare.setEnabled(false);
                }
            }
        });
        mIdRvListClass.setAdapter(mClassAdapter);
    }

    private void initStuSelectRvList() {
        mStuSelectAdapter = new GrowthRecordStuAdapter(R.layout.leu_item_grid_stu_select);
        mIdRvListsStuOfClass.setLayoutManager(new GridLayoutManager(this, 3));
        mIdRvListsStuOfClass.setNestedScrollingEnabled(false);
        mIdRvListsStuOfClass.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dip2px(mActivity, 35), DensityUtil.dip2px(mActivity, 15), false));
        mStuSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GrowthRecordStuBean stuBean = mStuSelectAdapter.getItem(position);
                // The parent class is looked up by the saved position, so the student grid must
                // have been filled by tapping a class first.
                ClassAndStuBean classA = mClassAdapter.getItem(mSelectClassPos);
                if (stuBean.isSelect()) {
                    stuBean.setSelect(false);

                    // The scan stops at the first ticked student; only if it reaches the last
                    // index without finding one does the class lose its tick. For example, with
                    // three students and only the second ticked, untapping it leaves none, so at i
                    // = 2 the class is cleared.
                    for (int i = 0; i < mStuSelectAdapter.getItemCount(); i++) {
                        if (mStuSelectAdapter.getData().get(i).isSelect()) {
                            break;//还有选中的学生，则不处理
                        } else if (i == mStuSelectAdapter.getItemCount() - 1) {
                            //学生全部没选了，这班级就取消选中吧
                            classA.setSelect(false);
                            mClassAdapter.notifyItemChanged(mSelectClassPos);
                        }
                    }
                } else {
                    // Ticking any student also ticks its class again, so a class cleared by the
                    // scan above comes back.
                    stuBean.setSelect(true);
                    if (!classA.isSelect()) {
                        //点了学生的话，那绝对是选中了它的班级
                        classA.setSelect(true);
                        mClassAdapter.notifyItemChanged(mSelectClassPos);
                    }
                }
                mStuSelectAdapter.notifyItemChanged(position);
            }
        });
        mIdRvListsStuOfClass.setAdapter(mStuSelectAdapter);
    }

    /**
     * Same parent and child pattern as the student grid, with the selected child as the parent of
     * these class items.
     */
    private void initClassOfChildRvList() {
        mClassOfChildAdapter = new ClassOfChildAdapter();
        mIdRvListClassOfChild.setLayoutManager(new GridLayoutManager(this, 3));
        mIdRvListClassOfChild.setNestedScrollingEnabled(false);
        mIdRvListClassOfChild.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dip2px(mActivity, 5), DensityUtil.dip2px(mActivity, 15), false));
        mClassOfChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClassAndStuBean classAdapter = mClassOfChildAdapter.getItem(position);
                // The parent child comes from the position saved when that child was tapped.
                ClassAndStuBean child = mChildAdapter.getItem(mSelectChildPos);
                if (classAdapter.isSelect()) {
                    classAdapter.setSelect(false);

                    // The child loses its tick only when no class remains ticked; for example,
                    // untapping the only ticked one of two classes clears the child at i = 1.
                    for (int i = 0; i < mClassOfChildAdapter.getItemCount(); i++) {
                        if (mClassOfChildAdapter.getData().get(i).isSelect()) {
                            break;//还有选中的班级，则不处理
                        } else if (i == mClassOfChildAdapter.getItemCount() - 1) {
                            //班级全部没选了，这孩子就取消选中吧
                            child.setSelect(false);
                            mChildAdapter.notifyItemChanged(mSelectChildPos);
                        }
                    }
                } else {
                    classAdapter.setSelect(true);
                    // Ticking any class also ticks its child again.
                    if (!child.isSelect()) {
                        //点了班级的话，那绝对是选中了它的孩子
                        child.setSelect(true);
                        mChildAdapter.notifyItemChanged(mSelectChildPos);
                    }
                }
                mClassOfChildAdapter.notifyItemChanged(position);
            }
        });
        mIdRvListClassOfChild.setAdapter(mClassOfChildAdapter);
    }

    @Override
    protected void onDestroy() {
        // Only mode 3 registers a recorder listener. Clearing it stops the manager, reached
        // through a static getInstance call, from calling back into the views of a closed screen.
        if (mMediaType == 3) {
            AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).setAudioRecordListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Handles the submit button and, in mode 3 after permission, the voice row, which plays
        // mAudioUrl and animates the voice icon.
        int id = v.getId();
        if (id == R.id.id_btn_submit) {
            publish();
        } else if (id == R.id.id_lLayout_voice) {
            MyUtil.startPlayVoiceWithAnim(mActivity, mAudioUrl, mIdImageviewVoice);
        }
    }
}
