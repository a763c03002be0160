/*
 * Lets a user fill in a leave request for the student passed in the launching intent, then submit
 * it through the presenter. The screen asks the presenter for the leave types and shows them as
 * radio buttons. It takes a time range from a bottom popup or from the all-day, morning and
 * afternoon shortcuts for today, and keeps images picked from the gallery in one attachment list
 * shown in a grid. On submit, a request with no attachments is published right away with an empty
 * file string. Otherwise the files are uploaded first, and uploadFileSuccess publishes with a JSON
 * description of them; onPublishSuccess closes the screen with RESULT_OK.
 */
package com.elterel.modules.ui.vacatestu.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.alibaba.fastjson.JSONArray;
import com.elterel.modules.R;
import com.elterel.modules.base.BaseActivity;
import com.elterel.modules.base.contract.vacatestu.VacateStuAskContract;
import com.elterel.modules.component.decoration.GridSpacingItemDecoration;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.InfoAttachUplaodFileBean;
import com.elterel.modules.model.bean.InfoUploadFile;
import com.elterel.modules.model.bean.VacateItemsBean;
import com.elterel.modules.presenter.vacatestu.VacateStuAskPresenter;
import com.elterel.modules.ui.publics.activity.VideoPlayActivity;
import com.elterel.modules.ui.publics.adapter.NewFileSelectedAdapter;
import com.elterel.modules.util.DensityUtil;
import com.elterel.modules.util.StringUtils;
import com.elterel.modules.util.ToastUtil;
import com.elterel.modules.widget.ScrollEditText;
import com.elterel.modules.widget.newComponent.ppw.BottomStartEndTimePopup;
import com.elterel.modules.widget.newComponent.publishUploadView.PublishUploadView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.GlideEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 学生请假（请假条）
 */

public class VacateStuAskActivity extends BaseActivity<VacateStuAskPresenter> implements VacateStuAskContract.View, View.OnClickListener {

    /**
     * Student read from the "vacate_add_user" extra; supplies the displayed name and the user ID,
     * class ID and sub-class name sent on publish, so it must be present before initView runs.
     */
    private ClassAndStuBean mSelectBean;

    private RelativeLayout mIdRLayoutRoot;
    private TextView mTextName;
    private ScrollEditText mTextTitle;
    private ScrollEditText mTextContent;
    private RadioGroup mVacaTypeRadioGroup;
    private RadioButton mOtherRadioButton, mSickRadioButton;
    private LinearLayout mIdLLayoutTime;
    private TextView mIdTxtTime;
    private TextView mTextAllDay;
    private TextView mTextMorning;
    private TextView mTextAfternoon;
    private RecyclerView mIdRvListSelected;
    private PublishUploadView mPublishUploadView;
    private Button mIdBtnSubmit;

    private BottomStartEndTimePopup mTimePopup;

    /**
     * Start and end are kept in the "MM月dd日 HH:mm" shape that the shortcut buttons build; publish
     * turns them into "yyyy-MM-dd HH:mm" by prepending the current year.
     */
    private String mStartDate;//请假开始时间
    private String mEndDate;//请假结束时间
    /**
     * Holds the codeID of the leave type whose radio button is checked; an empty value blocks
     * submission.
     */
    private String mLeaveType;//请假类型

    private NewFileSelectedAdapter mFileSelectedAdapter;//已选附件adapter
    /**
     * Mixed attachment list tagged by mime type string: "1" image, "2" video, "3" audio. Image
     * picks replace the whole image subset and keep the other types.
     */
    private List<LocalMedia> selectList = new ArrayList<>();//原始 已选附件list
    /**
     * Leave types from the presenter; onVacateItems overwrites each bean's id with its radio
     * button's view id so the check listener can map a checked id back to a codeID.
     */
    private List<VacateItemsBean> mVacateItemsList;

    private static final long TIME_SPAN = 30L * 24 * 60 * 60 * 1000;


    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.leu_activity_vacate_stu_ask;
    }

    @Override
    protected void initEventAndData() {
        // Read before initView, because initView puts this bean's user name on screen.
        mSelectBean = getIntent().getParcelableExtra("vacate_add_user");

        initView();
        setTitleBar();
        initPopWin();
        initSelectedRvList();
        // The leave-type buttons only exist after this request answers through onVacateItems, so
        // mLeaveType stays empty until then.
        mPresenter.getVacateItems();
    }

    private void initView() {

        mIdTitlebar = (BGATitleBar) findViewById(R.id.id_titlebar);
        mIdRLayoutRoot = (RelativeLayout) findViewById(R.id.id_rLayout_root);
        mTextName = (TextView) findViewById(R.id.id_txt_name);
        mTextTitle = (ScrollEditText) findViewById(R.id.id_edt_title);
        mTextContent = (ScrollEditText) findViewById(R.id.id_edt_content);
        mVacaTypeRadioGroup = (RadioGroup) findViewById(R.id.id_radio_group_vacatype);
        mIdLLayoutTime = (LinearLayout) findViewById(R.id.id_lLayout_time);
        mIdTxtTime = (TextView) findViewById(R.id.id_txt_time);
        mTextAllDay = (TextView) findViewById(R.id.id_txt_all_day);
        mTextMorning = (TextView) findViewById(R.id.id_txt_morning);
        mTextAfternoon = (TextView) findViewById(R.id.id_txt_afternoon);
        mIdRvListSelected = (RecyclerView) findViewById(R.id.id_rv_list_selected);
        mPublishUploadView = (PublishUploadView) findViewById(R.id.id_info_publish_upload);
        mIdBtnSubmit = (Button) findViewById(R.id.id_btn_submit);

        mIdLLayoutTime.setOnClickListener(this);
        mTextAllDay.setOnClickListener(this);
        mTextMorning.setOnClickListener(this);
        mTextAfternoon.setOnClickListener(this);
        mIdBtnSubmit.setOnClickListener(this);

        // The title field is hidden; only the content field, used as the leave reason, is sent.
        mTextTitle.setVisibility(View.GONE);
        mTextContent.setHint("请输入请假原因...");
        mTextName.setText(mSelectBean.getUserName());

        mPublishUploadView.setVideoVisibility(View.GONE);
        mPublishUploadView.setAudioVisibility(View.GONE);
        mPublishUploadView.setAttachVisibility(View.GONE);
        mPublishUploadView.setOnItemClickListener(new PublishUploadView.onItemClickListener() {
            @Override
            public void onImgClick() {
                // Only images are passed as the preselection, so the picker shows what is already
                // chosen and its result can replace the image subset. Request code 188 is matched
                // in onActivityResult.
                List<LocalMedia> tempList = new ArrayList<>();
                for (LocalMedia media : selectList) {
                    if (media.getMimeType().equals(String.valueOf(1)))
                        tempList.add(media);
                }
                PictureSelector.create(mActivity)
                        .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .loadImageEngine(GlideEngine.createGlideEngine())//外部传入图片加载引擎，必传项
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//横屏or竖屏
                        .isOriginalImageControl(true)//是否显示原图复选项选择框
                        .maxSelectNum(100)//图片最大选择量
                        .compress(true)//开启压缩
                        .isGif(false)//是否显示gif图片
                        .selectionMedia(tempList)//原始已选集合。例如：List<LocalMedia> 即上次选中的图片集合
                        .forResult(188);
            }

            @Override
            public void onAudioClick() {

            }

            @Override
            public void onVideoClick() {

            }

            @Override
            public void onAttachClick() {

            }
        });

        // Runs each time a button is checked, including the programmatic check at the end of
        // onVacateItems, and copies the codeID of the bean whose stored id equals the checked view
        // id.
        mVacaTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                System.out.println(checkedId);
                for (VacateItemsBean bean : mVacateItemsList) {
                    System.out.println(bean.getId());
                    if (bean.getId() == checkedId) {
                        mLeaveType = bean.getCodeID();
                    }
                }
            }
        });
    }

    private void initPopWin() {
        // The popup is built once and reused; its confirm callback writes the chosen start and end
        // and shows them as "start / end".
        if (null == mTimePopup) {
            mTimePopup = (BottomStartEndTimePopup) new BottomStartEndTimePopup(mActivity).createPopup();
            mTimePopup.setOnDataChangedListener(new BottomStartEndTimePopup.onDataChangedListener() {
                @Override
                public void onSelectConfirm(String start, String end) {
                    mStartDate = start;
                    mEndDate = end;
                    mIdTxtTime.setText(mStartDate + " / " + mEndDate);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_lLayout_time) {
            mTimePopup.showAtLocation(mIdRLayoutRoot, Gravity.BOTTOM, 0, 0);

        } else if (id == R.id.id_btn_submit) {
            publish();

        } else if (id == R.id.id_txt_all_day || id == R.id.id_txt_morning || id == R.id.id_txt_afternoon) {
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);//年
            // Calendar.MONTH is zero-based, hence +1; month and day are zero-padded so that month
            // 3, day 5 gives "03月05日 08:00".
            int month = c.get(Calendar.MONTH) + 1;//月
            int day = c.get(Calendar.DATE);//日
            if (id == R.id.id_txt_all_day) {
                mStartDate = (month < 10 ? "0" + month : month + "") + "月" + (day < 10 ? "0" + day : day + "") + "日 08:00";
                mEndDate = (month < 10 ? "0" + month : month + "") + "月" + (day < 10 ? "0" + day : day + "") + "日 18:00";
            } else if (id == R.id.id_txt_morning) {
                mStartDate = (month < 10 ? "0" + month : month + "") + "月" + (day < 10 ? "0" + day : day + "") + "日 08:00";
                mEndDate = (month < 10 ? "0" + month : month + "") + "月" + (day < 10 ? "0" + day : day + "") + "日 12:00";
            } else if (id == R.id.id_txt_afternoon) {
                mStartDate = (month < 10 ? "0" + month : month + "") + "月" + (day < 10 ? "0" + day : day + "") + "日 12:00";
                mEndDate = (month < 10 ? "0" + month : month + "") + "月" + (day < 10 ? "0" + day : day + "") + "日 18:00";
            }
            mIdTxtTime.setText(mStartDate + " / " + mEndDate);

        }
    }

    private void publish() {
        // Validation order is leave type first, then start date; each failure shows a toast and
        // returns before the progress dialog appears.
        String content = String.valueOf(mTextContent.getText()).trim();
        if (StringUtils.isEmpty(mLeaveType)) {
            ToastUtil.show("请选择请假类型");
            return;
        }
        if (StringUtils.isEmpty(mStartDate)) {
            ToastUtil.show("请选择请假时间");
            return;
        }
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);//年

        // Replacing 月 with "-" and dropping 日 turns "03月05日 08:00" into "03-05 08:00", so the sent
        // value is the current year followed by "-03-05 08:00".
        String startTime = year + "-" + mStartDate.replace("月", "-").replace("日", "");
        String endTime = year + "-" + mEndDate.replace("月", "-").replace("日", "");
        // The dialog is dismissed in onPublishSuccess after either path completes.
        showProgressDialog(mPresenter);
        // With no attachments the request is published at once with an empty file string;
        // otherwise the upload result continues in uploadFileSuccess.
        if (selectList.size() == 0) {
            mPresenter.publish(
                    mSelectBean.getUserID(),
                    mLeaveType,
                    mSelectBean.getClassID(),
                    mSelectBean.getSubClassName(),
                    content,
                    startTime,
                    endTime,
                    "");
        } else {
            mPresenter.uploadFile(selectList);
        }
    }

    @Override
    public void onVacateItems(List<VacateItemsBean> data) {
        mVacateItemsList = data;
        // A null or empty result adds no buttons and checks nothing.
        if (mVacateItemsList == null || mVacateItemsList.size() == 0)
            return;
        for (int i = 0; i < mVacateItemsList.size(); i++) {
            VacateItemsBean bean = mVacateItemsList.get(i);
            RadioButton mRadioButton = new RadioButton(this);
            mRadioButton.setText(bean.getName());
            mRadioButton.setButtonDrawable(R.drawable.cch_selector_color_rbtn_blue_16);
            mRadioButton.setPadding(8, 0, 0, 0);

            RadioGroup.LayoutParams mLayoutPrams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            mLayoutPrams.setMargins(32, 0, 0, 0);
            mRadioButton.setLayoutParams(mLayoutPrams);

            mVacaTypeRadioGroup.addView(mRadioButton);

            // Read only after addView, because RadioGroup assigns a generated id to a child that
            // has none when it is added; reading it earlier would store no usable id.
            bean.setId(mRadioButton.getId());
        }
        // Checking the last type selects it by default and fires the check listener, which sets
        // mLeaveType. This runs after every bean has its id so the lookup can match.
        mVacaTypeRadioGroup.check(mVacateItemsList.get(mVacateItemsList.size() - 1).getId());
    }

    @Override
    public void onPublishSuccess() {
        dismissProgressDialog();
        // Tells the caller that a request was created before leaving the screen.
        setResult(RESULT_OK, new Intent());
        mActivity.onBackPressed();
    }

    private void initSelectedRvList() {
        // The adapter starts on the initial list object; later picks replace selectList, so
        // onActivityResult hands the new list over with setNewData.
        mFileSelectedAdapter = new NewFileSelectedAdapter(selectList);
        mFileSelectedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LocalMedia mediaObj = (LocalMedia) mFileSelectedAdapter.getItem(position);
                String mediaType = mediaObj.getMimeType();
                if (mediaType.equals("2")) {//视频
                    VideoPlayActivity.actionStart(mActivity, mediaObj.getPath());
                } else if (mediaType.equals("1")) {//图片
                    // The preview shows only images, so the tapped item's position is counted
                    // within the image subset. Example: [video, imgA, imgB] with imgB tapped gives
                    // tempList [imgA, imgB] and tempPosition 1. Matching is by path.
                    List<LocalMedia> tempList = new ArrayList<>();
                    int tempPosition = 0;
                    int indexOfObj = 0;
                    for (LocalMedia obj : selectList) {
                        if (obj.getMimeType().equals("1")) {
                            tempList.add(obj);
                            if (mediaObj.getPath().equals(obj.getPath())) {
                                tempPosition = indexOfObj;
                            }
                            indexOfObj++;
                        }
                    }
                    PictureSelector.create(mActivity)
                            .themeStyle(R.style.picture_default_style)
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(tempPosition, tempList);

                } else if (mediaType.equals("3")) {//音频
                    // Audio items play through the same player activity as video; an empty path
                    // only shows a toast.
                    if (!TextUtils.isEmpty(mediaObj.getPath())) {
                        VideoPlayActivity.actionStart(mActivity, mediaObj.getPath());
                    } else {
                        ToastUtil.show("语音文件受损");
                    }

                }
            }
        });

        // Three-column grid with 3 dp spacing; nested scrolling is off so the grid scrolls with
        // the surrounding page.
        mIdRvListSelected.setLayoutManager(new GridLayoutManager(this, 3));
        mIdRvListSelected.setNestedScrollingEnabled(false);
        mIdRvListSelected.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dip2px(mActivity, 3), DensityUtil.dip2px(mActivity, 3), false));
        mIdRvListSelected.setAdapter(mFileSelectedAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only the gallery request is handled; picked items are forced to type "1" before
                // they replace the current image subset.
                case 188://图片就点不会覆盖视频
                    if (selectList == null) {
                        selectList = new ArrayList<>();
                    }
                    List<LocalMedia> selectImgList = PictureSelector.obtainMultipleResult(data);
                    if (selectImgList != null)
                        for (LocalMedia m : selectImgList) {
                            m.setMimeType(String.valueOf(1));
                        }
                    overrideSelectedList(selectImgList);
                    // Needed because overrideSelectedList swaps in a new list object that the
                    // adapter would not otherwise see.
                    mFileSelectedAdapter.setNewData(selectList);
                    break;
            }
        }
    }

    /**
     * 覆盖已选集合的图片
     *
     * @param selectImgList
     */
    private void overrideSelectedList(List<LocalMedia> selectImgList) {
        // Video ("2") and audio ("3") entries are kept in their existing order, and the new images
        // are appended after them. Example: [video, imgA, imgB] plus picked [imgA, imgC] gives
        // [video, imgA, imgC].
        List<LocalMedia> tempList = new ArrayList<>();
        for (LocalMedia media : selectList) {
            if (media.getMimeType().equals(String.valueOf(2))) {
                tempList.add(media);
            }
            if (media.getMimeType().equals(String.valueOf(3))) {
                tempList.add(media);
            }
        }
        tempList.addAll(selectImgList);
        selectList = tempList;
    }

    @Override
    public void uploadFileSuccess(List<InfoUploadFile> data) {
        String content = String.valueOf(mTextContent.getText()).trim();
        if (StringUtils.isEmpty(mLeaveType)) {
            ToastUtil.show("请选择请假类型");
            return;
        }
        if (StringUtils.isEmpty(mStartDate)) {
            ToastUtil.show("请选择请假时间");
            return;
        }
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);//年

        String startTime = year + "-" + mStartDate.replace("月", "-").replace("日", "");
        String endTime = year + "-" + mEndDate.replace("月", "-").replace("日", "");

        List<InfoAttachUplaodFileBean> fileList = new ArrayList<>();
        if (data != null && data.size() != 0) {
            for (InfoUploadFile file : data) {
                InfoAttachUplaodFileBean bean = new InfoAttachUplaodFileBean();
                // Server fields are remapped: the stored URL goes into FileName and the original
                // name into FileTrueName, with size and type copied and FileTimes left null.
                bean.setFileName(file.getFileurl());
                bean.setFileSize(file.getFilesize());
                bean.setFileTimes(null);
                bean.setFileTrueName(file.getFilename());
                bean.setFileType(file.getFiletype());
                fileList.add(bean);
            }
        }
        // fastjson writes the list as a JSON array string, so a null or empty upload result is
        // sent as an empty array rather than the empty string used on the no-attachment path.
        String fileIds = JSONArray.toJSON(fileList).toString();
        mPresenter.publish(
                mSelectBean.getUserID(),
                mLeaveType,
                mSelectBean.getClassID(),
                mSelectBean.getSubClassName(),
                content,
                startTime,
                endTime,
                fileIds);
    }
}
