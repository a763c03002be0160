/*
 * Shows one recipe entry received as a Parcelable under the "recipes_bean" extra. Startup runs
 * initView, which binds the views and reads the extra. initData then fills the title and term
 * lines, and setImg splits the attachments into media shown in a grid and plain files listed
 * beside them. When launched through actionStart, which sets no extra, the entry is null and the
 * texts keep whatever the layout gives them.
 */
package com.elterel.modules.ui.recipes.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elterel.modules.R;
import com.elterel.modules.base.BaseActivity;
import com.elterel.modules.base.contract.recipes.RecipesMainContract;
import com.elterel.modules.model.bean.AttachFileBean;
import com.elterel.modules.presenter.recipes.RecipesMainPresenter;
import com.elterel.modules.ui.recipes.RecipesListBean;
import com.elterel.modules.util.DateUtil;
import com.elterel.modules.util.FileUtils;
import com.elterel.modules.widget.newComponent.nieGridMediaView.NineGridMediaView;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class RecipeDetailActivity extends BaseActivity<RecipesMainPresenter> implements RecipesMainContract.View {


    private TextView mIdTxtTitle;
    private TextView mIdTxtTerm;

    private RecipesListBean.ResultBean mBean;
    private NineGridMediaView nineGridMediaView;

    public static void actionStart(Context context) {
        Intent starter = new Intent(context, RecipeDetailActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayout() {
        return R.layout.leu_activity_recipes_main;
    }

    @Override
    @SuppressLint("CheckResult")
    protected void initEventAndData() {
        initView();
        setTitleBar();
    }

    private void initView() {

        // Returns null when the launching intent has no "recipes_bean" extra, and initData checks
        // for that.
        mBean = getIntent().getParcelableExtra("recipes_bean");
        mIdTitlebar = (BGATitleBar) findViewById(R.id.id_titlebar);

        nineGridMediaView = (NineGridMediaView) findViewById(R.id.id_info_upload_file);

        mIdTxtTitle = (TextView) findViewById(R.id.id_txt_title);
        mIdTxtTerm = (TextView) findViewById(R.id.id_txt_term);

        initData();
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    private void initData() {
        if (mBean != null) {
            // The title reads week name, start date, " 至 ", end date, then "日食谱", with both dates
            // passed through DateUtil.transferDate2.
            String dateStr = DateUtil.transferDate2(mBean.getStartDate()) + " 至 " + DateUtil.transferDate2(mBean.getEndDate());
            mIdTxtTitle.setText(mBean.getWeekName() + dateStr + "日食谱");
            mIdTxtTerm.setText(mBean.getSchYear() + "学年 " + mBean.getTermName());

            setImg();
        }
    }

    /**
     * 组装图片
     */
    private void setImg() {
        List<RecipesListBean.ResultBean.FilesBean> files = mBean.getFiles();

        // With no attachments the grid is hidden and nothing else is built.
        if (files == null || files.size() == 0) {
            nineGridMediaView.setVisibility(View.GONE);
            return;
        } else {
            nineGridMediaView.setVisibility(View.VISIBLE);
        }


        List<LocalMedia> localMedia = new ArrayList<LocalMedia>();

        List<AttachFileBean> fileList = new ArrayList<AttachFileBean>();


        if (files != null) {
            for (RecipesListBean.ResultBean.FilesBean file : files) {

                // A non-null result is taken as the file's MIME type and the file goes to the
                // media grid; null sends it to the plain attachment list with its name, URL, id
                // and size.
                String result  = FileUtils.parseMedia(file.getFileTrueName());
                if (result != null) {
                    LocalMedia media = new LocalMedia();
                    media.setMimeType(result);
                    media.setPath(file.getFileName());
                    localMedia.add(media);
                } else {
                    AttachFileBean bean = new AttachFileBean();
                    bean.setName(file.getFileTrueName());
                    bean.setUrl(file.getFileName());
                    bean.setId(file.getSerID());
                    bean.setSize(file.getFileSize());
                    fileList.add(bean);
                }

            }
        }
        // initView receives the media count before setData hands over both lists.
        nineGridMediaView.initView(null, false, localMedia.size());
        nineGridMediaView.setData(localMedia, fileList);

    }


}
