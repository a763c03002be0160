/*
 * Recording screen that starts recording through AudioRecordManager as soon as it is created, and
 * shows a level bar and time labels from the manager's callbacks. The OK button sets isOk and
 * stops recording; when the manager then calls onFinish, the file path goes back to the caller as
 * RESULT_CODE_SUCC with a path extra and the activity closes. Cancel stops without setting isOk,
 * so onFinish returns early and no result is set.
 */
package com.elterel.elterel.widget;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elterel.autolayout.utils.DimenUtils;
import com.elterel.elterel.R;
import com.elterel.modules.util.MyUtil;
import com.elterel.modules.util.audio.AudioRecordManager;
import com.elterel.modules.util.audio.IAudioRecordListener;

import java.text.DecimalFormat;

public class AuidoRecordActivity extends AppCompatActivity {


    private TextView durTextView;
    private TextView maxDurTextView;
    /**
     * Tells onFinish whether stopping came from the OK button; it stays false for cancel and
     * destroy.
     */
    private boolean isOk;
    private BProgressBar dbProgressBar;
    private AudioRecordManager recordManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auido_record);
        doTransStatusBar();

        durTextView = (TextView) findViewById(R.id.tv_duration);
        maxDurTextView = (TextView) findViewById(R.id.tv_max_dur);
        dbProgressBar = (BProgressBar) findViewById(R.id.progress_db);
        setCancelButton();
        setOkButton();

        initRecord();
    }


    private void doTransStatusBar() {
        MyUtil.initStatusBar(this);
        ViewGroup layout = findViewById(R.id.title_bar);
        if (layout != null) {
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            int height = params.height;
            // Scales the designed title bar height to screen width; unlike the login screen, no
            // status bar height is added.
            height = (int) (float) Math.round(DimenUtils.getPercentWidthSize(height));
            params.height = height;
            layout.setLayoutParams(params);
        }
    }

    private void setCancelButton() {
        findViewById(R.id.btn_cancel).setOnClickListener((view)->{
            recordManager.stopRecord();
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        // Stops recording and detaches the listener so later callbacks do not touch this
        // activity's views.
        recordManager.stopRecord();
        recordManager.setAudioRecordListener(null);
        super.onDestroy();
    }

    private void setOkButton() {
        findViewById(R.id.btn_ok).setOnClickListener((View view) -> {
            isOk = true;
            recordManager.stopRecord();
        });
    }

    public static final int RESULT_CODE_SUCC = RESULT_OK;
    public static final String RESULT_PARAM_PATH = "path";
    /**
     * Helper for callers reading the result; null when there is no result intent.
     */
    public static String getResultPath(Intent data) {
        if (data == null) {
            return null;
        }

        String path = data.getStringExtra(RESULT_PARAM_PATH);
        return path;
    }

    private void initRecord() {
        recordManager = AudioRecordManager.getInstance(this);
        recordManager.setAudioRecordListener(new IAudioRecordListener() {
            @Override
            public void initTipView() {

            }

            @Override
            public void setCancelTipView() {

            }

            @Override
            public void setRecordingTipView() {
            }

            @Override
            public void setAudioShortTipView() {

            }

            @Override
            public void setTimeoutTipView(int counter) {
            }

            @Override
            public void destroyTipView() {

            }

            @Override
            public void onStartRecord() {
            }

            @Override
            public void onFinish(Uri audioPath, int recordTime) {
                // Any stop that did not come from OK ends here without a result.
                if (!isOk) {
                    return;
                }

                Intent intent = new Intent();
                // Only the Uri's path part is returned, under RESULT_PARAM_PATH.
                intent.putExtra(RESULT_PARAM_PATH, audioPath.getPath());
                setResult(RESULT_CODE_SUCC, intent);
                finish();
            }

            @Override
            public void onAudioDBChanged(int db) {
                // BProgressBar clamps the level to 0..100.
                dbProgressBar.setProgress(db);
            }

            @Override
            public void onProgress(int secondsLeft, int maxDurSec) {
                DecimalFormat df = new DecimalFormat();
                df.applyPattern("00");
                // For example, 125 seconds gives 2 minutes and 5 seconds, shown as "02:05" by the
                // two-digit pattern.
                int mins = secondsLeft / 60;
                int secs = secondsLeft % 60;
                durTextView.setText(df.format(mins) + ":" + df.format(secs));

                mins = maxDurSec / 60;
                secs = maxDurSec % 60;
                maxDurTextView.setText(df.format(mins) + ":" + df.format(secs));
            }
        });

        // The limit is set before startRecord so it applies to this recording; onProgress reports
        // it back as maxDurSec.
        recordManager.setMaxVoiceDuration(300);

        recordManager.startRecord();
    }
}
