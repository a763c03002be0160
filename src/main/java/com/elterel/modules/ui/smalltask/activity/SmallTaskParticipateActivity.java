/*
 * Screen where a user submits a participation entry for a small task: trimmed free text plus local
 * images, videos, recorded audio and attachments chosen on another screen. initView reads the
 * task, class and user ids from the intent. Local media collect in selectList, which backs a
 * three-column grid, and chosen attachments collect in mSelectAttachesList, which backs a vertical
 * list. On submit, publish() either hands attachment records straight to the presenter or first
 * asks it to upload local media, after which uploadFileSuccess merges both record kinds and
 * publishes. Each LocalMedia's mime type field holds a kind tag set here: "1" image, "2" video,
 * "3" audio.
 */
package com.elterel.modules.ui.smalltask.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.alibaba.fastjson.JSONArray;
import com.elterel.modules.R;
import com.elterel.modules.base.BaseActivity;
import com.elterel.modules.base.contract.smalltask.SmallTaskTakePartInContract;
import com.elterel.modules.component.ApplicationEnum;
import com.elterel.modules.component.decoration.GridSpacingItemDecoration;
import com.elterel.modules.model.bean.AttachesListBean;
import com.elterel.modules.model.bean.InfoAttachUplaodFileBean;
import com.elterel.modules.model.bean.InfoUploadFile;
import com.elterel.modules.model.bean.SmallTaskParticipateListBean;
import com.elterel.modules.presenter.smalltask.SmallTaskTakePartInPresenter;
import com.elterel.modules.ui.inform.adapter.InfoSelectClassAdapter;
import com.elterel.modules.ui.inform.adapter.InfoSelectedAttachesAdapter;
import com.elterel.modules.ui.publics.activity.AttachesSelectActivity;
import com.elterel.modules.ui.publics.activity.FileDisplayActivity;
import com.elterel.modules.ui.publics.activity.VideoPlayActivity;
import com.elterel.modules.ui.publics.adapter.NewFileSelectedAdapter;
import com.elterel.modules.ui.publics.activity.CameraActivity;
import com.elterel.modules.util.DensityUtil;
import com.elterel.modules.util.FileUtils;
import com.elterel.modules.util.InputMethodUtils;
import com.elterel.modules.util.MyUtil;
import com.elterel.modules.util.PermissionUtil;
import com.elterel.modules.util.StringUtils;
import com.elterel.modules.util.ToastUtil;
import com.elterel.modules.util.audio.AudioRecordManager;
import com.elterel.modules.util.audio.IAudioRecordListener;
import com.elterel.modules.widget.newComponent.ppw.InfoComfirmPopup;
import com.elterel.modules.widget.newComponent.publishUploadView.PublishUploadView;
import com.elterel.modules.widget.ppw.BottomVideoPopup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.GlideEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmallTaskParticipateActivity extends BaseActivity<SmallTaskTakePartInPresenter> implements SmallTaskTakePartInContract.View, View.OnClickListener {

    /**
     * Anchor for the full-screen recording popup built in initTipView.
     */
    private RelativeLayout mIdRLayoutRoot;
    private PublishUploadView mPublishUploadView;
    /**
     * Hidden after a recording is saved and shown again when the recording popup is destroyed.
     */
    private TextView mIdBtnRecord;
    private EditText mIdEdtContent;
    private EditText mIdEdtTitle;
    private RecyclerView mIdRvListSelected;
    private RecyclerView mRecycleSelectAttachList;
    private Button mIdBtnSubmit;

    private InfoSelectClassAdapter mInfoSelectClassAdapter;
    /**
     * Bottom popup offering to record a new video or pick one from the gallery; built once in
     * initPopWin.
     */
    private BottomVideoPopup mVideoPop;
    /**
     * Local media awaiting upload, in grid order. overrideSelectedList and onActivityResult may
     * replace this list object, so each replacement is followed by setNewData; otherwise the
     * adapter would keep showing the old list and notifyDataSetChanged in onFinish would miss new
     * items.
     */
    private List<LocalMedia> selectList = new ArrayList<>();//保存上传的文件
    private NewFileSelectedAdapter mFileSelectedAdapter;
    private InfoSelectedAttachesAdapter mInfoSelectedAttachesAdapter;
    /**
     * Two-button popup labelled "don't save" and "save"; both of its click callbacks are empty.
     */
    private InfoComfirmPopup mComfirmPopup;
    /**
     * Attachments keyed by serial id, passed to and returned from AttachesSelectActivity under the
     * "info_attach_select" extra.
     */
    private Map<Integer, AttachesListBean.ResultBean> mSelectedAttachesMap;
    /**
     * Attachments shown in the second list and sent with the entry; rebuilt from
     * mSelectedAttachesMap whenever that screen returns a result.
     */
    private List<AttachesListBean.ResultBean> mSelectAttachesList = new ArrayList<>();
    private PopupWindow mPopupWindow;


    /**
     * Ids from the launching intent, passed to the presenter's publish in the order serid, class
     * id, user id; each is null if its extra is absent.
     */
    private String mSerid;
    private String mUserId;
    private String mClassId;
    @Override
    protected int getLayout() {
        return R.layout.cch_activity_small_task_participate;
    }

    /**
     * initView runs first because it reads the intent ids and binds the views that the later steps
     * attach popups, listeners and adapters to.
     */
    @Override
    protected void initEventAndData() {
        initView();
        setTitleBar();
        initPopWin();
        initMode();
        initRecord();
        initSelectedRvList();
    }

    /**
     * Asks for audio, storage and wake-lock permissions and ignores the answer; onAudioClick calls
     * this again when recording permission is missing, so the user has to tap audio once more
     * after granting.
     */
    private void initMode() {
        RxPermissions rxPermission = new RxPermissions(mActivity);
        rxPermission.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WAKE_LOCK, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                });
    }

    private void initView() {
        Intent intent = getIntent();
        mSerid = intent.getStringExtra("small_task_bean_serid");
        mUserId = intent.getStringExtra("small_task_bean_userid");
        mClassId = intent.getStringExtra("small_task_bean_classid");
        mIdRLayoutRoot = (RelativeLayout) findViewById(R.id.id_rLayout_root);
        mIdTitlebar = (BGATitleBar) findViewById(R.id.id_titlebar);
        mPublishUploadView = (PublishUploadView) findViewById(R.id.id_info_publish_upload);
        mIdBtnRecord = (TextView) findViewById(R.id.id_txt_aud);
        mIdEdtContent = (EditText) findViewById(R.id.id_edt_content);
        mIdEdtTitle = (EditText) findViewById(R.id.id_edt_title);
        mIdRvListSelected = (RecyclerView) findViewById(R.id.id_rv_list_selected);
        mRecycleSelectAttachList = (RecyclerView) findViewById(R.id.id_rv_list_selected2);
        mIdBtnSubmit = (Button) findViewById(R.id.id_btn_submit);

        mPublishUploadView.setOnItemClickListener(new PublishUploadView.onItemClickListener() {
            @Override
            public void onImgClick() {
                // Only items tagged "1" are passed as the preselection, so the gallery opens with
                // the images already chosen ticked, and its result under 188 holds the whole new
                // image set rather than just the additions.
                List<LocalMedia> newLisst = new ArrayList<>();
                for (LocalMedia localMedia : selectList) {
                    if (localMedia.getMimeType().equals(String.valueOf(1))) {
                        newLisst.add(localMedia);
                    }
                }
                PictureSelector.create(mActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 设置横屏或竖屏
                        .isOriginalImageControl(true)
                        .maxSelectNum(100)
                        .compress(true)
                        .isGif(false)
                        .selectionMedia(newLisst)
                        .forResult(188);
            }

            @Override
            public void onVideoClick() {
                // Recording or picking a video is chosen in the bottom popup; its handlers are set
                // in initPopWin.
                mVideoPop.showAtLocation(mIdTitlebar, Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onAudioClick() {
                // The 300 limit is applied before every start. With permission, recording begins
                // and the listener set in initRecord drives the popup; without it, permissions are
                // requested again and nothing is recorded.
                AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).setMaxVoiceDuration(300);
                if (PermissionUtil.hasRecordPermission()) {
                    AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).startRecord();
                } else {
                    initMode();
                }
            }

            @Override
            public void onAttachClick() {
                // The selection screen is given the current attachments as a map keyed by serial
                // id, so attachments removed from the list here are not ticked there; two entries
                // with the same id collapse to the last one. The result comes back under request
                // code 106.
                Intent intent = new Intent(mActivity, AttachesSelectActivity.class);
                if (mSelectAttachesList != null) {
                    mSelectedAttachesMap = new HashMap<Integer, AttachesListBean.ResultBean>();
                    for (AttachesListBean.ResultBean resultBean : mSelectAttachesList) {
                        mSelectedAttachesMap.put(resultBean.getSerID(), resultBean);
                    }
                }
                intent.putExtra("info_attach_select", (Serializable) mSelectedAttachesMap);
                startActivityForResult(intent, 106);
            }
        });
        mPublishUploadView.setAttachVisibility(View.GONE);
        mIdBtnSubmit.setOnClickListener(this);
        mIdEdtTitle.setVisibility(View.GONE);
        mIdEdtContent.setHint("请输入任务参与内容，最长支持1000字");
        // Dropping focus and closing the keyboard makes the screen open without the soft keyboard
        // covering the upload options.
        mIdEdtContent.clearFocus();
        InputMethodUtils.closeSoftKeyboard(mIdEdtContent);
    }

    /**
     * The null checks mean each popup is built only once even if this runs again.
     */
    private void initPopWin() {
        if (mVideoPop == null) {
            mVideoPop = (BottomVideoPopup) new BottomVideoPopup(mActivity).createPopup();
            mVideoPop.setOnItemClickListener(new BottomVideoPopup.onItemClickListener() {
                @Override
                public void onRecordClick() {
                    MyUtil.recordVideo(mActivity);
                }

                @Override
                @SuppressLint("SourceLockedOrientationActivity")
                public void onSelectClick() {
                    // Videos from the gallery come back under 189 and are appended, not merged,
                    // because no preselection is passed; picking the same video twice lists it
                    // twice. The 31 limit is passed as videoMaxSecond.
                    PictureSelector.create(mActivity)
                            .openGallery(PictureMimeType.ofVideo())
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 设置横屏或竖屏
                            .maxSelectNum(100)
                            .isCamera(false)
                            .videoMaxSecond(31)
                            .forResult(189);
                }
            });
        }

        // The listener is set before createPopup and the button texts after it, so the labels are
        // applied to the views that createPopup builds.
        if (mComfirmPopup == null) {
            mComfirmPopup = new InfoComfirmPopup(mActivity);
            mComfirmPopup.setOnItemClickListener(new InfoComfirmPopup.onItemClickListener() {
                @Override
                public void onSelectCancle() {
                }

                @Override
                public void onSelectConfirm() {
                }
            });

            mComfirmPopup.createPopup();
            mComfirmPopup.setTxtCancel("不保存");
            mComfirmPopup.setTxtConfirm("保存");
        }
    }

    /**
     * Validates the entry, then either publishes at once or starts an upload; the upload path
     * finishes in uploadFileSuccess and both paths end in onPublishSucess.
     */
    private void publish(){
        String content = String.valueOf(mIdEdtContent.getText()).trim();
        // Chosen attachments alone do not count as content: with empty text and no local media the
        // user gets the hint even if attachments are listed.
        if (StringUtils.isEmpty(content) && (selectList == null || selectList.size() == 0)) {
            ToastUtil.show(getString(R.string.leu_hint_publish));
            return;
        }

        if (StringUtils.isEmpty(content)) {
            content = "";
        }

        List<InfoAttachUplaodFileBean> uploadFiles = new ArrayList<>();
        // Local media and attachments share a limit of 30: for example 25 media plus 6 attachments
        // makes 31, so a toast is shown and nothing is sent.
        int size = selectList != null ? selectList.size() : 0;
        int size2 = mSelectAttachesList != null ? mSelectAttachesList.size() : 0;
        if (size + size2 > 30) {
            ToastUtil.show(getString(R.string.leu_hint_publish_file));
            return;
        }

        // The progress dialog opens before either branch and is closed in onPublishSucess. With no
        // local media, attachment records are built here and published directly; otherwise the
        // presenter uploads selectList first.
        showProgressDialog(mPresenter);
        //发布
        //资源为空
        if (selectList.size() == 0) {
            // Each attachment maps to one upload record: file name as the stored name, file title
            // as the true name, and no duration.
            if (mSelectAttachesList != null && mSelectAttachesList.size() != 0) {
                for (AttachesListBean.ResultBean resultBean : mSelectAttachesList) {
                    InfoAttachUplaodFileBean fileBean = new InfoAttachUplaodFileBean();
                    fileBean.setFileName(resultBean.getFileName());
                    fileBean.setFileSize(resultBean.getFileSize());
                    fileBean.setFileTimes(null);
                    fileBean.setFileTrueName(resultBean.getFileTile());
                    fileBean.setFileType(resultBean.getFileType());
                    uploadFiles.add(fileBean);
                }
            }
            // fastjson turns the record list into a JSON array string; with text but no files it
            // is an empty array.
            String data = JSONArray.toJSON(uploadFiles).toString();
            mPresenter.publish(this.mSerid,this.mClassId,this.mUserId,content,data);
        } else {
            ((SmallTaskTakePartInPresenter) mPresenter).uploadFile(selectList);
        }
    }

    /**
     * 录制语音
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initRecord() {
        // The recorder is a shared instance, so this listener replaces any earlier one; the
        // anonymous class keeps the popup and its two views as its own state between callbacks.
        AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).setAudioRecordListener(new IAudioRecordListener() {
            private PopupWindow mRecordWindow;
            private ImageView mStateIV;
            private TextView mTimerTV;

            /**
             * 初始化语音提示界面
             */
            @Override
            public void initTipView() {
                // Builds the recording popup, then wires cancel and save. The guarded callbacks
                // below do nothing once destroyTipView has cleared mRecordWindow, but
                // onAudioDBChanged and onProgress use the views directly, so they rely on running
                // between initTipView and destroyTipView.
                View view = View.inflate(mActivity, R.layout.leu_ppwp_audio_wi_vo2, null);
                mStateIV = (ImageView) view.findViewById(R.id.rc_audio_state_image);
                mTimerTV = (TextView) view.findViewById(R.id.rc_audio_timer);
                // The popup fills the window and is centred on the root layout, covering the rest
                // of the screen while recording.
                mRecordWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mRecordWindow.showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0, 0);
                mRecordWindow.setFocusable(true);
                mRecordWindow.setOutsideTouchable(false);
                mRecordWindow.setTouchable(false);
                View view1 = view.findViewById(R.id.canecl_rec_btn);
                // Cancel asks the recorder to drop the current recording.
                view1.setOnClickListener(v -> AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).cancelRecord());
                View view2 = view.findViewById(R.id.save_rec_btn);
                // Save stops the recording first and then releases the recorder, in that order.
                view2.setOnClickListener(v -> {
                    AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).stopRecord();
                    AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).destroyRecord();
                });
            }

            /**
             * 显示正在录音
             */
            @Override
            public void setRecordingTipView() {
                // Checks the window rather than the image view; both are set together in
                // initTipView and cleared together in destroyTipView.
                if (mRecordWindow != null) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_1);
                }
            }

            /**
             * 语音时间过短
             */
            @Override
            public void setAudioShortTipView() {
                if (mRecordWindow != null) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_wraning);
                }
            }

            @Override
            public void setTimeoutTipView(int counter) {
            }

            /**
             * 取消录音
             */
            @Override
            public void setCancelTipView() {
                if (mRecordWindow != null) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_cancel);
                }
            }

            /**
             * 销毁提示音
             */
            @Override
            public void destroyTipView() {
                // Clearing the fields here is what makes the later guarded callbacks no-ops until
                // initTipView builds a new popup.
                if (mRecordWindow != null) {
                    mRecordWindow.dismiss();
                    mRecordWindow = null;
                    mStateIV = null;
                    mTimerTV = null;
                    mIdBtnRecord.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStartRecord() {
            }

            /**
             * 更新分贝值
             */
            @Override
            public void onAudioDBChanged(int db) {
                // Maps each band of 5 to one of eight images: db 0–4 gives the first, 12 gives
                // level 2 and the third image, 30–34 the seventh, and 35 or more the eighth.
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
                // Formats both counts as minutes and seconds: current 75 with total 300 shows
                // "01:15 / 05:00".
                mTimerTV.setText(String.format("%02d:%02d / %02d:%02d", current / 60, current % 60, total / 60, total % 60));
            }

            /**
             * 录音结束，得到语音数据
             */
            @Override
            public void onFinish(Uri uri, int audioLength) {
                // Only a recording with a non-empty path is added; otherwise nothing changes and
                // the record button stays hidden.
                if (!StringUtils.isEmpty(uri.getPath())) {
                    ToastUtil.show("录制成功");

                    System.out.println("mAudioDuration:" + audioLength);
                    mIdBtnRecord.setVisibility(View.GONE);
                    // The item is tagged "3" so the grid click handler plays it and
                    // overrideSelectedList keeps it when images are replaced. The length is
                    // multiplied by 1000 for the stored duration: 12 becomes 12000.
                    LocalMedia localMedia = MyUtil.createLocalMedia(mActivity, uri.getPath(), PictureMimeType.ofAudio());
                    localMedia.setMimeType(String.valueOf(3));
                    localMedia.setDuration(audioLength * 1000);
                    localMedia.setPath(uri.getPath());
                    selectList.add(localMedia);
                    // notifyDataSetChanged is enough here because the adapter holds this same list
                    // object; see selectList.
                    mFileSelectedAdapter.notifyDataSetChanged();

                }
            }
        });
    }

    /**
     * Sets up the grid of local media and the list of attachments, plus what a tap on each item
     * opens.
     */
    private void initSelectedRvList() {
        mFileSelectedAdapter = new NewFileSelectedAdapter(selectList);
        mFileSelectedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LocalMedia m = mFileSelectedAdapter.getItem(position);
                String mimeType = m.getMimeType();
                // Videos open in the player; images open in the previewer; audio also goes to the
                // player, with a toast if its path is empty.
                if (mimeType.equals(String.valueOf(2))) {
                    VideoPlayActivity.actionStart(mActivity, m.getPath());
                } else if (mimeType.equals(String.valueOf(1))) {
                    // The previewer gets only the images, so the tapped item's index is counted
                    // among images alone, matched by path. For [video, imgA, audio, imgB], tapping
                    // imgB gives the list [imgA, imgB] and position 1; if two images share a path,
                    // the later one's index is used.
                    List<LocalMedia> newLisst = new ArrayList<>();
                    int clickPosition = 0;
                    int index = 0;
                    for (LocalMedia localMedia : selectList) {
                        if (localMedia.getMimeType().equals(String.valueOf(1))) {
                            newLisst.add(localMedia);
                            if (m.getPath().equals(localMedia.getPath())) {
                                clickPosition = index;
                            }
                            index++;
                        }
                    }
                    PictureSelector.create(mActivity)
                            .themeStyle(R.style.picture_default_style)
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(clickPosition, newLisst);
                } else if (mimeType.equals(String.valueOf(3))) {
                    if (!TextUtils.isEmpty(m.getPath())) {
                        VideoPlayActivity.actionStart(mActivity, m.getPath());
                    } else {
                        ToastUtil.show("语音文件受损");
                    }
                }
            }
        });
        // Three columns with 3dp gaps, converted to pixels for this device.
        mIdRvListSelected.setLayoutManager(new GridLayoutManager(this, 3));
        mIdRvListSelected.setNestedScrollingEnabled(false);
        mIdRvListSelected.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dip2px(mActivity, 3), DensityUtil.dip2px(mActivity, 3), false));
        mIdRvListSelected.setAdapter(mFileSelectedAdapter);

        mInfoSelectedAttachesAdapter = new InfoSelectedAttachesAdapter(mSelectAttachesList);
        mInfoSelectedAttachesAdapter.setHeaderAndEmpty(true);
        mInfoSelectedAttachesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.id_file_nex_btn) {
                    // Removing from the backing list is enough to drop the attachment from the
                    // entry; the next onAttachClick rebuilds the map from this list, so the
                    // removal carries over to the selection screen too.
                    mSelectAttachesList.remove(position);
                    mInfoSelectedAttachesAdapter.notifyDataSetChanged();
                } else if (id == R.id.id_attach_layout) {
                    AttachesListBean.ResultBean resultBean = mInfoSelectedAttachesAdapter.getItem(position);
                    // The attachment's file name is used as its address, and its title decides the
                    // kind: a parsed type of "2" or "3" opens the player, "1" the image previewer
                    // with that single image, and no parsed type the generic file viewer.
                    String url = resultBean.getFileName();
                    String fileTile = resultBean.getFileTile();
                    String fileType = FileUtils.parseMedia(fileTile);
                    if (fileType != null) {
                        if (fileType.equals(String.valueOf(2))) {
                            VideoPlayActivity.actionStart(mActivity, url);
                        } else if (fileType.equals(String.valueOf(1))) {
                            String filePath = url;
                            List<LocalMedia> newLisst = new ArrayList<>();
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(filePath);
                            newLisst.add(localMedia);

                            PictureSelector.create(mActivity)
                                    .themeStyle(R.style.picture_default_style)
                                    .loadImageEngine(GlideEngine.createGlideEngine())
                                    .openExternalPreview(0, newLisst);
                        } else if (fileType.equals(String.valueOf(3))) {
                            VideoPlayActivity.actionStart(mActivity, url);
                        }
                    } else {
                        FileDisplayActivity.actionStart(mActivity, url, fileTile);
                    }
                }
            }
        });
        // Three items from the end is where the adapter starts its preload callback.
        mInfoSelectedAttachesAdapter.setPreLoadNumber(3);
        mRecycleSelectAttachList.setLayoutManager(new LinearLayoutManager(this));
        mRecycleSelectAttachList.setItemAnimator(null);
        mRecycleSelectAttachList.setAdapter(mInfoSelectedAttachesAdapter);
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * Closes the progress dialog, reports RESULT_OK with an empty intent to the caller, and leaves
     * through onBackPressed, which ends in finish and so also detaches the recorder listener.
     */
    @Override
    public void onPublishSucess(SmallTaskParticipateListBean.ResultBean resultBean) {
        dismissProgressDialog();
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    @Override
    public void uploadFileSuccess(List<InfoUploadFile> uploadFiles) {
        String content = String.valueOf(mIdEdtContent.getText()).trim();
        if (StringUtils.isEmpty(content) && (selectList == null || selectList.size() == 0)) {
            ToastUtil.show(getString(R.string.leu_hint_publish));
            return;
        }

        if (StringUtils.isEmpty(content)) {
            content = "";
        }

        // Each uploaded file maps to one record: its returned address becomes the file name and
        // its original name the true name; a null or empty result adds nothing.
        List<InfoAttachUplaodFileBean> uploadFiles2 = new ArrayList<>();
        if (uploadFiles != null && uploadFiles.size() != 0) {
            for (InfoUploadFile file : uploadFiles) {
                InfoAttachUplaodFileBean infoAttachUplaodFileBean = new InfoAttachUplaodFileBean();
                infoAttachUplaodFileBean.setFileName(file.getFileurl());
                infoAttachUplaodFileBean.setFileSize(file.getFilesize());
                infoAttachUplaodFileBean.setFileTimes(null);
                infoAttachUplaodFileBean.setFileTrueName(file.getFilename());
                infoAttachUplaodFileBean.setFileType(file.getFiletype());
                uploadFiles2.add(infoAttachUplaodFileBean);
            }
        }

        if (mSelectAttachesList != null && mSelectAttachesList.size() != 0) {
            for (AttachesListBean.ResultBean resultBean : mSelectAttachesList) {
                InfoAttachUplaodFileBean fileBean = new InfoAttachUplaodFileBean();
                fileBean.setFileName(resultBean.getFileName());
                fileBean.setFileSize(resultBean.getFileSize());
                fileBean.setFileTimes(null);
                fileBean.setFileTrueName(resultBean.getFileTile());
                fileBean.setFileType(resultBean.getFileType());
                uploadFiles2.add(fileBean);
            }
        }

        // The presenter's publish then reports back through onPublishSucess, which closes the
        // dialog opened in publish().
        String data = JSONArray.toJSON(uploadFiles2).toString();
        mPresenter.publish(mSerid, mClassId, mUserId, content, data);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener.
        int id = v.getId();
        if(id == R.id.id_btn_submit){publish();}
    }

    /**
     * Keeps every video and audio item, drops all old images and appends the newly picked ones.
     * Because the gallery was opened with the old images preselected, the new pick is the full
     * image set, so this avoids duplicates. For [video V, imgA, audio R] plus the pick [imgA,
     * imgB] the result is [V, R, imgA, imgB]: images move after the other kinds.
     */
    private void overrideSelectedList(List<LocalMedia> newSelectList) {
        List<LocalMedia> oldSelectList = new ArrayList<>();

        for (LocalMedia localMedia : selectList) {
            if (localMedia.getMimeType().equals(String.valueOf(2))) { //视频
                oldSelectList.add(localMedia);
            }
            if (localMedia.getMimeType().equals(String.valueOf(3))) { //音频
                oldSelectList.add(localMedia);
            }
        }

        oldSelectList.addAll(newSelectList);
        // Replaces the list object, so the caller must pass it to the adapter with setNewData.
        selectList = oldSelectList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Apart from OK results, only the no-permission code from request 100 gets through, so its
        // toast can be shown.
        if (resultCode == RESULT_OK || (requestCode == 100 && resultCode == CameraActivity.RESULT_NO_PERMISSION)) {
            if (requestCode == 188) {
                // 图片选择结果回调
                if (selectList == null) {
                    selectList = new ArrayList<>();
                }

                // Picks are retagged "1" so that later image filters and overrideSelectedList
                // recognise them.
                List<LocalMedia> newSelectList = PictureSelector.obtainMultipleResult(data);

                if (newSelectList != null) {
                    for (LocalMedia localMedia : newSelectList) {
                        localMedia.setMimeType(String.valueOf(1));
                    }
                }
                // Merged through overrideSelectedList because the image gallery returns the whole
                // selection, not only the additions.
                overrideSelectedList(newSelectList);
                mFileSelectedAdapter.setNewData(selectList);
            }

            // Video picks are tagged "2" and appended to what is already listed.
            if (requestCode == 189) {
                if (selectList == null) {
                    selectList = new ArrayList<>();
                }

                List<LocalMedia> newSelectList = PictureSelector.obtainMultipleResult(data);
                if (newSelectList != null) {
                    for (LocalMedia localMedia : newSelectList) {
                        localMedia.setMimeType(String.valueOf(2));
                    }
                }
                selectList.addAll(newSelectList);
                mFileSelectedAdapter.setNewData(selectList);

            } else if (requestCode == 100) { //录像
                // A recorded video arrives as a file path in the "path" extra; it is wrapped as a
                // LocalMedia tagged "2" and appended.
                switch (resultCode) {
                    case RESULT_OK:
                        String filePath = data.getStringExtra("path");
                        if (selectList == null) {
                            selectList = new ArrayList<>();
                        }

                        LocalMedia localMedia = MyUtil.createLocalMedia(mActivity, filePath, PictureMimeType.ofVideo());
                        localMedia.setMimeType(String.valueOf(2));
                        selectList.add(localMedia);
                        mFileSelectedAdapter.setNewData(selectList);

                        break;
                    case CameraActivity.RESULT_NO_PERMISSION:
                        ToastUtil.show("请检查相机权限~");
                        break;
                }

            }else if (requestCode == 106) {
                // The returned map replaces the previous selection entirely, and the list is
                // rebuilt from it.
                mSelectedAttachesMap = (Map<Integer, AttachesListBean.ResultBean>) data.getSerializableExtra("info_attach_select");
                initAttachList();
            }
        }
    }

    /**
     * Builds a new list from the map; its order follows the map's key iteration, not the order in
     * which attachments were picked. A null map leaves the current list as it is.
     */
    private void initAttachList() {
        if (mSelectedAttachesMap != null) {
            mSelectAttachesList = new ArrayList<>();
            for (Integer key : mSelectedAttachesMap.keySet()) {
                mSelectAttachesList.add(mSelectedAttachesMap.get(key));
            }

            mInfoSelectedAttachesAdapter.setNewData(mSelectAttachesList);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then finish, whose override also detaches the
        // recorder listener.
        super.onBackPressed();
        mActivity.finish();

    }

    /**
     * The recorder's listener is dropped here, not at destroy: the task's entries screen below sets
     * its own again when it gets this screen's result, which comes before this screen's onDestroy.
     */
    @Override
    public void finish() {
        AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).setAudioRecordListener(null);
        super.finish();
    }

    /**
     * 显示弹出提示的PopupWindow
     */
    public PopupWindow showTipPopupWindow(final View anchorView, View.OnClickListener listener, String tips) {
        // Inflates a tip bubble with the given text; its size comes from measuring the content
        // with unconstrained specs (0, 0), so the window fits the text.
        View popupwindowView = LayoutInflater.from(anchorView.getContext()).inflate(R.layout.popuw_content_top_arrow_layout, null);
        TextView textView = popupwindowView.findViewById(R.id.tip_text);
        textView.setText(tips);

        popupwindowView.measure(0, 0);
        final PopupWindow popupwindow = new PopupWindow(popupwindowView, popupwindowView.getMeasuredWidth(), popupwindowView.getMeasuredHeight(), false);
        // A tap on the bubble closes it first and then passes the click to the caller's listener.
        popupwindowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupwindow.dismiss();
                listener.onClick(v);
            }
        });

        // 动态调整位置
        popupwindowView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The arrow is placed once, after the first layout pass, when widths and screen
                // positions are known; the observer then removes itself so later layouts don't
                // move the arrow again.
                autoAdjustArrowPos(popupwindow, popupwindowView, anchorView);
                popupwindowView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        popupwindow.setBackgroundDrawable(new ColorDrawable());
        popupwindow.setOutsideTouchable(true);
        popupwindow.setTouchable(true);
        popupwindow.setFocusable(false);
        // Returning false lets every touch go on to normal handling.
        popupwindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // Shows under the anchor, or above it if there is no room below; autoAdjustArrowPos reads
        // which one happened from isAboveAnchor.
        popupwindow.showAsDropDown(anchorView);

        return popupwindow;
    }

    /**
     * 调整小箭头位置
     *
     * @param popupView   弹出窗口内容视图
     * @param anchorView  使用锚点视图
     */
    private void autoAdjustArrowPos(PopupWindow popupWindow, View popupView, View anchorView) {
        // Both arrows sit in a RelativeLayout, which the margin casts below require; only the
        // arrow that points at the anchor stays visible.
        View upDownArrow = popupView.findViewById(com.elterel.modules.R.id.up_arrow);
        View downArrow = popupView.findViewById(com.elterel.modules.R.id.down_arrow);

        // 锚点坐标
        final int[] anchorLoc = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        // 弹出框坐标
        final int[] popLoc = new int[2];
        popupView.getLocationOnScreen(popLoc);

        // The offset centres the arrow under the anchor's centre: an anchor at x 200 with width
        // 100, a popup at x 150 and an arrow 20 wide give 200 − 150 + 50 − 10 = 90. Both arrows
        // get the same margin, so whichever is visible points at the anchor.
        int anchorWidth = anchorView.getWidth();
        int arrowWidth = upDownArrow.getWidth();

        // 计算弹出框的偏移
        int offSet = anchorLoc[0] - popLoc[0] + anchorWidth / 2 - arrowWidth / 2;

        if (popupWindow.isAboveAnchor()) { // 显示在锚点上方，将小箭头放在下方
            upDownArrow.setVisibility(View.INVISIBLE); // 隐藏反方向的小箭头
            downArrow.setVisibility(View.VISIBLE); // 显示小箭头
        } else {  // 显示在锚点下方，将小箭头放在上方
            upDownArrow.setVisibility(View.VISIBLE); // 显示小箭头
            downArrow.setVisibility(View.INVISIBLE); // 隐藏反方向的小箭头
        }

        // 设置小箭头和整个弹出框之间的偏移
        ((RelativeLayout.LayoutParams) upDownArrow.getLayoutParams()).leftMargin = offSet;
        ((RelativeLayout.LayoutParams) downArrow.getLayoutParams()).leftMargin = offSet;

    }
}
