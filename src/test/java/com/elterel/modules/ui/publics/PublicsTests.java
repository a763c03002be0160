package com.elterel.modules.ui.publics;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elterel.modules.ModuleTestBase;

import org.robolectric.shadows.ShadowLooper;

/**
 * The shared screens' tests: the module test base (stand-in server, module layer, teacher signed
 * in) plus tapping parts of list rows and finding files of the server's library.
 */
public abstract class PublicsTests extends ModuleTestBase {

    /** Taps the child view of the list row whose text contains the given text. */
    protected void clickInRow(RecyclerView list, String text, int childId) {
        waitFor(() -> row(list, text) != null);
        row(list, text).findViewById(childId).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the list row that shows the text. */
    protected void clickRow(RecyclerView list, String text) {
        waitFor(() -> row(list, text) != null);
        row(list, text).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** URL of a file of the stand-in server's library. */
    protected String libraryUrl(String title) {
        for (com.elterel.server.PublicRoutes.Entry e : com.elterel.server.PublicRoutes.of(stub.server).library) {
            if (e.title.equals(title)) {
                return e.url;
            }
        }
        throw new AssertionError(title);
    }

    /** Whether a row (or the list's empty view) shows the text. */
    protected static boolean shows(RecyclerView list, String text) {
        return row(list, text) != null;
    }

    private static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (contains(child, text)) {
                return child;
            }
        }
        return null;
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().contains(text);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
