/*
 * Base fragment for the main screen's pages. onAttach keeps the host activity, and onCreateView
 * inflates the subclass's layout and can push a chosen widget down below a transparent status bar.
 */
package com.elterel.elterel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 主界面各页的基类：加载 getResource() 布局为 mView；状态栏透明时，
 * getStatusBarRelateWidget() 指定的控件（标题栏）顶部让出状态栏的高度
 */
public abstract class MainBaseFragment extends Fragment {

    protected View mView;
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity, otherwise this cast throws.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(getResource(), container, false);
        // An id of 0, or an id that is not in the layout, leaves no widget to adjust.
        View bar = getStatusBarRelateWidget() == 0 ? null : mView.findViewById(getStatusBarRelateWidget());
        if (bar != null) {
            // The system dimension is looked up by name; if it is missing, the id is 0, the height
            // is 0 and the padding stays unchanged.
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int h = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
            // Added on top of the layout's own top padding; each view is freshly inflated, so the
            // offset does not build up.
            bar.setPadding(bar.getPaddingLeft(), bar.getPaddingTop() + h, bar.getPaddingRight(), bar.getPaddingBottom());
        }
        return mView;
    }

    protected abstract int getResource();

    protected int getStatusBarRelateWidget() {
        return 0;
    }

    /**
     * Subclasses override this to report a light status bar; the default is false.
     */
    public boolean getStatusBarLight() {
        return false;
    }
}
