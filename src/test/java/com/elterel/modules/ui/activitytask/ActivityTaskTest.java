/*
 * Drives the class-activity screens against ActivityTaskRoutes on the test server, with the
 * teacher signed in by ModuleTestBase. The first test seeds an older activity, opens the list, and
 * goes through its add button to the publish screen. There it picks the first class and publishes,
 * then hands the result back to the list so the new item appears on top. The second test publishes
 * without picking a class and checks that it is refused. row and text return null until the item
 * is bound, so they can sit inside waitFor.
 */
package com.elterel.modules.ui.activitytask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elterel.modules.ModuleTestBase;
import com.elterel.modules.R;
import com.elterel.modules.ui.activitytask.activity.ActivityTaskListActivity;
import com.elterel.modules.ui.activitytask.activity.ActivityTaskPublishActivity;
import com.elterel.server.ActivityTaskRoutes;
import com.elterel.server.ClassCircleRoutes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The class activities' job, as the teacher of classes 11 and 12 does it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityTaskTest extends ModuleTestBase {

    @Test
    public void teacherPublishesActivity_itHeadsTheList() {
        older("上周的春游");
        Activity list = Robolectric.buildActivity(ActivityTaskListActivity.class).setup().get();
        waitFor(() -> row(list, 0) != null);
        assertEquals("上周的春游", text(row(list, 0), R.id.id_txt_content));

        list.findViewById(R.id.id_img_add).performClick();
        Intent request = shadowOf(list).getNextStartedActivityForResult().intent;
        // The publish screen is built from the very intent the list started, so it gets the list's
        // extras, and request is kept for receiveResult.
        Activity publish = Robolectric.buildActivity(ActivityTaskPublishActivity.class, request).setup().get();
        RecyclerView classes = publish.findViewById(R.id.id_rv_list_class);
        // Both classes must be loaded and the first one bound before it can be clicked.
        waitFor(() -> classes.getAdapter().getItemCount() == 2 && classes.findViewHolderForAdapterPosition(0) != null);
        waitFor(() -> publish.findViewById(R.id.id_lLayout_msm).getVisibility() == View.VISIBLE);
        assertEquals("发布活动", String.valueOf(((BGATitleBar) publish.findViewById(R.id.id_titlebar)).getTitleCtv().getText()));
        // Position 0 is class 11, which the server stores as the activity's classId.
        classes.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((EditText) publish.findViewById(R.id.id_edt_content)).setText("周五去植物园");
        publish.findViewById(R.id.id_btn_submit).performClick();
        // The publish screen reports success by finishing with RESULT_OK.
        waitFor(publish::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
        assertEquals(11, routes().activities.get(0).classId);

        // Passing RESULT_OK back makes the list reload: the new activity takes row 0 and pushes
        // the older one to row 1. Having no end time, the new one shows 不限时.
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, new Intent());
        waitFor(() -> "周五去植物园".equals(text(row(list, 0), R.id.id_txt_content)));
        assertEquals("上周的春游", text(row(list, 1), R.id.id_txt_content));
        assertEquals("不限时", text(row(list, 0), R.id.id_txt_endtime));
    }

    @Test
    public void publishWithoutClass_isRefusedWithTheScreensMessage() {
        // The screen is built with only this extra, without going through the list.
        Intent intent = new Intent().putExtra("activity_task_module_type", "1");
        Activity publish = Robolectric.buildActivity(ActivityTaskPublishActivity.class, intent).setup().get();
        RecyclerView classes = publish.findViewById(R.id.id_rv_list_class);
        waitFor(() -> classes.getAdapter().getItemCount() == 2);
        ((EditText) publish.findViewById(R.id.id_edt_content)).setText("周五去植物园");
        publish.findViewById(R.id.id_btn_submit).performClick();
        assertEquals("请选择发布对象", ShadowToast.getTextOfLatestToast());
        // The screen stays open, and the server has stored no activity.
        assertTrue(!publish.isFinishing() && routes().activities.isEmpty());
    }

    private ActivityTaskRoutes routes() {
        return ActivityTaskRoutes.of(stub.server);
    }

    /** An activity of class 11 published earlier by its teacher. */
    private void older(String contents) {
        // The seeded activity uses a slash-separated time and an empty end time; its id comes from
        // the school's id sequence.
        ActivityTaskRoutes.ActivityTask a = new ActivityTaskRoutes.ActivityTask();
        a.id = stub.server.school.nextId();
        a.classId = 11;
        a.author = new ClassCircleRoutes.Who();
        a.author.id = "1";
        a.author.name = "王老师";
        a.contents = contents;
        a.time = "2024/03/01 08:00:00";
        a.endTime = "";
        routes().activities.add(a);
    }

    /**
     * Returns null until a holder exists at that position and its view has the content text, so
     * polling can start before the adapter binds.
     */
    private static View row(Activity screen, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) screen.findViewById(R.id.id_rv_list))
                .findViewHolderForAdapterPosition(position);
        return holder == null || holder.itemView.findViewById(R.id.id_txt_content) == null ? null : holder.itemView;
    }

    /**
     * Passes null through, so text(row(...), id) can be polled before the row exists.
     */
    private static String text(View row, int id) {
        return row == null ? null : String.valueOf(((TextView) row.findViewById(id)).getText());
    }
}
