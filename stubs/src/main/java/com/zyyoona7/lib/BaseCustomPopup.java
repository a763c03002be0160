// Stand-in for EasyPopup 1.0.x (com.zyyoona7.lib.BaseCustomPopup): a PopupWindow built from a layout. Subclasses set it
// up in initAttributes() and bind views in initViews(); createPopup() builds it (showing builds it too), and
// while it shows it may dim the window or a given ViewGroup.
package com.zyyoona7.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BaseCustomPopup implements PopupWindow.OnDismissListener {
    /**
     * Dimming is fixed here at 70% black. The library sets its strength and colour through
     * setDimValue and setDimColor, and uses 0.7 only as the default.
     */
    private static final int DIM_ALPHA = (int) (255 * 0.7f);

    private final Context mContext;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private int mLayoutId;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mFocusable = true;
    private boolean mOutsideTouchable = true;
    private boolean mBackgroundDimEnable;
    private ViewGroup mDimView;
    private ColorDrawable mDimDrawable;
    private ViewGroup mDimmedGroup;
    private PopupWindow.OnDismissListener mOnDismissListener;

    protected BaseCustomPopup(Context context) {
        mContext = context;
    }

    protected abstract void initAttributes();

    protected abstract void initViews(View view);

    public Context getContext() {
        return mContext;
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseCustomPopup> T setContentView(int layoutId) {
        mLayoutId = layoutId;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseCustomPopup> T setWidth(int width) {
        mWidth = width;
        if (mPopupWindow != null) {
            mPopupWindow.setWidth(width);
        }
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseCustomPopup> T setHeight(int height) {
        mHeight = height;
        if (mPopupWindow != null) {
            mPopupWindow.setHeight(height);
        }
        return (T) this;
    }

    /** Focusable, and closed by a touch outside it. */
    @SuppressWarnings("unchecked")
    public <T extends BaseCustomPopup> T setFocusAndOutsideEnable(boolean enable) {
        setFocusable(enable);
        return setOutsideTouchable(enable);
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseCustomPopup> T setFocusable(boolean focusable) {
        mFocusable = focusable;
        if (mPopupWindow != null) {
            mPopupWindow.setFocusable(focusable);
        }
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseCustomPopup> T setOutsideTouchable(boolean touchable) {
        mOutsideTouchable = touchable;
        if (mPopupWindow != null) {
            mPopupWindow.setOutsideTouchable(touchable);
        }
        return (T) this;
    }

    /** Dims the whole window behind the popup while it shows. */
    @SuppressWarnings("unchecked")
    public <T extends BaseCustomPopup> T setBackgroundDimEnable(boolean enable) {
        mBackgroundDimEnable = enable;
        return (T) this;
    }

    /** Dims only this ViewGroup while the popup shows. */
    @SuppressWarnings("unchecked")
    public <T extends BaseCustomPopup> T setDimView(ViewGroup dimView) {
        mDimView = dimView;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseCustomPopup> T setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mOnDismissListener = listener;
        return (T) this;
    }

    /** Builds the popup once: reads the attributes, inflates the content and binds its views. */
    @SuppressWarnings("unchecked")
    public <T extends BaseCustomPopup> T createPopup() {
        if (mPopupWindow == null) {
            initAttributes();
            mContentView = LayoutInflater.from(mContext).inflate(mLayoutId, null, false);
            mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPopupWindow.setFocusable(mFocusable);
            mPopupWindow.setOutsideTouchable(mOutsideTouchable);
            mPopupWindow.setOnDismissListener(this);
            initViews(mContentView);
        }
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return mContentView == null ? null : (T) mContentView.findViewById(viewId);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        createPopup();
        dim();
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Shows the popup next to the anchor. vertGravity: 0 centre, 1 above, 2 below, 3 top edges aligned,
     * 4 bottom edges aligned; horizGravity: 0 centre, 1 left of it, 2 right of it, 3 left edges aligned,
     * 4 right edges aligned. x and y are added to the offsets.
     */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        createPopup();
        mContentView.measure(spec(mWidth, anchor.getRootView().getWidth()), spec(mHeight, anchor.getRootView().getHeight()));
        int width = mWidth > 0 ? mWidth : mWidth == ViewGroup.LayoutParams.MATCH_PARENT ? anchor.getRootView().getWidth() : mContentView.getMeasuredWidth();
        int height = mHeight > 0 ? mHeight : mContentView.getMeasuredHeight();
        int yOff;
        switch (vertGravity) {
            case 1: yOff = -anchor.getHeight() - height; break;
            case 2: yOff = 0; break;
            case 3: yOff = -anchor.getHeight(); break;
            case 4: yOff = -height; break;
            default: yOff = -(anchor.getHeight() + height) / 2; break;
        }
        int xOff;
        switch (horizGravity) {
            case 1: xOff = -width; break;
            case 2: xOff = anchor.getWidth(); break;
            case 3: xOff = 0; break;
            case 4: xOff = anchor.getWidth() - width; break;
            default: xOff = (anchor.getWidth() - width) / 2; break;
        }
        dim();
        mPopupWindow.showAsDropDown(anchor, xOff + x, yOff + y);
    }

    private static int spec(int size, int max) {
        if (size > 0) {
            return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        }
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) {
            return View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.EXACTLY);
        }
        return View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.AT_MOST);
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    private void dim() {
        ViewGroup group = mDimView;
        if (group == null && mBackgroundDimEnable && mContext instanceof Activity) {
            group = (ViewGroup) ((Activity) mContext).getWindow().getDecorView().getRootView();
        }
        if (group == null || mDimmedGroup != null) {
            return;
        }
        mDimDrawable = new ColorDrawable(Color.BLACK);
        mDimDrawable.setBounds(0, 0, group.getWidth(), group.getHeight());
        mDimDrawable.setAlpha(DIM_ALPHA);
        group.getOverlay().add(mDimDrawable);
        mDimmedGroup = group;
    }

    @Override
    public void onDismiss() {
        if (mDimmedGroup != null) {
            mDimmedGroup.getOverlay().remove(mDimDrawable);
            mDimmedGroup = null;
        }
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }
}
