package com.elterel.modules.widget.ppw;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.elterel.modules.R;
import com.elterel.modules.util.MyUtil;
import com.zyyoona7.lib.BaseCustomPopup;

/*
 * 分享的底部弹窗. No share SDK is linked into this build: the chat and QQ entries hand the link
 * to the system share sheet, and "复制链接" copies it. The host reports the outcome through
 * shareSuccess / socialError.
 */
public abstract class BottomSharePopup extends BaseCustomPopup implements View.OnClickListener {

    public static final int PLATFORM_WECHAT = 1;
    public static final int PLATFORM_WECHAT_CIRCLE = 2;
    public static final int PLATFORM_QQ = 3;
    public static final int PLATFORM_QZONE = 4;
    public static final int PLATFORM_LINK = 5;

    private String mTitle;
    private String mContent;
    private String mUrl;

    public BottomSharePopup(Context context) {
        super(context);
    }

    public abstract void socialError(String msg);

    public abstract void shareSuccess(int platform);

    @Override
    protected void initAttributes() {
        setContentView(R.layout.leu_ppw_share);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(true);
        setBackgroundDimEnable(true);
    }

    @Override
    protected void initViews(View v) {
        getView(R.id.id_txt_wechat).setOnClickListener(this);
        getView(R.id.id_txt_wechat_circle).setOnClickListener(this);
        getView(R.id.id_txt_qq).setOnClickListener(this);
        getView(R.id.id_txt_qzone).setOnClickListener(this);
        getView(R.id.id_txt_link).setOnClickListener(this);
        getView(R.id.id_btn_cancel).setOnClickListener(this);
    }

    /**
     * Shows the popup at the bottom of the anchor's window for one link; the system share sheet
     * takes no picture, so imgUrl is not used.
     */
    public void show(View anchor, String imgUrl, String title, String content, String url) {
        mTitle = title;
        mContent = content;
        mUrl = url;
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        dismiss();
        if (id == R.id.id_btn_cancel) {
            return;
        }
        if (TextUtils.isEmpty(mUrl)) {
            socialError("分享链接为空");
            return;
        }
        if (id == R.id.id_txt_link) {
            MyUtil.copyToClipBoard(getContext(), mUrl);
            shareSuccess(PLATFORM_LINK);
            return;
        }
        int platform = id == R.id.id_txt_wechat ? PLATFORM_WECHAT
                : id == R.id.id_txt_wechat_circle ? PLATFORM_WECHAT_CIRCLE
                : id == R.id.id_txt_qq ? PLATFORM_QQ : PLATFORM_QZONE;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, mTitle);
        send.putExtra(Intent.EXTRA_TEXT, (TextUtils.isEmpty(mContent) ? "" : mContent + "\n") + mUrl);
        try {
            getContext().startActivity(Intent.createChooser(send, mTitle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            shareSuccess(platform);
        } catch (ActivityNotFoundException e) {
            socialError("没有可分享的应用");
        }
    }

    /**
     * Results of a share SDK's own screens would arrive here; the system share sheet reports none.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
