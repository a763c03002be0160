/*
 * Binds each growth-record entry into one list row: avatar, name and time header, optional tag,
 * text, a media area chosen by file type, a praise list and comments, with a divider shown only
 * when praise or comments exist. The presenter passed to the constructor decides which user owns a
 * record or comment and handles comment deletion and the reply box. Read, delete and video taps
 * are registered as child clicks on the holder for the adapter's item-child click handling, while
 * voice playback is handled inline. A single shared comment listener serves every row and gets the
 * row's adapter position, which setComment stores on the comment layout during each bind.
 */
package com.elterel.modules.ui.growthrecord.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.elterel.modules.R;
import com.elterel.modules.component.ImageLoader;
import com.elterel.modules.model.bean.GrowthRecordListBean;
import com.elterel.modules.presenter.growthrecord.GrowthRecordMainPresenter;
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

public class GrowthRecordMainAdapter extends BaseQuickAdapter<GrowthRecordListBean.ResultBean, BaseViewHolder> {

    /**
     * Used on every bind for ownership checks, so it must be non-null before the list is shown.
     */
    private GrowthRecordMainPresenter mPresenter;

    public GrowthRecordMainAdapter(GrowthRecordMainPresenter presenter) {
        super(R.layout.leu_item_list_growth_record);
        mPresenter = presenter;
    }

    //回复点击事件
    private CommentContentsLayout.OnCommentItemClickListener onCommentItemClickListener = new CommentContentsLayout.OnCommentItemClickListener() {
        // The position is the adapter position stored by setComment, so it still counts header
        // views.
        @Override
        public void onCommentWidgetClick(int position, @NonNull final CommentWidget widget) {

            IComment comment = widget.getData();
            GrowthRecordListBean.ResultBean.CommentBean commentBean = null;
            // A null or non-CommentBean IComment fails this test, leaves commentBean null, and the
            // click is then ignored.
            if (comment instanceof GrowthRecordListBean.ResultBean.CommentBean) {
                commentBean = (GrowthRecordListBean.ResultBean.CommentBean) comment;
            }

            if (commentBean == null) {
                return;
            }

            // The user's own comment opens a delete confirmation; anyone else's opens the reply
            // box for it.
            if (mPresenter.isMyUserid(commentBean.getUserID())) {
                // The callback below is an anonymous class, so it needs this final copy.
                final GrowthRecordListBean.ResultBean.CommentBean finalCommentBean = commentBean;
                new MaterialDialog.Builder(mContext)
                        .title("删除评论")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // For example, with one header view, adapter position 3 becomes
                                // data index 2.
                                int p = position - getHeaderLayoutCount();//减去头部个数
                                // Passes the row's whole comment list, the comment's identifiers,
                                // the record's table name and the data index, so the presenter has
                                // what it needs to remove the entry and refresh that row.
                                mPresenter.deleteComment(getData().get(p).getComment(), String.valueOf(finalCommentBean.getSerID())
                                        , finalCommentBean.getUserID(), finalCommentBean.getClassID()
                                        , finalCommentBean.getSchSerID(), getData().get(p).getTableName(), p);
                            }
                        })
                        .show();
                // Returning here means tapping your own comment never opens the reply box.
                return;
            }

            // Unlike the delete path, this passes the unadjusted adapter position along with the
            // comment's StaticID.
            mPresenter.showCommentBox(null, position, (commentBean.getStaticID() + ""), widget);
        }
    };

    @Override
    protected void convert(BaseViewHolder helper, GrowthRecordListBean.ResultBean item) {
        // When PubUType is "1", ownership is checked against PubUserID, otherwise against UserID;
        // setGone shows the delete icon only when the check passes.
        if (TextUtils.equals(item.getPubUType(), "1")) {
            helper.setGone(R.id.id_img_delete, mPresenter.isMyUserid(item.getPubUserID()));
        } else {
            helper.setGone(R.id.id_img_delete, mPresenter.isMyUserid(item.getUserID()));

        }
        CircleImageView ivAvatar = (CircleImageView) helper.getView(R.id.id_img_avatar);
        ImageLoader.loadAvatar(mContext, item.getUserPhoto(), ivAvatar);
        // Builds text of the form ClassName(UserName + identity label), with the label chosen by
        // UserUtil from the user type.
        String nameString = item.getClassName() + "(" + item.getUserName() +
                UserUtil.getIdentity(item.getUserType()) + ")";
        helper.setText(R.id.id_txt_name, nameString);


        // An empty tag hides the tag view; read and delete taps go to the adapter's item-child
        // click listener instead of being handled here.
        final BaseViewHolder holder = helper.setText(R.id.id_txt_time, DateUtil.formatTime(item.getCreateTime()))
                .setText(R.id.id_txt_tag, item.getTag())
                .setGone(R.id.id_txt_tag, !TextUtils.isEmpty(item.getTag()))
                .addOnClickListener(R.id.id_img_read)
                .addOnClickListener(R.id.id_img_delete);

        initContent(helper, item);
        setFileType(helper, item);

        // Both calls run before the test, so every bind resets both widgets for the recycled view
        // no matter what the other returns.
        boolean a = setPraise(helper, item);
        boolean b = setComment(helper, item);
        // 点赞或评论任一存在时显示分隔线
        if (a | b) {
            holder.setVisible(R.id.id_view_divider, true);
        } else {
            holder.setVisible(R.id.id_view_divider, false);
        }
    }

    /**
     * Chooses the media area from FileType, which is "1" for images, "2" for video and "3" for
     * voice. Any other value only hides the voice layout.
     */
    private void setFileType(BaseViewHolder helper, final GrowthRecordListBean.ResultBean item) {
        NineGridImageView nineGridImageView = (NineGridImageView) helper.getView(R.id.id_nine_grid);
        RelativeLayout relativeLayout = (RelativeLayout) helper.getView(R.id.id_rLayout_video);//视频

        String type = item.getFileType();//1，其他多张图片，2，视频，3，语音
        // Hidden first so that a recycled row that last showed a voice item does not keep the
        // voice layout.
        helper.setGone(R.id.id_lLayout_voice, false);
        if ("1".equals(type)) {
            // An image-type record with no URL hides the whole media area.
            if (StringUtils.isEmpty(item.getImgUrl())) {
                nineGridImageView.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.GONE);
            } else {
                nineGridImageView.setVisibility(View.VISIBLE);
                relativeLayout.setVisibility(View.GONE);
                setImg(helper, item);
            }
        } else if ("2".equals(type)) {
            nineGridImageView.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);

            // For video, ImgUrl supplies the cover image, shown with a placeholder, and the tap is
            // forwarded as a child click.
            ImageView mVideo = (ImageView) helper.getView(R.id.id_img_video);
            helper.addOnClickListener(R.id.id_img_video);
            ImageLoader.loadCenterCrop(mContext, item.getImgUrl(), mVideo, R.drawable.picture_icon_placeholder);
        } else if ("3".equals(type)) {
            helper.setText(R.id.id_textview_duration, DateUtil.formatSecond2Time(item.getFileTimes()));
            RelativeLayout mVoiceLayout = (RelativeLayout) helper.getView(R.id.id_lLayout_voice);
            helper.setGone(R.id.id_nine_grid, false);
            helper.setGone(R.id.id_lLayout_voice, true);
            helper.setGone(R.id.id_rLayout_video, false);
            // The listener is replaced on every bind. It plays ImgUrl as the voice source,
            // animating the icon inside the tapped layout, and shows a toast when the URL is
            // empty.
            helper.setOnClickListener(R.id.id_lLayout_voice, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(item.getImgUrl())) {
                        ImageView imageView = (ImageView) v.findViewById(R.id.id_imageview_voice);
                        MyUtil.startPlayVoiceWithAnim(mContext, item.getImgUrl(), imageView);
                    } else {
                        ToastUtil.show("语音文件受损");
                    }
                }
            });
        }
    }

    /**
     * 图片九宫格
     */
    private void setImg(BaseViewHolder helper, GrowthRecordListBean.ResultBean item) {
        // MyUtil.orderUrl turns the record's ImgUrl value into the list of image strings the grid
        // shows.
        ArrayList<String> arraylist = MyUtil.orderUrl(item.getImgUrl());
        NineGridImageView nineGridImageView = (NineGridImageView) helper.getView(R.id.id_nine_grid);
        // A fresh NineGridAdapter is set on every bind before the data is given to the grid.
        nineGridImageView.setAdapter(new NineGridAdapter());
        nineGridImageView.setImagesData(arraylist);
    }

    /**
     * 设置文本
     */
    private void initContent(final BaseViewHolder helper,
                             GrowthRecordListBean.ResultBean item) {
        ClickShowMoreLayout contentLayout = (ClickShowMoreLayout) helper.getView(R.id.id_txt_content);
        // Adding the row's layout position makes the expand-state key differ between rows that
        // share a state value; for example, state 1 at position 4 gives key 5.
        contentLayout.setOnStateKeyGenerateListener(new ClickShowMoreLayout.OnStateKeyGenerateListener() {
            @Override
            public int onStateKeyGenerated(int state) {
                return state + helper.getLayoutPosition();
            }
        });
        // Empty contents hide the text block entirely.
        if (!StringUtils.isEmpty(item.getContents())) {
            contentLayout.setVisibility(View.VISIBLE);
            contentLayout.setText(item.getContents());
        } else {
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 喜欢
     */
    private boolean setPraise(BaseViewHolder helper,
                              GrowthRecordListBean.ResultBean item) {
        // Returns whether the praise widget is visible, which convert uses for the divider.
        PraiseWidget praiseWidget = (PraiseWidget) helper.getView(R.id.id_llayout_zan);
        if (MyUtil.isListEmpty(item.getPraise())) {
            praiseWidget.setVisibility(View.GONE);
            return false;
        }
        praiseWidget.setDatas(item.getPraise());
        praiseWidget.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * 设置评论
     */
    private boolean setComment(BaseViewHolder helper,
                               GrowthRecordListBean.ResultBean item) {
        CommentContentsLayout commentContentsLayout = (CommentContentsLayout) helper.getView(R.id.id_comment_layout);
        // Stores the adapter position so the shared listener can report which row was tapped.
        commentContentsLayout.setPosition(helper.getAdapterPosition());
        commentContentsLayout.setOnCommentItemClickListener(onCommentItemClickListener);
        // addComments reports whether it shows any comments; that result sets the layout's
        // visibility and is returned for the divider decision.
        if (commentContentsLayout.addComments(item.getComment())) {
            commentContentsLayout.setVisibility(View.VISIBLE);
            return true;
        }
        commentContentsLayout.setVisibility(View.GONE);
        return false;
    }
}
