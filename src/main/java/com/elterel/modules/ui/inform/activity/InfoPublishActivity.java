/*
 * Builds the screen for creating or editing a notice: title and body, recipients, attached images,
 * videos, audio recordings and files, a publish-as choice, an optional scheduled time, a sign
 * toggle, an SMS toggle and read-status viewers. Recipients come from two kinds of picker. One is
 * a flat grid of classes filled by the presenter. The other is a tree returned by
 * InfoSelectObjectActivity. Both feed shared state: a selected-head count, a class-id-to-count map
 * and the tree itself. Edit data in the passed bean is written back only after the class list
 * arrives, because setInfoSelectClass calls initData. On submit, local media is uploaded first if
 * there is any, and uploadFileSuccess then rebuilds the request. Otherwise the notice is published
 * directly.
 */
package com.elterel.modules.ui.inform.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elterel.modules.R;
import com.elterel.modules.base.BaseActivity;
import com.elterel.modules.base.contract.info.InfoPublishContract;
import com.elterel.modules.component.ApplicationEnum;
import com.elterel.modules.component.decoration.GridSpacingItemDecoration;
import com.elterel.modules.model.bean.AttachesListBean;
import com.elterel.modules.model.bean.InfoAttachUplaodFileBean;
import com.elterel.modules.model.bean.InfoListBean;
import com.elterel.modules.model.bean.InfoSelectClassBean;
import com.elterel.modules.model.bean.InfoSelectObjectBean;
import com.elterel.modules.model.bean.InfoUploadFile;
import com.elterel.modules.presenter.info.InfoPublishPresenter;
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
import com.elterel.modules.widget.newComponent.ppw.BottomFormTypePopup;
import com.elterel.modules.widget.newComponent.publishUploadView.PublishUploadView;
import com.elterel.modules.widget.ppw.BottomVideoPopup;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.GlideEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view callback target (setInfoSelectClass, uploadFileSuccess,
 * onPublishSucess, setSmsVisibility) and as the single click listener for the tip icons, the
 * recipient button, the time row and the submit button.
 */
public class InfoPublishActivity extends BaseActivity<InfoPublishPresenter> implements InfoPublishContract.View, View.OnClickListener {

    private ImageView mTip1;
    private ImageView mTip2;
    private RelativeLayout mBtnSelectUser;
    private TextView mTextSelectUserHint;
    private TextView mTextSchSelectUser;

    private TextView mTextClassSelectUser;
    private LinearLayout mLayoutSelectClass;
    private RecyclerView mRecycleSelectClassList;
    private PublishUploadView mPublishUploadView;
    private TextView mIdBtnRecord;
    private RecyclerView mRecycleSelectAttachList;
    /**
     * Local media chosen for upload, tagged by mime string: the code assigns "1" to gallery
     * images, "2" to picked or recorded videos and "3" to audio recordings. overrideSelectedList
     * can replace this reference, so the adapter must be given the new list afterwards.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private NewFileSelectedAdapter mFileSelectedAdapter;
    private RelativeLayout mIdRLayoutRoot;
    private ToggleButton mIdTogglePublishTime;
    private LinearLayout mPublishTimeLayout;
    private TextView mPublishTimeTextView;
    private EditText mIdEdtTitle;
    private EditText mIdEdtContent;
    private RecyclerView mIdRvListSelected;
    private TimePickerView publishTimePicker;
    private SimpleDateFormat mLongSdf;
    /**
     * Scheduled time in "yyyy-MM-dd HH:mm" form, without the （今日） display marker. publish() blanks
     * it when the time toggle is off.
     */
    private String mPublishTime;
    private LinearLayout mIdLLayoutMsm;
    private RadioGroup mPublishUserRadioGroup;
    private ToggleButton mIdToggleSign;
    private Button mIdBtnSubmit;
    private CheckBox mIdChkClassLeader1;
    private CheckBox mIdChkClassLeader2;
    private ToggleButton mIdToggleMsg;
    /**
     * Attachment selection keyed by serID, exchanged with AttachesSelectActivity under
     * "info_attach_select"; initAttachList rebuilds mSelectAttachesList from its values.
     */
    private Map<Integer, AttachesListBean.ResultBean> mSelectedAttachesMap;
    /**
     * Server-side attachments shown in the attachment list. The adapter is built on this instance,
     * so in-place adds need only notifyDataSetChanged, while reassignment needs setNewData.
     */
    private List<AttachesListBean.ResultBean> mSelectAttachesList = new ArrayList<>();
    private PopupWindow mPopupWindow;
    private InfoSelectedAttachesAdapter mInfoSelectedAttachesAdapter;
    private RadioButton mSchRadioButton;
    private RadioButton mUserRadioButton;
    private String mPublisher;
    /**
     * Numeric publisher kind sent to the presenter; publish() and uploadFileSuccess set it to 1
     * when the school button is checked and 2 when the user button is checked.
     */
    private int mPubType;
    private InfoListBean.ResultBean mBean;
    private String mUName;
    private String mSName;
    private String mAddPermisson;
    /**
     * Recipient mode: "1" for the tree picker and "2" for the class picker. It picks the layout in
     * setClassUserSelected and the recursion branch in initClassSelectMap, and it is sent with the
     * publish request.
     */
    private String mModuleType;
    /**
     * Mode of the last selection actually returned or restored. The pop-up handlers forward the
     * previous selection only when it equals the mode being opened, so switching modes starts the
     * picker empty.
     */
    private String mLastModuleType;
    private InfoSelectClassAdapter mInfoSelectClassAdapter;
    /**
     * Class list delivered by the presenter; used as the recipient payload when no tree selection
     * exists.
     */
    private List<InfoSelectClassBean> mClassBeanList;
    /**
     * Total heads selected across all recipients; zero blocks publishing.
     */
    private int mSelectedNums = 0; //已选班级人数
    /**
     * Class id to number of selected members in that class; an entry of 0 or no entry means the
     * class shows as unselected.
     */
    private Map<String, Integer> mClassSelectedMap = new HashMap<>();
    /**
     * Synthetic root node whose children are the top-level recipient nodes; when non-null its
     * children become the recipient JSON instead of mClassBeanList.
     */
    private InfoSelectObjectBean mClassSelectTree;
    private BottomFormTypePopup mFormTypePop;
    private BottomVideoPopup mVideoPop;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.cch_activity_info_publish;
    }

    @Override
    protected void initEventAndData() {
        // initView must run first because every later step uses the views it looks up, and
        // initSelectedRvList must create the adapters before getUserCla's callback runs initData,
        // which notifies them.
        initView();
        setTitleBar();
        initPopWin();
        initMode();
        initRecord();
        initLongTimePicker();
        initSelectedRvList();
        mPresenter.getUserCla();
    }

    private void initMode() {
        // Requests audio and storage permissions up front and ignores the result; onAudioClick
        // calls this again when the record permission is still missing.
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        rxPermissions.request(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WAKE_LOCK,
                Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted1 -> {

        });
    }

    private void initView() {

        //初始化变量
        Intent intent = getIntent();
        // The permission type decides recipient mode: "1" opens the tree picker, "2" the class
        // picker, "3" a pop-up offering both; "2" and "3" also show the class grid.
        mAddPermisson = intent.getStringExtra("info_add_permission_type");
        mUName = intent.getStringExtra("info_add_permission_uname");
        mSName = intent.getStringExtra("info_add_permission_sname");
        mBean = intent.getParcelableExtra("info_bean");
        // The formatter's fixed layout lets later code cut the string by position: the first 10
        // characters are the date and the remainder, from index 10, is " HH:mm" with its leading
        // space.
        mLongSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        mIdTitlebar = (BGATitleBar) findViewById(R.id.id_titlebar);
        mTip1 = (ImageView) findViewById(R.id.id_img_tip1);
        mTip2 = (ImageView) findViewById(R.id.id_img_tip2);
        mBtnSelectUser = (RelativeLayout) findViewById(R.id.id_btn_select_user);
        mTextSelectUserHint = (TextView) findViewById(R.id.id_txt_select_user_hint);
        mTextSchSelectUser = (TextView) findViewById(R.id.id_txt_sch_select_user_num);
        mTextClassSelectUser = (TextView) findViewById(R.id.id_txt_class_select_user_num);
        mLayoutSelectClass = (LinearLayout) findViewById(R.id.id_layout_select_class);
        mRecycleSelectClassList = (RecyclerView) findViewById(R.id.id_list_selected_class);
        mPublishUploadView = (PublishUploadView) findViewById(R.id.id_info_publish_upload);
        mIdBtnRecord = (TextView) findViewById(R.id.id_txt_aud);
        mIdRLayoutRoot = (RelativeLayout) findViewById(R.id.id_rLayout_root);
        mIdTogglePublishTime = (ToggleButton) findViewById(R.id.id_btn_toggle);
        mPublishTimeLayout = (LinearLayout) findViewById(R.id.id_lLayout_puslish_time);
        mPublishTimeTextView = (TextView) findViewById(R.id.id_txt_puslish_time);
        mIdEdtTitle = (EditText) findViewById(R.id.id_edt_title);
        mIdEdtContent = (EditText) findViewById(R.id.id_edt_content);
        mIdRvListSelected = (RecyclerView) findViewById(R.id.id_rv_list_selected);
        mRecycleSelectAttachList = (RecyclerView) findViewById(R.id.id_rv_list_selected2);
        mIdLLayoutMsm = (LinearLayout) findViewById(R.id.id_lLayout_puslish_msg);
        mIdToggleSign = (ToggleButton) findViewById(R.id.id_btn_toggle2);
        mIdToggleMsg = (ToggleButton) findViewById(R.id.id_btn_toggle3);
        mPublishUserRadioGroup = (RadioGroup) findViewById(R.id.id_radio_group_publish_user);
        mSchRadioButton = (RadioButton) findViewById(R.id.id_rbtn_school);
        mUserRadioButton = (RadioButton) findViewById(R.id.id_rbtn_user);
        mIdChkClassLeader1 = (CheckBox) findViewById(R.id.id_chk_user1);
        mIdChkClassLeader2 = (CheckBox) findViewById(R.id.id_chk_user2);

        // The school-name option stays hidden unless a school name was passed in; the user option
        // is always labelled.
        if (StringUtils.isNotEmpty(mSName)) {
            mSchRadioButton.setText(mSName);
            mSchRadioButton.setVisibility(View.VISIBLE);
        }

        mUserRadioButton.setText(mUName);

        mIdBtnSubmit = (Button) findViewById(R.id.id_btn_submit);

        mIdBtnSubmit.setOnClickListener(this);

        mIdEdtContent.clearFocus();
        mIdEdtTitle.clearFocus();

        InputMethodUtils.closeSoftKeyboard(mIdEdtTitle);
        InputMethodUtils.closeSoftKeyboard(mIdEdtContent);

        mTip1.setOnClickListener(this);
        mTip2.setOnClickListener(this);
        mBtnSelectUser.setOnClickListener(this);
        mPublishTimeLayout.setOnClickListener(this);

        mPublishUploadView.setOnItemClickListener(new PublishUploadView.onItemClickListener() {
            @Override
            public void onImgClick() {

                // Only images ("1") are passed as the current selection, so the gallery opens with
                // them pre-checked and its result can replace the whole image set.
                List<LocalMedia> medias = new ArrayList<>();
                for (LocalMedia localMedia : selectList) {
                    if (localMedia.getMimeType().equals(String.valueOf(1))) {
                        medias.add(localMedia);
                    }
                }

                // Result arrives under request code 188, where the returned images replace the
                // previous images and videos and audio are kept.
                PictureSelector.create(mActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .isOriginalImageControl(true)
                        .maxSelectNum(100)
                        .compress(true)
                        .isGif(false)
                        .selectionMedia(medias)
                        .forResult(188);
            }

            @Override
            public void onVideoClick() {
                mVideoPop.showAtLocation(mIdTitlebar, Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onAudioClick() {
                // The recording limit is set on the shared manager before each start, since the
                // same instance also serves other screens.
                AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).setMaxVoiceDuration(300);
                if (PermissionUtil.hasRecordPermission()) {
                    AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).startRecord();
                } else {
                    initMode();
                }
            }

            @Override
            public void onAttachClick() {
                Intent intent = new Intent(mActivity, AttachesSelectActivity.class);
                if (mSelectAttachesList != null) {
                    // The map is rebuilt from the current list each time, so attachments removed
                    // in the list are not sent back to the selector as still selected.
                    mSelectedAttachesMap = new HashMap<>();
                    for (AttachesListBean.ResultBean bean : mSelectAttachesList) {
                        mSelectedAttachesMap.put(bean.getSerID(), bean);
                    }
                }
                intent.putExtra("info_attach_select", (Serializable) mSelectedAttachesMap);
                startActivityForResult(intent, 106);
            }
        });

        //设置可操作权限
        if (mAddPermisson.equals("3") || mAddPermisson.equals("2")) {
            // Only permission types "2" and "3" create the class grid adapter here; with other
            // types mInfoSelectClassAdapter stays null and setInfoSelectClass does not fill the
            // grid.
            initClassSelected();
        }

        // Turning the toggle on defaults the time to now when none is set, and shows it with the
        // （今日） marker when its date part equals today's.
        mIdTogglePublishTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mPublishTimeLayout.setVisibility(View.VISIBLE);
                    if (mPublishTime == null || mPublishTime.trim().equals(""))
                        mPublishTime = mLongSdf.format(new Date());

                    String nowDateTime = mLongSdf.format(new Date());
                    // For a value shaped like "yyyy-MM-dd 08:30", substring(0,10) is the date and
                    // substring(10) is " 08:30", so the displayed text becomes date, then the
                    // marker, then " 08:30".
                    String date = mPublishTime.substring(0, 10);
                    String displayTime = mPublishTime;
                    if (date.equals(nowDateTime.substring(0, 10))) {
                        displayTime = date + "（今日）" + mPublishTime.substring(10, mPublishTime.length());
                    }

                    mPublishTimeTextView.setText(displayTime);
                } else {
                    mPublishTimeLayout.setVisibility(View.GONE);
                }
            }
        });


        // This listener fires only on user changes; publish() and uploadFileSuccess read the
        // checked buttons again before sending, so their values are the ones sent.
        mPublishUserRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.id_rbtn_school) {
                    mPublisher = mUName;
                    mPubType = 2;
                } else if (i == R.id.id_rbtn_user) {
                    mPublisher = mSName;
                    mPubType = 1;
                }
            }
        });
        // The presenter answers through setSmsVisibility, which shows or hides the SMS row.
        mPresenter.isOpenSms();

    }

    /**
     * Fills the form from mBean when editing, or sets a default title for a new notice. It is
     * called from setInfoSelectClass so that the class list and both adapters already exist when
     * the stored selection is applied.
     */
    private void initData() {
        /*
        * 编辑时数据回写
        * */
        if (mBean != null) {

            String obType = mBean.getObType();

            // obType "2" maps to tree mode "1" and "3" to class mode "2"; mLastModuleType is set
            // too so the pickers get the restored selection back.
            if (obType.equals("2")) {
                mModuleType = "1";
                mLastModuleType = mModuleType;
            } else if (obType.equals("3")) {
                mModuleType = "2";
                mLastModuleType = mModuleType;
            }

            // The stored recipient JSON comes in two shapes: a flat class list whose first element
            // has "selectNum", or a recipient tree without it.
            String treeList = mBean.getTreeList();
            mClassSelectedMap = new HashMap<>();
            mSelectedNums = 0;

            // Counters and map are reset before parsing so that a re-entry does not add counts
            // twice.
            JSONArray jsonArray = JSONArray.parseArray(treeList);
            if (jsonArray != null) {
                JSONObject object = (JSONObject) jsonArray.get(0);
                System.out.println(object.containsKey("selectNum"));

                //班级回写数据
                if (object.containsKey("selectNum")) {
                    // Flat shape: every class adds its selectNum to the total, but only classes
                    // with a non-zero selected flag get a map entry.
                    List<InfoSelectClassBean> selectClassBeans = JSON.parseArray(treeList, InfoSelectClassBean.class);
                    for (InfoSelectClassBean bean : selectClassBeans) {
                        mSelectedNums = mSelectedNums + bean.getSelectNum();
                        if (bean.getSelected() != 0) {
                            mClassSelectedMap.put(bean.getId(), bean.getSelectNum());
                        }
                    }
                } else {
                    //树形回写数据
                    List<InfoSelectObjectBean> parseArray = JSON.parseArray(treeList, InfoSelectObjectBean.class);
                    // Tree shape: counts are rebuilt recursively and the map is filled according
                    // to mModuleType, which the obType step above set.
                    initClassSelectMap(parseArray, null);

                    // Root status: 1 when every top-level node has selected 1, 2 when only some
                    // do, 0 when none do; an empty list leaves isAllSelected true and yields 1.
                    boolean isAllSelected = true;
                    int status = 0;
                    for (InfoSelectObjectBean bean : parseArray) {
                        if (bean.getSelected() == 1) {
                            status = 2;
                        } else {
                            isAllSelected = false;
                        }
                    }

                    //树形返回的顶级机构
                    if (isAllSelected) {
                        status = 1;
                    }
                    // The parsed nodes are wrapped in a root with empty id so the pickers and
                    // changeTreeStatus can treat the selection as one tree.
                    mClassSelectTree = new InfoSelectObjectBean();
                    mClassSelectTree.setName("全部");
                    mClassSelectTree.setId("");
                    mClassSelectTree.setChild(parseArray);
                    mClassSelectTree.setSelected(status);
                    mClassSelectTree.setChild(parseArray);
                }
            }
            System.out.println(mSelectedNums);
            System.out.println(mClassSelectedMap);
            // Applies the rebuilt count and map to the labels and to the class grid's checked
            // states.
            setClassUserSelected();

            mIdEdtTitle.setText(mBean.getTitle());
            mIdEdtContent.setText(mBean.getContents());

            List<InfoListBean.ResultBean.FilesBean> files = mBean.getFiles();
            if (files != null) {
                for (InfoListBean.ResultBean.FilesBean bean : files) {

                    // parseMedia is used to choose where a stored file goes: a non-null result
                    // makes it a previewable LocalMedia in selectList, a null result makes it a
                    // plain attachment.
                    String parseMedia = FileUtils.parseMedia(bean.getFileTrueName());
                    if (parseMedia != null) {
                        //转成PicFile
                        LocalMedia file = new LocalMedia();
                        file.setMimeType(parseMedia);
                        file.setPath(bean.getFileName());
                        file.setData(JSONObject.toJSON(bean).toString());
                        // A missing file duration becomes 0; otherwise the stored string must
                        // parse as a long.
                        file.setDuration(bean.getFileTimes() != null ? Long.parseLong(bean.getFileTimes()) : 0);
                        selectList.add(file);
                    } else {
                        AttachesListBean.ResultBean attachesBean = new AttachesListBean.ResultBean();
                        attachesBean.setFileName(bean.getFileName());
                        attachesBean.setFileTile(bean.getFileTrueName());
                        attachesBean.setFileType(bean.getFileType());
                        attachesBean.setSerID(bean.getSerID());
                        attachesBean.setFileSize(bean.getFileSize());
                        mSelectAttachesList.add(attachesBean);
                    }

                    // Both adapters are refreshed on every file; they were created on these same
                    // list instances in initSelectedRvList.
                    mFileSelectedAdapter.notifyDataSetChanged();
                    mInfoSelectedAttachesAdapter.notifyDataSetChanged();
                }
            }

            // Whichever name matches the stored publisher gets its radio button checked; with no
            // match neither is checked by this step.
            String publisher = mBean.getPublisher();
            if (publisher.equals(mUName)) {
                mUserRadioButton.setChecked(true);

            } else if (publisher.equals(mSName)) {
                mSchRadioButton.setChecked(true);
            }

            // A stored schedule turns the time toggle on first, whose listener fills the time; the
            // lines below then overwrite mPublishTime and the label with the stored value.
            String scheduledTime = mBean.getScheduledTime();
            if (scheduledTime != null) {

                // The stored time uses a "T" between date and time; replacing it with a space
                // gives mLongSdf's "yyyy-MM-dd HH:mm" layout for the substring cuts below.
                String time = scheduledTime.replace("T", " ");
                mIdTogglePublishTime.setChecked(true);
                Date date = new Date();
                String nowDateTime = mLongSdf.format(date);
                String day = time.substring(0, 10);
                String displayTime = time;

                if (day.equals(nowDateTime.substring(0, 10))) {
                    // The display form inserts "（今日）" after the date. mPublishTime keeps the
                    // value without that marker.
                    displayTime = day + "（今日）" + time.substring(10, time.length());
                }
                mPublishTime = time;
                mPublishTimeTextView.setText(displayTime);
            }

            if ("1".equals(mBean.getSign())) {
                mIdToggleSign.setChecked(true);
            }

            // "1" in the stored SMS field turns the SMS toggle on.
            if (mBean.getSendMsg().equals("1")) {
                mIdToggleMsg.setChecked(true);
            }

            // readRate is a comma list: "1" checks the first read-status box, "2" the second;
            // "1,2" checks both.
            String readRate = mBean.getReadRate();
            if (readRate != null) {
                String[] split = readRate.split(",");
                for (String string : split) {
                    if (string.equals("1")) {
                        mIdChkClassLeader1.setChecked(true);
                    }
                    if (string.equals("2")) {
                        mIdChkClassLeader2.setChecked(true);
                    }
                }
            } else {
                mIdChkClassLeader1.setChecked(false);
                mIdChkClassLeader2.setChecked(false);
            }

        } else {
            //编辑框设置默认值
            Calendar instance = Calendar.getInstance();
            // Calendar.MONTH is zero-based, hence the +1; the title reads year 年 month 月 day 日
            // followed by 通知.
            String notice = instance.get(Calendar.YEAR) + "年" + (instance.get(Calendar.MONTH) + 1) + "月" + instance.get(Calendar.DAY_OF_MONTH) + "日" + "通知";
            mIdEdtTitle.setText(notice);
        }
    }

    /**
     * Walks a stored recipient list and adds selected heads to mSelectedNums; in class mode it
     * also fills mClassSelectedMap. ParentId is null at the top level and holds the enclosing
     * class id inside recursion.
     */
    private void initClassSelectMap(List<InfoSelectObjectBean> parseArray, String ParentId) {
        /*
         * 数据回写到Map
         * */
        if (mModuleType.equals("2")) {
            //教师模块数据回写
            for (InfoSelectObjectBean bean : parseArray) {
                // Top level in class mode: selected 1 means the whole class counts with its
                // getNum(), and selected 2 means a partial class whose members are counted one by
                // one.
                if (ParentId == null) {

                    //校级
                    if (bean.getSelected() == 1) {
                        mSelectedNums = mSelectedNums + bean.getNum();
                        mClassSelectedMap.put(bean.getId(), bean.getNum());
                    }

                    //班级
                    if (bean.getSelected() == 2) {
                        // The partial class starts at 0 so the member pass below can increment it;
                        // if two members are selected the entry ends at 2, while mSelectedNums
                        // grows by the sum of their getNum() values.
                        mClassSelectedMap.put(bean.getId(), 0);
                        List<InfoSelectObjectBean> user = bean.getUser();
                        initClassSelectMap(user, bean.getId());
                    }
                } else {

                    //学生数据回写
                    if (bean.getSelected() == 1) {
                        mSelectedNums = mSelectedNums + bean.getNum();
                        // Relies on the parent's 0 entry written before the recursion; the entry
                        // is incremented per selected member, not by the member's getNum().
                        int select = mClassSelectedMap.get(ParentId) + 1;
                        mClassSelectedMap.put(ParentId, select);
                    }
                }
            }
        } else {
            //树形结构回写数据
            for (InfoSelectObjectBean bean : parseArray) {

                //校级
                if (bean.getSelected() == 1) {
                    // In tree mode only fully selected nodes add heads; a fully selected node is
                    // not descended into, so its heads are not counted again below it.
                    mSelectedNums = mSelectedNums + bean.getNum();
                }

                //部分上级部门
                if (bean.getSelected() == 2) {
                    // A partly selected node recurses into its child departments when present,
                    // otherwise into its users; ParentId is passed but the tree branch does not
                    // use it.
                    if (bean.getChild() != null) {
                        List<InfoSelectObjectBean> child = bean.getChild();
                        initClassSelectMap(child, bean.getId());
                    } else {
                        if (bean.getUser() != null) {
                            List<InfoSelectObjectBean> user = bean.getUser();
                            initClassSelectMap(user, bean.getId());
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates the two bottom pop-ups once; the null checks keep a repeated call from replacing
     * them and their listeners.
     */
    private void initPopWin() {

        if (mVideoPop == null) {
            // Video pop-up: record opens a recorder that answers with request code 100, and select
            // opens the gallery that answers with 189.
            mVideoPop = (BottomVideoPopup) new BottomVideoPopup(mActivity).createPopup();
            mVideoPop.setOnItemClickListener(new BottomVideoPopup.onItemClickListener() {
                @Override
                public void onRecordClick() {
                    //录制视频
                    MyUtil.recordVideo(mActivity);
                }

                @SuppressLint("SourceLockedOrientationActivity")
                @Override
                public void onSelectClick() {
                    // The video gallery hides its camera entry and limits clip length via
                    // videoMaxSecond(31); picked clips are appended in onActivityResult.
                    PictureSelector.create(mActivity)
                            .openGallery(PictureMimeType.ofVideo())
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .maxSelectNum(100)
                            .isCamera(false)
                            .videoMaxSecond(31)
                            .forResult(189);
                }
            });
        }

        if (mFormTypePop == null) {
            mFormTypePop = (BottomFormTypePopup) new BottomFormTypePopup(mActivity).createPopup();
            mFormTypePop.setOnItemClickListener(new BottomFormTypePopup.onItemClickListener() {

                @SuppressLint("SourceLockedOrientationActivity")
                @Override
                public void onSelectSchool() {

                    // Opening the tree picker switches mode to "1" before the comparison, so the
                    // old selection is forwarded only if the last returned mode was also "1" or
                    // nothing was returned yet.
                    Intent intent = new Intent(mActivity, InfoSelectObjectActivity.class);
                    mModuleType = "1";
                    if ((mLastModuleType != null && mLastModuleType.equals(mModuleType)) || mLastModuleType == null) {
                        intent.putExtra("info_user_select_tree", mClassSelectTree);

                        //选择的时候，将已选人数传给树形控件
                        int nums = 0;
                        // At this point mModuleType is always "1", so the else branch runs and the
                        // current total is forwarded.
                        if (mModuleType == null || mModuleType.equals("2"))
                            nums = 0;
                        else
                            nums = mSelectedNums;

                        intent.putExtra("info_class_user_num", nums);
                    }
                    intent.putExtra("info_module_type", mModuleType);
                    startActivityForResult(intent, 103);
                }

                @Override
                public void onSelectClass() {
                    // Class picker: besides the tree and total, the class-id map is forwarded so
                    // the picker can restore per-class counts.
                    mModuleType = "2";
                    //跳转班级选择器
                    Intent intent = new Intent(mActivity, InfoSelectObjectActivity.class);
                    if ((mLastModuleType != null && mLastModuleType.equals(mModuleType)) || mLastModuleType == null) {
                        intent.putExtra("info_user_select_class", (Serializable) mClassSelectedMap);
                        intent.putExtra("info_user_select_tree", mClassSelectTree);
                        intent.putExtra("info_class_user_num", mSelectedNums);
                    }
                    intent.putExtra("info_module_type", mModuleType);
                    startActivityForResult(intent, 103);
                }
            });
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initRecord() {
        // Registers this screen as the audio manager's listener, which drives the recording pop-up
        // and delivers the finished file; onDestroy clears it again.
        AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).setAudioRecordListener(new IAudioRecordListener() {

            private PopupWindow mRecordWindow;
            private ImageView mStateIV;
            private TextView mTimerTV;

            @Override
            public void initTipView() {
                // Full-screen pop-up over the root layout that shows the volume icon, the timer
                // and cancel/save buttons; setTouchable(false) applies to the window after it is
                // shown.
                View view = View.inflate(mActivity, R.layout.leu_ppwp_audio_wi_vo2, null);
                mStateIV = (ImageView) view.findViewById(R.id.rc_audio_state_image);
                mTimerTV = (TextView) view.findViewById(R.id.rc_audio_timer);
                mRecordWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mRecordWindow.showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0, 0);
                mRecordWindow.setFocusable(true);
                mRecordWindow.setOutsideTouchable(false);
                mRecordWindow.setTouchable(false);

                // Cancel discards the recording through the manager; save stops it and then
                // destroys the recorder, with the result expected through onFinish.
                view.findViewById(R.id.canecl_rec_btn).setOnClickListener(v -> AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).cancelRecord());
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

            // Drops the view references and shows the record entry again; the null check makes a
            // second call a no-op.
            @Override
            public void destroyTipView() {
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

            @Override
            public void onFinish(Uri audioPath, int duration) {
                // An empty path means no file was produced, so nothing is added.
                if (!StringUtils.isEmpty(audioPath.getPath())) {

                    ToastUtil.show("录制成功");

                    System.out.println("mAudioDuration:" + duration);
                    // Hides the record entry after a successful recording; destroyTipView shows it
                    // again when the pop-up closes.
                    mIdBtnRecord.setVisibility(View.GONE);
                    LocalMedia file = MyUtil.createLocalMedia(mActivity, audioPath.getPath(), PictureMimeType.ofAudio());
                    file.setMimeType("3");
                    // The manager reports duration in whole units that are multiplied by 1000 for
                    // LocalMedia, so a duration of 12 is stored as 12000.
                    file.setDuration(duration * 1000);
                    file.setPath(audioPath.getPath());
                    selectList.add(file);
                    mFileSelectedAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAudioDBChanged(int db) {
                // Each 5 dB step selects the next icon: db 0–4 gives volume_1, db 17 gives 17/5 =
                // 3 and volume_4, and db 35 or more falls to volume_8.
                int voiceValue = db / 5;
                if (voiceValue == 0) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_1);

                } else if (voiceValue == 1) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_2);

                } else if (voiceValue == 2) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_3);

                } else if (voiceValue == 3) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_4);

                } else if (voiceValue == 4) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_5);

                } else if (voiceValue == 5) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_6);

                } else if (voiceValue == 6) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_7);

                } else {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_8);
                }
            }

            @Override
            public void onProgress(int i, int duration) {

                // Formats elapsed and total seconds as mm:ss; with i = 75 and duration = 300 the
                // text is "01:15 / 05:00".
                mTimerTV.setText(String.format("%02d:%02d / %02d:%02d", i / 60, i % 60, duration / 60, duration % 60));
            }
        });
    }

    /**
     * Creates the class grid adapter and its tap handler only once, then makes the class section
     * visible.
     */
    private void initClassSelected() {
        if (mInfoSelectClassAdapter == null) {
            mInfoSelectClassAdapter = new InfoSelectClassAdapter();
            mInfoSelectClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping a class toggles it. Selecting adds the full class size and switches
                    // to class mode. Deselecting subtracts selectNum, which after an edit restore
                    // can be a partial count.
                    InfoSelectClassBean item = mInfoSelectClassAdapter.getItem(position);

                    if (!item.isSelect())
                        mModuleType = "2";

                    // Worked case: a class of 40 restored with selectNum 12 subtracts 12 when
                    // deselected; selecting it again adds 40, and selectNum is then reset to 40.
                    if (!item.isSelect()) {
                        mSelectedNums = mSelectedNums + item.getNum();
                        mClassSelectedMap.put(item.getId(), item.getNum());
                    } else {
                        mClassSelectedMap.remove(item.getId());
                        mSelectedNums = mSelectedNums - item.getSelectNum();
                    }

                    // Keeps the tree copy of the selection in step with the grid; the new state is
                    // the negation of the flag, which is flipped only afterwards.
                    changeTreeStatus(mClassSelectTree, item.getId(), "parent", !item.isSelect());
                    mTextClassSelectUser.setText("全部  " + mSelectedNums + "人");
                    item.setSelected(!item.isSelect());
                    // After any toggle the class counts as whole, so a later deselect subtracts
                    // the full size.
                    item.setSelectNum(item.getNum());
                    mInfoSelectClassAdapter.notifyItemChanged(position);
                }
            });
            // Items with view type 1 take one column and all others take a full row in this
            // lookup.
            GridLayoutManager manager1 = new GridLayoutManager(this, 3);
            manager1.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return mInfoSelectClassAdapter.getItemViewType(position) != 1 ? manager1.getSpanCount() : 1;
                }
            });
            // Three equal columns, with 8dp horizontal and 16dp vertical spacing, no outer edge
            // spacing.
            mRecycleSelectClassList.setLayoutManager(new GridLayoutManager(this, 3));
            mRecycleSelectClassList.setNestedScrollingEnabled(false);
            mRecycleSelectClassList.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dip2px(mActivity, 8), DensityUtil.dip2px(mActivity, 16), false));
            mRecycleSelectClassList.setAdapter(mInfoSelectClassAdapter);
        }
        mLayoutSelectClass.setVisibility(View.VISIBLE);
    }

    /**
     * Searches the tree depth-first for targetId while targetType is "parent". On the match it
     * sets the node to 1 or 0 and marks its direct children and users the same way. "child" calls
     * only set a status and do not recurse, so nodes deeper than one level below the match keep
     * their old state.
     */
    private void changeTreeStatus(InfoSelectObjectBean infoSelectObjectBean, String targetId, String targetType, boolean isSelected) {
        /*
         * targetType父亲、儿子区分，当前处于父类遍历父类，父类向子类传递时，状态改变为子类
         * */

        if (infoSelectObjectBean == null)
            return;

        // A node that does not match passes the search on to both its child and user lists.
        if (targetType.equals("parent")) {
            if (infoSelectObjectBean.getId().equals(targetId)) {
                infoSelectObjectBean.setSelected(isSelected ? 1 : 0);

                List<InfoSelectObjectBean> child = infoSelectObjectBean.getChild();
                if (child != null) {
                    for (InfoSelectObjectBean bean : child) {
                        changeTreeStatus(bean, targetId, "child", isSelected);
                    }
                }
                List<InfoSelectObjectBean> user = infoSelectObjectBean.getUser();
                if (user != null) {
                    for (InfoSelectObjectBean bean : user) {
                        changeTreeStatus(bean, targetId, "child", isSelected);
                    }
                }
            } else {
                List<InfoSelectObjectBean> child = infoSelectObjectBean.getChild();
                if (child != null) {
                    for (InfoSelectObjectBean bean : child) {
                        changeTreeStatus(bean, targetId, "parent", isSelected);
                    }
                }

                List<InfoSelectObjectBean> user = infoSelectObjectBean.getUser();
                if (user != null) {
                    for (InfoSelectObjectBean bean : user) {
                        changeTreeStatus(bean, targetId, "parent", isSelected);
                    }
                }
            }
        } else {
            infoSelectObjectBean.setSelected(isSelected ? 1 : 0);
        }
    }

    /**
     * Builds the scheduled-time picker once; showRemindTimePicker then only sets its current value
     * and shows it.
     */
    private void initLongTimePicker() {
        TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                Date now = new Date();
                String nowDateTime = mLongSdf.format(now);
                String s1 = mLongSdf.format(date);
                // The formatted value is already 16 characters long, so the substrings keep it to
                // minute precision and match the stored layout.
                s1 = s1.substring(0, 16);
                nowDateTime = nowDateTime.substring(0, 16);
                System.out.println(s1);
                System.out.println(nowDateTime);

                // Plain string comparison orders these fixed-width, zero-padded strings the same
                // way as time, so an earlier minute is rejected while the current minute is
                // accepted.
                int compare = s1.compareToIgnoreCase(nowDateTime);
                if (compare < 0) {
                    ToastUtil.show("定时发布时间不能小于当前时间");
                } else {

                    // Same today-marker display as the toggle listener; mPublishTime keeps the
                    // plain value so showRemindTimePicker can parse it.
                    String date1 = s1.substring(0, 10);
                    String displayTime = s1;
                    if (date1.equals(nowDateTime.substring(0, 10))) {
                        displayTime = date1 + "（今日）" + s1.substring(10, s1.length());
                    }
                    mPublishTime = s1;
                    mPublishTimeTextView.setText(displayTime);
                }
            }
        });

        // The earliest selectable time is the moment the picker is built, and the range's upper
        // bound comes from endDate.set.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 2, 28);
        builder.setDate(startDate)
                .setRangDate(startDate, endDate);

        // Wheels for year, month, day, hour and minute; seconds are hidden.
        publishTimePicker = builder.setType(new boolean[]{true, true, true, true, true, false})
                .setSubmitColor(getResources().getColor(R.color.leu_colorAccent))
                .setCancelColor(getResources().getColor(R.color.leu_colorAccent))
                .build();
    }

    /**
     * Validates the form and then publishes directly, or uploads local media first.
     * uploadFileSuccess repeats the same checks and builds the final request once the upload
     * returns.
     */
    private void publish() {

        // An empty id marks a new notice; an edit sends the bean's serID.
        String id = mBean == null ? "" : mBean.getSerID() + "";
        String title = String.valueOf(mIdEdtTitle.getText()).trim();
        String content = String.valueOf(mIdEdtContent.getText()).trim();
        String signStatus = mIdToggleSign.isChecked() ? "1" : "0";
        int msmStatus = mIdToggleMsg.isChecked() ? 1 : 0;
        String readClassLeader = "";

        // Checked before the title, so a form missing both shows only the recipient hint.
        if (mSelectedNums == 0) {
            ToastUtil.show(getString(R.string.leu_hint_publish_select_object));
            return;
        }
        if (StringUtils.isEmpty(title)) {

            ToastUtil.show(getString(R.string.leu_hint_publish_title));
            return;
        }

        // Publisher and type are taken from the checked radio button; if neither is checked, the
        // values last set by the radio listener or by earlier runs are sent.
        if (mSchRadioButton.isChecked()) {
            mPublisher = mSName;
            mPubType = 1;//机构发布
        }
        if (mUserRadioButton.isChecked()) {
            mPublisher = mUName;
            mPubType = 2;//个人
        }
        // An off toggle sends an empty time, even if a time was chosen earlier.
        if (!mIdTogglePublishTime.isChecked())
            mPublishTime = "";

        // Builds the viewer list: both boxes give "1,2," trimmed to "1,2", one box gives "1,"
        // trimmed to "1", and none leaves "".
        if (mIdChkClassLeader1.isChecked())
            readClassLeader += "1,";
        if (mIdChkClassLeader2.isChecked())
            readClassLeader += "2,";
        /*去除最后一个","*/
        if (readClassLeader.length() > 1)
            readClassLeader = readClassLeader.substring(0, readClassLeader.length() - 1);

        //判断选择发送的范围和对象
        String jsonClassSelected;

        // A tree selection takes priority; only its first level of children is serialized, with
        // deeper levels nested inside them.
        if (mClassSelectTree != null) {

            /*上传的是第一级children*/
            jsonClassSelected = JSONArray.toJSON(mClassSelectTree.getChild()).toString();
        } else {
            // Without a tree, the class list is the payload and at least one class must be
            // selected.
            if (mClassBeanList == null || mClassBeanList.size() == 0) {
                ToastUtil.show(getString(R.string.leu_hint_publish_select_object));
                return;
            }
            boolean selectNull = true;
            for (InfoSelectClassBean classBean : mClassBeanList) {

                //给user数组初始化
                if (classBean.getUser() == null) {
                    // Classes without a user list get an empty one so the serialized JSON has an
                    // array instead of a missing field.
                    classBean.setUser(new ArrayList<>());
                }

                if (classBean.isSelect()) {
                    selectNull = false;
                }
            }
            if (selectNull) {
                ToastUtil.show(getString(R.string.leu_hint_publish_select_object));
                return;
            }
            jsonClassSelected = JSONArray.toJSON(mClassBeanList).toString();
        }

        /*判断上传文件的数量和大小*/
        List<InfoAttachUplaodFileBean> uploadFileBeans = new ArrayList<>();


        // Local media and attachments share one limit of 30: for example 25 media plus 6
        // attachments is 31 and is refused before anything is sent.
        int photoSizeCount = selectList != null ? selectList.size() : 0;
        int attachSizeCount = mSelectAttachesList != null ? mSelectAttachesList.size() : 0;
        if ((photoSizeCount + attachSizeCount) > 30) {
            ToastUtil.show(getString(R.string.leu_hint_publish_file));
            return;
        }
        // The dialog stays up through the upload and publish; onPublishSucess dismisses it.
        showProgressDialog(mPresenter);

        // With no local media, only server attachments are converted and the notice is published
        // at once.
        if (selectList.size() == 0) {
            if (mSelectAttachesList != null && mSelectAttachesList.size() != 0) {
                for (AttachesListBean.ResultBean bean : mSelectAttachesList) {
                    InfoAttachUplaodFileBean bean1 = new InfoAttachUplaodFileBean();
                    bean1.setFileName(bean.getFileName());
                    bean1.setFileSize(bean.getFileSize());
                    bean1.setFileTimes(null);
                    bean1.setFileTrueName(bean.getFileTile());
                    bean1.setFileType(bean.getFileType());
                    uploadFileBeans.add(bean1);
                }
            }

            // With no attachments either, the file JSON is an empty array.
            String json = JSONArray.toJSON(uploadFileBeans).toString();
            mPresenter.publish(id, title, content, jsonClassSelected, mPublisher, mPubType, mPublishTime, signStatus, mModuleType, msmStatus, readClassLeader, json);
        } else {
            ((InfoPublishPresenter) mPresenter).uploadFile(selectList);
        }
    }

    private void initSelectedRvList() {

        // The adapter holds the selectList instance present now; code that reassigns selectList
        // calls setNewData to rebind it.
        mFileSelectedAdapter = new NewFileSelectedAdapter(selectList);
        mFileSelectedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LocalMedia file = mFileSelectedAdapter.getItem(position);
                String mimeType = file.getMimeType();

                // Tapping a video ("2") plays it; tapping audio ("3") also opens the video player,
                // or shows a toast when the path is empty.
                if (mimeType.equals("2")) {

                    VideoPlayActivity.actionStart(mActivity, file.getPath());
                } else if (mimeType.equals("1")) {
                    // Preview shows only images, so the tapped item's position is recounted among
                    // images: with items image, video, image, tapping the second image opens index
                    // 1.
                    List<LocalMedia> medias = new ArrayList<>();
                    int position1 = 0;
                    int i = 0;
                    for (LocalMedia localMedia : selectList) {
                        if (localMedia.getMimeType().equals("1")) {
                            medias.add(localMedia);
                            if (file.getPath().equals(localMedia.getPath())) {
                                position1 = i;
                            }
                            i++;
                        }
                    }
                    PictureSelector.create(mActivity)
                            .themeStyle(R.style.picture_default_style)
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(position1, medias);
                } else if (mimeType.equals("3")) {

                    String path = file.getPath();
                    if (!TextUtils.isEmpty(path)) {

                        VideoPlayActivity.actionStart(mActivity, path);
                    } else {
                        ToastUtil.show("语音文件受损");
                    }
                }
            }
        });

        // Three columns with 3dp spacing both ways for the media thumbnails.
        mIdRvListSelected.setLayoutManager(new GridLayoutManager(this, 3));
        mIdRvListSelected.setNestedScrollingEnabled(false);
        mIdRvListSelected.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dip2px(mActivity, 3), DensityUtil.dip2px(mActivity, 3), false));
        mIdRvListSelected.setAdapter(mFileSelectedAdapter);


        // Attachments show in a vertical list backed by mSelectAttachesList;
        // setHeaderAndEmpty(true) lets header and empty views show together.
        mInfoSelectedAttachesAdapter = new InfoSelectedAttachesAdapter(mSelectAttachesList);
        mInfoSelectedAttachesAdapter.setHeaderAndEmpty(true);

        mInfoSelectedAttachesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                int viewId = view.getId();
                if (viewId == R.id.id_file_nex_btn) {
                    // The delete button removes the attachment from the backing list; the map is
                    // rebuilt from this list the next time the selector opens.
                    mSelectAttachesList.remove(position);
                    mInfoSelectedAttachesAdapter.notifyDataSetChanged();
                } else if (viewId == R.id.id_attach_layout) {
                    AttachesListBean.ResultBean item = mInfoSelectedAttachesAdapter.getItem(position);
                    String fPath = item.getFileName();
                    String fTrueTitle = item.getFileTile();
                    // Attachments whose title parses as image, video or audio open in the matching
                    // viewer; any other file opens in FileDisplayActivity with its title.
                    String parseMedia = FileUtils.parseMedia(fTrueTitle);
                    if (parseMedia != null) {

                        if (parseMedia.equals("2")) {
                            VideoPlayActivity.actionStart(mActivity, fPath);
                        } else if (parseMedia.equals("1")) {
                            List<LocalMedia> medias = new ArrayList<>();
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(fPath);
                            medias.add(localMedia);

                            PictureSelector.create(mActivity)
                                    .themeStyle(R.style.picture_default_style)
                                    .loadImageEngine(GlideEngine.createGlideEngine())
                                    .openExternalPreview(0, medias);
                        } else if (parseMedia.equals("3")) {

                            VideoPlayActivity.actionStart(mActivity, fPath);
                        }
                    } else {
                        FileDisplayActivity.actionStart(mActivity, fPath, fTrueTitle);
                    }
                }
            }
        });
        // The list is refreshed in full after removals, and the item animator is off.
        mInfoSelectedAttachesAdapter.setPreLoadNumber(3);

        mRecycleSelectAttachList.setLayoutManager(new LinearLayoutManager(this));
        mRecycleSelectAttachList.setItemAnimator(null);
        mRecycleSelectAttachList.setAdapter(mInfoSelectedAttachesAdapter);
    }

    @Override
    public void onPublishSucess(String msg) {
        dismissProgressDialog();
        // Reports RESULT_OK to the caller before closing.
        setResult(Activity.RESULT_OK, new Intent());
        onBackPressed();
    }

    /**
     * Class list callback from getUserCla, which initEventAndData starts. The grid is filled only
     * when the list is non-empty and the adapter exists, but initData runs in every case, so the
     * edit write-back waits for this answer.
     */
    @Override
    public void setInfoSelectClass(List<InfoSelectClassBean> list) {
        mClassBeanList = list;

        if (mClassBeanList != null && mClassBeanList.size() != 0 && mInfoSelectClassAdapter != null) {
            mInfoSelectClassAdapter.setNewData(mClassBeanList);
            mLayoutSelectClass.setVisibility(View.VISIBLE);
        }

        //班级数据加载后回写编辑数据
        initData();
    }

    /**
     * Runs after local media upload: re-validates the form, then sends uploaded files first,
     * followed by the server attachments, as one file JSON.
     */
    @Override
    public void uploadFileSuccess(List<InfoUploadFile> result) {
        String id = mBean == null ? "" : mBean.getSerID() + "";
        String title = String.valueOf(mIdEdtTitle.getText()).trim();
        String content = String.valueOf(mIdEdtContent.getText()).trim();
        String signStatus = mIdToggleSign.isChecked() ? "1" : "0";
        int msmStatus = mIdToggleMsg.isChecked() ? 1 : 0;
        String readClassLeader = "";

        // The checks are repeated because the form can change while the upload is running.
        if (mSelectedNums == 0) {
            ToastUtil.show(getString(R.string.leu_hint_publish_select_object));
            return;
        }
        if (StringUtils.isEmpty(title)) {

            ToastUtil.show(getString(R.string.leu_hint_publish_title));
            return;
        }

        if (mSchRadioButton.isChecked()) {
            mPublisher = mSName;
            mPubType = 1;//机构发布
        }
        if (mUserRadioButton.isChecked()) {
            mPublisher = mUName;
            mPubType = 2;//个人
        }
        if (!mIdTogglePublishTime.isChecked())
            mPublishTime = "";

        if (mIdChkClassLeader1.isChecked())
            readClassLeader += "1,";
        if (mIdChkClassLeader2.isChecked())
            readClassLeader += "2,";
        /*去除最后一个","*/
        if (readClassLeader.length() > 1)
            readClassLeader = readClassLeader.substring(0, readClassLeader.length() - 1);

        //判断选择发送的范围和对象
        String jsonClassSelected;

        // Same rule as in publish(): a tree selection wins over the class list.
        if (mClassSelectTree != null) {
            /*上传的是第一级children*/
            jsonClassSelected = JSONArray.toJSON(mClassSelectTree.getChild()).toString();
        } else {
            if (mClassBeanList == null || mClassBeanList.size() == 0) {
                ToastUtil.show(getString(R.string.leu_hint_publish_select_object));
                return;
            }
            boolean selectNull = true;
            for (InfoSelectClassBean classBean : mClassBeanList) {
                if (classBean.isSelect()) {
                    selectNull = false;
                }
            }
            if (selectNull) {
                ToastUtil.show(getString(R.string.leu_hint_publish_select_object));
                return;
            }

            jsonClassSelected = JSONObject.toJSON(mClassBeanList).toString();
        }


        /*判断上传文件的数量和大小*/
        List<InfoAttachUplaodFileBean> uploadFileBeans = new ArrayList<>();

        // Maps each upload result to the request's file fields: the URL becomes fileName and the
        // original name becomes fileTrueName.
        if (result != null && result.size() != 0) {
            for (InfoUploadFile file : result) {
                InfoAttachUplaodFileBean bean = new InfoAttachUplaodFileBean();
                bean.setFileName(file.getFileurl());
                bean.setFileSize(file.getFilesize());
                bean.setFileTimes(null);
                bean.setFileTrueName(file.getFilename());
                bean.setFileType(file.getFiletype());
                uploadFileBeans.add(bean);
            }
        }
        // Server attachments already hold server paths and are appended unchanged after the new
        // uploads.
        if (mSelectAttachesList != null && mSelectAttachesList.size() != 0) {
            for (AttachesListBean.ResultBean bean : mSelectAttachesList) {
                InfoAttachUplaodFileBean bean1 = new InfoAttachUplaodFileBean();
                bean1.setFileName(bean.getFileName());
                bean1.setFileSize(bean.getFileSize());
                bean1.setFileTimes(null);
                bean1.setFileTrueName(bean.getFileTile());
                bean1.setFileType(bean.getFileType());
                uploadFileBeans.add(bean1);
            }
        }

        String json = JSONArray.toJSON(uploadFileBeans).toString();
        mPresenter.publish(id, title, content, jsonClassSelected, mPublisher, mPubType, mPublishTime, signStatus, mModuleType, msmStatus, readClassLeader, json);
    }

    /**
     * Called by the presenter after isOpenSms with whether the SMS option applies.
     */
    @Override
    public void setSmsVisibility(boolean isVisiable) {
        mIdLLayoutMsm.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
    }

    /**
     * Dispatches the tip icons, the recipient button and the time row in one chain; submit is
     * tested in a separate if.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.id_btn_select_user) {

            // Types "1" and "2" open the picker directly without forwarding earlier selections;
            // only type "3" goes through the pop-up, which can forward them.
            if (mAddPermisson.equals("1")) {
                mModuleType = "1";
                //跳转树形结构选择器
                Intent intent = new Intent(mActivity, InfoSelectObjectActivity.class);
                intent.putExtra("info_module_type", mModuleType);
                startActivityForResult(intent, 103);
            } else if (mAddPermisson.equals("2")) {
                mModuleType = "2";
                //跳转班级选择器
                Intent intent = new Intent(mActivity, InfoSelectObjectActivity.class);
                intent.putExtra("info_module_type", mModuleType);
                startActivityForResult(intent, 103);
            } else if (mAddPermisson.equals("3")) {
                // The form-type pop-up's two choices lead to onSelectSchool and onSelectClass in
                // initPopWin.
                mFormTypePop.showAtLocation(mIdTitlebar, Gravity.BOTTOM, 0, 0);
            }

        } else if (viewId == R.id.id_img_tip1) {
            // The returned window is kept in mPopupWindow so the listener can dismiss it when the
            // tip text is tapped.
            mPopupWindow = showTipPopupWindow(view, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupWindow.dismiss();
                }
            }, "发布通知时，根据实际需求，可以选择以学校的名义发布，也可以选择个人的名义发布。");
        } else if (viewId == R.id.id_img_tip2) {
            mPopupWindow = showTipPopupWindow(view, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupWindow.dismiss();
                }
            }, "发布人默认查看本人发布的阅读与签字情况，也可选择班主任或任课教师查看本次通知的阅读与签字情况。");
        } else if (viewId == R.id.id_lLayout_puslish_time) {
            //定时时间设置
            showRemindTimePicker();
        }

        if (viewId == R.id.id_btn_submit) {
            publish();
        }
    }

    /**
     * Opens the time picker at the stored time, or at now when none is set.
     */
    private void showRemindTimePicker() {
        Date displayDate = null;
        try {
            if (TextUtils.isEmpty(mPublishTime)) {
                displayDate = new Date();
            } else {
                // Removes the display marker if present so the value parses with mLongSdf; the
                // cleaned value is written back to mPublishTime.
                mPublishTime = mPublishTime.replace("（今日）", "");
                displayDate = mLongSdf.parse(mPublishTime);
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(displayDate);
            publishTimePicker.setDate(calendar);
            publishTimePicker.show();
        } catch (ParseException e) {
            // If parsing fails, the trace is printed and the picker is not shown.
            e.printStackTrace();
        }
    }

    /**
     * Keeps existing videos ("2") and audio ("3"), drops the old images and appends the new picks.
     * Because the gallery was seeded with the current images, the new picks are the full image
     * set.
     */
    private void overrideSelectedList(List<LocalMedia> list) {
        List<LocalMedia> videos = new ArrayList<>();
        for (LocalMedia localMedia : selectList) {
            if (localMedia.getMimeType().equals(String.valueOf(2))) {
                videos.add(localMedia);
            }
            if (localMedia.getMimeType().equals(String.valueOf(3))) {
                videos.add(localMedia);
            }
        }
        videos.addAll(list);
        // Replaces the list reference, so the adapter still holds the old list until the caller's
        // setNewData.
        selectList = videos;
    }

    @Override
    protected void onDestroy() {
        // The audio manager is a shared instance; clearing the listener stops it from calling back
        // into this finished screen.
        AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).setAudioRecordListener(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only successful results, except that request 100 also goes through when the
        // camera reports missing permission, so a toast can explain it.
        if (resultCode == Activity.RESULT_OK || (requestCode == 100 && resultCode == CameraActivity.RESULT_NO_PERMISSION)) {

            // 图片选择结果回调
            if (requestCode == 188) {

                if (selectList == null)
                    selectList = new ArrayList<>();

                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);

                if (localMedia != null) {
                    for (LocalMedia result : localMedia) {

                        result.setMimeType(String.valueOf(1));
                    }
                }

                // Image results (188) replace the image set via overrideSelectedList, and
                // setNewData rebinds the adapter to the new list.
                overrideSelectedList(localMedia);
                mFileSelectedAdapter.setNewData(selectList);
            }
            // 视频选择结果回调
            if (requestCode == 189) {

                if (selectList == null)
                    selectList = new ArrayList<>();

                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);

                if (localMedia != null) {
                    for (LocalMedia result : localMedia) {

                        result.setMimeType(String.valueOf(2));
                    }
                }

                // Video results (189) are appended without removing earlier videos.
                selectList.addAll(localMedia);
                mFileSelectedAdapter.setNewData(selectList);
            } else if (requestCode == 100) {//录制视频

                // Recorded video (100) comes back as a "path" extra and is wrapped as a video
                // LocalMedia.
                if (resultCode == Activity.RESULT_OK) {
                    String path = data.getStringExtra("path");
                    if (selectList == null)
                        selectList = new ArrayList<>();
                    LocalMedia result = MyUtil.createLocalMedia(mActivity, path, PictureMimeType.ofVideo());
                    result.setMimeType(String.valueOf(2));
                    selectList.add(result);
                    mFileSelectedAdapter.setNewData(selectList);
                } else if (resultCode == CameraActivity.RESULT_NO_PERMISSION) {
                    ToastUtil.show("请检查相机权限~");
                }
            } else if (requestCode == 106) {

                // Replaces the attachment map with the selector's result; initAttachList then
                // rebuilds the list shown.
                mSelectedAttachesMap = (Map<Integer, AttachesListBean.ResultBean>) data.getSerializableExtra("info_attach_select");
                //初始化附件数据
                initAttachList();
            } else if (requestCode == 103) {
                // The picker's returned map, tree, total and mode replace the current ones
                // together, and the returned mode becomes mLastModuleType.
                mClassSelectedMap = (Map<String, Integer>) data.getSerializableExtra("info_user_select_class");
                mClassSelectTree = data.getParcelableExtra("info_user_select_tree");
                System.out.println(mClassSelectTree);
                mSelectedNums = data.getIntExtra("info_class_user_num", 0);
                mLastModuleType = data.getStringExtra("info_module_type");
                setClassUserSelected();
            }
        }
    }

    /**
     * Updates the recipient UI from mModuleType, mSelectedNums and mClassSelectedMap. Tree mode
     * shows a school total. Class mode shows the class grid and marks each class checked or
     * unchecked from the map.
     */
    private void setClassUserSelected() {

        // Tree mode hides the class grid; a zero total keeps the hint instead of "全校0人".
        if (mModuleType.equals("1")) {
            mLayoutSelectClass.setVisibility(View.GONE);
            if (mSelectedNums != 0) {
                mTextSelectUserHint.setVisibility(View.GONE);
                mTextSchSelectUser.setText("全校" + String.valueOf(mSelectedNums) + "人");
                mTextSchSelectUser.setVisibility(View.VISIBLE);
            } else {
                mTextSelectUserHint.setVisibility(View.VISIBLE);
                mTextSchSelectUser.setVisibility(View.GONE);
            }
        } else {
            mTextSelectUserHint.setVisibility(View.VISIBLE);
            mTextSchSelectUser.setVisibility(View.GONE);
            mLayoutSelectClass.setVisibility(View.VISIBLE);
            mTextClassSelectUser.setText("全部  " + mSelectedNums + "人");

            if (mClassBeanList != null && mClassSelectedMap != null) {
                for (InfoSelectClassBean bean : mClassBeanList) {
                    System.out.println(mClassSelectedMap.get(bean.getId()));
                    // A class is checked only when its map entry exists and is non-zero; its
                    // selectNum then takes the stored count, for example 12 members of 40.
                    if (mClassSelectedMap.get(bean.getId()) != null && mClassSelectedMap.get(bean.getId()) != 0) {

                        bean.setSelectNum(mClassSelectedMap.get(bean.getId()));
                        bean.setSelected(true);
                    } else {
                        bean.setSelected(false);
                    }
                }
                if (mInfoSelectClassAdapter != null) {
                    mInfoSelectClassAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Rebuilds the attachment list from the map's values in the map's key iteration order, which
     * need not match the order of selection.
     */
    private void initAttachList() {
        if (mSelectedAttachesMap != null) {
            mSelectAttachesList = new ArrayList<>();
            for (Integer integer : mSelectedAttachesMap.keySet()) {
                mSelectAttachesList.add(mSelectedAttachesMap.get(integer));
            }
            mInfoSelectedAttachesAdapter.setNewData(mSelectAttachesList);
        }
    }

    /**
     * Shows a tip bubble under anchorView and returns the window. Tapping the bubble dismisses it
     * and then calls onClickListener; tapping outside also closes it.
     */
    public PopupWindow showTipPopupWindow(View anchorView, View.OnClickListener onClickListener, String tipText) {
        View contentView = LayoutInflater.from(anchorView.getContext()).
                inflate(R.layout.popuw_content_top_arrow_layout, null);

        TextView textView = (TextView) contentView.findViewById(R.id.tip_text);
        textView.setText(tipText);

        // Measuring with UNSPECIFIED specs gives the content's natural size, which is used as the
        // window size before it is shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Create the PopupWindow
        final PopupWindow popupWindow = new PopupWindow(contentView,
                contentView.getMeasuredWidth(),
                contentView.getMeasuredHeight(), false);

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                onClickListener.onClick(view);
            }
        });

        // Auto adjust the arrow icon position (up or down).
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs once after the first layout, when window and anchor positions are known,
                // then unregisters itself so later layouts do not move the arrow again.
                autoAdjustArrowPos(popupWindow, contentView, anchorView);
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // Some other visual settings
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // Outside touches can close the window because it has a background drawable, is
        // outside-touchable and not focusable; the interceptor returns false and consumes no
        // touch.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // Show the popup window.
        popupWindow.showAsDropDown(anchorView);
        return popupWindow;
    }

    /**
     * Places the arrow under the anchor's centre by setting its left margin relative to the
     * bubble's screen x, and shows the up or down arrow depending on which side of the anchor the
     * window opened.
     */
    private void autoAdjustArrowPos(PopupWindow popupWindow, View contentView, View anchorView) {
        View upArrow = contentView.findViewById(R.id.up_arrow);
        View downArrow = contentView.findViewById(R.id.down_arrow);
        int pos[] = new int[2];
        contentView.getLocationOnScreen(pos);
        int leftPadding = pos[0];

        anchorView.getLocationOnScreen(pos);
        // Example: bubble at x 0, anchor at x 100 and 40 wide, arrow 20 wide gives 100 − 0 + 20 −
        // 10 = 110 pixels.
        int distanceToLeftPadding = pos[0] - leftPadding + anchorView.getWidth() / 2 - upArrow.getWidth() / 2;

        upArrow.setVisibility(popupWindow.isAboveAnchor() ? View.INVISIBLE : View.VISIBLE);
        downArrow.setVisibility(popupWindow.isAboveAnchor() ? View.VISIBLE : View.INVISIBLE);

        // Both arrows get the same margin, so the visible one lines up either way.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) upArrow.getLayoutParams();
        layoutParams1.leftMargin = distanceToLeftPadding;

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) downArrow.getLayoutParams();
        layoutParams2.leftMargin = distanceToLeftPadding;
    }
}
