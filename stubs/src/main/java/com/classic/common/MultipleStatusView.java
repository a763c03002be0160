// Stand-in for MultipleStatusView (com.classic.common): a RelativeLayout whose XML children are the content; it
// switches between that content and a loading, empty, error or no-network view. Tapping the error or
// no-network view calls the retry listener.
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MultipleStatusView extends RelativeLayout {
    private View mStatusView;
    private OnClickListener mOnRetryClickListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        mOnRetryClickListener = onRetryClickListener;
    }

    public void showLoading() {
        showStatus("加载中...", true, false);
    }

    public void showEmpty() {
        showStatus("暂无数据", false, false);
    }

    public void showError() {
        showStatus("加载失败，点击重试", false, true);
    }

    public void showNoNetwork() {
        showStatus("网络异常，点击重试", false, true);
    }

    public void showContent() {
        removeStatusView();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(VISIBLE);
        }
    }

    /**
     * Each call builds a fresh view with a fixed label; the library inflates loading, empty, error
     * and no-network layouts, which XML attributes can replace.
     */
    private void showStatus(String text, boolean progress, boolean retry) {
        removeStatusView();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
        LinearLayout status = new LinearLayout(getContext());
        status.setOrientation(LinearLayout.VERTICAL);
        status.setGravity(Gravity.CENTER);
        if (progress) {
            status.addView(new ProgressBar(getContext()));
        }
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        status.addView(label);
        if (retry) {
            status.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRetryClickListener != null) {
                        mOnRetryClickListener.onClick(v);
                    }
                }
            });
        }
        mStatusView = status;
        addView(status, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void removeStatusView() {
        if (mStatusView != null) {
            removeView(mStatusView);
            mStatusView = null;
        }
    }
}
