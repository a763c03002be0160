/*
 * Tests the file library picker and its search screen under Robolectric against the stub server's
 * PublicRoutes library. One test chooses files across a folder and by search. It passes the
 * selection to the search screen and back by hand with receiveResult, and reads the map of picked
 * files from the result. A second test checks that the kind shown in the spinner holds when a
 * folder is left and entered again. A third fails a load-more by clearing the server's tickets and
 * checks that the retry asks for the same page.
 */
package com.elterel.modules.ui.publics;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;

import com.elterel.modules.R;
import com.elterel.modules.model.bean.AttachesListBean;
import com.elterel.modules.ui.publics.activity.AttachesSelectActivity;
import com.elterel.modules.ui.publics.activity.AttachesSelectSearchActivity;
import com.elterel.server.PublicRoutes;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttachesSelectActivityTest extends PublicsTests {

    /**
     * Gathers the title of each picked file in the map's own order; callers use containsAll, so
     * the order does not matter.
     */
    private static List<String> titles(Map<Integer, AttachesListBean.ResultBean> map) {
        List<String> titles = new ArrayList<>();
        for (AttachesListBean.ResultBean bean : map.values()) {
            titles.add(bean.getFileTile());
        }
        return titles;
    }

    @Test
    public void picksFilesFromTheFoldersAndBySearch() throws Exception {
        // As the publish screens do: started for a result with the selection so far.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AttachesSelectActivity.class);
        AttachesSelectActivity screen = Robolectric.buildActivity(AttachesSelectActivity.class, start).setup().get();
        RecyclerView list = screen.findViewById(R.id.id_rv_list);
        TextView selected = screen.findViewById(R.id.id_attaches_selected_num);

        clickInRow(list, "开学通知.txt", R.id.id_file_checkBox);
        clickInRow(list, "教学资料", R.id.file_content_layout);
        clickInRow(list, "家长会.doc", R.id.id_file_checkBox);
        // The file ticked at the root still counts after the folder is opened and a second file is
        // ticked, which gives 2.
        assertEquals("2", selected.getText().toString());

        // Search from the title bar: the search screen gets the selection and adds to it.
        // The title bar's right button (the search icon): second view of its right-hand group.
        ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.id_titlebar)).getChildAt(2)).getChildAt(1).performClick();
        ShadowActivity.IntentForResult forSearch = shadowOf(screen).getNextStartedActivityForResult();
        // The search screen is started for a result with this request code, and its intent carries
        // the selection so far.
        assertEquals(107, forSearch.requestCode);
        ActivityController<AttachesSelectSearchActivity> searchController =
                Robolectric.buildActivity(AttachesSelectSearchActivity.class, forSearch.intent).setup();
        AttachesSelectSearchActivity search = searchController.get();
        EditText keyword = search.findViewById(R.id.id_edt_search);
        RecyclerView found = search.findViewById(R.id.id_rv_list);

        keyword.setText("没有这个文件");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String empty = search.getString(R.string.leu_state_empty);
        // A keyword with no match must bring up the empty-state text rather than leave the list
        // unchanged.
        waitFor(() -> shows(found, empty));

        keyword.setText("课程表");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        clickInRow(found, "课程表.xls", R.id.id_file_checkBox);
        // The two files chosen on the first screen plus 课程表.xls make 3.
        assertEquals("3", ((TextView) search.findViewById(R.id.id_attaches_selected_num)).getText().toString());
        search.findViewById(R.id.id_btn_submit_attaches).performClick();

        // Robolectric does not deliver results between screens by itself, so the search result is
        // handed back against the intent that started it.
        shadowOf(screen).receiveResult(forSearch.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        screen.findViewById(R.id.id_btn_submit_attaches).performClick();
        Map<Integer, AttachesListBean.ResultBean> picked = (Map<Integer, AttachesListBean.ResultBean>)
                shadowOf(screen).getResultIntent().getSerializableExtra("info_attach_select");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(titles(picked).containsAll(java.util.Arrays.asList("开学通知.txt", "家长会.doc", "课程表.xls")));
        // A count of 3 together with containsAll means that the search's result added one file and
        // repeated none.
        assertEquals(3, picked.size());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void documentsOpenAgainOnTheKindTheSpinnerShows() {
        AttachesSelectActivity screen = Robolectric.buildActivity(AttachesSelectActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.id_rv_list);

        screen.findViewById(R.id.id_txt_txt_attach).performClick();
        waitFor(() -> shows(list, "家长会.doc"));
        ((Spinner) screen.findViewById(R.id.spin_one)).setSelection(1, false);
        waitFor(() -> shows(list, "课程表.xls"));
        screen.onBackPressed();
        waitFor(() -> shows(list, "开学通知.txt"));
        screen.findViewById(R.id.id_txt_txt_attach).performClick();
        // Going back and opening the folder again lists 课程表.xls again, so the spinner's kind was
        // kept.
        waitFor(() -> shows(list, "课程表.xls"));
    }

    /** A load-more that fails is asked again for the same page: no page of files is skipped. */
    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        // 25 entries in the root (a folder, two files and these): pages of 10, 10 and 5
        for (int i = 1; i <= 22; i++) {
            PublicRoutes.Entry e = new PublicRoutes.Entry();
            e.id = 9000 + i;
            e.title = "资料" + i + ".txt";
            e.date = "2024-03-01 08:00:00";
            PublicRoutes.of(stub.server).library.add(e);
        }
        AttachesSelectActivity screen = Robolectric.buildActivity(AttachesSelectActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.id_rv_list);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The tickets are copied before they are cleared, so that they can be put back after the
        // failure.
        Map<String, Integer> tickets = new HashMap<>(stub.server.school.tickets);
        waitFor(() -> rows.getData().size() == 10);
        // the next request fails: signed out on the server
        stub.server.school.tickets.clear();
        list.scrollToPosition(rows.getItemCount() - 1);
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        stub.server.school.tickets.putAll(tickets);
        // the user scrolls up and down again
        list.scrollToPosition(0);
        // The first row must really be on screen before the list scrolls down again, so the second
        // scroll is a new load-more.
        waitFor(() -> list.getChildAdapterPosition(list.getChildAt(0)) == 0);
        list.scrollToPosition(rows.getItemCount() - 1);
        waitFor(() -> rows.getData().size() > 10);
        // 20 means page two arrived after the retry. Had page two been skipped, page three's 5
        // entries would give 15.
        assertEquals(20, rows.getData().size());
    }
}
