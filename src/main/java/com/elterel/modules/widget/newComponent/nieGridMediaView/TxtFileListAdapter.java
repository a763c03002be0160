/*
 * Binds attachment rows: the file name, a formatted size, an icon picked from the type key that
 * FileUtils.parseFile returns for the name, and a share button. The summary row whose url is
 * "attach_file" gets its own icon and no share button. Size visibility follows a flag that the
 * owning view can turn off through hideSize.
 */
package com.elterel.modules.widget.newComponent.nieGridMediaView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elterel.modules.R;
import com.elterel.modules.model.bean.AttachFileBean;
import com.elterel.modules.util.FileUtils;
import com.elterel.modules.widget.ppw.BottomSharePopup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TxtFileListAdapter extends BaseQuickAdapter<AttachFileBean, BaseViewHolder> {

    /**
     * Starts true; hideSize turns it off for all later binds, and nothing here turns it back on.
     */
    private boolean mShowSize=true;
    /**
     * Popup shown by every row's share button; it comes from the constructor.
     */
    private BottomSharePopup mSharePop;

    public TxtFileListAdapter(BottomSharePopup sharePop) {
        super(R.layout.leu_item_list_txt_file3);
        this.mSharePop=sharePop;
    }

    public void hideSize(){
        mShowSize = false;
    }
    @Override
    protected void convert(BaseViewHolder helper, AttachFileBean item) {
        ImageView share_img=(ImageView)helper.getView(R.id.id_file_share_btn);
        helper.setText(R.id.id_file_name,item.getName());
        helper.setText(R.id.id_file_size, FileUtils.parseFileSize(item.getSize()));
        String fileType=FileUtils.parseFile(item.getName());
        String fileUrl=item.getUrl();
        TextView fileSize=(TextView)helper.getView(R.id.id_file_size);
        // Visibility is set both ways on each bind because row holders are recycled.
        if (!mShowSize){
            fileSize.setVisibility(View.GONE);
        }else{
            fileSize.setVisibility(View.VISIBLE);
        }
        // Reset to visible on each bind, so a recycled holder that last showed the summary row
        // does not keep its share button hidden.
        share_img.setVisibility(View.VISIBLE);
         // The summary row is checked before the type keys, so its icon wins over whatever type
         // its name parses to.
         if (fileUrl.equals("attach_file")){
             helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_attach));
             share_img.setVisibility(View.GONE);
         }else if (fileType.equals("pdf_file")){
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_pdf));
        }else if (fileType.equals("xls_file")){
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_xls));
        }else if (fileType.equals("doc_file")){
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_doc));
        }else if (fileType.equals("ppt_file")){
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_ppt));
        }else if (fileType.equals("txt_file")){
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_txt));
        }else if (fileType.equals("pic_file")){
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_pic));
        }else if (fileType.equals("audio_file")){
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_audio));
        }else if (fileType.equals("video_file")){
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_video));
        }else if (fileType.equals("zip_file")){
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_zip));
        }else if (fileType.equals("dir_file")){
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_dir));
        }else {
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_none));

        }

        share_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The url and name are read from the bound item at click time, so each button
                // shares its own row's file.
                String fUrl = item.getUrl();
                String fileName = item.getName();
                System.out.println(mSharePop);
                mSharePop.show(share_img,null,fileName,fileName,fUrl);
            }
        });

    }
}
