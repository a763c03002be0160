/*
 * Shows the course schedule of the selected class as a single picture; role 1 can add, replace or
 * delete it, and role 3 can only view it. Picking a class in the title popup stores the entry and
 * asks the presenter for its schedule, and the answer comes back through showContent. Add and edit
 * open a one-image gallery with request code 188, and the chosen image is uploaded for the stored
 * class. Delete asks for confirmation first. mBean, mSelectBean and mPicUrl hold the current state
 * that these callbacks read and update.
 */
package com.elterel.modules.ui.coursetable.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elterel.bschautho.BschAutho;
import com.elterel.bschautho.UserSysRole;
import com.elterel.modules.R;
import com.elterel.modules.app.Constants;
import com.elterel.modules.base.BaseActivity;
import com.elterel.modules.base.contract.coursetable.ClassscheduleContract;
import com.elterel.modules.component.ImageLoader;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.ClassscheduleBean;
import com.elterel.modules.presenter.coursetable.ClassschedulePresenter;
import com.elterel.modules.util.MyUtil;
import com.elterel.modules.widget.newComponent.ppw.InfoComfirmPopup;
import com.elterel.modules.widget.ppw.ClassStuSelectPopup2;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.GlideEngine;

import java.util.List;

/**
 * 课程表
 */

public class ClassscheduleActivity extends BaseActivity<ClassschedulePresenter> implements ClassscheduleContract.View, View.OnClickListener {

    private TextView mIdTextTerm;
    private ImageView mIdImgTerm;
    private TextView midTextEdit;
    private TextView midTextAdd;
    private LinearLayout mIdRLayoutRoot;
    private LinearLayout mIdLLayoutContent;
    private LinearLayout mIdLayoutEdit;
    private LinearLayout mIdLayoutAdd;
    private LinearLayout mIdLayoutDelete;
    private LinearLayout mIdLayoutNone;
    private ImageView mIdImgClassschedule;
    private InfoComfirmPopup mComfirmPopup;
    private ClassStuSelectPopup2 mSelectPop;
    /**
     * Set by showContent; onPublishSucess, deleteSuccess and the delete confirmation all
     * dereference it, so they rely on showContent having run first.
     */
    private ClassscheduleBean mBean;
    private UserSysRole mCurRole;
    /**
     * The class entry picked last; the upload in onActivityResult sends this entry along with the
     * chosen images.
     */
    private ClassAndStuBean mSelectBean;
    /**
     * URL of the picture currently shown; null means there is nothing to preview, and a tap on the
     * image is then ignored.
     */
    private String mPicUrl;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ClassscheduleActivity.class);
        context.startActivity(intent);
    }

    protected void setTitleBar() {
        super.setTitleBar();
        mIdTitlebar.setRightText("电子版");
    }

    @Override
    protected void clickRightCtv() {
        super.clickRightCtv();
        // Opens the text version of the schedule with request code 105 and finishes this screen
        // straight away, so the result is not delivered back here.
        Intent intent = new Intent(mActivity, ClassscheduleTxtActivity.class);
        mActivity.startActivityForResult(intent,105);
        mActivity.finish();
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void clickTitleCtv() {
        super.clickTitleCtv();
        showSelectPpw();
    }

    @Override
    protected int getLayout() {
        return R.layout.cch_activity_classschedule_pic;
    }

    @Override
    protected void initEventAndData() {
        // initView must run first: it reads the current role and binds mIdTitlebar, and both
        // setTitleBar and initPopWin use them.
        initView();
        setTitleBar();
        initPopWin();
    }

    private void initView() {
        mCurRole = BschAutho.Inst.getCurRole();
        mIdRLayoutRoot = (LinearLayout) findViewById(R.id.id_rLayout_root);
        mIdTitlebar = (BGATitleBar) findViewById(R.id.id_titlebar);
        mIdLLayoutContent = (LinearLayout) findViewById(R.id.id_lLayout_content);
        mIdImgClassschedule = (ImageView) findViewById(R.id.id_img_classschedule);
        mIdLayoutAdd = (LinearLayout) findViewById(R.id.id_layout_add);
        mIdLayoutEdit = (LinearLayout) findViewById(R.id.id_layout_edit);
        mIdLayoutDelete = (LinearLayout) findViewById(R.id.id_layout_delete);
        mIdLayoutNone = (LinearLayout) findViewById(R.id.id_classtable_none_layout);
        mIdTextTerm = (TextView) findViewById(R.id.id_txt_term);
        mIdImgTerm = (ImageView) findViewById(R.id.id_img_term);
        midTextEdit = (TextView) findViewById(R.id.id_txt_edit);
        midTextAdd = (TextView) findViewById(R.id.id_txt_add);

        // Role 3 loses every add, edit and delete control here; showContent shows these controls
        // again only for role 1.
        if(mCurRole.getRoleId()== 3){
            midTextAdd.setVisibility(View.GONE);
            mIdLayoutAdd.setVisibility(View.GONE);
            mIdLayoutEdit.setVisibility(View.GONE);
            mIdLayoutDelete.setVisibility(View.GONE);
        }

        mIdImgClassschedule.setOnClickListener(this);
        mIdLayoutAdd.setOnClickListener(this);
        mIdLayoutEdit.setOnClickListener(this);
        mIdLayoutDelete.setOnClickListener(this);
    }

    private void initPopWin() {
        // The null checks make initPopWin safe to call again without rebuilding either popup or
        // its listeners.
        if (mSelectPop == null) {
            // The last constructor argument is true only for role 3; the popup dims the content
            // layout while it is open.
            mSelectPop = (ClassStuSelectPopup2) new ClassStuSelectPopup2(mActivity, false, 1,mCurRole.getRoleId()==3)
                    .setDimView(mIdLLayoutContent).setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Clears the selected state that showSelectPpw sets on the title,
                            // whichever way the popup is closed.
                            mIdTitlebar.getTitleCtv().setSelected(false);
                        }
                    });
            mSelectPop.setOnDataChangedListener(new ClassStuSelectPopup2.onDataChangedListener() {
                @Override
                public void onGetDataSuccess(List<ClassAndStuBean> mSelectedData, List<ClassAndStuBean> mOtherSelectedData) {
                    // The title state receives the combined size of both selected lists, e.g. 2 +
                    // 1 gives 3.
                    setTitleState(mSelectedData.size()+mOtherSelectedData.size());
                }

                @Override
                public void onGetDataError(int statusCode) {
                    // On a load error the default picture is shown and mPicUrl is cleared, so
                    // tapping the image cannot preview a stale schedule.
                    ImageLoader.loadCenterCrop(mActivity, null, mIdImgClassschedule, R.drawable.leu_def_coursetable);
                    mPicUrl = null;
                }

                @Override
                public void onSelectChanged(ClassAndStuBean beanSelected, String sSelect) {
                    // A null selection resets the picture the same way and sends no request.
                    if (beanSelected == null) {
                        ImageLoader.loadCenterCrop(mActivity, null, mIdImgClassschedule, R.drawable.leu_def_coursetable);
                        mPicUrl = null;
                        return;
                    }
                    mSelectBean = beanSelected;
                    setTitleText(sSelect);
                    // Entries whose user type is "1" also request schedule permissions; every
                    // non-null selection requests the list data.
                    if (TextUtils.equals(mSelectBean.getUserType(), "1")) {
                        //根据权限去请求内容
                        mPresenter.getClassschedulePermissions(mSelectBean.getUserID(),mSelectBean.getClassID());
                    }
                    mPresenter.getListData(mSelectBean);
                }
            });
            mSelectPop.createPopup();
        }
        if (mComfirmPopup == null) {
            mComfirmPopup = new InfoComfirmPopup(mActivity);
            mComfirmPopup.setOnItemClickListener(new InfoComfirmPopup.onItemClickListener() {
                @Override
                public void onSelectConfirm() {
                    // Deletes by the class ID held in the displayed schedule bean, not the ID of
                    // mSelectBean.
                    mPresenter.deleteClassSchedule(String.valueOf(mBean.getResult().getClassID()));
                }

                @Override
                public void onSelectCancle() {

                }
            });
            mComfirmPopup.createPopup();
            mComfirmPopup.setTxtCancel("取消");
            mComfirmPopup.setTxtConfirm("确定");
        }
    }

    private void showSelectPpw() {
        mSelectPop.showAtAnchorView(mIdTitlebar, 2, 0, 0, 0);
        mIdTitlebar.getTitleCtv().setSelected(true);
    }

    @Override
    public void showContent(ClassscheduleBean mBean) {
        this.mBean = mBean;
        mIdTextTerm.setText(mBean.getTitle());
        if (mBean.getResult() != null) {
            ClassscheduleBean.ResultBean result = mBean.getResult();
            mIdImgTerm.setVisibility(View.GONE);
            mIdLayoutNone.setVisibility(View.GONE);
            // Builds the update line in the form 由<userName>老师于<createTime>更新 from the returned
            // result.
            String date = "由"+result.getUserName()+"老师于"+result.getCreateTime()+"更新";
            midTextEdit.setText(date);
            midTextEdit.setVisibility(View.VISIBLE);
            // Only role 1 gets edit and delete here; other roles keep the visibility that initView
            // or an earlier call left.
            if(mCurRole.getRoleId()==1){
                mIdLayoutEdit.setVisibility(View.VISIBLE);//设置编辑按钮可见
                mIdLayoutDelete.setVisibility(View.VISIBLE);//设置删除按钮可见
            }

            // mPicUrl is updated before loading, so a tap on the image previews the picture just
            // shown.
            mIdImgClassschedule.setVisibility(View.VISIBLE);
            mPicUrl = result.getImgUrl();
            ImageLoader.loadCenterCrop(mActivity, mPicUrl, mIdImgClassschedule, R.drawable.leu_def_coursetable);
        } else {
            mIdImgTerm.setVisibility(View.VISIBLE);
            mIdLayoutNone.setVisibility(View.VISIBLE);
            midTextEdit.setVisibility(View.GONE);
            mIdLayoutEdit.setVisibility(View.GONE);
            mIdLayoutDelete.setVisibility(View.GONE);
            mIdImgClassschedule.setVisibility(View.GONE);
            // In the empty state only role 1 is offered the add controls; edit and delete are
            // hidden for everyone.
            if(mCurRole.getRoleId()==1){
                mIdLayoutAdd.setVisibility(View.VISIBLE);
                midTextAdd.setVisibility(View.VISIBLE);
            }
            // Loading null with the default drawable clears any previous picture from the hidden
            // view.
            ImageLoader.loadCenterCrop(mActivity, null, mIdImgClassschedule, R.drawable.leu_def_coursetable);
            mPicUrl = null;
        }
    }

    @Override
    public void onIsPublish(boolean isPublish) {

    }

    @Override
    public void onPublishSucess(ClassscheduleBean.ResultBean result) {
        // The uploaded result replaces the one in mBean, and showContent redraws from it; this
        // closes the progress dialog opened in onActivityResult.
        mBean.setResult(result);
        showContent(mBean);
        dismissProgressDialog();
    }

    @Override
    public void deleteSuccess() {
        // A null result makes showContent draw the empty state, including the add controls for
        // role 1.
        mBean.setResult(null);
        showContent(mBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 matches forResult(188) in onClick, so only gallery picks from this screen trigger an
        // upload.
        if (resultCode == RESULT_OK && requestCode == 188) {
            showProgressDialog(mPresenter);
            mPresenter.uploadPic(PictureSelector.obtainMultipleResult(data), mSelectBean);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_img_classschedule) {
            if (mPicUrl == null) return;
            // Every "../../" in the stored path is replaced with the base file URL, e.g.
            // "../../img/a.jpg" becomes Constants.homeSchFileURL followed by "img/a.jpg".
            String imgUrl = mPicUrl.replace("../../", Constants.homeSchFileURL);
            MyUtil.previewPhoto(mActivity, imgUrl);
        } else if (id == R.id.id_layout_edit//编辑课程表图片
                || id == R.id.id_layout_add) {//添加数据
            // Add and edit share one flow: a single still image, compressed, chosen in portrait
            // mode, which the upload then uses as the schedule picture.
            PictureSelector.create(mActivity)
                    .openGallery(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .isOriginalImageControl(true)
                    .selectionMode(1)
                    .compress(true)
                    .isGif(false)
                    .forResult(188);
        } else if (id == R.id.id_layout_delete) {
            // Nothing is deleted until the user confirms in this popup; cancel does nothing.
            mComfirmPopup.setPopTxt("是否确定删除");
            mComfirmPopup.showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mSelectPop is created in initEventAndData, so detaching its presenter here relies on
        // that setup having run.
        mSelectPop.detachPresenter();
    }
}
