/*
 * Screen for publishing a weekly recipe entry, or editing the one passed in the intent extra
 * "recipes_bean". On start it wires the views, builds the week-picker popup, asks the presenter
 * for term and week data, and sets up a three-column grid of picked images. When that data arrives
 * in onSetWeekTime, it feeds the popup and, in edit mode, fills the term, the week and the file
 * grid from the edited bean. Submitting needs a chosen week and at least one file. The presenter
 * uploads selectList, then uploadFileSuccess builds the publish parameters and a JSON array of the
 * uploaded files and calls publish. selectList is shared by the grid adapter, the gallery picker
 * and the upload, and is replaced when the picker returns.
 */
package com.elterel.modules.ui.recipes.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elterel.modules.R;
import com.elterel.modules.base.BaseActivity;
import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.recipes.RecipesPublishContract;
import com.elterel.modules.component.decoration.GridSpacingItemDecoration;
import com.elterel.modules.model.bean.InfoAttachUplaodFileBean;
import com.elterel.modules.model.bean.InfoUploadFile;
import com.elterel.modules.presenter.recipes.RecipesPublishPresenter;
import com.elterel.modules.ui.publics.adapter.NewFileSelectedAdapter2;
import com.elterel.modules.ui.recipes.RecipeTimeBean;
import com.elterel.modules.ui.recipes.RecipesListBean;
import com.elterel.modules.util.DateUtil;
import com.elterel.modules.util.DensityUtil;
import com.elterel.modules.util.FileUtils;
import com.elterel.modules.util.ToastUtil;
import com.elterel.modules.widget.newComponent.ppw.BottomRecipeTimePopup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.GlideEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class RecipesPublishActivity extends BaseActivity<RecipesPublishPresenter> implements RecipesPublishContract.View, View.OnClickListener {

    private RelativeLayout mIdRLayoutRoot;
    private RelativeLayout mIdLLayoutSelectTime;
    private TextView mIdTxtSelectTerm;
    private TextView mIdTxtSelectTime;
    private Button mIdBtnSubmit;
    private RecyclerView mIdRvListSelected;
    private NewFileSelectedAdapter2 mFileSelectedAdapter;
    /**
     * Images chosen for upload. The same list instance goes to the adapter, the picker (as the
     * preselection) and uploadFile; onActivityResult reassigns it to the picker's result.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Term with its list of weeks, set in onSetWeekTime; null until the presenter delivers it.
     */
    private RecipeTimeBean mRecipeTimeBean;
    /**
     * Week the entry is published for; publish() refuses to start while this is null.
     */
    private RecipeTimeBean.WeeksBean mSelectWeekBean;
    private BottomRecipeTimePopup mRecipeTimePopup;
    /**
     * Null means a new publish; non-null switches to edit mode, where the week selector is hidden
     * and the ids and dates come from this bean.
     */
    private RecipesListBean.ResultBean mBean;//编辑的bean

    @Override
    protected int getLayout() {
        return R.layout.leu_activity_recipes_publish;
    }

    /**
     * Order matters: initView reads the edit bean and the views first, and the popup must exist
     * before onSetWeekTime calls setData on it.
     */
    @Override
    protected void initEventAndData() {

        initView();

        setTitleBar();

        initPopWin();

        getWeekTimeData();

        initSelectedRvList();

    }

    private void getWeekTimeData() {
        mPresenter.getWeekTimeData();
    }

    private void initPopWin() {
        if (mRecipeTimePopup == null) {
            mRecipeTimePopup = (BottomRecipeTimePopup) new BottomRecipeTimePopup(mActivity).createPopup();
            mRecipeTimePopup.setOnDataChangedListener(new BottomRecipeTimePopup.onDataChangedListener() {
                @Override
                public void onSelectConfirm(int position) {

                    // position indexes the weeks list of mRecipeTimeBean, so the popup's rows line
                    // up with that list; this choice is what publish() later checks.
                    mSelectWeekBean = mRecipeTimeBean.getWeeks().get(position);
                    mIdTxtSelectTerm.setText(mRecipeTimeBean.getName());
                    try {
                        // Shows the week name, four spaces, then start and end dates joined by
                        // "至". If transferDate throws, the old text stays and the trace is only
                        // printed.
                        String s = mSelectWeekBean.getName() + "    " + DateUtil.transferDate(mSelectWeekBean.getStartDate()) + "至" + DateUtil.transferDate(mSelectWeekBean.getEndDate());
                        mIdTxtSelectTime.setText(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Only does work in edit mode. It is run from onSetWeekTime because it needs mRecipeTimeBean's
     * weeks to match the edited week.
     */
    private void initData() {
        if (mBean != null) {//编辑

            //匹配周次
            mIdLLayoutSelectTime.setVisibility(View.GONE);
            // Matches on the week number; the first equal entry wins. With no match,
            // mSelectWeekBean keeps its earlier value.
            for (RecipeTimeBean.WeeksBean bean : mRecipeTimeBean.getWeeks()) {
                if (bean.getWeek() == mBean.getWeek()) {
                    mSelectWeekBean = bean;
                    break;
                }
            }

            mIdTxtSelectTerm.setText(mRecipeTimeBean.getName());
            try {
                String s = mSelectWeekBean.getName() + "    " + DateUtil.transferDate(mSelectWeekBean.getStartDate()) + "至" + DateUtil.transferDate(mSelectWeekBean.getEndDate());
                mIdTxtSelectTime.setText(s);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //获取已发布的文件
            List<RecipesListBean.ResultBean.FilesBean> files = mBean.getFiles();
            // Server files are turned into LocalMedia so the grid and a later upload treat them
            // like freshly picked images.
            if (files != null) {
                for (RecipesListBean.ResultBean.FilesBean bean : files) {
                    // parseMedia returns null for names it does not treat as media; those files
                    // are skipped and do not appear in the grid.
                    String mediaType = FileUtils.parseMedia(bean.getFileTrueName());
                    if (mediaType != null) {
                        LocalMedia uploadFileBean = new LocalMedia();
                        uploadFileBean.setMimeType(mediaType);
                        uploadFileBean.setPath(bean.getFileName());
                        // The whole server file record is stored as JSON on the item, so it
                        // travels with the LocalMedia.
                        uploadFileBean.setData(JSONObject.toJSON(bean).toString());
                        // A null fileTimes gives a duration of 0. A non-numeric string throws, and
                        // the exception reaches the catch in onSetWeekTime, which stops filling
                        // the list.
                        uploadFileBean.setDuration(bean.getFileTimes() != null ? Long.parseLong(bean.getFileTimes()) : 0L);
                        selectList.add(uploadFileBean);
                    }
                    //收集文件列表数据
                    mFileSelectedAdapter.setNewData(selectList);
                }

            }
        }

    }

    private void initView() {
        // Edit-mode bean. Without the extra this is null and the screen publishes a new entry.
        mBean = getIntent().getParcelableExtra("recipes_bean");//获取需要编辑的bean狀態
        mIdTitlebar = findViewById(R.id.id_titlebar);
        mIdRLayoutRoot = findViewById(R.id.id_rLayout_root);
        mIdLLayoutSelectTime = findViewById(R.id.id_btn_select_time);
        mIdTxtSelectTerm = findViewById(R.id.id_txt_term);
        mIdTxtSelectTime = findViewById(R.id.id_txt_time);
        mIdBtnSubmit = findViewById(R.id.id_btn_submit);
        mIdRvListSelected = findViewById(R.id.id_rv_list_selected);
        // Both clicks are routed to onClick by view id.
        mIdLLayoutSelectTime.setOnClickListener(this);
        mIdBtnSubmit.setOnClickListener(this);
    }

    private void initSelectedRvList() {
        // The adapter gets the same list object, so items added in initData show after setNewData.
        mFileSelectedAdapter = new NewFileSelectedAdapter2(selectList);
        mFileSelectedAdapter.setSelectMax(30);//设置最大图片容量
        mFileSelectedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions at or past the end of selectList open the gallery to add images, with
                // the current list preselected. Positions inside the list open a full-screen
                // preview starting at that image.
                if (position >= selectList.size()) {
                    PictureSelector.create(mActivity)
                            .openGallery(PictureMimeType.ofImage())//相册
                            .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .isOriginalImageControl(true) //原始图控制
                            .maxSelectNum(30)// 最大图片选择数量
                            .compress(true)// 是否压缩
                            .isGif(false)// 是否显示gif图片
                            .selectionMedia(selectList)// 传入已选图片
                            .forResult(188);//结果回调onActivityResult code
                } else {
                    if (selectList.size() > 0) {
                        PictureSelector.create(mActivity)
                                .themeStyle(R.style.picture_default_style)// xml设置主题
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
                // Only the child view R.id.fiv reacts. It opens the same gallery as the add slot,
                // but without the 30-image limit.
                if (view.getId() == R.id.fiv) {
                    PictureSelector.create(mActivity)
                            .openGallery(PictureMimeType.ofImage())//相册
                            .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .isOriginalImageControl(true) //原始图控制
                            .compress(true)// 是否压缩
                            .isGif(false)// 是否显示gif图片
                            .selectionMedia(selectList)// 传入已选图片
                            .forResult(188);//结果回调onActivityResult code
                }
            }
        });
        mIdRvListSelected.setLayoutManager(new GridLayoutManager(this, 3));
        mIdRvListSelected.setNestedScrollingEnabled(false);//禁用嵌套滚动
        // Three columns with 3dp horizontal and vertical spacing, converted to pixels for this
        // screen's density.
        mIdRvListSelected.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dip2px(mActivity, 3), DensityUtil.dip2px(mActivity, 3), false));
        mIdRvListSelected.setAdapter(mFileSelectedAdapter);
    }

    /**
     * Called after the presenter has uploaded the files; turns the server's upload results into
     * the publish request.
     */
    @Override
    public void uploadFileSuccess(List<InfoUploadFile> list) {

        // Stays empty for a new publish; only edit mode sends an existing id.
        String serId = "";
        String week;
        String startDate;
        String endDate;
        String schYear;
        String schTerm;
        // Edit mode reuses the week, dates, year and term stored on the edited bean, so the entry
        // keeps its original week.
        if (mBean != null) {//編輯情況下
            serId = mBean.getSerID() + "";
            week = mBean.getWeek() + "";
            startDate = mBean.getStartDate() + "";
            endDate = mBean.getEndDate() + "";
            schYear = mBean.getSchYear() + "";
            schTerm = mBean.getSchTerm() + "";
        } else {//正常發布情況下
            // New publish takes week and dates from the picked week, and year and term from the
            // loaded term data. publish() has already ensured that mSelectWeekBean is set.
            week = mSelectWeekBean.getWeek() + "";
            startDate = mSelectWeekBean.getStartDate() + "";
            endDate = mSelectWeekBean.getEndDate() + "";
            schYear = mRecipeTimeBean.getYear() + "";
            schTerm = mRecipeTimeBean.getSemest() + "";
        }

        List<InfoAttachUplaodFileBean> fileList = new ArrayList<>();

        // A null or empty result gives an empty list, which serializes to an empty JSON array, and
        // publish is still called.
        if (list != null && list.size() != 0) {
            for (InfoUploadFile uploadFile : list) {
                InfoAttachUplaodFileBean attachsBean = new InfoAttachUplaodFileBean();
                attachsBean.setFileName(uploadFile.getFileurl());
                attachsBean.setFileSize(uploadFile.getFilesize());
                // Duration is always sent as null for uploaded files.
                attachsBean.setFileTimes(null);
                attachsBean.setFileTrueName(uploadFile.getFilename());
                attachsBean.setFileType(uploadFile.getFiletype());
                fileList.add(attachsBean);
            }
        }
        
        // The presenter receives the attachments as a single JSON array string.
        String filesJson = JSONArray.toJSON(fileList).toString();

        mPresenter.publish(serId, week, startDate, endDate, schYear, schTerm, filesJson);
    }

    @Override
    public void onPublishSucess(String success) {
        // Closes the dialog opened in publish(), returns RESULT_OK with an empty intent, and
        // leaves the screen.
        dismissProgressDialog();
        setResult(RESULT_OK, new Intent());
        mActivity.onBackPressed();
    }

    @Override
    public void onSetWeekTime(RecipeTimeBean recipeTimeBean) {
        // Stored before the try so the popup listener and initData can read it even if setData
        // throws.
        mRecipeTimeBean=recipeTimeBean;
        try {
            // Any exception from feeding the popup or from initData is caught here and only
            // printed, leaving the form partly filled.
            mRecipeTimePopup.setData(recipeTimeBean);
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_btn_submit) {
            publish();
        } else if (id == R.id.id_btn_select_time) {
            if (mBean == null) {//编辑不能调整周次
                // Opens the week picker anchored to the bottom of the root layout.
                mRecipeTimePopup.showAtLocation(mIdRLayoutRoot, Gravity.BOTTOM,
                        0, 0);
            }
        }
    }

    private void publish() {
        // Both a selected week and at least one image are required; otherwise a "请填写完整" toast is
        // shown and nothing is sent.
        if (mSelectWeekBean != null && selectList.size() != 0) {
            // The progress dialog is tied to the presenter and stays up until onPublishSucess
            // dismisses it.
            showProgressDialog((RxPresenter) mPresenter);
            ((RecipesPublishPresenter) mPresenter).uploadFile(selectList);
        } else {
            ToastUtil.show("请填写完整");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//接入相册接口
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {//相册的结果返回码
                // Replaces the list rather than merging, because the picker was opened with
                // selectList preselected and returns the full selection. The click listeners read
                // the field, so they see the new list.
                selectList = PictureSelector.obtainMultipleResult(data);
                mFileSelectedAdapter.setNewData(selectList);

            }
        }
    }
}
