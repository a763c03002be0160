/*
 * Lists attachment entries in a draggable list and picks each row's icon from the type string that
 * FileUtils.parseFile derives from the file title. Directories hide the size and the checkbox and
 * show a next button, while other files show their size and a checkbox reflecting isCheck. Clicks
 * on the content area, the next button, the checkbox and its layout are registered as child clicks
 * for the host to handle. Because the checkbox is reset from the item on every bind, a toggle that
 * is not written back to the item is lost when the row is rebound.
 */
package com.elterel.modules.ui.publics.adapter;

import android.widget.CheckBox;

import com.elterel.modules.R;
import com.elterel.modules.model.bean.AttachesListBean;
import com.elterel.modules.util.FileUtils;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * description：文件夹文件适配器
 */
public class UploadDirFileAdapter extends BaseItemDraggableAdapter<AttachesListBean.ResultBean, BaseViewHolder> {

    public UploadDirFileAdapter() {
        // Starts with no data and the leu_item_list_txt_file4 row layout; rows appear once data is
        // supplied through the adapter's data methods.
        super(R.layout.leu_item_list_txt_file4, null);
    }


    @Override
    protected void convert(BaseViewHolder helper, AttachesListBean.ResultBean item) {
        helper.addOnClickListener(R.id.file_content_layout);
        helper.addOnClickListener(R.id.id_file_nex_btn);
        // Both the checkbox and its surrounding layout report clicks, so a tap on either reaches
        // the host's child-click listener.
        helper.addOnClickListener(R.id.id_file_checkBox_layout).addOnClickListener(R.id.id_file_checkBox);

        helper.setText(R.id.id_file_name, item.getFileTile());
        helper.setText(R.id.id_file_size, FileUtils.parseFileSize(item.getFileSize()));
        // The size is made visible on every bind because the directory branch hides it and
        // recycled rows would otherwise stay hidden.
        helper.setVisible(R.id.id_file_size, true);

        // Any type string not matched below falls through to the generic cch_file_none icon.
        String type = FileUtils.parseFile(item.getFileTile());
        if (type.equals("pdf_file")) {
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_pdf));
        } else if (type.equals("xls_file")) {
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_xls));
        } else if (type.equals("doc_file")) {
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_doc));
        } else if (type.equals("ppt_file")) {
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_ppt));
        } else if (type.equals("txt_file")) {
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_txt));
        } else if (type.equals("pic_file")) {
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_pic));
        } else if (type.equals("audio_file")) {
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_audio));
        } else if (type.equals("video_file")) {
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_video));
        } else if (type.equals("zip_file")) {
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_zip));
        } else if (type.equals("dir_file")) {
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_dir));
            helper.setVisible(R.id.id_file_size, false);
        } else {
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_none));
        }


        // Directories are entered through the next button rather than selected, so they get no
        // checkbox.
        if (type.equals("dir_file")) {
            helper.setVisible(R.id.id_file_checkBox_layout, false);
            helper.setVisible(R.id.id_file_nex_btn, true);
        } else {
            helper.setVisible(R.id.id_file_checkBox_layout, true);
            CheckBox checkBox = helper.getView(R.id.id_file_checkBox);
            // The checked state is set from the item on every bind, so a recycled row never shows
            // another item's selection.
            checkBox.setChecked(item.isCheck());
            helper.setVisible(R.id.id_file_nex_btn, false);

        }
    }
}
