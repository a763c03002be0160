/*
 * Runs leave requests end to end across the list (VacateActivity), the ask form
 * (VacateStuAskActivity) and the detail screen (VacateStuDetailActivity). Each screen is built
 * separately from the intent its caller started. Results that Android would deliver between them
 * are handed over by hand with shadowOf(...).receiveResult, which is what makes a list reload.
 * signIn switches between the parent and teacher accounts. Server state is checked through
 * VacateRoutes.of(stub.server).
 */
package com.elterel.modules.ui.vacatestu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elterel.modules.R;
import com.elterel.modules.component.ApplicationEnum;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.ui.publics.PublicsTests;
import com.elterel.modules.ui.vacatestu.activity.VacateActivity;
import com.elterel.modules.ui.vacatestu.activity.VacateStuAskActivity;
import com.elterel.modules.ui.vacatestu.activity.VacateStuDetailActivity;
import com.elterel.modules.ui.vacatestu.adapter.VacateStuHistoryAdapter;
import com.elterel.server.VacateRoutes;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** Leave requests: the parent of 张小明 (class 11) asks, with a photo, the teacher of class 11 confirms. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VacateTest extends PublicsTests {

    @Test
    public void parentAsksLeave_classTeacherConfirmsIt_parentSeesItConfirmed() throws Exception {
        signIn("parent");
        VacateActivity parentList = open();
        // The add button starts the ask form for a result. Its intent is captured here, used to
        // build the form, and later used to return the result to this list.
        parentList.findViewById(R.id.id_img_add).performClick();
        Intent ask = shadowOf(parentList).getNextStartedActivityForResult().intent;
        VacateStuAskActivity form = Robolectric.buildActivity(VacateStuAskActivity.class, ask).setup().get();
        RadioGroup types = form.findViewById(R.id.id_radio_group_vacatype);
        // The leave types arrive from the server, so the wait lasts until both radio buttons
        // exist. The first one is later shown as 病假.
        waitFor(() -> types.getChildCount() == 2);
        types.getChildAt(0).performClick();
        form.findViewById(R.id.id_txt_all_day).performClick();
        ((EditText) form.findViewById(R.id.id_edt_content)).setText("发烧，在家休息");
        // Tapping the picture option starts the picker for a result. The picker's answer is faked
        // with one LocalMedia that points at a one-byte file in the form's cache directory.
        form.findViewById(R.id.id_txt_pic).performClick();
        LocalMedia photo = new LocalMedia();
        photo.setAndroidQToPath(Files.write(new File(form.getCacheDir(), "note.jpg").toPath(), new byte[]{1}).toString());
        ArrayList<LocalMedia> picked = new ArrayList<>(Collections.singletonList(photo));
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        form.findViewById(R.id.id_btn_submit).performClick();
        // The form finishes only after submission completes, so waiting for isFinishing also waits
        // for the request.
        waitFor(form::isFinishing);
        // The parent list learns of the new leave only through this hand-delivered RESULT_OK.
        shadowOf(parentList).receiveResult(ask, Activity.RESULT_OK, new Intent());
        assertEquals("待确认", text(detail(parentList, "病假"), R.id.id_txt_status));

        signIn("teacher");
        VacateActivity teacherList = open();
        // The teacher's summary line counts the leaves waiting for confirmation in the loaded
        // class.
        waitFor(() -> "当前有1个请假待确认".equals(text(teacherList, R.id.id_txt_approve)));
        Activity detail = detail(teacherList, "张小明");
        assertEquals("病假", text(detail, R.id.id_txt_item));
        detail.findViewById(R.id.id_btn_vaca_submit).performClick();
        // Confirming happens in two steps: the detail button opens a popup, and its id_txt_confirm
        // sends the confirmation.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.id_txt_confirm).performClick();
        waitFor(() -> "已确认".equals(text(detail, R.id.id_txt_status)));
        // The server's stored leave also changes: readType becomes "1".
        assertEquals("1", VacateRoutes.of(stub.server).leaves.get(0).readType);
        // back in the list, which reloads on the detail's result: nothing waits any more
        shadowOf(teacherList).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
        waitFor(() -> teacherList.findViewById(R.id.id_layout_multiApprove).getVisibility() == View.GONE);

        signIn("parent");
        // A fresh list opened as the parent shows the state stored on the server.
        assertEquals("已确认", text(detail(open(), "病假"), R.id.id_txt_status));
    }

    @Test
    public void askingWithoutTypeOrTimeIsRefused() {
        // The types are loaded but neither a type nor a time is picked. The toast names the time,
        // so the form checks the time before the type.
        Activity form = form();
        RadioGroup types = form.findViewById(R.id.id_radio_group_vacatype);
        waitFor(() -> types.getChildCount() == 2);
        form.findViewById(R.id.id_btn_submit).performClick();
        assertEquals("请选择请假时间", ShadowToast.getTextOfLatestToast());

        // With the server's types cleared, the next form has no type to offer. Choosing a morning
        // then lets the type check be reached.
        VacateRoutes.of(stub.server).types.clear();
        Activity noTypes = form();
        noTypes.findViewById(R.id.id_txt_morning).performClick();
        noTypes.findViewById(R.id.id_btn_submit).performClick();
        assertEquals("请选择请假类型", ShadowToast.getTextOfLatestToast());
        // Neither refused submission created a leave on the server.
        assertTrue(VacateRoutes.of(stub.server).leaves.isEmpty());
    }

    @Test
    public void classTeacherConfirmsAllWaiting_teacherOfAnotherClassMayNot() {
        signIn("parent");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Two leaves for student 201 of class 11 are seeded through the DataManager as the parent.
        for (String reason : new String[]{"看牙医", "家中有事"}) {
            Map<String, String> leave = new HashMap<>();
            leave.put("StuID", "201");
            leave.put("LeaveType", "2");
            leave.put("ClassID", "11");
            leave.put("Contents", reason);
            leave.put("StartDate", today + " 08:00");
            leave.put("EndDate", today + " 12:00");
            ApplicationEnum.instance.getAppComponent().getDataManager().addVacateStu(leave).blockingFirst();
        }
        signIn("both");
        Map<String, String> batch = new HashMap<>();
        batch.put("classid", "11");
        // The batch confirmation for class 11 is refused with code 403 when the "both" account is
        // signed in.
        assertEquals(403, ApplicationEnum.instance.getAppComponent().getDataManager().vacaMultiApprove(batch).blockingFirst().getCode());

        signIn("teacher");
        VacateActivity list = open();
        waitFor(() -> "当前有2个请假待确认".equals(text(list, R.id.id_txt_approve)));
        // The approve-all button also asks through a popup before sending.
        list.findViewById(R.id.id_btn_approve).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.id_txt_confirm).performClick();
        // Once nothing waits, the batch layout is hidden. Then both seeded leaves must have
        // readType "1".
        waitFor(() -> list.findViewById(R.id.id_layout_multiApprove).getVisibility() == View.GONE);
        for (VacateRoutes.Leave l : VacateRoutes.of(stub.server).leaves) {
            assertEquals("1", l.readType);
        }
    }

    /** A teacher with no class sees the empty list; tapping it loads again and it stays empty. */
    @Test
    public void teacherWithNoClassReloadsTheEmptyList() {
        // There is no signIn here, so the screen runs under the account already signed in. User
        // 1's classes are emptied so the list has nothing to load.
        stub.server.school.userById(1).classes.clear();
        VacateActivity screen = Robolectric.buildActivity(VacateActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.id_rv_list);
        // The empty list shows a state view with id id_state_text. Tapping it loads again.
        waitFor(() -> list.findViewById(R.id.id_state_text) != null);
        list.findViewById(R.id.id_state_text).performClick();
        waitFor(() -> list.findViewById(R.id.id_state_text) != null);
        assertEquals("暂无数据", ((TextView) list.findViewById(R.id.id_state_text)).getText().toString());
    }

    /** The leave list of the signed-in role, once its first class or child is loaded. */
    private VacateActivity open() {
        VacateActivity screen = Robolectric.buildActivity(VacateActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.id_rv_list);
        // The first load counts as back when either id_layout_show becomes visible or the adapter
        // holds rows.
        waitFor(() -> screen.findViewById(R.id.id_layout_show).getVisibility() == View.VISIBLE
                || !((VacateStuHistoryAdapter) list.getAdapter()).getData().isEmpty());
        return screen;
    }

    /** Taps the row showing the text and opens the detail screen the list starts. */
    private Activity detail(Activity list, String text) {
        // The tap goes to the row's id_layout_content view, not the row itself.
        clickInRow(list.findViewById(R.id.id_rv_list), text, R.id.id_layout_content);
        // The detail is started for a result. Its intent is what receiveResult later replays to
        // the list.
        Intent start = shadowOf(list).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(VacateStuDetailActivity.class, start).setup().get();
    }

    /** The ask screen for 张小明 of class 11, as the parent opens it. */
    private Activity form() {
        signIn("parent");
        // The child is passed as the extra "vacate_add_user" in the form the list would send.
        ClassAndStuBean child = new ClassAndStuBean();
        child.setUserID("201");
        child.setUserName("张小明");
        child.setClassID("11");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), VacateStuAskActivity.class);
        // The cast selects the putExtra(String, Parcelable) overload.
        start.putExtra("vacate_add_user", (android.os.Parcelable) child);
        Activity form = Robolectric.buildActivity(VacateStuAskActivity.class, start).setup().get();
        // Running the main looper lets work the form posted during setup, such as loading the
        // types, go ahead before the test touches it.
        ShadowLooper.idleMainLooper();
        return form;
    }

    private static String text(Activity screen, int id) {
        View view = screen.findViewById(id);
        // The view must be a TextView or the cast throws.
        return ((TextView) view).getText().toString();
    }
}
