/*
 * Screen for writing a class-circle post. The user enters text, picks target classes, an optional
 * tag and a visibility option, and adds images, videos, recorded audio and attachments already
 * stored on the server, then submits through the presenter. On start it asks the presenter for
 * classes and tags, which come back in setSelectList and setTagList, and it restores a stored
 * draft into the form. Submitting with no local media publishes at once; otherwise the media are
 * uploaded first and uploadFileSuccess finishes the publish. Leaving with input offers to store a
 * draft, and putOrClearCache lets the repeated back press close the screen.
 */
package com.elterel.modules.ui.classcircle2.activity;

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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.alibaba.fastjson.JSONArray;
import com.elterel.bschautho.BschAutho;
import com.elterel.bschautho.UserSysRole;
import com.elterel.modules.R;
import com.elterel.modules.base.BaseActivity;
import com.elterel.modules.base.contract.classcircle2.ClassCirclePublishContract;
import com.elterel.modules.component.ApplicationEnum;
import com.elterel.modules.component.decoration.GridSpacingItemDecoration;
import com.elterel.modules.model.bean.AttachesListBean;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.ClassCircleCacheBean;
import com.elterel.modules.model.bean.ClassCircleTagBean;
import com.elterel.modules.model.bean.InfoAttachUplaodFileBean;
import com.elterel.modules.model.bean.InfoSelectClassBean;
import com.elterel.modules.model.bean.InfoUploadFile;
import com.elterel.modules.presenter.classcircle2.ClassCirclePublishPresenter;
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
import com.elterel.modules.widget.newComponent.ppw.BottomCircleTagPopup;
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
import java.util.Set;

/**
 * Implements the contract's view callbacks (setSelectList, setTagList, uploadFileSuccess,
 * onPublishSucess, putOrClearCache) and handles clicks on the tip icon, the tag row and the submit
 * button.
 */
public class ClassCirclePublishActivity extends BaseActivity<ClassCirclePublishPresenter> implements ClassCirclePublishContract.View, View.OnClickListener {

    private ImageView mTip1;
    private LinearLayout mLayoutSelectClass;
    private TextView mSelectClassTextView;
    private RecyclerView mRecycleSelectClassList;
    private InfoSelectClassAdapter mInfoSelectClassAdapter;
    private LinearLayout mTagLayout;
    private TextView mTagTextView;
    private ImageView mTagImageView;
    private LinearLayout mPrivateLayout;
    private RadioGroup mPublishUserRadioGroup;
    private RadioButton mPublicRadioBtn;
    private RadioButton mPrivateRadioBtn;
    private RadioButton mTeacherRadioBtn;
    private RecyclerView mRecycleSelectAttachList;
    private InfoSelectedAttachesAdapter mInfoSelectedAttachesAdapter;
    private PublishUploadView mPublishUploadView;
    private BottomVideoPopup mVideoPop;
    private BottomCircleTagPopup mTagPop;
    private RelativeLayout mIdRLayoutRoot;
    private TextView mIdBtnRecord;
    private UserSysRole mCurRole;
    private InfoComfirmPopup mComfirmPopup;
    private PopupWindow mPopupWindow;
    private EditText mIdEdtTitle;
    private EditText mIdEdtContent;
    private RecyclerView mIdRvListSelected;
    /**
     * Tag picked from the tag popup or restored from a draft. Null means no tag was picked, and a
     * tag named "无" is sent as an empty tag id when publishing.
     */
    private ClassCircleTagBean mClassCircleTag = null;
    private Button mIdBtnSubmit;
    /**
     * Local media waiting to be uploaded, in display order. Each entry's mime type is overwritten
     * with "1" for image, "2" for video or "3" for audio, and every type check in this class
     * compares against those strings. The list object is replaced on draft restore and on image
     * re-pick, so the adapter is handed the new list each time.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Attachments that already exist on the server. They are not uploaded again; they are only
     * added as file records to the JSON sent with publish.
     */
    private List<AttachesListBean.ResultBean>mSelectAttachesList=new ArrayList<>();
    /**
     * Selectable classes built from the presenter's class list. It stays null when no class was
     * returned, and publish then refuses with the select-class hint.
     */
    private List<InfoSelectClassBean> mClassBeanList;
    private int mSelectedNums = 0;
    /**
     * Draft that initData copies into the form.
     */
    private ClassCircleCacheBean mCacheBean;
    /**
     * Set once the draft has been stored or cleared, so the next onBackPressed closes the screen
     * instead of asking again.
     */
    private boolean isCached;
    /**
     * Draft classes keyed by class id; setClassUserSelected marks the loaded classes whose id
     * appears here.
     */
    private Map<String, InfoSelectClassBean> mSelecteClassesMap;
    /**
     * Attachments keyed by their server id, exchanged with AttachesSelectActivity under the extra
     * "info_attach_select".
     */
    private Map<Integer, AttachesListBean.ResultBean> mSelectedAttachesMap;
    private NewFileSelectedAdapter mFileSelectedAdapter;
    /**
     * Visibility value passed to publish: "2" for the public radio button (the default), "1" for
     * private and "3" for teacher-only.
     */
    private String mIsOpen="2";
    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.cch_activity_classcircle_publish;
    }

    @Override
    protected void initEventAndData() {
        // The role is read before initView runs, because initView uses its role id to show or hide
        // the attachment entry and the visibility options.
        mCurRole = BschAutho.Inst.getCurRole();
        initView();
        setTitleBar();
        initPopWin();
        initMode();
        initRecord();
        //添加自定义选择器适配器
        initSelectedRvList();
        // The class list and tag list come back through setSelectList and setTagList. The media
        // adapters are already built at this point, since initData hands restored lists to them.
        mPresenter.getClassAndChildList();
        mPresenter.getClassCircleTagList();
        // Replaces the "info_bean" value read from the intent in initView with the draft held by
        // the presenter. initData then restores whatever ends up here.
        mCacheBean = mPresenter.getClassCircleEditCache();
        // initData runs here and again from setInfoSelectClass once classes have loaded. The
        // second run is what lets a draft's class choice reach the loaded list.
        initData();


    }

    /**
     * Requests the record, storage and wake-lock permissions and ignores the result. onAudioClick
     * calls this again when record permission is still missing.
     */
    private void initMode() {
        new RxPermissions(mActivity).request(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WAKE_LOCK,
                Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
        });
    }

    /**
     * Binds the views, wires the four upload-bar callbacks, applies role-based visibility and
     * keeps mIsOpen in step with the radio group.
     */
    private void initView() {
        // This value is overwritten in initEventAndData by the presenter's stored draft.
        mCacheBean = getIntent().getParcelableExtra("info_bean");
        mIdTitlebar = (BGATitleBar) findViewById(R.id.id_titlebar);
        mTip1 = (ImageView) findViewById(R.id.id_img_tip1);
        mLayoutSelectClass = (LinearLayout) findViewById(R.id.id_lLayout_class);
        mSelectClassTextView = (TextView) findViewById(R.id.id_child_class);
        mRecycleSelectClassList = (RecyclerView) findViewById(R.id.id_list_selected_class);
        mPublishUploadView = (PublishUploadView) findViewById(R.id.id_info_publish_upload);
        mIdBtnRecord = (TextView) findViewById(R.id.id_txt_aud);
        mIdRLayoutRoot = (RelativeLayout) findViewById(R.id.id_rLayout_root);
        mIdEdtTitle = (EditText) findViewById(R.id.id_edt_title);
        mIdEdtContent = (EditText) findViewById(R.id.id_edt_content);
        mIdRvListSelected = (RecyclerView) findViewById(R.id.id_rv_list_selected);
        mRecycleSelectAttachList = (RecyclerView) findViewById(R.id.id_rv_list_selected2);
        mTagLayout = (LinearLayout) findViewById(R.id.id_lLayout_tag);
        mTagTextView = (TextView) findViewById(R.id.id_txt_tag);
        mTagImageView = (ImageView) findViewById(R.id.id_img_tag);
        mPrivateLayout = (LinearLayout) findViewById(R.id.id_lLayout_private);
        mPublishUserRadioGroup = (RadioGroup) findViewById(R.id.id_radio_group_publish_user);
        mPublicRadioBtn = (RadioButton) findViewById(R.id.id_rbtn_public);
        mPrivateRadioBtn = (RadioButton) findViewById(R.id.id_rbtn_private);
        mTeacherRadioBtn = (RadioButton) findViewById(R.id.id_rbtn_teacher);
        mIdBtnSubmit = (Button) findViewById(R.id.id_btn_submit);
        mIdBtnSubmit.setOnClickListener(this);

        mTagLayout.setOnClickListener(this);
        // The title field stays hidden. Publish, the draft check and the draft snapshot read only
        // the content field.
        mIdEdtTitle.setVisibility(View.GONE);

        mIdEdtContent.setHint("请输入班级圈内容，最长支持1000字");
        mIdEdtContent.clearFocus();//清除焦点
        mIdEdtTitle.clearFocus();
        InputMethodUtils.closeSoftKeyboard(mIdEdtTitle);
        InputMethodUtils.closeSoftKeyboard(mIdEdtContent);
        mTip1.setOnClickListener(this);
        mPublishUploadView.setOnItemClickListener(new PublishUploadView.onItemClickListener() {
            @Override
            public void onImgClick() {
                // Collects only the images (type "1") so the picker opens with them preselected.
                // Its result replaces every image in selectList through overrideSelectedList
                // instead of being appended.
                List<LocalMedia> list = new ArrayList<>();
                for (LocalMedia localMedia : selectList) {
                    if (localMedia.getMimeType().equals(String.valueOf(1))) {
                        list.add(localMedia);
                    }
                }

                // Result comes back as request code 188. The picker allows up to 100 images,
                // compresses them and hides GIFs.
                PictureSelector.create(mActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .isOriginalImageControl(true)
                        .maxSelectNum(100)// 最大图片选择数量
                        .compress(true)//是否压缩
                        .isGif(false)// 是否显示gif图片
                        .selectionMedia(list)// 是否传入已选图片
                        .forResult(188);
            }

            //录小视频
            @Override
            public void onVideoClick() {
                // The video popup offers either recording, which returns request code 100, or
                // picking from the gallery, which returns 189.
                mVideoPop.showAtLocation(mIdTitlebar, Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onAudioClick() {
                // The cap of 300 is set on the shared recorder before each start. Recording
                // progress and the finished file come back through the listener registered in
                // initRecord.
                AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).setMaxVoiceDuration(300);
                if (PermissionUtil.hasRecordPermission()) {
                    AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).startRecord();
                } else {
                    // Without record permission the request is raised again and nothing is
                    // recorded, so the user has to tap once more after granting.
                    initMode();
                }
            }

            @Override
            public void onAttachClick() {
                //启动附件选择页面。
                Intent intent = new Intent(mActivity, AttachesSelectActivity.class);
                if (mSelectAttachesList != null) {

                    // The map is rebuilt from the current list on every launch, so attachments
                    // removed in the list below are no longer preselected. When the list is null,
                    // the previous map is passed unchanged.
                    mSelectedAttachesMap=new HashMap<>();

                    for (AttachesListBean.ResultBean resultBean : mSelectAttachesList) {
                        mSelectedAttachesMap.put(resultBean.getSerID(),resultBean);
                    }

                }
                intent.putExtra("info_attach_select",(Serializable) mSelectedAttachesMap);
                // The picker returns its full selection under request code 106, and
                // onActivityResult handles it.
                startActivityForResult(intent, 106);
            }
        });

        // Role id 3 hides the attachment entry; every other role sees it.
        if (mCurRole.getRoleId() == 3) {
            mPublishUploadView.setAttachVisibility(View.GONE);
        } else {
            mPublishUploadView.setAttachVisibility(View.VISIBLE);
        }

        // Role id 1 hides the visibility options. mIsOpen then keeps its default "2" unless a
        // draft restores another value.
        if (mCurRole.getRoleId() == 1) {
            mPrivateLayout.setVisibility(View.GONE);
        } else {
            mPrivateLayout.setVisibility(View.VISIBLE);
        }
        // The class grid is set up before any class data arrives; setSelectList fills it later.
        initClassSelected();


        mPublishUserRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps the checked button to the visibility code sent by publish and stored in the
                // draft.
                if (i == R.id.id_rbtn_public) {
                    mIsOpen = "2";
                } else if (i == R.id.id_rbtn_private) {
                    mIsOpen = "1";
                } else if (i == R.id.id_rbtn_teacher) {
                    mIsOpen ="3";
                }
            }
        });
    }

    /**
     * Builds mClassBeanList with only the first class selected. It then shows either a plain label
     * (one class) or a tappable grid (several classes).
     */
    @Override
    public void setSelectList(List<ClassAndStuBean> classList, List<ClassAndStuBean> childList) {

        // With exactly one class and no children, the source bean is also flagged. The
        // InfoSelectClassBean entries built below carry their own flag.
        if (classList.size() == 1 && childList.size() == 0) {
            classList.get(0).setSelect(true);
        }
        // With no classes, mClassBeanList is left untouched and publish later shows the
        // select-class hint.
        if (classList.size() == 0) {
            ToastUtil.show("暂无班级");
            return;
        }

        List<InfoSelectClassBean> classes = new ArrayList<>();
        int i = 0;
        for (ClassAndStuBean bean : classList) {
            InfoSelectClassBean classBean = new InfoSelectClassBean();
            // The first class starts selected. For classes A, B and C the list becomes A selected,
            // B and C unselected.
            if (i == 0) {
                classBean.setSelected(true);
            } else {
                classBean.setSelected(false);
            }
            classBean.setId(bean.getClassID());
            classBean.setName(bean.getSubClassName());
            classBean.setSchName(bean.getSchName());
            classes.add(classBean);
            i++;
        }
        mClassBeanList = classes;
        // A single class is shown as text and cannot be toggled, but it is already selected for
        // publish.
        if (classList.size() == 1) {
            mRecycleSelectClassList.setVisibility(View.GONE);
            mSelectClassTextView.setVisibility(View.VISIBLE);
            mSelectClassTextView.setText(classes.get(0).getName());
        } else {
            mRecycleSelectClassList.setVisibility(View.VISIBLE);
            mSelectClassTextView.setVisibility(View.GONE);
            // This also reruns initData, so a draft's class choice replaces the default
            // first-class selection.
            setInfoSelectClass();
        }

    }

    /**
     * Copies a stored draft into the form and does nothing when mCacheBean is null.
     */
    private void initData() {

        if (mCacheBean != null) {
            // Draft classes are applied only when the draft has some; otherwise the selection from
            // setSelectList stays.
            if (mCacheBean.getClassBeanList() != null && mCacheBean.getClassBeanList().size() != 0) {
                mSelecteClassesMap = new HashMap<>();
                for (InfoSelectClassBean classBean : mCacheBean.getClassBeanList()) {
                    mSelecteClassesMap.put(classBean.getId(), classBean);
                }

                // On the first call from initEventAndData mClassBeanList can still be null, and
                // then only the class section is made visible. The later call through
                // setInfoSelectClass marks the entries.
                setClassUserSelected();
            }
            mIdEdtContent.setText(mCacheBean.getContents());
            mIsOpen=mCacheBean.getIsOpen();
            // Checking a radio button also triggers the group listener when its state changes, and
            // that listener writes the same code back into mIsOpen.
            if (mIsOpen.equals("1")){
                mPrivateRadioBtn.setChecked(true);
            }else if (mIsOpen.equals("2")){
                mPublicRadioBtn.setChecked(true);
            }else if (mIsOpen.equals("3")){
                mTeacherRadioBtn.setChecked(true);
            }
            ///添加标签
            mClassCircleTag = mCacheBean.getClassCircleTagBean();

            // A restored tag shows its name in place of the tag icon, the same way a picked tag
            // does.
            if (mClassCircleTag != null) {
                mTagTextView.setText(mClassCircleTag.getName());
                mTagTextView.setVisibility(View.VISIBLE);
                mTagImageView.setVisibility(View.GONE);
            }

            ///添加选中内容

            selectList = mCacheBean.getMediaList();
            // The draft's lists become the live lists, and both adapters are pointed at them so
            // later edits act on what is shown.
            mSelectAttachesList=mCacheBean.getAttachBeans();
            mFileSelectedAdapter.setNewData(selectList);
            mInfoSelectedAttachesAdapter.setNewData(mSelectAttachesList);
        }


    }

    /**
     * Builds each popup only once; the null checks stop repeated calls from building them again.
     */
    private void initPopWin() {
        if (mVideoPop == null) {
            mVideoPop = (BottomVideoPopup) new BottomVideoPopup(mActivity).createPopup();
            mVideoPop.setOnItemClickListener(new BottomVideoPopup.onItemClickListener() {
                @Override
                public void onRecordClick() {
                    // The recorded video comes back as request code 100 in onActivityResult.
                    MyUtil.recordVideo(mActivity);
                }

                @SuppressLint("SourceLockedOrientationActivity")
                @Override
                public void onSelectClick() {
                    // Result code 189 appends the picked videos to selectList, unlike images,
                    // which are replaced. The camera is off in this picker and the video length is
                    // limited to 31.
                    PictureSelector.create(mActivity)
                            .openGallery(PictureMimeType.ofVideo())
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .maxSelectNum(100)// 最大选择数量
                            .isCamera(false)
                            .videoMaxSecond(31)
                            .forResult(189);
                }
            });
        }

        if (mTagPop == null) {
            mTagPop = (BottomCircleTagPopup) new BottomCircleTagPopup(mActivity).createPopup();
            mTagPop.setOnDataSelectedListener(new BottomCircleTagPopup.onDataSelectedListener() {

                @Override
                public void onSelectFam(ClassCircleTagBean bean) {
                    // A picked tag's name replaces the tag icon. The "无" entry added in setTagList
                    // shows the same way but publishes an empty tag id.
                    mClassCircleTag = bean;
                    mTagTextView.setText(mClassCircleTag.getName());
                    mTagTextView.setVisibility(View.VISIBLE);
                    mTagImageView.setVisibility(View.GONE);
                    mTagPop.dismiss();
                }
            });
        }
        if (mComfirmPopup == null) {
            mComfirmPopup = new InfoComfirmPopup(mActivity);
            mComfirmPopup.setOnItemClickListener(new InfoComfirmPopup.onItemClickListener() {
                @Override
                public void onSelectConfirm() {
                    // Confirm stores the snapshot from initCacheBean as the draft; cancel clears
                    // any stored draft. putOrClearCache is the view callback that sets isCached
                    // and closes the screen.
                    mPresenter.putClassCircleEditCache(initCacheBean());
                }

                @Override
                public void onSelectCancle() {
                    mPresenter.clearClassCircleEditCache();
                }
            });
            mComfirmPopup.createPopup();
            // Labels for the two choices of the draft prompt shown by onBackPressed.
            mComfirmPopup.setTxtCancel("不保存");
            mComfirmPopup.setTxtConfirm("保存");
        }
    }

    /**
     * Registers an anonymous listener on the recorder obtained through getInstance. The listener
     * owns a full-screen popup that exists from initTipView until destroyTipView, and onFinish
     * adds the recorded file to selectList. onDestroy removes the listener again.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initRecord() {
        AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).setAudioRecordListener(new IAudioRecordListener() {

            // These references are set only while the recording popup is shown, which is why the
            // tip callbacks check mRecordWindow before using mStateIV.
            private PopupWindow mRecordWindow;
            private ImageView mStateIV;
            private TextView mTimerTV;


            @Override
            public void onStartRecord() {
            }


            @Override
            public void initTipView() {
                View view = View.inflate(mActivity, R.layout.leu_ppwp_audio_wi_vo2, null);
                mStateIV = (ImageView) view.findViewById(R.id.rc_audio_state_image);
                mTimerTV = (TextView) view.findViewById(R.id.rc_audio_timer);
                // Full-screen popup centred on the root layout, holding a volume image, a timer
                // and cancel and save buttons.
                mRecordWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mRecordWindow.showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0, 0);
                mRecordWindow.setFocusable(true);
                mRecordWindow.setOutsideTouchable(false);
                mRecordWindow.setTouchable(false);


                View canecl = view.findViewById(R.id.canecl_rec_btn);
                // Cancel asks the recorder to discard the current recording.
                canecl.setOnClickListener((view1) -> {
                    AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).cancelRecord();
                });

                View save = view.findViewById(R.id.save_rec_btn);
                // Save first stops the recording and only then destroys the recorder state, in
                // that order.
                save.setOnClickListener((view2) -> {
                    AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).stopRecord();
                    AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).destroyRecord();
                });
            }

            @Override
            public void setRecordingTipView() {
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

                // Drops the popup and its view references, then shows the record label again.
                if (mRecordWindow != null) {
                    mRecordWindow.dismiss();
                    mRecordWindow = null;
                    mStateIV = null;
                    mTimerTV = null;
                    mIdBtnRecord.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFinish(Uri audioPath, int duration) {
                // An empty path adds nothing to the media list.
                if (!StringUtils.isEmpty(audioPath.getPath())) {

                    ToastUtil.show("录制成功");
                    System.out.println("mAudioDuration:" + duration);
                    // The record label stays hidden while a recording sits in the list, until
                    // destroyTipView shows it again.
                    mIdBtnRecord.setVisibility(View.GONE);

                    LocalMedia localMedia = MyUtil.createLocalMedia(mActivity, audioPath.getPath(), PictureMimeType.ofAudio());
                    // Type "3" marks the entry as audio for every type check in this class. The
                    // duration is multiplied by 1000 before storing, so 12 becomes 12000.
                    localMedia.setMimeType("3");
                    localMedia.setDuration(duration * 1000);
                    localMedia.setPath(audioPath.getPath());
                    selectList.add(localMedia);

                    mFileSelectedAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onAudioDBChanged(int db) {

                // The level is bucketed in steps of 5: 0–4 shows volume_1, 17 gives 3 and shows
                // volume_4, 30–34 shows volume_7, and 35 or more shows volume_8.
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
            public void onProgress(int currentProgress, int totalProgress) {
                // Formats seconds as minutes:seconds. For example, 75 and 300 give "01:15 /
                // 05:00".
                mTimerTV.setText(String.format("%02d:%02d / %02d:%02d", currentProgress / 60, currentProgress % 60,
                        totalProgress / 60, totalProgress % 60));
            }

        });
    }

    /**
     * Sets up the class grid once, with three columns and 8dp and 16dp spacing. Tapping a class
     * flips its selected flag, so several classes can be chosen.
     */
    private void initClassSelected() {
        if (mInfoSelectClassAdapter == null) {
            mInfoSelectClassAdapter = new InfoSelectClassAdapter(false);
            mInfoSelectClassAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
                InfoSelectClassBean item = mInfoSelectClassAdapter.getItem(position);
                // Only this entry's flag changes; publish later collects every flagged entry.
                item.setSelected(!item.isSelect());
                mInfoSelectClassAdapter.notifyItemChanged(position);
            });
            GridLayoutManager manager = new GridLayoutManager(this, 3);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (mInfoSelectClassAdapter.getItemViewType(position)) {
                        case 1:
                            return 1;
                    }
                    return manager.getSpanCount();
                }
            });
            mRecycleSelectClassList.setLayoutManager(new GridLayoutManager(this, 3));
            mRecycleSelectClassList.setNestedScrollingEnabled(false);
            mRecycleSelectClassList.addItemDecoration(new GridSpacingItemDecoration(3,
                    DensityUtil.dip2px(mActivity, 8), DensityUtil.dip2px(mActivity, 16), false));
            mRecycleSelectClassList.setAdapter(mInfoSelectClassAdapter);

        }

        // The class section is made visible even before any class has loaded.
        mLayoutSelectClass.setVisibility(View.VISIBLE);
    }

    /**
     * Checks the form, then either publishes directly or starts uploading local media. The upload
     * path continues in uploadFileSuccess, which repeats the same checks and field building.
     */
    private void publish() {
        String contents = String.valueOf(mIdEdtContent.getText()).trim();//获取班级圈内容
        String classCodes = "";
        String classNames = "";

        // Content that is empty or only whitespace stops here with a hint.
        if (StringUtils.isEmpty(contents)) {
            ToastUtil.show(getString(R.string.leu_hint_publish));
            return;
        }
        // mClassBeanList stays null until setSelectList has received at least one class.
        if (mClassBeanList == null) {
            ToastUtil.show(getString(R.string.leu_hint_publish_select_class));
            return;
        }
        //遍历已选班级和表示。
        List<InfoSelectClassBean> selectClassBeans = new ArrayList<>();
        for (InfoSelectClassBean classBean : mClassBeanList) {
            if (classBean.isSelect()) {
                selectClassBeans.add(classBean);
                classCodes += classBean.getId() + ",";
                classNames += classBean.getName() + ",";
            }
        }
        //未选班级无法发布班级圈
        if (selectClassBeans.size() == 0) {
            ToastUtil.show(getString(R.string.leu_hint_publish_select_class));
            return;
        }

        // Strips the trailing comma: selected ids 12 and 15 give "12,15," and then "12,15". Names
        // are joined the same way. At least one class is selected at this point, so each string
        // has a comma to strip.
        classCodes = classCodes.substring(0, classCodes.length() - 1);
        classNames = classNames.substring(0, classNames.length() - 1);

        // The school name of the first selected class is sent as the org id.
        String orgId = selectClassBeans.get(0).getSchName();
        // No tag, or the "无" entry, sends an empty tag id; any other tag sends its id as text.
        String tagId = mClassCircleTag == null ? "" : mClassCircleTag.getName().equals("无") ? "" : mClassCircleTag.getId() + "";
        /// 获取上传部分的文件个数
        int localMediaCount = selectList != null ? selectList.size() : 0;
        int attachesCount = mSelectAttachesList != null ? mSelectAttachesList.size() : 0;
        // Allows at most 30 items in total. For example, 25 local files plus 6 attachments is
        // refused, while 24 plus 6 passes.
        if ((localMediaCount + attachesCount > 30)) {

            ToastUtil.show(getString(R.string.leu_hint_publish_file));
            return;

        }
        // The progress dialog is dismissed in onPublishSucess.
        showProgressDialog(mPresenter);

        List<InfoAttachUplaodFileBean>mAttachUplaodFileBeans=new ArrayList<>();
        // With no local media there is nothing to upload, so existing attachments are turned into
        // file records and published straight away. Otherwise uploadFile runs and
        // uploadFileSuccess continues with the returned files.
        if (selectList.size() == 0) {
            if (mSelectAttachesList != null&&mSelectAttachesList.size()!=0) {
               for (AttachesListBean.ResultBean resultBean:mSelectAttachesList){
                   InfoAttachUplaodFileBean infoAttachUplaodFileBean=new InfoAttachUplaodFileBean();
                   infoAttachUplaodFileBean.setFileName(resultBean.getFileName());
                   infoAttachUplaodFileBean.setFileSize(resultBean.getFileSize());
                   infoAttachUplaodFileBean.setFileTimes(null);
                   // The attachment's file name is used as the server path (the attachment list
                   // opens it by that value), its title becomes fileTrueName, and fileTimes is
                   // left null.
                   infoAttachUplaodFileBean.setFileTrueName(resultBean.getFileTile());
                   infoAttachUplaodFileBean.setFileType(resultBean.getFileType());
                   mAttachUplaodFileBeans.add(infoAttachUplaodFileBean);
               }

            }

            // With no attachments, an empty JSON array is still sent.
            String jsonString = JSONArray.toJSON(mAttachUplaodFileBeans).toString();

            mPresenter.publish(contents, classCodes, classNames, orgId, tagId,mIsOpen,jsonString);
        } else {
            //上传班级圈和文件。
            mPresenter.uploadFile(selectList);
        }


    }

    /**
     * Builds the two lists below the editor: local media in a three-column grid and server
     * attachments in a vertical list, each opening items according to their type.
     */
    private void initSelectedRvList() {
        mFileSelectedAdapter = new NewFileSelectedAdapter(selectList);
        mFileSelectedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LocalMedia localMedia = mFileSelectedAdapter.getItem(position);

                // The type decides the action: "2" plays the video, "1" previews all images, and
                // "3" opens audio in the video player when it has a path.
                String mimeType = localMedia.getMimeType();
                //点击播放视频
                if (mimeType.equals("2")) {
                    VideoPlayActivity.actionStart(mActivity, localMedia.getPath());

                }

                //点击弹出图片预览框。
                if (mimeType.equals("1")) {
                    // The preview index counts images only. For selectList [video, image A, image
                    // B], tapping B gives the list [A, B] and index 1.
                    List<LocalMedia> list = new ArrayList<>();
                    int index = 0;
                    int imageIndex = 0;
                    for (LocalMedia localMedia1 : selectList) {
                        if (localMedia1.getMimeType().equals("1")) {
                            list.add(localMedia1);

                            String path1 = localMedia.getPath();
                            // Images are matched by path, so if two entries share a path the later
                            // one's index wins.
                            if (path1.equals(localMedia1.getPath())) {
                                imageIndex = index;
                            }
                            index++;
                        }
                    }
                    PictureSelector.create(mActivity).themeStyle(R.style.picture_default_style)
                            .loadImageEngine(GlideEngine.createGlideEngine()).openExternalPreview(imageIndex, list);
                }

                //点击打开语音
                if (mimeType.equals("3")) {
                    if (!TextUtils.isEmpty(localMedia.getPath())) {
                        VideoPlayActivity.actionStart(mActivity, localMedia.getPath());
                    } else {
                        ToastUtil.show("语音文件受损");
                    }
                }
            }
        });

        mIdRvListSelected.setLayoutManager(new GridLayoutManager(this, 3));
        mIdRvListSelected.setNestedScrollingEnabled(false);
        mIdRvListSelected.addItemDecoration(new GridSpacingItemDecoration(3,
                DensityUtil.dip2px(mActivity, 3), DensityUtil.dip2px(mActivity, 3), false));
        mIdRvListSelected.setAdapter(mFileSelectedAdapter);

       /// RecyclerView init
        mInfoSelectedAttachesAdapter = new InfoSelectedAttachesAdapter(mSelectAttachesList);
        mInfoSelectedAttachesAdapter.setHeaderAndEmpty(true);
        mInfoSelectedAttachesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                if (viewId == R.id.id_file_nex_btn) {
                        // The delete button removes the attachment from mSelectAttachesList. The
                        // next attachment-picker launch rebuilds its map from this list.
                        mSelectAttachesList.remove(position);
                        mInfoSelectedAttachesAdapter.notifyDataSetChanged();
                } else if (viewId == R.id.id_attach_layout) {
                        AttachesListBean.ResultBean resultBean = mInfoSelectedAttachesAdapter.getItem(position);
                        String serverPath = resultBean.getFileName();
                        String fileTile =resultBean.getFileTile();
                        // The kind comes from the attachment title. "2" and "3" play the server
                        // path, "1" previews it as a single image, and null opens the generic file
                        // viewer with path and title.
                        String media = FileUtils.parseMedia(fileTile);
                        if (media!=null){
                            if (media.equals("2")){
                                VideoPlayActivity.actionStart(mActivity,serverPath);
                            }else if (media.equals("1")){
                                //点击弹出图片预览框。

                                    List<LocalMedia> list =new ArrayList<>();
                                    LocalMedia localMedia=new LocalMedia();
                                    localMedia.setPath(serverPath);
                                    list.add(localMedia);
                                    PictureSelector.create(mActivity).themeStyle(R.style.picture_default_style)
                                            .loadImageEngine(GlideEngine.createGlideEngine()).openExternalPreview(0, list);

                            }else if (media.equals("3")){
                                VideoPlayActivity.actionStart(mActivity,serverPath);
                            }
                        }else {
                            FileDisplayActivity.actionStart(mActivity,serverPath,fileTile);
                        }
                }
            }


        });


        mInfoSelectedAttachesAdapter.setPreLoadNumber(3);
        mRecycleSelectAttachList.setLayoutManager(new LinearLayoutManager(this));
        mRecycleSelectAttachList.setItemAnimator(null);
        mRecycleSelectAttachList.setAdapter(mInfoSelectedAttachesAdapter);


    }

    /**
     * Returns RESULT_OK with status "publishSuccess" to the caller and closes the screen.
     */
    @Override
    public void onPublishSucess(String result) {
        dismissProgressDialog();
        Intent intent = new Intent();
        intent.putExtra("status", "publishSuccess");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The recorder comes from getInstance rather than from this activity, so the listener,
        // which holds this activity's views, is detached before the activity is destroyed.
        AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).setAudioRecordListener(null);
        super.onDestroy();
    }

    /**
     * Gives a non-empty mClassBeanList to the grid adapter, then reruns initData so draft classes
     * override the default selection.
     */
    public void setInfoSelectClass() {
        if (mClassBeanList == null || mClassBeanList.size() == 0) {

        } else {
            mInfoSelectClassAdapter.setNewData(mClassBeanList);
            mLayoutSelectClass.setVisibility(View.VISIBLE);
        }
        initData();
    }



    /**
     * Finishes the upload path. It rebuilds content, classes, org id and tag the same way publish
     * does, then merges the uploaded files and existing attachments into one JSON list.
     */
    @Override
    public void uploadFileSuccess(List<InfoUploadFile> list) {
        String contents = String.valueOf(mIdEdtContent.getText()).trim();//获取班级圈内容
        String classCodes = "";
        String classNames = "";

        if (StringUtils.isEmpty(contents)) {
            ToastUtil.show(getString(R.string.leu_hint_publish));
            return;
        }
        ///取出选中的班级
        List<InfoSelectClassBean> selectClassBeans = new ArrayList<>();
        // publish only starts an upload after confirming mClassBeanList is set, and this reads the
        // same list.
        for (InfoSelectClassBean classBean : mClassBeanList) {
            if (classBean.isSelect()) {
                selectClassBeans.add(classBean);
                classCodes += classBean.getId() + ",";
                classNames += classBean.getName() + ",";
            }
        }

        //未选班级无法发布班级圈。
        if (selectClassBeans.size() == 0) {
            ToastUtil.show(getString(R.string.leu_hint_publish_select_class));
            return;
        }

        classCodes = classCodes.substring(0, classCodes.length() - 1);
        classNames = classNames.substring(0, classNames.length() - 1);


        String orgId = selectClassBeans.get(0).getSchName();
        String tagId = mClassCircleTag == null ? "" : mClassCircleTag.getName().equals("无") ? "" : mClassCircleTag.getId() + "";

        List<InfoAttachUplaodFileBean>mAttachUplaodFileBeans=new ArrayList<>();
        // Uploaded files come first in the JSON, using the returned url as fileName together with
        // the server-reported name, size and type. Existing attachments follow in list order.
        if (list != null&&list.size()!=0) {
            for (InfoUploadFile infoUploadFile:list) {
                InfoAttachUplaodFileBean infoAttachUplaodFileBean=new InfoAttachUplaodFileBean();
                infoAttachUplaodFileBean.setFileName(infoUploadFile.getFileurl());
                infoAttachUplaodFileBean.setFileSize(infoUploadFile.getFilesize());
                infoAttachUplaodFileBean.setFileTimes(null);
                infoAttachUplaodFileBean.setFileTrueName(infoUploadFile.getFilename());
                infoAttachUplaodFileBean.setFileType(infoUploadFile.getFiletype());
                mAttachUplaodFileBeans.add(infoAttachUplaodFileBean);
            }
        }
        if (mSelectAttachesList != null&&mSelectAttachesList.size()!=0) {
            for (AttachesListBean.ResultBean resultBean:mSelectAttachesList){
                InfoAttachUplaodFileBean infoAttachUplaodFileBean=new InfoAttachUplaodFileBean();
                infoAttachUplaodFileBean.setFileName(resultBean.getFileName());
                infoAttachUplaodFileBean.setFileSize(resultBean.getFileSize());
                infoAttachUplaodFileBean.setFileTimes(null);
                infoAttachUplaodFileBean.setFileTrueName(resultBean.getFileTile());
                infoAttachUplaodFileBean.setFileType(resultBean.getFileType());
                mAttachUplaodFileBeans.add(infoAttachUplaodFileBean);
            }

        }
        String jsonString = JSONArray.toJSON(mAttachUplaodFileBeans).toString();

        mPresenter.publish(contents, classCodes, classNames, orgId, tagId,mIsOpen,jsonString);

    }

    /**
     * Appends a local "无" entry to the server's tags so the user can pick no tag. Publish treats
     * that name as an empty tag id.
     */
    @Override
    public void setTagList(List<ClassCircleTagBean> list) {
        ClassCircleTagBean bean = new ClassCircleTagBean();
        bean.setName("无");
        list.add(bean);
        if (list != null) {
            mTagPop.setData(list);
        }
    }

    /**
     * Marks the draft as handled, dismisses progress and calls onBackPressed again. This time the
     * isCached branch returns RESULT_OK and closes.
     */
    @Override
    public void putOrClearCache() {
        isCached = true;
        dismissProgressDialog();
        onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Shows a bubble explaining the three visibility options; tapping the bubble dismisses it.
        if (viewId == R.id.id_img_tip1) {
                mPopupWindow = showTipPopupWindow(view, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPopupWindow.dismiss();

                    }
                }, "公开：全班可见 \n" + "私密：仅家庭组成员可见 \n" +
                        "仅教师：任课教师和家庭组成员可见");

        } else if (viewId == R.id.id_lLayout_tag) {
                // Opens the tag popup from the bottom; its selection is handled in initPopWin.
                mTagPop.showAtLocation(mIdRLayoutRoot, Gravity.BOTTOM, 0, 0);
        } else if (viewId == R.id.id_btn_submit) {
                publish();
        }
    }

    /**
     * Replaces every image in selectList with the picker's result while keeping videos and audio
     * ahead of them. For example, [video V, image A, audio R] with result [A, B] becomes [V, R, A,
     * B]. A new list object is assigned, so callers must hand it to the adapter again.
     */
    private void overrideSelectedList(List<LocalMedia> list) {
        List<LocalMedia> o_l = new ArrayList<>();

        for (LocalMedia m_l : selectList) {
            if (m_l.getMimeType().equals(String.valueOf(2))) {
                o_l.add(m_l);
            }
            if (m_l.getMimeType().equals(String.valueOf(3))) {
                o_l.add(m_l);
            }
        }
        o_l.addAll(list);
        selectList = o_l;
    }

    /**
     * Merges picker, camera and attachment results into the screen's lists, then refreshes the
     * matching adapter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, besides code 103 from the camera. Request codes: 188 images, 189
        // videos, 100 camera video, 106 attachments.
        if (resultCode == RESULT_OK || (requestCode == 100 && resultCode == CameraActivity.RESULT_NO_PERMISSION)) {
            // Image result: each returned item is typed "1", then all earlier images are replaced
            // through overrideSelectedList.
            if (requestCode == 188) {
                if (selectList == null) {
                    selectList = new ArrayList<>();
                }
                List<LocalMedia> LM_list = PictureSelector.obtainMultipleResult(data);
                if (LM_list != null) {
                    for (LocalMedia localMedia : LM_list) {
                        //增加type，划分图片、音频、视频
                        localMedia.setMimeType(String.valueOf(1));
                    }

                }
                overrideSelectedList(LM_list);
                mFileSelectedAdapter.setNewData(selectList);
            }
            // Video result: each returned item is typed "2" and appended, so picking the same
            // video again lists it twice.
            if (requestCode == 189) {

                if (selectList == null) {
                    selectList = new ArrayList<>();
                }
                List<LocalMedia> LM_list = PictureSelector.obtainMultipleResult(data);

                if (LM_list != null) {
                    for (LocalMedia localMedia : LM_list) {
                        //增加type，划分图片、音频、视频
                        localMedia.setMimeType(String.valueOf(2));
                    }

                }
                selectList.addAll(LM_list);
                mFileSelectedAdapter.setNewData(selectList);
            }
            // 使用相机拍摄的视频路径。
            else if (requestCode == 100) {

                // Camera result: RESULT_OK adds the video from the "path" extra as type "2";
                // RESULT_NO_PERMISSION only shows a hint.
                if (resultCode == RESULT_OK) {
                    //处理相机的返回
                    String path = data.getStringExtra("path");
                    if (selectList == null) {
                        selectList = new ArrayList<>();
                    }
                    LocalMedia localMedia = MyUtil.createLocalMedia(mActivity, path, PictureMimeType.ofVideo());
                    localMedia.setMimeType(String.valueOf(2));
                    selectList.add(localMedia);
                    mFileSelectedAdapter.setNewData(selectList);
                } else if (resultCode == CameraActivity.RESULT_NO_PERMISSION) {
                    ToastUtil.show("请检查相机权限~");
                }
            }else if (requestCode==106){
               // The picker returns its whole selection as a map, and initAttachList replaces the
               // attachment list with it.
               mSelectedAttachesMap=(Map<Integer, AttachesListBean.ResultBean>) data.getSerializableExtra("info_attach_select");
               initAttachList();
            }
        }


    }

    /**
     * Closes at once after the draft was handled, prompts to save when there is input, and
     * otherwise leaves without saving.
     */
    @Override
    public void onBackPressed() {
        if (isCached) {
            setResult(RESULT_OK, new Intent());
            super.onBackPressed();
        } else {
            // The prompt's two buttons lead to storing or clearing the draft, as wired in
            // initPopWin.
            if (judgeToCache()) {
                mComfirmPopup.setPopTxt("是否将现有内容保存为草稿，下次进入可继续编辑。");
                mComfirmPopup.showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0, 0);
            } else {
                super.onBackPressed();
            }
        }


    }

    /**
     * Returns true as soon as it finds any of these: non-empty content, a selected class at a
     * position other than the first, a tag, or any local media or attachment.
     */
    private boolean judgeToCache() {
        boolean isScache = false;
        String contents = String.valueOf(mIdEdtContent.getText()).trim();//获取班级圈内容
        if (!StringUtils.isEmpty(contents)) {
            isScache = true;
            return isScache;
        }
        //取出选中的班级
        List<InfoSelectClassBean> selectClassBeans = new ArrayList<>();
        // i ends as the index of the last selected class, so a selection made only of the first
        // class, which setSelectList preselects, does not count. With A and C selected, i is 2 and
        // the draft check passes.
        int i = 0;
        for (int j = 0; mClassBeanList != null && j < mClassBeanList.size(); j++) {
            InfoSelectClassBean classBean = mClassBeanList.get(j);
            if (classBean.isSelect()) {
                selectClassBeans.add(classBean);
                i = j;
            }
        }
        if (i != 0) {
            isScache = true;
            return isScache;
        }


        // 选择标签
        if (mClassCircleTag != null) {
            isScache = true;
            return isScache;
        }

        //上传新文件与发布旧文件

        int localMediaCount = selectList != null ? selectList.size() : 0;
        int attachesCount = mSelectAttachesList != null ? mSelectAttachesList.size() : 0;
        if ((localMediaCount + attachesCount) > 0) {
            isScache = true;
            return isScache;

        }
        return isScache;

    }

    /**
     * Builds the draft: content only when non-empty, every selected class, the tag, both file
     * lists and mIsOpen. initData restores the same fields.
     */
    private ClassCircleCacheBean initCacheBean() {
        ClassCircleCacheBean bean = new ClassCircleCacheBean();
        String contents = String.valueOf(mIdEdtContent.getText()).trim();//获取班级圈内容
        if (!StringUtils.isEmpty(contents)) {
            bean.setContents(contents);

        }
        //取出选中的班级
        List<InfoSelectClassBean> selectClassBeans = new ArrayList<>();
        for (int j = 0; mClassBeanList != null && j < mClassBeanList.size(); j++) {
            InfoSelectClassBean classBean = mClassBeanList.get(j);
            if (classBean.isSelect()) {
                selectClassBeans.add(classBean);

            }
        }
        bean.setClassBeanList(selectClassBeans);

        // 选择标签
        bean.setClassCircleTagBean(mClassCircleTag);

        //上传新文件与发布旧文件
        bean.setMediaList(selectList);
        bean.setAttachBeans(mSelectAttachesList);
        bean.setIsOpen(mIsOpen);
        return bean;
    }

    /**
     * Marks each loaded class as selected exactly when its id is in the draft map, which clears
     * the default first-class selection when the draft did not include it.
     */
    private void setClassUserSelected() {
        mLayoutSelectClass.setVisibility(View.VISIBLE);

        if (mClassBeanList != null) {
              for (InfoSelectClassBean classBean : mClassBeanList) {
                  if (mSelecteClassesMap.get(classBean.getId())!=null){
                      classBean.setSelected(true);
                  }else {
                      classBean.setSelected(false);
                  }
              }
            mInfoSelectClassAdapter.notifyDataSetChanged();


        }

    }

    /**
     * Rebuilds the attachment list from the picker's map in the map's key iteration order. A null
     * map leaves the current list untouched.
     */
    private void initAttachList() {

        if (mSelectedAttachesMap != null ) {
            mSelectAttachesList=new ArrayList<>();
            Set<Integer> integers = mSelectedAttachesMap.keySet();

            for (Integer key : integers) {
                mSelectAttachesList.add(mSelectedAttachesMap.get(key));
            }

            mInfoSelectedAttachesAdapter.setNewData(mSelectAttachesList);
        }

    }

    /**
     * Shows a text bubble below anchorView, sized to its measured content. Tapping the bubble
     * dismisses it and then calls onClickListener; touches outside dismiss it, and the bubble
     * never takes focus.
     */
    public   PopupWindow showTipPopupWindow(View anchorView, View.OnClickListener onClickListener, String text) {
        View contentView = LayoutInflater.from(anchorView.getContext()).inflate( R.layout.popuw_content_top_arrow_layout, null);
        TextView textView=(TextView) contentView.findViewById(R.id.tip_text);
        textView.setText(text);
        // Create a PopupWindow
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The content is measured with UNSPECIFIED just before this, so the window gets the
        // content's natural width and height.
        final PopupWindow popupWindow = new PopupWindow(
                contentView, contentView.getMeasuredWidth(), contentView.getMeasuredHeight(), false);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                popupWindow.dismiss();
                onClickListener.onClick(view);
            }
        });
        // Arrow placement needs on-screen positions, which exist only after layout. So it runs
        // once, on the first global layout, and then unregisters.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                autoAdjustArrowPos(popupWindow, contentView, anchorView);
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        // A background drawable is set together with outside-touchable so that touches outside the
        // window can dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        // The interceptor returns false, so every touch goes on to normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });


        //Set the location of the window on the screen
        popupWindow.showAsDropDown(anchorView);

        return popupWindow;

    }

    /**
     * Horizontally centres the visible arrow under the middle of the anchor.
     */
    private void autoAdjustArrowPos(PopupWindow popupWindow, View contentView, View anchorView) {
        View upArrow = contentView.findViewById(R.id.up_arrow);
        View downArrow = contentView.findViewById(R.id.down_arrow);

        int[] location = new int[2];
        contentView.getLocationOnScreen(location);
        int pivotX = location[0];
        anchorView.getLocationOnScreen(location);
        int anchorX = location[0];

        // Worked example: with the popup at x = 40, the anchor at x = 100 and 60 wide, and an
        // arrow 20 wide, the margin is 60 + 30 − 10 = 80.
        int leftMargin = (anchorX - pivotX) + anchorView.getWidth() / 2 - upArrow.getWidth() / 2;

        // When the window was placed above the anchor, the bottom arrow is shown; otherwise the
        // top one is.
        boolean isAtTop = popupWindow.isAboveAnchor();
        upArrow.setVisibility(isAtTop ? View.INVISIBLE : View.VISIBLE);
        downArrow.setVisibility(isAtTop ? View.VISIBLE : View.INVISIBLE);

        // Both arrows get the same margin. Their layout params are cast to RelativeLayout's type,
        // so both must sit in a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) upArrow.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) downArrow.getLayoutParams();
        layoutParams1.leftMargin = leftMargin;
        layoutParams2.leftMargin = leftMargin;
    }
}
