/*
 * Plays one local or remote video once the storage permission is granted, and lets remote videos
 * be saved to the device's Movies folder with a long press. onCreate resolves the URL, then
 * initView and initPlayer set up the player. The save dialog starts CopyThread at once if the
 * player's cache already holds the whole file; otherwise it waits for buffering to reach 100
 * percent. CopyThread, the loading dialog's dismiss listener and the cache listener share
 * mIsCopying and mCopyThread. The thread reports back on the UI thread, and its final
 * dismissDialog also clears that shared state.
 */
package com.elterel.modules.ui.publics.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elterel.modules.R;
import com.elterel.modules.app.Constants;
import com.elterel.modules.util.FileUtils;
import com.elterel.modules.util.ToastUtil;
import com.elterel.modules.widget.LongClickVideoPlayer;
import com.luck.picture.lib.PictureMediaScannerConnection;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.dialog.PictureCustomDialog;
import com.luck.picture.lib.dialog.PictureLoadingDialog;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

/**
 * 播放视频
 */
public class VideoPlayActivity extends AppCompatActivity {
    OrientationUtils orientationUtils;
    protected PictureLoadingDialog dialog;
    private LongClickVideoPlayer mIdVideoPlayer;
    private String mVideoUrl;
    /**
     * True from the moment CopyThread starts until the loading dialog is dismissed.
     */
    private boolean mIsCopying;
    private CopyThread mCopyThread;

    /**
     * 普通跳转
     */
    public static void actionStart(Context context, String videoUrl) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("video_url", videoUrl);
        context.startActivity(intent);
    }

    /**
     * Identical to actionStart; audio URLs go through the same player.
     */
    public static void audioActionStart(Context context, String videoUrl) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("video_url", videoUrl);
        context.startActivity(intent);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leu_activity_video_play);

        // 申请存储权限
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        //获取参数
                        String videoUrl = getIntent().getStringExtra("video_url");
                        // A missing extra becomes an empty URL. A relative ../../ prefix is
                        // replaced with Constants.homeSchFileURL, e.g. ../../v/a.mp4 becomes that
                        // value followed by v/a.mp4.
                        mVideoUrl = videoUrl == null ? "" : videoUrl.replace("../../", Constants.homeSchFileURL);
                        //视频地址为网络地址
                        boolean isNet = PictureMimeType.isHttp(mVideoUrl);

                        initView();
                        // 初始化播放器
                        initPlayer(isNet);
                    } else {
                        // Without the permission nothing is set up and the screen closes, so the
                        // player fields stay null.
                        finish();
                    }
                });
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        mIdVideoPlayer = findViewById(R.id.id_video_player);
    }

    /**
     * 初始化播放器
     */
    private void initPlayer(boolean isNet) {
        // The true argument turns on GSYVideoPlayer's caching while playing, which the save
        // feature reads from; the title is left empty.
        mIdVideoPlayer.setUp(mVideoUrl, true, "");

        mIdVideoPlayer.getBackButton().setImageResource(R.mipmap.whiteboard_ic_back);
        mIdVideoPlayer.getBackButton().setVisibility(View.VISIBLE);
        //设置旋转
        orientationUtils = new OrientationUtils(this, mIdVideoPlayer);
        //设置全屏按键功能,这是使用的是选择屏幕，而不是全屏
        mIdVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });

        //是否可以滑动调整
        mIdVideoPlayer.setIsTouchWiget(false);

        // Controls hide 1000 ms after the last touch.
        mIdVideoPlayer.setDismissControlTime(1000);

        //自动旋转，不跟随系统设置
        mIdVideoPlayer.setRotateViewAuto(true);
        mIdVideoPlayer.setRotateWithSystem(false);

        //全屏适应
        mIdVideoPlayer.setAutoFullWithSize(true);

        //设置返回按键功能
        mIdVideoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoPlayActivity.this.onBackPressed();
            }
        });

        // 若为网络地址则 长按下载
        if (isNet) {
            mIdVideoPlayer.setOnLongClickListener(new LongClickVideoPlayer.onLongClickListener() {
                @Override
                public void onLongClick() {
                    showDownLoadDialog();
                }
            });
        }
        mIdVideoPlayer.startPlayLogic();
    }

    /**
     * 弹出下载对话框
     */
    private void showDownLoadDialog() {
        // The prompt is 3/4 of the screen wide and 1/4 high, e.g. 810 by 480 pixels on a 1080 by
        // 1920 screen.
        PictureCustomDialog dialog = new PictureCustomDialog(this, ScreenUtils.getScreenWidth(this) * 3 / 4, ScreenUtils.getScreenHeight(this) / 4
                , R.layout.picture_wind_base_dialog_xml, R.style.Picture_Theme_Dialog);

        Button btnCommit = dialog.findViewById(R.id.btn_commit);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        tvTitle.setText("提示");
        tvTitle.setVisibility(View.GONE);
        tvContent.setText("是否保存视频至手机？");
        btnCancel.setOnClickListener((view) -> {
            dialog.dismiss();
        });

        // 复制视频文件
        btnCommit.setOnClickListener((view) -> {
            dialog.dismiss();
            //提醒等待
            showPleaseDialog();

            //判断本地是否已缓存完成
            boolean cachePreview = mIdVideoPlayer.getGSYVideoManager().cachePreview(this, null, mVideoUrl);
            // 已下载
            if (cachePreview) {
                // A fully cached file is copied straight away.
                mCopyThread = new CopyThread();
                mCopyThread.start();
            }
            // 未下载完
            else {
                //监听缓存
                mIdVideoPlayer.setOnCacheListener(new LongClickVideoPlayer.onCacheListener() {
                    @Override
                    public void onBufferingUpdate(int percent) {
                        // Only the 100 percent update starts a copy. mIsCopying stops repeated 100
                        // percent updates from starting another copy while one runs.
                        if (percent == 100) {
                            //下载完成
                            if (!mIsCopying) {
                                mCopyThread = new CopyThread();
                                mCopyThread.start();
                            }
                        }
                    }
                });
            }
        });

        dialog.show();
    }

    /**
     * 保存视频的线程
     */
    public class CopyThread extends Thread {

        @Override
        public void run() {
            // Set first so that cache updates arriving during the copy are ignored.
            mIsCopying = true;

            String proxyUrl = "";
            // Polls the cache proxy until it returns a local file URL instead of an http proxy
            // address, which happens once the file is fully cached.
            do {
                proxyUrl = ProxyCacheManager.getProxy(VideoPlayActivity.this, null).getProxyUrl(mVideoUrl);
            } while (proxyUrl.startsWith("http"));
            String path = proxyUrl.replace("file://", "");
            // Makes sure the public Movies folder and its ExampleApp subfolder exist before
            // copying.
            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
            if (file != null && !file.exists()) {
                file.mkdirs();
            }
            File rootFile = new File(file.getAbsolutePath() + File.separator + "ExampleApp" + File.separator);
            if (rootFile != null && !rootFile.exists()) {
                rootFile.mkdirs();
            }
            // The target name is a VID_-prefixed name built by DateUtils, plus .mp4.
            String fileName = DateUtils.getCreateFileName("VID_") + ".mp4";
            String fileNameTo = new File(rootFile, fileName).getAbsolutePath();
            boolean isSuccess = FileUtils.copyFile(path, fileNameTo);
            // Toasts and dialog changes are posted to the UI thread, since this code runs on the
            // copy thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isSuccess) {
                        new PictureMediaScannerConnection(getApplicationContext(), fileNameTo, () -> {
                        });// 扫描保存更新媒体库
                        ToastUtil.show("视频保存成功！" + fileNameTo);
                    } else {
                        ToastUtil.show("视频保存失败！");
                    }
                    // Closing the loading dialog fires its dismiss listener, which resets
                    // mIsCopying, drops the cache listener and clears mCopyThread.
                    dismissDialog();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mIdVideoPlayer.getFullscreenButton().performClick();
            return;
        }
        //释放所有
        mIdVideoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 权限授予前播放器尚未初始化
        if (mIdVideoPlayer != null) {
            mIdVideoPlayer.onVideoPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mIdVideoPlayer != null) {
            mIdVideoPlayer.onVideoResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every GSY player so playback stops when the screen is destroyed.
        GSYVideoManager.releaseAllVideos();

        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }

        if (mCopyThread != null) {
            mCopyThread = null;
        }
    }

    /**
     * 提示 dialog
     */
    protected void showPleaseDialog() {
        // Skipped while the activity is finishing. Any earlier loading dialog is closed first, so
        // the field tracks only one dialog.
        if (!isFinishing()) {
            dismissDialog();
            dialog = new PictureLoadingDialog(this);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // However the dialog closes, the save ends: the flag is cleared, cache updates
                    // stop starting copies, and a live thread is interrupted.
                    mIsCopying = false;
                    mIdVideoPlayer.setOnCacheListener(null);
                    if (mCopyThread != null && mCopyThread.isAlive()) {
                        mCopyThread.interrupt();
                    }
                    mCopyThread = null;
                }
            });
            dialog.show();
        }
    }

    /**
     * 关闭 dialog
     */
    protected void dismissDialog() {
        // Exceptions from dismissing are caught and the field is still cleared, so a later
        // showPleaseDialog starts fresh.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            dialog = null;
            e.printStackTrace();
        }
    }
}
