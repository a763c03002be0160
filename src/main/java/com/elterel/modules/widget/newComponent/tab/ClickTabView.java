/*
 * Displays a post's media in a three-column grid and its document attachments in a list; clicks
 * open a video player, an image preview or a file viewer. init inflates the layout on
 * construction, and initView must then run to set layout managers and create both adapters. Only
 * after that may setAttachSizeShow or setData be used. setData fills the adapters, optionally in
 * abbreviated form, and starts a background thread that reads audio durations and posts item
 * refreshes back through a Handler. The click listeners read mMediaList, allMediaList and
 * mFileList, which setData assigns.
 */
package com.elterel.modules.widget.newComponent.tab;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elterel.modules.R;
import com.elterel.modules.model.bean.AttachFileBean;
import com.elterel.modules.ui.publics.activity.FileDisplayActivity;
import com.elterel.modules.ui.publics.activity.VideoPlayActivity;
import com.elterel.modules.util.DateUtil;
import com.elterel.modules.util.DensityUtil;
import com.elterel.modules.util.ScreenUtils;
import com.elterel.modules.util.ToastUtil;
import com.elterel.modules.widget.newComponent.nieGridMediaView.NineGridViewAdapter;
import com.elterel.modules.widget.newComponent.nieGridMediaView.TxtFileListAdapter;
import com.elterel.modules.widget.ppw.BottomSharePopup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.engine.GlideEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ClickTabView extends LinearLayout {
    /** 视图 */
    private View mView;
    /** 图片/视频、语音附件列表 */
    private RecyclerView mediaRecycleView;
    /** 文档类附件列表 */
    private RecyclerView attachRecycleView;
    /** 上下文 */
    private Context nContext;
    /** 附件列表适配器 */
    private TxtFileListAdapter txtFileListAdapter;
    /** 媒体文件列表适配器 */
    private NineGridViewAdapter nineGridViewAdapter;
    /** 简略状态到此页面显示的媒体文件列表 */
    private List<LocalMedia> mMediaList;
    /** 前台传入的原始媒体文件列表 */
    private List<LocalMedia> allMediaList;
    /** 文件列表 */
    private List<AttachFileBean> mFileList;
    /** 分享框 */
    private BottomSharePopup mSharePop;
    /** 是否为简略显示 */
    private boolean mIsAbbr;
    /** 是否显示附件大小 */
    private boolean mShowAttachSize;

    public ClickTabView(Context context) {
        super(context);
        init(context);
    }

    public ClickTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClickTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    void init(Context context) {
        nContext = context;
        mView = LayoutInflater.from(getContext()).inflate(R.layout.cch_nine_grid_media, this, false);
        mediaRecycleView = mView.findViewById(R.id.id_media_list);
        attachRecycleView = mView.findViewById(R.id.id_attach_list);
        addView(mView);
    }

    /**
     * 初始化界面
     *
     * @param pop    分享框
     * @param isAbbr 是否只显示简略的内容
     */
    public void initView(BottomSharePopup pop, boolean isAbbr) {
        mSharePop = pop;
        mIsAbbr = isAbbr;
        int screenWidth = ScreenUtils.getScreenWidth(nContext);
        int paddingDip = DensityUtil.dip2px(nContext, 32);
        int spaceDip = DensityUtil.dip2px(nContext, 2);


        // The null check lets initView run again without adding a second decoration or manager;
        // the adapters, by contrast, are replaced on every call.
        if (mediaRecycleView.getLayoutManager() == null) {
            mediaRecycleView.setLayoutManager(new GridLayoutManager(nContext, 3));
            mediaRecycleView.setNestedScrollingEnabled(false);
            mediaRecycleView.addItemDecoration(new SpaceItemDecoration(spaceDip));
        }
        // Cell size is the screen width minus 32 dp padding and six gaps, split three ways; e.g.
        // 1080 px at density 3 gives (1080 - 96 - 36) / 3 = 316 px.
        int thum = (screenWidth - paddingDip - spaceDip * 6) / 3;

        nineGridViewAdapter = new NineGridViewAdapter(thum);
        nineGridViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mMediaList, which in abbreviated mode holds at most the first
                // three items.
                if (mMediaList.size() > 0) {
                    LocalMedia localMedia = mMediaList.get(position);
                    String type = localMedia.getMimeType();
                    // Type "2" and type "3" with a non-empty path both go to VideoPlayActivity,
                    // and type "1" opens the picture preview; any other type does nothing.
                    if (type.equals("2")) {
                        VideoPlayActivity.actionStart(nContext, localMedia.getPath());
                    } else if (type.equals("1")) {
                        // The preview list is built from allMediaList, not the shown subset, so it
                        // can page through every type "1" item. choosePosition is the clicked
                        // path's index among those items; e.g. types 2, 1, 3, 1 with the last
                        // clicked gives index 1. If paths repeat, the last match wins.
                        int choosePosition = 0;
                        List<LocalMedia> localMediaList = new ArrayList<>();
                        int i = 0;
                        for (LocalMedia local : allMediaList) {
                            if (local.getMimeType().equals("1")) {
                                localMediaList.add(local);
                                if (localMedia.getPath().equals(local.getPath())) {
                                    choosePosition = i;
                                }
                                i++;
                            }
                        }
                        // This cast requires the view's context to be an Activity.
                        PictureSelector.create((Activity) nContext)
                                .themeStyle(R.style.picture_default_style)
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(choosePosition, localMediaList);
                    } else if (type.equals("3")) {
                        if (!TextUtils.isEmpty(localMedia.getPath())) {
                            VideoPlayActivity.actionStart(nContext, localMedia.getPath());
                        } else {
                            ToastUtil.show("语音文件受损");
                        }
                    }
                }
            }
        });
        mediaRecycleView.setAdapter(nineGridViewAdapter);

        if (attachRecycleView.getLayoutManager() == null) {
            LinearLayoutManager manager = new LinearLayoutManager(nContext) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            };
            attachRecycleView.setNestedScrollingEnabled(false);
            attachRecycleView.setLayoutManager(manager);
        }
        txtFileListAdapter = new TxtFileListAdapter(mSharePop);
        txtFileListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                int id = view.getId();
                // Only taps on the row root open a file; the summary row that setData marks with
                // the "attach_file" URL is skipped, so tapping it opens nothing.
                AttachFileBean fileBean = mFileList.get(position);
                if (id == R.id.id_file_root) {
                    if (!fileBean.getUrl().equals("attach_file")) {

                        String downloadUrl = fileBean.getUrl();
                        String fileName = fileBean.getName();
                        FileDisplayActivity.actionStart(nContext, downloadUrl, fileName);
                    }
                }
            }
        });
        attachRecycleView.setAdapter(txtFileListAdapter);
    }

    /**
     * Must follow initView, which creates txtFileListAdapter; passing true only records the flag
     * and calls nothing on the adapter.
     */
    public void setAttachSizeShow(boolean show){
        mShowAttachSize = show;
        if(!mShowAttachSize){
            txtFileListAdapter.hideSize();
        }
    }

    /**
     * A null fileList leaves the attachment list as it was; a null media list is still stored in
     * allMediaList but leaves the grid untouched.
     */
    public void setData(List<LocalMedia> list, List<AttachFileBean> fileList) {
        if (fileList != null) {
            if (mIsAbbr) {
                mFileList = new ArrayList<>();
                // In abbreviated mode more than two files collapse into one summary entry: sizes
                // 100, 200 and 300 become a single entry of size 600 named 内含3个附件. Two or fewer
                // files pass through unchanged.
                if (fileList.size() > 2) {
                    long sum = 0;
                    for (AttachFileBean attachFileBean : fileList) {
                        sum += attachFileBean.getSize();
                    }
                    AttachFileBean attachFileBean = new AttachFileBean();
                    attachFileBean.setName("内含" + fileList.size() + "个" + "附件");
                    attachFileBean.setUrl("attach_file");
                    attachFileBean.setSize(sum);
                    mFileList.add(attachFileBean);
                } else {
                    mFileList = fileList;
                }
            } else {
                mFileList = fileList;
            }
            txtFileListAdapter.setNewData(mFileList);
        }
        allMediaList = list;
        if (list != null) {
            if (mIsAbbr) {
                // The adapter gets the full count, while subList hands it a view of only the first
                // three items, backed by the caller's list.
                nineGridViewAdapter.setAbbr(allMediaList.size());
                mMediaList = list.size() > 3 ? list.subList(0, 3) : list;
            } else {
                mMediaList = list;
            }
            nineGridViewAdapter.setNewData(mMediaList);
            // The no-argument Handler binds to the calling thread's Looper, so setData must run on
            // a Looper thread such as the main thread for the refreshes to reach the adapter.
            final Handler mhandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    nineGridViewAdapter.notifyItemChanged(msg.arg1);
                }
            };
            // Reads audio durations and refreshes the matching grid items
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The loop bound is three in abbreviated mode; the break covers lists
                        // shorter than that.
                        for (int i = 0; i < (mIsAbbr ? 3 : mMediaList.size()); i++) {
                            if (i > mMediaList.size() - 1) {
                                break;
                            }
                            LocalMedia media = mMediaList.get(i);
                            if (media.getMimeType().equals("3")) {
                                // Each audio item gets its own player, released in finally whether
                                // or not preparation succeeded.
                                MediaPlayer player = new MediaPlayer();
                                try {
                                    player.setDataSource(media.getPath());
                                    player.prepare();
                                    int duration = player.getDuration();
                                    System.out.println(duration);
                                    if (duration != 0) {
                                        // Converts milliseconds to whole seconds, e.g. 65432
                                        // becomes 65; a zero duration keeps the media's existing
                                        // value.
                                        media.setDuration(duration / 1000);
                                    }
                                    // arg1 carries the grid position, which handleMessage passes
                                    // to notifyItemChanged; the message is sent even when the
                                    // duration was zero.
                                    Message message = new Message();
                                    message.arg1 = i;
                                    mhandler.sendMessage(message);
                                } catch (IOException e) {
                                    // An IOException from one file is logged and the loop moves on
                                    // to the next item.
                                    e.printStackTrace();
                                } finally {
                                    player.release();
                                }

                            }
                        }
                    } catch (Exception e) {
                        // Any other exception is logged here and ends the scan of the remaining
                        // items.
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The column is the position modulo 3, and the left offsets are 0, space and twice
            // space, e.g. 0, 6 and 12 px for a 6 px space.
            if (parent.getChildAdapterPosition(view) % 3 == 0) {
                outRect.left = 0;
            } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                outRect.left = space;
            } else {
                outRect.left = space * 2;
            }
            // Rows after the first get a fixed 12 px top gap, not scaled by density.
            if (parent.getChildAdapterPosition(view) >= 3) {
                outRect.top = 12;
            } else {
                outRect.top = 0;
            }
        }

    }


    /**
     * Standalone entry point, not reached by the view code, that prints DateUtil.formatSecond2Time
     * for the value 2368.
     */
    public static void main(String[] args) {
        System.out.println(DateUtil.formatSecond2Time(2368));
    }
}
