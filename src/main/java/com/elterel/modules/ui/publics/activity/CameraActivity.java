/*
 * Shows a camera preview on a SurfaceView and records an MP4 into the cache's "video" folder with
 * MediaRecorder. The preview (surfaceCreated) and recording (startRecord) both call openCamera,
 * which opens the camera only when none is open, so they share one Camera. A non-null mRecorder
 * marks a recording in progress: onClick uses it to toggle, and surfaceDestroyed uses it to stop
 * only an idle preview. A one-second Handler tick counts the seconds and ends recording at
 * MAX_SECONDS. release frees the recorder and then the camera, and after a failed start or a
 * too-short stop surfaceCreated is called directly to restart the preview.
 */
package com.elterel.modules.ui.publics.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elterel.modules.R;
import com.elterel.modules.util.MyUtil;
import com.elterel.modules.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * 录制视频: a tap on the round button starts recording, a second tap (or the time limit) ends it
 * and returns the file under the "path" extra. Without the camera permission it returns at once
 * with result code 103.
 */
public class CameraActivity extends AppCompatActivity implements View.OnClickListener, SurfaceHolder.Callback {

    public static final int RESULT_NO_PERMISSION = 103;
    /**
     * Recording cap in seconds; the tick stops recording when the timer reads 00:15.
     */
    private static final int MAX_SECONDS = 15;

    private SurfaceView mSurfaceView;
    private ImageView mRecordButton;
    private TextView mTimeText;
    private Camera mCamera;
    private MediaRecorder mRecorder;
    private String mPath;
    private int mSeconds;
    private final Handler mHandler = new Handler();
    /**
     * First posted one second after recording starts, so its first run shows 00:01. At mSeconds 15
     * it calls stopRecord instead of posting itself again.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mSeconds++;
            mTimeText.setText(String.format(Locale.CHINA, "00:%02d", mSeconds));
            if (mSeconds >= MAX_SECONDS) {
                stopRecord();
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This check runs before any layout is set, so no view field is assigned on this path, and
        // the caller only sees RESULT_NO_PERMISSION.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            setResult(RESULT_NO_PERMISSION);
            finish();
            return;
        }
        setContentView(R.layout.leu_activity_camera);
        mSurfaceView = findViewById(R.id.id_surface);
        mRecordButton = findViewById(R.id.id_img_record);
        mTimeText = findViewById(R.id.id_txt_time);
        mRecordButton.setOnClickListener(this);
        findViewById(R.id.id_img_close).setOnClickListener(this);
        mSurfaceView.getHolder().addCallback(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_img_record) {
            // mRecorder is set only from a started recording until release, so it doubles as the
            // recording flag.
            if (mRecorder == null) {
                startRecord();
            } else {
                stopRecord();
            }
        } else {
            // Any other listened view is the close button; the camera and recorder are freed and
            // the caller gets RESULT_CANCELED.
            release();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void openCamera() {
        if (mCamera == null) {
            mCamera = Camera.open();
            // The display orientation is turned 90 degrees here, and the recording gets the
            // matching setOrientationHint(90).
            mCamera.setDisplayOrientation(90);
        }
    }

    private void startRecord() {
        try {
            openCamera();
            // MediaRecorder needs the camera unlocked before setCamera; release locks it again
            // before releasing it.
            mCamera.unlock();
            mPath = new File(MyUtil.getCachePath(this, "video"), "VID_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
            mRecorder = new MediaRecorder();
            mRecorder.setCamera(mCamera);
            mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOrientationHint(90);
            mRecorder.setOutputFile(mPath);
            mRecorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());
            // MediaRecorder needs its sources, then the output format, then the encoders and
            // output file, set in this order before prepare, or it throws IllegalStateException.
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            // On any failure the half-built recorder and the camera are freed, and a new camera
            // and preview are started by calling surfaceCreated directly.
            release();
            ToastUtil.show("无法启动录像");
            surfaceCreated(mSurfaceView.getHolder());
            return;
        }
        mRecordButton.setSelected(true);
        mSeconds = 0;
        mHandler.postDelayed(mTick, 1000);
    }

    private void stopRecord() {
        mHandler.removeCallbacks(mTick);
        boolean ok = true;
        try {
            // stop throws RuntimeException when no valid data was captured, for example on a
            // second tap right after starting; that clip is not returned.
            mRecorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        // The camera and recorder are freed on both outcomes, before the result is set or the
        // preview is restarted.
        release();
        if (!ok) {
            ToastUtil.show("录制时间太短");
            mRecordButton.setSelected(false);
            surfaceCreated(mSurfaceView.getHolder());
            return;
        }
        Intent data = new Intent();
        data.putExtra("path", mPath);
        setResult(RESULT_OK, data);
        finish();
    }

    private void release() {
        mHandler.removeCallbacks(mTick);
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        if (mCamera != null) {
            mCamera.lock();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            openCamera();
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            ToastUtil.show("无法打开相机");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // While recording, the recorder drives the preview, so only an idle camera has its preview
        // stopped here.
        if (mRecorder == null && mCamera != null) {
            mCamera.stopPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen frees the camera even in the middle of a recording, and that
        // recording is not returned.
        release();
    }
}
