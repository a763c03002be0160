/*
 * Binds a mixed home feed of three row kinds (class-circle posts, homework and small activities)
 * by switching on the view type in convert. The class-circle branch fills header and counters,
 * splits attached files into playable media and plain attachments for a media grid, and then binds
 * praise and comment widgets whose results decide whether the bottom panel shows. Comment clicks
 * in any row go to one shared listener, which either confirms deleting the user's own comment
 * through the presenter or opens the comment box. setType and its helpers configure a row layout
 * keyed on table name and file type, using the same praise, comment and content helpers.
 */
package com.elterel.modules.ui.parenthome.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.elterel.modules.R;
import com.elterel.modules.component.ImageLoader;
import com.elterel.modules.model.bean.AttachFileBean;
import com.elterel.modules.model.bean.ClassCircleListBean;
import com.elterel.modules.model.bean.HomePageListBean;
import com.elterel.modules.presenter.parenthome.ParentHomePresenter;
import com.elterel.modules.ui.classcircle2.ClassCircleListBean2;
import com.elterel.modules.ui.publics.adapter.NineGridAdapter;
import com.elterel.modules.util.DateUtil;
import com.elterel.modules.util.FileUtils;
import com.elterel.modules.util.MyUtil;
import com.elterel.modules.util.StringUtils;
import com.elterel.modules.util.ToastUtil;
import com.elterel.modules.util.UserUtil;
import com.elterel.modules.widget.ClickShowMoreLayout;
import com.elterel.modules.widget.commentwidget.CommentContentsLayout;
import com.elterel.modules.widget.commentwidget.CommentWidget;
import com.elterel.modules.widget.commentwidget.IComment;
import com.elterel.modules.widget.newComponent.nieGridMediaView.NineGridMediaView;
import com.elterel.modules.widget.nine_grid_image_view.NineGridImageView;
import com.elterel.modules.widget.ppw.BottomSharePopup;
import com.elterel.modules.widget.praisewidget.PraiseWidget;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HomePageListAdapter extends BaseMultiItemQuickAdapter<HomePageListBean.ResultBean, BaseViewHolder> {

    /**
     * Used to tell whether a user id is the current user's, to delete comments and to open the
     * comment box.
     */
    private ParentHomePresenter mPresenter;
    /**
     * Handed to every class-circle row's media grid on each bind.
     */
    private BottomSharePopup mSharePop;

    public HomePageListAdapter(ParentHomePresenter presenter, BottomSharePopup sharePop) {
        // Starts without a data list; each item's type must be 0 (class circle), 1 (homework) or 2
        // (small activity) to match a layout.
        super(null);
        this.mPresenter = presenter;
        this.mSharePop = sharePop;
        addItemType(0, R.layout.cch_item_list_circle);
        addItemType(1, R.layout.leu_item_list_home_page4);
        addItemType(2, R.layout.cch_item_list_small_task);

    }

    @Override
    protected void convert(BaseViewHolder holder, final HomePageListBean.ResultBean item) {
        if (holder.getItemViewType() == 0) {
            // Both delete controls are hidden on every bind, so class-circle posts in this feed
            // never show deletion, even though a click on the delete text is still registered
            // below.
            holder.setVisible(R.id.id_txt_delete, false);
            holder.setVisible(R.id.id_img_delete, false);
            //班级圈
            CircleImageView imgHead = holder.getView(R.id.id_img_avatar);
            ImageLoader.loadAvatar(mContext, item.getUserPhoto(), imgHead);
            // The name is followed by an identity label derived from the user type.
            holder.setText(R.id.id_txt_name, item.getUserName() + UserUtil.getIdentity(item.getUserType()));
            holder.setText(R.id.id_txt_nickname, item.getClassName());
            // Comment and praise counts are list sizes, "0" when the list is null. The listed
            // child views register as child clicks, so handling them is left to the adapter's
            // child click listener.
            holder.setText(R.id.id_txt_time, DateUtil.formatTime(item.getCreateTime()))
                    .setText(R.id.id_txt_comment,item.getComment() == null ? "0" : "" + item.getComment().size())
                    .setText(R.id.id_txt_share, "" + item.getShareNum())
                    .setText(R.id.id_txt_zan, item.getPraise() == null ? "0" : "" + item.getPraise().size())
                    .setVisible(R.id.id_private_img, false)
                    .setText(R.id.id_tag_txt, "").setVisible(R.id.id_tag_layout, false)
                    .setVisible(R.id.id_form_type, true).setText(R.id.id_form_type_name, "班级圈")
                    .addOnClickListener(R.id.id_layout_comment)
                    .addOnClickListener(R.id.id_layout_share)
                    .addOnClickListener(R.id.id_layout_zan)
                    .addOnClickListener(R.id.id_txt_delete)
                    .addOnClickListener(R.id.id_comment_show)
                    .addOnClickListener(R.id.id_comment_hide)
                    .addOnClickListener(R.id.id_classcircle_top);
            TextView txtZan = holder.getView(R.id.id_txt_zan);
            ImageView imgZan = holder.getView(R.id.id_img_zan);
            int zanRes = R.mipmap.cch_zan_empty_grey;
            // isPraise must be non-null: "1" gives the red filled icon and red count, and any
            // other value gives the grey empty icon and grey count.
            if (item.getIsPraise().equals("1")) {
                zanRes = R.mipmap.cch_zan;
                txtZan.setTextColor(mContext.getResources().getColor(R.color.leu_text_red));
            } else {
                txtZan.setTextColor(mContext.getResources().getColor(R.color.leu_text_grey_88));
            }
            imgZan.setImageResource(zanRes);

            // initContent hides the text block when the contents are empty.
            initContent(holder, item.getContents());  //文字
            //图片、视频、文件
            NineGridMediaView gridMediaView = holder.getView(R.id.id_info_upload_file);
            List<ClassCircleListBean2.ResultBean.FilesBean> filesBeen = item.getFiles();
            // The grid shows only for a non-empty file list; a null or empty list hides it.
            if (filesBeen != null && filesBeen.size() != 0){
                gridMediaView.setVisibility(View.VISIBLE);
                List<LocalMedia> list = new ArrayList<>();
                List<AttachFileBean> attach = new ArrayList<>();
                if (filesBeen != null){
                    for(ClassCircleListBean2.ResultBean.FilesBean info : filesBeen){
                        // A file whose original name yields a media type becomes a LocalMedia with
                        // its stored file name as path. Otherwise it becomes an attachment
                        // carrying name, URL, id and size, so one post can feed both parts of the
                        // grid.
                        String type = FileUtils.parseMedia(info.getFileTrueName());
                        if (type != null){
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setMimeType(type);
                            localMedia.setPath(info.getFileName());
                            // When present, fileTimes must be a decimal number in long range, or
                            // parseLong throws NumberFormatException; null becomes 0.
                            localMedia.setDuration(info.getFileTimes() != null ? Long.parseLong(info.getFileTimes()) : 0);
                            list.add(localMedia);
                        }else{
                            AttachFileBean fileBean = new AttachFileBean();
                            fileBean.setName(info.getFileTrueName());
                            fileBean.setUrl(info.getFileName());
                            fileBean.setId(info.getSerID());
                            fileBean.setSize(info.getFileSize());
                            attach.add(fileBean);
                        }
                    }
                }
                // initView runs before setData on every bind, because recycled grids may carry an
                // earlier row's data.
                gridMediaView.initView(mSharePop, false);
                gridMediaView.setData(list, attach);
            }else {
                gridMediaView.setVisibility(View.GONE);
            }

            //点赞、评论
            LinearLayout bottomLayout = holder.getView(R.id.id_lLayout_bottom);
            // Both helpers run on every bind, so each widget gets its own visibility; the panel
            // shows if either of them returned true.
            boolean showZan = false, showComment = false;
            showZan = setPraise(holder, item);
            showComment = setComment(holder, item);
            if (showZan | showComment) {
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }

        }else if (holder.getItemViewType() == 1){
            //作业
            String className = item.getClassName();
            // Homework rows show only title, type label and class name; the content, vertical line
            // and media grid are hidden.
            holder.setText(R.id.id_txt_title, item.getTitle()).setText(R.id.id_form_type_name, "作业").setText(R.id.id_txt_nickname, className);
            ((ClickShowMoreLayout)holder.getView(R.id.id_txt_content)).setVisibility(View.GONE);
            ((TextView)holder.getView(R.id.id_vertical_line)).setVisibility(View.GONE);
            ((NineGridMediaView)holder.getView(R.id.id_info_upload_file)).setVisibility(View.GONE);

        }else if (holder.getItemViewType() == 2){
            //小活动
            ImageView dotImage = holder.getView(R.id.id_img_today);
            // The dot shows only for items created today.
            dotImage.setVisibility(DateUtil.isToday(item.getCreateTime()) ? View.VISIBLE : View.GONE);
            // readType "0" shows the unread dot, while "1" or "2" hide it; any other value leaves
            // the dot as the recycled view had it.
            if ("0".equals(item.getReadType())) {
                holder.setVisible(R.id.id_img_dot, true);
            } else if ("1".equals(item.getReadType()) || "2".equals(item.getReadType())){
                holder.setVisible(R.id.id_img_dot, false);
            }
            dotImage.setVisibility(DateUtil.isToday(item.getCreateTime()) ? View.VISIBLE : View.GONE);
            TextView txtEnd = holder.getView(R.id.id_txt_end);
            TextView txtDelete = holder.getView(R.id.id_txt_delete);
            TextView txtParticipate = holder.getView(R.id.id_txt_participate);
            // Joined with two spaces around each bar, for example "A  |  B  |  T" for user A,
            // class B and creation time T.
            String descript = item.getUserName() +"  |  "+ item.getClassName() +"  |  "+ item.getCreateTime();
            holder.setText(R.id.id_txt_title, item.getTitle()).setVisible(R.id.id_form_type, true).
                    setText(R.id.id_form_type_name, "小活动").setText(R.id.id_txt_content, item.getContents()).
                    setText(R.id.id_txt_nickname, descript).addOnClickListener(R.id.id_txt_delete).addOnClickListener(R.id.id_content);
            // The count shows only when above zero; zero or a negative value hides it.
            if (item.getPraiseCommentNum() > 0){
                holder.setText(R.id.id_txt_praise_num, ""+ item.getPraiseCommentNum());
                holder.setVisible(R.id.id_txt_praise_num, true);
            }else{
                holder.setVisible(R.id.id_txt_praise_num, false);
            }
            // Expects taskStatus to be non-null. "0": delete shows only on the current user's own
            // item, end and participate labels are hidden. "1": end label with the text "已结束".
            // "2": participate label. "3": the end label is reused with the text "已参加". Any other
            // status changes none of these views.
            if (item.getTaskStatus().equals("0")){
                // The delete text shows only when the item's user id is the current user's.
                holder.setVisible(R.id.id_txt_delete, mPresenter.isMyUserid(item.getUserid()));
                txtEnd.setVisibility(View.GONE);
                txtParticipate.setVisibility(View.GONE);
                // A null end time gives "不限时"; otherwise " 结束" is appended to the end time. All
                // four status branches use this same text.
                holder.setText(R.id.id_txt_endtime, item.getEndTime() != null ? (item.getEndTime() + " 结束") : "不限时");
            }else if (item.getTaskStatus().equals("1")){
                txtEnd.setVisibility(View.VISIBLE);
                txtEnd.setText("已结束");
                txtDelete.setVisibility(View.GONE);
                txtParticipate.setVisibility(View.GONE);
                holder.setText(R.id.id_txt_endtime, item.getEndTime() != null ? (item.getEndTime() + " 结束") : "不限时");
            }else if (item.getTaskStatus().equals("2")){
                txtParticipate.setVisibility(View.VISIBLE);
                txtDelete.setVisibility(View.GONE);
                txtEnd.setVisibility(View.GONE);
                holder.setText(R.id.id_txt_endtime, item.getEndTime() != null ? (item.getEndTime() + " 结束") : "不限时");
            }else if (item.getTaskStatus().equals("3")){
                txtParticipate.setVisibility(View.GONE);
                txtDelete.setVisibility(View.GONE);
                txtEnd.setVisibility(View.VISIBLE);
                txtEnd.setText("已参加");
                holder.setText(R.id.id_txt_endtime, item.getEndTime() != null ? (item.getEndTime() + " 结束") : "不限时");
            }

        }
    }

    /**
     *  设置文件 图片、音频、视频
     * @param helper
     * @param item
     */
    private void setFileType(BaseViewHolder helper, final HomePageListBean.ResultBean item) {
        NineGridImageView imgUpload = helper.getView(R.id.id_nine_grid);
        final RelativeLayout layoutVideo = helper.getView(R.id.id_rLayout_video);
        // fileType "1" is images, "2" video and "3" audio; any other value changes none of these
        // views.
        String type = item.getFileType();
        if ("1".equals(type)){
            //图片
            if (StringUtils.isEmpty(item.getImgUrl())){
                imgUpload.setVisibility(View.GONE);
                layoutVideo.setVisibility(View.GONE);
            }else {
                imgUpload.setVisibility(View.VISIBLE);
                layoutVideo.setVisibility(View.GONE);
                setImg(helper, item);
            }
        }else if ("2".equals(type)){
            //视频
            imgUpload.setVisibility(View.GONE);
            layoutVideo.setVisibility(View.VISIBLE);
            ImageView imgVideo = helper.getView(R.id.id_img_video);
            helper.addOnClickListener(R.id.id_img_video);
            // The video thumbnail loads, center-cropped, from the same imgUrl field that holds the
            // image list and the voice URL in the other types.
            ImageLoader.loadCenterCrop(mContext, item.getImgUrl(), imgVideo, R.drawable.picture_icon_placeholder);
        }else if ("3".equals(type)){
            //音频
            helper.setText(R.id.id_textview_duration, DateUtil.formatSecond2Time(item.getFileTimes()));
            RelativeLayout layoutVoice = helper.getView(R.id.id_lLayout_voice);
            // In setGone the flag means visible: true shows the view and false removes it from the
            // layout, so only the voice layout remains.
            helper.setGone(R.id.id_nine_grid, false);
            helper.setGone(R.id.id_lLayout_voice, true);
            helper.setGone(R.id.id_rLayout_video, false);
            helper.setOnClickListener(R.id.id_lLayout_voice, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty URL cannot be played, so a toast reports the voice file as damaged.
                    if (!TextUtils.isEmpty(item.getImgUrl())){
                        // The voice icon is looked up inside the clicked layout so that the
                        // animation plays on this row's icon.
                        ImageView imgVoice = v.findViewById(R.id.id_imageview_voice);
                        MyUtil.startPlayVoiceWithAnim(mContext, item.getImgUrl(), imgVoice);
                    }else {
                        ToastUtil.show("语音文件受损");
                    }
                }
            });
        }
    }

    private void setType(BaseViewHolder helper, HomePageListBean.ResultBean item) {
        // The table name picks badge, read icon, title and content visibility; "2" is the only
        // type that binds the praise and comment panel.
        String TableName = item.getTableName();
        if ("2".equals(TableName)){
            //班级圈
            helper.setImageResource(R.id.id_img_badge, R.mipmap.leu_ic_badge_classcircle).
                    setGone(R.id.id_img_badge, true).setImageResource(R.id.id_img_read, R.mipmap.leu_ic_more).//更多
                    setGone(R.id.id_txt_link, false).setGone(R.id.id_txt_name, true).setVisible(R.id.id_img_read, true);
                // Same rule as in convert: both widgets are bound, and the panel shows if either
                // of them has content.
                boolean showZan = false, showComment = false;
                showZan = setPraise(helper, item);
                showComment = setComment(helper, item);
                if (showZan | showComment) {
                    helper.setGone(R.id.id_lLayout_bottom, true);
                } else {
                    helper.setGone(R.id.id_lLayout_bottom, false);
                }
            setTitle(helper, item, false);
            initContent(helper, item.getContents());
        }else if ("HomeSch_ClassNotice".equals(TableName)){
            //班级通知
            setReadState(helper ,item);
            helper.setImageResource(R.id.id_img_badge, R.mipmap.leu_ic_badge_inform).
                    setGone(R.id.id_img_badge, true).setGone(R.id.id_lLayout_bottom, false).
                    setGone(R.id.id_txt_link, false).setGone(R.id.id_txt_name, true).
                    setVisible(R.id.id_img_read, true);
            setTitle(helper, item, true);
            initContent(helper, item.getContents());
        }else if ("4".equals(TableName)){
            //作业
            setReadState(helper, item);
            helper.setImageResource(R.id.id_img_badge, R.mipmap.leu_ic_badge_homework). // 作业
                    setGone(R.id.id_img_badge, true).setGone(R.id.id_lLayout_bottom, false).
                    setGone(R.id.id_txt_link, false).setGone(R.id.id_txt_name, true).setVisible(R.id.id_img_read, true);
            setTitle(helper, item, false);
            initContent(helper, item.getContents());
        }else if ("7".equals(TableName)){
            //小活动
            helper.setImageResource(R.id.id_img_read, R.mipmap.leu_ic_take_part_in_activity).
                    setImageResource(R.id.id_img_badge, R.mipmap.leu_ic_badge_activity).
                    setGone(R.id.id_img_badge, true).setGone(R.id.id_txt_link, false).
                    setGone(R.id.id_lLayout_bottom, false).setGone(R.id.id_txt_name, true).setVisible(R.id.id_img_read, true);
            setTitle(helper, item ,false);
            initContent(helper, item.getContents());
        }else if ("8".equals(TableName)){
            //小任务
            helper.setImageResource(R.id.id_img_read, R.mipmap.leu_ic_take_part_int_task).
                    setImageResource(R.id.id_img_badge, R.mipmap.leu_ic_badge_task).setGone(R.id.id_img_badge, true).
                    setGone(R.id.id_lLayout_bottom, false).setGone(R.id.id_txt_link, false).setGone(R.id.id_txt_name, true).
                    setVisible( R.id.id_img_read, true);
            setTitle(helper, item ,false);
            initContent(helper, item.getContents());
        }else if ("9".equals(TableName)){
            //学校通知
            setReadState(helper, item);
            helper.setImageResource(R.id.id_img_badge, R.mipmap.leu_ic_badge_sch_info).
                    setGone(R.id.id_img_badge, true).setGone(R.id.id_lLayout_bottom, false).
                    setGone(R.id.id_txt_name, true).setVisible(R.id.id_img_read, true);
            setTitle(helper, item, true);
            initContent(helper, item.getContents());
            // The link shows, with its text and a registered click, only when links is non-empty.
            if (TextUtils.isEmpty(item.getLinks())){
                helper.setGone(R.id.id_txt_link, false);
            }else {
                helper.setGone(R.id.id_txt_link, true).setText(R.id.id_txt_link,
                        item.getLinks()).addOnClickListener(R.id.id_txt_link);
            }
        }else if (TextUtils.equals(TableName, "WebFam")){
            //本家第一条 关于本家
            setTitle(helper, item ,true);
            helper.setGone(R.id.id_txt_link, false).setGone(R.id.id_lLayout_bottom, false).
                    setGone(R.id.id_img_badge, false).setGone(R.id.id_txt_name, false).
                    setVisible(R.id.id_img_read, false).setGone(R.id.id_txt_content, false);
        }else {
            //其他类型：只显示标题
            setTitle(helper, item ,false);
            helper.setGone(R.id.id_txt_link, false).setGone(R.id.id_lLayout_bottom, false).
                    setGone(R.id.id_img_badge, false).setGone(R.id.id_txt_name, false).
                    setVisible(R.id.id_img_read, false).setGone(R.id.id_txt_content, false);
        }

    }

    private void setTitle(BaseViewHolder helper, HomePageListBean.ResultBean item ,boolean visiable){
        // The title shows only when requested and non-empty; the top spacer takes the opposite
        // state, so exactly one of the two shows.
        if (visiable && !TextUtils.isEmpty(item.getTitle())){
            helper.setGone(R.id.id_txt_title, true).setGone(R.id.id_space_top, false).setText(R.id.id_txt_title, item.getTitle());
        }else {
            helper.setGone(R.id.id_txt_title, false).setGone(R.id.id_space_top, true);
        }
    }

    /**
     * 设置阅读状态
     * @param helper
     * @param item
     */
    private void setReadState(BaseViewHolder helper, HomePageListBean.ResultBean item) {
        // "0" gives the unread icon and "1" or "2" the read icon; any other value keeps the image
        // the recycled view had.
        if ("0".equals(item.getReadType())){
            helper.setImageResource(R.id.id_img_read, R.mipmap.leu_ic_txt_unread);
        }else if ("1".equals(item.getReadType()) || "2".equals(item.getReadType()) ){
            helper.setImageResource(R.id.id_img_read, R.mipmap.leu_ic_txt_isread);
        }
    }

    /**
     * 设置图片
     * @param helper
     * @param item
     */
    private void setImg(BaseViewHolder helper, HomePageListBean.ResultBean item) {
        // orderUrl turns the imgUrl string into a list of URLs, and a fresh grid adapter is set on
        // every bind.
        ArrayList<String> list = MyUtil.orderUrl(item.getImgUrl());
        NineGridImageView imageView = helper.getView(R.id.id_nine_grid);
        imageView.setAdapter(new NineGridAdapter());
        imageView.setImagesData(list);

    }

    /**
     * 显示文本
     * @param helper
     * @param s
     */
    private void initContent(final BaseViewHolder helper, String s){
        final ClickShowMoreLayout textView = helper.getView(R.id.id_txt_content);
        // The listener is replaced on each bind. The key adds the holder's layout position at
        // generation time, for example position 0 in the row at layout position 4 gives key 4.
        textView.setOnStateKeyGenerateListener(new ClickShowMoreLayout.OnStateKeyGenerateListener() {
            @Override
            public int onStateKeyGenerated(int position) {
                return position + helper.getLayoutPosition();
            }
        });
        if (!StringUtils.isEmpty(s)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(s);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 点赞
     * @param helper
     * @param item
     * @return  点赞控件是否显示
     */
    private boolean setPraise(BaseViewHolder helper, HomePageListBean.ResultBean item) {
        PraiseWidget praiseWidget = helper.getView(R.id.id_llayout_zan);
        // Returns true only when praise data is bound and shown.
        if (MyUtil.isListEmpty(item.getPraise())) {
            praiseWidget.setVisibility(View.GONE);
            return false;
        } else {
            praiseWidget.setDatas(item.getPraise());
            praiseWidget.setVisibility(View.VISIBLE);
            return true;
        }
    }

    /**
     * 评论
     * @param holder
     * @param item
     * @return  评论控件是否显示
     */
    private boolean setComment(final BaseViewHolder holder, final HomePageListBean.ResultBean item) {
        TextView showComment = holder.getView(R.id.id_comment_show);
        TextView hideComment = holder.getView(R.id.id_comment_hide);
        CommentContentsLayout commentContentsLayout = holder.getView(R.id.id_comment_layout);
        // The adapter position at bind time includes any headers; the click listener subtracts the
        // header count before it indexes the data.
        commentContentsLayout.setPosition(holder.getAdapterPosition());
        commentContentsLayout.setItemDrawable(R.drawable.leu_selector_item_grey_grey);
        commentContentsLayout.setOnCommentItemClickListener(onCommentItemClickListener);
        List<ClassCircleListBean.ResultEntity.CommentEntity> commentEntityList = new ArrayList<>();
        // showOrHide 2 shows all comments with neither toggle, 1 shows all with the hide toggle,
        // and 0 shows the first two with the show toggle. Flag 0 needs at least two comments; any
        // other flag passes an empty list.
        int flag =  item.getShowOrHide();
        if (flag == 2){
            commentEntityList = item.getComment();
            showComment.setVisibility(View.GONE);
            hideComment.setVisibility(View.GONE);
        } else if(flag == 1){
            commentEntityList = item.getComment();
            showComment.setVisibility(View.GONE);
            hideComment.setVisibility(View.VISIBLE);
        } else if (flag == 0){
            commentEntityList = item.getComment().subList(0,2);
            showComment.setVisibility(View.VISIBLE);
            hideComment.setVisibility(View.GONE);
        }
        // addComments reports whether anything was added, and that drives both the layout's
        // visibility and the return value.
        boolean show = commentContentsLayout.addComments(commentEntityList);
        if (show){
            commentContentsLayout.setVisibility(View.VISIBLE);
            return true;
        }else {
            commentContentsLayout.setVisibility(View.GONE);
            return false;
        }
    }

    //评论系列
    private CommentContentsLayout.OnCommentItemClickListener onCommentItemClickListener = new CommentContentsLayout.OnCommentItemClickListener() {
        @Override
        public void onCommentWidgetClick(final int position, @NonNull CommentWidget widget) {
            IComment commentInfo = widget.getData();
            // Data that is not a class-circle comment entity is ignored.
            final ClassCircleListBean.ResultEntity.CommentEntity bean =
                    commentInfo instanceof ClassCircleListBean.ResultEntity.
                            CommentEntity ? (ClassCircleListBean.ResultEntity.CommentEntity) commentInfo : null;
            if (bean == null) return;
            // A click on the user's own comment asks for confirmation before deleting it; any
            // other comment opens the comment box.
            if (mPresenter.isMyUserid(bean.getUserID())) {
                final ClassCircleListBean.ResultEntity.CommentEntity finalCommentBean = bean;
                new MaterialDialog.Builder(mContext)
                        .title("删除评论")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Converts the adapter position to a data index, for example with
                                // one header, position 3 gives index 2.
                                int realPosition = position - getHeaderLayoutCount();
                                // The presenter receives the row's comment list, the comment id as
                                // a string, its class id and the data index.
                                mPresenter.deleteComment(getData().get(realPosition).getComment(),String.valueOf(finalCommentBean.getSerID()),finalCommentBean.getClassID(), realPosition);
                            }
                        })
                        .show();
            } else {
                // Opens the box with the comment's staticID as a string and the clicked widget.
                mPresenter.showCommentBox(null, position, "" + bean.getStaticID(), widget);
            }
        }
    };
}
