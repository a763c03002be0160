/*
 * Walks the timetable flow against the stub server. A teacher whose class has no timetable uploads
 * a picture, and RecipeTimetableRoutes records it for class 11. A parent then sees that picture
 * without the delete control, opens the text timetable and switches days. Screens are built with
 * Robolectric, the picker result is injected through the shadow activity, and waitFor polls until
 * asynchronous loads show on screen.
 */
package com.elterel.modules.ui.coursetable;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elterel.modules.ModuleTestBase;
import com.elterel.modules.R;
import com.elterel.modules.ui.coursetable.activity.ClassscheduleActivity;
import com.elterel.modules.ui.coursetable.activity.ClassscheduleTxtActivity;
import com.elterel.server.RecipeTimetableRoutes;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClassscheduleTest extends ModuleTestBase {

    /**
     * A teacher puts up the timetable picture of his first class; a parent of the class sees it,
     * and the text timetable shows the lessons of the day picked.
     */
    @Test
    public void teacherUploadsParentSeesPictureAndDayLessons() throws IOException {
        ClassscheduleActivity teacher = Robolectric.buildActivity(ClassscheduleActivity.class).setup().get();
        // The add control appearing marks the end of loading, and at that point the
        // empty-timetable layout must be showing.
        waitFor(() -> teacher.findViewById(R.id.id_layout_add).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.id_classtable_none_layout).getVisibility());
        teacher.findViewById(R.id.id_layout_add).performClick();
        Intent picker = shadowOf(teacher).getNextStartedActivityForResult().intent;
        // The result is delivered to the picker Intent the screen itself started, which triggers
        // the upload.
        shadowOf(teacher).receiveResult(picker, Activity.RESULT_OK, picked(photo("课程表.jpg")));
        // After the upload the picture shows, and the uploader gets the delete control.
        waitFor(() -> teacher.findViewById(R.id.id_img_classschedule).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.id_layout_delete).getVisibility());
        assertEquals(1, RecipeTimetableRoutes.of(stub.server).syllabuses.size());
        // Exactly one timetable is stored, and it is stored for class 11.
        assertEquals(11, RecipeTimetableRoutes.of(stub.server).syllabuses.get(0).classId);

        signIn("parent");
        ClassscheduleActivity parent = Robolectric.buildActivity(ClassscheduleActivity.class).setup().get();
        waitFor(() -> parent.findViewById(R.id.id_img_classschedule).getVisibility() == View.VISIBLE);
        // The caption starts with the uploader's name and title followed by "于", so only its
        // prefix is checked.
        assertTrue(text(parent, R.id.id_txt_edit).startsWith("由陈静老师于"));
        // A parent sees the picture but never the delete control.
        assertEquals(View.GONE, parent.findViewById(R.id.id_layout_delete).getVisibility());

        // The entry point is found by its label, not by an id, by searching the whole window's
        // view tree.
        findText(parent.getWindow().getDecorView(), "电子版").performClick();
        Intent txtIntent = shadowOf(parent).getNextStartedActivityForResult().intent;
        // The text screen is built from the exact Intent the picture screen started, so it
        // receives the same extras.
        ClassscheduleTxtActivity txt = Robolectric.buildActivity(ClassscheduleTxtActivity.class, txtIntent).setup().get();
        RecyclerView lessons = txt.findViewById(R.id.id_rv_list);
        // Six lesson rows are expected for the day shown first.
        waitFor(() -> lessons.getChildCount() == 6);
        assertEquals("第1节", text(lessons.getChildAt(0), R.id.id_txt_nickname));
        assertEquals("科学", text(lessons.getChildAt(0), R.id.id_txt_subject));
        assertEquals("08:00~08:40", text(lessons.getChildAt(0), R.id.id_txt_time));

        RecyclerView days = txt.findViewById(R.id.id_day_list);
        // The third day chip is Wednesday, and tapping it reloads the lessons for that day.
        assertEquals("周三", text(days.getChildAt(2), R.id.id_txt_name));
        days.getChildAt(2).performClick();
        waitFor(() -> "体育".equals(text(lessons.getChildAt(0), R.id.id_txt_subject)));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The view showing the text, or null. */
    private static View findText(View view, String text) {
        // The search is depth-first and returns the first match in child order. contentEquals
        // compares character content, so styled text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when no view matches, and the caller would then fail on performClick.
        return null;
    }

    private static File photo(String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static Intent picked(File file) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        LocalMedia media = new LocalMedia();
        // This is the only picker answer in these tests that also sets a MIME type.
        media.setMimeType("image/jpeg");
        media.setPath(file.getPath());
        media.setAndroidQToPath(file.getPath());
        list.add(media);
        return new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, list);
    }
}
