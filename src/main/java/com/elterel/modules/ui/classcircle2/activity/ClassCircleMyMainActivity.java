/*
 * Shows the current user's own class-circle posts in a pull-to-refresh, paged list. A header
 * carries the circle background, avatar, nickname and signature. User actions go to the presenter.
 * Its results come back through the View callbacks below, which patch the adapter data and redraw
 * the affected row. Each redraw shifts the data index by the adapter's header count. The click
 * handler records the tapped item, its position and its item view. The share, comment and like
 * callbacks later read that shared state. onActivityResult routes publish, background-image and
 * share results by request code.
 */
package com.elterel.modules.ui.classcircle2.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.elterel.modules.R;
import com.elterel.modules.base.StateActivity;
import com.elterel.modules.base.contract.classcircle2.ClassCircleMainContract;
import com.elterel.modules.component.ImageLoader;
import com.elterel.modules.model.bean.CircleBgBean;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.presenter.classcircle2.ClassCircleMainPresenter;
import com.elterel.modules.ui.classcircle2.ClassCircleListBean2;
import com.elterel.modules.ui.classcircle2.adapter.ClassCircleMainAdapter;
import com.elterel.modules.util.CircleViewHelper;
import com.elterel.modules.util.KeyboardControlMnanager;
import com.elterel.modules.util.StringUtils;
import com.elterel.modules.util.ToastUtil;
import com.elterel.modules.widget.commentwidget.CommentBox;
import com.elterel.modules.widget.commentwidget.CommentWidget;
import com.elterel.modules.widget.commentwidget.IComment;
import com.elterel.modules.widget.newComponent.ppw.InfoTipPopup;
import com.elterel.modules.widget.ppw.BottomSharePopup;
import com.elterel.modules.widget.ppw.ClassStuSelectPopup2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.GlideEngine;
import com.luck.picture.lib.entity.LocalMedia;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * file：家校圈（我的发布）
 */
public class ClassCircleMyMainActivity extends StateActivity<ClassCircleMainPresenter, ClassCircleMainAdapter> implements ClassCircleMainContract.View, View.OnClickListener {

    private LinearLayout mIdRLayoutRoot;    //外层布局

    private ImageView mAddImageView;    //发布按钮

    private ImageView mIdImgTop;  //背景图：添加按钮
    private CircleImageView mIdImgAvatar;//头像
    private TextView mIdTxtNickname;//昵称
    private TextView mIdTxtDescribe;//个人签名
    private ImageView mIdImgPen;    //个人签名编辑按钮

    /**
     * Created once in initRvList and passed to the adapter, so the share buttons inside list items
     * and onShare use the same popup.
     */
    private BottomSharePopup mSharePop;
    /**
     * Created in initPopWin, which runs after initRvList; onDestroy relies on it being set.
     */
    private ClassStuSelectPopup2 mSelectPop;
    private InfoTipPopup mInfoTipPopup;

    /**
     * Identity value sent unchanged with every list request (first page and load-more).
     */
    private String mType = "2";   //身份

    /**
     * Null until showBg runs; the background upload path and the signature editor both read its
     * SerID, so they are skipped while it is null.
     */
    private CircleBgBean mCircleBgBean; //圈子背景信息
    private CircleViewHelper mViewHelper;
    //横向弹出评论框
    private CommentBox mIdCommentBox;
    //当前选中班级
    private ClassAndStuBean mSelectBean;

    /**
     * Set on every item-child click and read later by asynchronous callbacks (onShare,
     * shareSuccess), so they act on the most recently tapped item.
     */
    private ClassCircleListBean2.ResultBean mMoreBean;  //列表点击的bean
    private int mMorePosition;  //点击的item的position
    /**
     * Item root view of the last tapped row, used as the anchor for the comment box and the share
     * popup.
     */
    private View mMoreView; //点击的View
    /**
     * Copied from mMoreBean when sharing succeeds, so the share count is applied to that item even
     * if another row is tapped before the record request returns.
     */
    private ClassCircleListBean2.ResultBean mShareBean; //分享记录对应的bean

    //启动本页面的意图
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ClassCircleMyMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unhooks the selection popup from its presenter; mSelectPop must exist, which
        // initEventAndData guarantees.
        mSelectPop.detachPresenter();
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void clickTitleCtv() {
        super.clickTitleCtv();
        // Opens the class/child selector under the title bar and marks the title as selected; the
        // popup's dismiss listener clears the mark again.
        mSelectPop.showAtAnchorView(mIdTitlebar, 2, 0, 0, 0);
        mIdTitlebar.getTitleCtv().setSelected(true);
    }

    @Override
    protected void clickRightCtv() {
        super.clickRightCtv();
        // Starts another instance of this same screen for result code 105; onActivityResult
        // reloads the list when that returns.
        Intent intent = new Intent(mActivity, ClassCircleMyMainActivity.class);
        mActivity.startActivityForResult(intent, 105);
    }

    @Override
    protected int getLayout() {
        return R.layout.cch_activity_classcircle_main;
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        // initView must run first: it assigns the title bar and comment box that the keyboard
        // observer, title setup and popups use.
        initView();
        initKeyboardHeightObserver();
        setTitleBar();
        initRvList();
        // Requests the header info; the answer arrives in showBg.
        mPresenter.getCirlceBg(); //得到我的圈子信息
        // The share popup's success callback uses mInfoTipPopup, which is created here after
        // initRvList; this works because that callback only fires later, on user action.
        initPopWin();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // true is used by the reload paths and false only by the load-more listener, so this asks
        // for the list from the start for the current selection.
        mPresenter.getListData(mSelectBean, mType, true);
    }

    private void initView() {
        mIdRLayoutRoot = (LinearLayout) findViewById(R.id.id_rLayout_root);
        mIdTitlebar = (BGATitleBar) findViewById(R.id.id_titlebar);
        mAddImageView = (ImageView) findViewById(R.id.id_img_add);
        mIdCommentBox = (CommentBox) findViewById(R.id.id_commentBox);
        // Created only once, so repeated initView calls keep the helper that holds the comment
        // anchor and position.
        if (mViewHelper == null)
            mViewHelper = new CircleViewHelper(mActivity);

        mAddImageView.setOnClickListener(this);
        mIdCommentBox.setOnCommentSendClickListener(onCommentSendClickListener);
    }

    //弹窗：孩子选择器
    private void initPopWin() {
        if (mSelectPop == null) {
            // Built once: the dim view covers the list while the popup is open, and dismissing it
            // clears the title's selected state.
            mSelectPop = (ClassStuSelectPopup2) new ClassStuSelectPopup2(mActivity, false, 1)
                    .setDimView(mIdRvList)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mIdTitlebar.getTitleCtv().setSelected(false);
                        }
                    });

            mSelectPop.setmView(this);
            mSelectPop.setOnDataChangedListener(new ClassStuSelectPopup2.onDataChangedListener() {
                @Override
                public void onGetDataSuccess(List<ClassAndStuBean> classBeanList, List<ClassAndStuBean> stuBeanList) {
                    // Hands both lists to the presenter; the title is only made selectable when
                    // their combined size is above zero.
                    mPresenter.setClassAndStuBeanList(classBeanList, stuBeanList);

                    //设置选框状态：有数据就能选择
                    setTitleState(classBeanList.size() + stuBeanList.size());
                }

                @Override
                public void onSelectChanged(ClassAndStuBean selectBean, String selectTxt) {
                    // A new selection changes the title text and reloads the list for that class
                    // or child.
                    setTitleText(selectTxt);
                    mSelectBean = selectBean;
                    loadData();
                }

            });
            mSelectPop.createPopup();
        }

        if (mInfoTipPopup == null) {
            // Focusable and outside-touchable so a tap outside closes the tip.
            mInfoTipPopup = (InfoTipPopup) new InfoTipPopup(mActivity).createPopup();
            mInfoTipPopup.setFocusable(true);
            mInfoTipPopup.setOutsideTouchable(true);
        }
    }

    //列表初始化
    private void initRvList() {
        if (mSharePop == null) {
            mSharePop = (BottomSharePopup) new BottomSharePopup(mActivity) {
                // 分享成功（分享数在onAddRecordSuces()中更新）
                @Override
                public void shareSuccess(int platform) {
                    mInfoTipPopup.setPopImg(R.mipmap.cch_alarm_right);
                    mInfoTipPopup.setPopTxt1("分享成功");
                    mInfoTipPopup.setPopTxt2("");
                    mInfoTipPopup.showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0, 0);

                    // Only records the share when an item was tapped; the count itself is raised
                    // in onAddRecordSuces once the server confirms.
                    if (mMoreBean != null) {
                        mShareBean = mMoreBean;
                        mPresenter.addShareRecord(mMoreBean.getSerID() + "", mMoreBean.getClassID() + "");
                    }
                }

                // 分享错误
                @Override
                public void socialError(String msg) {
                    ToastUtil.show(msg);
                }
            }.createPopup();
        }

        //设置相应颜色
        mIdSwipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));

        mIdSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                refresh();
            }
        });

        // The adapter gets the presenter and share popup directly; the header goes in before any
        // data so adapter positions are always offset by the header count.
        mMainAdapter = new ClassCircleMainAdapter(mPresenter, mSharePop);
        // Keeps the header visible even when the empty view is shown.
        mMainAdapter.setHeaderAndEmpty(true);
        mMainAdapter.addHeaderView(getHeaderView());

        //设置短按事件
        mMainAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // position here is the data index without the header, so it is used as is for
                // getItem and presenter calls, and the header count is added only when notifying
                // the adapter.
                final ClassCircleListBean2.ResultBean entity = (ClassCircleListBean2.ResultBean) mMainAdapter.getItem(position);
                int id = view.getId();
                mMoreBean = entity;
                mMorePosition = position;
                // Climbs four parents from the clicked child to reach the row's item view, which
                // later anchors the comment box and share popup.
                mMoreView = (View) view.getParent().getParent().getParent().getParent();

                if (id == R.id.id_txt_delete) {
                    new MaterialDialog.Builder(mActivity)
                            .content(R.string.leu_dialog_delect)
                            .positiveText(R.string.leu_dialog_agree)
                            .negativeText(R.string.leu_dialog_disagree)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Deletion only runs after the dialog is confirmed;
                                    // onDeleteMomentsInfo removes the row when the presenter
                                    // reports success.
                                    mPresenter.deleteMoments(String.valueOf(entity.getSerID()), entity.getClassID(), position);
                                }
                            })
                            .show();
                } else if (id == R.id.id_layout_comment) {  //评论
                    // The position passed on includes the header (e.g. data index 3 with one
                    // header becomes 4), because onCommentSendClick later subtracts the header
                    // count again.
                    mPresenter.showCommentBox(mMoreView, mMorePosition + mMainAdapter.getHeaderLayoutCount(), String.valueOf(mMoreBean.getSerID()), null);
                } else if (id == R.id.id_layout_share) {  //分享
                    mPresenter.getShareUrl(String.valueOf(mMoreBean.getSerID()), "HomeSch_ClassCircle", mMoreBean.getClassID());
                } else if (id == R.id.id_layout_zan) {  //点赞/取消点赞
                    mPresenter.addLike(entity.getUserID(), entity.getClassID(), String.valueOf(entity.getSerID()), position);
                } else if (id == R.id.id_comment_show) {  //评论显示更多
                    // 1 expands and 0 collapses the comment list; only that row is redrawn, at
                    // data position plus header count.
                    mMoreBean.setShowOrHide(1);
                    mMainAdapter.notifyItemChanged(position + mMainAdapter.getHeaderLayoutCount());
                } else if (id == R.id.id_comment_hide) {  //评论显示更少
                    mMoreBean.setShowOrHide(0);
                    mMainAdapter.notifyItemChanged(position + mMainAdapter.getHeaderLayoutCount());
                }
            }
        });

        // Asks for the next page when the list is three items from its end.
        mMainAdapter.setPreLoadNumber(3);
        mMainAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //加载更多
                mPresenter.getListData(mSelectBean, mType, false);
            }
        }, mIdRvList);
        mIdRvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Without an item animator, notifyItemChanged redraws rows in place with no change
        // animation.
        mIdRvList.setItemAnimator(null);
        mIdRvList.setAdapter(mMainAdapter);
    }

    //刷新
    protected void refresh() {
        mIdSwipeRefresh.setRefreshing(true);
        // Load-more is switched off while the first page reloads so a next-page request cannot
        // start during the refresh.
        mMainAdapter.setEnableLoadMore(false);
        mPresenter.getListData(mSelectBean, mType, true);
    }

    private View getHeaderView() {
        // Inflated with the list's parent but not attached; the adapter attaches it as its header.
        View root = getLayoutInflater().inflate(R.layout.cch_header_classcircle_main, (ViewGroup) mIdRvList.getParent(), false);
        mIdImgTop = (ImageView) root.findViewById(R.id.id_img_top);   //背景图
        mIdImgAvatar = (CircleImageView) root.findViewById(R.id.id_img_avatar);
        mIdTxtNickname = (TextView) root.findViewById(R.id.id_txt_nickname);
        mIdTxtDescribe = (TextView) root.findViewById(R.id.id_txt_describe);
        mIdImgPen = (ImageView) root.findViewById(R.id.id_img_pen);

        // The background image and the pen icon share the activity's onClick with the publish
        // button.
        mIdImgTop.setOnClickListener(this);
        mIdImgPen.setOnClickListener(this);

        return root;
    }

    private void initKeyboardHeightObserver() {
        KeyboardControlMnanager.observerKeyboardVisibleChange(this, new KeyboardControlMnanager.OnKeyboardStateChangeListener() {
            View anchorView;

            @Override
            public void onKeyboardChange(int keyboardHeight, boolean isVisible) {
                int commentType = mIdCommentBox.getCommentType();
                if (isVisible) {
                    // When the keyboard opens, the comment box is aligned to the list row stored
                    // in the view helper; when it closes, the box is dismissed.
                    anchorView = mViewHelper.alignCommentBoxToView(mIdRvList,
                            mIdCommentBox, commentType);
                } else {
                    mIdCommentBox.dismissCommentBox(false);
                }
            }
        });
    }

    //评论框发送点击事件
    private CommentBox.OnCommentSendClickListener onCommentSendClickListener = new CommentBox.OnCommentSendClickListener() {
        @Override
        public void onCommentSendClick(View v, IComment parentComment, String commentContent) {
            if (StringUtils.isEmpty(commentContent)) {
                ToastUtil.show("内容不能为空");
                return;
            }
            // 注意：position已经包含了HeaderView
            int position = mViewHelper.getCommentItemDataPosition();

            // Ignores stale or invalid positions; with one header, position 2 gives data index 1.
            if (position >= 0 && (position <= mMainAdapter.getItemCount())) {
                //不包含HeaderView 的数据位置
                int noHeaderPosition = position - mMainAdapter.getHeaderLayoutCount();

                //	回复他人评论
                if (parentComment != null) {
                    ClassCircleListBean2.ResultBean.CommentBean replyComment = null;
                    // Any parent comment that is not a CommentBean is passed on as null.
                    if (parentComment instanceof ClassCircleListBean2.ResultBean.CommentBean) {
                        replyComment = (ClassCircleListBean2.ResultBean.CommentBean) parentComment;
                    }
                    mPresenter.replyComment(mMainAdapter.getData(), replyComment, noHeaderPosition, commentContent);
                } else {  //发表评论
                    mPresenter.addComment(mMainAdapter.getData(), noHeaderPosition, commentContent);
                }

                // The draft is cleared and the box closed only after a request was sent; an
                // invalid position leaves the typed text in place.
                mIdCommentBox.clearDraft();
                mIdCommentBox.dismissCommentBox(true);
            }
        }
    };

    //显示加载成功数据
    @Override
    public void showContent(List<ClassCircleListBean2.ResultBean> data, int count, int allCount) {
        // count is the size of this page; zero switches to the empty state and leaves the old
        // adapter data untouched.
        if (count == 0) {  //数量为0，空数据页显示
            stateEmpty();
        } else {
            mMainAdapter.setNewData(data);

            // When the page holds fewer items than allCount, load-more is ended with its footer
            // hidden (true); otherwise nothing is changed here.
            if (count < allCount)
                mMainAdapter.loadMoreEnd(true);

            stateMain();
        }
    }

    //显示新增的数据
    @Override
    public void showMoreContent(List<ClassCircleListBean2.ResultBean> data, int count, int allCount) {
        // Only non-empty pages are appended, but the load-more state is updated in every case.
        if (count > 0) {
            mMainAdapter.addData(data);
        }

        if (count < allCount) {
            // Here false ends load-more with the footer still shown; when count reaches allCount
            // the request is only marked complete so paging can go on.
            mMainAdapter.loadMoreEnd(false);
        } else {
            mMainAdapter.loadMoreComplete();
        }
    }

    //点赞信息的回传
    @Override
    public void onLikeChange(List<ClassCircleListBean2.ResultBean.PraiseBean> pariseBeanList, int position) {
        // Any value other than "0" is treated as liked: the flag goes to "0" and the praise whose
        // SerID matches the first returned entry is removed; otherwise the flag goes to "1" and
        // that entry is appended.
        if (!mMainAdapter.getData().get(position).getIsPraise().equals("0")) {
            mMainAdapter.getData().get(position).setIsPraise("0");
            List<ClassCircleListBean2.ResultBean.PraiseBean> praiseList = mMainAdapter.getData().get(position).getPraise();
            for (ClassCircleListBean2.ResultBean.PraiseBean bean : praiseList) {
                if (pariseBeanList.get(0).getSerID() == bean.getSerID()) {
                    praiseList.remove(bean);
                    // Breaking right after the removal stops the for-each from touching the
                    // modified list again.
                    break;
                }
            }
            mMainAdapter.getData().get(position).setPraise(praiseList);
        } else {
            mMainAdapter.getData().get(position).setIsPraise("1");
            mMainAdapter.getData().get(position).getPraise().add(pariseBeanList.get(0));
        }
        mMainAdapter.notifyItemChanged(position + mMainAdapter.getHeaderLayoutCount());
    }

    //评论信息的回传
    @Override
    public void onCommentChange(int position, List<ClassCircleListBean2.ResultBean.CommentBean> commentBeanList) {
        // Replaces the whole comment list of the item at this data index with what the presenter
        // returned.
        mMainAdapter.getData().get(position).setComment(commentBeanList);
        mMainAdapter.notifyItemChanged(position + mMainAdapter.getHeaderLayoutCount());
    }

    //显示评论输入的dialog
    @Override
    public void showCommentBox(@Nullable View anchorView, int dataPosition, String circleId, CommentWidget parentWidget) {
        // An item view takes priority; when both are null the previous anchor in the helper stays
        // in use.
        if (anchorView != null)
            //用于@评论，anchorView表示的是点击@评论的item的itemView:
            mViewHelper.setCommentAnchorView(anchorView);
        else if (parentWidget != null)
            //用于回复别人的评论，anchorView表示的是点击的那个评论Widget
            mViewHelper.setCommentAnchorView(parentWidget);

        //为什么这里要传position？因为在回调里面，我们需要重新定位
        mViewHelper.setCommentItemDataPosition(dataPosition);

        //IComment为null表示发表评论，否则为回复别人评论
        mIdCommentBox.toggleCommentBox(circleId, parentWidget == null ? null : parentWidget.getData(), false);
    }

    //删除动态成功
    @Override
    public void onDeleteMomentsInfo(int position) {
        // position is a data index; the removal is announced at position plus header count so the
        // header row is not touched.
        mMainAdapter.getData().remove(position);
        mMainAdapter.notifyItemRemoved(position + mMainAdapter.getHeaderLayoutCount());
    }

    @Override
    public void showBg(CircleBgBean circleBgBean) {
        // Stored for the signature dialog and background upload, which both resend its SerID and
        // its other field unchanged.
        mCircleBgBean = circleBgBean;
        ImageLoader.loadCenterCrop(mActivity, circleBgBean.getBackImg(), mIdImgTop, R.drawable.leu_bg_head_circle);
        ImageLoader.loadAvatar(mActivity, circleBgBean.getUserPhoto(), mIdImgAvatar);
        mIdTxtNickname.setText(circleBgBean.getUserName());
        // An empty signature is shown as a placeholder text instead of a blank line.
        mIdTxtDescribe.setText(TextUtils.isEmpty(circleBgBean.getPersonSign()) ? "尚未添加签名" : circleBgBean.getPersonSign());
        // The pen only becomes visible once header data exists, since editing needs mCircleBgBean.
        mIdImgPen.setVisibility(View.VISIBLE);
        // Closes the progress dialog opened for a background or signature change.
        dismissProgressDialog();
    }

    //上传背景图的成功回调：传服务器
    @Override
    public void onUploadFileSucceed(String imgUrl) {
        // Saves the new image URL while keeping the current signature.
        mPresenter.addCirlceBg(mCircleBgBean.getSerID(), mCircleBgBean.getPersonSign(), imgUrl);
    }

    //分享链接请求成功
    @Override
    public void onShare(String url) {
        // The shared text is the tapped item's contents, and the popup anchors on that item's row
        // view.
        String title = "【" + getString(R.string.app_name) + "】" + getString(R.string.leu_share_title_circle);

        mSharePop.show(mMoreView, "", title, mMoreBean.getContents(), url);
    }

    @Override
    public void onAddRecordSuces() {
        // mShareBean is the item whose share record was sent. If the list no longer holds it,
        // no count is changed.
        int index = mMainAdapter.getData().indexOf(mShareBean);
        if (index < 0)
            return;
        mShareBean.setShareNum(mShareBean.getShareNum() + 1);
        // The index from indexOf is a data index, so the header count is added before redrawing
        // (index 0 with one header redraws adapter row 1).
        mMainAdapter.notifyItemChanged(index + mMainAdapter.getHeaderLayoutCount());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 200 returns from the publish screen; a "status" extra shows a success tip, and any OK
        // result reloads the list.
        if (requestCode == 200) {  //添加动态的回调
            if (resultCode == Activity.RESULT_OK) {
                // This reads data without a null check, so it is only reached after an OK result.
                if (data.getStringExtra("status") != null) {
                    mInfoTipPopup.setPopImg(R.mipmap.cch_alarm_right);
                    mInfoTipPopup.setPopTxt1("发布成功");
                    mInfoTipPopup.setPopTxt2("");
                    mInfoTipPopup.showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0, 0);
                }
                loadData();
            }
        } else if (requestCode == 188) {  //背景图的换回调
            // 188 returns from the image picker; the upload is skipped if the header info has not
            // loaded.
            if (resultCode == Activity.RESULT_OK && mCircleBgBean != null) {
                showProgressDialog(mPresenter);

                List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                //上传图片文件
                mPresenter.uploadFile(localMediaList);
            }
        } else if (requestCode == 105) {
            loadData();
        } else {  //分享回调
            // Any other request code is treated as a share result and passed to the share popup.
            mSharePop.onActivityResult(requestCode, resultCode, data);
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_img_top) {   //背景图片
            // Opens the gallery for one compressed, non-GIF image in portrait; the pick comes back
            // under request code 188.
            PictureSelector.create(mActivity)
                    .openGallery(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)   //强制竖屏
                    .isOriginalImageControl(true)
                    .selectionMode(PictureConfig.SINGLE)
                    .compress(true)
                    .isGif(false)
                    .forResult(188);
        } else if (id == R.id.id_img_pen) {  //个人签名编辑按钮
            // Ignored until showBg has stored the header info.
            if (mCircleBgBean != null)
                showInputSignDialog();
        } else if (id == R.id.id_img_add) {  //发布
            Intent intent = new Intent(mActivity, ClassCirclePublishActivity.class);
            // The result is handled under request code 200.
            mActivity.startActivityForResult(intent, 200);
        }
    }

    public void showInputSignDialog() {
        new MaterialDialog.Builder(this)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .inputRange(1, 20)
                .positiveText(R.string.leu_submit)
                .input(R.string.leu_input_sign_hint, 0, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        showProgressDialog(mPresenter);
                        // Sends the new signature with the current background image, so only the
                        // signature changes.
                        mPresenter.addCirlceBg(mCircleBgBean.getSerID(), String.valueOf(input), mCircleBgBean.getBackImg());
                    }
                }).show();
    }
}
