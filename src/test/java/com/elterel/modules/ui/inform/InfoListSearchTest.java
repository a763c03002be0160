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

    private static final String TEACHERS = "[{\"id\":\"g:t\",\"selected\":1,\"num\":2}]";

    /**
     * Job 4: a teacher with two unread notices marks all read, which clears the unread badge, and
     * finds one of them by its title.
     */
    @Test
    public void searchByTitleAndMarkAllRead() {
        signIn("both");
        publish("运动会报名", "0", TEACHERS);
        publish("教研活动", "0", TEACHERS);
        signIn("teacher");
        InfoListActivity list = start(InfoListActivity.class, new Intent());
        View badge = list.findViewById(R.id.id_txt_receive_numb);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", text(list, R.id.id_txt_receive_numb));

        clickTitleBar(list, true);
        clickPopup(R.id.id_txt_confirm);
        waitFor(() -> badge.getVisibility() == View.GONE);
        clickTitleBar(list, false);
        InfoListSearchActivity search = next(list, InfoListSearchActivity.class);
        EditText box = search.findViewById(R.id.id_edt_search);
        box.setText("运动会");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.id_rv_list);
        waitFor(() -> !((InfoListAdapter) found.getAdapter()).getData().isEmpty());
        assertEquals(1, ((InfoListAdapter) found.getAdapter()).getData().size());
        assertEquals("运动会报名", ((InfoListAdapter) found.getAdapter()).getData().get(0).getTitle());
        click(search, R.id.id_img_back);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode()); // the list reloads
    }

    /** Taps the title bar's right (search) or right-secondary (mark all read) button. */
    private void clickTitleBar(InfoListActivity list, boolean secondary) {
        View bar = list.findViewById(R.id.id_titlebar);
        ((ViewGroup) ((ViewGroup) bar).getChildAt(2)).getChildAt(secondary ? 0 : 1).performClick();
        idle();
    }
}
