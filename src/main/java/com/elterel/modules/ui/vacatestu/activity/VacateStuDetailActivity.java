/*
 * Shows one student leave request and lets the current user act on it with the buttons that fit
 * its state. The record comes either as a parcelable extra or, when that is absent, from the
 * presenter by serial id through onDetailSuccess. For role 1, a permission check runs and its
 * answer reaches onCheckPermissions before the screen is drawn. initData draws the text, the
 * bottom buttons and the attachments. Each button opens a confirm popup, then calls approveVacate
 * with an action code; on success the new readType is stored in mVacateBean and the screen is
 * redrawn.
 */
package com.elterel.modules.ui.vacatestu.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elterel.bschautho.BschAutho;
import com.elterel.bschautho.UserSysRole;
import com.elterel.modules.R;
import com.elterel.modules.base.BaseActivity;
import com.elterel.modules.base.contract.vacatestu.VacateStuDetailContract;
import com.elterel.modules.model.bean.AttachFileBean;
import com.elterel.modules.model.bean.VacateListBean2;
import com.elterel.modules.presenter.vacatestu.VacateStuDetailPresenter;
import com.elterel.modules.ui.vacatestu.VacaCheckPermission;
import com.elterel.modules.util.DateUtil;
import com.elterel.modules.util.FileUtils;
import com.elterel.modules.widget.newComponent.nieGridMediaView.NineGridMediaView;
import com.elterel.modules.widget.newComponent.ppw.InfoComfirmPopup;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class VacateStuDetailActivity extends BaseActivity<VacateStuDetailPresenter> implements VacateStuDetailContract.View, View.OnClickListener {
    private RelativeLayout mIdRLayoutRoot;
    private TextView mIdTxtName;
    private TextView mIdTxtItem;
    private TextView mIdTxtTime;
    private TextView mIdTxtStatus;
    private TextView mIdTxtContent;
    private NineGridMediaView nineGridMediaView;
    private LinearLayout mLayoutFile;

    private Button mIdBtnCommit;
    private Button mIdBtnCancel;
    private Button mIdBtnCancelApprove;
    private Button mIdBtnCancelRefuse;
    private LinearLayout mCancelLayout;

    private Button mIdBtnCanceled;
    private Button mIdBtnCanceling;
    private LinearLayout mBottomLayout;

    private VacateListBean2.ResultBean mVacateBean;
    /**
     * Compared only with "1" by "1".equals, so a null taken from the intent counts the same as
     * "0": no approve or withdrawal-review buttons.
     */
    private String mCheckPermission = "0";
    private UserSysRole mCurRole;
    private String mSerid;

    /**
     * Starts the screen with only a serial id and no detail bean, so the record is always loaded
     * through the presenter. id must not be null, since indexOf is called on it.
     */
    public static void actionStart(Context context, String id) {
        Intent intent = new Intent(context, VacateStuDetailActivity.class);
        // Keeps the text before the first underscore, e.g. "1024_7" becomes "1024"; an id without
        // an underscore is passed unchanged.
        if (id.indexOf("_") != -1) id = id.split("_")[0];
        intent.putExtra("vacate_serid", id);
        context.startActivity(intent);
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.leu_activity_vacate_stu_detail;
    }

    @Override
    protected void initEventAndData() {
        // Read once at start-up; roleId 3 is offered withdrawal of its own request, and roleId 1
        // triggers a permission check after a fetched record arrives.
        mCurRole = BschAutho.Inst.getCurRole();
        Intent intent = getIntent();
        mVacateBean = intent.getParcelableExtra("vacate_detail");
        mCheckPermission = intent.getStringExtra("vacate_check");
        mSerid = intent.getStringExtra("vacate_serid");

        initView();
        setTitleBar();
    }

    private void initView() {
        mIdTitlebar = (BGATitleBar) findViewById(R.id.id_titlebar);
        mIdRLayoutRoot = (RelativeLayout) findViewById(R.id.id_rLayout_root);
        mIdTxtName = (TextView) findViewById(R.id.id_txt_name);
        mIdTxtItem = (TextView) findViewById(R.id.id_txt_item);
        mIdTxtTime = (TextView) findViewById(R.id.id_txt_time);
        mIdTxtStatus = (TextView) findViewById(R.id.id_txt_status);
        mIdTxtContent = (TextView) findViewById(R.id.id_txt_content);
        nineGridMediaView = (NineGridMediaView) findViewById(R.id.id_info_upload_file);
        mLayoutFile = (LinearLayout) findViewById(R.id.id_layout_file);
        mIdBtnCommit = (Button) findViewById(R.id.id_btn_vaca_submit);
        mIdBtnCancel = (Button) findViewById(R.id.id_btn_vaca_cancel);
        mIdBtnCanceled = (Button) findViewById(R.id.id_btn_vaca_canceled);
        mIdBtnCanceling = (Button) findViewById(R.id.id_btn_vaca_canceling);
        mIdBtnCancelApprove = (Button) findViewById(R.id.id_btn_vaca_approve);
        mIdBtnCancelRefuse = (Button) findViewById(R.id.id_btn_vaca_refuse);
        mCancelLayout = (LinearLayout) findViewById(R.id.id_layout_vaca_cancel);
        mBottomLayout = (LinearLayout) findViewById(R.id.id_layout_bottom);
        mIdBtnCommit.setOnClickListener(this);
        mIdBtnCancel.setOnClickListener(this);
        mIdBtnCancelApprove.setOnClickListener(this);
        mIdBtnCancelRefuse.setOnClickListener(this);
        // Listeners are set first so the buttons work once data is drawn; when no bean was passed,
        // rendering waits for the asynchronous onDetailSuccess callback.
        if (mVacateBean != null) {
            initData();
        } else {
            mPresenter.getVacationDetail(mSerid);
        }
    }

    private void initData() {
        // Class name in brackets before the student name, e.g. class "3A" and student "Ann" give
        // "(3A)Ann".
        mIdTxtName.setText("(" + mVacateBean.getClassName() + ")" + mVacateBean.getStuName());
        mIdTxtItem.setText(mVacateBean.getLeaveName());
        // Both dates are formatted by DateUtil.transferDate3 and joined with "至" to show a
        // start-to-end range.
        String time = DateUtil.transferDate3(mVacateBean.getStartDate()) + " 至 " +
                DateUtil.transferDate3(mVacateBean.getEndDate());
        mIdTxtTime.setText(time);
        initBottomButton();
        setImg();
    }

    private void initBottomButton() {
        // Everything is hidden first because initData runs again after each approval, and buttons
        // left from the previous readType must not stay visible.
        mBottomLayout.setVisibility(View.GONE);
        mCancelLayout.setVisibility(View.GONE);
        mIdBtnCommit.setVisibility(View.GONE);
        mIdBtnCancel.setVisibility(View.GONE);

        mIdBtnCanceled.setVisibility(View.GONE);
        mIdBtnCanceling.setVisibility(View.GONE);

        // readType "0" means waiting for confirmation; getReadType() must be non-null here, since
        // equals is called on it. If the value matches no branch, the status text keeps its
        // previous value and all buttons stay hidden.
        if (mVacateBean.getReadType().equals("0")) {
            mIdTxtStatus.setText("待确认");
            mIdTxtStatus.setTextColor(getResources().getColor(R.color.leu_yellow_ed));

            mBottomLayout.setVisibility(View.VISIBLE);
            // roleId 3 gets the withdraw button even while the request is unconfirmed; any other
            // role gets the approve button only when the permission value is "1".
            if (mCurRole.getRoleId() == 3) {
                mBottomLayout.setVisibility(View.VISIBLE);
                mIdBtnCancel.setVisibility(View.VISIBLE);
            } else if ("1".equals(mCheckPermission)) {
                mIdBtnCommit.setVisibility(View.VISIBLE);
            }
        } else if (mVacateBean.getReadType().equals("1")) {
            mIdTxtStatus.setText("已确认");
            mIdTxtStatus.setTextColor(getResources().getColor(R.color.leu_text_green_26));
            // Once confirmed, only roleId 3 still has an action: withdrawing the request.
            if (mCurRole.getRoleId() == 3) {
                mBottomLayout.setVisibility(View.VISIBLE);
                mIdBtnCancel.setVisibility(View.VISIBLE);
            } else {
                mBottomLayout.setVisibility(View.GONE);
            }
        } else if (mVacateBean.getReadType().equals("2")) {
            mIdTxtStatus.setText("待撤回");
            mIdTxtStatus.setTextColor(getResources().getColor(R.color.leu_yellow_ed));
            mBottomLayout.setVisibility(View.VISIBLE);
            // The canceling button has no click listener, so roleId 3 only sees that a withdrawal
            // is pending; a permission holder instead gets the approve and refuse withdrawal pair.
            if (mCurRole.getRoleId() == 3) {
                mIdBtnCanceling.setVisibility(View.VISIBLE);
            } else if ("1".equals(mCheckPermission)) {
                mCancelLayout.setVisibility(View.VISIBLE);
            }
        } else if (mVacateBean.getReadType().equals("3")) {
            mIdTxtStatus.setText("已撤回");
            mIdTxtStatus.setTextColor(getResources().getColor(R.color.leu_grey_c8));
            mBottomLayout.setVisibility(View.VISIBLE);
            // The withdrawn state shows the canceled button to every role; it has no listener and
            // so offers no action.
            mIdBtnCanceled.setVisibility(View.VISIBLE);
        }

        mIdTxtContent.setText(mVacateBean.getContents());
    }

    /**
     * Splits the files by whether FileUtils.parseMedia returns a mime type for the file's true
     * name. Recognized files go to the media grid and the rest become attachment rows; for
     * example, three files with two recognized give a grid of 2 and one attachment.
     */
    private void setImg() {
        List<VacateListBean2.ResultBean.FilesBean> files = mVacateBean.getFiles();
        // An absent or empty file list hides the whole attachment section and skips the grid.
        if (files == null || files.size() == 0) {
            mLayoutFile.setVisibility(View.GONE);
            return;
        }
        mLayoutFile.setVisibility(View.VISIBLE);

        List<LocalMedia> list = new ArrayList<>();
        List<AttachFileBean> attachList = new ArrayList<>();
        if (files != null) {
            for (VacateListBean2.ResultBean.FilesBean bean : files) {
                String mimeType = FileUtils.parseMedia(bean.getFileTrueName());
                if (mimeType != null) {
                    // 多媒体文件
                    LocalMedia media = new LocalMedia();
                    media.setMimeType(mimeType);
                    // The grid item's path is the stored file name, not the display name.
                    media.setPath(bean.getFileName());
                    list.add(media);
                } else {
                    AttachFileBean file = new AttachFileBean();
                    file.setName(bean.getFileTrueName());
                    file.setUrl(bean.getFileName());
                    file.setId(bean.getSerID());
                    file.setSize(bean.getFileSize());
                    attachList.add(file);
                }
            }
        }
        // The grid is sized by the number of media items only; attachments are handed over
        // separately through setData.
        nineGridMediaView.initView(null, false, list.size());
        nineGridMediaView.setData(list, attachList);
    }

    /**
     * Each button confirms through a popup before calling approveVacate with action code 1 for
     * approve, 2 for withdraw, 3 for accepting a withdrawal and 4 for refusing it. Choosing cancel
     * in the popup does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_btn_vaca_submit) {//通过申请
            new InfoComfirmPopup(mActivity).build()
                    .content("确认通过 " + mVacateBean.getStuName() + " 的请假申请！")
                    .setOnItemClickListener(new InfoComfirmPopup.onItemClickListener() {
                        @Override
                        public void onSelectConfirm() {
                            mPresenter.approveVacate(mVacateBean, 1);
                        }

                        @Override
                        public void onSelectCancle() {
                        }
                    })
                    .showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0, 0);
        } else if (id == R.id.id_btn_vaca_cancel) {//撤回
            // The warning depends on the state: an unconfirmed request ("0") is deleted outright,
            // while a confirmed one needs the head teacher to review the withdrawal.
            String content = mVacateBean.getReadType().equals("0")
                    ? "是否要撤回当前请假，撤回后未确认的数据将直接删除。"
                    : "是否要撤回当前请假，撤回后该请假需经过班主任审核。";
            new InfoComfirmPopup(mActivity).build()
                    .content(content)
                    .setOnItemClickListener(new InfoComfirmPopup.onItemClickListener() {
                        @Override
                        public void onSelectConfirm() {
                            mPresenter.approveVacate(mVacateBean, 2);
                        }

                        @Override
                        public void onSelectCancle() {
                        }
                    })
                    .showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0, 0);
        } else if (id == R.id.id_btn_vaca_approve) {//确认撤回
            new InfoComfirmPopup(mActivity).build()
                    .content("确认撤销" + mVacateBean.getStuName() + "的请假申请！")
                    .setOnItemClickListener(new InfoComfirmPopup.onItemClickListener() {
                        @Override
                        public void onSelectConfirm() {
                            mPresenter.approveVacate(mVacateBean, 3);
                        }

                        @Override
                        public void onSelectCancle() {
                        }
                    })
                    .showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0, 0);
        } else if (id == R.id.id_btn_vaca_refuse) {//拒绝撤回
            new InfoComfirmPopup(mActivity).build()
                    .content("确认拒绝撤销" + mVacateBean.getStuName() + "的请假申请！")
                    .setOnItemClickListener(new InfoComfirmPopup.onItemClickListener() {
                        @Override
                        public void onSelectConfirm() {
                            mPresenter.approveVacate(mVacateBean, 4);
                        }

                        @Override
                        public void onSelectCancle() {
                        }
                    })
                    .showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Only ever reveals the approve button, and only while the request is still unconfirmed; it
     * never hides anything.
     */
    @Override
    public void onCheckPermissions(boolean isshow) {
        if (isshow && TextUtils.equals(mVacateBean.getReadType(), "0")) {
            mIdBtnCommit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onApproveVacateSuccess(String readType) {
        // The new state is applied locally instead of refetching the record, and RESULT_OK lets a
        // caller that started this screen for a result know the record changed.
        mVacateBean.setReadType(readType);
        setResult(RESULT_OK);
        initData();
    }

    @Override
    public void onDetailSuccess(VacateListBean2.ResultBean beanInfo) {
        mVacateBean = beanInfo;
        // For roleId 1, drawing is deferred until the permission check answers in
        // onCheckPermissions(VacaCheckPermission). Other roles draw at once using the permission
        // value from the intent.
        if (mCurRole.getRoleId() == 1) {
            // 检查是否班主任
            mPresenter.vacateCheckPermissions(mVacateBean.getClassID());
        } else {
            initData();
        }
    }

    @Override
    public void onCheckPermissions(VacaCheckPermission checkPermission) {
        // The isshow string replaces any value from the intent, and initBottomButton then tests it
        // against "1".
        mCheckPermission = checkPermission.getIsshow();
        initData();
    }
}
