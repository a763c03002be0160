/*
 * Drives the small-task screens against the server's SmallTaskRoutes store, as the teacher and as
 * a parent. It covers publishing, the list and its unread dot, answering with a photo, likes,
 * comments and approval, statistics, tasks whose answers are not public, searching, and publishing
 * that is refused. The task and answer helpers put records straight into the store, in the form
 * that publishing and answering leave, so a test can start partway through a flow. The open
 * helpers build a screen and wait until its rows are bound. Rows are looked up by adapter
 * position, and one position is skipped on the entries screen, whose first item is the task's
 * header.
 */
package com.elterel.modules.ui.smalltask;

import static com.elterel.elterel.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elterel.modules.ModuleTestBase;
import com.elterel.modules.R;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.SmallTaskListBean;
import com.elterel.modules.ui.smalltask.activity.SmallTaskListActivity;
import com.elterel.modules.ui.smalltask.activity.SmallTaskListSearchActivity;
import com.elterel.modules.ui.smalltask.activity.SmallTaskParticipateActivity;
import com.elterel.modules.ui.smalltask.activity.SmallTaskParticipateListActivity;
import com.elterel.modules.ui.smalltask.activity.SmallTaskPublishActivity;
import com.elterel.modules.ui.smalltask.activity.SmallTaskStatisticsActivity;
import com.elterel.modules.ui.smalltask.activity.SmallTaskStuParticipateListActivity;
import com.elterel.server.ClassCircleRoutes;
import com.elterel.server.SmallTaskRoutes;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** The small tasks' jobs, as the teacher and the parent of class 11 (child 张小明, 201) do them. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmallTaskTest extends ModuleTestBase {

    @Test
    public void publishedTaskListsForTeacherAndParent_unreadUntilOpened() {
        Activity publish = Robolectric.buildActivity(SmallTaskPublishActivity.class).setup().get();
        RecyclerView classes = publish.findViewById(R.id.id_list_selected_class);
        // The teacher's two classes load from the server; the test waits for them before
        // submitting.
        waitFor(() -> classes.getAdapter().getItemCount() == 2);
        ((EditText) publish.findViewById(R.id.id_edt_title)).setText("观察月亮");
        ((EditText) publish.findViewById(R.id.id_edt_content)).setText("今晚观察月亮的形状");
        publish.findViewById(R.id.id_btn_submit).performClick();
        waitFor(publish::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
        // the first class is chosen unless the teacher changes it
        assertEquals(11, routes().tasks.get(0).classId);

        View teacherRow = row(open(SmallTaskListActivity.class), 0);
        assertEquals("观察月亮", text(teacherRow, R.id.id_txt_title));
        // The task holds its author as a reader, so the teacher's row shows no unread dot.
        assertEquals(View.INVISIBLE, teacherRow.findViewById(R.id.id_img_dot).getVisibility());

        signIn("parent");
        Activity list = open(SmallTaskListActivity.class);
        // The parent has not opened the task yet, so the dot shows.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.id_img_dot).getVisibility());
        row(list, 0).findViewById(R.id.id_content).performClick();
        assertEquals(SmallTaskParticipateListActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // Opening the entries hides the dot in this list, and a freshly built list shows it hidden
        // too, so the read was stored on the server.
        waitFor(() -> row(list, 0).findViewById(R.id.id_img_dot).getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, row(open(SmallTaskListActivity.class), 0).findViewById(R.id.id_img_dot).getVisibility());
    }

    @Test
    public void parentAnswersWithPhoto_teacherLikesCommentsAndApproves() throws IOException {
        // With a null end time the task has no end.
        SmallTaskRoutes.Task task = task("画一幅画", "2024/09/01 08:00:00", null);
        signIn("parent");
        Activity entries = open(task);
        // The bottom bar with the take-part button appears for the parent only once the details
        // have loaded.
        waitFor(() -> entries.findViewById(R.id.id_lLayout_bottom).getVisibility() == View.VISIBLE);
        entries.findViewById(R.id.id_btn_reading).performClick();
        Activity answer = next(entries, SmallTaskParticipateActivity.class);
        ((EditText) answer.findViewById(R.id.id_edt_content)).setText("我画了一只猫");
        answer.findViewById(R.id.id_txt_pic).performClick();
        Intent picker = shadowOf(answer).getNextStartedActivityForResult().intent;
        // The photo is delivered as the gallery's result; the answer screen then uploads it
        // together with the text.
        shadowOf(answer).receiveResult(picker, Activity.RESULT_OK, picked(photo("cat.jpg")));
        answer.findViewById(R.id.id_btn_submit).performClick();
        waitFor(answer::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(answer).getResultCode());

        signIn("teacher");
        Activity review = open(task);
        View row = row(review, 0);
        assertEquals("我画了一只猫", task.answers.get(0).contents);
        // The stored answer keeps the picked file's name under "FileTrueName".
        assertEquals("cat.jpg", task.answers.get(0).files.get(0).getString("FileTrueName"));
        row.findViewById(R.id.id_layout_zan).performClick();
        // The like count goes from empty to "1" once the server answers.
        waitFor(() -> "1".equals(text(row(review, 0), R.id.id_txt_zan)));
        // a second like withdraws the first (the server answers 1029)
        row(review, 0).findViewById(R.id.id_layout_zan).performClick();
        waitFor(() -> "0".equals(text(row(review, 0), R.id.id_txt_zan)));
        assertTrue(task.answers.get(0).praise.isEmpty());

        row(review, 0).findViewById(R.id.id_layout_comment).performClick();
        // The comment popup's text option opens the comment box, whose first child is the input
        // and whose second child is the send control.
        latestPopup().getContentView().findViewById(R.id.id_txt_txt).performClick();
        ViewGroup box = review.findViewById(R.id.id_commentBox);
        ((EditText) box.getChildAt(0)).setText("画得真好");
        box.getChildAt(1).performClick();
        waitFor(() -> "1".equals(text(row(review, 0), R.id.id_txt_comment)));
        assertEquals("画得真好", task.answers.get(0).comments.get(0).getString("Contents"));

        row(review, 0).findViewById(R.id.id_layout_approve).performClick();
        // After approval the approved mark shows, and the answer's examine value on the server
        // becomes 1.
        waitFor(() -> row(review, 0).findViewById(R.id.id_img_approve_txt).getVisibility() == View.VISIBLE);
        assertEquals(1, task.answers.get(0).examine);
    }

    @Test
    public void statisticsShowWhoTookPart_andOpenTheirEntries() {
        SmallTaskRoutes.Task task = task("背古诗", "2024/09/01 08:00:00", null);
        // One answer from the class is stored before the screens open.
        task.answers.add(answer("201", "张小明", "静夜思"));

        Activity entries = open(task);
        // clickText returns false until the title bar shows its "任务统计" action, so waitFor retries
        // the tap until it works.
        waitFor(() -> clickText(entries.findViewById(R.id.id_titlebar), "任务统计"));
        Activity stats = next(entries, SmallTaskStatisticsActivity.class);
        waitFor(() -> "1".equals(text(stats, R.id.id_txt_read)));
        assertEquals("1", text(stats, R.id.id_txt_no_read));
        // One of the two students has answered, which gives 1 read, 1 not read and "50%".
        assertEquals("50%", text(stats, R.id.id_txt_percent));
        RecyclerView students = stats.findViewById(R.id.id_rv_list);
        waitFor(() -> row(students, 0) != null);
        // The first tab lists the student who has not taken part; the read tab below lists the one
        // who has.
        assertEquals("李小红", text(row(students, 0), R.id.id_txt_lv1));

        stats.findViewById(R.id.id_layout_read).performClick();
        waitFor(() -> row(students, 0) != null && "张小明".equals(text(row(students, 0), R.id.id_txt_lv1)));
        row(students, 0).findViewById(R.id.id_relayout_sta_item).performClick();
        // That student's own entries screen carries their name as its title.
        Activity own = next(stats, SmallTaskStuParticipateListActivity.class);
        assertEquals("张小明", ((BGATitleBar) own.findViewById(R.id.id_titlebar)).getTitleCtv().getText().toString());
        RecyclerView list = own.findViewById(R.id.id_rv_list);
        waitFor(() -> row(list, 0) != null && row(list, 0).findViewById(R.id.id_txt_name) != null);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void answersOfATaskNotPublicShowAParentOnlyHisChildsOwn() {
        SmallTaskRoutes.Task task = task("写日记", "2024/09/01 08:00:00", null);
        // isShow "0" makes the answers private, so a parent sees only their own child's answer,
        // out of the two stored.
        task.isShow = "0";
        task.answers.add(answer("202", "李小红", "今天下雨了"));
        task.answers.add(answer("201", "张小明", "今天去了公园"));

        signIn("parent");
        Activity entries = open(task);
        assertEquals(View.GONE, entries.findViewById(R.id.id_layout_all_participate).getVisibility());
        RecyclerView list = entries.findViewById(R.id.id_rv_list);
        assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        // The row shows the child's name followed by "家长".
        assertEquals("张小明家长", text(row(entries, 0), R.id.id_txt_name));
    }

    @Test
    public void searchByStateAndDateNarrowsTheList() {
        // One task ended on 2024/09/02 and the other has no end, so the "进行中" tab keeps only the
        // second; both start dates differ, so the date filter keeps only the first.
        task("秋游日记", "2024/09/01 08:00:00", "2024/09/02 23:59:59");
        task("种一棵树", "2024/10/08 08:00:00", null);
        ClassAndStuBean clazz = new ClassAndStuBean();
        clazz.setClassID("11");
        clazz.setUserID("1");
        // Extras the search screen reads for the class, the user and the school.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmallTaskListSearchActivity.class)
                .putExtra("vacate_add_user", (android.os.Parcelable) clazz)
                .putExtra("classactivity_classid", "11")
                .putExtra("classactivity_schserid", "100");
        Activity search = Robolectric.buildActivity(SmallTaskListSearchActivity.class, intent).setup().get();
        RecyclerView tabs = search.findViewById(R.id.id_recylist_type);

        waitFor(() -> clickText(tabs, "进行中"));
        waitFor(() -> titles(search).equals("[种一棵树]"));

        waitFor(() -> clickText(tabs, "日期"));
        // The date tab starts the date screen for a result; the answer is given in the "date"
        // format that SelectDateActivity returns.
        Intent date = shadowOf(search).getNextStartedActivityForResult().intent;
        shadowOf(search).receiveResult(date, Activity.RESULT_OK, new Intent().putExtra("date", "2024-09-01"));
        waitFor(() -> titles(search).equals("[秋游日记]"));
    }

    @Test
    public void publishingWithNoClassChosenIsRefused() {
        Activity publish = Robolectric.buildActivity(SmallTaskPublishActivity.class).setup().get();
        RecyclerView classes = publish.findViewById(R.id.id_list_selected_class);
        waitFor(() -> row(classes, 0) != null);
        // the first class is chosen; a tap takes it back
        row(classes, 0).performClick();
        publish.findViewById(R.id.id_btn_submit).performClick();
        assertEquals(publish.getString(R.string.leu_hint_publish_select_class), ShadowToast.getTextOfLatestToast());
        assertTrue(routes().tasks.isEmpty());
    }

    @Test
    public void publishingWhenTheTeacherHasNoClassIsRefused() {
        // the server answers no class, which leaves the screen as it is before the classes arrive
        stub.server.route("CommonAPI/api/Common/BaseUser/UserClaBySch", c -> new ArrayList<>());
        Activity publish = Robolectric.buildActivity(SmallTaskPublishActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.id_edt_content)).setText("今晚观察月亮的形状");
        publish.findViewById(R.id.id_btn_submit).performClick();
        assertEquals(publish.getString(R.string.leu_hint_publish_select_class), ShadowToast.getTextOfLatestToast());
        assertTrue(routes().tasks.isEmpty());
    }

    private SmallTaskRoutes routes() {
        return SmallTaskRoutes.of(stub.server);
    }

    private static ClassCircleRoutes.Who who(String id, String name, String type, boolean teacher) {
        ClassCircleRoutes.Who w = new ClassCircleRoutes.Who();
        w.id = id;
        w.name = name;
        w.type = type;
        w.teacher = teacher;
        return w;
    }

    /** A task of the teacher (陈静) for class 11, as publishing leaves it. */
    private SmallTaskRoutes.Task task(String title, String time, String endTime) {
        SmallTaskRoutes.Task t = new SmallTaskRoutes.Task();
        // The id comes from the school's shared counter, so it does not clash with other records
        // in the server.
        t.id = stub.server.school.nextId();
        t.classId = 11;
        t.author = who("1", "陈静", "1", true);
        t.title = title;
        t.contents = title + "，完成后上传";
        t.time = time;
        t.endTime = endTime;
        t.isShow = "1";
        // The author's id is counted as a reader, which is why the teacher sees no unread dot.
        t.readers.add("1");
        // Inserted at index 0, so the newest task comes first, as it does after publishing.
        routes().tasks.add(0, t);
        return t;
    }

    /** An answer of a student of class 11, as taking part leaves it. */
    private SmallTaskRoutes.Answer answer(String id, String name, String text) {
        SmallTaskRoutes.Answer a = new SmallTaskRoutes.Answer();
        a.id = stub.server.school.nextId();
        a.who = who(id, name, "4", false);
        a.contents = text;
        a.time = "2024/09/01 20:00:00";
        return a;
    }

    /** Opens a task's entries as the home page does (by ids) and waits for its details. */
    private Activity open(SmallTaskRoutes.Task task) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmallTaskParticipateListActivity.class)
                .putExtra("small_task_bean_serid", String.valueOf(task.id))
                .putExtra("small_task_bean_classid", String.valueOf(task.classId));
        Activity screen = Robolectric.buildActivity(SmallTaskParticipateListActivity.class, intent).setup().get();
        // Position -1 reaches the header row. The test waits until the header shows the task's
        // title and, when answers exist, until the first answer row is bound.
        waitFor(() -> row((RecyclerView) screen.findViewById(R.id.id_rv_list), -1) != null
                && task.title.equals(text(row((RecyclerView) screen.findViewById(R.id.id_rv_list), -1), R.id.id_txt_title))
                && (task.answers.isEmpty() || row(screen, 0) != null));
        return screen;
    }

    /** Opens a list screen and waits for its first row. */
    private Activity open(Class<? extends Activity> type) {
        Activity screen = Robolectric.buildActivity(type).setup().get();
        // The title view is checked because a row can exist before its content is bound.
        waitFor(() -> row(screen, 0) != null && row(screen, 0).findViewById(R.id.id_txt_title) != null);
        return screen;
    }

    /** The row of an entry of a list screen, after its header if it has one. */
    private static View row(Activity screen, int index) {
        RecyclerView list = screen.findViewById(R.id.id_rv_list);
        // The entries screen shows the task header at position 0, so answer indexes there are
        // shifted by one.
        int header = screen instanceof SmallTaskParticipateListActivity ? 1 : 0;
        View row = row(list, index + header);
        // && binds before ||, so the result is null when there is no row, or when an
        // entries-screen row lacks a name view and so is not yet an answer row.
        return row == null || row.findViewById(R.id.id_txt_name) == null && header == 1 ? null : row;
    }

    private static View row(RecyclerView list, int position) {
        // A negative index becomes 0, so index -1 with the header offset of 0 reaches the header
        // itself.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position < 0 ? 0 : position);
        return holder == null ? null : holder.itemView;
    }

    private static String titles(Activity search) {
        ArrayList<String> titles = new ArrayList<>();
        RecyclerView list = search.findViewById(R.id.id_rv_list);
        // Returns an empty string while the list and its parent are both hidden, so a check on the
        // titles keeps waiting until results show.
        if (list.getVisibility() != View.VISIBLE && ((View) list.getParent()).getVisibility() != View.VISIBLE) {
            return "";
        }
        for (Object o : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            titles.add(((SmallTaskListBean.ResultBean) o).getTitle());
        }
        return titles.toString();
    }

    /** Clicks the first view below the given one showing the text; false when there is none yet. */
    private static boolean clickText(View view, String text) {
        // Needs an exact, visible match; the tap goes to the nearest ancestor with a click
        // listener, since the text view itself may have none.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                && view.getVisibility() == View.VISIBLE) {
            View clickable = view;
            while (!clickable.hasOnClickListeners() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            clickable.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Writes a 64x48 red JPEG to the cache directory under the given name.
     */
    private File photo(String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The picker's answer for the files given, as the gallery hands them back. */
    private static Intent picked(File... files) {
        // Unlike the recipe test, no MIME type is set; only the path and the Android Q path, both
        // pointing at the file.
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (File f : files) {
            LocalMedia media = new LocalMedia();
            media.setPath(f.getPath());
            media.setAndroidQToPath(f.getPath());
            list.add(media);
        }
        return new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, list);
    }
}
