/*
 * Binds each participation entry of a small task into a card with avatar, name, time, praise and
 * comment counts, approval badge, text, star rating, media grid with attachments, and praise and
 * comment widgets. Ownership checks go through the presenter's isMyUserid. They decide whether
 * delete controls show, whether tapping a comment offers deletion or a reply, and whether the
 * rating can be changed. Delete, reply and rating actions are all passed back to the presenter.
 * The owner can switch off the delete and approve controls with two flags. Taps on the card's
 * controls are registered as child clicks for the owner to handle.
 */
package com.elterel.modules.ui.smalltask.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.elterel.modules.R;
import com.elterel.modules.component.ImageLoader;
import com.elterel.modules.model.bean.AttachFileBean;
import com.elterel.modules.model.bean.SmallTaskParticipateListBean;
import com.elterel.modules.presenter.smalltask.SmallTaskParticipateListPresenter;
import com.elterel.modules.ui.classcircle2.ClassCircleListBean2;
import com.elterel.modules.util.DateUtil;
import com.elterel.modules.util.FileUtils;
import com.elterel.modules.util.MyUtil;
import com.elterel.modules.util.StringUtils;
import com.elterel.modules.util.UserUtil;
import com.elterel.modules.widget.ClickShowMoreLayout;
import com.elterel.modules.widget.mutiCommentwidget.MultCommentWidgetView;
import com.elterel.modules.widget.newComponent.nieGridMediaView.NineGridMediaView;
import com.elterel.modules.widget.ppw.BottomSharePopup;
import com.elterel.modules.widget.praisewidget.PraiseWidget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SmallTaskDetailAdapter extends BaseQuickAdapter<SmallTaskParticipateListBean.ResultBean, BaseViewHolder> {
    private BottomSharePopup mSharePop;
    /**
     * Both flags default to true and are read in convert. Changing them does not rebind, so only
     * rows bound afterwards reflect the change.
     */
    private boolean mShowDelete = true;
    private boolean mShowApprove = true;


    public void setApprove(boolean mShowApprove) {
        this.mShowApprove = mShowApprove;
    }

    /**
     * Rebinds the row whose index is in arg2; the what and arg1 fields are ignored. The
     * no-argument Handler binds to the looper of the thread that builds the adapter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            notifyItemChanged(msg.arg2);
        }
    };

    public void setDeleteShow(boolean mShowDelete) {
        this.mShowDelete = mShowDelete;
    }

    /**
     * Answers ownership checks and carries out comment and rating actions; set once by the
     * constructor.
     */
    private SmallTaskParticipateListPresenter mPresenter;
    /*评论Item点击事件*/
    private MultCommentWidgetView.OnCommentItemClickListener onCommentItemClickListener = new MultCommentWidgetView.OnCommentItemClickListener() {
        @Override
        public void onCommentWidgetClick(int position, ClassCircleListBean2.ResultBean.CommentBean commentBean) {
            if (mPresenter.isMyUserid(commentBean.getUserID())) {
                new MaterialDialog.Builder(mContext)
                        .title("删除评论")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The adapter position counts header rows, so headers are
                                // subtracted to index getData(). With one header, position 3 maps
                                // to data item 2.
                                int index = position - getHeaderLayoutCount();
                                mPresenter.deleteComment(getData().get(index).getComment(), String.valueOf(commentBean.getSerID()), commentBean.getUserID(),
                                        commentBean.getClassID(), commentBean.getSchSerID(), index);
                            }
                        }).show();
            } else {
                // Comments by others open the reply flow instead of a delete dialog.
                mPresenter.showCommentType(null, position, commentBean.getStaticID() + "", commentBean);
            }
        }
    };

    @Override
    protected void convert(BaseViewHolder helper, SmallTaskParticipateListBean.ResultBean mNoticeBean) {
        // With deletion allowed, the delete controls show only on the current user's own entries.
        if (mShowDelete) {
            helper.setVisible(R.id.id_txt_delete, mPresenter.isMyUserid(mNoticeBean.getUserID()));
            helper.setVisible(R.id.id_img_delete, mPresenter.isMyUserid(mNoticeBean.getUserID()));
        } else {
            helper.setVisible(R.id.id_txt_delete, false);
            helper.setVisible(R.id.id_img_delete, false);
        }
        if (mShowApprove) {
            helper.setVisible(R.id.id_layout_approve, true);
        } else {
            helper.setVisible(R.id.id_layout_approve, false);
        }
        LinearLayout mLayoutShare = helper.getView(R.id.id_layout_share);
        // The share area is always hidden, even though a click listener is still registered on it
        // below.
        mLayoutShare.setVisibility(View.GONE);
        CircleImageView mAvatar = helper.getView(R.id.id_img_avatar);
        ImageLoader.loadAvatar(mContext, mNoticeBean.getUserPhoto(), mAvatar);
        // The name gets a suffix derived from the user type.
        helper.setText(R.id.id_txt_name, mNoticeBean.getUserName() + UserUtil.getIdentity(mNoticeBean.getUserType()));
        helper.setText(R.id.id_txt_nickname, mNoticeBean.getClassName());
        helper.setText(R.id.id_txt_time, DateUtil.formatTime(mNoticeBean.getCreateTime()))
                .setText(R.id.id_txt_comment, mNoticeBean.getComment() == null ? "0" : mNoticeBean.getComment().size() + "")
                .setText(R.id.id_txt_zan, mNoticeBean.getPraise() == null ? "0" : mNoticeBean.getPraise().size() + "")
                .setVisible(R.id.id_img_approve_txt, mNoticeBean.getExamine() == 1)
                .addOnClickListener(R.id.id_layout_comment)
                .addOnClickListener(R.id.id_layout_share)
                .addOnClickListener(R.id.id_layout_zan)
                .addOnClickListener(R.id.id_layout_approve)
                .addOnClickListener(R.id.id_txt_delete)
                .addOnClickListener(R.id.id_img_avatar);

        TextView mImgZan = helper.getView(R.id.id_txt_zan);
        ImageView mImgZan2 = helper.getView(R.id.id_img_zan);
        ImageView mImgApprove = helper.getView(R.id.id_img_approve);
        boolean isZan;
        int mImgValue;
        // getIsPraise must not be null; only "1" counts as praised and selects the red icon and
        // text color.
        isZan = mNoticeBean.getIsPraise().equals("1") ? true : false;
        if (isZan) {
            mImgValue = R.mipmap.cch_zan;
            mImgZan.setTextColor(mContext.getResources().getColor(R.color.leu_text_red));
        } else {
            mImgValue = R.mipmap.cch_zan_empty_grey;
            mImgZan.setTextColor(mContext.getResources().getColor(R.color.leu_text_grey_88));
        }
        mImgZan2.setImageResource(mImgValue);

        // Reuses mImgValue for the approval icon, chosen by the same examine == 1 test as the
        // badge.
        mImgValue = (mNoticeBean.getExamine() == 1) ? R.mipmap.cch_approve : R.mipmap.cch_approve_not;
        mImgApprove.setImageResource(mImgValue);
        initContent(helper, mNoticeBean);
        initRatingBar(helper, mNoticeBean);
        NineGridMediaView mUpload = helper.getView(R.id.id_info_upload_file);
        List<SmallTaskParticipateListBean.ResultBean.FilesBean> mSmallTaskPartFiles = mNoticeBean.getFiles();
        // Files are split into media and plain attachments. parseMedia gives a MIME type for
        // media, and a null result sends the file to the attachment list.
        if (mSmallTaskPartFiles != null && mSmallTaskPartFiles.size() != 0) {
            mUpload.setVisibility(View.VISIBLE);
            List<LocalMedia> localMedias = new ArrayList<>();
            List<AttachFileBean> files = new ArrayList<>();
            if (mSmallTaskPartFiles != null) {
                for (SmallTaskParticipateListBean.ResultBean.FilesBean mFilesBean : mSmallTaskPartFiles) {
                    String mType = FileUtils.parseMedia(mFilesBean.getFileTrueName());
                    if (mType != null) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setMimeType(mType);
                        localMedia.setPath(mFilesBean.getFileName());
                        // A null duration becomes 0, while text that is not a number throws
                        // NumberFormatException during binding.
                        localMedia.setDuration(mFilesBean.getFileTimes() != null ? Long.parseLong(mFilesBean.getFileTimes()) : 0);
                        localMedias.add(localMedia);

                    } else {
                        AttachFileBean file = new AttachFileBean();
                        file.setName(mFilesBean.getFileTrueName());
                        file.setUrl(mFilesBean.getFileName());
                        file.setId(mFilesBean.getSerID());
                        file.setSize(mFilesBean.getFileSize());
                        files.add(file);
                    }
                }
            }

            // The grid is set up with the shared popup and then given both lists together.
            mUpload.initView(mSharePop, false);
            mUpload.setData(localMedias, files);
        } else {
            mUpload.setVisibility(View.GONE);
        }

        LinearLayout mBottom = helper.getView(R.id.id_lLayout_bottom);
        // Both are called before the test, so each widget always gets its own visibility set; the
        // bottom area hides only when there are no praises and no comments.
        boolean isShowZan = setPraise(helper, mNoticeBean);
        boolean isShowComment = setComment(helper, mNoticeBean);

        if (!(isShowComment || isShowZan)) {
            mBottom.setVisibility(View.GONE);
        } else {
            mBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each card is built from the small-task item layout, and the presenter is kept for ownership
     * checks and actions.
     */
    public SmallTaskDetailAdapter(SmallTaskParticipateListPresenter mPresenter) {
        super(R.layout.cch_item_detail_list_small_task);
        this.mPresenter = mPresenter;
    }

    /**
     * The state key adds the row's layout position to the widget's ID, so each row keeps its own
     * expanded or collapsed state even though views are recycled. Empty or missing contents hide
     * the text block.
     */
    private void initContent(final BaseViewHolder helper, SmallTaskParticipateListBean.ResultBean bean) {
        ClickShowMoreLayout mClickShowMoreLayout = helper.getView(R.id.id_txt_content);
        mClickShowMoreLayout.setOnStateKeyGenerateListener(new ClickShowMoreLayout.OnStateKeyGenerateListener() {

            @Override
            public int onStateKeyGenerated(int id) {

                return id + helper.getLayoutPosition();
            }
        });
        if (!StringUtils.isEmpty(bean.getContents())) {
            mClickShowMoreLayout.setVisibility(View.VISIBLE);
            mClickShowMoreLayout.setText(bean.getContents());
        } else {
            mClickShowMoreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 点赞控件的显示
     */
    private boolean setPraise(BaseViewHolder helper, SmallTaskParticipateListBean.ResultBean bean) {
        PraiseWidget mPraiseView = (PraiseWidget) helper.getView(R.id.id_llayout_zan);
        if (MyUtil.isListEmpty(bean.getPraise())) {
            mPraiseView.setVisibility(View.GONE);
            return false;
        } else {
            mPraiseView.setDatas(bean.getPraise());
            mPraiseView.setVisibility(View.VISIBLE);
            return true;
        }
    }

    /**
     * The listener and the adapter position are set before the data, so taps inside the widget
     * report this row. Returns false and hides the widget for a null or empty list.
     */
    private boolean setComment(BaseViewHolder helper, SmallTaskParticipateListBean.ResultBean bean) {
        //评论数据展示
        MultCommentWidgetView mCommView = (MultCommentWidgetView) helper.getView(R.id.id_comment_layout);
        mCommView.setOnCommentWidgetItemClickListener(onCommentItemClickListener);
        mCommView.setPosition(helper.getAdapterPosition());
        mCommView.initView();
        mCommView.setData(bean.getComment());
        boolean isShowComment = !(bean.getComment() == null || bean.getComment().size() == 0);
        if (isShowComment) {
            mCommView.setVisibility(View.VISIBLE);
            return true;
        } else {
            mCommView.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * The old listener is removed before setRating, so loading a recycled row's score does not
     * send a rate request for the previous item. Only the entry's sender, checked against
     * getSendUserID, can change the stars. The value is truncated to an int, so 3.5 is sent as 3
     * together with the row's layout position and view type.
     */
    private void initRatingBar(final BaseViewHolder helper, final SmallTaskParticipateListBean.ResultBean item) {
        final RatingBar ratingBar = helper.getView(R.id.id_star_rate);
        ratingBar.setOnRatingBarChangeListener(null);
        ratingBar.setRating((float) item.getScore());
        if (!mPresenter.isMyUserid(item.getSendUserID())) {
            ratingBar.setIsIndicator(true);
        } else {
            ratingBar.setIsIndicator(false);
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar2, float rating, boolean fromUser) {
                    int value = (int) ratingBar2.getRating();
                    if (ratingBar.getId() == ratingBar2.getId()) {
                        mPresenter.addRate(item.getSerID(), value, helper.getLayoutPosition(), helper.getItemViewType());
                    }
                }
            });
        }
    }
}
