package com.elterel.utils.sign;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elterel.utils.R;

/**
 * A signing area placed in a screen's layout: a SignView with "rewrite" and "submit" buttons;
 * submit hands the signature to the listener, and an empty pad is refused.
 */
public class SignPanel extends LinearLayout {

    public interface SignPanelSubmitListener {
        void onSignPanelSubmit(Bitmap bitmap);
    }

    private final SignView signView;
    private SignPanelSubmitListener submitListener;

    public SignPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.sign_panel, this, true);
        signView = findViewById(R.id.sign_view);
        findViewById(R.id.id_btn_rewrite).setOnClickListener(v -> signView.erase());
        findViewById(R.id.id_btn_sign_ok).setOnClickListener(v -> {
            if (signView.getEmpty()) {
                Toast.makeText(getContext(), "签名不能为空", Toast.LENGTH_LONG).show();
                return;
            }
            if (submitListener != null) submitListener.onSignPanelSubmit(signView.getSignBitmap());
        });
    }

    public void setSubmitListener(SignPanelSubmitListener submitListener) {
        this.submitListener = submitListener;
    }
}
