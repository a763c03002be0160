/*
 * Shows one small task with a header and a paged list of participation records, where users can
 * like a record, approve it, delete it, open a student's records and comment by text or recorded
 * audio. The injected presenter does the loading and posting and reports back through the View
 * callbacks here, which change the adapter's data and redraw rows. Adapter rows sit below one
 * header view, so code converts between data indexes and adapter positions by adding or
 * subtracting getHeaderLayoutCount. Fields shared across callbacks (the task bean, the selected
 * tab type, the chosen row and reply target) tie a user action to a later presenter result. One
 * example is a recording that is uploaded and then posted as a comment.
 */
package com.elterel.modules.ui.smalltask.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elterel.bschautho.BschAutho;
import com.elterel.bschautho.UserSysRole;
import com.elterel.modules.R;
import com.elterel.modules.base.StateActivity;
import com.elterel.modules.base.contract.smalltask.SmallTaskParticipateListContract;
import com.elterel.modules.component.ApplicationEnum;
import com.elterel.modules.model.bean.SmallTaskListBean;
import com.elterel.modules.model.bean.SmallTaskParticipateListBean;
import com.elterel.modules.presenter.smalltask.SmallTaskParticipateListPresenter;
import com.elterel.modules.ui.classcircle2.ClassCircleListBean2;
import com.elterel.modules.ui.smalltask.adapter.SmallTaskDetailAdapter;
import com.elterel.modules.util.CircleViewHelper;
import com.elterel.modules.util.KeyboardControlMnanager;
import com.elterel.modules.util.MyUtil;
import com.elterel.modules.util.PermissionUtil;
import com.elterel.modules.util.StringUtils;
import com.elterel.modules.util.ToastUtil;
import com.elterel.modules.util.audio.AudioPlayManager;
import com.elterel.modules.util.audio.AudioRecordManager;
import com.elterel.modules.util.audio.IAudioRecordListener;
import com.elterel.modules.widget.commentwidget.CommentBox;
import com.elterel.modules.widget.commentwidget.IComment;
import com.elterel.modules.widget.newComponent.ppw.BottomCommentTypePopup;
import com.elterel.modules.widget.newComponent.ppw.InfoComfirmPopup;
import com.elterel.modules.widget.newComponent.ppw.InfoTipPopup;
import com.elterel.modules.widget.ppw.BottomVideoPopup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.GlideEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SmallTaskParticipateListActivity extends StateActivity<SmallTaskParticipateListPresenter, SmallTaskDetailAdapter> implements SmallTaskParticipateListContract.View, View.OnClickListener {

    /**
     * Task and class ids taken from the launching intent; used only when no task bean was passed
     * and the details must be fetched.
     */
    private String mSerid;
    private String mClassid;
    private FrameLayout mIdFLayoutBottom;
    private Button mIdBtnReading;
    /**
     * List filter sent with every page request: "0" for all participations and "1" for the current
     * user's own, switched by the header tabs or forced to "1" by showDetail.
     */
    private String mType = "0";
    private boolean mIsVisible;//底部布局是否显示
    private String mShow;
    private TextView mIdTxtNickname;
    private TextView mIdTxtTitle;
    private TextView mIdTxtToDetail;
    private LinearLayout mIdLayoutBottom;
    private LinearLayout mIdLayoutShowData;
    private LinearLayout mIdLayoutTab;
    private RelativeLayout mAllParticipateLayout;
    private RelativeLayout mMyParticipateLayout;
    private TextView mAllParticipateTextView;
    private TextView mMyParticipateTextView;
    private View mAllParticipateUnderlineView;
    private View mMyParticipateUnderlineView;
    /**
     * Data index (header excluded) of the row last acted on; uploadFileSuccess posts the audio
     * comment to this row.
     */
    private int mMorePosition;
    private UserSysRole mCurRole;
    private BottomVideoPopup mVideoPop;
    private InfoTipPopup mInfoTipPopup;

    /**
     * Expects ids as "serId,classId" and splits at the comma, so "12,34" gives serid "12" and
     * classid "34". Without a comma both extras are empty strings. No task bean extra is set here,
     * so the opened screen fetches the details by these ids.
     */
    public static void actionStart(Context context, String ids) {
        Intent intent = new Intent(context, SmallTaskParticipateListActivity.class);

        String serId="";
        String classId="";
        if (ids.indexOf(",")!=-1){
            serId=ids.split(",")[0];
            classId=ids.split(",")[1];
        }
        intent.putExtra("small_task_bean_serid",serId);
        intent.putExtra("small_task_bean_classid", classId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.cch_activity_small_task_participate_list;
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        // The order matters: initView sets mCurRole, which getHeaderView (inside initRvList)
        // reads, and showDetail writes into header views, so it can only run after initRvList. If
        // no bean arrived, the presenter is asked for the details by the two ids.
        Intent intent = getIntent();
        mDetailsBean = intent.getParcelableExtra("small_task_bean");
        mSerid = intent.getStringExtra("small_task_bean_serid");
        mClassid = intent.getStringExtra("small_task_bean_classid");
        mPresenter.setmUserId(BschAutho.Inst.getCurRole().getUserId()+"");
        initView();
        initKeyboardHeightObserver();
        setTitleBar();
        initRvList();
        initPopWin();
        initRecord();
        if (mDetailsBean != null) {
            showDetail(mDetailsBean);
        } else {
            mPresenter.getConDetails(mSerid, mClassid);
        }
    }


    /**
     * Requests the first page for the current tab. mDetailsBean must already be set, which
     * showDetail does before calling this.
     */
    @Override
    protected void loadData() {
        super.loadData();
        mPresenter.getListData(mDetailsBean.getSerID(),mDetailsBean.getClassID(),true,mType);
    }

    private void initView() {
        mCurRole = BschAutho.Inst.getCurRole();
        mIdTitlebar = (BGATitleBar) findViewById(R.id.id_titlebar);
        mIdRLayoutRoot = (LinearLayout)findViewById(R.id.id_rLayout_root);
        mIdFLayoutBottom = (FrameLayout)findViewById(R.id.id_fLayout_bottom);
        mIdCommentBox = (CommentBox)findViewById(R.id.id_commentBox);
        mIdLayoutBottom = (LinearLayout)findViewById(R.id.id_lLayout_bottom);
        mIdBtnReading = findViewById(R.id.id_btn_reading) ;
        mIdTitlebar.setTitleText("查看任务");
        // The helper is created only once, because the comment box alignment and the send listener
        // both read the row position stored in it.
        if (mViewHelper == null) {
            mViewHelper = new CircleViewHelper(this);
        }
        mIdCommentBox.setOnCommentSendClickListener(onCommentSendClickListener);
    }

    /**
     * Sends the typed comment for the row stored in the view helper. That value is an adapter
     * position, so the header count is subtracted to get the data index; with one header, position
     * 3 becomes data index 2. A non-null comment means a reply to that comment, and null means a
     * new comment on the row. Both are sent with an empty file url and type "0" for text.
     */
    private CommentBox.OnCommentSendClickListener onCommentSendClickListener = new CommentBox.OnCommentSendClickListener() {
        @Override
        public void onCommentSendClick(View v, IComment comment, String commentContent) {
            if (StringUtils.isEmpty(commentContent)) {
                ToastUtil.show("内容不能为空");
                return;
            }
            int dataPostion = mViewHelper.getCommentItemDataPosition();
            // Out-of-range positions are dropped silently and the draft is kept, because the box
            // is not dismissed on this path.
            if (dataPostion < 0 || dataPostion > mMainAdapter.getItemCount()) {
                return;
            }
            int posTemp=dataPostion-mMainAdapter.getHeaderLayoutCount();
            if(comment!=null){
                ClassCircleListBean2.ResultBean.CommentBean commentBean=null;
                if (comment instanceof ClassCircleListBean2.ResultBean.CommentBean) {
                    commentBean=(ClassCircleListBean2.ResultBean.CommentBean) comment;
                }
                mPresenter.replyComment(mMainAdapter.getData(),commentBean,posTemp,commentContent,mPresenter.getmUserId(),"","0");
            }else {
                mPresenter.addComment(mMainAdapter.getData(),posTemp,commentContent,mPresenter.getmUserId(),"","0");
            }
            mIdCommentBox.clearDraft();
            mIdCommentBox.dismissCommentBox(true);
        }
    };

    private void initKeyboardHeightObserver() {
        KeyboardControlMnanager.observerKeyboardVisibleChange(this, new KeyboardControlMnanager.OnKeyboardStateChangeListener() {
            View anchorView;
            @Override
            public void onKeyboardChange(int keyboardHeight, boolean isVisible) {
                int commentType = mIdCommentBox.getCommentType();
                System.out.println(isVisible);
                // When the keyboard shows, the comment box is lined up with the row it targets.
                // When it hides, the bottom participate bar returns only if showAddReply had made
                // it visible, and then the box is closed.
                if (isVisible) {
                    anchorView = mViewHelper.alignCommentBoxToView(mIdRvList, mIdCommentBox, commentType);
                } else {
                    if (mIsVisible) {
                        mIdLayoutBottom.setVisibility(View.VISIBLE);
                    }
                    mIdCommentBox.dismissCommentBox(false);
                }
            }
        });
    }

    private void initRvList() {
        mIdSwipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        mIdSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });


        // The adapter gets the presenter so that its rows can start presenter actions such as
        // showCommentType. The header is added before any data arrives, so every row position
        // below is offset by one header.
        mMainAdapter = new SmallTaskDetailAdapter(mPresenter);
        mMainAdapter.setHeaderAndEmpty(true);
        mMainAdapter.addHeaderView(getHeaderView());
        mMainAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position is a data index, because getItem reads the row with it.
                // mReplyBean is cleared so that an audio recording started from here becomes a new
                // comment and not a reply.
                mReplyBean=null;
                mMorePosition=position;
                mMoreBean= (SmallTaskParticipateListBean.ResultBean) mMainAdapter.getItem(position);
                mMoreView = view;
                if (view.getId()==R.id.id_layout_comment){
                    BottomCommentTypePopup multipleItem = new BottomCommentTypePopup(mActivity);
                    multipleItem.build().setOnItemClickListener(new BottomCommentTypePopup.OnItemClickListener() {
                        @Override
                        public void selectTxt() {
                            // Adds the header count so that the comment box receives an adapter
                            // position, which the send listener converts back to a data index.
                            mPresenter.showCommentBox(mMoreView,mMorePosition + mMainAdapter.getHeaderLayoutCount(), String.valueOf(mMoreBean.getSerID()), null);
                        }

                        @Override
                        public void selectAudio() {
                            // Recording is capped at 300 seconds. The finished file arrives in the
                            // onFinish callback set up in initRecord, is uploaded, and is posted
                            // by uploadFileSuccess to mMorePosition.
                            AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).setMaxVoiceDuration(300);//最多录音5分钟
                            if (PermissionUtil.hasRecordPermission()) {
                                AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()) .startRecord();
                            } else {
                                // Without the record permission only the permission request is
                                // made, so the user has to pick audio again after granting it.
                                initMode();
                            }
                        }
                    });
                    multipleItem.showAtLocation(mIdRLayoutRoot, Gravity.BOTTOM, 0, 0);
                }
                else if (view.getId()==R.id.id_layout_zan){
                    mPresenter.addLike(mMoreBean.getUserID()
                            ,mPresenter.getmUserId()
                            ,mMoreBean.getSchSerID()
                            ,mMoreBean.getClassID()
                            , String.valueOf(mMoreBean.getSerID()),position);
                }
                else if (view.getId()==R.id.id_layout_approve){
                    // Toggles approval: an examine value of 0 becomes 1, and any other value
                    // becomes 0. onChangeApprove then writes the value back to the row.
                    int approve=mMoreBean
                            .getExamine() == 0 ? 1 : 0;
                    mPresenter.addApprove(mMoreBean.getSerID()+"",approve,position);
                }
                else if (view.getId()==R.id.id_txt_delete){
                    InfoComfirmPopup popup=new InfoComfirmPopup(mActivity);
                    popup.build().content("是否删除该条参与记录？").setOnItemClickListener(new InfoComfirmPopup.onItemClickListener() {
                        @Override
                        public void onSelectConfirm() {
                            // Deletion runs only after confirmation. The data index is passed
                            // along so that onDeleteReply can remove that row.
                            mPresenter.deleteHomeWorkReply(String.valueOf(mMoreBean.getSerID())
                                    ,mMoreBean.getUserID()
                                    ,mMoreBean.getClassID()
                                    ,mMoreBean.getSchSerID(),position);
                        }

                        @Override
                        public void onSelectCancle() {

                        }
                    }).showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0, 0);
                }
                else if (view.getId()==R.id.id_img_avatar)
                {
                    // Opens this student's records with request code 102, and onActivityResult
                    // refreshes the list when that screen returns.
                    Intent intent = new Intent(mActivity,SmallTaskStuParticipateListActivity.class);
                    intent.putExtra("small_task_bean", mDetailsBean);
                    intent.putExtra("small_task_bean_stuname",mMoreBean.getUserName());
                    intent.putExtra("small_task_bean_stuid",mMoreBean.getUserID());
                    mActivity.startActivityForResult(intent, 102);
                }
            }
        });
        // Asks for the next page when three rows remain before the end of the list. The next-page
        // request passes false for the first-page flag.
        mMainAdapter.setPreLoadNumber(3);
        mMainAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getListData(mDetailsBean.getSerID(),mDetailsBean.getClassID(),false,mType);
            }
        }, mIdRvList);
        mIdRvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mIdRvList.setItemAnimator(null);
        mIdRvList.setAdapter(mMainAdapter);
        mIdRvList.setHasFixedSize(true);
        mIdRvList.setNestedScrollingEnabled(false);
    }

    /**
     * The grant result is ignored, so nothing is resumed after the user answers.
     */
    @SuppressLint("CheckResult")
    private void initMode() {
        // 申请录音和存储权限
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        rxPermissions.request(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WAKE_LOCK,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                });
    }

    /**
     * Inflates the header with the task summary and the two filter tabs. Role 1 sees the task data
     * block without tabs, and role 3 sees the tabs without the data block. Any other role keeps
     * the layout's own visibility. The views with ids receive and unsend belong to the all and my
     * tabs.
     */
    private View getHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.cch_header_small_task_detail, (ViewGroup) mIdRvList.getParent(), false);
        mIdLayoutShowData = headerView.findViewById(R.id.id_layout_show_task);
        mIdLayoutTab = (LinearLayout)headerView.findViewById(R.id.id_layout_tab);
        mAllParticipateLayout = (RelativeLayout) headerView.findViewById(R.id.id_layout_all_participate);
        mMyParticipateLayout = (RelativeLayout) headerView.findViewById(R.id.id_layout_my_participate);

        mAllParticipateTextView = (TextView) headerView.findViewById(R.id.id_txt_receive);
        mMyParticipateTextView = (TextView) headerView.findViewById(R.id.id_txt_unsend);
        mAllParticipateUnderlineView = (View) headerView.findViewById(R.id.id_receive_underline);
        mMyParticipateUnderlineView = (View) headerView.findViewById(R.id.id_unsend_underline);
        mIdTxtNickname = (TextView) headerView.findViewById(R.id.id_txt_nickname);
        mIdTxtTitle = (TextView) headerView.findViewById(R.id.id_txt_title);
        mIdTxtToDetail = (TextView) headerView.findViewById(R.id.id_btn_detail);
        mIdTxtToDetail.setOnClickListener(this);
        if(mCurRole.getRoleId() == 1) {
            mIdLayoutShowData.setVisibility(View.VISIBLE);
            mIdLayoutTab.setVisibility(View.GONE);
        }else if(mCurRole.getRoleId() == 3) {
            mIdLayoutShowData.setVisibility(View.GONE);
            mIdLayoutTab.setVisibility(View.VISIBLE);
        }
        mAllParticipateLayout.setOnClickListener(this);
        mMyParticipateLayout.setOnClickListener(this);
        return headerView;
    }

    private void initPopWin(){
        // Both popups are built only once, so calling this again, as onActivityResult may, keeps
        // the existing instances.
        if(mVideoPop == null){
            mVideoPop = (BottomVideoPopup) new BottomVideoPopup(mActivity).createPopup();
            mVideoPop.setOnItemClickListener(new BottomVideoPopup.onItemClickListener() {
                @Override
                public void onRecordClick() {
                    MyUtil.recordVideo(mActivity);
                }
                @Override
                @SuppressLint("SourceLockedOrientationActivity")
                public void onSelectClick() {
                    //选择视频
                    PictureSelector.create(mActivity)
                            .openGallery((PictureMimeType.ofVideo()))
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .maxSelectNum(100)
                            .isCamera(false)
                            .videoMaxSecond(31)
                            .forResult(189);
                }
            });
        }

        if(mInfoTipPopup == null){
            mInfoTipPopup = (InfoTipPopup)new InfoTipPopup(mActivity).createPopup();
            mInfoTipPopup.setFocusable(true);
            mInfoTipPopup.setOutsideTouchable(true);
        }
    }

    /**
     * Load-more is disabled while the first page reloads. This keeps a page-end request from
     * running at the same time as the reset.
     */
    protected void refresh() {
        mIdSwipeRefresh.setRefreshing(true);
        mMainAdapter.setEnableLoadMore(false);
        mPresenter.getListData(mDetailsBean.getSerID(),mDetailsBean.getClassID(),true,mType);
    }

    @Override
    public void showDetail(SmallTaskListBean.ResultBean mDetailsBean) {
        this.mDetailsBean = mDetailsBean;
        mPresenter.setBean(mDetailsBean);
        mPresenter.getClassAndChildList();
        mIdTxtTitle.setText(mDetailsBean.getTitle());

        String nickNameAndDate = mDetailsBean.getUserName() + "  |  " +mDetailsBean.getClassName()+ "  |  " + mDetailsBean.getCreateTime();
        mIdTxtNickname.setText(nickNameAndDate);
        // When the task is not public ("0") and the user has role 3, the all tab is hidden and the
        // filter is forced to the user's own records before loadData runs.
        boolean isShowFlag = mDetailsBean.getIsShow().equals("0");
        if (isShowFlag && mCurRole.getRoleId() == 3){//不公开时隐藏全部参与，只看自己的
            mAllParticipateLayout.setVisibility(View.GONE);
            mType = "1";
            mAllParticipateUnderlineView.setVisibility(View.GONE);
            mMyParticipateUnderlineView.setVisibility(View.VISIBLE);
            mMyParticipateTextView.setTextColor(mActivity.getResources().getColor(R.color.leu_grey_32));
            mAllParticipateTextView.setTextColor(mActivity.getResources().getColor(R.color.leu_text_grey_86));

        }
        // Delete buttons stay shown while the task has no end time or ends later than now. The two
        // times are compared as strings, which follows time order only when endTime uses the same
        // zero-padded "yyyy/MM/dd HH:mm:ss" layout.
        if (mDetailsBean.getEndTime()==null){
            mMainAdapter.setDeleteShow(true);
        }
        else {
            String endTime = mDetailsBean.getEndTime();
            Date date = new Date();
            SimpleDateFormat simples = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            String nows = simples.format(date);
            if (endTime.compareTo(nows) > 0) {
                mMainAdapter.setDeleteShow(true);
            } else {
                mMainAdapter.setDeleteShow(false);
            }
        }
        // Approve controls show only when the task's creator id, parsed as a number, equals the
        // current user's id.
        if (Integer.parseInt(mDetailsBean.getUserID())==mCurRole.getUserId()){
            mMainAdapter.setApprove(true);
        }
        else {
            mMainAdapter.setApprove(false);
        }
        loadData();
    }

    @Override
    public void onGetClassAndChildList() {
        mPresenter.getReplyAnthority(String.valueOf(mDetailsBean.getSerID()),mDetailsBean.getClassID());
    }

    /**
     * Row bean and clicked view from the last item-child click; the popup callbacks read them
     * after the click handler has returned.
     */
    private SmallTaskListBean.ResultBean mDetailsBean;
    private SmallTaskParticipateListBean.ResultBean mMoreBean;
    private View mMoreView;
    private LinearLayout mIdRLayoutRoot;
    /**
     * Comment being replied to by an audio recording; when null, uploadFileSuccess adds a new
     * comment.
     */
    private ClassCircleListBean2.ResultBean.CommentBean mReplyBean;
    private CircleViewHelper mViewHelper;
    private CommentBox mIdCommentBox;
    private int mPosition;
    @Override
    protected void clickRightCtv() {
        super.clickRightCtv();
        Intent intent = new Intent(mActivity, SmallTaskStatisticsActivity.class);
        intent.putExtra("small_task_bean",mDetailsBean);
        startActivity(intent);
    }
    @Override
    public void showAddReply(String show) {
        mShow = show;
        if ("0".equals(show)){//隐藏
            mIsVisible = false;
            mIdTitlebar.setRightText("任务统计");
            mIdLayoutBottom.setVisibility(View.GONE);
        }else  if ("1".equals(show)){//显示参与按钮
            mIsVisible = true;
            mIdBtnReading.setText("参与任务");
            mIdBtnReading.setBackground(getResources().getDrawable(R.drawable.leu_shape_corners6_blue_57));
            mIdLayoutBottom.setVisibility(View.VISIBLE);
            mIdBtnReading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent =  new Intent(mActivity,SmallTaskParticipateActivity.class);
                    intent.putExtra("small_task_bean_serid", mDetailsBean.getSerID()+"");
                    intent.putExtra("small_task_bean_classid", mDetailsBean.getClassID());
                    intent.putExtra("small_task_bean_userid", mDetailsBean.getUserID());
                    // Request code 200 is handled in onActivityResult, which restores the recorder
                    // listener and shows a success tip.
                    startActivityForResult(intent,200);
                }
            });
        }
        else  if ("2".equals(show)){
            mIsVisible = false;
            mIdLayoutBottom.setVisibility(View.GONE);
        }else  if ("3".equals(show)){
            mIsVisible = false;
            mIdLayoutBottom.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent){
        // The recorder's listener is registered again after the participate screen returns,
        // because that screen can set its own listener on the shared AudioRecordManager.
        if(requestCode == 200) {
            initRecord();
            if (resultCode == Activity.RESULT_OK) {
                mInfoTipPopup.setPopImg(R.mipmap.cch_alarm_right);
                mInfoTipPopup.setPopTxt1("任务参与成功");
                mInfoTipPopup.setPopTxt2("");
                mInfoTipPopup.showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0, 0);

                loadData();
            }
        }
        // Code 102 comes from the details screen and the student list, and any result reloads the
        // first page.
        if (requestCode==102){
            refresh();
        }
    }
    @Override
    public void showContent(SmallTaskParticipateListBean bean, int curPage) {
        List<SmallTaskParticipateListBean.ResultBean> commentList = bean.getResult();
        int size = commentList == null ? 0 : commentList.size();
        if (size == 0) {
            stateEmpty();
        } else {
            mMainAdapter.setNewData(commentList);
            if (size < curPage) {
                mMainAdapter.loadMoreEnd(true);
            }
            stateMain();
        }
        parseAudio();
    }
    @Override
    public void showMoreContent(SmallTaskParticipateListBean bean, int curPage) {
        List<SmallTaskParticipateListBean.ResultBean> commentList = bean.getResult();
        int size = commentList == null ? 0 : commentList.size();
        if (size > 0) {
            mMainAdapter.addData(commentList);
        }
        if (size < curPage) {
            mMainAdapter.loadMoreEnd(false);
        } else {
            mMainAdapter.loadMoreComplete();
        }
        parseAudio();
    }
    @Override
    public void onLikeAdd(List<ClassCircleListBean2.ResultBean.PraiseBean> praise, int position) {
        mMainAdapter.getData().get(position).setIsPraise("1");
        mMainAdapter.getData().get(position).getPraise().add(praise.get(0));
        mMainAdapter.notifyItemChanged(position+ mMainAdapter.getHeaderLayoutCount());
    }

    @Override
    public void onChangeApprove(int examine, int position) {
        mMainAdapter.getData().get(position).setExamine(examine);
        mMainAdapter.notifyItemChanged(position+ mMainAdapter.getHeaderLayoutCount());
    }

    @Override
    public void onLikeDelete(int position) {
        mMainAdapter.getData().get(position).setIsPraise("0");
        String currentUserid = mCurRole.getUserId() + "";
        List<ClassCircleListBean2.ResultBean.PraiseBean> newPraise = mMainAdapter.getData().get(position).getPraise();
        for (int i = 0; i < newPraise.size(); i++) {
            if (TextUtils.equals(newPraise.get(i).getUserID(), currentUserid)) {
                newPraise.remove(i);
                break;
            }
        }
        System.out.println(position);
        System.out.println(position+mMainAdapter.getHeaderLayoutCount());
        mMainAdapter.notifyItemChanged(position+mMainAdapter.getHeaderLayoutCount());
    }
    /**
     * Created as a field while the activity is constructed, so messages run on the main thread.
     * arg2 carries a data index, and the header count is added to get the row to redraw.
     */
    android.os.Handler handler = new android.os.Handler(){
        @Override
        public void handleMessage(Message msg) {
            mMainAdapter.notifyItemChanged(msg.arg2+mMainAdapter.getHeaderLayoutCount());
        }
    };

    @Override
    public void onCommentChange(List<ClassCircleListBean2.ResultBean.CommentBean> comment, int position) {
        mMainAdapter.getData().get(position).setComment(comment);
        parseAudio2(position);
    }
    /**
     * 解析音频文件获取音频时间
     */
    private void parseAudio() {
        // Runs on a worker thread, and row redraws are sent to the handler on the main thread.
        // Any exception stops the remaining rows from being scanned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The size is read again on each pass, so rows added or removed meanwhile
                    // change how far the scan runs.
                    for (int position = 0; position < mMainAdapter.getData().size(); position++) {
                        SmallTaskParticipateListBean.ResultBean bean = mMainAdapter.getData().get(position);
                        List<ClassCircleListBean2.ResultBean.CommentBean> commentBeans;

                        if (bean.getComment() == null) {
                            commentBeans = new ArrayList<>();
                        } else {
                            commentBeans = bean.getComment();
                        }
                        if (commentBeans.size() == 0){
                            continue;
                        }
                        boolean isNotify = false;
                        for (int i = 0; i < commentBeans.size(); i++) {
                            ClassCircleListBean2.ResultBean.CommentBean commentBean = commentBeans.get(i);
                            // Only comments with fileType "3" and a url are probed. The player
                            // reports milliseconds, which are stored as whole seconds (4500 ms
                            // becomes 4). A reported 0 leaves the earlier duration in place.
                            if (commentBean.getFileType() != null && commentBean.getFileType().equals("3")) {
                                if (commentBean.getImgUrl() == null)
                                    continue;
                                MediaPlayer mplayer = new MediaPlayer();
                                try {
                                    mplayer.setDataSource(commentBean.getImgUrl());
                                    mplayer.prepare();
                                    int time = mplayer.getDuration(); //获取音频时长
                                    System.out.println(time);
                                    if (time!=0) {
                                        commentBean.setDuration(time / 1000);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    // The player is released in finally, so a url that fails to
                                    // prepare still frees it.
                                    mplayer.release();
                                }
                                isNotify = true;
                            }
                        }
                        // A row is redrawn only if it had at least one audio comment, even if
                        // reading its duration failed.
                        if (isNotify) {
                            Message msg = new Message();
                            msg.arg2 = position;
                            handler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Same duration probe for one row. A row without comments is redrawn right away, and the
     * thread then posts another redraw for the same row. A row with comments is redrawn only after
     * all its audio comments have been probed.
     */
    private void parseAudio2(final int mPosition) {
        SmallTaskParticipateListBean.ResultBean bean = mMainAdapter.getData().get(mPosition);
        final List<ClassCircleListBean2.ResultBean.CommentBean> commentBeans;

        if (bean.getComment() == null) {
            commentBeans = new ArrayList<>();
        } else {
            commentBeans = bean.getComment();
        }

        if (commentBeans.size() == 0){
            mMainAdapter.notifyItemChanged(mPosition + mMainAdapter.getHeaderLayoutCount());
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    for (int i = 0; i < commentBeans.size(); i++) {
                        ClassCircleListBean2.ResultBean.CommentBean commentBean = commentBeans.get(i);
                        if (commentBean.getFileType() != null && commentBean.getFileType().equals("3")) {
                            if (commentBean.getImgUrl() == null)
                                continue;
                            MediaPlayer mplayer = new MediaPlayer();
                            try {
                                mplayer.setDataSource(commentBean.getImgUrl());
                                mplayer.prepare();
                                int time = mplayer.getDuration(); //获取音频时长
                                System.out.println(time);
                                if (time!=0) {
                                    commentBean.setDuration(time / 1000);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                mplayer.release();
                            }
                        }
                    }
                        Message msg = new Message();
                        msg.arg2 = mPosition;
                        handler.sendMessage(msg);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onDeleteReply(int position) {
        // position is a data index. The header count is added for the removal animation.
        mMainAdapter.getData().remove(position);
        mMainAdapter.notifyItemRemoved(position+ mMainAdapter.getHeaderLayoutCount());
    }

    @Override
    public void showCommentBox(View view, int dataPosition, String id, ClassCircleListBean2.ResultBean.CommentBean replyCommentBean) {
        if (view != null) {
            mViewHelper.setCommentAnchorView(view);
        }
        mViewHelper.setCommentItemDataPosition(dataPosition);
        if (mIsVisible){
            mIdLayoutBottom.setVisibility(View.GONE);
        }
        mIdCommentBox.toggleCommentBox(id, replyCommentBean, false);
    }

    @Override
    public void showCommentType(View view, int position, String id, ClassCircleListBean2.ResultBean.CommentBean replyCommentBean) {

        mReplyBean=replyCommentBean;
        mMorePosition=position-mMainAdapter.getHeaderLayoutCount();
        BottomCommentTypePopup multipleItem = new BottomCommentTypePopup(mActivity);
        multipleItem.build().setOnItemClickListener(new BottomCommentTypePopup.OnItemClickListener() {
            @Override
            public void selectTxt() {
                mPresenter.showCommentBox(null,position,  id, replyCommentBean);
            }

            @Override
            public void selectAudio() {
                AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).setMaxVoiceDuration(300);//最多录音5分钟
                if (PermissionUtil.hasRecordPermission()) {
                    AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()) .startRecord();
                } else {
                    initMode();
                }
            }
        });
        multipleItem.showAtLocation(mIdRLayoutRoot, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onReadAnthority() {
        loadData();
    }

    @Override
    public void onAddRead(int position) {
        mMainAdapter.getData().get(position).setReading(1);
        mMainAdapter.notifyItemChanged(position + mMainAdapter.getHeaderLayoutCount());
    }

    @Override
    public void onSetScore(int position,int score) {
        mMainAdapter.getData().get(position-1).setScore(score);
        mMainAdapter.notifyItemChanged(position -1+ mMainAdapter.getHeaderLayoutCount());
    }

    @Override
    public void uploadFileSuccess(List<String> urlList) {
        String fileUrl = urlList.get(0);
        if(mReplyBean!=null){
            mPresenter.replyComment(mMainAdapter.getData(),mReplyBean,mMorePosition,"",mPresenter.getmUserId(),fileUrl,"3");
        }
        else {
            mPresenter.addComment(mMainAdapter.getData(),mMorePosition,"",mPresenter.getmUserId(),fileUrl,"3");
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super so that the calling screen always receives RESULT_OK on
        // back.
        SmallTaskParticipateListActivity.this.setResult(Activity.RESULT_OK,new Intent());
        super.onBackPressed();
    }

    /**
     * The recorder's listener is dropped when the screen finishes, not at destroy, which may come
     * while a task's answer screen above has set its own.
     */
    @Override
    public void finish() {
        AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).setAudioRecordListener(null);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Stops any audio comment that is still playing through the shared player.
        super.onDestroy();
        AudioPlayManager.getInstance().stopPlay();
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the details screen with the bean and the participation state code. Request code
        // 102 causes a refresh on return.
        if (id == R.id.id_btn_detail) {
            Intent intent = new Intent(mActivity, SmallTaskDetailsActivity.class);
            intent.putExtra("small_task_bean_serid", mDetailsBean.getSerID()+"");
            intent.putExtra("small_task_bean_classid", mDetailsBean.getClassID()+"");
            intent.putExtra("small_task_bean", mDetailsBean);
            intent.putExtra("small_task_bean_show", mShow);
            mActivity.startActivityForResult(intent, 102);
        }
        // Each tab sets the filter, swaps the underline and text colours and reloads from the
        // first page.
        if (id == R.id.id_layout_my_participate) {
            mType = "1";
            mAllParticipateUnderlineView.setVisibility(View.GONE);
            mMyParticipateUnderlineView.setVisibility(View.VISIBLE);
            mMyParticipateTextView.setTextColor(mActivity.getResources().getColor(R.color.leu_grey_32));
            mAllParticipateTextView.setTextColor(mActivity.getResources().getColor(R.color.leu_text_grey_86));
            mPresenter.getListData(mDetailsBean.getSerID(),mDetailsBean.getClassID(),true,mType);
        } else if (id == R.id.id_layout_all_participate) {
            mType = "0";
            mAllParticipateUnderlineView.setVisibility(View.VISIBLE);
            mMyParticipateUnderlineView.setVisibility(View.GONE);
            mMyParticipateTextView.setTextColor(mActivity.getResources().getColor(R.color.leu_text_grey_86));
            mAllParticipateTextView.setTextColor(mActivity.getResources().getColor(R.color.leu_grey_32));
            mPresenter.getListData(mDetailsBean.getSerID(),mDetailsBean.getClassID(),true,mType);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initRecord() {
        System.out.println("initRecord()");
        // 初始化Manager开始
        AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).setAudioRecordListener(new IAudioRecordListener() {
            private PopupWindow mRecordWindow;
            private ImageView mStateIV;
            private TextView mTimerTV;
            @Override
            public void initTipView() {
                View view = View.inflate(mActivity, R.layout.leu_ppwp_audio_wi_vo2, null);
                mStateIV = (ImageView) view.findViewById(R.id.rc_audio_state_image);
                mTimerTV = (TextView) view.findViewById(R.id.rc_audio_timer);
                mRecordWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mRecordWindow.showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0, 0);
                mRecordWindow.setFocusable(true);
                mRecordWindow.setOutsideTouchable(false);
                mRecordWindow.setTouchable(false);

                // Cancel discards the recording. Save stops it, which leads to onFinish with the
                // file, and then releases the recorder.
                view.findViewById(R.id.canecl_rec_btn).setOnClickListener(v -> {
                    //取消录音
                    AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).cancelRecord();
                });

                view.findViewById(R.id.save_rec_btn).setOnClickListener(v -> {
                    //发送音频
                    AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).stopRecord();
                    AudioRecordManager.getInstance(ApplicationEnum.instance.getApplication()).destroyRecord();
                });
            }

            @Override
            public void onStartRecord() {

            }

            @Override
            public void setTimeoutTipView(int counter) {
            }

            @Override
            public void setRecordingTipView() {
                if (mRecordWindow != null) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_1);
                }
            }

            @Override
            public void setAudioShortTipView() {
                if (mRecordWindow != null) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_wraning);
                }
            }

            @Override
            public void setCancelTipView() {
                if (mRecordWindow != null) {
                    mStateIV.setImageResource(R.mipmap.leu_ic_volume_cancel);
                }
            }

            @Override
            public void destroyTipView() {
                if (mRecordWindow != null) {
                    mRecordWindow.dismiss();
                    mRecordWindow = null;
                    mStateIV = null;
                    mTimerTV = null;
                }
            }

            @Override
            public void onFinish(Uri audioPath, int recordTime) {
                // A recording with a non-empty path is wrapped as media of type "3", with its
                // duration converted from seconds to milliseconds, and uploaded. uploadFileSuccess
                // then posts it as a comment.
                if (!StringUtils.isEmpty(audioPath.getPath())) {
                    ToastUtil.show("录制成功");
                    System.out.println("mAudioDuration:"+recordTime);
                    LocalMedia localMedia = MyUtil.createLocalMedia(mActivity,audioPath.getPath(), PictureMimeType.ofAudio());
                    localMedia.setMimeType("3");
                    localMedia.setDuration(recordTime*1000);
                    localMedia.setPath(audioPath.getPath());
                    List<LocalMedia> localMediaList = new ArrayList<>();
                    localMediaList.add(localMedia);
                    mPresenter.uploadFile(localMediaList);
                }
            }

            @Override
            public void onAudioDBChanged(int db) {
                // Maps the level to one of eight icons in steps of 5: values 0–4 use icon 1, 23
                // falls in bucket 4 and uses icon 5, and 35 or more uses icon 8.
                switch (db / 5) {
                    case 0:
                        mStateIV.setImageResource(R.mipmap.leu_ic_volume_1);
                        break;
                    case 1:
                        mStateIV.setImageResource(R.mipmap.leu_ic_volume_2);
                        break;
                    case 2:
                        mStateIV.setImageResource(R.mipmap.leu_ic_volume_3);
                        break;
                    case 3:
                        mStateIV.setImageResource(R.mipmap.leu_ic_volume_4);
                        break;
                    case 4:
                        mStateIV.setImageResource(R.mipmap.leu_ic_volume_5);
                        break;
                    case 5:
                        mStateIV.setImageResource(R.mipmap.leu_ic_volume_6);
                        break;
                    case 6:
                        mStateIV.setImageResource(R.mipmap.leu_ic_volume_7);
                        break;
                    default:
                        mStateIV.setImageResource(R.mipmap.leu_ic_volume_8);
                        break;
                }
            }

            @Override
            public void onProgress(int mTimeClicks, int recordTime) {
                // Shows elapsed and limit times as mm:ss, so 75 and 300 display as "01:15 /
                // 05:00".
                mTimerTV.setText(String.format("%02d:%02d / %02d:%02d",mTimeClicks / 60, mTimeClicks % 60, recordTime / 60, recordTime % 60));
            }
        });
    }
}
