/*
 * Shows one class activity or task that arrives as an intent extra. A header view describes the
 * post: avatar, class and user line, time, content, and an image, video or voice attachment. Below
 * it sits a paged list that the presenter loads by the post's service ID. initEventAndData reads
 * the extras, then sets up the title, the list and its header, and finally fills the header and
 * requests the first page. The presenter answers through showContent for first pages and
 * showMoreContent for later pages. Voice playback is stopped when the screen is destroyed.
 */
package com.elterel.modules.ui.statistics.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elterel.modules.R;
import com.elterel.modules.base.StateActivity;
import com.elterel.modules.base.contract.statistics.StatisticsActivityTaskContract;
import com.elterel.modules.component.ImageLoader;
import com.elterel.modules.model.bean.StatisticsDetailListBean;
import com.elterel.modules.presenter.statistics.StatisticsActivityTaskPresenter;
import com.elterel.modules.ui.publics.activity.VideoPlayActivity;
import com.elterel.modules.ui.publics.adapter.NineGridAdapter;
import com.elterel.modules.ui.statistics.adapter.StatisticsActivityTaskAdapter;
import com.elterel.modules.util.DateUtil;
import com.elterel.modules.util.MyUtil;
import com.elterel.modules.util.StringUtils;
import com.elterel.modules.util.UserUtil;
import com.elterel.modules.util.audio.AudioPlayManager;
import com.elterel.modules.widget.nine_grid_image_view.NineGridImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计活动任务详情
 */

public class StatisticsActivityTaskActivity extends StateActivity<StatisticsActivityTaskPresenter, StatisticsActivityTaskAdapter>
        implements StatisticsActivityTaskContract.View, View.OnClickListener {
    /**
     * The post passed under "classactivity_curinformbean"; it is dereferenced throughout, so the
     * extra must be present.
     */
    private StatisticsDetailListBean mBean;
    /**
     * 1 means activity and 2 means task. A missing extra gives -1, and then neither the title nor
     * the logo visibility is set.
     */
    private int mModuleType;
    private CircleImageView mIdImgAvatar;
    private TextView mIdTxtNickname;
    private TextView mIdTxtTime;
    private TextView mIdTxtContent;
    private NineGridImageView mIdNineGrid;
    private TextView mIdTxtEndTime;
    private ImageView mIdImgLogo;
    private RelativeLayout mIdLLayoutVoice;//录音布局
    private RelativeLayout mIdRLayoutVideo;//视频
    private ImageView mIdImgVideo;//视频图片
    private TextView mIdTextviewDuration;
    private ImageView mIdImageviewVoice;

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        Intent intent = getIntent();
        mBean = intent.getParcelableExtra("classactivity_curinformbean");
        mModuleType = intent.getIntExtra("activity_task_module_type", -1);
        // The order matters here. initView assigns the title bar before setTitleBar uses it.
        // initRvList creates the header views through getHeaderView, and those fields stay null
        // until then, so it must run before showDetail.
        initView();
        setTitleBar();
        initRvList();
        showDetail();
    }

    /**
     * Requests the first page first, then fills the header from mBean.
     */
    public void showDetail() {
        loadData();
        ImageLoader.loadAvatar(mActivity, mBean.getUserPhoto(), mIdImgAvatar);
        // For class "C", user "U" and an identity suffix "S", this reads "C(US)".
        String nickname = mBean.getClassName() + "(" + mBean.getUserName() + UserUtil.getIdentity(mBean.getUserType()) + ")";
        mIdTxtNickname.setText(nickname);
        mIdTxtTime.setText(DateUtil.formatTime(mBean.getCreateTime()));

        if (TextUtils.isEmpty(mBean.getContents())) {
            mIdTxtContent.setVisibility(View.GONE);
        } else {
            mIdTxtContent.setVisibility(View.VISIBLE);
            mIdTxtContent.setText(mBean.getContents());
        }
        // The end-time line is hidden for every post on this screen.
        mIdTxtEndTime.setVisibility(View.GONE);
        if (mModuleType == 1) {//活动
            mIdImgLogo.setVisibility(View.VISIBLE);
        } else if (mModuleType == 2) {//任务
            mIdImgLogo.setVisibility(View.GONE);
        }
        setFileType();
    }

    /**
     * The attachment type decides which media block is shown. "2" is video, and the same URL
     * serves as both thumbnail and play target. "1" is images, where orderUrl splits the URL
     * string into the nine-grid list. "3" is voice, which shows the duration from the file time.
     * Any other type leaves the layout as inflated.
     */
    private void setFileType() {
        final String imgUrl = mBean.getImgUrl();
        String fileType = mBean.getFileType();
        if ("2".equals(fileType)) {//视频
            mIdNineGrid.setVisibility(View.GONE);
            mIdRLayoutVideo.setVisibility(View.VISIBLE);
            ImageLoader.loadCenterCrop(this, imgUrl, mIdImgVideo, R.drawable.picture_icon_placeholder);
            mIdRLayoutVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoPlayActivity.actionStart(mActivity, imgUrl);
                }
            });
        } else if ("1".equals(fileType)) {//图片
            mIdRLayoutVideo.setVisibility(View.GONE);
            if (StringUtils.isEmpty(imgUrl)) {
                mIdNineGrid.setVisibility(View.GONE);
            } else {
                mIdNineGrid.setVisibility(View.VISIBLE);
                ArrayList<String> urls = MyUtil.orderUrl(imgUrl);
                mIdNineGrid.setAdapter(new NineGridAdapter());
                mIdNineGrid.setImagesData(urls);
            }
        } else if ("3".equals(fileType)) {//录音
            mIdNineGrid.setVisibility(View.GONE);
            mIdRLayoutVideo.setVisibility(View.GONE);
            // The voice layout is only ever made visible here; no path in this screen hides it
            // again.
            mIdLLayoutVoice.setVisibility(View.VISIBLE);
            mIdTextviewDuration.setText(DateUtil.formatSecond2Time(mBean.getFileTimes()));
        }
    }

    /**
     * Applies the same image handling as the "1" branch of setFileType: the grid is hidden for an
     * empty URL, otherwise it is filled from orderUrl.
     */
    private void initImg() {
        String imgUrl = mBean.getImgUrl();
        if (StringUtils.isEmpty(imgUrl)) {
            mIdNineGrid.setVisibility(View.GONE);
        } else {
            mIdNineGrid.setVisibility(View.VISIBLE);
            ArrayList<String> urls = MyUtil.orderUrl(imgUrl);
            mIdNineGrid.setAdapter(new NineGridAdapter());
            mIdNineGrid.setImagesData(urls);
        }
    }


    @Override
    protected void loadData() {
        super.loadData();
        // true is passed for first-page loads, here and in refresh, and false for load-more
        // requests.
        mPresenter.getListData(mBean.getSerID(), true);
    }

    private void initView() {
        mIdTitlebar = (BGATitleBar) findViewById(R.id.id_titlebar);
        if (mModuleType == 1) {//活动
            mIdTitlebar.setTitleText("查看活动");
        } else if (mModuleType == 2) {//任务
            mIdTitlebar.setTitleText("查看任务");
        }
    }

    private void initRvList() {
        mIdSwipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        mIdSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mMainAdapter = new StatisticsActivityTaskAdapter();
        // Keeps the header visible even when the adapter shows its empty view.
        mMainAdapter.setHeaderAndEmpty(true);
        mMainAdapter.addHeaderView(getHeaderView());
        mMainAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {//子条目点击事件
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                StatisticsDetailListBean bean = ((StatisticsActivityTaskAdapter) mMainAdapter).getItem(position);
                if (view.getId() == R.id.id_img_video) {//视频播放页面
                    VideoPlayActivity.actionStart(mActivity, bean.getImgUrl());
                }
            }
        });
        // Load-more fires when the list scrolls within 3 items of its end.
        mMainAdapter.setPreLoadNumber(3);
        mMainAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getListData(mBean.getSerID(), false);
            }
        }, mIdRvList);
        mIdRvList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // Disabling the item animator avoids change animations when pages are replaced or
        // appended.
        mIdRvList.setItemAnimator(null);
        mIdRvList.setAdapter(mMainAdapter);
        mIdRvList.setHasFixedSize(true);
        // Nested scrolling is turned off so the list does not pass its scroll on to a parent.
        mIdRvList.setNestedScrollingEnabled(false);
    }

    private View getHeaderView() {
        // Inflating against the list's parent gives correct layout params, and false leaves
        // attaching the view to the adapter.
        View view = getLayoutInflater().inflate(R.layout.leu_header_activity_task_detail, (ViewGroup) mIdRvList.getParent(), false);
        mIdImgAvatar = (CircleImageView) view.findViewById(R.id.id_img_avatar);
        mIdTxtNickname = (TextView) view.findViewById(R.id.id_txt_nickname);
        mIdTxtTime = (TextView) view.findViewById(R.id.id_txt_time);
        mIdTxtContent = (TextView) view.findViewById(R.id.id_txt_content);
        mIdNineGrid = (NineGridImageView) view.findViewById(R.id.id_nine_grid);
        mIdTxtEndTime = (TextView) view.findViewById(R.id.id_txt_end_time);
        mIdImgLogo = (ImageView) view.findViewById(R.id.id_img_logo);

        mIdRLayoutVideo = (RelativeLayout) view.findViewById(R.id.id_rLayout_video);
        mIdImgVideo = (ImageView) view.findViewById(R.id.id_img_video);

        mIdLLayoutVoice = (RelativeLayout) view.findViewById(R.id.id_lLayout_voice);
        // Only the voice block routes taps to this activity's onClick; the video block gets its
        // own listener in setFileType.
        mIdLLayoutVoice.setOnClickListener(this);
        mIdTextviewDuration = (TextView) view.findViewById(R.id.id_textview_duration);
        mIdImageviewVoice = (ImageView) view.findViewById(R.id.id_imageview_voice);
        return view;
    }


    private void refresh() {
        mIdSwipeRefresh.setRefreshing(true);
        // Load-more is switched off while a pull-to-refresh is in flight, so the two requests do
        // not overlap.
        mMainAdapter.setEnableLoadMore(false);
        mPresenter.getListData(mBean.getSerID(), true);
    }

    @Override
    protected int getLayout() {
        return R.layout.leu_activity_statistics_detail_list;
    }

    @Override
    public void showContent(List<StatisticsDetailListBean> beanList, int page, int allPages) {
        // A page of 0 switches to the empty state. Otherwise the list is replaced with the new
        // data, and when page is below allPages, load-more is ended with its end view hidden.
        if (page == 0) {
            stateEmpty();
        } else {
            ((StatisticsActivityTaskAdapter) mMainAdapter).setNewData(beanList);
            if (page < allPages) {
                mMainAdapter.loadMoreEnd(true);
            }
            stateMain();
        }
    }

    @Override
    public void showMoreContent(List<StatisticsDetailListBean> beanList, int page, int allPages) {
        // Rows are appended only for a positive page. For example, page 2 of 5 calls
        // loadMoreEnd(false), while page 5 of 5 calls loadMoreComplete.
        if (page > 0) {
            ((StatisticsActivityTaskAdapter) mMainAdapter).addData(beanList);
        }
        if (page < allPages) {
            mMainAdapter.loadMoreEnd(false);
        } else {
            mMainAdapter.loadMoreComplete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any voice started from the header so it does not keep playing after the screen
        // closes.
        AudioPlayManager.getInstance().stopPlay();
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_lLayout_voice) {
            // Plays the voice from the post's file URL and animates the voice icon during
            // playback.
            MyUtil.startPlayVoiceWithAnim(mActivity, mBean.getImgUrl(), mIdImageviewVoice);
        }
    }
}
