package com.elterel.modules.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the soft keyboard of a screen.
 */
public class KeyboardControlMnanager {

    public interface OnKeyboardStateChangeListener {
        void onKeyboardChange(int keyboardHeight, boolean isVisible);
    }

    /**
     * Reports each time the keyboard opens or closes, with its height in pixels (0 when closed).
     * The keyboard counts as open when it covers more than a quarter of the screen.
     */
    public static void observerKeyboardVisibleChange(Activity activity, final OnKeyboardStateChangeListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean mVisible;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = decorView.getRootView().getHeight();
                int keyboardHeight = screenHeight - rect.bottom;
                boolean visible = keyboardHeight > screenHeight / 4;
                if (visible != mVisible) {
                    mVisible = visible;
                    listener.onKeyboardChange(visible ? keyboardHeight : 0, visible);
                }
            }
        });
    }
}
