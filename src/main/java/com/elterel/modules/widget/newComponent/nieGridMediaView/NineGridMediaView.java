/*
 * Shows a post's media in one RecyclerView and its file attachments in a second one, both inside
 * an inflated layout added to this LinearLayout. Callers must call initView first, which builds
 * the two adapters and their click handling, and only then setData or setAttachSizeShow, since
 * both use those adapters. setData can shorten both lists for an abbreviated view: at most three
 * media tiles, and one summary row when there are more than two files. Tapping a tile plays a
 * video, previews all images from the full media list or plays a voice clip, and tapping a file
 * row opens the file. Voice clip durations are read afterwards on a worker thread and pushed back
 * to the grid one tile at a time.
 */
package com.elterel.modules.widget.newComponent.nieGridMediaView;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elterel.modules.R;
import com.elterel.modules.component.decoration.GridSpacingItemDecoration;
import com.elterel.modules.model.bean.AttachFileBean;
import com.elterel.modules.ui.publics.activity.FileDisplayActivity;
import com.elterel.modules.ui.publics.activity.VideoPlayActivity;
import com.elterel.modules.util.DateUtil;
import com.elterel.modules.util.DensityUtil;
import com.elterel.modules.util.MyUtil;
import com.elterel.modules.util.ScreenUtils;
import com.elterel.modules.util.ToastUtil;
import com.elterel.modules.widget.ppw.BottomSharePopup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.engine.GlideEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 处理多媒体文件及附件的显示
 */
public class NineGridMediaView extends LinearLayout {

    /**
     * When true, setData shortens both lists and the grid marks its third tile with the full media
     * count.
     */
    private boolean mIsAbbr;
    /**
     * Media actually handed to the grid; in abbreviated mode only the first three entries of
     * allMediaList, so click positions index this list.
     */
    private List<LocalMedia> mMediaList;
    private View mView;
    private NineGridViewAdapter nineGridViewAdapter;
    private TxtFileListAdapter txtFileListAdapter;
    private List<AttachFileBean> mFileList;
    private BottomSharePopup mSharePop;
    private boolean mShowAttachSize;
    private Context nContext;
    private RecyclerView attachRecycleView;
    private RecyclerView mediaRecycleView;
    /**
     * Full media list from the last setData; image preview draws from it, so images hidden by
     * abbreviation can still be browsed.
     */
    private List<LocalMedia> allMediaList;
    /**
     * Media count passed to the three-argument initView; only the value 1 together with mShowStyle
     * 1 selects the single wide tile layout.
     */
    private int mImageSize = 0;
    /**
     * Left and right paddings are kept in dp, not pixels, and converted back with dip2px when
     * tiles are sized; with the one-argument constructor they stay 0 and mShowStyle stays 0.
     */
    private int mLeftPadding;
    private int mRightPadding;
    private int mShowStyle;//多媒体显示方式，0为九宫格，1为可变尺寸

    public NineGridMediaView(Context context) {
        super(context);
        init(context);
    }

    public NineGridMediaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultCommentWidgetView);
        float density = context.getResources().getDisplayMetrics().density;
        // getDimension returns pixels, so dividing by density and rounding stores dp: an attribute
        // of 16dp at density 3 reads as 48px and is stored as 16. The default is also 16dp.
        mLeftPadding = Math.round(typedArray.getDimension(R.styleable.MultCommentWidgetView_leftPadding, 16 * density) / density);
        mRightPadding = Math.round(typedArray.getDimension(R.styleable.MultCommentWidgetView_rightPadding, 16 * density) / density);
        mShowStyle = typedArray.getInt(R.styleable.MultCommentWidgetView_showOneImgStyle,0);
        typedArray.recycle();
        init(context);
    }

    void init(Context context) {
        nContext = context;
        // Inflated with attachToRoot false and then added explicitly, so the layout's root becomes
        // this view's single child.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.cch_nine_grid_media, this, false);
        mediaRecycleView = mView.findViewById(R.id.id_media_list);
        attachRecycleView = mView.findViewById(R.id.id_attach_list);
        addView(mView);
    }

    /**
     * Must run before setData; a later call replaces both adapters with new, empty ones, so data
     * set earlier is not carried over.
     */
    public void initView(BottomSharePopup sharePop, boolean isAbbr) {
        mSharePop = sharePop;
        mIsAbbr = isAbbr;
        initAdapter();
    }

    public void initView(BottomSharePopup sharePop, boolean isAbbr, int size) {
        mSharePop = sharePop;
        mIsAbbr = isAbbr;
        mImageSize = size;
        initAdapter();
    }

    private void initAdapter() {
        // The wide single-tile layout is used only when exactly one media item was announced and
        // the style attribute asks for variable size; every other case gets the three-column grid.
        if (mImageSize == 1&&mShowStyle==1) {

            int screenWidth = ScreenUtils.getScreenWidth(nContext);
            // Paddings are summed in dp and converted once; with 16dp each at density 3 this gives
            // 96px.
            int sumPadding = DensityUtil.dip2px(nContext, mLeftPadding + mRightPadding);
            // The layout manager and decoration are added only on the first call, so calling
            // initView again does not stack a second decoration on the list.
            if (mediaRecycleView.getLayoutManager() == null) {
                mediaRecycleView.setLayoutManager(new GridLayoutManager(nContext, 1));
                mediaRecycleView.addItemDecoration(new GridSpacingItemDecoration(1, 0, 0, false));
                mediaRecycleView.setNestedScrollingEnabled(false);
            }

            // One tile spanning the content width, 65 percent of it high: a 1080px screen less
            // 96px gives 984 by 639.
            nineGridViewAdapter = new NineGridViewAdapter(screenWidth - sumPadding, (screenWidth - sumPadding) * 65 / 100);
            nineGridViewAdapter.setShowType(mShowStyle);
        } else {
            int screenWidth = ScreenUtils.getScreenWidth(nContext);
            int sumPadding = DensityUtil.dip2px(nContext, mLeftPadding + mRightPadding);
            // 8dp gap between columns; two gaps fall inside a row of three.
            int aItemPaddind = DensityUtil.dip2px(nContext, 8);
            if (mediaRecycleView.getLayoutManager() == null) {
                mediaRecycleView.setLayoutManager(new GridLayoutManager(nContext, 3));
                mediaRecycleView.setNestedScrollingEnabled(false);
                mediaRecycleView.addItemDecoration(new GridSpacingItemDecoration(3, aItemPaddind, aItemPaddind, false));
            }
            // Square tile side: at density 3 on a 1080px screen, (1080 - 96 - 48) / 3 = 312px.
            nineGridViewAdapter = new NineGridViewAdapter((screenWidth - sumPadding - aItemPaddind * 2) / 3);
        }

        nineGridViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions refer to mMediaList, the shown list, not to allMediaList.
                if (mMediaList.size() > 0) {
                    LocalMedia media = mMediaList.get(position);
                    String mMediaType = media.getMimeType();
                    // The mime type string picks the action: "2" starts video playback, "1" opens
                    // the image preview, "3" plays a voice clip; any other value does nothing.
                    if (mMediaType.equals("2")) {
                        VideoPlayActivity.actionStart(nContext, media.getPath());
                    } else if (mMediaType.equals("1")) {
                        int index = 0;
                        int currIndex = 0;
                        List<LocalMedia> imgList = new ArrayList<>();
                        // The preview gets only the images of the full list, and its start index
                        // is found by matching paths: for [video, image A, image B] a tap on B
                        // gives [A, B] with index 1. If two images share a path, the later one
                        // wins.
                        for (LocalMedia localMedia : allMediaList) {
                            if (localMedia.getMimeType().equals("1")) {
                                imgList.add(localMedia);
                                if (media.getPath().equals(localMedia.getPath())) {
                                    currIndex = index;
                                }
                                index++;
                            }
                        }
                        // The cast requires the view to have been created with an Activity
                        // context.
                        PictureSelector.create((Activity) nContext).themeStyle(R.style.picture_default_style).isNotPreviewDownload(true)
                                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                                .openExternalPreview(currIndex, imgList);
                    } else if (mMediaType.equals("3")) {
                        if (!TextUtils.isEmpty(media.getPath())) {
                            // The voice icon inside the tapped tile is passed along so the
                            // playback animation runs on it.
                            ImageView imgView = (ImageView) view.findViewById(R.id.id_imageview_voice);
                            MyUtil.startPlayVoiceWithAnim(nContext, media.getPath(), imgView);
                        } else {
                            ToastUtil.show("语音文件受损");
                        }
                    }
                }
            }
        });
        mediaRecycleView.setAdapter(nineGridViewAdapter);

        if (attachRecycleView.getLayoutManager() == null) {
            // The attachment list reports vertical scrolling but has nested scrolling turned off,
            // so it does not take part in a parent's nested scroll.
            LinearLayoutManager layoutManager = new LinearLayoutManager(nContext) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            };
            attachRecycleView.setNestedScrollingEnabled(false);
            attachRecycleView.setLayoutManager(layoutManager);
        }
        txtFileListAdapter = new TxtFileListAdapter(mSharePop);
        txtFileListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                AttachFileBean fileBean = (AttachFileBean) mFileList.get(position);
                // Only taps on the row's root view open a file, and the summary row built by
                // setData, marked by the url "attach_file", is never opened.
                if (viewId == R.id.id_file_root && !fileBean.getUrl().equals("attach_file")) {
                    String fileUrl = fileBean.getUrl();
                    String fileName = fileBean.getName();
                    FileDisplayActivity.actionStart(nContext, fileUrl, fileName);
                }
            }
        });
        attachRecycleView.setAdapter(txtFileListAdapter);
    }

    /**
     * Needs initView first because it calls into the file adapter; hiding is one-way, since
     * passing true only records the flag.
     */
    public void setAttachSizeShow(boolean b) {
        mShowAttachSize = b;
        if (!mShowAttachSize) {
            txtFileListAdapter.hideSize();
        }
    }

    public void setData(List<LocalMedia> mediaList, List<AttachFileBean> fileList) {

        // A null file list leaves the current attachment rows as they are.
        if (fileList != null) {
            if (mIsAbbr) {
                mFileList = new ArrayList<>();
                // In abbreviated mode more than two files collapse into one summary row whose name
                // carries the file count and whose size is the sum: files of 100, 200 and 300
                // bytes give one row of 600 bytes. Two or fewer files are shown as given.
                if (fileList.size() > 2) {
                    long size = 0;
                    for (AttachFileBean fileBean : fileList) {
                        size += fileBean.getSize();
                    }
                    AttachFileBean fileBean = new AttachFileBean();
                    fileBean.setName("内含" + fileList.size() + "个附件");
                    fileBean.setUrl("attach_file");
                    fileBean.setSize(size);
                    mFileList.add(fileBean);
                } else {
                    mFileList = fileList;
                }
            } else {
                mFileList = fileList;
            }


            txtFileListAdapter.setNewData(mFileList);
        }

        // allMediaList is replaced even when null, while mMediaList and the grid keep their
        // previous content in that case.
        allMediaList = mediaList;
        if (allMediaList != null) {
            if (mIsAbbr) {
                // The grid gets the full count so its third tile can show it, for example 5 for
                // five items of which three are displayed.
                nineGridViewAdapter.setAbbr(allMediaList.size());
                if (allMediaList.size() > 3) {
                    // subList returns a view backed by allMediaList, so the tiles share LocalMedia
                    // objects with it and duration updates show up in both.
                    mMediaList = allMediaList.subList(0, 3);
                } else {
                    mMediaList = allMediaList;
                }
            } else {
                mMediaList = allMediaList;

            }
            nineGridViewAdapter.setNewData(mMediaList);
            // Created without a Looper argument, so it binds to the calling thread's Looper;
            // setData has to run on a thread with a Looper, normally the main thread, and
            // notifyItemChanged then runs there.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    nineGridViewAdapter.notifyItemChanged(msg.arg1);
                }
            };
            // The probing runs on a background thread, so setData returns before any file is
            // prepared.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int nums = 0;
                        if (mIsAbbr) {
                            // Abbreviated mode scans up to three slots; the bounds check below
                            // skips slots past the end when fewer items are shown.
                            nums = 3;
                        } else {
                            nums = mMediaList.size();
                        }
                        for (int i = 0; i < nums; i++) {

                            if (i <= mMediaList.size() - 1) {
                                LocalMedia localMedia = mMediaList.get(i);
                                // Only voice clips are probed, and prepare() blocks this worker
                                // thread until the source is ready.
                                if (localMedia.getMimeType().equals("3")) {
                                    MediaPlayer mediaPlayer = new MediaPlayer();
                                    try {
                                        mediaPlayer.setDataSource(localMedia.getPath());
                                        mediaPlayer.prepare();
                                        int duration = mediaPlayer.getDuration();
                                        System.out.println(duration);
                                        // getDuration reports milliseconds, so 65400 becomes 65
                                        // seconds. A duration of 0 leaves the item's stored
                                        // duration unchanged, but the tile is still refreshed.
                                        if (duration != 0) {
                                            localMedia.setDuration(duration / 1000);
                                        }
                                        Message message = new Message();
                                        // arg1 carries the tile position, so only that tile is
                                        // rebound with its new duration.
                                        message.arg1 = i;
                                        handler.sendMessage(message);
                                    } catch (IOException e) {
                                        // A file that cannot be read is skipped and the loop
                                        // continues with the next item.
                                        e.printStackTrace();
                                    } finally {
                                        // The player is released on every path, failures included,
                                        // before the next item gets a player of its own.
                                        mediaPlayer.release();
                                    }

                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any other exception ends the scan; tiles already refreshed keep their
                        // durations.
                        e.printStackTrace();
                    }


                }
            }).start();

        }
    }

    public static void main(String[] args) {
        System.out.println(DateUtil.formatSecond2Time(2368));
    }

    /**
     * Offsets for a three-column layout: the left inset grows with the column and every row after
     * the first gets top space. With space 10, position 4 sits in column 1 of row 2, so left is 10
     * and top is 10.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            //按所在列设左边距，第一行以外的格子设顶部间距
            if (parent.getChildAdapterPosition(view) % 3 == 0) {
                outRect.left = 0;
            } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                outRect.left = space;
            } else {
                outRect.left = space * 2;
            }
            if (parent.getChildAdapterPosition(view) >= 3) {
                outRect.top = space;
            } else {
                outRect.top = 0;
            }
        }
    }

}
