/*
 * Shows a full-screen, dimmed popup that holds a SignView with rewrite and confirm buttons, and
 * passes the drawn signature to a registered listener as a Bitmap. The constructor inflates the
 * layout from an Activity, wires both buttons to onClick, and closes the popup when the root
 * content view is clicked. Confirming does nothing until a listener is set. Once one is set, an
 * empty signature shows a toast and keeps the popup open; otherwise the bitmap is delivered and
 * the popup closes.
 */
package com.elterel.utils.sign;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.elterel.utils.R;

/**
 * 全屏签名弹窗，签名完成后回调签名图片
 */

public class SignPopWin extends PopupWindow implements View.OnClickListener {

    private final Context mContext;
    private final View mContentView;
    private SignView signView;
    private OnSignCompleteListener onSignCompleteListener;

    public SignPopWin(Context context) {
        mContext = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(false);
        // 0x7F000000 is ARGB black with alpha 127 of 255, giving a half-transparent backdrop.
        setBackgroundDrawable(new ColorDrawable(0x7F000000));

        // The cast needs the context to be an Activity; any other Context throws
        // ClassCastException here.
        mContentView = inflateView((Activity) context, R.layout.sign_pop);
        setContentView(mContentView);
        // A click on the root content view closes the popup without calling the listener.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        signView = (SignView) mContentView.findViewById(R.id.sign_view);
        mContentView.findViewById(R.id.id_btn_rewrite).setOnClickListener(this);
        mContentView.findViewById(R.id.id_btn_sign_ok).setOnClickListener(this);
    }

    @Override
    public View getContentView() {
        return mContentView;
    }

    /**
     * 使用 {@link ContextThemeWrapper} 加载布局
     *
     * @param contextThemeWrapper 用于获取 LayoutInflater
     * @param layoutId 布局资源 id
     */
    public static View inflateView(ContextThemeWrapper contextThemeWrapper, int layoutId) {
        // With a null root, the layout's own root layout params are dropped, so the size set in
        // the constructor decides the popup size.
        return LayoutInflater.from(contextThemeWrapper).inflate(layoutId, null);
    }


    public void show() {
        showAtLocation(mContentView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.id_btn_rewrite) {
            signView.erase();
        }

        if (vId == R.id.id_btn_sign_ok) {

            if (onSignCompleteListener != null) {

                if(signView.getEmpty()){
                    Toast.makeText(mContext,"签名不能为空",Toast.LENGTH_LONG).show();
                    return;
                }

                onSignCompleteListener.onSignComplete(signView.getSignBitmap());

                dismiss();
            }
        }
    }

    public void setOnSignCompleteListener(OnSignCompleteListener onSignCompleteListener) {
        this.onSignCompleteListener = onSignCompleteListener;
    }

    public interface OnSignCompleteListener {
        void onSignComplete(Bitmap bitmap);
    }


}
