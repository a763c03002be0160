/*
 * Checks the teacher list a parent sees for the child's class. The test reads the title bar and
 * the first row. Tapping the phone control must start a dial Intent with the teacher's number.
 * Tapping the message control must post that row's bean on RxBus, which the test catches with a
 * subscription opened before the screen exists.
 */
package com.elterel.modules.ui.courseteacher;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elterel.modules.ModuleTestBase;
import com.elterel.modules.R;
import com.elterel.modules.component.RxBus;
import com.elterel.modules.model.bean.CourseTeacherListBean;
import com.elterel.modules.ui.courseteacher.activity.CourseTeacherListActivity;
import com.elterel.modules.ui.courseteacher.adapter.CourseTeacherListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CourseTeacherListActivityTest extends ModuleTestBase {

    /**
     * A parent lists the teachers of the child's class, calls one (the dialer opens with the
     * number) and taps "message", which posts that teacher on RxBus.
     */
    @Test
    public void parentListsTheClassTeachersAndChatsWithOne() {
        signIn("parent");
        List<CourseTeacherListBean.ResultBean> posted = new ArrayList<>();
        // The subscription is made before the activity is built, so no post is missed, and every
        // posted bean is collected into the list.
        Disposable chat = RxBus.getInstance().register(CourseTeacherListBean.ResultBean.class).subscribe(posted::add);
        CourseTeacherListActivity screen = Robolectric.buildActivity(CourseTeacherListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.id_rv_list);
        CourseTeacherListAdapter adapter = (CourseTeacherListAdapter) list.getAdapter();
        // The wait needs both the data and a laid-out row, because the assertions below read child
        // views.
        waitFor(() -> adapter.getData().size() > 0 && list.getChildCount() > 0);

        assertEquals("一年级1班", titleOf(screen));
        View row = list.getChildAt(0);
        assertEquals("陈静", ((TextView) row.findViewById(R.id.id_txt_nickname)).getText().toString());
        assertEquals("语文", ((TextView) row.findViewById(R.id.id_txt_subject)).getText().toString());
        assertEquals("一年级1班", ((TextView) row.findViewById(R.id.id_txt_classname)).getText().toString());
        row.findViewById(R.id.id_layout_phone).performClick();
        // getNextStartedActivity returns the dial Intent the phone control started.
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());

        row.findViewById(R.id.id_layout_msg).performClick();
        // The posted list is asserted right after the click with no wait, so the post must reach
        // the subscriber during performClick. Disposing first keeps later posts out of the list.
        chat.dispose();
        assertEquals(1, posted.size());
        // The posted bean carries teacher service id "1".
        assertEquals("1", posted.get(0).getTeaSerID());
    }

    private static String titleOf(CourseTeacherListActivity screen) {
        // The title is read from the title bar's centre text view.
        return ((BGATitleBar) screen.findViewById(R.id.id_titlebar)).getTitleCtv().getText().toString();
    }
}
