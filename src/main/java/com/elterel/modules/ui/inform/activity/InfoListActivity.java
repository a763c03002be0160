/*
 * Shows a paged, swipe-to-refresh list of notices split into three tabs, chosen by mType ("1"
 * received, "2" unsent, "3" sent), and routes each tapped row to a detail, read-statistics or edit
 * screen. initEventAndData wires the views, popups and list in a fixed order, then loadData asks
 * the presenter for the unread count and the first page. The presenter answers through the
 * InfoListContract.View callbacks (showContent, showMoreContent, showTabNum, onRead, onDelete,
 * showAddButton, showStaPermission). The keyword and the three filter fields are shared state
 * passed with every list request, and the setters at the end keep at most one filter non-empty.
 * Screens opened for a result report back through onActivityResult, which reloads the list.
 */
package com.elterel.modules.ui.inform.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.alibaba.fastjson.JSON;
import com.elterel.bschautho.BschAutho;
import com.elterel.bschautho.UserSysRole;
import com.elterel.modules.R;
import com.elterel.modules.base.StateActivity;
import com.elterel.modules.base.contract.info.InfoListContract;
import com.elterel.modules.model.bean.InfoAddPemissionBean;
import com.elterel.modules.model.bean.InfoListBean;
import com.elterel.modules.model.bean.InfoTabNumBean;
import com.elterel.modules.presenter.info.InfoListPresenter;
import com.elterel.modules.ui.inform.adapter.InfoListAdapter;
import com.elterel.modules.util.FileUtils;
import com.elterel.modules.util.ToastUtil;
import com.elterel.modules.widget.newComponent.ppw.InfoComfirmPopup;
import com.elterel.modules.widget.newComponent.ppw.InfoTipPopup;
import com.elterel.modules.widget.ppw.BottomSharePopup;
import com.elterel.utils.http.DHttp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * 通知列表
 */
public class InfoListActivity extends StateActivity<InfoListPresenter, InfoListAdapter> implements InfoListContract.View,
        View.OnClickListener {

    private LinearLayout mIdRLayoutRoot;//根布局
    private LinearLayout mIdLLayoutContent;//主体布局
    private InfoTipPopup mInfoTipPopup;
    private BottomSharePopup mSharePop;//分享
    private ImageView mAddImageView;//新建按钮
    /**
     * Container of the three tab layouts; showAddButton shows or hides it as a whole, together
     * with the add button.
     */
    private LinearLayout mTabLayout;
    private LinearLayout mReceiveLayout;
    private LinearLayout mUnSendLayout;
    private LinearLayout mSendLayout;
    /**
     * Unread badge on the received tab; only showTabNum changes its text or visibility.
     */
    private TextView mReceiveNum;
    private TextView mUnsendNum;
    /**
     * After any tab click exactly one of these three underlines is visible, marking the active
     * tab.
     */
    private View mReceiveUnderLine;
    private View mUnSendUnderLine;
    private View mSendUnderLine;

    private boolean addPermission = false;
    /**
     * Add-permission level from showAddButton, stored as a string and forwarded with mUName and
     * mSName to InfoPublishActivity for both new and edited notices; all three stay null until the
     * presenter answers.
     */
    private String mAddPermisson;
    private String mUName;
    private String mSName;
    private UserSysRole mCurRole;
    /**
     * Active tab, set only in onClick and sent with every list request; the list starts on the
     * received tab.
     */
    private String mType = "1";

    /**
     * Keyword and filters passed with every getListData call; the filters change only through the
     * setters at the end, and nothing in this class reassigns mkeyWord.
     */
    private String mkeyWord = "";
    private String mReadType = "";
    private String mScreenTime = "";
    private String mScreenUserId = "";

    /**
     * Opens the list with no extras, so it starts on the received tab.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, InfoListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens one notice by id without showing the list. It asks the server whether the current role
     * may see read statistics for that notice, then starts InfoDetailsActivity or
     * InfoReadStatisticsActivity with the id under "info_bean_ID". noticeId must parse as an int,
     * or parseInt throws before any request is made.
     */
    public static void actionStart(Context context, String noticeId) {
        InfoListBean.ResultBean bean = new InfoListBean.ResultBean();
        bean.setSerID(Integer.parseInt(noticeId));
        DHttp http = new DHttp();
        UserSysRole mCurRole = BschAutho.Inst.getCurRole();
        // The school, role and user ids of the current role go out as request headers, so
        // getCurRole must return a role here.
        http.addHeader("schoolId", "" + mCurRole.getSchId());
        http.addHeader("roleId", "" + mCurRole.getRoleId());
        http.addHeader("userId", "" + mCurRole.getUserId());
        // The notice id is sent as the serid query parameter, on the global base domain.
        http.get(RetrofitUrlManager.getInstance().getGlobalDomain().toString() + "Notice/api/Notice/HSchNotice/getStatsPermission" + "?serid=" + noticeId, new DHttp.DHttpCallBack() {
            @Override
            public void onFinished(DHttp.DHttpResponse response) {
                System.out.println(response.getRespCode());
                System.out.println(response.getData().toString());
                try {
                    // Only codes 0 and 200 count as success; any other code, or an exception
                    // caught below (for example a response without a data field), starts no
                    // screen.
                    if (response.getRespCode() == 0 || response.getRespCode() == 200) {
                        String data = JSON.parseObject(new String(response.getData())).getString("data");
                        // Role 3 always opens details. Other roles open details when data is "0"
                        // and open the statistics screen for any other value, for example "1".
                        if (mCurRole.getRoleId() == 3) {
                            Intent intent = new Intent(context, InfoDetailsActivity.class);
                            intent.putExtra("info_bean_ID", noticeId);
                            context.startActivity(intent);
                        } else {
                            if (data.equals("0")) {
                                Intent intent = new Intent(context, InfoDetailsActivity.class);
                                intent.putExtra("info_bean_ID", noticeId);
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, InfoReadStatisticsActivity.class);
                                intent.putExtra("info_bean_ID", noticeId);
                                context.startActivity(intent);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    @Override
    protected void clickTitleCtv() {
        super.clickTitleCtv();
        mIdTitlebar.getTitleCtv().setSelected(true);
    }

    /**
     * The search icon opens InfoListSearchActivity with request code 105; on RESULT_OK,
     * onActivityResult only reloads the list.
     */
    @Override
    protected void clickRightCtv() {
        super.clickRightCtv();
        Intent intent = new Intent(mActivity, InfoListSearchActivity.class);
        mActivity.startActivityForResult(intent, 105);
    }

    /**
     * The secondary title icon asks for confirmation before clearing all unread marks; cancel does
     * nothing, and onClearUnread reloads the list afterwards.
     */
    @Override
    protected void cickRightSecondaryCtv() {
        super.cickRightSecondaryCtv();
        //清除未读
        new InfoComfirmPopup(mActivity).build()
                .content("是否将所有内容标为已阅读")
                .setOnItemClickListener(new InfoComfirmPopup.onItemClickListener() {
                    @Override
                    public void onSelectConfirm() {
                        mPresenter.clearUnreadNotice();
                    }

                    @Override
                    public void onSelectCancle() {

                    }
                }).showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0, 0);
    }

    @Override
    protected int getLayout() {
        return R.layout.cch_activity_info_list;
    }


    @Override
    protected void initEventAndData() {
        // The role is read first, because loadData below branches on it.
        mCurRole = BschAutho.Inst.getCurRole();
        super.initEventAndData();
        initView();
        setTitleBar();
        // Must run before initRvList, which hands mSharePop to the adapter's constructor.
        initPopWin();
        initRvList();
        // The loading state stays until showContent switches to the empty or main state.
        stateLoading();
        loadData();

        //权限
        mPresenter.checkInfoAddPermission();
    }


    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mIdTitlebar.setRightDrawable(getResources().getDrawable(R.mipmap.leu_ic_search2));
        mIdTitlebar.setRightSecondaryDrawable(R.mipmap.cch_clear);
    }

    /**
     * Always reloads from the first page (last argument true); the load-more listener passes false
     * to append instead. The unread count is only requested when the role id is not 3.
     */
    @Override
    protected void loadData() {

        super.loadData();
        if (mCurRole.getRoleId() != 3) {//非教师
            mPresenter.getTabNum();//获取未读数目
        }
        mPresenter.getListData(mType, mkeyWord, mReadType, mScreenTime, mScreenUserId, true);
    }

    /**
     * Looks up the views by id; the activity itself handles clicks on the three tabs and on the
     * add button in onClick.
     */
    private void initView() {
        mIdTitlebar = (BGATitleBar) findViewById(R.id.id_titlebar);
        mIdRLayoutRoot = (LinearLayout) findViewById(R.id.id_rLayout_root);
        mIdLLayoutContent = (LinearLayout) findViewById(R.id.id_lLayout_content);
        mAddImageView = (ImageView) findViewById(R.id.id_img_add);
        mTabLayout = (LinearLayout) findViewById(R.id.id_layout_tab);
        mReceiveLayout = (LinearLayout) findViewById(R.id.id_layout_receive);
        mUnSendLayout = (LinearLayout) findViewById(R.id.id_layout_unsend);
        mSendLayout = (LinearLayout) findViewById(R.id.id_layout_send);
        mReceiveNum = (TextView) findViewById(R.id.id_txt_receive_numb);
        mUnsendNum = (TextView) findViewById(R.id.id_txt_unsend_numb);
        mReceiveUnderLine = findViewById(R.id.id_receive_underline);
        mUnSendUnderLine = findViewById(R.id.id_unsend_underline);
        mSendUnderLine = findViewById(R.id.id_send_underline);

        mReceiveLayout.setOnClickListener(this);
        mUnSendLayout.setOnClickListener(this);
        mSendLayout.setOnClickListener(this);
        mAddImageView.setOnClickListener(this);
    }

    /**
     * Shows the refresh spinner and disables load-more, so that a page append does not run
     * alongside the first-page reload.
     */
    private void refresh() {
        mIdSwipeRefresh.setRefreshing(true);
        mMainAdapter.setEnableLoadMore(false);
        //网络请求
        loadData();
    }

    private void initRvList() {

        mIdSwipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        mIdSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        //设置adapter
        mMainAdapter = new InfoListAdapter(mType, mSharePop);
        // Keeps the header visible together with the empty view.
        mMainAdapter.setHeaderAndEmpty(true);
        // What a row tap does depends on the tab. Received notices first ask the presenter for
        // statistics permission, which answers in showStaPermission; sent notices open read
        // statistics; unsent ones open details. All of them use request code 102, so the list
        // reloads on return.
        mMainAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                final InfoListBean.ResultBean bean = ((InfoListAdapter) mMainAdapter).getItem
                        (position);
                int viewId = view.getId();
                // Content taps first close the row's swipe menu, whose layout is the parent of the
                // tapped child view.
                if (viewId == R.id.id_content || viewId == R.id.id_txt_content) {
                    ((EasySwipeMenuLayout) view.getParent()).resetStatus();
                    if (mType.equals("1")) {//接收的通知
                        mPresenter.checkInfoStaPermission(bean, position);
                    } else if (mType.equals("3")) {//发出的通知
                        Intent intent = new Intent(mActivity, InfoReadStatisticsActivity.class);
                        intent.putExtra("info_bean", bean);
                        // A row whose readType is "0" is reported as read right away; onRead then
                        // sets that row to "1" by position.
                        mActivity.startActivityForResult(intent, 102);
                        //是否已读
                        if ("0".equals(bean.getReadType())) {
                            //更新已读信息
                            mPresenter.addInfoRead(String.valueOf(bean.getSerID()), position);
                        }
                    } else if (mType.equals("2")) {//未发出的通知
                        Intent intent = new Intent(mActivity, InfoDetailsActivity.class);
                        intent.putExtra("info_bean", bean);
                        mActivity.startActivityForResult(intent, 102);
                        //是否已读
                        if ("0".equals(bean.getReadType())) {
                            //更新已读信息
                            mPresenter.addInfoRead(String.valueOf(bean.getSerID()), position);
                        }
                    }
                } else if (viewId == R.id.id_txt_delete) {
                    //删除通知
                    new InfoComfirmPopup(mActivity).build()
                            .content(R.string.leu_dialog_delect)
                            .setOnItemClickListener(new InfoComfirmPopup.onItemClickListener() {
                                @Override
                                public void onSelectConfirm() {
                                    // Uses the adapter position captured at tap time; onDelete
                                    // later removes that same index.
                                    mPresenter.deleteInfo(String.valueOf(bean.getSerID()), position);
                                }

                                @Override
                                public void onSelectCancle() {

                                }
                            }).showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0, 0);
                } else if (viewId == R.id.id_txt_edit) {
                    //跳转编辑页面
                    Intent intent = new Intent(mActivity, InfoPublishActivity.class);
                    // Editing reuses the permission values from showAddButton and adds the row
                    // bean; request code 200 makes onActivityResult show the published tip.
                    intent.putExtra("info_add_permission_type", mAddPermisson);
                    intent.putExtra("info_add_permission_uname", mUName);
                    intent.putExtra("info_add_permission_sname", mSName);
                    intent.putExtra("info_bean", bean);

                    mActivity.startActivityForResult(intent, 200);
                }
            }
        });
        //预加载触发的剩余item数
        mMainAdapter.setPreLoadNumber(3);
        // Load-more asks for the next page of the same tab and filters with the first-page flag
        // set to false; it is triggered when 3 items remain below the visible rows.
        mMainAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getListData(mType, mkeyWord, mReadType, mScreenTime, mScreenUserId, false);
            }
        }, mIdRvList);

        mIdRvList.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, notifyItemChanged after onRead redraws the row without a change
        // animation.
        mIdRvList.setItemAnimator(null);
        mIdRvList.setAdapter(mMainAdapter);
    }

    /**
     * The null checks let repeated calls reuse the existing popups. The share popup reports errors
     * and success as toasts.
     */
    private void initPopWin() {
        if (mSharePop == null) {
            mSharePop = (BottomSharePopup) new BottomSharePopup(mActivity) {
                @Override
                public void socialError(String error) {
                    ToastUtil.show(error);
                }

                @Override
                public void shareSuccess(int type) {
                    ToastUtil.show("分享成功");
                }
            }.createPopup();
        }
        if (mInfoTipPopup == null) {
            // Tip popup used by onActivityResult after a publish; being focusable and
            // outside-touchable, it is dismissed by a tap outside it.
            mInfoTipPopup = (InfoTipPopup) new InfoTipPopup(mActivity).createPopup();
            mInfoTipPopup.setFocusable(true);
            mInfoTipPopup.setOutsideTouchable(true);
        }
    }

    /**
     * Only entries of type 1 (received) touch the badge: num 5 shows "5", and num 0 hides it.
     * Other types, an empty list or null leave the badge unchanged.
     */
    @Override
    public void showTabNum(List<InfoTabNumBean> data) {
        if (data != null && data.size() != 0) {
            for (int i = 0; i < data.size(); i++) {
                InfoTabNumBean bean = data.get(i);
                if (bean.getType() == 1) {//接收的
                    int num = bean.getNum();
                    if (num > 0) {
                        mReceiveNum.setText(String.valueOf(num));
                        mReceiveNum.setVisibility(View.VISIBLE);
                    } else {
                        mReceiveNum.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * pageSize 0 shows the empty state; otherwise the page replaces the adapter data. For example,
     * pageSize 10 with count 25 calls loadMoreEnd(true), while 25 of 25 leaves load-more as it is.
     */
    @Override
    public void showContent(List<InfoListBean.ResultBean> datas, int pageSize, int count) {
        if (pageSize == 0) {
            stateEmpty();
        } else {
            mMainAdapter.setNewData(datas);
            if (pageSize < count) {
                mMainAdapter.loadMoreEnd(true);
            }
            stateMain();
        }
    }

    /**
     * After unread marks are cleared, reloads the count and the first page.
     */
    @Override
    public void onClearUnread() {
        loadData();
    }

    /**
     * Appends a page only when it is non-empty. For example, pageSize 10 with total 42 calls
     * loadMoreEnd(false), while a pageSize equal to or above total calls loadMoreComplete.
     */
    @Override
    public void showMoreContent(List<InfoListBean.ResultBean> datas, int pageSize, int total) {
        if (pageSize > 0) {
            ((InfoListAdapter) mMainAdapter).addData(datas);
        }
        // 是否允许加载更多
        if (pageSize < total) {
            mMainAdapter.loadMoreEnd(false);
        } else {
            mMainAdapter.loadMoreComplete();
        }
    }

    //解析音频的时长
    private void parseAudioDuration(List<InfoListBean.ResultBean> datas) {

        MediaPlayer media;
        for (InfoListBean.ResultBean data : datas) {
            List<InfoListBean.ResultBean.FilesBean> files = data.getFiles();
            if (files == null || files.size() == 0) {

            } else {
                for (InfoListBean.ResultBean.FilesBean fb : files) {
                    String fileType = FileUtils.parseMedia(fb.getFileTrueName());
                    media = new MediaPlayer();

                    if (fileType.equals("3")) {
                        try {
                            media.setDataSource(fb.getFileName());
                            media.prepare();
                            int msec = media.getDuration(); // 获取时长
                            if (msec != 0) {
                                System.out.println("duration:" + msec);
                                fb.setFileTimes(msec / 1000 + "");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

    }

   private MediaPlayer getMediaPlayer(Context context) {
       MediaPlayer mMediaPlayer = new MediaPlayer();
       if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
           return mMediaPlayer;
       }
       try {
           Class<?> cMediaTimeProvider = Class.forName("android.media.MediaTimeProvider");
           Class<?> cSubtitleController = Class.forName("android.media.SubtitleController");
           Class<?> iSubtitleControllerAnchor = Class
                   .forName("android.media.SubtitleController$Anchor");
           Class<?> iSubtitleControllerListener = Class
                   .forName("android.media.SubtitleController$Listener");

           Constructor<?> constructor = cSubtitleController.getConstructor(new Class[]{
                   Context.class, cMediaTimeProvider, iSubtitleControllerListener});

           Object subtitleInstance = constructor.newInstance(context, null, null);

           Field f = cSubtitleController.getDeclaredField("mHandler");

           f.setAccessible(true);
           try {
               f.set(subtitleInstance, new Handler());
           } catch (IllegalAccessException e) {
               return mMediaPlayer;
           } finally {
               f.setAccessible(false);
           }

           Method setsubtitleanchor = mMediaPlayer.getClass().getMethod("setSubtitleAnchor",
                   cSubtitleController, iSubtitleControllerAnchor);

           setsubtitleanchor.invoke(mMediaPlayer, subtitleInstance, null);
       } catch (Exception e) {

       }

       return mMediaPlayer;
   }


    /**
     * Marks the row at position as read ("1") in the adapter's own list and redraws only that row;
     * the position comes from the tap, so the list must not have shifted since then.
     */
    @Override
    public void onRead(int position) {
        ((InfoListBean.ResultBean) (((InfoListAdapter) mMainAdapter).getData().get(position))).setReadType("1");
        mMainAdapter.notifyItemChanged(position);
    }

    /**
     * Removes the item at position from the adapter's data list and animates only that removal
     * instead of rebinding the whole list.
     */
    @Override
    public void onDelete(int position) {

        ((InfoListAdapter) mMainAdapter).getData().remove(position);
        mMainAdapter.notifyItemRemoved(position);
        ToastUtil.show("删除成功");
        String numtxt = String.valueOf(mUnsendNum.getText()).trim();
    }

    //新增通知权限返回值
    @Override
    public void showAddButton(InfoAddPemissionBean data) {
        // Level 0 hides the add button and the tab bar, leaving the user on the received tab;
        // levels 1, 2 and 3 show both. Any other value changes no visibility, but the level and
        // the names are still stored for the publish screen.
        int dataNum = data.getData();
        mUName = data.getUname();
        mSName = data.getSchName();
        mAddPermisson = String.valueOf(dataNum);

        if (dataNum == 0) {
            addPermission = false;
            mAddImageView.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.GONE);
        } else if (dataNum == 1 || dataNum == 2 || dataNum == 3) {
            addPermission = true;
            mAddImageView.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.VISIBLE);
        }

    }

    //查看通知统计权限
    @Override
    public void showStaPermission(String staPermission, InfoListBean.ResultBean bean, int position) {

        // Same routing as the static actionStart: role 3 always gets details, other roles get
        // details for "0" and statistics otherwise. In every case an unread row is then reported
        // as read.
        if (mCurRole.getRoleId() == 3) {//教师
            Intent intent = new Intent(mActivity, InfoDetailsActivity.class);
            intent.putExtra("info_bean", bean);
            mActivity.startActivityForResult(intent, 102);
        } else {//非教师
            if (staPermission.equals("0")) {
                Intent intent = new Intent(mActivity, InfoDetailsActivity.class);
                intent.putExtra("info_bean", bean);
                mActivity.startActivityForResult(intent, 102);
            } else {
                Intent intent = new Intent(mActivity, InfoReadStatisticsActivity.class);
                intent.putExtra("info_bean", bean);
                mActivity.startActivityForResult(intent, 102);
            }
        }

        //是否已读
        if ("0".equals(bean.getReadType())) {
            //更新已读信息
            mPresenter.addInfoRead(String.valueOf(bean.getSerID()), position);
        }
    }

    @Override
    protected void initInject() {
        // Lets the activity component inject the presenter before it is used.
        getActivityComponent().inject(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on RESULT_OK. Code 200 (publish or edit) shows a success tip and then reloads;
        // 102 (detail screens) and 105 (search) just reload. 104 and 103 set the date or user
        // filter from the result intent, which clears the other filters, and then reload, so data
        // must not be null for those two.
        if (resultCode == RESULT_OK) {
            if (requestCode == 200) {
                mInfoTipPopup.setPopImg(R.mipmap.cch_alarm_right);
                mInfoTipPopup.setPopTxt1("发布成功");
                mInfoTipPopup.setPopTxt2("");
                mInfoTipPopup.showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0, 0);

                loadData();

            } else if (requestCode == 102) {
                loadData();
            } else if (requestCode == 104) {
                String dateTxt = data.getStringExtra("date");
                setScreenTime(dateTxt);
                loadData();
            } else if (requestCode == 103) {
                String userName = data.getStringExtra("userid");
                setScreenUserId(userName);
                loadData();
            } else if (requestCode == 105) {
                loadData();
            }

        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Adding passes the same permission values as editing but no bean, with the same request
        // code 200.
        if (viewId == R.id.id_img_add) {//新建
            Intent intent = new Intent(mActivity, InfoPublishActivity.class);
            intent.putExtra("info_add_permission_type", mAddPermisson);
            intent.putExtra("info_add_permission_uname", mUName);
            intent.putExtra("info_add_permission_sname", mSName);
            mActivity.startActivityForResult(intent, 200);
        } else if (viewId == R.id.id_layout_receive || viewId == R.id.id_layout_unsend
                || viewId == R.id.id_layout_send) {
            //重置查询条件
            this.setReadType("");
            // Each setter clears the other two filters, so these three calls leave all filters
            // empty before the new tab loads.
            this.setScreenTime("");
            this.setScreenUserId("");
            if (viewId == R.id.id_layout_receive) {
                mUnSendUnderLine.setVisibility(View.GONE);
                mSendUnderLine.setVisibility(View.GONE);
                mReceiveUnderLine.setVisibility(View.VISIBLE);
                mType = "1";
            } else if (viewId == R.id.id_layout_unsend) {
                mUnSendUnderLine.setVisibility(View.VISIBLE);
                mSendUnderLine.setVisibility(View.GONE);
                mReceiveUnderLine.setVisibility(View.GONE);
                mType = "2";
            } else if (viewId == R.id.id_layout_send) {
                mUnSendUnderLine.setVisibility(View.GONE);
                mSendUnderLine.setVisibility(View.VISIBLE);
                mReceiveUnderLine.setVisibility(View.GONE);
                mType = "3";
            }
            // Reloads from the first page for the newly chosen tab, with load-more disabled during
            // the reload.
            refresh();//刷新页面
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * The setters keep the filters exclusive: for example, after setScreenUserId("u1"), mReadType
     * and mScreenTime are both "".
     */
    private void setReadType(String txt) {
        this.mScreenTime = "";
        this.mScreenUserId = "";
        this.mReadType = txt;
    }

    private void setScreenTime(String txt) {
        this.mReadType = "";
        this.mScreenUserId = "";
        this.mScreenTime = txt;
    }

    private void setScreenUserId(String txt) {
        this.mReadType = "";
        this.mScreenTime = "";
        this.mScreenUserId = txt;
    }
}
