/*
 * Lists the chosen attachments. Each row shows the file title, the size text from
 * FileUtils.parseFileSize and an icon picked from the type key that FileUtils.parseFile returns
 * for the title. The whole row and its next button are registered as child clicks.
 */
package com.elterel.modules.ui.inform.adapter;

import android.support.annotation.Nullable;

import com.elterel.modules.R;
import com.elterel.modules.model.bean.AttachesListBean;
import com.elterel.modules.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InfoSelectedAttachesAdapter extends BaseQuickAdapter<AttachesListBean.ResultBean, BaseViewHolder> {
    /**
     * The data list may be null.
     */
    public InfoSelectedAttachesAdapter(@Nullable List<AttachesListBean.ResultBean> data) {
        super(R.layout.leu_item_list_txt_file5, data);


    }


    @Override
    protected void convert(BaseViewHolder helper, AttachesListBean.ResultBean item) {
        // Prints the raw and the formatted size to standard output on every bind.
        System.out.println(item.getFileSize());
        System.out.println(FileUtils.parseFileSize(item.getFileSize()));
        helper.addOnClickListener(R.id.id_attach_layout);
        helper.addOnClickListener(R.id.id_file_nex_btn);
        helper.setText(R.id.id_file_name, item.getFileTile());
        helper.setText(R.id.id_file_size, FileUtils.parseFileSize(item.getFileSize()));


        // equals is called on the result, so parseFile must return a non-null key here.
        String fileType = FileUtils.parseFile(item.getFileTile());
        // Ten known keys each map to their own icon; any other key falls through to cch_file_none.
        if (fileType.equals("pdf_file")) {

            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_pdf));

        } else if (fileType.equals("xls_file")) {

            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_xls));

        } else if (fileType.equals("doc_file")) {

            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_doc));

        } else if (fileType.equals("ppt_file")) {

            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_ppt));

        } else if (fileType.equals("txt_file")) {
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_txt));
        } else if (fileType.equals("pic_file")) {
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_pic));
        } else if (fileType.equals("audio_file")) {
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_audio));
        } else if (fileType.equals("video_file")) {
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_video));
        } else if (fileType.equals("zip_file")) {
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_zip));
        } else if (fileType.equals("dir_file")) {
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_dir));
        } else {
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_none));
        }

    }
}
