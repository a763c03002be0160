/*
 * Binds home to-do notice items into list rows, and only when the adapter was built with the
 * layout leu_item_list_home_page4. With any other layout, convert leaves rows as inflated. Each
 * row shows the title, app name, sender, time, a today marker, collapsible content and
 * attachments. A row shows a horizontal action strip only when its status is 1 and its action list
 * is non-null. Otherwise the status name is shown either as a signature image or as text. Action
 * clicks go to the shared presenter together with the row's adapter position.
 */
package com.elterel.modules.ui.parenthome.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elterel.modules.R;
import com.elterel.modules.component.ImageLoader;
import com.elterel.modules.model.bean.AttachFileBean;
import com.elterel.modules.model.bean.HomeTodoNoticeBean;
import com.elterel.modules.presenter.parenthome.HomeTodoNoticePresenter;
import com.elterel.modules.ui.publics.adapter.NineGridAdapter;
import com.elterel.modules.util.DateUtil;
import com.elterel.modules.util.FileUtils;
import com.elterel.modules.util.MyUtil;
import com.elterel.modules.util.StringUtils;
import com.elterel.modules.widget.ClickShowMoreLayout;
import com.elterel.modules.widget.newComponent.nieGridMediaView.NineGridMediaView;
import com.elterel.modules.widget.nine_grid_image_view.NineGridImageView;
import com.elterel.modules.widget.ppw.BottomSharePopup;
import com.elterel.utils.sign.SignPopWin;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Package：   com.elterel.modules.ui.parenthome.adapter
 * FileName：  HomeTodoNoticeListAdapter
 * Desc：      家长端首页待办列表adapter
 */
public class HomeTodoNoticeListAdapter extends BaseQuickAdapter<HomeTodoNoticeBean, BaseViewHolder> {

    /**
     * Layout resource id from the constructor, kept so that convert can check which layout it is
     * binding.
     */
    private int mId;
    private boolean isTodo;
    private HomeTodoNoticePresenter mPresenter;
    private BottomSharePopup mSharePop;

    /**
     * The presenter must be non-null, because setTodo is called on it here, before any row is
     * bound. The share popup is handed on to every attachment view and file list.
     */
    public HomeTodoNoticeListAdapter(int layoutResId, HomeTodoNoticePresenter presenter, BottomSharePopup mSharePop, boolean isTodo) {
        super(layoutResId);
        this.mId = layoutResId;
        this.isTodo = isTodo;
        mPresenter = presenter;
        mPresenter.setTodo(isTodo);
        this.mSharePop = mSharePop;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeTodoNoticeBean item) {
        // Only this layout gets bound.
        if (mId == R.layout.leu_item_list_home_page4) {
            // For example, sender "Teacher" with class "2A" gives "Teacher(2A)", and an empty
            // class name gives just "Teacher".
            String targetName = StringUtils.isEmpty(item.getClassName()) ? item.getSendUserName() : item.getSendUserName() + "(" + item.getClassName() + ")";
            // The root and content clicks are registered as child clicks, so the host's item child
            // click listener gets them, not a plain item click.
            helper.setText(R.id.id_txt_title, item.getTitle())
                    .setText(R.id.id_form_type_name, item.getAppName())
                    .setText(R.id.id_txt_nickname, targetName)
                    .setText(R.id.id_txt_time, DateUtil.formatTime(item.getTime()))
                    .addOnClickListener(R.id.id_rLayout_root)
                    .addOnClickListener(R.id.id_txt_content);

            // Status 1 rows get a white background and every other status gets light grey. The dot
            // stays hidden in both cases.
            if (item.getStatus() == 1) {
                helper.setBackgroundColor(R.id.id_content, mContext.getResources().getColor(R.color.leu_bg_white));
                helper.setVisible(R.id.id_img_dot, false);
            } else {
                helper.setBackgroundColor(R.id.id_content, mContext.getResources().getColor(R.color.leu_bg_grey_fa));
                helper.setVisible(R.id.id_img_dot, false);
            }
            // Shown only when the item's time falls on the current day, and set on every bind so
            // that a recycled row doesn't keep the previous row's marker.
            ImageView todayImg = (ImageView) helper.getView(R.id.id_img_today);
            todayImg.setVisibility(DateUtil.isToday(item.getTime())?View.VISIBLE:View.GONE);
            // Fills or hides the expandable text view and gives it a per-row state key.
            initContent(helper, item.getContent());
                // 图片浏览控件
            NineGridMediaView uploadFileView = (NineGridMediaView) helper.getView(R.id.id_info_upload_file);
            // FileUtils.parseMedia on the file name splits the attachments. A non-null mime type
            // becomes a LocalMedia with the URL as its path. A null mime type becomes a plain file
            // entry.
            List<LocalMedia> filse = new ArrayList<>();
            List<AttachFileBean> textFilse = new ArrayList<>();
            List<HomeTodoNoticeBean.AttachesBean> attaches = item.getAttaches();
            if (attaches != null && attaches.size() != 0) {
                uploadFileView.setVisibility(View.VISIBLE);
                for (HomeTodoNoticeBean.AttachesBean bean : attaches) {
                    String mimeType = FileUtils.parseMedia(bean.getName());
                    if (mimeType != null) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setMimeType(mimeType);
                        localMedia.setPath(bean.getUrl());
                        localMedia.setDuration(bean.getDuration());
                        filse.add(localMedia);
                    } else {
                        final AttachFileBean textFile = new AttachFileBean();
                        textFile.setName(bean.getName());
                        textFile.setUrl(bean.getUrl());
                        textFile.setId(bean.getId());
                        textFile.setSize(0);
                        textFilse.add(textFile);
                    }
                }
            } else {
                // 图片浏览控件
                uploadFileView.setVisibility(View.GONE);
            }
            // These three calls run on every bind, even when the view is hidden. A recycled view
            // therefore gets this row's lists, which stay empty when the item has no attachments.
            uploadFileView.initView(mSharePop, true);
            uploadFileView.setAttachSizeShow(false);
            uploadFileView.setData(filse, textFilse);
            final RecyclerView buttonLayout = helper.getView(R.id.id_button_list);
            // 只显示之一
            final TextView isRead = helper.getView(R.id.id_form_isRead);
            final ImageView signName = helper.getView(R.id.id_sign_name);
            // Exactly one of the button strip, the read label and the signature image is left
            // visible. In the else branch getStatusName must be non-null, since contains is called
            // on it.
            if (item.getStatus() == 1 && item.getActions() != null) {
                buttonLayout.setVisibility(View.VISIBLE);
                isRead.setVisibility(View.GONE);
                signName.setVisibility(View.GONE);
                // 初始化要展示的按钮
                setButton(helper, item);
            } else {
                buttonLayout.setVisibility(View.GONE);
                if (item.getStatusName().contains("http")) {
                    // A status name containing "http" is treated as the URL of a signature image
                    // and loaded into the image view.
                    signName.setVisibility(View.VISIBLE);
                    isRead.setVisibility(View.GONE);
                    // 签名
                    ImageLoader.loadCenterCrop(mContext, item.getStatusName(), signName, R.mipmap.sign_empty);
                } else {
                    // For any other status name the text itself is shown as the read state.
                    isRead.setVisibility(View.VISIBLE);
                    signName.setVisibility(View.GONE);
                    isRead.setText(item.getStatusName());
                }
            }
            // The row's tag image comes from the item's tag URL. The cch_home_tab drawable is
            // passed to the loader with it.
            ImageView formTag = (ImageView) helper.getView(R.id.id_form_tag);
            ImageLoader.loadCenterCrop(mContext, item.getTag(), formTag, R.drawable.cch_home_tab);
        }
    }

    /** 文本附件 */
    private void setTextFile(BaseViewHolder helper, HomeTodoNoticeBean item) {
        // Lists the item's attachments in a nested list. Its layout manager turns off vertical
        // scrolling so that the inner list doesn't scroll inside the outer one. A new
        // TxtFileListAdapter is made on each call.
        RecyclerView fileListView = helper.getView(R.id.id_file_list);
        fileListView.setVisibility(View.VISIBLE);
        fileListView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        TxtFileListAdapter adapter = new TxtFileListAdapter(mSharePop);
        fileListView.setAdapter(adapter);
        adapter.setNewData(item.getAttaches());
    }

    /** 按钮说明 */
    private void setButton(final BaseViewHolder helper, final HomeTodoNoticeBean item) {
        // A new ButtonListAdapter is made on each bind. With reverseLayout true on a horizontal
        // list, the first action sits at the far end of the strip.
        final RecyclerView recyclerView = helper.getView(R.id.id_button_list);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, true));
        final ButtonListAdapter buttonListAdapter = new ButtonListAdapter();
        final ImageView signName = helper.getView(R.id.id_sign_name);
        buttonListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The action is looked up by the clicked position. Type 4 opens a signature pad,
                // type 1 completes the notice through the presenter, and any other type does
                // nothing.
                final HomeTodoNoticeBean.ActionsBean entity = (HomeTodoNoticeBean.ActionsBean) buttonListAdapter.getItem(position);
                // 签名按钮
                if (entity.getType() == 4) {
                    SignPopWin signPop = new SignPopWin(mContext);
                    signPop.setOnSignCompleteListener(new SignPopWin.OnSignCompleteListener() {
                        @Override
                        public void onSignComplete(Bitmap bitmap) {
                            // 签名隐藏按钮
                            signName.setVisibility(View.VISIBLE);
                            // Once signing ends, the signature image is shown and the buttons are
                            // hidden right away, before the upload result is known.
                            recyclerView.setVisibility(View.GONE);
                            // 上传文件
                            File signImg = FileUtils.getFile(bitmap);
                            // getAdapterPosition is read when the callback runs, so it reflects
                            // where the row is then, not where it was when bound. It is
                            // RecyclerView.NO_POSITION (-1) if the row has been removed.
                            uploadFile(signImg, item.getId(), item.getUserId(), helper.getAdapterPosition(), entity.getUrl());
                        }
                    });
                    signPop.show();
                } else if (entity.getType() == 1) {
                    // 确认按钮
                    mPresenter.completeHomeTodoNotice(entity.getUrl(), item.getId(), item.getUserId(), helper.getAdapterPosition());
                }
            }
        });
        recyclerView.setAdapter(buttonListAdapter);
        // Actions are supplied after the adapter is attached, and each action becomes one button.
        buttonListAdapter.setNewData(item.getActions());
    }

    /** 上传签名 */
    private void uploadFile(File file, int id, int userId, int position, String url) {
        // Passes the signature file, notice id, user id, row position and action URL unchanged to
        // the presenter.
        mPresenter.uploadFile(file, id, userId, position, url);
    }

    /**
     * BaseViewHolder.setGone(id, true) makes the view visible and false makes it gone. So the
     * title and the top spacer swap visibility, and the title shows only when isTitle is true and
     * the title is non-empty.
     */
    private void setTitle(BaseViewHolder helper, HomeTodoNoticeBean item, boolean isTitle) {
        if (isTitle && !TextUtils.isEmpty(item.getTitle())) {
            helper.setGone(R.id.id_txt_title, true);
            helper.setGone(R.id.id_space_top, false);
            helper.setText(R.id.id_txt_title, item.getTitle());
        } else {
            helper.setGone(R.id.id_txt_title, false);
            helper.setGone(R.id.id_space_top, true);
        }
    }

    private void setImg(BaseViewHolder helper, HomeTodoNoticeBean item) {
        // getPictures must be non-null. Commas become "|" before MyUtil.orderUrl, so "a.jpg,b.jpg"
        // is passed on as "a.jpg|b.jpg".
        String formatUrl = item.getPictures().replaceAll(",", "|");
        ArrayList<String> imgUrlList = MyUtil.orderUrl(formatUrl);
        NineGridImageView nineGridImageView = (NineGridImageView) helper.getView(R.id.id_nine_grid);
        NineGridAdapter adapter = new NineGridAdapter();
        nineGridImageView.setAdapter(adapter);
        nineGridImageView.setImagesData(imgUrlList);
    }

    /**
     * The key for the expanded or collapsed state is the view id plus the layout position. For
     * example, id 100 at position 3 gives key 103, so the state follows the row position.
     */
    private void initContent(final BaseViewHolder helper, String content) {
        final ClickShowMoreLayout clickShowMoreLayout = (ClickShowMoreLayout) helper.getView(R.id.id_txt_content);
        clickShowMoreLayout.setOnStateKeyGenerateListener(new ClickShowMoreLayout.OnStateKeyGenerateListener() {
            @Override
            public int onStateKeyGenerated(int id) {
                return id + helper.getLayoutPosition();
            }
        });
        // Null or empty content hides the view. The text is set only when it is shown.
        if (!StringUtils.isEmpty(content)) {
            clickShowMoreLayout.setVisibility(View.VISIBLE);
            clickShowMoreLayout.setText(content);
        } else {
            clickShowMoreLayout.setVisibility(View.GONE);
        }
    }
}
