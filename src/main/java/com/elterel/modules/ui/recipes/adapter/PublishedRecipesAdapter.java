/*
 * Binds recipe list items to one of two row layouts chosen by item type: type 0 for published
 * recipes and type 1 for history recipes. Published rows show edit and delete controls only when
 * the add permission flag is set, split their files into media shown in a nine-grid and plain
 * attachments, and show the history toggle only on the last item of type "0". History rows show
 * the week, the date range and the first file as a rounded thumbnail, clearing any image left over
 * from a recycled row. Clicks on the listed child views are registered for the owner's child-click
 * listener to handle.
 */
package com.elterel.modules.ui.recipes.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elterel.modules.R;
import com.elterel.modules.component.ImageLoader;
import com.elterel.modules.model.bean.AttachFileBean;
import com.elterel.modules.ui.recipes.RecipesListBean;
import com.elterel.modules.util.DateUtil;
import com.elterel.modules.util.FileUtils;
import com.elterel.modules.widget.newComponent.nieGridMediaView.NineGridMediaView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PublishedRecipesAdapter extends BaseMultiItemQuickAdapter<RecipesListBean.ResultBean, BaseViewHolder> {
    // 0 已发布 1 历史食谱
    private boolean mAddPermission = false; //修改和添加权限

    /**
     * Starts with no data; setNewData or similar calls on the base adapter supply items. Each view
     * type is mapped to its layout here.
     */
    public PublishedRecipesAdapter() {
        super(null);
        addItemType(0, R.layout.leu_item_list_published_recipes);
        addItemType(1, R.layout.leu_item_list_published_recipes2);

    }

    public void setmAddPermission(String addPermission) {
        // Only the exact string "1" grants edit and add; any other value hides the edit layout on
        // published rows.
        this.mAddPermission = addPermission.equals( "1");
    }

    @Override
    protected void convert(BaseViewHolder helper, RecipesListBean.ResultBean item) {

        // Shared date range, start and end joined by " 至 ", used by both row types.
        String time = DateUtil.transferDate2(item.getStartDate()) + " 至 " + DateUtil.transferDate2(item.getEndDate());
        if (helper.getItemViewType() == 0) {//已发布
            LinearLayout layoutEdit = helper.getView(R.id.id_layout_operate);
            if (mAddPermission)
                layoutEdit.setVisibility(View.VISIBLE);
            else layoutEdit.setVisibility(View.GONE);

            // These child clicks reach the owner through the base adapter's child-click listener;
            // the row itself does nothing with them.
            helper.setText(R.id.id_txt_title, item.getWeekName() + time + "日食谱")
                    .setText(R.id.id_txt_term, item.getSchYear() + "学年 " + item.getTermName())
                    .addOnClickListener(R.id.id_layout_edit)
                    .addOnClickListener(R.id.id_layout_delete)
                    .addOnClickListener(R.id.id_layout_showdata);
            setImg(helper, item);
            //设置是否需要分割线
            setDivider(helper, item);

        } else if (helper.getItemViewType() == 1) {//历史食谱
            helper.setText(R.id.id_txt_week, item.getWeekName())
                    .setText(R.id.id_txt_time, time + "日食谱")
                    .setText(R.id.id_txt_term, item.getSchYear() + "学年 " + item.getTermName())
                    .addOnClickListener(R.id.id_layout_recipe_item);
            // Only the first file is shown, loaded as a rounded square with radius 8.
            if (item.getFiles() != null && item.getFiles().size() != 0) {
                ImageLoader.loadRoundedCornersSquare(mContext,
                        item.getFiles().get(0).getFileName(),
                        helper.getView(R.id.id_img_recipe),8);
            } else {
                ImageView imgRecipe = helper.getView(R.id.id_img_recipe);
                // Cancels the recycled row's load too, so it cannot land after the clear.
                Glide.with(mContext).clear(imgRecipe);
                imgRecipe.setImageDrawable(null);
            }
        }

    }

    /**
     * 设置图片和媒体文件
     */
    private void setImg(BaseViewHolder helper, RecipesListBean.ResultBean item) {
        //发表的图片
        NineGridMediaView mPic = helper.getView(R.id.id_info_upload_file);
        List<RecipesListBean.ResultBean.FilesBean> files = item.getFiles();
        // Rows with no files hide the grid completely instead of showing an empty one.
        if (files != null && files.size() != 0) {
            mPic.setVisibility(View.VISIBLE);
            List<LocalMedia> mImageData = new ArrayList<>();
            List<AttachFileBean> mFileData = new ArrayList<>();

            if (files != null) {
                for (RecipesListBean.ResultBean.FilesBean bean : files) {
                    // A non-null type means the file is shown as media in the grid; null means it
                    // is listed as a named attachment with its id and size.
                    String mediaType = FileUtils.parseMedia(bean.getFileTrueName());
                    //如果不是多媒体文件封装成附件类
                    if (mediaType != null) {
                        LocalMedia uploadFileBean = new LocalMedia();
                        uploadFileBean.setMimeType(mediaType);
                        uploadFileBean.setPath(bean.getFileName());
                        mImageData.add(uploadFileBean);
                    } else {
                        AttachFileBean uploadFileBean = new AttachFileBean();
                        uploadFileBean.setName(bean.getFileTrueName());
                        uploadFileBean.setUrl(bean.getFileName());
                        uploadFileBean.setId(bean.getSerID());
                        uploadFileBean.setSize(bean.getFileSize());
                        mFileData.add(uploadFileBean);
                    }
                }
            }

            // The grid is sized by the number of media items only; attachments are passed
            // separately in setData.
            mPic.initView(null, false, mImageData.size());
            mPic.setData(mImageData, mFileData);
        } else {
            mPic.setVisibility(View.GONE);
        }
    }

    /**
     * 设置是否需要分割线
     */
    private void setDivider(BaseViewHolder helper, RecipesListBean.ResultBean bean) {
        // setGone with true makes the toggle visible and false hides it, so only the last type "0"
        // item shows it. isShow picks the hide or show icon and label.
        if ("0".equals(bean.getType())
                && bean.isLast()) {                     //为最后一个
            helper.setGone(R.id.id_layout_showdata, true);
            ImageView img_eye = helper.getView(R.id.id_img_eye);
            TextView txt_eye = helper.getView(R.id.id_txt_eye);
            if (bean.isShow()) {
                img_eye.setImageResource(R.mipmap.cch_eye_hide);
                txt_eye.setText("隐藏历史食谱");
            } else {
                img_eye.setImageResource(R.mipmap.cch_eye2);
                txt_eye.setText("显示历史食谱");
            }

        } else {//否则不显示
            helper.setGone(R.id.id_layout_showdata, false);
        }
    }

}
