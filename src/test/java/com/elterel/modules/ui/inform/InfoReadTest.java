/*
 * Follows one notice that asks for a signature, from a parent reading it to the teacher's
 * statistics and reminder. The notice goes through the base class to a whole class of two pupils.
 * The parent opens it and signs on the pad while the test watches the stub server's recipient
 * records. Signed in as the teacher, the test then checks the statistics screen's counts and the
 * single reminder the server recorded.
 */
package com.elterel.modules.ui.inform;

import static com.elterel.elterel.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.elterel.modules.R;
import com.elterel.modules.ui.inform.activity.InfoDetailsActivity;
import com.elterel.modules.ui.inform.activity.InfoListActivity;
import com.elterel.modules.ui.inform.activity.InfoReadStatisticsActivity;
import com.elterel.modules.ui.inform.adapter.InfoListAdapter;
import com.elterel.server.NoticeRoutes;

import org.junit.Test;

public class InfoReadTest extends InformTestBase {

    /**
     * Job 2: the parent of one of two pupils opens a notice that asks for a signature and signs
     * it; the teacher's statistics count one read and one signed, and the reminder goes to the
     * other pupil's parent only.
     */
    @Test
    public void readingAndSigningAreCountedAndTheRestReminded() {
        // The sign argument "1" makes this the notice that asks for a signature; the returned id
        // is used to find it on the server.
        int id = publish("家长会通知", "1", wholeClass("11"));
        signIn("parent");
        InfoListActivity list = start(InfoListActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.id_rv_list);
        waitFor(() -> ((InfoListAdapter) rows.getAdapter()).getData().size() == 1);
        clickRow(rows, 0, R.id.id_content);
        InfoDetailsActivity details = next(list, InfoDetailsActivity.class);
        NoticeRoutes.Recipient mine = notice(id).recipients.get(0);
        waitFor(() -> mine.readTime != null);
        // Opening the details marks only the parent's own recipient as read; the other pupil's
        // record stays unread.
        assertNull(notice(id).recipients.get(1).readTime);

        assertEquals(View.VISIBLE, details.findViewById(R.id.id_layout_info_sign_root).getVisibility());
        View pad = details.findViewById(com.elterel.utils.R.id.sign_view);
        long t = SystemClock.uptimeMillis();
        // A down, a move and an up that share downTime t draw one stroke, so the pad has something
        // to send when it is confirmed.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, 60, 0));
        click(details, com.elterel.utils.R.id.id_btn_sign_ok);
        waitFor(() -> mine.signTime != null && mine.signUrl != null);   // the server sets one after the other
        waitFor(() -> details.findViewById(R.id.id_layout_sign_img).getVisibility() == View.VISIBLE);

        signIn("teacher");
        InfoReadStatisticsActivity stats = start(InfoReadStatisticsActivity.class,
                new Intent().putExtra("info_bean_ID", String.valueOf(id)));
        waitFor(() -> text(stats, R.id.id_txt_read_numb).equals("已阅 1"));
        assertEquals("未阅 1", text(stats, R.id.id_txt_unread_numb));
        // One read out of two recipients gives 50%.
        assertEquals("50%", text(stats, R.id.id_txt_percent));
        // The arrow switches the screen to the signature counts, which the test then waits for.
        click(stats, R.id.id_img_right_arrow);
        waitFor(() -> text(stats, R.id.id_txt_sign_numb).equals("已签 1"));
        assertEquals("未签 1", text(stats, R.id.id_txt_unsign_numb));

        click(stats, R.id.id_btn_remind);
        waitFor(() -> "催一催成功".equals(popupText(R.id.id_tip_pop_txt1)));
        // Only the recipient who did not sign gets a reminder, so the server records exactly one.
        assertEquals(1, NoticeRoutes.of(stub.server).reminders.size());
        assertEquals(3, NoticeRoutes.of(stub.server).reminders.get(0).get("userid")); // 李小红's parent
    }
}
