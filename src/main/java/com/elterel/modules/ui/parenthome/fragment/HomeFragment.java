/*
 * Shows a paged feed of home-page items in a RecyclerView and lets the user like, comment on,
 * share, delete and open each item. newInstance stores a number, a base URL and its parsed query
 * parameters in the arguments. initEventAndData reads them back, builds views, popups and the
 * adapter, then asks the presenter for cached data; loadData, refresh and load-more request list
 * pages with the same three values. The presenter answers through the ParentHomeContract.View
 * callbacks, which edit the adapter's data list by data index and notify at that index plus the
 * header count. A click records its item, index and row view, and later comment and share
 * callbacks act on that record.
 */
package com.elterel.modules.ui.parenthome.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.elterel.modules.R;
import com.elterel.modules.base.StateFragment;
import com.elterel.modules.base.contract.parenthome.ParentHomeContract;
import com.elterel.modules.model.bean.ClassCircleListBean;
import com.elterel.modules.model.bean.HomePageListBean;
import com.elterel.modules.presenter.parenthome.ParentHomePresenter;
import com.elterel.modules.ui.classcircle2.activity.ClassCircleMainActivity;
import com.elterel.modules.ui.parenthome.adapter.HomePageListAdapter;
import com.elterel.modules.ui.smalltask.activity.SmallTaskParticipateListActivity;
import com.elterel.modules.util.CircleViewHelper;
import com.elterel.modules.util.KeyboardControlMnanager;
import com.elterel.modules.util.StringUtils;
import com.elterel.modules.util.ToastUtil;
import com.elterel.modules.widget.commentwidget.CommentBox;
import com.elterel.modules.widget.commentwidget.CommentWidget;
import com.elterel.modules.widget.commentwidget.IComment;
import com.elterel.modules.widget.newComponent.ppw.InfoComfirmPopup;
import com.elterel.modules.widget.newComponent.ppw.InfoTipPopup;
import com.elterel.modules.widget.ppw.BottomSharePopup;
import com.elterel.utils.ModuleNav;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends StateFragment<ParentHomePresenter, HomePageListAdapter> implements ParentHomeContract.View {


    /**
     * Passed unchanged to the presenter's cache and list-page requests.
     */
    private int num;
    /**
     * Base address without its query string, as split off in newInstance; it stays null when
     * newInstance gets an empty URL.
     */
    private String url;
    private LinearLayout mIdRLayoutRoot;
    private CommentBox mIdCommentBox;
    private CircleViewHelper mViewHelper;
    /**
     * Item of the latest child click; read by the comment and share actions and by onShare and
     * shareSuccess.
     */
    private HomePageListBean.ResultBean mMoreBean;
    private int mMorePosition;//记录点击操作的view的下标
    private View mMoreView;//记录点击操作的点击的view
    private HomePageListBean.ResultBean mShareBean;//分享记录对应的条目
    private BottomSharePopup mSharePop;
    private InfoTipPopup mInfoTipPopup;//分享结果提示
    private OnScrollTopListener mListener;
    /**
     * startY is the running total at which onScroll(1) last fired, reset to 0 at the top; endY is
     * the running sum of every vertical scroll delta and is never reset.
     */
    private int startY=0;
    private int endY=0;

    /**
     * Query parameters of the list URL; it starts empty, so the arguments always hold a map, even
     * for an empty URL.
     */
    Map<String, Object> paramsMap = new HashMap<>();

    /**
     * Splits the URL at "?" and each parameter at "=", keeping values as strings; for example
     * "a/list?x=1&y=" gives url "a/list" and {x="1", y=""}, because the -1 limit keeps the empty
     * value after "y=".
     */
    public static HomeFragment newInstance(int anInt, String url) {
        Bundle args = new Bundle();

        HomeFragment fragment = new HomeFragment();
        fragment.num =anInt;
        if (!url.equals("")){
            Map<String, Object> paramsMap = new HashMap<>();
            if (url.contains("?")) {
                String[] url_arr1 = url.split("\\?");
                String params = url_arr1[1];
                String[] params_arr = params.split("&");
                for (String p : params_arr) {
                    String[] p_arr = p.split("=", -1);
                    paramsMap.put(p_arr[0], p_arr[1]);
                }
                fragment.url=url_arr1[0];
            } else {
                fragment.url=url;
            }
            fragment.paramsMap=paramsMap;
        }
        args.putInt("num", fragment.num);
        args.putString("url", fragment.url);
        // Copied into a HashMap because the Bundle needs a Serializable value, and the Map
        // interface alone is not one.
        args.putSerializable("paramsMap", new HashMap<>(fragment.paramsMap));
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.leu_fragment_message_list;
    }

    @Override
    protected void initEventAndData() {
        // newInstance keeps the fields in the arguments too, so a recreated fragment gets them back.
        num = getArguments().getInt("num");
        url = getArguments().getString("url");
        paramsMap = (Map<String, Object>) getArguments().getSerializable("paramsMap");
        super.initEventAndData();

        // initPopWin must run before initRvList, because the adapter is built with mSharePop and
        // would otherwise get null.
        initView();
        initKeyboardHeightObserver();
        initPopWin();
        initRvList();

        //加载缓存数据
        mPresenter.getCacheData(num);
        mPresenter.getClassAndChildList();

    }
    @Override
    public void loadData() {
        // Requests the first page, with the same number, URL and parameters that refresh uses.
        super.loadData();
        ((ParentHomePresenter) mPresenter).getListData(true, num, url,paramsMap);
    }
    private void initView(){
        mIdRLayoutRoot = (LinearLayout) mView.findViewById(R.id.id_rLayout_root);
        mIdCommentBox = (CommentBox) mView.findViewById(R.id.id_commentBox);
        // The helper is created only once and keeps the comment anchor and data position between
        // showCommentBox and the send listener.
        if (mViewHelper == null) {
            mViewHelper = new CircleViewHelper(mActivity);
        }
        mIdCommentBox.setOnCommentSendClickListener(onCommentSendClickListener);

        mIdRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is false only when the list is at its top, so
                // onScroll(2) fires on each scroll event there.
                endY = endY + dy;
                if (!mIdRvList.canScrollVertically(-1) && mListener != null) {
                    startY = 0;
                    mListener.onScroll(2);//滑动到顶部
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Checked only when the scroll state changes; for example, deltas of 60 and 50
                // give endY 110 against startY 0, so onScroll(1) fires and startY becomes 110.
                if (endY - startY >= 100) {
                    if (mListener != null) {
                        startY = endY;
                        mListener.onScroll(1);
                    }
                }
            }
        });
    }

    public void setmListener(OnScrollTopListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 设置键盘显示/隐藏的监听
     */
    private void initKeyboardHeightObserver() {
        KeyboardControlMnanager.observerKeyboardVisibleChange(mActivity, new KeyboardControlMnanager.OnKeyboardStateChangeListener() {
            private View anchorView;

            @Override
            public void onKeyboardChange(int keyboardHeight, boolean isVisible) {
                // When the keyboard appears, the comment box is aligned above the anchored row;
                // when it hides, the box is dismissed.
                int commentType = mIdCommentBox.getCommentType();
                if (isVisible) {
                    anchorView = mViewHelper.alignCommentBoxToView(mIdRvList, mIdCommentBox, commentType);

                } else {
                    mIdCommentBox.dismissCommentBox(false);

                }
            }
        });
    }

    /**
     * 初始化列表
     */
    private void initRvList() {
        // A pull to refresh goes through refresh(), so it disables load-more like a programmatic
        // refresh.
        mIdSwipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        mIdSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // The adapter gets the presenter and the share popup, which initPopWin has already built.
        mMainAdapter = new HomePageListAdapter(mPresenter, mSharePop);
        // In the quick adapter, this keeps headers visible together with the empty view.
        mMainAdapter.setHeaderAndEmpty(true);
        mMainAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                // position is a data index; adapter positions add the header count, so with one
                // header data index 3 is row 4.
                final HomePageListBean.ResultBean item = ((HomePageListAdapter) mMainAdapter).getItem(position);
                mMoreBean = item;
                // The later callbacks onShare and shareSuccess use the last clicked item, so a
                // newer click in between redirects them.
                mMorePosition = position;
                // The view four parents above the clicked child, used as the anchor for the
                // comment box and the share popup.
                mMoreView = (View) view.getParent().getParent().getParent().getParent();

                int viewId = view.getId();
                if (viewId == R.id.id_classcircle_top) {
                    //跳转班级圈
                    ClassCircleMainActivity.actionStart(mContext);
                } else if (viewId == R.id.id_cardview) {
                    //跳转W链接
                    if (TextUtils.equals("WebFam",item.getTableName())) {
                        // Opens the detail route only for items whose table name is "WebFam",
                        // passing the item's serial id with isRead=0.
                        String url=String.format("/details?id=%d&isRead=0",item.getSerid());
                        ModuleNav.navWithTag(mActivity, "38", url);
                    }
                } else if (viewId == R.id.id_layout_zan) {
                    //点赞
                    mPresenter.addLike(item.getUserid(), item.getClassid(), String.valueOf(item.getSerid()), position);
                } else if (viewId == R.id.id_layout_comment) {
                    //点评论按钮
                    mPresenter.showCommentBox(mMoreView, mMorePosition + mMainAdapter.getHeaderLayoutCount(), String.valueOf(mMoreBean.getSerid()), null);
                } else if (viewId == R.id.id_layout_share) {
                    //点分享按钮
                    mPresenter.getShareUrl(String.valueOf(mMoreBean.getSerid()), "HomeSch_ClassCircle", mMoreBean.getClassid());
                } else if (viewId == R.id.id_txt_delete) {
                    //点删除按钮
                    InfoComfirmPopup infoComfirmPopup = new InfoComfirmPopup(mActivity);
                    // The delete request is sent only on confirm; onDelete then removes the row
                    // when the presenter reports success.
                    infoComfirmPopup.build().content("是否删除该任务").setOnItemClickListener(new InfoComfirmPopup.onItemClickListener() {
                        @Override
                        public void onSelectConfirm() {
                            mPresenter.deleteClassActivity(String.valueOf(item.getSerid()), item.getUserid(), item.getClassid(), item.getSchserid(), position);
                        }

                        @Override
                        public void onSelectCancle() {
                        }
                    }).showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0, 0);
                } else if (viewId == R.id.id_comment_show) {
                    //展开
                    mMoreBean.setShowOrHide(1);
                    // Sets the item's show-or-hide flag and redraws only that row, offset by the
                    // header count.
                    mMainAdapter.notifyItemChanged(position + mMainAdapter.getHeaderLayoutCount());
                } else if (viewId == R.id.id_comment_hide) {
                    //收起
                    mMoreBean.setShowOrHide(0);
                    mMainAdapter.notifyItemChanged(position + mMainAdapter.getHeaderLayoutCount());
                } else if (viewId == R.id.id_content) {
                    //跳转作业列表
                    SmallTaskParticipateListActivity.actionStart(mContext, item.getSerid() + "," + item.getClassid());
                    //添加已读标识
                    if ("0".equals(item.getReadType()) || "2".equals(item.getReadType())) {
                        // Only items whose read type is "0" or "2" send a read request; onRead
                        // later sets "1", so a repeat click skips it.
                        mPresenter.addClassActivityRead(String.valueOf(item.getSerid()),item.getSchserid(), item.getClassid(), position);
                    }
                    mPresenter.clearReadComment(String.valueOf(item.getSerid()), item.getClassid(), position);
                }
            }
        });
        // Lets the adapter ask for the next page while three items are still below the visible
        // end.
        mMainAdapter.setPreLoadNumber(3);
        // Requests a following page (false) with the same arguments as the first-page request.
        mMainAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // load next page
                ((ParentHomePresenter) mPresenter).getListData(false, num, url,paramsMap);
            }
        }, mIdRvList);
        mIdRvList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // Without an item animator, the many notifyItemChanged calls redraw rows without a change
        // animation.
        mIdRvList.setItemAnimator(null);

        mIdRvList.setAdapter(mMainAdapter);
    }

    private void initPopWin() {
        if (mSharePop == null) {
            // After a share succeeds, a tip is shown and the share is recorded for mMoreBean. That
            // item is kept in mShareBean, so onAddRecordSuces updates it even if another click
            // changes mMoreBean before the reply.
            mSharePop = (BottomSharePopup) new BottomSharePopup(mActivity) {
                @Override
                public void socialError(String error) {
                    ToastUtil.show(error);
                }

                @Override
                public void shareSuccess(int platform) {
                    mInfoTipPopup.setPopImg(R.mipmap.cch_alarm_right);
                    mInfoTipPopup.setPopTxt1("分享成功");
                    mInfoTipPopup.setPopTxt2("");
                    mInfoTipPopup.showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0, 0);
                    if (mMoreBean != null) {
                        mShareBean = mMoreBean;
                        mPresenter.addShareRecord(mMoreBean.getSerid() + "", mMoreBean.getClassid() + "");
                    }
                }

            }.createPopup();
        }
        // The tip popup is created once and reused for each share result.
        if (mInfoTipPopup == null) {
            mInfoTipPopup = (InfoTipPopup) new InfoTipPopup(mActivity).createPopup();
            mInfoTipPopup.setFocusable(true);
            mInfoTipPopup.setOutsideTouchable(true);
        }
    }


    /**
     * position is a data index; the item is removed from the data list and its row is notified at
     * that index plus the header count.
     */
    @Override
    public void onDelete(int position) {
        ((HomePageListAdapter) mMainAdapter).getData().remove(position);
        mMainAdapter.notifyItemRemoved(position + mMainAdapter.getHeaderLayoutCount());
        ToastUtil.show("删除成功");
    }

    @Override
    public void showContent(List<HomePageListBean.ResultBean> resultBeans, int newPage,int pageNumber) {
        // A newPage of 0 shows the empty state. If newPage is below pageNumber, for example 4
        // against 10, load-more ends with its end view gone; otherwise it stays enabled for the
        // next page.
        if (newPage == 0) {
            stateEmpty();
        } else {
            ((HomePageListAdapter) mMainAdapter).setNewData(resultBeans);
            if (newPage < pageNumber) {
                mMainAdapter.loadMoreEnd(true);
            }
            stateMain();
        }
    }

    @Override
    public void onAddRecordSuces() {
        // The share count of the item whose share was recorded is raised locally. This avoids
        // reloading the page. If the list no longer holds that item, no count is changed.
        int index = ((HomePageListAdapter) mMainAdapter).getData().indexOf(mShareBean);
        if (index < 0)
            return;
        mShareBean.setShareNum(mShareBean.getShareNum() + 1);
        mMainAdapter.notifyItemChanged(index + mMainAdapter.getHeaderLayoutCount());
    }

    @Override
    public void onClearCommentUnread(int position) {
        // Resets the item's unread praise and comment count after the presenter clears it.
        mMainAdapter.getItem(position).setPraiseCommentNum(0);

        mMainAdapter.notifyItemChanged(position + mMainAdapter.getHeaderLayoutCount());
    }

    @Override
    public void showMoreContent(List<HomePageListBean.ResultBean> resultBeans, int newPage,int pageNumber) {
        // Appends rows only when newPage is positive. If newPage is below pageNumber, load-more
        // ends with the end view shown; otherwise the next page can be requested.
        if (newPage > 0) {
            ((HomePageListAdapter) mMainAdapter).addData(resultBeans);
        }
        if (newPage < pageNumber) {
            mMainAdapter.loadMoreEnd(false);
        } else {
            mMainAdapter.loadMoreComplete();
        }

    }

    @Override
    public void onRead(int position) {
        ((HomePageListAdapter) mMainAdapter).getData().get(position).setReadType("1");
        mMainAdapter.notifyItemChanged(position + mMainAdapter.getHeaderLayoutCount());
    }

    @Override
    public void showCommentBox(@Nullable View anchorView, int dataPos, String classid, CommentWidget commentWidget) {
        // A row anchor wins over a comment widget. dataPos is an adapter position, with the header
        // count already added by the caller. A null reply target opens the box for a new comment.
        if (anchorView != null) {
            mViewHelper.setCommentAnchorView(anchorView);
        } else if (commentWidget != null) {
            mViewHelper.setCommentAnchorView(commentWidget);
        }
        mViewHelper.setCommentItemDataPosition(dataPos);
        //关联回复到当前评论区域并弹出软键盘
        mIdCommentBox.toggleCommentBox(classid, commentWidget == null ? null : commentWidget.getData(), false);
    }

    @Override
    public void onLikeChange(List<ClassCircleListBean.ResultEntity.PraiseEntity> praise, int position) {
        // Toggles the like. If the item is liked (not "0"), it becomes "0" and the first entry
        // whose SerID matches praise.get(0) is removed; otherwise it becomes "1" and praise.get(0)
        // is appended. Only the first element of praise is used.
        if (!((HomePageListAdapter) mMainAdapter).getData().get(position).getIsPraise().equals("0")) {
            ((HomePageListAdapter) mMainAdapter).getData().get(position).setIsPraise("0");
            List<ClassCircleListBean.ResultEntity.PraiseEntity> listPraise = ((HomePageListAdapter) mMainAdapter).getData().get(position).getPraise();
            for (ClassCircleListBean.ResultEntity.PraiseEntity temp : listPraise) {
                if (praise.get(0).getSerID() == temp.getSerID()) {
                    listPraise.remove(temp);
                    // Stopping right after the remove keeps the for-each loop from advancing over
                    // a list it has just changed, which would throw
                    // ConcurrentModificationException.
                    break;
                }
            }
            ((HomePageListAdapter) mMainAdapter).getData().get(position).setPraise(listPraise);
        } else {
            ((HomePageListAdapter) mMainAdapter).getData().get(position).setIsPraise("1");
            ((HomePageListAdapter) mMainAdapter).getData().get(position).getPraise().add(praise.get(0));
        }
        mMainAdapter.notifyItemChanged(position + mMainAdapter.getHeaderLayoutCount());
    }

    @Override
    public void onCommentChange(int position, List<ClassCircleListBean.ResultEntity.CommentEntity> comment) {
        ((HomePageListAdapter) mMainAdapter).getData().get(position).setComment(comment);
        mMainAdapter.notifyItemChanged(position + mMainAdapter.getHeaderLayoutCount());
    }


    @Override
    public void refresh() {
        // Shows the spinner and switches load-more off while the first page is fetched, so a page
        // append does not run during the refresh.
        mIdSwipeRefresh.setRefreshing(true);
        mMainAdapter.setEnableLoadMore(false);
        ((ParentHomePresenter) mPresenter).getListData(true,  num, url,paramsMap);
    }


    @Override
    public void onShare(String url) {
        // The URL comes from the presenter after getShareUrl; the title is the app name in
        // brackets plus the circle share title, and the text is the clicked item's contents.
        final String title = "【" + getString(R.string.app_name) + "】" + getString(R.string.leu_share_title_circle);
        mSharePop.show(mMoreView, "", title, mMoreBean.getContents(), url);
    }


    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share popup, which needs them to finish platform
        // shares.
        mSharePop.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Receives 2 whenever the list is at its top, and 1 after at least 100 pixels of accumulated
     * scroll since the last report.
     */
    public interface OnScrollTopListener {
        void onScroll(int scrollState);
    }

    /**
     * Sends a comment for the row stored in the helper. Empty content only shows a toast. The
     * stored adapter position is turned into a data index, for example 4 with one header gives 3.
     * A non-null target makes a reply, and the target is passed as null when it is not a
     * CommentEntity. Otherwise a new comment is added. Then the draft is cleared and the box
     * dismissed.
     */
    private CommentBox.OnCommentSendClickListener onCommentSendClickListener = new CommentBox.OnCommentSendClickListener() {

        @Override
        public void onCommentSendClick(View v, IComment commentTo, String commentContent) {
            if (StringUtils.isEmpty(commentContent)) {
                ToastUtil.show("内容不能为空");
                return;
            }
            int dataPos = mViewHelper.getCommentItemDataPosition();
            // A negative position means no row was recorded, and nothing is sent.
            if (dataPos < 0 || dataPos > mMainAdapter.getItemCount()) {
                return;
            }
            dataPos = dataPos - mMainAdapter.getHeaderLayoutCount();
            if (commentTo != null) {
                ClassCircleListBean.ResultEntity.CommentEntity commentEntity = null;
                if (commentTo instanceof ClassCircleListBean.ResultEntity.CommentEntity) {
                    commentEntity = (ClassCircleListBean.ResultEntity.CommentEntity) commentTo;
                }
                //执行回复
                mPresenter.replyComment(((HomePageListAdapter) mMainAdapter).getData(), commentEntity, dataPos, commentContent, ((HomePageListAdapter) mMainAdapter).getData().get(dataPos).getTableName());
            } else {
                //执行评论
                mPresenter.addComment(((HomePageListAdapter) mMainAdapter).getData(), dataPos, commentContent);
            }

            //清理草稿
            mIdCommentBox.clearDraft();
            mIdCommentBox.dismissCommentBox(true);

        }
    };


}
