/*
 * Binds each class-circle post into one cch_item_list_circle row of a BaseQuickAdapter list.
 * convert fills the author header, counts, praise icon and content text. It then sorts attached
 * files into media for the nine-grid view and plain attachments, and shows the bottom block only
 * when praise or comments are shown. Clicks on the comment, share, praise, delete and show/hide
 * views go to the adapter's child-click handling. Taps on comment rows go through one shared
 * listener, which asks the presenter to delete the user's own comment after a confirm dialog, or
 * to open a reply box for anyone else's.
 */
package com.elterel.modules.ui.classcircle2.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.elterel.modules.R;
import com.elterel.modules.component.ImageLoader;
import com.elterel.modules.model.bean.AttachFileBean;
import com.elterel.modules.presenter.classcircle2.ClassCircleMainPresenter;
import com.elterel.modules.ui.classcircle2.ClassCircleListBean2;
import com.elterel.modules.util.DateUtil;
import com.elterel.modules.util.FileUtils;
import com.elterel.modules.util.MyUtil;
import com.elterel.modules.util.StringUtils;
import com.elterel.modules.util.UserUtil;
import com.elterel.modules.widget.ClickShowMoreLayout;
import com.elterel.modules.widget.commentwidget.CommentContentsLayout;
import com.elterel.modules.widget.commentwidget.CommentWidget;
import com.elterel.modules.widget.commentwidget.IComment;
import com.elterel.modules.widget.newComponent.nieGridMediaView.NineGridMediaView;
import com.elterel.modules.widget.ppw.BottomSharePopup;
import com.elterel.modules.widget.praisewidget.PraiseWidget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ClassCircleMainAdapter extends BaseQuickAdapter<ClassCircleListBean2.ResultBean, BaseViewHolder> {

    /**
     * Decides whether a user id is the current user's and carries out comment deletion and the
     * reply box.
     */
    private ClassCircleMainPresenter mPresenter;
    /**
     * Not used by the adapter itself; it is handed to each row's NineGridMediaView in initView.
     */
    private BottomSharePopup mSharePop;

    public ClassCircleMainAdapter(ClassCircleMainPresenter presenter, BottomSharePopup mSharePop) {
        super(R.layout.cch_item_list_circle);
        this.mPresenter = presenter;
        this.mSharePop = mSharePop;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassCircleListBean2.ResultBean item) {

        // The delete text and icon show only on posts the presenter reports as the current user's.
        // Both are set on every bind, so a reused row never keeps a stale state.
        helper.setVisible(R.id.id_txt_delete, mPresenter.isMyUserid(item.getUserID()))
                .setVisible(R.id.id_img_delete, mPresenter.isMyUserid(item.getUserID()));
        CircleImageView civAvatar = helper.getView(R.id.id_img_avatar);
        ImageLoader.loadAvatar(mContext, item.getUserPhoto(), civAvatar);
        helper.setText(R.id.id_txt_name, item.getUserName() + UserUtil.getIdentity(item.getUserType()));
        helper.setText(R.id.id_txt_nickname, item.getClassName());
        // Comment and praise counts are list sizes, with a null list shown as "0". An isOpen of 1
        // shows the private icon. The tag layout hides only on a null category name, not an empty
        // one.
        helper.setText(R.id.id_txt_time, DateUtil.formatTime(item.getCreateTime()))
                .setText(R.id.id_txt_comment, item.getComment() == null ? "0" : "" + item.getComment().size())
                .setText(R.id.id_txt_share, "" + item.getShareNum())
                .setText(R.id.id_txt_zan, item.getPraise() == null ? "0" : "" + item.getPraise().size())
                .setVisible(R.id.id_private_img, item.getIsOpen() == 1)
                .setText(R.id.id_tag_txt, item.getCateName())
                .setVisible(R.id.id_tag_layout, item.getCateName() != null)
                .addOnClickListener(R.id.id_layout_comment)
                .addOnClickListener(R.id.id_layout_share)
                .addOnClickListener(R.id.id_layout_zan)
                .addOnClickListener(R.id.id_txt_delete)
                .addOnClickListener(R.id.id_comment_show)
                .addOnClickListener(R.id.id_comment_hide);
        TextView mZan = helper.getView(R.id.id_txt_zan);
        ImageView mZanImg = helper.getView(R.id.id_img_zan);
        int zanImgRes = R.mipmap.cch_zan_empty_grey;
        // isPraise is compared as the string "1". Any other value keeps the grey icon and grey
        // text colour.
        if (item.getIsPraise().equals("1")) {
            zanImgRes = R.mipmap.cch_zan;
            mZan.setTextColor(mContext.getResources().getColor(R.color.leu_text_red));//已赞红色
        } else {
            mZan.setTextColor(mContext.getResources().getColor(R.color.leu_text_grey_88));//未赞灰色
        }
        mZanImg.setImageResource(zanImgRes);
        initContent(helper, item);

        //加载媒体内容
        NineGridMediaView uploadMedia = helper.getView(R.id.id_info_upload_file);
        List<ClassCircleListBean2.ResultBean.FilesBean> fileList = item.getFiles();

        // With no files the grid hides. Otherwise each file lands in exactly one of the two lists
        // below.
        if (fileList == null || fileList.size() == 0) {
            uploadMedia.setVisibility(View.GONE);
        } else {
            uploadMedia.setVisibility(View.VISIBLE);
            List<LocalMedia> mediaList = new ArrayList<>();
            List<AttachFileBean> fileBeanList = new ArrayList<>();
            if (fileList != null) {
                for (ClassCircleListBean2.ResultBean.FilesBean info : fileList) {
                    // parseMedia works on the display name (fileTrueName). A non-null mime type
                    // makes the file a LocalMedia whose path is the stored fileName; otherwise it
                    // becomes an AttachFileBean.
                    String mimeType = FileUtils.parseMedia(info.getFileTrueName());
                    if (mimeType != null) {
                        LocalMedia media = new LocalMedia();
                        media.setMimeType(mimeType);
                        media.setPath(info.getFileName());
                        // fileTimes arrives as a numeric string: "15" gives 15L, and null gives 0.
                        media.setDuration(info.getFileTimes() != null ? Long.parseLong(info.getFileTimes()) : 0);
                        mediaList.add(media);
                    } else {
                        AttachFileBean attachFileBean = new AttachFileBean();
                        attachFileBean.setName(info.getFileTrueName());
                        attachFileBean.setUrl(info.getFileName());
                        attachFileBean.setId(info.getSerID());
                        attachFileBean.setSize(info.getFileSize());
                        fileBeanList.add(attachFileBean);
                    }
                }
            }
            // The view is set up with the share popup before it receives both lists.
            uploadMedia.initView(mSharePop, false);
            uploadMedia.setData(mediaList, fileBeanList);
        }

        LinearLayout ll_bottom = helper.getView(R.id.id_lLayout_bottom);
        // The single | runs both setPraise and setComment, so each widget sets its own visibility
        // even when the first returns true. With || a shown praise bar would skip setComment and
        // leave a reused row's comments in place. The block hides only when both return false.
        if (!(setPraise(helper, item) | setComment(helper, item))) {//取或，有一个不为空即显示
            ll_bottom.setVisibility(View.GONE);
        } else {
            ll_bottom.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 初始化内容显示位置等
     *
     * @param item
     */
    private void initContent(final BaseViewHolder helper, ClassCircleListBean2.ResultBean item) {
        ClickShowMoreLayout txtContent = helper.getView(R.id.id_txt_content);
        // The state key is the inner position plus the row's layout position. For example, inner
        // position 1 in row 4 gives key 5.
        txtContent.setOnStateKeyGenerateListener(new ClickShowMoreLayout.OnStateKeyGenerateListener() {
            @Override
            public int onStateKeyGenerated(int position) {
                return position + helper.getLayoutPosition();
            }
        });
        // Empty contents, as judged by StringUtils.isEmpty, hide the text view rather than showing
        // a blank block.
        if (!StringUtils.isEmpty(item.getContents())) {
            txtContent.setVisibility(View.VISIBLE);
            txtContent.setText(item.getContents());
        } else {
            txtContent.setVisibility(View.GONE);
        }
    }

    /**
     * 设置点赞的显示内容
     *
     * @param helper
     * @param item
     * @return
     */
    private boolean setPraise(BaseViewHolder helper, ClassCircleListBean2.ResultBean item) {
        // Returns whether the praise bar is shown. A list that MyUtil.isListEmpty reports as empty
        // hides the bar without passing it any data.
        PraiseWidget pWidget = helper.getView(R.id.id_llayout_zan);
        if (MyUtil.isListEmpty(item.getPraise())) {
            pWidget.setVisibility(View.GONE);
            return false;
        } else {
            pWidget.setDatas(item.getPraise());
            pWidget.setVisibility(View.VISIBLE);
            return true;
        }
    }

    /**
     * 设置评论的显示内容
     *
     * @param item
     * @return
     */
    private boolean setComment(BaseViewHolder helper, ClassCircleListBean2.ResultBean item) {

        // showOrHide sets how many comments show. 2 shows all with neither toggle; 1 shows all
        // with the hide toggle; 0 shows at most the first two with the show toggle. For example,
        // five comments with 0 show comments 0 and 1. Any other value leaves datas empty and
        // leaves both toggles as they were.
        TextView showAllComment = helper.getView(R.id.id_comment_show);
        TextView hideAllComment = helper.getView(R.id.id_comment_hide);
        CommentContentsLayout commentLayout = helper.getView(R.id.id_comment_layout);
        // getAdapterPosition counts header rows, unlike the indices of getData().
        commentLayout.setPosition(helper.getAdapterPosition());
        commentLayout.setItemDrawable(R.drawable.leu_selector_item_grey_grey);
        commentLayout.setOnCommentItemClickListener(onCommentItemClickListener);
        List<ClassCircleListBean2.ResultBean.CommentBean> datas = new ArrayList<>();
        if (item.getShowOrHide() == 2) {
            datas = item.getComment();
            showAllComment.setVisibility(View.GONE);
            hideAllComment.setVisibility(View.GONE);
        } else if (item.getShowOrHide() == 1) {
            datas = item.getComment();
            showAllComment.setVisibility(View.GONE);
            hideAllComment.setVisibility(View.VISIBLE);
        } else if (item.getShowOrHide() == 0) {
            // A stored 0 (after "hide") stays while comments are deleted, so the list can hold
            // fewer than two here. subList returns a view backed by the item's list, not a copy.
            if (item.getComment() != null) {
                datas = item.getComment().subList(0, Math.min(2, item.getComment().size()));
            }
            showAllComment.setVisibility(View.VISIBLE);
            hideAllComment.setVisibility(View.GONE);
        }
        // addComments decides both the layout's visibility and the value convert combines with
        // setPraise.
        if (commentLayout.addComments(datas)) {
            commentLayout.setVisibility(View.VISIBLE);
            return true;
        } else {
            commentLayout.setVisibility(View.GONE);
            return false;
        }
    }

    //comment item点击
    private CommentContentsLayout.OnCommentItemClickListener onCommentItemClickListener = new CommentContentsLayout.OnCommentItemClickListener() {
        @Override
        public void onCommentWidgetClick(final int position, @NonNull CommentWidget widget) {
            IComment iComment = widget.getData();
            // Only CommentBean data is handled; any other IComment is ignored.
            final ClassCircleListBean2.ResultBean.CommentBean bean =
                    iComment instanceof ClassCircleListBean2.ResultBean.CommentBean ? (ClassCircleListBean2.ResultBean.CommentBean) iComment : null;
            if (bean == null) {
                return;
            }
            // A tap on your own comment asks to confirm deletion; a tap on anyone else's opens a
            // reply box.
            if (mPresenter.isMyUserid(bean.getUserID())) {//删除我的评论
                new MaterialDialog.Builder(mContext)
                        .title("删除评论")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                // Header views are removed to get a getData() index: position 3
                                // with one header reads item 2. The lookup runs when the user
                                // confirms, not when the dialog opens.
                                int pos = position - getHeaderLayoutCount();
                                ClassCircleListBean2.ResultBean item = getData().get(pos);
                                List<ClassCircleListBean2.ResultBean.CommentBean> mComment = item.getComment();
                                // The presenter gets the item's own comment list, the comment's
                                // serID as text, the class id and the data index.
                                mPresenter.deleteComment(mComment, bean.getSerID() + "", bean.getClassID(), pos);
                            }
                        }).show();
            } else {
                // The tapped comment's staticID, as text, becomes the reply hint, and the tapped
                // widget goes along with it.
                String hint = "" + bean.getStaticID();
                mPresenter.showCommentBox(null, position, hint, widget);
            }
        }
    };

}
