/*
 * Screen for publishing a class-circle post as text with up to nine images (media type 1, the
 * default), a single video (2) or a recorded audio clip (3), chosen by the "media_type" intent
 * extra. The presenter first delivers classes and children through setSelectList. The user then
 * picks either classes or children; picking a child asks the presenter for that child's classes,
 * which arrive in onGetClassByChild and fill a third grid. On submit, publish checks the input and
 * targets, then either posts at once or uploads media first; uploadFileSuccess finishes the post
 * with the returned URLs, and onPublishSucess closes the screen with RESULT_OK.
 */
package com.elterel.modules.ui.classcircle.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elterel.modules.R;
import com.elterel.modules.base.BaseActivity;
import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.classcircle.ClassCirclePublishContract;
import com.elterel.modules.component.ApplicationEnum;
import com.elterel.modules.component.decoration.GridSpacingItemDecoration;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.ClassCircleListBean;
import com.elterel.modules.presenter.classcircle.ClassCirclePublishPresenter;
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
import java.util.Iterator;
import java.util.List;

public class ClassCirclePublishActivity extends BaseActivity<ClassCirclePublishPresenter> implements ClassCirclePublishContract.View, View.OnClickListener {

    private RelativeLayout mIdRLayoutRoot;
    private EditText mIdEdtContent;
    private LinearLayout mIdLLayoutClass;
    private RecyclerView mIdRvListClass;
    private LinearLayout mIdLLayoutChlid;
    private RecyclerView mIdRvListChlid;
    private Button mIdBtnSubmit;
    /**
     * 1：图文，2：视频，3：音频
     */
    private int mMediaType;
    /**
     * Holds class beans whose isSelect flag marks a class as a post target; selecting any class
     * clears every child selection in mChildAdapter.
     */
    private SelectClassAdapter mClassAdapter;
    /**
     * Holds child beans; selecting a child clears every class selection, so classes and children
     * are never targeted together from this screen.
     */
    private SelectStuClassAdapter mChildAdapter;
    /**
     * Rebuilt from the adapters on every publish call and read again later by uploadFileSuccess,
     * so it must stay unchanged while an upload is running.
     */
    private List<ClassAndStuBean> mSelectClassAndStuBeanList = new ArrayList<>();
    private RecyclerView mIdRvListSelected;
    private FileSelectedAdapter mFileSelectedAdapter;
    /**
     * Starts as the same list handed to mFileSelectedAdapter, but activity results replace it with
     * a new list and pass that to the adapter through setNewData.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private LinearLayout mIdLLayoutClassOfChild;
    private RecyclerView mIdRvListClassOfChild;
    /**
     * Shows the classes of the selected children, appended by onGetClassByChild and removed per
     * child by deleteClassByChild.
     */
    private ClassOfChildAdapter mClassOfChildAdapter;
    /**
     * Built once in initPopWin and reused each time the add tile is tapped in video mode.
     */
    private BottomVideoPopup mVideoPop;
    private RelativeLayout mIdLLayoutVoice;
    private TextView mIdTextviewDuration;
    private ImageView mIdImageviewVoice;
    private String mAudioUrl;//音频路径
    private ImageView mIdBtnRecord;
    private String mAudioDuration;//音频时长，秒

    /**
     * Must run before the presenter is used, since mPresenter is obtained through this injection.
     */
    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.leu_activity_classcircle_publish;
    }

    @Override
    protected void initEventAndData() {
        // Any value other than 1, 2 or 3 skips both the layout setup in initMode and the checks
        // and upload in publish.
        mMediaType = getIntent().getIntExtra("media_type", 1);
        // Views are bound first because every following init step reads them; adapters are created
        // before the presenter request so that setSelectList can fill them when the data arrives.
        initView();
        setTitleBar();
        initMode();
        initSelectedRvList();
        initClassRvList();
        initChildRvList();
        initClassOfChildRvList();
        initPopWin();
        mPresenter.getClassAndChildList();
    }

    @Override
    protected void onDestroy() {
        // Only media type 3 ever registers the recorder listener (through initRecord), so only
        // then is it cleared, dropping the anonymous listener that holds references to this
        // activity.
        if (mMediaType == 3) {
            AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).setAudioRecordListener(null);
        }
        super.onDestroy();
    }

    private void initView() {
        mIdRLayoutRoot = (RelativeLayout) findViewById(R.id.id_rLayout_root);
        mIdTitlebar = (BGATitleBar) findViewById(R.id.id_titlebar);
        mIdEdtContent = (EditText) findViewById(R.id.id_edt_content);
        mIdLLayoutClass = (LinearLayout) findViewById(R.id.id_lLayout_class);
        mIdRvListClass = (RecyclerView) findViewById(R.id.id_rv_list_class);
        mIdLLayoutChlid = (LinearLayout) findViewById(R.id.id_lLayout_chlid);
        mIdRvListChlid = (RecyclerView) findViewById(R.id.id_rv_list_chlid);
        mIdBtnSubmit = (Button) findViewById(R.id.id_btn_submit);
        mIdRvListSelected = (RecyclerView) findViewById(R.id.id_rv_list_selected);
        mIdLLayoutClassOfChild = (LinearLayout)findViewById( R.id.id_lLayout_class_of_child );
        mIdRvListClassOfChild = (RecyclerView)findViewById( R.id.id_rv_list_class_of_child );
        mIdTextviewDuration = (TextView)findViewById(R.id.id_textview_duration);
        mIdImageviewVoice = (ImageView)findViewById(R.id.id_imageview_voice);
        mIdLLayoutVoice = (RelativeLayout)findViewById(R.id.id_lLayout_voice);
        mIdBtnRecord = (ImageView)findViewById( R.id.id_btn_record );

        // The voice row gets its click listener later, and only once recording permissions are
        // granted in initMode.
        mIdBtnSubmit.setOnClickListener(this);
    }


    private void initPopWin() {
        if (mVideoPop == null) {// 视频选择弹窗
            // Created once; the null check keeps repeated calls from building a second popup.
            mVideoPop = (BottomVideoPopup) new BottomVideoPopup(mActivity).createPopup();
            mVideoPop.setOnItemClickListener(new BottomVideoPopup.onItemClickListener() {
                @Override
                public void onRecordClick() {
                    // Recorded videos return through onActivityResult under request code 100,
                    // which reads the file from the "path" extra.
                    MyUtil.recordVideo(mActivity);
                }

                // Gallery pick of a single video up to 31 seconds; the result comes back under
                // request code 188.
                @SuppressLint("SourceLockedOrientationActivity")
                @Override
                public void onSelectClick() {
                    //视频
                    PictureSelector.create(mActivity)
                            .openGallery(PictureMimeType.ofVideo())
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .maxSelectNum(1)
                            .isCamera(false)
                            .videoMaxSecond(30 + 1)
                            .forResult(188);
                }
            });
        }
    }

    /**
     * 发布
     */
    private void publish() {
        String data = String.valueOf(mIdEdtContent.getText()).trim();
        // Type 1 needs text or at least one picked file, type 2 needs a picked video, and type 3
        // needs a recorded audio path; failing the check shows a hint and stops.
        if (mMediaType == 1) {
            if (StringUtils.isEmpty(data)) {
                if (selectList.size() == 0) {
                    ToastUtil.show(getString(R.string.leu_hint_publish));
                    return;
                }
            }
        } else if (mMediaType == 2) {
            if (selectList.size() == 0) {
                ToastUtil.show(getString(R.string.leu_hint_publish_video));
                return;
            }
        } else if (mMediaType == 3) {
            if (TextUtils.isEmpty(mAudioUrl)) {
                ToastUtil.show(getString(R.string.leu_hint_publish_audio));
                return;
            }
        }

        // Classes chosen directly take priority; the classes listed for selected children are used
        // only when no class in the first grid is selected.
        mSelectClassAndStuBeanList.clear();
        for (ClassAndStuBean classAndStuBean : mClassAdapter.getData()) {
            if (classAndStuBean.isSelect()) {
                mSelectClassAndStuBeanList.add(classAndStuBean);
            }
        }
        if (mSelectClassAndStuBeanList.size() == 0) {
            for (ClassAndStuBean classAndStuBean : mClassOfChildAdapter.getData()) {
                if (classAndStuBean.isSelect()) {
                    mSelectClassAndStuBeanList.add(classAndStuBean);
                }
            }
        }
        // With no target at all nothing is sent; the progress dialog is shown only after every
        // check has passed, so an early return never leaves it on screen.
        if (mSelectClassAndStuBeanList.size() == 0) {
            ToastUtil.show(getString(R.string.leu_hint_publish_object));
            return;
        }
        showProgressDialog((RxPresenter) mPresenter);
        if (mMediaType == 1) {
            if (selectList.size() == 0) {
                // Text-only post: sent at once as type "1" with empty URL, image, thumb and
                // duration, skipping the upload step.
                mPresenter.publish(mSelectClassAndStuBeanList, data, "", "1", "", "", "");
            } else {
                // With files, the post itself is sent later by uploadFileSuccess once the upload
                // returns URLs.
                mPresenter.uploadFile(selectList);
            }
        } else if (mMediaType == 2) {
            mPresenter.uploadFile(selectList);
        } else if (mMediaType == 3) {
            List<LocalMedia> list = new ArrayList<>();
            // The recorded file is wrapped as an audio LocalMedia so it can go through the same
            // uploadFile call as pictures and videos.
            list.add(MyUtil.createLocalMedia(mActivity, mAudioUrl, PictureMimeType.ofAudio()));
            mPresenter.uploadFile(list);
        }
    }

    /**
     * 处理选择图片、视频及录制视频的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 188 && resultCode == RESULT_OK) {
            // A gallery result replaces the whole selection rather than adding to it; the image
            // picker is given the current list so earlier picks arrive preselected.
            selectList = PictureSelector.obtainMultipleResult(data);
            mFileSelectedAdapter.setNewData(selectList);
        } else if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful recording is expected to carry its file path in the "path" extra;
                // it becomes the only selected item, replacing any earlier video.
                String path = data.getStringExtra("path");
                selectList = new ArrayList<>();
                selectList.add(MyUtil.createLocalMedia(mActivity, path, PictureMimeType.ofVideo()));
                mFileSelectedAdapter.setNewData(selectList);
            } else if (resultCode == CameraActivity.RESULT_NO_PERMISSION) {
                ToastUtil.show("请检查相机权限~");
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_btn_submit) {//发布
            publish();
        } else if (id == R.id.id_lLayout_voice) {//音频播放
            // Plays the recorded clip at mAudioUrl and animates the voice icon while it plays.
            MyUtil.startPlayVoiceWithAnim(mActivity, mAudioUrl, mIdImageviewVoice);
        }
    }

    /**
     * 上传文件成功
     *
     * @param urls
     */
    @Override
    public void uploadFileSuccess(String urls, String image, String thumb) {
        // Reads the text again at this point, so edits made while the upload was running are
        // included in the post.
        String data = String.valueOf(mIdEdtContent.getText()).trim();
        System.out.println(urls);
        // Types 1 and 2 send an empty duration; type 3 adds the recorded length in seconds held in
        // mAudioDuration.
        if (mMediaType == 1 || mMediaType == 2) {
            mPresenter.publish(mSelectClassAndStuBeanList, data, urls, mMediaType + "", image, thumb, "");
        } else {
            mPresenter.publish(mSelectClassAndStuBeanList, data, urls, mMediaType + "", image, thumb, mAudioDuration);
        }
    }

    /**
     * 获取班级  根据宝贝
     *
     * @param classAndStuBeans
     */
    @Override
    public void onGetClassByChild(List<ClassAndStuBean> classAndStuBeans) {
        // The result is appended, not swapped in, so the classes of every selected child are
        // listed together; deleteClassByChild later removes one child's entries by user ID.
        if (classAndStuBeans != null && classAndStuBeans.size() > 0) {
            mIdLLayoutClassOfChild.setVisibility(View.VISIBLE);
            mClassOfChildAdapter.addData(classAndStuBeans);
        }
    }

    @Override
    public void onPublishSucess(List<ClassCircleListBean.ResultEntity> resultEntityList) {
        dismissProgressDialog();
        // RESULT_OK with an empty intent tells the calling screen that a post was made, before
        // this screen closes.
        setResult(Activity.RESULT_OK, new Intent());
        onBackPressed();

    }

    /**
     * 设置选择列表，班级，孩子，班级
     *
     * @param classAndStuBeans
     * @param stuAndStuBeans
     */
    @Override
    public void setSelectList(List<ClassAndStuBean> classAndStuBeans, List<ClassAndStuBean> stuAndStuBeans) {
        // Both lists must be non-null. With exactly one class and no children, the class is
        // preselected; with exactly one child and no classes, the child is preselected and its
        // classes are requested at once, so a user with one target can publish without tapping.
        if (classAndStuBeans.size() == 1 && stuAndStuBeans.size() == 0) {
            //当只有一个班级时默认选择
            classAndStuBeans.get(0).setSelect(true);
        }
        if (classAndStuBeans.size() == 0 && stuAndStuBeans.size() == 1) {
            //当只有一个孩子时默认选择
            ClassAndStuBean classAndStuBean = stuAndStuBeans.get(0);
            classAndStuBean.setSelect(true);
            mPresenter.getClassByChild(classAndStuBean.getUserID());
        }
        // Each section is hidden when its list is empty, so the user sees only the target kinds
        // that exist.
        if (classAndStuBeans.size() == 0) {
            mIdLLayoutClass.setVisibility(View.GONE);
        } else {
            mIdLLayoutClass.setVisibility(View.VISIBLE);
            mClassAdapter.setNewData(classAndStuBeans);
        }
        if (stuAndStuBeans.size() == 0) {
            mIdLLayoutChlid.setVisibility(View.GONE);
        } else {
            mIdLLayoutChlid.setVisibility(View.VISIBLE);
            mChildAdapter.setNewData(stuAndStuBeans);
        }
    }

    /**
     * 根据资讯类型设置发布的页面
     */
    private void initMode() {
        // Types 1 and 2 show the file grid; type 3 shows the record button instead, with the voice
        // row INVISIBLE until a clip exists, so it keeps its space in the layout.
        if (mMediaType == 1 || mMediaType == 2) {
            mIdRvListSelected.setVisibility(View.VISIBLE);
            mIdBtnRecord.setVisibility( View.GONE );
            mIdLLayoutVoice.setVisibility( View.GONE );
        } else if (mMediaType == 3) {
            mIdRvListSelected.setVisibility(View.GONE);
            mIdBtnRecord.setVisibility( View.VISIBLE );
            mIdLLayoutVoice.setVisibility( View.INVISIBLE );
            RxPermissions rxPermissions = new RxPermissions(mActivity);
            // RxPermissions emits a single true only when all four permissions are granted; only
            // then are the recorder and voice-row playback set up, so a refusal leaves the record
            // button without any action.
            rxPermissions.request(Manifest.permission.RECORD_AUDIO,//录音
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,//写入
                            Manifest.permission.WAKE_LOCK,//保持唤醒
                            Manifest.permission.READ_EXTERNAL_STORAGE)//读取
                    .subscribe(granted -> {
                        if (granted) {
                            initRecord();
                            mIdLLayoutVoice.setOnClickListener( this );
                        }
                    });

        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initRecord() {
        mIdBtnRecord.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 300 cap is set again on every tap, just before recording starts.
                AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).setMaxVoiceDuration(300);
                // Checked again at tap time, because the permission grant in initMode may no
                // longer hold.
                if (PermissionUtil.hasRecordPermission()) {
                    AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).startRecord();
                } else {
                    Toast.makeText(mActivity, "请检查相录音权限~", Toast.LENGTH_SHORT).show();
                }
            }
        } );



        AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).setAudioRecordListener(new IAudioRecordListener() {

            private ImageView mStateIV;
            private PopupWindow mRecordWindow;
            private TextView mTimerTV;

            @Override
            public void onStartRecord() {

            }

            @Override
            public void initTipView() {
                // Builds a full-screen popup over the root layout showing the level image and
                // timer; the record button is hidden while the popup is open.
                View view = View.inflate(mActivity, R.layout.leu_ppwp_audio_wi_vo2, null);
                mStateIV = (ImageView) view.findViewById(R.id.rc_audio_state_image);
                mTimerTV = (TextView) view.findViewById(R.id.rc_audio_timer);
                mRecordWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mRecordWindow.showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0, 0);
                mRecordWindow.setFocusable(true);
                mRecordWindow.setOutsideTouchable(false);
                mRecordWindow.setTouchable(false);
                mIdBtnRecord.setVisibility( View.GONE );
                view.findViewById(R.id.canecl_rec_btn).setOnClickListener((c)->{
                    // Cancel discards the recording in progress.
                    AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).cancelRecord();
                });
                view.findViewById(R.id.save_rec_btn).setOnClickListener((c)->{
                    // Save stops the recording and then releases the recorder, in that order.
                    AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).stopRecord();
                    AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).destroyRecord();
                });
            }

            @Override
            public void setTimeoutTipView(int counter) {

            }

            @Override
            public void setRecordingTipView() {
                // The level image exists only while the popup is shown, so each tip update first
                // checks that the window is still there.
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
                // Closes the popup, drops its view references so later tip calls are skipped, and
                // brings back the record button.
                if (mRecordWindow != null) {
                    mRecordWindow.dismiss();
                    mRecordWindow = null;
                    mStateIV = null;
                    mTimerTV = null;
                    mIdBtnRecord.setVisibility( View.VISIBLE );
                }
            }

            @Override
            public void onFinish(Uri audioPath, int duration) {
                // On a non-empty path the file path and the duration (as a string) are stored for
                // publish and uploadFileSuccess, the length is shown in the duration text, and the
                // playable voice row replaces the record button.
                if (!StringUtils.isEmpty(audioPath.getPath())) {
                    ToastUtil.show("录制成功");
                    mAudioUrl = audioPath.getPath();
                    Log.d("ActivityTaskTakePartInA", mAudioUrl);
                    mAudioDuration = String.valueOf(duration);
                    System.out.println("mAudioDuration:"+mAudioDuration);
                    mIdTextviewDuration.setText(DateUtil.formatSecond2Time(duration));
                    mIdLLayoutVoice.setVisibility(View.VISIBLE);
                    mIdBtnRecord.setVisibility( View.GONE );
                }
            }

            @Override
            public void onAudioDBChanged(int db) {
                // The level is the reading divided by five with integer division: db 17 gives
                // level 3 and the fourth volume image; levels 0 to 6 map to images 1 to 7, and any
                // other level, such as db 35 or more, shows the eighth.
                int voiceLevel = db / 5;
                if (voiceLevel == 0) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_1);
                } else if (voiceLevel == 1) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_2);
                } else if (voiceLevel == 2) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_3);
                } else if (voiceLevel == 3) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_4);
                } else if (voiceLevel == 4) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_5);
                } else if (voiceLevel == 5) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_6);
                } else if (voiceLevel == 6) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_7);
                } else {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_8);
                }
            }

            @Override
            public void onProgress(int currentTime, int maxTime) {
                // Splits both times into minutes and seconds: currentTime 75 and maxTime 300 show
                // as "01:15 / 05:00".
                int cm = currentTime / 60;
                int cs = currentTime % 60;
                int mm = maxTime / 60;
                int ms = maxTime % 60;
                mTimerTV.setText(String.format("%02d:%02d / %02d:%02d", cm, cs, mm, ms));
            }
        });
    }

    /**
     * 图片选择列表
     */
    private void initSelectedRvList() {
        //显示  9张
        mFileSelectedAdapter = new FileSelectedAdapter(selectList);
        // The adapter allows nine files for picture posts and one file for video and audio posts.
        mFileSelectedAdapter.setSelectMax(mMediaType == 1 ? 9 : 1);
        mFileSelectedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a picked file opens it: a MIME type of 2 from PictureMimeType starts the
                // video player with the file's local path, and anything else opens the picture
                // preview at that position.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                    if (mimeType == 2) {
                        VideoPlayActivity.actionStart(mActivity, MyUtil.getLocalMediaPath(media));
                    } else {
                        PictureSelector.create(mActivity)
                                .themeStyle(R.style.picture_default_style)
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
                // The add tile opens the image gallery (up to nine, compressed, no GIFs) in
                // picture mode and the record-or-pick popup in every other mode.
                if (view.getId() == R.id.fiv) {
                    if (mMediaType == 1) {
                        PictureSelector.create(mActivity)
                                .openGallery( PictureMimeType.ofImage() )
                                .loadImageEngine( GlideEngine.createGlideEngine() )
                                .setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT )
                                .isOriginalImageControl( true )
                                .maxSelectNum( 9 )
                                .compress( true )
                                .isGif( false )
                                .selectionMedia( selectList )
                                .forResult( 188 );
                    } else {
                        mVideoPop.showAtLocation( mIdTitlebar, Gravity.BOTTOM, 0, 0 );
                    }
                }
            }
        });
        mIdRvListSelected.setLayoutManager(new GridLayoutManager(this, 3));
        mIdRvListSelected.setNestedScrollingEnabled(false);
        // Three columns with 3 dp gaps; the class and child grids below use the same helper with
        // wider spacing.
        mIdRvListSelected.addItemDecoration(new GridSpacingItemDecoration(
                3, DensityUtil.dip2px(mActivity, 3), DensityUtil.dip2px(mActivity, 3), false));
        mIdRvListSelected.setAdapter(mFileSelectedAdapter);
    }

    /**
     * 班级列表初始化
     */
    private void initClassRvList() {
        mClassAdapter = new SelectClassAdapter(R.layout.leu_item_grid_class_stu_select);
        mIdRvListClass.setLayoutManager(new GridLayoutManager(this, 3));
        mIdRvListClass.setNestedScrollingEnabled(false);
        mIdRvListClass.addItemDecoration(new GridSpacingItemDecoration(
                3, DensityUtil.dip2px(mActivity, 35), DensityUtil.dip2px(mActivity, 15), false));
        mClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping toggles the class. Selecting one also clears every child, hides the
                // children's class grid and empties it, so children and their classes cannot be
                // targeted together with directly chosen classes.
                ClassAndStuBean data = mClassAdapter.getData().get(position);
                if (data.isSelect()) {
                    data.setSelect(false);
                } else {
                    data.setSelect(true);
                    //设置孩子列表为取消选择状态
                    for (ClassAndStuBean classAndStuBean : mChildAdapter.getData()) {
                        classAndStuBean.setSelect(false);
                    }
                    mChildAdapter.notifyDataSetChanged();
                    mIdLLayoutClassOfChild.setVisibility(View.GONE);
                    mClassOfChildAdapter.setNewData(null);
                }
                // Only the tapped cell is refreshed here; the cleared child grid was already
                // refreshed as a whole.
                mClassAdapter.notifyItemChanged(position);
            }
        });
        mIdRvListClass.setAdapter(mClassAdapter);

    }

    /**
     * 宝贝列表初始化
     */
    private void initChildRvList() {
        mChildAdapter = new SelectStuClassAdapter(R.layout.leu_item_grid_class_stu_select);
        mIdRvListChlid.setLayoutManager(new GridLayoutManager(this, 3));
        mIdRvListChlid.setNestedScrollingEnabled(false);
        mIdRvListChlid.addItemDecoration(new GridSpacingItemDecoration(
                3, DensityUtil.dip2px(mActivity, 35), DensityUtil.dip2px(mActivity, 15), false));
        mChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Deselecting a child removes its classes from the third grid. Selecting one
                // requests its classes, which onGetClassByChild appends, and clears every class in
                // the first grid.
                ClassAndStuBean data = mChildAdapter.getData().get(position);
                if (data.isSelect()) {
                    data.setSelect(false);
                    deleteClassByChild(data);
                } else {
                    //孩子、班级选择，mutual exclusion  互斥
                    mPresenter.getClassByChild(data.getUserID());
                    data.setSelect(true);
                    //设置班级列表为取消选择状态
                    for (ClassAndStuBean classAndStuBean : mClassAdapter.getData()) {
                        classAndStuBean.setSelect(false);
                    }
                    mClassAdapter.notifyDataSetChanged();
                }
                mChildAdapter.notifyItemChanged(position);
            }
        });
        mIdRvListChlid.setAdapter(mChildAdapter);
    }

    private void initClassOfChildRvList() {
        mClassOfChildAdapter = new ClassOfChildAdapter();
        mIdRvListClassOfChild.setLayoutManager(new GridLayoutManager( this, 3));
        mIdRvListClassOfChild.setNestedScrollingEnabled(false);
        mIdRvListClassOfChild.addItemDecoration(new GridSpacingItemDecoration(
                3,  DensityUtil.dip2px(mActivity,  5), DensityUtil.dip2px(mActivity, 15), false));
        mClassOfChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selecting simply sets the flag. Deselecting scans every entry with the same
                // child user ID, and the child stays selected while any of them is still selected.
                // Example: child A has two listed classes, both selected; deselecting the first
                // finds the second still selected and breaks. Deselecting the second reaches the
                // last index without a break, so child A is deselected in the child grid and all
                // its class entries are removed.
                ClassAndStuBean classAndStuBean = mClassOfChildAdapter.getItem( position );
                if (classAndStuBean.isSelect()){
                    classAndStuBean.setSelect( false );
                    //班级与孩子班级互斥   所以不检查孩子班级里面的选中状态
                    for (int i = 0; i < mClassOfChildAdapter.getItemCount(); i++) {
                        ClassAndStuBean classAndStuBeanItem = mClassOfChildAdapter.getItem( i );
                        if (TextUtils.equals( classAndStuBeanItem.getUserID(), classAndStuBean.getUserID() )){
                            if (classAndStuBeanItem.isSelect()){
                                break;
                            }
                        }
                        //最后一个都没有找到
                        if(i == mClassOfChildAdapter.getItemCount()-1){
                            //在孩子班级中设置false
                            for (int j = 0; j < mChildAdapter.getItemCount(); j++) {
                                ClassAndStuBean childAndStuBeanItem = mChildAdapter.getItem( j );
                                if (TextUtils.equals( childAndStuBeanItem.getUserID(), classAndStuBean.getUserID() )){
                                    childAndStuBeanItem.setSelect( false );
                                    mChildAdapter.notifyItemChanged( j );
                                    deleteClassByChild( childAndStuBeanItem );
                                    break;
                                }
                            }
                        }

                    }
                }else {
                    classAndStuBean.setSelect( true );
                }
                // Refreshes the tapped cell after either branch.
                mClassOfChildAdapter.notifyItemChanged( position );
            }
        });
        mIdRvListClassOfChild.setAdapter(mClassOfChildAdapter );
    }
    //删除班级  根据宝贝
    private void deleteClassByChild(ClassAndStuBean data) {
        // Removal goes through the iterator so the adapter's list can be changed while it is being
        // walked; every entry whose user ID matches the child is removed, not only the first.
        for (Iterator<ClassAndStuBean> iterator = mClassOfChildAdapter.getData().iterator(); iterator.hasNext(); ) {
            if(TextUtils.equals( iterator.next().getUserID(), data.getUserID())) {
                iterator.remove();
            }
        }
        // When entries remain the grid is refreshed; when none remain the whole section is hidden
        // instead.
        if(mClassOfChildAdapter.getItemCount()>0){
            mClassOfChildAdapter.notifyDataSetChanged();
        }else {
            mIdLLayoutClassOfChild.setVisibility( View.GONE );
        }

    }

}
