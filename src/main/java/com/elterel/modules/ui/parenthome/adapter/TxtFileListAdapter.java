/*
 * Binds attachment entries into rows that show the file name, a type icon and buttons to open or
 * share the file. The icon comes from the category string that FileUtils.parseFile returns for the
 * name. Open starts FileDisplayActivity with the file's URL and name. Share shows the
 * BottomSharePopup anchored on the share button, passing the name twice and then the URL.
 */
package com.elterel.modules.ui.parenthome.adapter;

import android.view.View;
import android.widget.ImageView;

import com.elterel.modules.R;
import com.elterel.modules.model.bean.HomeTodoNoticeBean;
import com.elterel.modules.ui.publics.activity.FileDisplayActivity;
import com.elterel.modules.util.FileUtils;
import com.elterel.modules.widget.ppw.BottomSharePopup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TxtFileListAdapter extends BaseQuickAdapter<HomeTodoNoticeBean.AttachesBean, BaseViewHolder> {

    /**
     * Share popup handed in by the parent adapter and used on every share click. It must be
     * non-null when share is tapped, since show is called on it.
     */
    private BottomSharePopup mSharePop;

    public TxtFileListAdapter(BottomSharePopup mSharePop) {
        // Every row uses the same layout, so only the item list is supplied from outside.
        super(R.layout.leu_item_list_txt_file2);
        this.mSharePop = mSharePop;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeTodoNoticeBean.AttachesBean item) {
        String name = item.getName();
        helper.setText(R.id.id_file_name, name);
        // The category string from parseFile picks the icon. Any value not matched below gets the
        // layout's txt icon.
        String mimeType = FileUtils.parseFile(name);
        // parseFile must return non-null here, since equals is called on its result.
        if (mimeType.equals("pdf_file")) {
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_pdf));
        } else if (mimeType.equals("xls_file")) {
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_xls));
        } else if (mimeType.equals("doc_file")) {
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_doc));
        } else if (mimeType.equals("ppt_file")) {
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_ppt));
        } else if (mimeType.equals("txt_file")) {
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_txt));
        } else if (mimeType.equals("pic_file")) {
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_pic));
        } else if (mimeType.equals("audio_file")) {
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_audio));
        } else if (mimeType.equals("video_file")) {
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_video));
        } else if (mimeType.equals("zip_file")) {
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_zip));
        } else {
            helper.setImageDrawable(R.id.id_file_img, mContext.getResources().getDrawable(R.mipmap.cch_file_txt));
        }
        ImageView showBtn = (ImageView) helper.getView(R.id.id_file_btn);

        // Listeners are set again on each bind and capture the final item, so a recycled row
        // always opens or shares its current attachment.
        showBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = item.getUrl();
                String filename = item.getName();
                FileDisplayActivity.actionStart(mContext, url, filename);
            }
        });

        final ImageView shareBtn = (ImageView) helper.getView(R.id.id_file_share_btn);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = item.getUrl();
                String title = item.getName();
                // Writes to standard output whether the popup is null, then calls show on it.
                System.out.println(mSharePop == null);
                mSharePop.show(shareBtn, null, title, title, url);
            }
        });
    }
}
