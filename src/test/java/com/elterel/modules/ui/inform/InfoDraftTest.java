/*
 * Runs a timed notice through the unsent tab from start to finish under Robolectric. A teacher
 * switches the list to that tab, publishes a notice with the toggle on and the year wheel moved,
 * then edits the notice and deletes it from its row. Each screen is driven through the base class
 * helpers, and a finished screen hands its result back to the list through back(). After each
 * round trip the stub server's NoticeRoutes store is compared with the adapter's rows, so the two
 * must agree at every step.
 */
package com.elterel.modules.ui.inform;

import static com.elterel.elterel.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.contrarywind.view.WheelView;
import com.elterel.modules.R;
import com.elterel.modules.ui.inform.activity.InfoListActivity;
import com.elterel.modules.ui.inform.activity.InfoPublishActivity;
import com.elterel.modules.ui.inform.adapter.InfoListAdapter;
import com.elterel.server.NoticeRoutes;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

public class InfoDraftTest extends InformTestBase {

    /**
     * Job 3: a notice timed for next year waits in the unsent tab; it is edited from there (the
     * same notice changes) and then deleted.
     */
    @Test
    public void timedNoticeIsEditedAndDeletedFromTheUnsentTab() {
        InfoListActivity list = start(InfoListActivity.class, new Intent());
        waitFor(() -> list.findViewById(R.id.id_img_add).getVisibility() == View.VISIBLE);
        click(list, R.id.id_layout_unsend);
        // Lets the unsent tab's own load finish before the add button is tapped, so that the later
        // row count only reflects the notice made here.
        waitFor(() -> !((SwipeRefreshLayout) list.findViewById(R.id.id_swipe_refresh)).isRefreshing());
        click(list, R.id.id_img_add);
        InfoPublishActivity publish = next(list, InfoPublishActivity.class);
        RecyclerView classes = publish.findViewById(R.id.id_list_selected_class);
        // Two items mean the class list has answered; clickRow asserts that row 0 exists, so
        // choosing a class before this point would fail.
        waitFor(() -> classes.getAdapter().getItemCount() == 2);
        clickRow(classes, 0, R.id.id_layout_item_select_class);
        type(publish, R.id.id_edt_title, "期末考试安排");
        // Turns timing on; the edit screen must later show this toggle checked again.
        click(publish, R.id.id_btn_toggle);
        click(publish, R.id.id_lLayout_puslish_time);
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView year = wheel(picker.getWindow().getDecorView());
        // The down and up events share downTime t and the point (10, 400), so the wheel gets a
        // single tap 50 ms long.
        long t = SystemClock.uptimeMillis();
        year.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 400, 0));
        // The picker's confirm button is found by its label inside the dialog's decor view, not by
        // an id.
        clickText((ViewGroup) picker.getWindow().getDecorView(), "确定");
        click(publish, R.id.id_btn_submit);
        waitFor(publish::isFinishing);
        back(publish, list);
        // The stored notice is not delivered because its time lies ahead, which is why it waits in
        // the unsent tab.
        NoticeRoutes.Notice draft = NoticeRoutes.of(stub.server).notices.get(0);
        assertFalse(draft.delivered);

        RecyclerView rows = list.findViewById(R.id.id_rv_list);
        InfoListAdapter adapter = (InfoListAdapter) rows.getAdapter();
        waitFor(() -> adapter.getData().size() == 1);
        clickRow(rows, 0, R.id.id_txt_edit);
        InfoPublishActivity edit = next(list, InfoPublishActivity.class);
        // The edit screen fills its title from the stored notice asynchronously, so the check
        // waits for that text.
        waitFor(() -> "期末考试安排".equals(text(edit, R.id.id_edt_title)));
        assertTrue(((ToggleButton) edit.findViewById(R.id.id_btn_toggle)).isChecked());
        type(edit, R.id.id_edt_title, "期末考试安排（更正）");
        click(edit, R.id.id_btn_submit);
        waitFor(edit::isFinishing);
        back(edit, list);
        // Both the row count and the new title are awaited, because the list reloads after the
        // edit screen's result comes back.
        waitFor(() -> adapter.getData().size() == 1 && "期末考试安排（更正）".equals(adapter.getData().get(0).getTitle()));
        // There is still exactly one notice with the draft's id, so the edit changed it in place
        // rather than adding a second one.
        assertEquals(1, NoticeRoutes.of(stub.server).notices.size());
        assertEquals(draft.id, adapter.getData().get(0).getSerID());

        clickRow(rows, 0, R.id.id_txt_delete);
        // Delete first opens a confirm popup, and nothing is removed until its confirm view is
        // tapped.
        clickPopup(R.id.id_txt_confirm);
        waitFor(() -> adapter.getData().isEmpty());
        assertTrue(NoticeRoutes.of(stub.server).notices.isEmpty());
    }

    /**
     * Depth-first search that returns the first WheelView in child order, or null if there is
     * none. The loop condition ends at once for a leaf view, so only ViewGroups are searched
     * further.
     */
    private static WheelView wheel(View view) {
        if (view instanceof WheelView) {
            return (WheelView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WheelView found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Taps the first view whose text matches; if nothing matches, get(0) throws and the test
     * fails.
     */
    private static void clickText(ViewGroup root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
