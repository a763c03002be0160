/*
 * Shows a class-circle feed: a scrolling list of posts under a header with a background image,
 * avatar, nickname and signature, filtered by a class/student picker opened from the title bar.
 * Item clicks record the post, its data position and an anchor view in shared fields. The delete,
 * share and comment flows read those fields later, when the presenter calls back. The presenter
 * loads pages, likes, comments, share links and uploads, and answers through the view methods
 * here, which patch the adapter's data in place. Adapter rows are offset by the header, so every
 * refresh adds getHeaderLayoutCount to a data index.
 */
package com.elterel.modules.ui.classcircle2.activity;

import android.annotation.SuppressLint;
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.elterel.bschautho.BschAutho;
import com.elterel.bschautho.UserSysRole;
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
import com.elterel.modules.widget.newComponent.ppw.InfoComfirmPopup;
import com.elterel.modules.widget.newComponent.ppw.InfoTipPopup;
import com.elterel.modules.widget.ppw.BottomSharePopup;
import com.elterel.modules.widget.ppw.ClassStuSelectPopup2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.GlideEngine;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 班级圈
 */

public class ClassCircleMainActivity extends StateActivity<ClassCircleMainPresenter, ClassCircleMainAdapter>
        implements ClassCircleMainContract.View, View.OnClickListener {
    private ImageView mAddImageView;//发表
    private LinearLayout mIdRLayoutRoot;//内容最外层布局
    private ClassStuSelectPopup2 mSelectPop;//班级成员弹出框
    private ImageView mIdImgTop;//背景图
    private CircleImageView mIdImgAvatar;//头像
    private TextView mIdTxtNickname;//昵称
    private TextView mIdTxtDescribe;//个性签名
    private ImageView mIdImgPen;//编辑个性签名
    private BottomSharePopup mSharePop;//分享脚布局弹出框
    private InfoComfirmPopup mComfirmPopup;//删除弹出框
    private InfoTipPopup mInfoTipPopup;//提示弹出框
    /**
     * Set on every item child click and read later by the delete confirm, the share success
     * callback and onShare, so it always refers to the last post tapped.
     */
    private ClassCircleListBean2.ResultBean mMoreBean;//当前操作的条目数据
    /**
     * Data index in the adapter's list, without the header offset.
     */
    private int mMorePosition;//当前操作的子条目位置
    private View mMoreView;//分享和评论popup的依赖视图
    /**
     * Copied from mMoreBean when a share succeeds, so onAddRecordSuces updates the shared post
     * even if another item was tapped meanwhile.
     */
    private ClassCircleListBean2.ResultBean mShareBean;//分享记录对应的条目数据
    private CommentBox mIdCommentBox;//评论子布局
    /**
     * Passed unchanged as the type argument of every list request.
     */
    private String mType = "1";
    /**
     * Stays null until showBg runs; the signature dialog and the background upload both need it.
     */
    private CircleBgBean mCircleBgBean;
    /**
     * Current picker selection, null until the popup reports one; it filters every list request.
     */
    private ClassAndStuBean mSelectBean;
    private CircleViewHelper mViewHelper;
    private UserSysRole mCurRole;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ClassCircleMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The picker popup was given this view in initPopWin, so it is detached here.
        mSelectPop.detachPresenter();
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void clickTitleCtv() {
        super.clickTitleCtv();
        // The dismiss listener set in initPopWin clears this selected state again.
        mSelectPop.showAtAnchorView(mIdTitlebar, 2, 0, 0, 0);
        mIdTitlebar.getTitleCtv().setSelected(true);
    }

    @Override
    protected void clickRightCtv() {
        super.clickRightCtv();
        Intent intent = new Intent(mActivity,ClassCircleMyMainActivity.class);
        // Request 105 reloads the first page in onActivityResult whatever the result code.
        mActivity.startActivityForResult(intent,105);
    }

    @Override
    protected int getLayout() {
        return R.layout.cch_activity_classcircle_main;
    }

    @Override
    protected void initEventAndData() {
        // Read before setTitleBar below, which dereferences it.
        mCurRole = BschAutho.Inst.getCurRole();
        super.initEventAndData();
        initView();
        // initView must run before the keyboard observer, which uses the comment box and view
        // helper it sets up.
        initKeyboardHeightObserver();
        setTitleBar();
        // Builds the share popup and adapter before initPopWin, whose picker dims mIdRvList.
        initRvList();
        mPresenter.getCirlceBg();
        initPopWin();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // true asks for the first page; load-more passes false.
        mPresenter.getListData(mSelectBean,mType,true);
    }

    private void initView() {
        mIdRLayoutRoot = (LinearLayout) findViewById(R.id.id_rLayout_root);
        mIdTitlebar = (BGATitleBar) findViewById(R.id.id_titlebar);
        mAddImageView = (ImageView) findViewById(R.id.id_img_add);
        mIdCommentBox = (CommentBox) findViewById(R.id.id_commentBox);
        // Created only once, so a second call keeps the stored anchor and position.
        if (mViewHelper == null)
            mViewHelper = new CircleViewHelper(mActivity);

        mAddImageView.setOnClickListener(this);
        mIdCommentBox.setOnCommentSendClickListener(onCommentSendClickListener);
    }

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        // Only role id 3 gets the right title text that opens ClassCircleMyMainActivity.
        if (mCurRole.getRoleId() == 3)
            mIdTitlebar.setRightText("我的发布");
    }

    private void initPopWin() {
        if (mSelectPop == null) {
            mSelectPop = (ClassStuSelectPopup2) (new ClassStuSelectPopup2(mActivity, false,1).setDimView(mIdRvList))
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mIdTitlebar.getTitleCtv().setSelected(false);
                        }
                    });
            // Lets the popup report back to this view; onDestroy detaches it.
            mSelectPop.setmView(this);
            mSelectPop.setOnDataChangedListener(new ClassStuSelectPopup2.onDataChangedListener() {
                @Override
                public void onGetDataSuccess(List<ClassAndStuBean> schoolList, List<ClassAndStuBean> stuList) {
                    mPresenter.setClassAndStuBeanList(schoolList,stuList);
                    // The title state is set from the combined count of classes and students.
                    setTitleState(schoolList.size() + stuList.size());
                }

                @Override
                public void onSelectChanged(ClassAndStuBean selectBean, String ctrString) {
                    setTitleText(ctrString);
                    mSelectBean = selectBean;
                    // Changing the selection reloads the list from the first page with the new
                    // filter.
                    loadData();
                }
            });
            mSelectPop.createPopup();
        }

        if (mInfoTipPopup == null) {
            mInfoTipPopup = new InfoTipPopup(mActivity);
            mInfoTipPopup.createPopup();
            mInfoTipPopup.setFocusable(true);
            mInfoTipPopup.setOutsideTouchable(true);
        }

        if (mComfirmPopup == null) {
            mComfirmPopup = new InfoComfirmPopup(mActivity);
            mComfirmPopup.setOnItemClickListener(new InfoComfirmPopup.onItemClickListener() {
                @Override
                public void onSelectConfirm() {
                    // Deletes the post last tapped; onDeleteMomentsInfo later removes it from the
                    // list at this position.
                    mPresenter.deleteMoments(String.valueOf(mMoreBean.getSerID()), mMoreBean.getClassID(), mMorePosition);
                }

                @Override
                public void onSelectCancle() {

                }
            });
            mComfirmPopup.createPopup();
            mComfirmPopup.setTxtCancel("取消");
            mComfirmPopup.setTxtConfirm("确定");
        }
    }

    private void initRvList() {
        if (mSharePop == null) {
            mSharePop = new BottomSharePopup(mActivity) {
                @Override
                public void socialError(String msg) {
                    ToastUtil.show(msg);
                }

                @Override
                public void shareSuccess(int platformType) {
                    mInfoTipPopup.setPopImg(R.mipmap.cch_alarm_right);
                    mInfoTipPopup.setPopTxt1("分享成功");
                    mInfoTipPopup.setPopTxt2("");
                    mInfoTipPopup.showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0, 0);
                    if (mMoreBean != null) {
                        mShareBean = mMoreBean;
                        mPresenter.addShareRecord("" + mMoreBean.getSerID(),
                                "" + mMoreBean.getClassID());
                    }
                }
            };
            mSharePop.createPopup();
        }

        mIdSwipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        mIdSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // The presenter and share popup are handed to the adapter, so rows can start those actions
        // too.
        mMainAdapter = new ClassCircleMainAdapter(mPresenter, mSharePop);
        // Keeps the header visible when the empty view is shown.
        mMainAdapter.setHeaderAndEmpty(true);
        mMainAdapter.addHeaderView(getHeaderView());
        mMainAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ClassCircleListBean2.ResultBean bean = mMainAdapter.getItem(position);
                int vId = view.getId();
                mMoreBean = bean;
                mMorePosition = position;
                // The view four levels above the tapped child becomes the anchor for the comment
                // box and the share popup.
                mMoreView = (View) view.getParent().getParent().getParent().getParent();
                if (vId == R.id.id_txt_delete) {
                    mComfirmPopup.setPopTxt("是否确定删除");
                    mComfirmPopup.showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0, 0);
                } else if (vId == R.id.id_layout_comment) {
                    // The position passed on includes the header offset; onCommentSendClick
                    // subtracts it again. Example: header count 1, data position 2 gives 3, later
                    // 3 − 1 = 2.
                    mPresenter.showCommentBox(mMoreView,
                            mMorePosition + mMainAdapter.getHeaderLayoutCount(),
                            String.valueOf(mMoreBean.getSerID()), null);
                } else if (vId == R.id.id_layout_share) {
                    // The share URL arrives in onShare, which opens the share popup on mMoreView.
                    mPresenter.getShareUrl(String.valueOf(mMoreBean.getSerID()), "HomeSch_ClassCircle", mMoreBean.getClassID());
                } else if (vId == R.id.id_layout_zan) {
                    // The result comes back in onLikeChange with the same data position.
                    mPresenter.addLike(bean.getUserID(), bean.getClassID(), String.valueOf(bean.getSerID()), position);
                } else if (vId == R.id.id_comment_show) {
                    // 1 and 0 mark comments shown or hidden; only this row is redrawn, at its
                    // header-offset row.
                    mMoreBean.setShowOrHide(1);
                    mMainAdapter.notifyItemChanged(position + mMainAdapter.getHeaderLayoutCount());
                } else if (vId == R.id.id_comment_hide) {
                    mMoreBean.setShowOrHide(0);
                    mMainAdapter.notifyItemChanged(position + mMainAdapter.getHeaderLayoutCount());
                }
            }
        });
        // Load-more is requested when the list scrolls to within 3 items of its end.
        mMainAdapter.setPreLoadNumber(3);
        mMainAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getListData(mSelectBean,mType,false);
            }
        }, mIdRvList);

        mIdRvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // With no item animator, notifyItemChanged redraws a row without a change animation.
        mIdRvList.setItemAnimator(null);
        mIdRvList.setAdapter(mMainAdapter);
    }

    protected void refresh() {
        mIdSwipeRefresh.setRefreshing(true);
        // Load-more is off while the first page reloads, so no next-page request runs alongside
        // it; the adapter restores it when new data is set.
        mMainAdapter.setEnableLoadMore(false);
        mPresenter.getListData(mSelectBean,mType,true);
    }

    private View getHeaderView() {
        // Inflated with the list's parent for layout params but not attached, because the adapter
        // adds it as its header.
        View headerView = getLayoutInflater().inflate(R.layout.cch_header_classcircle_main,
                (ViewGroup) mIdRvList.getParent(), false);
        mIdImgTop = (ImageView) headerView.findViewById(R.id.id_img_top);
        mIdImgAvatar = (CircleImageView) headerView.findViewById(R.id.id_img_avatar);
        mIdTxtNickname = (TextView) headerView.findViewById(R.id.id_txt_nickname);
        mIdTxtDescribe = (TextView) headerView.findViewById(R.id.id_txt_describe);
        mIdImgPen = (ImageView) headerView.findViewById(R.id.id_img_pen);

        mIdImgTop.setOnClickListener(this);
        mIdImgPen.setOnClickListener(this);
        return headerView;
    }

    private void initKeyboardHeightObserver() {
        KeyboardControlMnanager.observerKeyboardVisibleChange(this,
                new KeyboardControlMnanager.OnKeyboardStateChangeListener() {
                    View anchorView;

                    @Override
                    public void onKeyboardChange(int keyboardHeight, boolean isVisible) {
                        int type = mIdCommentBox.getCommentType();
                        if (isVisible) {
                            // When the keyboard opens, the comment box is lined up with the row
                            // stored in the view helper.
                            anchorView = mViewHelper.alignCommentBoxToView(mIdRvList, mIdCommentBox, type);
                        } else {
                            //隐藏键盘的时候隐藏評論框
                            mIdCommentBox.dismissCommentBox(false);
                        }
                    }
                });
    }

    @Override
    public void showContent(List<ClassCircleListBean2.ResultBean> data, int getSize, int allSize) {
        // getSize is the count returned. With none, the empty state is shown and the adapter data
        // is left as it was.
        if (getSize == 0) {
            stateEmpty();
        } else {
            mMainAdapter.setNewData(data);
            // When fewer items arrive than allSize, paging ends with its footer hidden. Example: 7
            // of 10 ends; 10 of 10 leaves load-more open.
            if (getSize < allSize) {
                mMainAdapter.loadMoreEnd(true);
            }
            stateMain();
        }
    }

    @Override
    public void showMoreContent(List<ClassCircleListBean2.ResultBean> data, int getSize, int allSize) {
        // An empty page adds nothing but still ends paging below.
        if (getSize > 0) {
            mMainAdapter.addData(data);
        }
        // A short page ends paging and shows the end footer; a full page completes this load so
        // another can follow.
        if (getSize < allSize) {
            mMainAdapter.loadMoreEnd(false);
        } else {
            mMainAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onLikeChange(List<ClassCircleListBean2.ResultBean.PraiseBean> praiseList,
                             int positionNew) {
        // Any value other than "0" means the post was liked, so this callback unlikes it.
        // praiseList must hold at least one entry, whose first item is the like to remove or add.
        if (!mMainAdapter.getData().get(positionNew).getIsPraise().equals("0")) {//取消点赞
            mMainAdapter.getData().get(positionNew).setIsPraise("0");
            List<ClassCircleListBean2.ResultBean.PraiseBean> praise = mMainAdapter.
                    getData().get(positionNew).getPraise();
            for (ClassCircleListBean2.ResultBean.PraiseBean bean : praise) {
                if (praiseList.get(0).getSerID() == bean.getSerID()) {
                    praise.remove(bean);
                    // Stopping right after removal keeps the for-each from iterating a list it
                    // just changed.
                    break;
                }
            }
            mMainAdapter.getData().get(positionNew).setPraise(praise);
        } else {
            mMainAdapter.getData().get(positionNew).setIsPraise("1");
            // A new like is appended to the existing list, so the row shows it without a reload.
            mMainAdapter.getData().get(positionNew).getPraise().add(praiseList.get(0));
        }
        mMainAdapter.notifyItemChanged(positionNew + mMainAdapter.getHeaderLayoutCount());
    }


    @Override
    public void onCommentChange(int position, List<ClassCircleListBean2.ResultBean.CommentBean> commentList) {
        // The whole comment list is replaced with the one from the presenter.
        mMainAdapter.getData().get(position).setComment(commentList);
        mMainAdapter.notifyItemChanged(position + mMainAdapter.getHeaderLayoutCount());
    }

    @Override
    public void showCommentBox(@Nullable View parent, int positionNew, String serId, CommentWidget widget) {
        // A row anchor wins over a comment widget; with neither, the previous anchor stays.
        if (parent != null) {
            mViewHelper.setCommentAnchorView(parent);
        } else if (widget != null) {
            mViewHelper.setCommentAnchorView(widget);
        }
        // Stored with the header offset included; the send listener checks and converts it.
        mViewHelper.setCommentItemDataPosition(positionNew);
        // The widget's data is the comment being replied to; null opens a new top-level comment.
        mIdCommentBox.toggleCommentBox(serId, widget == null ? null : widget.getData(), false);
    }

    @Override
    public void onDeleteMomentsInfo(int position) {
        // The post is removed from the data list directly, and only that row is notified, at its
        // header-offset position.
        mMainAdapter.getData().remove(position);
        mMainAdapter.notifyItemRemoved(position + mMainAdapter.getHeaderLayoutCount());

    }

    @Override
    public void showBg(CircleBgBean circleBgBean) {
        mCircleBgBean = circleBgBean;
        ImageLoader.loadCenterCrop(mActivity, circleBgBean.getBackImg(),
                mIdImgTop, R.drawable.leu_bg_head_circle);
        ImageLoader.loadAvatar(mActivity, circleBgBean.getUserPhoto(), mIdImgAvatar);
        mIdTxtNickname.setText(circleBgBean.getUserName());
        // An empty or null signature shows a placeholder text instead.
        mIdTxtDescribe.setText(TextUtils.isEmpty(circleBgBean.getPersonSign()) ? "尚未添加签名" : circleBgBean.getPersonSign());
        // The pen appears only once profile data exists, since the signature dialog reads
        // mCircleBgBean.
        mIdImgPen.setVisibility(View.VISIBLE);
        // Closes the progress dialog opened for an upload or signature edit.
        dismissProgressDialog();
    }

    @Override
    public void onUploadFileSucceed(String path) {
        // Saves the new background path and keeps the current signature.
        mPresenter.addCirlceBg(mCircleBgBean.getSerID(), mCircleBgBean.getPersonSign(), path);
    }

    @Override
    public void onShare(String url) {
        String title = "【" + getString(R.string.app_name) + "】"
                + getString(R.string.leu_share_title_circle);
        // Uses the post last tapped for its text and its row view as anchor.
        mSharePop.show(mMoreView, "", title, mMoreBean.getContents(), url);
    }

    @Override
    public void onAddRecordSuces() {
        // The count of the item whose share was recorded is raised locally, so the list is not
        // reloaded. If the list no longer holds that item, no count is changed.
        int index = mMainAdapter.getData().indexOf(mShareBean);
        if (index < 0)
            return;
        mShareBean.setShareNum(mShareBean.getShareNum() + 1);
        mMainAdapter.notifyItemChanged(index + mMainAdapter.getHeaderLayoutCount());
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        // Request 200 is the publish screen; a tip shows only when it returns a status extra, but
        // any OK result reloads the list.
        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                if (data.getStringExtra("status") != null) {
                    mInfoTipPopup.setPopImg(R.mipmap.cch_alarm_right);
                    mInfoTipPopup.setPopTxt1("发布成功");
                    mInfoTipPopup.setPopTxt2("");
                    mInfoTipPopup.showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0, 0);
                }
                loadData();
            }
        } else if (requestCode == 188) {
            // Request 188 is the background picker; it is ignored if cancelled or before profile
            // data has loaded.
            if (resultCode != RESULT_OK || mCircleBgBean == null)
                return;
            showProgressDialog(mPresenter);
            mPresenter.uploadFile(PictureSelector.obtainMultipleResult(data));
        } else if (requestCode == 105) {
            loadData();
        } else {
            // Other request codes go to the share popup, which started those activities itself.
            mSharePop.onActivityResult(requestCode, resultCode, data);
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.id_img_top) {
            // Picks one compressed, non-GIF image in portrait mode; the result returns under
            // request 188.
            PictureSelector.create(mActivity)
                    .openGallery(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .isOriginalImageControl(true)
                    .selectionMode(PictureConfig.SINGLE)
                    .compress(true)
                    .isGif(false)
                    .forResult(188);
        } else if (vId == R.id.id_img_pen) {
            // Ignored until showBg has stored the profile, whose fields the dialog reads.
            if (mCircleBgBean != null)
                showInputSignDialog();
        } else if (vId == R.id.id_img_add) {
            Intent intent = new Intent(mActivity, ClassCirclePublishActivity.class);
            mActivity.startActivityForResult(intent, 200);
        }

    }

    public void showInputSignDialog() {
        // Input must be 1 to 20 characters and cannot be empty.
        new MaterialDialog.Builder(this)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
                .inputRange(1, 20)
                .positiveText(R.string.leu_submit)
                .input(R.string.leu_input_sign_hint, 0, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        showProgressDialog(mPresenter);
                        // Sends the new signature with the current background image unchanged.
                        mPresenter.addCirlceBg(mCircleBgBean.getSerID(), String.valueOf(input),
                                mCircleBgBean.getBackImg());
                    }
                }).show();
    }

    private CommentBox.OnCommentSendClickListener onCommentSendClickListener = new CommentBox.OnCommentSendClickListener() {
        @Override
        public void onCommentSendClick(View v, IComment comment, String content) {
            if (StringUtils.isEmpty(content)) {
                ToastUtil.show("内容不能为空");
                return;
            }
            int dataPosition = mViewHelper.getCommentItemDataPosition();
            // The stored position includes the header, so it is checked against the full item
            // count before the offset is removed.
            if (dataPosition < 0 || dataPosition > mMainAdapter.getItemCount()) return;

            dataPosition = dataPosition - mMainAdapter.getHeaderLayoutCount();
            // A non-null comment means a reply; a comment of another IComment type is passed as a
            // null target.
            if (comment != null) {
                //回复评论
                ClassCircleListBean2.ResultBean.CommentBean replyAndTarget = null;
                if (comment instanceof ClassCircleListBean2.ResultBean.CommentBean) {
                    replyAndTarget = (ClassCircleListBean2.ResultBean.CommentBean) comment;
                }
                mPresenter.replyComment(mMainAdapter.getData(), replyAndTarget, dataPosition, content);
            } else {
                //添加评论
                mPresenter.addComment(mMainAdapter.getData(), dataPosition, content);
            }
            // The draft is cleared and the box closed right after the request is sent, without
            // waiting for its result.
            mIdCommentBox.clearDraft();
            mIdCommentBox.dismissCommentBox(true);
        }
    };
}
