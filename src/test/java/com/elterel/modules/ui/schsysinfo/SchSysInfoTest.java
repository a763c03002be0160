/*
 * Publishes a school notice and a system notice into the server's SchInfoRoutes store. As a
 * parent, the test checks that each list shows only the notices of its module type and that
 * opening a notice records a read. As the teacher, it checks that the read statistics count that
 * read overall and per class, and that the remind button reaches the server. The open helper
 * builds SchSysInfoListActivity with the "sch_sys_info_module_type" extra and waits for a row;
 * later screens are built from the intents recorded as started.
 */
package com.elterel.modules.ui.schsysinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elterel.modules.R;
import com.elterel.modules.ui.publics.PublicsTests;
import com.elterel.modules.ui.schsysinfo.activity.SchInfoReadStatisticsActivity;
import com.elterel.modules.ui.schsysinfo.activity.SchInfoReadStatisticsClassActivity;
import com.elterel.modules.ui.schsysinfo.activity.SchSysInfoDetailsActivity;
import com.elterel.modules.ui.schsysinfo.activity.SchSysInfoListActivity;
import com.elterel.server.SchInfoRoutes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** School and system notices: the lists, reading one, and its read statistics per class. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SchSysInfoTest extends PublicsTests {

    @Test
    public void parentReadsSchoolNotice_teacherSeesItCountedPerClass() {
        SchInfoRoutes store = SchInfoRoutes.of(stub.server);
        // The first argument is the module type: the school notice goes to "1" and the system
        // notice to "2", the same values open passes to the list screen.
        SchInfoRoutes.Notice notice = store.publish("1", "运动会通知", "周五举行春季运动会", "王校长");
        store.publish("2", "系统升级", "今晚十点系统升级", "系统管理员");

        signIn("parent");
        Activity sysList = open("2", "系统升级");
        // The system list has loaded, since open waited for its own notice, so a missing school
        // notice shows the filter at work.
        assertTrue(!shows(list(sysList), "运动会通知"));
        Activity schList = open("1", "运动会通知");
        clickRow(list(schList), "运动会通知");
        // Tapping the row records the parent's read on the server before the details screen is
        // built.
        waitFor(() -> notice.reads.contains("201"));
        Intent next = shadowOf(schList).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(SchSysInfoDetailsActivity.class, next).setup().get();
        // The author's name shows with "老师" appended, and it arrives after loading, so the test
        // waits for it.
        waitFor(() -> "王校长老师".equals(text(detail, R.id.id_txt_nickname)));
        assertEquals("运动会通知", text(detail, R.id.id_txt_title));
        // The read statistics button stays hidden for a parent.
        assertEquals(View.GONE, detail.findViewById(R.id.id_btn_reading).getVisibility());

        signIn("teacher");
        // The same details intent is used again after switching users, so the teacher sees the
        // notice the parent read.
        Activity teacherDetail = Robolectric.buildActivity(SchSysInfoDetailsActivity.class, next).setup().get();
        waitFor(() -> teacherDetail.findViewById(R.id.id_btn_reading).getVisibility() == View.VISIBLE);
        teacherDetail.findViewById(R.id.id_btn_reading).performClick();
        Activity statistics = Robolectric.buildActivity(SchInfoReadStatisticsActivity.class,
                shadowOf(teacherDetail).getNextStartedActivity()).setup().get();
        // The counts load asynchronously; with 1 reader out of 3, the percentage shows as "33%".
        waitFor(() -> "3".equals(text(statistics, R.id.id_txt_sum)));
        assertEquals("1", text(statistics, R.id.id_txt_read));
        assertEquals("33%", text(statistics, R.id.id_txt_percent));
        clickRow(list(statistics), "一年级1班");
        Activity perClass = Robolectric.buildActivity(SchInfoReadStatisticsClassActivity.class,
                shadowOf(statistics).getNextStartedActivity()).setup().get();
        // The class counts 2 students, and its list names one of them but not the other.
        assertEquals("2", text(perClass, R.id.id_txt_sum));
        assertTrue(shows(list(perClass), "李小红"));
        assertTrue(!shows(list(perClass), "张小明"));
        perClass.findViewById(R.id.id_btn_remind).performClick();
        // Remind reaches the server once, which raises the notice's reminds count to 1.
        waitFor(() -> notice.reminds == 1);
    }

    /**
     * Opens a list of one module type and returns only once a row with the expected text is
     * showing.
     */
    private Activity open(String type, String shown) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchSysInfoListActivity.class)
                .putExtra("sch_sys_info_module_type", type);
        Activity screen = Robolectric.buildActivity(SchSysInfoListActivity.class, intent).setup().get();
        waitFor(() -> shows(list(screen), shown));
        return screen;
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.id_rv_list);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
