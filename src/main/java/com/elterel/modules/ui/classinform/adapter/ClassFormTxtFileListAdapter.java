/*
 * Binds each file entry of a class notice to a list row that shows the entry's true name and an
 * icon for its file type. Each row has two buttons. One opens the file in FileDisplayActivity. The
 * other passes it to the share popup that the caller supplied. The stored file name is used to
 * pick the icon and is passed on as the file path, while the true name is the text shown to the
 * user.
 */
package com.elterel.modules.ui.classinform.adapter;

import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.elterel.modules.R;
import com.elterel.modules.model.bean.ClassInformListBean;
import com.elterel.modules.ui.publics.activity.FileDisplayActivity;
import com.elterel.modules.util.FileUtils;
import com.elterel.modules.widget.ppw.BottomSharePopup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;

public class ClassFormTxtFileListAdapter extends BaseQuickAdapter<ClassInformListBean.ResultBean.FileListBean, BaseViewHolder> {

    /**
     * The popup comes from the constructor and is shared by every row, so each share click reuses
     * the same instance with that row's data.
     */
    private BottomSharePopup mSharePop;
    public ClassFormTxtFileListAdapter(BottomSharePopup sharePop ) {
        super(R.layout.leu_item_list_txt_file2);
        mSharePop = sharePop;
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassInformListBean.ResultBean.FileListBean item) {
        // The row label always shows the true name, never the stored name used for the icon and
        // the path.
        holder.setText(R.id.id_file_name, item.getFileTrueName());
        // The icon type comes from the stored file name, while the label shows the true name. A
        // type key not listed below gets the layout's txt icon.
        String fileType = FileUtils.parseFile(item.getFileName());
        if(fileType.equals("pdf_file")){
            holder.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_pdf));
        }else if(fileType.equals("xls_file")){
            holder.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_xls));
        }else if(fileType.equals("doc_file")){
            holder.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_doc));
        }else if(fileType.equals("ppt_file")){
            holder.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_ppt));
        }else if(fileType.equals("txt_file")){
            holder.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_txt));
        }else if(fileType.equals("pic_file")){
            holder.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_pic));
        }else if(fileType.equals("audio_file")){
            holder.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_audio));
        }else if(fileType.equals("video_file")){
            holder.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_video));
        }else if(fileType.equals("zip_file")){
            holder.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_zip));
        }else{
            holder.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_txt));
        }
        // Both listeners are set again on every bind, so a recycled row always acts on the item it
        // currently shows; the anonymous classes capture item, which is why it must stay
        // effectively final.
        ImageView txtView = holder.getView(R.id.id_file_btn);
        txtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored name goes in as the path and the true name as the name to display,
                // matching how the share button passes them.
                String filePath = item.getFileName();
                String fileName = item.getFileTrueName();
                FileDisplayActivity.actionStart(mContext, filePath, fileName);
            }
        });
        ImageView shareView = holder.getView(R.id.id_file_share_btn);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String filePath = item.getFileName();
                String fileName = item.getFileTrueName();
                // The popup is anchored to the share button, the second argument is null, and the
                // true name fills two argument slots ahead of the path.
                mSharePop.show(shareView, null, fileName, fileName, filePath);

            }
        });
    }

    /**
     * Resolves a name against the public Downloads directory, so "a.pdf" becomes a.pdf inside that
     * folder; File only builds the path and does not check that the file exists.
     */
    private File getLocalFile(String absoluteName) {
        File publicPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(publicPath,absoluteName);
        return file;
    }
}
