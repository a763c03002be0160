// Stand-in for the QR scanner's CaptureActivity (com.zxingscan.android): there is no camera scanning here; the
// user types the code's text, which is handed to the caller's callback as the scan result.
package com.zxingscan.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

    public interface OnScanResult {
        /** Gets the scanning screen and the scanned text. */
        int onScanResult(Activity activity, String command);
    }

    private static OnScanResult sCallback;

    public static void startActivity(Activity activity, OnScanResult callback) {
        sCallback = callback;
        activity.startActivity(new Intent(activity, CaptureActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("扫一扫");
        EditText input = new EditText(this);
        input.setHint("请输入二维码内容");
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            String command = input.getText().toString().trim();
            if (!TextUtils.isEmpty(command) && sCallback != null) {
                sCallback.onScanResult(this, command);
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(input);
        root.addView(ok);
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            sCallback = null;
        }
    }
}
