/*
 * Binds each class-circle post to a recycled list row: avatar, composed name, time, device label,
 * expandable text, one media block chosen by file type, likes and comments. convert calls the
 * helpers in a fixed order and hides the bottom block when neither the like helper nor the comment
 * helper has anything to show. Taps on the read, delete and video icons go to the adapter's
 * child-click callback. Voice rows play inline. Taps on a comment reach one listener shared by all
 * rows, which either confirms deletion of the user's own comment or opens the reply box through
 * the presenter.
 */
package com.elterel.modules.ui.classcircle.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.elterel.modules.R;
import com.elterel.modules.component.ImageLoader;
import com.elterel.modules.model.bean.ClassCircleListBean;
import com.elterel.modules.presenter.classcircle.ClassCircleMainPresenter;
import com.elterel.modules.ui.publics.adapter.NineGridAdapter;
import com.elterel.modules.util.DateUtil;
import com.elterel.modules.util.MyUtil;
import com.elterel.modules.util.StringUtils;
import com.elterel.modules.util.ToastUtil;
import com.elterel.modules.util.UserUtil;
import com.elterel.modules.widget.ClickShowMoreLayout;
import com.elterel.modules.widget.commentwidget.CommentContentsLayout;
import com.elterel.modules.widget.commentwidget.CommentWidget;
import com.elterel.modules.widget.commentwidget.IComment;
import com.elterel.modules.widget.nine_grid_image_view.NineGridImageView;
import com.elterel.modules.widget.praisewidget.PraiseWidget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Each row is inflated from leu_item_list_circle and filled by convert. The presenter is consulted
 * for ownership checks, deletions and the reply box.
 */
public class ClassCircleMainAdapter extends BaseQuickAdapter<ClassCircleListBean.ResultEntity, BaseViewHolder> {
    private ClassCircleMainPresenter mPresenter;

    public ClassCircleMainAdapter(ClassCircleMainPresenter mPresenter) {
        super(R.layout.leu_item_list_circle);
        this.mPresenter = mPresenter;
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassCircleListBean.ResultEntity item) {
        // The delete icon shows only when the presenter reports the post's author as the current
        // user. It is set on every bind because recycled rows keep the previous post's state.
        holder.setVisible(R.id.id_img_delete, mPresenter.isMyUserid(item.getUserID()));
        CircleImageView ivAvatar = holder.getView(R.id.id_img_avatar);
        ImageLoader.loadAvatar(mContext, item.getUserPhoto(), ivAvatar);
        // For class Grade 1, user Li and identity suffix S this yields Grade 1(LiS), because the
        // suffix is appended to the user name with no separator.
        String name = item.getClassName() + "(" + item.getUserName() + UserUtil.getIdentity(item.getUserType()) + ")";
        holder.setText(R.id.id_txt_name, name);
        // These icons raise the adapter's child-click callback rather than a listener set here, so
        // the owner of the adapter handles those taps.
        holder.setText(R.id.id_txt_time, DateUtil.formatTime(item.getCreateTime()))
                .addOnClickListener(R.id.id_img_read)
                .addOnClickListener(R.id.id_img_delete);
        setDevice(holder, item);
        initContent(holder, item);
        //type [1 有图片  其它无图片显示 2视频 3：语音 ]
        setFileType(holder, item);
        //点赞
        boolean hasPraise = setPraise(holder, item);
        //回复列表
        boolean hasReply = setComment(holder, item);
        // Both helpers have already run, so the non-short-circuit or only combines their results.
        // setGone takes a visible flag, so false hides the bottom block when a post has neither
        // likes nor comments.
        if (!(hasPraise | hasReply)) {
            holder.setGone(R.id.id_lLayout_bottom, false);
        }
        else {
            holder.setGone(R.id.id_lLayout_bottom, true);
        }
    }


    /**
     * All three media views are hidden first because rows are recycled. Then fileType 1 shows the
     * image grid if the URL string is non-empty, 2 shows the video preview and 3 shows the voice
     * bar. Any other value leaves all three hidden.
     */
    private void setFileType(BaseViewHolder holder, ClassCircleListBean.ResultEntity item) {
        NineGridImageView nineGrid = holder.getView(R.id.id_nine_grid);
        RelativeLayout rLayoutVideo = holder.getView(R.id.id_rLayout_video);
        nineGrid.setVisibility(View.GONE);
        rLayoutVideo.setVisibility(View.GONE);
        holder.setGone(R.id.id_lLayout_voice, false);
        String fileType = item.getFileType();
        if ("1".equals(fileType)) { //图片
            if (StringUtils.isEmpty(item.getImgUrl())) {
                nineGrid.setVisibility(View.GONE);
                rLayoutVideo.setVisibility(View.GONE);
            }
            else {
                nineGrid.setVisibility(View.VISIBLE);
                rLayoutVideo.setVisibility(View.GONE);
                setImg(holder, item);
            }

        }
        else if ("2".equals(fileType)) { //视频
            nineGrid.setVisibility(View.GONE);
            rLayoutVideo.setVisibility(View.VISIBLE);
            ImageView ivVideo = holder.getView(R.id.id_img_video);
            holder.addOnClickListener(R.id.id_img_video);
            // For videos, imgUrl is loaded as the preview image, cropped to the view, with a
            // placeholder shown while loading.
            ImageLoader.loadCenterCrop(mContext, item.getImgUrl(), ivVideo, R.drawable.picture_icon_placeholder);

        }
        else if ("3".equals(fileType)) {  //音频
            // getFileTimes is formatted as seconds. The listener below is attached anew on each
            // bind, so it captures the post now shown in this row.
            holder.setText(R.id.id_textview_duration, DateUtil.formatSecond2Time(item.getFileTimes()));
            RelativeLayout rLayoutVoice = holder.getView(R.id.id_lLayout_voice);
            holder.setGone(R.id.id_nine_grid, false);
            holder.setGone(R.id.id_lLayout_voice, true);
            holder.setGone(R.id.id_rLayout_video, false);
            holder.setOnClickListener(R.id.id_lLayout_voice,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For voice posts imgUrl is the audio source. v is the voice layout, so the
                    // icon to animate is looked up inside it. An empty URL shows a damaged-file
                    // toast instead.
                    if(!TextUtils.isEmpty(item.getImgUrl())){
                        ImageView imageVoice = (ImageView) v.findViewById(R.id.id_imageview_voice);
                        MyUtil.startPlayVoiceWithAnim(mContext, item.getImgUrl(), imageVoice);
                    }
                    else{
                        ToastUtil.show("语音文件受损");
                    }

                }
            });
        }
    }

    /**
     * Only the exact, case-sensitive string pc gets the computer icon. Null or any other value
     * gets the phone icon, and the raw value becomes the label.
     */
    private void setDevice(BaseViewHolder holder, ClassCircleListBean.ResultEntity item) {
        TextView tvPhone = holder.getView(R.id.id_txt_phone);
        String mobilename = item.getMobilename();
        if (TextUtils.equals("pc", mobilename)) {
            tvPhone.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.leu_ic_pc), null, null, null);
        }
        else {
            tvPhone.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.leu_ic_moblie_phone), null, null, null);
        }
        tvPhone.setText(mobilename);
    }

    private void setImg(BaseViewHolder holder, ClassCircleListBean.ResultEntity item) {
        // imgUrl holds every image address in one string, which MyUtil.orderUrl turns into the
        // list the grid displays. A fresh NineGridAdapter is set on each bind.
        ArrayList<String> imgUrl = MyUtil.orderUrl(item.getImgUrl());
        NineGridImageView imgLayout = holder.getView(R.id.id_nine_grid);
        imgLayout.setAdapter(new NineGridAdapter());
        imgLayout.setImagesData(imgUrl);
    }

    private void initContent(final BaseViewHolder helper, ClassCircleListBean.ResultEntity item) {
        ClickShowMoreLayout tvContent = helper.getView(R.id.id_txt_content);
        tvContent.setOnStateKeyGenerateListener(new ClickShowMoreLayout.OnStateKeyGenerateListener() {
            @Override
            public int onStateKeyGenerated(int preStateKey) {
                // The fold state key is offset by the row's current layout position, so a base key
                // of 100 at position 3 becomes 103 and rows get distinct keys.
                int autoIncrementKey = helper.getLayoutPosition();
                return preStateKey + autoIncrementKey;
            }
        });
        if (!StringUtils.isEmpty(item.getContents())) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(item.getContents());
        }
        else {
            tvContent.setVisibility(View.GONE);
        }
    }

    /**
     * Returns whether likes are shown, which convert uses for the bottom block. A list that
     * MyUtil.isListEmpty judges empty hides the widget.
     */
    private boolean setPraise(BaseViewHolder holder, ClassCircleListBean.ResultEntity item) {
        PraiseWidget praiseWidget = holder.getView(R.id.id_llayout_zan);
        if (MyUtil.isListEmpty(item.getPraise())) {
            praiseWidget.setVisibility(View.GONE);
            return false;
        }
        else {
            praiseWidget.setDatas(item.getPraise());
            praiseWidget.setVisibility(View.VISIBLE);
            return true;
        }
    }

    private boolean setComment(BaseViewHolder holder, ClassCircleListBean.ResultEntity item) {
        CommentContentsLayout commentContentsLayout;
        commentContentsLayout = holder.getView(R.id.id_comment_layout);
        // The shared click listener treats its position as an adapter position that counts header
        // rows, matching what is stored here.
        commentContentsLayout.setPosition(holder.getAdapterPosition());
        commentContentsLayout.setOnCommentItemClickListener(onCommentItemClickListener);

        //设置评论或回复的数据
        if (commentContentsLayout.addComments(item.getComment())) {
            commentContentsLayout.setVisibility(View.VISIBLE);
            return true;
        }
        else {
            commentContentsLayout.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * 设置回复条目点击监听
     */
    private CommentContentsLayout.OnCommentItemClickListener onCommentItemClickListener = new CommentContentsLayout.OnCommentItemClickListener() {
        @Override
        public void onCommentWidgetClick(final int position, @NonNull CommentWidget widget) {
            IComment commentWidgetData = widget.getData();
            ClassCircleListBean.ResultEntity.CommentEntity commentBean=null;
            if (commentWidgetData instanceof ClassCircleListBean.ResultEntity.CommentEntity) {
                commentBean =  (ClassCircleListBean.ResultEntity.CommentEntity) commentWidgetData;
            }
            // Only comment entities can be deleted or replied to. Any other IComment data makes
            // the tap do nothing.
            if (commentBean == null) return;
            if (mPresenter.isMyUserid(commentBean.getUserID())) {
                final ClassCircleListBean.ResultEntity.CommentEntity finalCommentBean = commentBean;
                new MaterialDialog.Builder(mContext)
                        .title("删除评论")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The position counts header rows, so with one header a tap at
                                // adapter position 5 maps to data index 4.
                                int i = position - getHeaderLayoutCount();
                                ClassCircleListBean.ResultEntity circleBean = getData().get(i);
                                // The post's whole comment list and the data index are passed
                                // along with the comment's ids and the post's table name. SerID is
                                // sent as a string.
                                mPresenter.deleteComment(circleBean.getComment(), String.valueOf(finalCommentBean.getSerID()),
                                        finalCommentBean.getUserID(), finalCommentBean.getClassID(), finalCommentBean.getSchSerID(),
                                        getData().get(i).getTableName(), i);
                            }
                        })
                        .show();
            }
            else {//显示评论
                // Tapping someone else's comment opens the reply box keyed by the comment's
                // StaticID, turned into a string by concatenation.
                mPresenter.showCommentBox(null, position, "" + commentBean.getStaticID(), widget);
            }
        }
    };
}
