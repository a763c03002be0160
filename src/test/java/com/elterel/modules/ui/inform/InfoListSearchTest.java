/*
 * Checks a parent's received list against two notices that the teacher published through the base
 * class. The parent marks all read through the title bar and a confirm popup, then finds one
 * notice on the search screen. Rows are counted by their read flag.
 */
package com.elterel.modules.ui.inform;

import static com.elterel.elterel.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.elterel.modules.R;
import com.elterel.modules.ui.inform.activity.InfoListActivity;
import com.elterel.modules.ui.inform.activity.InfoListSearchActivity;
import com.elterel.modules.ui.inform.adapter.InfoListAdapter;

import org.junit.Test;

public class InfoListSearchTest extends InformTestBase {

    /**
     * Job 4: a parent with two unread notices marks all read, which takes the unread mark off both
     * rows, and finds one of them by its title.
     */
    @Test
    public void searchByTitleAndMarkAllRead() {
        publish("运动会报名", "0", wholeClass("11"));
        publish("家长开放日", "0", wholeClass("11"));
        signIn("parent");
        InfoListActivity list = start(InfoListActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.id_rv_list);
        // Both notices start unread, meaning a read type of "0".
        waitFor(() -> unread(rows) == 2);

        clickTitleBar(list, true);
        clickPopup(R.id.id_txt_confirm);
        // Waiting on the size as well makes sure that the reload after mark-all-read kept both
        // rows and did not just empty the list.
        waitFor(() -> unread(rows) == 0 && ((InfoListAdapter) rows.getAdapter()).getData().size() == 2);
        clickTitleBar(list, false);
        InfoListSearchActivity search = next(list, InfoListSearchActivity.class);
        EditText box = search.findViewById(R.id.id_edt_search);
        box.setText("运动会");
        // Sends the keyboard's search action, which is what runs the query; setting the text alone
        // does not.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.id_rv_list);
        waitFor(() -> !((InfoListAdapter) found.getAdapter()).getData().isEmpty());
        assertEquals(1, ((InfoListAdapter) found.getAdapter()).getData().size());
        assertEquals("运动会报名", ((InfoListAdapter) found.getAdapter()).getData().get(0).getTitle());
        click(search, R.id.id_img_back);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode()); // the list reloads
    }

    /**
     * Counts rows whose read type is "0". Because the call is "0".equals, a null read type simply
     * counts as read, with no exception.
     */
    private static long unread(RecyclerView rows) {
        return ((InfoListAdapter) rows.getAdapter()).getData().stream().filter(b -> "0".equals(b.getReadType())).count();
    }

    /** Taps the title bar's right (search) or right-secondary (mark all read) button. */
    private void clickTitleBar(InfoListActivity list, boolean secondary) {
        View bar = list.findViewById(R.id.id_titlebar);
        ((ViewGroup) ((ViewGroup) bar).getChildAt(2)).getChildAt(secondary ? 0 : 1).performClick();
        // Runs the work posted to the main looper so that the popup or the started screen exists
        // for the next step.
        idle();
    }
}
