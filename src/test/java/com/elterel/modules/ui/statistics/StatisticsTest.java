/*
 * Drives the statistics screens that StatisticsLauncher starts and checks their counts against
 * data seeded beforehand. Seeding goes through the app's DataManager under whichever role signIn
 * last chose, or straight into the route objects of stub.server. Each screen is opened by calling
 * a launcher with a bare host activity and school id "100", then building the started screen with
 * AppRun.next. The test then polls with waitFor until the count text or list rows match, because
 * loading finishes after setup.
 */
package com.elterel.modules.ui.statistics;

import static com.elterel.elterel.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.elterel.modules.R;
import com.elterel.modules.component.ApplicationEnum;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.ui.publics.PublicsTests;
import com.elterel.modules.ui.statistics.activity.StatisticsActivityTaskActivity;
import com.elterel.modules.ui.statistics.activity.StatisticsDetailListActivity;
import com.elterel.modules.ui.statistics.activity.StatisticsSyllabusActivity;
import com.elterel.modules.ui.statistics.activity.StatisticsTeachListActivity;
import com.elterel.modules.ui.statistics.activity.StatisticsUserDetailListActivity;
import com.elterel.server.GrowthRecordRoutes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

/** The statistics the launcher opens, counted against what the stand-in store holds (school 100). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatisticsTest extends PublicsTests {

    @Test
    public void classCirclePostsAreCountedForTheSchoolAClassAndTheirAuthor() {
        // Two posts go to class 11 and one to class 12, so the school-wide screen expects 3.
        // Picking class 11 (一年级1班 in the popup) expects 2.
        post("11", "开学第一天");
        post("11", "春游");
        post("12", "运动会");

        Activity school = open(StatisticsLauncher::actionStartClassCircle, StatisticsDetailListActivity.class);
        waitFor(() -> "共3条".equals(count(school)));
        ((cn.bingoogolapple.titlebar.BGATitleBar) school.findViewById(R.id.id_titlebar)).getTitleCtv().performClick();
        RecyclerView classes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.id_rv_list_class);
        clickRow(classes, "一年级1班");
        waitFor(() -> "共2条".equals(count(school)));

        clickRow(school.findViewById(R.id.id_rv_list), "春游");
        // All three posts were made by the same signed-in teacher. The author screen therefore
        // counts 3 across both classes, not the 2 of the filtered class.
        Activity author = next(school, StatisticsUserDetailListActivity.class);
        waitFor(() -> "共3条".equals(count(author)));
        assertEquals("陈静 班级圈统计", title(author));
    }

    @Test
    public void leavesTasksAndTheirAnswersAreCounted() {
        // The role changes between requests: parent for the leave, teacher for the task, parent
        // for the answer, and teacher again to view the statistics.
        signIn("parent");
        // Start and end are "yyyy-MM-dd HH:mm" on today's date, a leave from 08:00 to 12:00.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Map<String, String> leave = new HashMap<>();
        leave.put("StuID", "201");
        leave.put("LeaveType", "1");
        leave.put("ClassID", "11");
        leave.put("Contents", "看牙医");
        leave.put("StartDate", today + " 08:00");
        leave.put("EndDate", today + " 12:00");
        data().addVacateStu(leave).blockingFirst();
        signIn("teacher");
        Map<String, String> task = new HashMap<>();
        task.put("title", "观察月亮");
        task.put("Contents", "每天画一次月亮");
        task.put("ClassID", "11");
        // The SerID of the first returned row is the new task's id; it is sent below as MesID to
        // attach the answer to this task.
        int taskId = data().addSmallTask(task).blockingFirst().getData().get(0).getSerID();
        signIn("parent");
        Map<String, String> answer = new HashMap<>();
        answer.put("MesID", String.valueOf(taskId));
        answer.put("ClassID", "11");
        answer.put("Contents", "第一天：月牙");
        data().addSmallTaskParicipate(answer).blockingFirst();
        signIn("teacher");

        Activity leaves = open(StatisticsLauncher::actionStartLeave, StatisticsDetailListActivity.class);
        // The wait requires both the count and the reason text in a row, so the list content is
        // checked as well as the total.
        waitFor(() -> "共1条".equals(count(leaves)) && shows(leaves.findViewById(R.id.id_rv_list), "看牙医"));

        Activity tasks = open(StatisticsLauncher::actionStartTask, StatisticsDetailListActivity.class);
        waitFor(() -> "共1条".equals(count(tasks)));
        clickRow(tasks.findViewById(R.id.id_rv_list), "每天画一次月亮");
        // Tapping a task row opens the answer screen, titled 查看任务, which lists the parent's
        // answer.
        Activity answers = next(tasks, StatisticsActivityTaskActivity.class);
        assertEquals("查看任务", title(answers));
        waitFor(() -> shows(answers.findViewById(R.id.id_rv_list), "第一天：月牙"));
    }

    @Test
    public void partsWithNothingStoredCountNone_teachersAndTimetableOpenForAClass() {
        // The array is raw, with each method reference cast, because Java cannot create a generic
        // array. None of these three parts has data yet, so each expects 共0条.
        for (BiConsumer<Activity, String> launcher : new BiConsumer[]{
                (BiConsumer<Activity, String>) StatisticsLauncher::actionStartClassInform,
                (BiConsumer<Activity, String>) StatisticsLauncher::actionStartGrowthRecord,
                (BiConsumer<Activity, String>) StatisticsLauncher::actionStartActivity}) {
            Activity screen = open(launcher, StatisticsDetailListActivity.class);
            waitFor(() -> "共0条".equals(count(screen)));
        }
        // The growth record is added directly to the server's record list rather than sent through
        // the app. The same launcher that showed 0 above must then show 1.
        GrowthRecordRoutes.Record record = new GrowthRecordRoutes.Record();
        record.student = stub.server.school.student(201);
        record.pubUserId = "1";
        record.pubUType = "1";
        record.contents = "跳绳第一名";
        record.time = "2026-01-05 09:00:00.000";
        GrowthRecordRoutes.of(stub.server).records.add(record);
        Activity growth = open(StatisticsLauncher::actionStartGrowthRecord, StatisticsDetailListActivity.class);
        waitFor(() -> "共1条".equals(count(growth)));

        // The teacher list shows its total as "共N位教师"; one teacher, 陈静, is expected.
        Activity teachers = open(StatisticsLauncher::actionStartTeach, StatisticsTeachListActivity.class);
        waitFor(() -> "共1位教师".equals(count(teachers)) && shows(teachers.findViewById(R.id.id_rv_list), "陈静"));

        // The timetable does not go through open(). Its launcher first shows a MaterialDialog
        // class picker on the host, and the screen starts only after a row is picked.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StatisticsLauncher.actionStartSyllabus(host, "100");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        clickRow(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView(), "一年级2班");
        Activity timetable = next(host, StatisticsSyllabusActivity.class);
        // The timetable's title is the name of the class picked in the dialog.
        assertEquals("一年级2班", title(timetable));
    }

    /** Calls a launcher method from a screen and builds the screen it starts. */
    private Activity open(BiConsumer<Activity, String> launcher, Class<? extends Activity> type) {
        // Each call uses a new host activity and the fixed school id "100".
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        launcher.accept(host, "100");
        return next(host, type);
    }

    /** A class-circle post of the teacher in a class, sent as the publish screen sends it. */
    private void post(String classId, String text) {
        // An empty JSON array in "files" sends the post without attachments.
        Map<String, String> params = new HashMap<>();
        params.put("ClassID", classId);
        params.put("Contents", text);
        params.put("IsOpen", "2");
        params.put("files", "[]");
        // blockingFirst waits for the server's reply, so the post exists before any statistics
        // screen loads.
        data().appendClassCircle2(params).blockingFirst();
    }

    private static DataManager data() {
        // The app's own DataManager is used, so seeding requests go through the same network layer
        // as the screens and carry the current sign-in.
        return ApplicationEnum.instance.getAppComponent().getDataManager();
    }

    private static String count(Activity screen) {
        // The count text reads like "共3条"; the view must be a TextView or the cast fails.
        return ((TextView) screen.findViewById(R.id.id_txt_count)).getText().toString();
    }

    private static String title(Activity screen) {
        // The title is read from the text view inside the BGATitleBar.
        return ((cn.bingoogolapple.titlebar.BGATitleBar) screen.findViewById(R.id.id_titlebar)).getTitleCtv().getText().toString();
    }
}
