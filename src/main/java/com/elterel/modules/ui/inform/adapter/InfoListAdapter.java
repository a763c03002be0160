/*
 * Binds one row of the notification list from an InfoListBean.ResultBean. convert sets the title
 * and content, the send time, the read-state styling, the swipe menu and a grid of files. The item
 * type decides whether the row can swipe, whether it shows edit and whether it shows files. Each
 * file goes either into the media list or into the attachment list for NineGridMediaView,
 * depending on whether FileUtils.parseMedia returns a value for its name. The BottomSharePopup
 * given to the constructor is handed to every grid this adapter fills.
 */
package com.elterel.modules.ui.inform.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elterel.modules.R;
import com.elterel.modules.model.bean.AttachFileBean;
import com.elterel.modules.model.bean.InfoListBean;
import com.elterel.modules.util.DateUtil;
import com.elterel.modules.util.FileUtils;
import com.elterel.modules.util.StringUtils;
import com.elterel.modules.widget.newComponent.nieGridMediaView.NineGridMediaView;
import com.elterel.modules.widget.ppw.BottomSharePopup;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class InfoListAdapter extends BaseItemDraggableAdapter<InfoListBean.ResultBean, BaseViewHolder> {

    private String mModuleType;

    private String mTeaUserid = "";


    /**
     * Shared by every row: each NineGridMediaView receives it through initView.
     */
    private BottomSharePopup mSharePop;

    /**
     * Starts without data, so no rows exist until data is set on the adapter.
     */
    public InfoListAdapter(String moduleType, BottomSharePopup sharePop) {
        super(R.layout.cch_item_list_infom_main, null);
        mModuleType = moduleType;
        mSharePop = sharePop;
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoListBean.ResultBean item) {
        // setGone shows the title only when it is non-empty and removes it from layout otherwise.
        helper.setGone(R.id.id_txt_title, !TextUtils.isEmpty(item.getTitle()));

        // The scheduled time wins. Only a null one falls back to the creation time; an empty
        // scheduled string is kept and formatted as it is.
        String sendTime = item.getScheduledTime();
        if (item.getScheduledTime() == null) {
            sendTime = item.getCreateTime();
        }
        if (!TextUtils.isEmpty(item.getContents())) {
            // The formatted text from StringUtils.formatContentUrl is shown, not the raw contents.
            String contStr = StringUtils.formatContentUrl(item.getContents());
            helper.setGone(R.id.id_txt_content, true);

            helper.setText(R.id.id_txt_content, contStr);
            helper.setTextColor(R.id.id_txt_content,mContext.getResources().getColor(R.color.leu_text_grey_666));
        } else {
            helper.setGone(R.id.id_txt_content, false);
        }
        ImageView imageView = helper.getView(R.id.id_img_today);
        // The today badge checks the creation time, not sendTime, so an item created today shows
        // it even when it is scheduled for another day.
        imageView.setVisibility(DateUtil.isToday(item.getCreateTime())?View.VISIBLE:View.GONE);
        helper.setText(R.id.id_txt_nickname, item.getPublisher())
                .setText(R.id.id_txt_title, item.getTitle())
                .setText(R.id.id_info_read_num, item.getReadNum())
                .addOnClickListener(R.id.id_content)
                .setText(R.id.id_txt_time, DateUtil.formatTime(sendTime))
                .addOnClickListener(R.id.id_txt_edit)
                .addOnClickListener(R.id.id_txt_delete);

        // "0" gives a white row with the unread dot, and "1" gives a grey row without it. Any
        // other value leaves the background and dot as the recycled view last had them.
        if ("0".equals(item.getReadType())) {
            helper.setBackgroundColor(R.id.id_content, mContext.getResources().getColor(R.color.leu_bg_white));
            helper.setVisible(R.id.id_img_dot, true);
        } else if ("1".equals(item.getReadType())) {
            helper.setBackgroundColor(R.id.id_content, mContext.getResources().getColor(R.color.leu_bg_grey_fa));
            helper.setVisible(R.id.id_img_dot, false);
        }
        EasySwipeMenuLayout swipeMenuLayout = helper.getView(R.id.id_swipeLayout);
        TextView txt_edit = helper.getView(R.id.id_txt_edit);
        NineGridMediaView nineGridMediaView = helper.getView(R.id.id_info_upload_file);
        // Swipe is reset to off on every bind because row views are recycled; only types 2 and 3
        // turn it back on.
        swipeMenuLayout.setCanLeftSwipe(false);
        if (item.getItemType() == 2 || item.getItemType() == 3) {
            swipeMenuLayout.setCanLeftSwipe(true);
            // Type 2 shows edit and hides the grid, and it never reaches the file block below.
            // Type 3 hides edit and still shows files.
            if (item.getItemType() == 2) {
                txt_edit.setVisibility(View.VISIBLE);
                nineGridMediaView.setVisibility(View.GONE);
            } else {
                txt_edit.setVisibility(View.GONE);
            }

        }
        // Types 1 and 3 show files. A null or empty list hides the grid.
        if (item.getItemType() == 1 || item.getItemType() == 3) {
            List<InfoListBean.ResultBean.FilesBean> files = item.getFiles();
            if (files == null || files.size() == 0) {
                nineGridMediaView.setVisibility(View.GONE);
            } else {
                nineGridMediaView.setVisibility(View.VISIBLE);
                List<LocalMedia> selectMList = new ArrayList<>();
                List<AttachFileBean> selectAList = new ArrayList<>();
                if (files != null) {
                    for (InfoListBean.ResultBean.FilesBean bean : files) {
                        // A non-null result marks the file as image or video and becomes its MIME
                        // type; null sends it to the attachment list.
                        String fileUrl = FileUtils.parseMedia(bean.getFileTrueName());

                        //多媒体文件（图片和视频）
                        if (fileUrl != null) {
                            // 图片视频，其他文件
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setMimeType(fileUrl);
                            // The path is the stored file name, while the true name is used only
                            // to detect the type.
                            localMedia.setPath(bean.getFileName());
                            long duration = 0;
                            if (bean.getFileTimes() != null) {
                                // The file time must be numeric; a non-numeric string throws
                                // NumberFormatException, and null leaves the duration at 0.
                                duration = Long.parseLong(bean.getFileTimes());
                            }
                            localMedia.setDuration(duration);
                            selectMList.add(localMedia);
                        } else {
                            AttachFileBean attachFileBean = new AttachFileBean();
                            attachFileBean.setName(bean.getFileTrueName());
                            attachFileBean.setUrl(bean.getFileName());
                            attachFileBean.setId(bean.getSerID());
                            attachFileBean.setSize(bean.getFileSize());
                            selectAList.add(attachFileBean);
                        }
                    }
                }
                // The grid is initialised with the share popup before setData fills it.
                nineGridMediaView.initView(mSharePop,true);
                nineGridMediaView.setData(selectMList, selectAList);
            }
        }
    }

    /**
     * Picks one of two dividers by comparing this row's read type with the next row's. An unread
     * row ("0") followed by a read one ("1") shows the full divider. Every other pair, and the
     * case where no next item is returned, shows the partial divider. The header count is
     * subtracted to turn the adapter position into a data index.
     */
    private void setDivider(BaseViewHolder helper, InfoListBean.ResultBean item) {
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        InfoListBean.ResultBean nextItem = getItem(position + 1);
        if (nextItem != null) {
            if ("0".equals(item.getReadType()) && "1".equals(nextItem.getReadType())) {
                helper.setGone(R.id.id_divider_notfull, false);
                helper.setGone(R.id.id_divider_full, true);
            } else {
                helper.setGone(R.id.id_divider_notfull, true);
                helper.setGone(R.id.id_divider_full, false);
            }

        } else {
            helper.setGone(R.id.id_divider_notfull, true);
            helper.setGone(R.id.id_divider_full, false);
        }
    }

}
