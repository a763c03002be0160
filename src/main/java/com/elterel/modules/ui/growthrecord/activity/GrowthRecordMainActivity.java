/*
 * Shows the growth records in a paged, pull-to-refresh list and turns row taps into presenter
 * calls. initEventAndData wires the comment box, title bar, publish popup and list, then shows the
 * loading state and asks the presenter for the first page. The presenter answers through the View
 * callbacks, which edit the adapter's data in place and refresh only the affected row, offset by
 * the header count. For comments, the presenter's showCommentBox callback stores the anchor and
 * row in mViewHelper, and the send listener reads that row back. Publishing uses request 200, and
 * a RESULT_OK return reloads the list.
 */
package com.elterel.modules.ui.growthrecord.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elterel.modules.R;
import com.elterel.modules.base.StateActivity;
import com.elterel.modules.base.contract.growthrecord.GrowthRecordMainContract;
import com.elterel.modules.model.bean.GrowthRecordListBean;
import com.elterel.modules.presenter.growthrecord.GrowthRecordMainPresenter;
import com.elterel.modules.ui.growthrecord.adapter.GrowthRecordMainAdapter;
import com.elterel.modules.ui.publics.activity.VideoPlayActivity;
import com.elterel.modules.util.CircleViewHelper;
import com.elterel.modules.util.StringUtils;
import com.elterel.modules.util.ToastUtil;
import com.elterel.modules.widget.commentwidget.CommentBox;
import com.elterel.modules.widget.commentwidget.CommentWidget;
import com.elterel.modules.widget.commentwidget.IComment;
import com.elterel.modules.widget.ppw.BottomPublishPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 成长记录: the records of the current role; the title's right button publishes one (pictures,
 * video or voice), each row's more button likes, comments or reminds, its delete button deletes.
 */
public class GrowthRecordMainActivity extends StateActivity<GrowthRecordMainPresenter, GrowthRecordMainAdapter>
        implements GrowthRecordMainContract.View {

    /**
     * One input box shared by every row; which row a send belongs to is kept in mViewHelper, not
     * here.
     */
    private CommentBox mIdCommentBox;
    private BottomPublishPopup mPublishPop;
    /**
     * Holds the comment anchor view and item position between showCommentBox and the send click.
     */
    private CircleViewHelper mViewHelper;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, GrowthRecordMainActivity.class));
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.leu_activity_growthrecord_main;
    }

    /**
     * The list and adapter must exist before loadData, because the presenter's reply lands in
     * mMainAdapter; the loading state stays until showContent picks the main or empty state.
     */
    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        mIdTitlebar = (BGATitleBar) findViewById(R.id.id_titlebar);
        mIdCommentBox = (CommentBox) findViewById(R.id.id_commentBox);
        mIdCommentBox.setOnCommentSendClickListener(onCommentSendClickListener);
        mViewHelper = new CircleViewHelper(mActivity);
        setTitleBar();
        initPopWin();
        initRvList();
        stateLoading();
        loadData();
    }

    /**
     * true asks for the first page; load-more passes false to fetch the next one.
     */
    @Override
    protected void loadData() {
        mPresenter.getListData(true);
    }

    /**
     * The popup is shown at the bottom of the window that holds the title bar.
     */
    @Override
    protected void clickRightCtv() {
        mPublishPop.showAtLocation(mIdTitlebar, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The image, video and audio entries each start the publish screen, passing media type 1, 2 or
     * 3.
     */
    private void initPopWin() {
        mPublishPop = new BottomPublishPopup(mActivity, 0);
        mPublishPop.setOnItemClickListener(new BottomPublishPopup.onItemClickListener() {
            @Override
            public void onImgClick() {
                publish(1);
            }

            @Override
            public void onVideoClick() {
                publish(2);
            }

            @Override
            public void onAudioClick() {
                publish(3);
            }
        });
        mPublishPop.createPopup();
    }

    /**
     * Request code 200 is the one onActivityResult matches to reload after a successful publish.
     */
    private void publish(int mediaType) {
        Intent intent = new Intent(mActivity, GrowthRecordPublishActivity.class);
        intent.putExtra("media_type", mediaType);
        startActivityForResult(intent, 200);
    }

    private void initRvList() {
        mIdSwipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        mIdSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off while the first page reloads, so a next-page request
                // does not run alongside the refresh.
                mMainAdapter.setEnableLoadMore(false);
                loadData();
            }
        });
        mMainAdapter = new GrowthRecordMainAdapter(mPresenter);
        mMainAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped child's id picks the action: delete asks first, the more button opens
                // the action list, and the video view plays the record's image URL.
                GrowthRecordListBean.ResultBean bean = mMainAdapter.getItem(position);
                int vId = view.getId();
                if (vId == R.id.id_img_delete) {
                    confirmDelete(bean, position);
                } else if (vId == R.id.id_img_read) {
                    showMore(bean, position, view);
                } else if (vId == R.id.id_img_video) {
                    VideoPlayActivity.actionStart(mActivity, bean.getImgUrl());
                }
            }
        });
        mMainAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getListData(false);
            }
        }, mIdRvList);
        mIdRvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // With no item animator, the notifyItemChanged calls after a like or comment redraw the
        // row without a change animation.
        mIdRvList.setItemAnimator(null);
        mIdRvList.setAdapter(mMainAdapter);
    }

    private void confirmDelete(final GrowthRecordListBean.ResultBean bean, final int position) {
        // Nothing is deleted until the positive button is pressed; the presenter reports back
        // through onDeleteRecord with the same position.
        new MaterialDialog.Builder(mActivity)
                .title("是否确定删除")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        mPresenter.deleteRecord(bean, position);
                    }
                })
                .show();
    }

    /**
     * Like (or take it back) and comment; the publisher may also remind the parents.
     */
    private void showMore(final GrowthRecordListBean.ResultBean bean, final int position, final View anchor) {
        final List<String> items = new ArrayList<>();
        // An isPraise of "0" or an empty string labels the first entry 赞; any other value, such as
        // "1", labels it 取消赞, and both go to addLike.
        items.add("0".equals(bean.getIsPraise()) || bean.getIsPraise().isEmpty() ? "赞" : "取消赞");
        items.add("评论");
        // The remind entry is added only when the current user published the record, so index 2
        // exists only then.
        if (mPresenter.isMyUserid(bean.getPubUserID())) {
            items.add("提醒家长查看");
        }
        new MaterialDialog.Builder(mActivity)
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        if (which == 0) {
                            mPresenter.addLike(bean, position);
                        } else if (which == 1) {
                            // The row's SerID goes as text with a null widget, so the box opens
                            // for a new comment rather than a reply.
                            mPresenter.showCommentBox(anchor, position, String.valueOf(bean.getSerID()), null);
                        } else {
                            mPresenter.remind(bean);
                        }
                    }
                })
                .show();
    }

    @Override
    public void showContent(List<GrowthRecordListBean.ResultBean> data, int getSize, int allSize) {
        // A first page with a getSize of 0 shows the empty state and leaves the adapter's data as
        // it was.
        if (getSize == 0) {
            stateEmpty();
        } else {
            mMainAdapter.setNewData(data);
            // For example, a getSize of 8 against an allSize of 10 ends load-more with its end
            // view hidden; equal values leave load-more available.
            if (getSize < allSize) {
                mMainAdapter.loadMoreEnd(true);
            }
            stateMain();
        }
    }

    @Override
    public void showMoreContent(List<GrowthRecordListBean.ResultBean> data, int getSize, int allSize) {
        // Data is added only when the page has rows, but the footer state is still updated for an
        // empty page.
        if (getSize > 0) {
            mMainAdapter.addData(data);
        }
        if (getSize < allSize) {
            // A getSize below allSize shows the end footer (false keeps it visible); otherwise
            // loadMoreComplete lets the next page be requested.
            mMainAdapter.loadMoreEnd(false);
        } else {
            mMainAdapter.loadMoreComplete();
        }
    }

    /**
     * A record not liked yet gets the praise returned; a liked one loses the praise with the
     * returned SerID.
     */
    @Override
    public void onLikeChange(List<GrowthRecordListBean.ResultBean.PraiseBean> praiseList, int position) {
        GrowthRecordListBean.ResultBean bean = mMainAdapter.getData().get(position);
        // The praise list is copied, changed and then set back on the bean, and praiseList.get(0)
        // is read in both branches, so the presenter must return at least one praise.
        List<GrowthRecordListBean.ResultBean.PraiseBean> praise = new ArrayList<>(bean.getPraise());
        if ("1".equals(bean.getIsPraise())) {
            bean.setIsPraise("0");
            for (GrowthRecordListBean.ResultBean.PraiseBean p : praise) {
                // Only the first praise with a matching SerID is removed; the loop stops after one
                // removal.
                if (p.getSerID() == praiseList.get(0).getSerID()) {
                    praise.remove(p);
                    break;
                }
            }
        } else {
            bean.setIsPraise("1");
            praise.add(praiseList.get(0));
        }
        bean.setPraise(praise);
        // Data indices leave out header views, so with one header the record at index 2 is
        // refreshed at adapter position 3.
        mMainAdapter.notifyItemChanged(position + mMainAdapter.getHeaderLayoutCount());
    }

    @Override
    public void onCommentChange(int position, List<GrowthRecordListBean.ResultBean.CommentBean> commentList) {
        // The record's whole comment list is replaced by the one the presenter returns, not
        // merged.
        mMainAdapter.getData().get(position).setComment(commentList);
        mMainAdapter.notifyItemChanged(position + mMainAdapter.getHeaderLayoutCount());
    }

    @Override
    public void onDeleteRecord(int position) {
        // The record leaves the data list first, then the removal is signalled at its adapter
        // position; removing the last record switches to the empty state.
        mMainAdapter.getData().remove(position);
        mMainAdapter.notifyItemRemoved(position + mMainAdapter.getHeaderLayoutCount());
        if (mMainAdapter.getData().isEmpty()) {
            stateEmpty();
        }
    }

    @Override
    public void onRemindSucess() {
        ToastUtil.show("提醒成功");
    }

    @Override
    public void showCommentBox(@Nullable View parent, int position, String serId, CommentWidget widget) {
        // A row view is the anchor for a new comment and a comment widget the anchor for a reply;
        // when both are null the previous anchor stays.
        if (parent != null) {
            mViewHelper.setCommentAnchorView(parent);
        } else if (widget != null) {
            mViewHelper.setCommentAnchorView(widget);
        }
        mViewHelper.setCommentItemDataPosition(position);
        // A reply passes the widget's data to the box, and a new comment passes null.
        mIdCommentBox.toggleCommentBox(serId, widget == null ? null : widget.getData(), false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the publish request (200) returning RESULT_OK reloads; a cancelled publish leaves
        // the list as it is.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            loadData();
        }
    }

    private CommentBox.OnCommentSendClickListener onCommentSendClickListener = new CommentBox.OnCommentSendClickListener() {
        @Override
        public void onCommentSendClick(View v, IComment comment, String content) {
            // Empty text stops here with a toast, leaving the box open and its draft kept.
            if (StringUtils.isEmpty(content)) {
                ToastUtil.show("内容不能为空");
                return;
            }
            // The stored position minus the header count gives the data index; an index outside
            // the current data is dropped so getData().get cannot throw.
            int position = mViewHelper.getCommentItemDataPosition() - mMainAdapter.getHeaderLayoutCount();
            if (position < 0 || position >= mMainAdapter.getData().size()) return;
            // A CommentBean handed back by the box marks the text as a reply to that comment;
            // anything else is a new comment on the record.
            if (comment instanceof GrowthRecordListBean.ResultBean.CommentBean) {
                mPresenter.replyComment(mMainAdapter.getData(), (GrowthRecordListBean.ResultBean.CommentBean) comment, position, content);
            } else {
                mPresenter.addComment(mMainAdapter.getData(), position, content);
            }
            // The draft is cleared and the box closed only after the text has gone to the
            // presenter.
            mIdCommentBox.clearDraft();
            mIdCommentBox.dismissCommentBox(true);
        }
    };
}
