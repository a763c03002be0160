/*
 * Lists, page by page, the entries one student made in a task, and handles likes, comments and
 * replies, approval, scores and deletion on them. initEventAndData reads the task, the student id
 * and the student name from the intent, gives the presenter the current user id and the task, and
 * wires the comment box before the list is built and loaded. Row taps go to the presenter, whose
 * callbacks come back with the row's data index; they change that bean in place and redraw its
 * row, adding the header count. Between opening the comment box and sending, the view helper holds
 * the row position.
 */
package com.elterel.modules.ui.smalltask.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elterel.bschautho.BschAutho;
import com.elterel.bschautho.UserSysRole;
import com.elterel.modules.R;
import com.elterel.modules.base.StateActivity;
import com.elterel.modules.base.contract.smalltask.SmallTaskParticipateListContract;
import com.elterel.modules.model.bean.SmallTaskListBean;
import com.elterel.modules.model.bean.SmallTaskParticipateListBean;
import com.elterel.modules.presenter.smalltask.SmallTaskParticipateListPresenter;
import com.elterel.modules.ui.classcircle2.ClassCircleListBean2;
import com.elterel.modules.ui.smalltask.adapter.SmallTaskDetailAdapter;
import com.elterel.modules.util.CircleViewHelper;
import com.elterel.modules.util.StringUtils;
import com.elterel.modules.util.ToastUtil;
import com.elterel.modules.widget.commentwidget.CommentBox;
import com.elterel.modules.widget.commentwidget.IComment;
import com.elterel.modules.widget.newComponent.ppw.InfoComfirmPopup;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 某个学生的任务参与记录
 * The entries one student made in a task (title = the student's name), opened from the
 * statistics and from an avatar in the task's entries. The same rows and actions as the task's
 * entry list: like, text comments and replies, approve and stars (the task's publisher), delete
 * one's own entry. Back always reports RESULT_OK, so the opener reloads.
 */
public class SmallTaskStuParticipateListActivity extends StateActivity<SmallTaskParticipateListPresenter, SmallTaskDetailAdapter> implements SmallTaskParticipateListContract.View {

    /**
     * Task bean from the intent. Its id and class id go into every page request, its end time
     * decides the delete button, and its user id decides approval rights.
     */
    private SmallTaskListBean.ResultBean mDetailsBean;
    /**
     * The student whose entries are listed, passed as the last argument of every page request.
     */
    private String mStuId;
    private LinearLayout mIdRLayoutRoot;
    private CommentBox mIdCommentBox;
    private CircleViewHelper mViewHelper;
    /**
     * Read once at start. Its user id becomes the presenter's user id and is the id matched when a
     * like is withdrawn.
     */
    private UserSysRole mCurRole;

    @Override
    protected int getLayout() {
        return R.layout.cch_activity_small_task_participate_list;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        Intent intent = getIntent();
        mDetailsBean = intent.getParcelableExtra("small_task_bean");
        mStuId = intent.getStringExtra("small_task_bean_stuid");
        mCurRole = BschAutho.Inst.getCurRole();
        // The presenter gets the user id and the task before the loadData call at the end of this
        // method.
        mPresenter.setmUserId(mCurRole.getUserId() + "");
        mPresenter.setBean(mDetailsBean);
        mIdTitlebar = (BGATitleBar) findViewById(R.id.id_titlebar);
        mIdTitlebar.setTitleText(intent.getStringExtra("small_task_bean_stuname"));
        mIdRLayoutRoot = (LinearLayout) findViewById(R.id.id_rLayout_root);
        mIdCommentBox = (CommentBox) findViewById(R.id.id_commentBox);
        mViewHelper = new CircleViewHelper(this);
        mIdCommentBox.setOnCommentSendClickListener(new CommentBox.OnCommentSendClickListener() {
            @Override
            public void onCommentSendClick(View v, IComment comment, String commentContent) {
                // Empty text stops here and leaves the box open with its draft.
                if (StringUtils.isEmpty(commentContent)) {
                    ToastUtil.show("内容不能为空");
                    return;
                }
                // The helper holds the adapter position stored in showCommentBox, which counts
                // header rows. Subtracting them gives the data index the presenter works on. With
                // one header, a tap on the third entry stores 3 and sends index 2.
                int position = mViewHelper.getCommentItemDataPosition() - mMainAdapter.getHeaderLayoutCount();
                // A comment bean means the box was opened on an existing comment, so the text is
                // sent as a reply to it; otherwise it becomes a new comment on the entry.
                if (comment instanceof ClassCircleListBean2.ResultBean.CommentBean) {
                    mPresenter.replyComment(mMainAdapter.getData(), (ClassCircleListBean2.ResultBean.CommentBean) comment, position, commentContent, mPresenter.getmUserId(), "", "0");
                } else {
                    mPresenter.addComment(mMainAdapter.getData(), position, commentContent, mPresenter.getmUserId(), "", "0");
                }
                // The draft is cleared once the send is handed to the presenter, before any answer
                // comes back.
                mIdCommentBox.clearDraft();
                mIdCommentBox.dismissCommentBox(true);
            }
        });
        setTitleBar();
        initRvList();
        loadData();
    }

    private void initRvList() {
        mIdSwipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        mIdSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mMainAdapter.setEnableLoadMore(false);
                loadData();
            }
        });
        mMainAdapter = new SmallTaskDetailAdapter(mPresenter);
        // 截止时间前可删除自己的参与，任务发布者可认可和评分
        String endTime = mDetailsBean.getEndTime();
        // The end time and now are compared as strings. This orders them correctly only when the
        // end time uses the same zero-padded, year-first pattern. An end time later than now, or
        // no end time at all, shows delete.
        mMainAdapter.setDeleteShow(endTime == null || endTime.compareTo(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date())) > 0);
        // Approve and score controls appear only when the task's user id equals the current user's
        // id as text.
        mMainAdapter.setApprove(TextUtils.equals(mDetailsBean.getUserID(), mCurRole.getUserId() + ""));
        mMainAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // position here is an index into the data list; the header count is added only
                // where an adapter position is needed.
                final SmallTaskParticipateListBean.ResultBean bean = mMainAdapter.getItem(position);
                int id = view.getId();
                if (id == R.id.id_layout_comment) {
                    showCommentBox(view, position + mMainAdapter.getHeaderLayoutCount(), String.valueOf(bean.getSerID()), null);
                } else if (id == R.id.id_layout_zan) {
                    // The like names the entry's author, school, class and serial id, along with
                    // the current user.
                    mPresenter.addLike(bean.getUserID(), mPresenter.getmUserId(), bean.getSchSerID(), bean.getClassID(), String.valueOf(bean.getSerID()), position);
                } else if (id == R.id.id_layout_approve) {
                    // Toggles approval: an entry with examine 0 is sent 1, and any other value is
                    // sent 0.
                    mPresenter.addApprove(bean.getSerID() + "", bean.getExamine() == 0 ? 1 : 0, position);
                } else if (id == R.id.id_txt_delete) {
                    new InfoComfirmPopup(mActivity).build().content("是否删除该条参与记录？").setOnItemClickListener(new InfoComfirmPopup.onItemClickListener() {
                        @Override
                        public void onSelectConfirm() {
                            // Runs only after confirmation. bean and position are final so that
                            // this later callback still sees the tapped row.
                            mPresenter.deleteHomeWorkReply(String.valueOf(bean.getSerID()), bean.getUserID(), bean.getClassID(), bean.getSchSerID(), position);
                        }

                        @Override
                        public void onSelectCancle() {

                        }
                    }).showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0, 0);
                }
            }
        });
        // Load-more fires when three rows remain below the visible ones, before the user reaches
        // the end.
        mMainAdapter.setPreLoadNumber(3);
        mMainAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // false asks for the next page, with the same task, class and student as loadData.
                mPresenter.getListData2(mDetailsBean.getSerID(), mDetailsBean.getClassID(), false, "0", mStuId);
            }
        }, mIdRvList);
        mIdRvList.setLayoutManager(new LinearLayoutManager(this));
        mIdRvList.setItemAnimator(null);
        mIdRvList.setAdapter(mMainAdapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // true asks for the first page again. A pull to refresh also comes here, after switching
        // load-more off.
        mPresenter.getListData2(mDetailsBean.getSerID(), mDetailsBean.getClassID(), true, "0", mStuId);
    }

    @Override
    public void showContent(SmallTaskParticipateListBean bean, int pageSize) {
        List<SmallTaskParticipateListBean.ResultBean> list = bean.getResult();
        // A missing result list counts as empty.
        int size = list == null ? 0 : list.size();
        if (size == 0) {
            stateEmpty();
        } else {
            mMainAdapter.setNewData(list);
            // A short first page ends paging at once without the end footer; a full page leaves
            // load-more as it is.
            if (size < pageSize) {
                mMainAdapter.loadMoreEnd(true);
            }
            stateMain();
        }
    }

    @Override
    public void showMoreContent(SmallTaskParticipateListBean bean, int pageSize) {
        List<SmallTaskParticipateListBean.ResultBean> list = bean.getResult();
        int size = list == null ? 0 : list.size();
        if (size > 0) {
            mMainAdapter.addData(list);
        }
        // With a page size of 10, a page of 4 shows the end footer and stops paging. A page of 10
        // completes this load, so the next scroll asks again.
        if (size < pageSize) {
            mMainAdapter.loadMoreEnd(false);
        } else {
            mMainAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onLikeAdd(List<ClassCircleListBean2.ResultBean.PraiseBean> praise, int position) {
        // position is a data index; it is shifted by the header count only for the redraw.
        SmallTaskParticipateListBean.ResultBean bean = mMainAdapter.getData().get(position);
        bean.setIsPraise("1");
        // Only the first item of the returned list is added to the entry's likes.
        bean.getPraise().add(praise.get(0));
        mMainAdapter.notifyItemChanged(position + mMainAdapter.getHeaderLayoutCount());
    }

    @Override
    public void onLikeDelete(int position) {
        SmallTaskParticipateListBean.ResultBean bean = mMainAdapter.getData().get(position);
        bean.setIsPraise("0");
        List<ClassCircleListBean2.ResultBean.PraiseBean> praise = bean.getPraise();
        // Removes the first like whose user id equals the current user's and stops, so one
        // withdrawal removes one like.
        for (int i = 0; i < praise.size(); i++) {
            if (TextUtils.equals(praise.get(i).getUserID(), mCurRole.getUserId() + "")) {
                praise.remove(i);
                break;
            }
        }
        mMainAdapter.notifyItemChanged(position + mMainAdapter.getHeaderLayoutCount());
    }

    @Override
    public void onChangeApprove(int examine, int position) {
        // The stored value decides what the next approve tap sends.
        mMainAdapter.getData().get(position).setExamine(examine);
        mMainAdapter.notifyItemChanged(position + mMainAdapter.getHeaderLayoutCount());
    }

    /**
     * The rating bar reports its row's layout position, which counts the header rows.
     */
    @Override
    public void onSetScore(int position, int score) {
        // With one header, position 3 updates data index 2 and redraws adapter row 3.
        mMainAdapter.getData().get(position - mMainAdapter.getHeaderLayoutCount()).setScore(score);
        mMainAdapter.notifyItemChanged(position);
    }

    @Override
    public void onCommentChange(List<ClassCircleListBean2.ResultBean.CommentBean> comment, int position) {
        // The whole returned comment list replaces the entry's list, instead of one comment being
        // added.
        mMainAdapter.getData().get(position).setComment(comment);
        mMainAdapter.notifyItemChanged(position + mMainAdapter.getHeaderLayoutCount());
    }

    @Override
    public void onDeleteReply(int position) {
        mMainAdapter.getData().remove(position);
        // notifyItemRemoved needs the adapter position, so the header count is added after the
        // removal by data index.
        mMainAdapter.notifyItemRemoved(position + mMainAdapter.getHeaderLayoutCount());
    }

    @Override
    public void onAddRead(int position) {
        mMainAdapter.getData().get(position).setReading(1);
        mMainAdapter.notifyItemChanged(position + mMainAdapter.getHeaderLayoutCount());
    }

    /**
     * Opens the comment box for the row at the adapter position; a comment bean makes it a reply.
     */
    @Override
    public void showCommentBox(View view, int position, String id, ClassCircleListBean2.ResultBean.CommentBean replyCommentBean) {
        // A null view keeps the previous anchor, and only the row position changes.
        if (view != null) {
            mViewHelper.setCommentAnchorView(view);
        }
        // Kept for onCommentSendClick, which turns it back into a data index.
        mViewHelper.setCommentItemDataPosition(position);
        mIdCommentBox.toggleCommentBox(id, replyCommentBean, false);
    }

    /**
     * A tap on someone else's comment answers it in writing.
     */
    @Override
    public void showCommentType(View view, int position, String id, ClassCircleListBean2.ResultBean.CommentBean replyCommentBean) {
        showCommentBox(view, position, id, replyCommentBean);
    }

    /**
     * The contract callbacks from here to onBackPressed have no work on this screen and do
     * nothing.
     */
    @Override
    public void onGetClassAndChildList() {
    }

    @Override
    public void showDetail(SmallTaskListBean.ResultBean bean) {
    }

    @Override
    public void onReadAnthority() {
    }

    @Override
    public void uploadFileSuccess(List<String> files) {
    }

    @Override
    public void showAddReply(String txt) {
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity; set after that, it
        // would not reach the opener.
        setResult(Activity.RESULT_OK, new Intent());
        super.onBackPressed();
    }
}
