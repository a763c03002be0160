/*
 * Builds and submits a small task to one or more classes: a title, content, the chosen classes, an
 * optional deadline, an open/private switch, local media (images, videos, recorded audio) and
 * attachments already on the server. initEventAndData wires the views, popups, audio-recorder
 * listener and both file lists, asks the presenter for classes, and restores any draft passed in
 * the intent; the presenter answers through setSelectList, which fills mClassBeanList. On submit,
 * publish validates the form and either calls the presenter's publish directly or first uploads
 * selectList, in which case uploadFileSuccess rebuilds the same fields and publishes the uploaded
 * and existing files together. Pickers report back through onActivityResult with request codes 188
 * (images), 189 (videos), 100 (recorded video) and 106 (attachments), and every branch keeps
 * selectList and its adapter in step.
 */
package com.elterel.modules.ui.smalltask.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.ToggleButton;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.alibaba.fastjson.JSONArray;
import com.elterel.bschautho.BschAutho;
import com.elterel.bschautho.UserSysRole;
import com.elterel.modules.R;
import com.elterel.modules.base.BaseActivity;
import com.elterel.modules.base.contract.smalltask.SmallTaskPublishContract;
import com.elterel.modules.component.ApplicationEnum;
import com.elterel.modules.component.decoration.GridSpacingItemDecoration;
import com.elterel.modules.model.bean.AttachesListBean;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.ClassCircleCacheBean;
import com.elterel.modules.model.bean.ClassCircleTagBean;
import com.elterel.modules.model.bean.InfoAttachUplaodFileBean;
import com.elterel.modules.model.bean.InfoSelectClassBean;
import com.elterel.modules.model.bean.InfoUploadFile;
import com.elterel.modules.presenter.smalltask.SmallTaskPublishPresenter;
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
import com.elterel.modules.widget.newComponent.ppw.BottomTimePopup;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: [小任务发布]
 */
public class SmallTaskPublishActivity extends BaseActivity<SmallTaskPublishPresenter>
        implements SmallTaskPublishContract.View, View.OnClickListener {
    /**
     * Local media chosen or recorded here. Each item's mimeType is overwritten with a tag: "1"
     * image, "2" video, "3" audio. Every later branch compares these strings, not real MIME types.
     * Whenever this field is reassigned, the new list is handed to mFileSelectedAdapter with
     * setNewData so that later add() calls and the displayed grid use the same list.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Attachments already stored on the server. They are picked in AttachesSelectActivity, rebuilt
     * from mSelectedAttachesMap on return, and converted to upload beans at publish time. Together
     * with selectList they may not exceed 30 items.
     */
    private  List<AttachesListBean.ResultBean> mSelectAttachesList = new ArrayList<>();
    private List<InfoSelectClassBean> mClassBeanList;    //所有班级
    private InfoSelectClassAdapter mInfoSelectClassAdapter;
    private InfoSelectedAttachesAdapter mInfoSelectedAttachesAdapter;
    private BottomVideoPopup mVideoPop; //视频弹出窗
    private BottomTimePopup mTimePopup;

    private InfoComfirmPopup mComfirmPopup;

    /**
     * Class id to class, filled only from a restored draft in initData; setClassUserSelected uses
     * it to decide which classes are checked.
     */
    private Map<String, InfoSelectClassBean> mSelecteClassesMap;//所有选中班级

    private UserSysRole mCurRole;
    private PopupWindow mPopupWindow;
    private int mSelectedNums=0;

    // 页面控件 任务标题
    private EditText mIdEdtTitle;
    // 页面控件 任务内容
    private EditText mIdEdtContent;
    private RadioGroup mPublishTimeLimitGroup;//发布任务时限
    private RadioButton mLimitNotRadioButton;//不限时
    private RadioButton mLimitRadioButton;//限时
    private ImageView mTip1;//信息
    private LinearLayout mTimeLimitLayout;//限时
    private TextView mTimeLimitTxt;//限时
    private ImageView mTagImageView;//标签
    private ToggleButton mIdTogglePrivate;// 是否公开

    private NewFileSelectedAdapter mFileSelectedAdapter;//文件adapter

    private LinearLayout mLayoutSelectClass;// 跟班级班级选择   第一级选择班级 多选
    private TextView mSelectClassTextView;// 跟班级班级选择
    private RecyclerView mRecycleSelectClassList;// 跟班级末级一级班级

    private RecyclerView mRecycleSelectAttachList;//附件选择

    private PublishUploadView mPublishUploadView;// 上传入口

    private TextView mIdBtnRecord;  // 开始录音
    private RelativeLayout mIdRLayoutRoot;

    private Button mIdBtnSubmit;//提交按钮
    private RecyclerView mIdRvListSelected;//所选文件列表
    /**
     * Set only by putOrClearCache.
     */
    private boolean  isCached;//是否缓存
    private ClassCircleCacheBean mCacheBean;//缓存任务
    /**
     * Tag restored from a draft. When non-null, its name replaces the tag icon in the time-limit
     * row, and judgeToCache counts it as draft content.
     */
    private ClassCircleTagBean mClassCircleTag; //限时标签

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.cch_activity_small_task_publish;
    }

    @Override
    protected void initEventAndData() {
        // Must be read before initView, which calls mCurRole.getRoleId() to decide whether the
        // attachment entry is shown.
        mCurRole=BschAutho.Inst.getCurRole();

        initView();
        setTitleBar();
        initPopWin();
        initMode();
        initRecord();
        // The adapters must exist before initData, which calls setNewData on both of them.
        initSelectedRvList();
        // Asynchronous: the class list arrives through setSelectList, which calls initData a
        // second time through setInfoSelectClass. On this first pass mClassBeanList may still be
        // null, so the draft's class choice is only applied on the later pass.
        mPresenter.getClassAndChildList();
        initData();


    }
    /**
     *  动态申请权限
     */
    private void initMode() {
        // The subscriber ignores the outcome. The audio button checks PermissionUtil on each tap
        // and calls this again when recording is not allowed.
        RxPermissions rxPermission = new RxPermissions(mActivity);
        rxPermission.request(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WAKE_LOCK,
                Manifest.permission.READ_EXTERNAL_STORAGE
        ).subscribe(granted -> {
        });
    }
    /**
     * 获取控件 设置部分控件
     */
    private void initView() {

        // A draft bean, or null when the page opens fresh; initData reads it.
        mCacheBean=(ClassCircleCacheBean) getIntent().getSerializableExtra("info_bean");

        mIdTitlebar=(BGATitleBar)findViewById(R.id.id_titlebar);
        mLayoutSelectClass=findViewById(R.id.id_lLayout_class);
        mSelectClassTextView=findViewById(R.id.id_child_class);
        mRecycleSelectClassList=findViewById(R.id.id_list_selected_class);

        mPublishUploadView=(PublishUploadView)findViewById(R.id.id_info_publish_upload);
        mIdBtnRecord = (TextView)findViewById(R.id.id_txt_aud);
        mIdRLayoutRoot =(RelativeLayout)findViewById(R.id.id_rLayout_root);
        mIdEdtTitle=(EditText)findViewById(R.id.id_edt_title);
        mIdEdtContent=(EditText)findViewById(R.id.id_edt_content);
        mIdRvListSelected=(RecyclerView)findViewById(R.id.id_rv_list_selected);
        mRecycleSelectAttachList=(RecyclerView)findViewById(R.id.id_rv_list_selected2);
        mPublishTimeLimitGroup=(RadioGroup)findViewById(R.id.id_radio_group_time_limit);
        mLimitNotRadioButton=(RadioButton)findViewById(R.id.id_rbtn_limit_not);
        mLimitRadioButton=(RadioButton)findViewById(R.id.id_rbtn_limit);
        mTip1=(ImageView)findViewById(R.id.id_img_tip1);
        mTimeLimitLayout=(LinearLayout)findViewById(R.id.id_lLayout_limit_time);
        mTimeLimitTxt=(TextView)findViewById(R.id.id_txt_time_limit);
        mTagImageView=(ImageView)findViewById(R.id.id_img_time_limit);
        mIdTogglePrivate=(ToggleButton)findViewById(R.id.id_btn_toggle);

        mIdBtnSubmit=findViewById(R.id.id_btn_submit);
        mIdBtnSubmit.setOnClickListener(this);

        mTimeLimitLayout.setOnClickListener(this);

        // Clearing focus on both fields and closing the keyboard opens the page with the keyboard
        // hidden.
        mIdEdtContent.setHint("请输入小任务内容，最长支持1000字");
        mIdEdtContent.clearFocus();
        mIdEdtTitle.clearFocus();
        InputMethodUtils.closeSoftKeyboard(mIdEdtTitle);
        InputMethodUtils.closeSoftKeyboard(mIdEdtContent);

        mPublishUploadView.setOnItemClickListener(new PublishUploadView.onItemClickListener() {
            @Override
            public void onImgClick() {
                // Only the current images (tag "1") are passed as preselected, so the gallery
                // opens with them checked. The result then stands for the full image set:
                // overrideSelectedList swaps the images and keeps the videos and audio.
                List<LocalMedia> localMedias = new ArrayList<>();
                for (LocalMedia localMedia : selectList) {
                    if (localMedia.getMimeType().equals(String.valueOf(1))) {//图片
                        localMedias.add(localMedia);
                    }
                }
                // Up to 100 images, compressed. The result returns to onActivityResult under
                // request code 188.
                PictureSelector.create(mActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .isOriginalImageControl(true)//是否原图
                        .maxSelectNum(100)// 最大图片选择数量
                        .compress(true)//是否压缩
                        .isGif(false)//是否显示gif
                        .selectionMedia(localMedias)// 是否传入已选图片
                        .forResult(188);//结果回调onActivityResult code
            }

            @Override
            public void onVideoClick() {
                mVideoPop.showAtLocation(mIdTitlebar, Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onAudioClick() {
                // The limit is set before every start. After a permission refusal, initMode only
                // asks again; the user has to tap once more to record.
                AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).setMaxVoiceDuration(300);//最长录音时长
                if (PermissionUtil.hasRecordPermission()){
                    AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).startRecord();
                }else {
                    initMode();
                }
            }

            @Override
            public void onAttachClick() {
                Intent intent=new Intent(mActivity,AttachesSelectActivity.class);
                // The map, keyed by serial id, is rebuilt from the current list so that the picker
                // shows what is already chosen, including deletions made in the list. If the list
                // is null, the previous map is sent unchanged.
                if (mSelectAttachesList != null) {
                    mSelectedAttachesMap = new HashMap<>();
                    for (AttachesListBean.ResultBean b : mSelectAttachesList) {
                        mSelectedAttachesMap.put(b.getSerID(), b);
                    }
                }

                intent.putExtra("info_attach_select",(Serializable) mSelectedAttachesMap);
                // Request code 106; the chosen map comes back in the "info_attach_select" extra.
                startActivityForResult(intent,106);
            }
        });

        // Role id 3 gets no attachment entry; every other role sees it.
        if(mCurRole.getRoleId()==3){
            mPublishUploadView.setAttachVisibility(View.GONE);
        }else {
            mPublishUploadView.setAttachVisibility(View.VISIBLE);
        }
        // Only the deadline row's visibility changes here. publish reads the two radio buttons
        // directly to decide whether a deadline is sent.
        mPublishTimeLimitGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
               if (checkedId==R.id.id_rbtn_limit_not){
                   mTimeLimitLayout.setVisibility(View.GONE);
               }else if (checkedId==R.id.id_rbtn_limit){
                   mTimeLimitLayout.setVisibility(View.VISIBLE);
               }
            }
        });
        mTip1.setOnClickListener(this);
        initClassSelected();

        Calendar instance = Calendar.getInstance();
        // Calendar months start at 0, hence the +1: month index 0 is shown as 1. The result is a
        // default date-based title that the user can edit.
        String title = instance.get(Calendar.YEAR) + "年" + (instance.get(Calendar.MONTH) + 1) + "月" + instance.get(Calendar.DAY_OF_MONTH) + "日任务";
        mIdEdtTitle.setText(title);
    }
    /**
     * 班基选项
     * @param listClass
     * @param listChild
     */
    @Override
    public void setSelectList(List<ClassAndStuBean> listClass, List<ClassAndStuBean> listChild) {

        // Marks the source bean when there is exactly one class and no children. The
        // InfoSelectClassBean list below sets its own selection independently.
        if (listClass.size()==1&&listChild.size()==0){
            listClass.get(0).setSelect(true);
        }
        // With no classes, mClassBeanList stays null, and publish later stops with the
        // select-class hint.
        if (listClass.size() == 0) {
            ToastUtil.show("暂无班级");
            return;
        }
        List<InfoSelectClassBean> list = new ArrayList<>();
        int i = 0;
        for (ClassAndStuBean bean : listClass) {
            InfoSelectClassBean classBean = new InfoSelectClassBean();
            // Only the first class starts selected. For three classes, index 0 is true and indices
            // 1 and 2 are false.
            if (i==0){
                classBean.setSelected(true);
            }else {
                classBean.setSelected(false);
            }
            classBean.setId(bean.getClassID());
            classBean.setName(bean.getSubClassName());
            classBean.setSchName(bean.getSchName());

            list.add(classBean);
            i++;
        }

        mClassBeanList = list;
        // A single class is shown as plain text with the grid hidden. Because it is preselected,
        // publish uses it without any tap. Several classes go to the grid through
        // setInfoSelectClass.
        if (listClass.size()==1){
            mRecycleSelectClassList.setVisibility(View.GONE);
            mSelectClassTextView.setVisibility(View.VISIBLE);
            mSelectClassTextView.setText(list.get(0).getName());
        }else {
            mRecycleSelectClassList.setVisibility(View.VISIBLE);
            mSelectClassTextView.setVisibility(View.GONE);
            setInfoSelectClass();
        }
    }
    /**
     * 编辑缓存
     */
    private void initData(){
        // Restores a draft: class choice through mSelecteClassesMap, content, open flag, tag,
        // media and attachments. The title is not part of the draft, so the date title stays.
        if (mCacheBean!=null){
            if (mCacheBean.getClassBeanList() != null && mCacheBean.getClassBeanList().size() != 0){
                mSelecteClassesMap = new HashMap<>();
                for (InfoSelectClassBean bean : mCacheBean.getClassBeanList()) {
                    mSelecteClassesMap.put(bean.getId(), bean);
                }
                setClassUserSelected();
            }
            //任务内容
            mIdEdtContent.setText(mCacheBean.getContents());
            mIsOpen=mCacheBean.getIsOpen();

            //标签限时
            mClassCircleTag=mCacheBean.getClassCircleTagBean();
             if (mClassCircleTag!=null){
                 mTimeLimitTxt.setText(mClassCircleTag.getName());
                 mTimeLimitTxt.setVisibility(View.VISIBLE);
                 mTagImageView.setVisibility(View.GONE);
             }
            // The draft's lists replace the fields, and each adapter is given the same list
            // object, so later edits show up in the grid.
            selectList = mCacheBean.getMediaList();//文件list
            mSelectAttachesList = mCacheBean.getAttachBeans();//附件list
            mFileSelectedAdapter.setNewData(selectList);
            mInfoSelectedAttachesAdapter.setNewData(mSelectAttachesList);

        }
    }

    /**
     * Attachment serial id to bean. It is sent to and received from AttachesSelectActivity as a
     * Serializable extra; initAttachList turns it back into mSelectAttachesList.
     */
    private Map<Integer, AttachesListBean.ResultBean> mSelectedAttachesMap;

    private void initPopWin() {

        // Each popup is built once, so calling this again does not stack listeners.
        if (mVideoPop == null){
            mVideoPop = (BottomVideoPopup) new BottomVideoPopup(mActivity).createPopup();
            mVideoPop.setOnItemClickListener(new BottomVideoPopup.onItemClickListener() {
                @Override
                public void onRecordClick() {
                    MyUtil.recordVideo(mActivity);
                }
                @Override
                @SuppressLint("SourceLockedOrientationActivity")
                public void onSelectClick() {
                    // Picked videos are appended under request code 189, with the camera hidden
                    // and a cap of 31 passed to videoMaxSecond.
                    PictureSelector.create(mActivity)
                            .openGallery(PictureMimeType.ofVideo())
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .maxSelectNum(100)// 最大选择数量
                            .isCamera(false)//是否显示拍摄
                            .videoMaxSecond(31) //视频时长上限
                            .forResult(189);
                }
            });
        }
        if (mTimePopup==null){
            mTimePopup=(BottomTimePopup)new BottomTimePopup(mActivity).createPopup();
            mTimePopup.setOnDataChangedListener(new BottomTimePopup.onDataChangedListener() {
                @Override
                public void onSelectConfirm(String data) {
                    // The chosen text is shown verbatim. publish later parses it by replacing "月"
                    // with "-" and removing "日", so it must keep that shape.
                    mTimeLimitTxt.setText(data);
                }
            });
        }

        if (mComfirmPopup==null){
            mComfirmPopup=new InfoComfirmPopup(mActivity);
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
     * 录音相关
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initRecord() {


        // The recorder is a process-wide singleton. This listener holds the activity's views,
        // which is why onDestroy sets it back to null.
        AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).setAudioRecordListener(new IAudioRecordListener() {
            // These three fields exist only while the record window is open. initTipView creates
            // them and destroyTipView clears them.
            private PopupWindow mRecordWindow;//声音悬浮
            private ImageView mStateIV;//声音状态
            private TextView mTimerTV;//声音计时

            @Override
            public void onStartRecord() {

            }

            @Override
            public void onFinish(Uri audioPath, int duration) {

                // Only a non-empty path is kept. The record button is hidden, and the clip becomes
                // a LocalMedia tagged "3" with its duration scaled by 1000 (12 becomes 12000). It
                // is appended to the list the adapter already holds, so a plain notify is enough.
                if (!StringUtils.isEmpty(audioPath.getPath())) {
                    ToastUtil.show("录制成功");
                    System.out.println("mAudioDuration:" + duration);
                    mIdBtnRecord.setVisibility(View.GONE);
                    LocalMedia localMedia = MyUtil.createLocalMedia(mActivity, audioPath.getPath(), PictureMimeType.ofAudio());
                    localMedia.setMimeType("3");
                    localMedia.setDuration(duration*1000);
                    localMedia.setPath(audioPath.getPath());
                    selectList.add(localMedia);
                    mFileSelectedAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAudioDBChanged(int db) {
                // Buckets of five: db 0-4 gives image 1, 5-9 gives image 2, and so on up to 30-34
                // for image 7. Anything from 35 upward falls to image 8.
                int i = db / 5;
                if (i == 0) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_1);
                } else if (i == 1) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_2);
                } else if (i == 2) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_3);
                } else if (i == 3) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_4);
                } else if (i == 4) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_5);
                } else if (i == 5) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_6);
                } else if (i == 6) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_7);
                } else {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_8);
                }
            }

            @Override
            public void onProgress(int current, int max) {

                // Minutes and seconds of each value, for example current 75 and max 300 give
                // "01:15 / 05:00".
                mTimerTV.setText(String.format("%02d:%02d / %02d:%02d", current / 60, current % 60, max / 60, max % 60));

            }

            @Override
            public void initTipView() {
                // A full-screen popup over the root layout, holding the volume image, the timer
                // and the cancel and save buttons. It is centred on mIdRLayoutRoot.
                View view = View.inflate(mActivity, R.layout.leu_ppwp_audio_wi_vo2, null);
                mStateIV = view.findViewById(R.id.rc_audio_state_image);
                mTimerTV = view.findViewById(R.id.rc_audio_timer);
                mRecordWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mRecordWindow.showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0, 0);
                mRecordWindow.setFocusable(true);
                mRecordWindow.setOutsideTouchable(false);
                mRecordWindow.setTouchable(false);

                //取消录制
                view.findViewById(R.id.canecl_rec_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).cancelRecord();
                    }
                });

                //保存录制
                view.findViewById(R.id.save_rec_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stop comes before destroy, so the recording is finished before the
                        // recorder is released.
                        AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).stopRecord();
                        AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).destroyRecord();
                    }
                });
            }

            @Override
            public void setTimeoutTipView(int counttime) {

            }

            @Override
            public void setRecordingTipView() {

                // The window is non-null only between initTipView and destroyTipView, the only
                // span in which mStateIV exists.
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
                // Dismisses and clears the window so the next recording builds a fresh one. It
                // also shows the record button again after onFinish hid it.
                if (mRecordWindow != null) {
                    mRecordWindow.dismiss();
                    mRecordWindow = null;
                    mStateIV = null;
                    mTimerTV = null;
                    mIdBtnRecord.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     *班级选择器
     */
    private void initClassSelected() {
        if (mInfoSelectClassAdapter == null) {
            // Created once. A tap flips the flag on the bean itself, which is an element of
            // mClassBeanList, so publish sees the change by scanning that list.
            mInfoSelectClassAdapter = new InfoSelectClassAdapter(false);
            mInfoSelectClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    InfoSelectClassBean item = (InfoSelectClassBean) mInfoSelectClassAdapter.getItem(position);
                    item.setSelected(!item.isSelect());
                    mInfoSelectClassAdapter.notifyItemChanged(position);
                }
            });
            GridLayoutManager manager = new GridLayoutManager(this, 3);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int itemViewType = mInfoSelectClassAdapter.getItemViewType(position);
                    return itemViewType != 1 ? manager.getSpanCount() : 1;
                }
            });

            mRecycleSelectClassList.setLayoutManager(new GridLayoutManager(this, 3));
            mRecycleSelectClassList.setNestedScrollingEnabled(false);
            // Three columns, matching the grid, with 8dp and 16dp spacing converted to pixels.
            mRecycleSelectClassList.addItemDecoration(new GridSpacingItemDecoration(3,
                    DensityUtil.dip2px(mActivity, 8), DensityUtil.dip2px(mActivity, 16), false));
            mRecycleSelectClassList.setAdapter(mInfoSelectClassAdapter);
        }
        mLayoutSelectClass.setVisibility(View.VISIBLE);
    }

    /**
     * 发布到服务器
     */
    private void publish(){
        // Checks run in this order: class list loaded, at least one class selected, then no more
        // than 30 files. Only then is the progress dialog shown and the task sent.
        String contentTitle = String.valueOf(mIdEdtTitle.getText()).trim();
        String content = String.valueOf(mIdEdtContent.getText()).trim();

        if(StringUtils.isEmpty(content)){
            content="";
        }
        List<InfoSelectClassBean> selectlist = new ArrayList<>();

        // Null when setSelectList never produced classes.
        if (mClassBeanList == null){
            ToastUtil.show(getString(R.string.leu_hint_publish_select_class));
            return;
        }
        // 发布班级
        String classIds = "";
        String classNames = "";
        // Ids and names are joined with a trailing comma that is cut off below. For example, ids 5
        // and 9 build "5,9," and then "5,9". The non-empty check guarantees at least one comma to
        // remove.
        for(InfoSelectClassBean bean : mClassBeanList){
            if (bean.isSelect()) {
                selectlist.add(bean);

                classIds += bean.getId() + ",";

                classNames += bean.getName() + ",";

            }
        }
        if (selectlist.size() == 0){
            ToastUtil.show(getString(R.string.leu_hint_publish_select_class));
            return;
        }

        classIds = classIds.substring(0,classIds.length()-1);
        classNames = classNames.substring(0,classNames.length()-1);
        String dataTime = "";
        // With no limit, the deadline is an empty string. With a limit, the current year is
        // prefixed and the picked text converted, so "3月15日" becomes year + "-3-15".
        if(mLimitNotRadioButton.isChecked()){
            dataTime = "";
        }
        if(mLimitRadioButton.isChecked()){
            Calendar instance = Calendar.getInstance();
            String s = (String) mTimeLimitTxt.getText();
            dataTime =  instance.get(Calendar.YEAR)+"-"+s.replace("月", "-").replace("日", "");
        }

        // Checked sends "1", unchecked sends "0".
        String openType = mIdTogglePrivate.isChecked() ? "1" : "0";
        List<InfoAttachUplaodFileBean> attachBeans = new ArrayList<>();


        // Local media and attachments share one cap. For example, 25 + 6 = 31 is refused, while
        // exactly 30 passes.
        int attachNums=selectList!=null?selectList.size():0;

        if ((mSelectAttachesList!=null?mSelectAttachesList.size():0)+attachNums>30){
            ToastUtil.show(getString(R.string.leu_hint_publish_file));
            return;
        }


        // Shown only after validation; onPublishSucess or putOrClearCache dismisses it.
        showProgressDialog(mPresenter);



        // With no local media, nothing needs uploading: each server attachment maps name, size,
        // title (as the true name) and type into the JSON array, and the task is published at
        // once.
        if (selectList.size()==0){
            if(mSelectAttachesList != null && mSelectAttachesList.size() != 0){
                for(AttachesListBean.ResultBean bean : mSelectAttachesList){
                    InfoAttachUplaodFileBean attach = new InfoAttachUplaodFileBean();
                    attach.setFileName(bean.getFileName());
                    attach.setFileSize(bean.getFileSize());
                    attach.setFileTimes(null);
                    attach.setFileTrueName(bean.getFileTile());
                    attach.setFileType(bean.getFileType());

                    attachBeans.add(attach);
                }
            }
            String attachesJson = JSONArray.toJSON(attachBeans).toString();

            mPresenter.publish(contentTitle,content,classIds,classNames,dataTime,openType,0,attachesJson);
        }else {
            // Only local media is uploaded here. Existing server attachments are merged after the
            // upload, in uploadFileSuccess.
            mPresenter.uploadFile(selectList);
        }

    }

    private void initSelectedRvList() {

        // Backed by selectList at this moment; every later reassignment passes the new list with
        // setNewData.
        mFileSelectedAdapter = new NewFileSelectedAdapter(selectList);
        mFileSelectedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LocalMedia item = mFileSelectedAdapter.getItem(position);
                String mimeType = item.getMimeType();
                // Tag "2" plays the video. Tag "1" previews the images only, opening at the tapped
                // one. For example, with [video, imgA, audio, imgB], tapping imgB gives [imgA,
                // imgB] and index 1. Tag "3" audio also goes to VideoPlayActivity.
                if (mimeType.equals("2")){
                    VideoPlayActivity.actionStart(mActivity,item.getPath());
                }else if (mimeType.equals("1")){

                    List<LocalMedia> localMedias = new ArrayList<>();
                    int index=0;
                    int len=0;

                    for (LocalMedia media : selectList) {
                        if (media.getMimeType().equals("1")){
                            localMedias.add(media);
                            if (item.getPath().equals(media.getPath())){
                                index=len;
                            }
                            len++;
                        }
                    }
                    PictureSelector.create(mActivity)
                            .themeStyle(R.style.picture_default_style)
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(index, localMedias);
                }else if (mimeType.equals("3")){
                    if (!TextUtils.isEmpty(item.getPath())){
                        VideoPlayActivity.actionStart(mActivity,item.getPath());
                    }else {
                        ToastUtil.show("语音文件受损");
                    }
                }
            }
        });

        // A three-column grid with 3dp spacing on both axes.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mIdRvListSelected.setLayoutManager(manager);
        mIdRvListSelected.setNestedScrollingEnabled(false);
        mIdRvListSelected.addItemDecoration(new GridSpacingItemDecoration(3,
                DensityUtil.dip2px(mActivity, 3), DensityUtil.dip2px(mActivity, 3), false));
        mIdRvListSelected.setAdapter(mFileSelectedAdapter);

        mInfoSelectedAttachesAdapter = new InfoSelectedAttachesAdapter(mSelectAttachesList);
        mInfoSelectedAttachesAdapter.setHeaderAndEmpty(true);
        mInfoSelectedAttachesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                // The delete button removes the item straight from the list the adapter shares.
                // mSelectedAttachesMap is not touched; it is rebuilt from the list the next time
                // the picker opens.
                if (viewId == R.id.id_file_nex_btn) {
                    mSelectAttachesList.remove(position);
                    mInfoSelectedAttachesAdapter.notifyDataSetChanged();
                } else if (viewId == R.id.id_attach_layout) {
                    AttachesListBean.ResultBean attachesBean = mInfoSelectedAttachesAdapter.getItem(position);

                    // The stored file name serves as the path to open, and the title decides the
                    // kind. parseMedia's "1", "2" and "3" follow the same tags as local media;
                    // null means non-media, which opens FileDisplayActivity.
                    String path=attachesBean.getFileName();
                    String tiles = attachesBean.getFileTile();

                    String suffix = FileUtils.parseMedia(tiles);
                    if (suffix!=null){
                        if (suffix.equals("2")){
                            VideoPlayActivity.actionStart(mActivity,path);
                        }else if (suffix.equals("1")){
                            List<LocalMedia> localMedias = new ArrayList<>();
                            LocalMedia media = new LocalMedia();
                            media.setPath(path);
                            localMedias.add(media);
                            PictureSelector.create(mActivity)
                                    .themeStyle(R.style.picture_default_style)
                                    .loadImageEngine(GlideEngine.createGlideEngine())
                                    .openExternalPreview(0, localMedias);
                        }else if (suffix.equals("3")){
                            VideoPlayActivity.actionStart(mActivity,path);
                        }
                    }else {
                        // 非媒体文件,用文件浏览打开
                        FileDisplayActivity.actionStart(mActivity, path,tiles);
                    }
                }
            }
        });

        mInfoSelectedAttachesAdapter.setPreLoadNumber(3);
        mRecycleSelectAttachList.setLayoutManager(new LinearLayoutManager(this));
        mRecycleSelectAttachList.setItemAnimator(null);
        mRecycleSelectAttachList.setAdapter(mInfoSelectedAttachesAdapter);


    }
    @Override
    public void onPublishSucess(String success) {
        // Sets the success result, then calls super.onBackPressed directly. This class's
        // onBackPressed would replace the result with an empty intent and lose the "status" extra.
        dismissProgressDialog();
        Intent data = new Intent();
        data.putExtra("status", "publishSuccess");
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    /**
     * 加载所有班级
     */
    public void setInfoSelectClass() {
        // The adapter is filled only when there are classes. initData then runs again so that a
        // draft's class choice is applied now that the beans exist.
        if (mClassBeanList != null && mClassBeanList.size() != 0){
            mInfoSelectClassAdapter.setNewData(mClassBeanList);
            mLayoutSelectClass.setVisibility(View.VISIBLE);
        }
        initData();
    }
    /**
     * 上传到服务器回调
     */
    @Override
    public void uploadFileSuccess(List<InfoUploadFile> fileObj) {
        // Reached only after publish has uploaded the local media. The title, content, classes,
        // deadline and open flag are read again from the widgets, the same way publish reads them.
        String contentTitle = String.valueOf(mIdEdtTitle.getText()).trim();
        String content = String.valueOf(mIdEdtContent.getText()).trim();

        // 发布内容
        if(StringUtils.isEmpty(content)){
           content="";
        }
        List<InfoSelectClassBean> selectlist = new ArrayList<>();

        // 发布班级
        String classIds = "";
        String classNames = "";
        // No null check here; the upload is only started from publish after mClassBeanList was
        // found non-null.
        for(InfoSelectClassBean bean : mClassBeanList){
            if (bean.isSelect()) {
                selectlist.add(bean);

                classIds += bean.getId() + ",";

                classNames += bean.getName() + ",";
            }
        }
        if (selectlist.size() == 0){
            ToastUtil.show(getString(R.string.leu_hint_publish_select_class));
            return;
        }

        classIds = classIds.substring(0,classIds.length()-1);
        classNames = classNames.substring(0,classNames.length()-1);

        String dataTime = "";
        if(mLimitNotRadioButton.isChecked()){
            dataTime = "";
        }
        if(mLimitRadioButton.isChecked()){
            Calendar instance = Calendar.getInstance();
            String s = (String) mTimeLimitTxt.getText();
            dataTime =  instance.get(Calendar.YEAR)+"-"+s.replace("月", "-").replace("日", "");
        }

        String openType = mIdTogglePrivate.isChecked() ? "1" : "0";


        // 确定服务器通讯体
        List<InfoAttachUplaodFileBean> attachBeans = new ArrayList<>();
        // 添加 重新上传的
        if(fileObj != null && fileObj.size() != 0){
            // Maps each upload response to an upload bean: url becomes the file name, filename
            // becomes the true name, and size and type are copied.
            for(InfoUploadFile bean : fileObj){
                InfoAttachUplaodFileBean attach = new InfoAttachUplaodFileBean();
                attach.setFileName(bean.getFileurl());
                attach.setFileSize(bean.getFilesize());
                attach.setFileTimes(null);
                attach.setFileTrueName(bean.getFilename());
                attach.setFileType(bean.getFiletype());

                attachBeans.add(attach);
            }
        }

        // 添加 已存在服务器的
        if(mSelectAttachesList != null && mSelectAttachesList.size() != 0){
            for(AttachesListBean.ResultBean bean : mSelectAttachesList){
                InfoAttachUplaodFileBean attach = new InfoAttachUplaodFileBean();
                attach.setFileName(bean.getFileName());
                attach.setFileSize(bean.getFileSize());
                attach.setFileTimes(null);
                attach.setFileTrueName(bean.getFileTile());
                attach.setFileType(bean.getFileType());

                attachBeans.add(attach);
            }
        }


        // The array lists newly uploaded files first, then the attachments already on the server.
        // For example, 2 uploads and 1 attachment give three entries in that order.
        String attachesJson = JSONArray.toJSON(attachBeans).toString();
        // 上传到服务器
        mPresenter.publish(contentTitle,content,classIds,classNames,dataTime,openType,0,attachesJson);
    }

    @Override
    public void setTagList(List<ClassCircleTagBean> beanList) {

    }

    @Override
    public void putOrClearCache() {
        // Marks the draft as handled, closes the dialog, and leaves through onBackPressed, which
        // returns RESULT_OK with an empty intent.
        isCached=true;
        dismissProgressDialog();
        onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Handles the three registered clicks: the deadline row opens the date popup, the tip icon
        // shows an explanation bubble, and submit runs publish.
        int viewId = view.getId();
        if (viewId == R.id.id_lLayout_limit_time) {
            mTimePopup. showAtLocation(mIdRLayoutRoot, Gravity.BOTTOM, 0, 0);
        } else if (viewId == R.id.id_img_tip1) {
            mPopupWindow = showTipPopupWindow(view, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();

                }
            }, "发布任务时，根据实际需求，可以选择限时，也可以选择不限时。");
        } else if (viewId == R.id.id_btn_submit) {
            publish();
        }
    }

    /**
     * 覆盖选中列表
     * @param tempSelectList
     */
    private void overrideSelectedList(List<LocalMedia> tempSelectList){
        // Keeps videos ("2") and audio ("3") in their order, then appends the new image selection.
        // For example, [img1, video, audio] with a picked [img1, img2] becomes [video, audio,
        // img1, img2], so images always end up last.
        List<LocalMedia> selectedList = new ArrayList<>();
        for (LocalMedia localMedia : selectList) {
            if (localMedia.getMimeType().equals(String.valueOf(2))){//视频
                selectedList.add(localMedia);
            }
            if (localMedia.getMimeType().equals(String.valueOf(3))){//语音
                selectedList.add(localMedia);
            }

        }
        selectedList.addAll(tempSelectList);
        // Reassigns the field; the caller must pass it to the adapter with setNewData, as the 188
        // branch does.
        selectList=selectedList;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_OK is ignored, except 103 from the video recorder.
        if (resultCode == RESULT_OK || (requestCode == 100 && resultCode == CameraActivity.RESULT_NO_PERMISSION)) {
            // Image picker result: the returned images replace the old images.
            if (requestCode == 188) {
                //图片选择
                if (selectList==null){
                    selectList = new ArrayList<>();
                }
                List<LocalMedia> mTempSelectList = PictureSelector.obtainMultipleResult(data);
                if (mTempSelectList!=null){
                    for (LocalMedia localMedia : mTempSelectList) {
                        // Picker items are re-tagged "1" because every later branch matches on
                        // that string.
                        localMedia.setMimeType(String.valueOf(1));
                    }
                }
                overrideSelectedList(mTempSelectList);//覆盖list
                mFileSelectedAdapter.setNewData(selectList);

            }
            if (requestCode == 189) {
                //视频选择
                if (selectList==null){
                    selectList = new ArrayList<>();
                }
                List<LocalMedia> mTempSelectList = PictureSelector.obtainMultipleResult(data);
                if (mTempSelectList!=null){
                    for (LocalMedia localMedia : mTempSelectList) {
                        localMedia.setMimeType(String.valueOf(2));
                    }
                }
                // Picked videos are appended, so earlier videos stay in the list.
                selectList.addAll(mTempSelectList);
                mFileSelectedAdapter.setNewData(selectList);
            }else if (requestCode==100){
                //录制成功
                if (resultCode==RESULT_OK){
                    // The recorded file's path arrives in the "path" extra and becomes a
                    // LocalMedia tagged "2".
                    String mVideoPath = data.getStringExtra("path");
                    if (selectList==null){
                        selectList = new ArrayList<>();
                    }
                    LocalMedia localMedia = MyUtil.createLocalMedia(mActivity, mVideoPath, PictureMimeType.ofVideo());
                    localMedia.setMimeType(String.valueOf(2));

                    selectList.add(localMedia);
                    mFileSelectedAdapter.setNewData(selectList);
                }else if (resultCode==CameraActivity.RESULT_NO_PERMISSION){
                    ToastUtil.show("请检查相机权限~");
                }


            }else if (requestCode==106){
                // The picker's map replaces the local one, and initAttachList then rebuilds the
                // displayed list from it.
                mSelectedAttachesMap= (Map<Integer, AttachesListBean.ResultBean>) data.getSerializableExtra("info_attach_select");

                initAttachList();
            }

        }

    }

    @Override
    public void onBackPressed() {
        // Every back press returns RESULT_OK with an empty intent; only onPublishSucess adds the
        // "status" extra.
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener from the singleton recorder so it no longer calls into this
        // activity's views.
        AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).setAudioRecordListener(null);
        super.onDestroy();
    }

    /**
     * 缓存判断
     */
    private boolean judgeToCache() {

        // Reports whether there is anything worth keeping as a draft. Non-empty content, a
        // qualifying class selection, a tag, or any media or attachment each return true.
        String content = String.valueOf(mIdEdtContent.getText()).trim();
        if (!StringUtils.isEmpty(content)) {
            return true;
        }

        List<InfoSelectClassBean> selectlist = new ArrayList<>();
        //所选班级
        int selectNums=0;

        // selectNums ends up holding the index of the last selected class, and only a non-zero
        // index counts. For example, with only the first class selected, it stays 0 and the check
        // falls through; with classes 0 and 2 selected, it is 2 and the method returns true.
        List<InfoSelectClassBean> mClassesTemp = mClassBeanList;
        for (int i=0;i<mClassesTemp.size();i++){
            InfoSelectClassBean itemBean = mClassesTemp.get(i);
            if (itemBean.isSelect()) {
                selectlist.add(itemBean);
                selectNums=i;
            }
        }

        if (selectNums!=0){
            return true;
        }

        // 发布标签和时限
        if (mClassCircleTag!=null){
            return true;
        }

        // 文件文档

        if ((selectList!=null?selectList.size():0)+(mSelectAttachesList!=null?mSelectAttachesList.size():0)>0){
            return true;
        }
        return false;

    }
    /**
     * 初始化缓存bean
     * @return
     */
    private ClassCircleCacheBean initCacheBean(){


        // Gathers the draft: content only when non-empty, the selected classes, the tag, both file
        // lists and mIsOpen. initData reads back the same fields.
        ClassCircleCacheBean cacheBean=new ClassCircleCacheBean();
        //任务内容
        String content = String.valueOf(mIdEdtContent.getText()).trim();
        if (!StringUtils.isEmpty(content)) {
            cacheBean.setContents(content);
        }


        //班级选择
        List<InfoSelectClassBean> selectlist = new ArrayList<>();
        List<InfoSelectClassBean> mClassesTemp = mClassBeanList;

        for (int i=0;i<mClassesTemp.size();i++){
            InfoSelectClassBean itemBean = mClassesTemp.get(i);
            if (itemBean.isSelect()) {
                selectlist.add(itemBean);

            }
        }
        cacheBean.setClassBeanList(selectlist);
        // 发布标签和时限
        cacheBean.setClassCircleTagBean(mClassCircleTag);

        // 图片视频文件


        cacheBean.setMediaList(selectList);

        // 文档上传
       cacheBean.setAttachBeans(mSelectAttachesList);

       //开关
        cacheBean.setIsOpen(mIsOpen);
       return cacheBean;
    }



    /**
     * description:  -----------设置缓存班级用户选择---------------
     */
    private void setClassUserSelected(){
        // Checks exactly the classes found in the draft map by id and unchecks all others,
        // including the first class that setSelectList preselected. If the classes have not
        // arrived yet, only the layout is shown.
        mLayoutSelectClass.setVisibility(View.VISIBLE);

        if (mClassBeanList!=null){
            for (InfoSelectClassBean itemBean : mClassBeanList) {
                if (mSelecteClassesMap.get(itemBean.getId())!=null){
                    itemBean.setSelected(true);
                }else {
                    itemBean.setSelected(false);
                }
            }

            mInfoSelectClassAdapter.notifyDataSetChanged();
        }

    }
/**
 * Open flag carried through drafts: "2" by default, replaced in initData and written back in
 * initCacheBean.
 */
private String mIsOpen="2";

    /**
     * 初始化attach
     */
    private void initAttachList() {
        // A null map leaves the current list untouched. Otherwise the list follows the map's key
        // order, which for a HashMap need not match the order chosen in the picker.
        if (mSelectedAttachesMap!=null){
        mSelectAttachesList=new ArrayList<>();
            for (Integer key : mSelectedAttachesMap.keySet()) {
                mSelectAttachesList.add(mSelectedAttachesMap.get(key));
            }
            mInfoSelectedAttachesAdapter.setNewData(mSelectAttachesList);
        }
    }
    /**
     * 展示tips
     * @param refView
     * @param listener
     * @param text
     * @return
     */
    public PopupWindow showTipPopupWindow(View refView, View.OnClickListener listener,
                                          String text) {
        // Create a View
        final Context context = refView.getContext();
        // Builds a bubble sized to its content. measure(0, 0) asks for the natural size, which
        // becomes the popup's width and height. Tapping the bubble dismisses it and then runs the
        // caller's listener.
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View contentView = inflater.inflate(R.layout.popuw_content_top_arrow_layout, null);
        //设置Tips
        TextView tipTxt=(TextView)contentView.findViewById(R.id.tip_text);
        tipTxt.setText(text);
        contentView.measure(0, 0);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                contentView.getMeasuredWidth(),
                contentView.getMeasuredHeight(),
                false);

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                listener.onClick(v);
            }
        });
        // Screen positions are only valid after layout, so the arrow is placed on the first layout
        // pass and the listener then removes itself.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                autoAdjustArrowPos(popupWindow, contentView, refView);
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // Using a Drawable
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // This also helps to dismiss the PopupWindow when touch outside its area
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch go through normal handling.
                return false;
            }
        });
        // Using location, the PopupWindow will be displayed right under anchorView
        popupWindow.showAsDropDown(refView);
        return popupWindow;
    }

    private void autoAdjustArrowPos(PopupWindow popupWindow, View contentView, View refView) {
        View arrowTopView = contentView.findViewById(R.id.up_arrow);
        View arrowBottomView = contentView.findViewById(R.id.down_arrow);

        //获取contentView左上角到view左边x和view中心x的间距
        final int[] loc = {0,0};
        contentView.getLocationOnScreen(loc);
        final int xMargin = loc[0];
        refView.getLocationOnScreen(loc);
        // Offset that puts the arrow's centre under the anchor's centre. For example, popup left
        // 20, anchor left 300, anchor width 60 and arrow width 16 give 300 - 20 + 30 - 8 = 302.
        int arrowToLeft = loc[0] - xMargin + refView.getWidth()/2 - arrowTopView.getWidth()/2;

        //PopupWindow可能显示在锚定view的上部或下部
        boolean isOnTop = popupWindow.isAboveAnchor();
        // Above the anchor, the bottom arrow shows; below it, the top arrow shows. The hidden
        // arrow is INVISIBLE, so it still takes up its space, and both get the same margin.
        arrowTopView.setVisibility(isOnTop ? View.INVISIBLE : View.VISIBLE);
        arrowBottomView.setVisibility(isOnTop ? View.VISIBLE : View.INVISIBLE);
        ((RelativeLayout.LayoutParams)arrowTopView.getLayoutParams()).leftMargin = arrowToLeft;
        ((RelativeLayout.LayoutParams)arrowBottomView.getLayoutParams()).leftMargin = arrowToLeft;
    }
}
