/*
 * Tests the recipe screens against the server's RecipeTimetableRoutes store: publishing a recipe,
 * the list seen by a teacher and by a parent, the details, the history of past weeks, and
 * deleting. Robolectric only records the activities a screen starts, so each next screen is built
 * from the intent recorded on the one before. signIn switches the user between steps while the
 * server store keeps its recipes. The helpers find views by their exact text, pick a week in the
 * popup, and make JPEG files plus the gallery result intent that the publish screen reads.
 */
package com.elterel.modules.ui.recipes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elterel.modules.ModuleTestBase;
import com.elterel.modules.R;
import com.elterel.modules.ui.recipes.activity.RecipeDetailActivity;
import com.elterel.modules.ui.recipes.activity.RecipesMainListActivity;
import com.elterel.modules.ui.recipes.activity.RecipesPublishActivity;
import com.elterel.modules.ui.recipes.adapter.PublishedRecipesAdapter;
import com.elterel.server.RecipeTimetableRoutes;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecipesTest extends ModuleTestBase {

    /**
     * A teacher publishes this week's recipe with the pictures of two meals; a parent sees it in
     * the list and in the details; the teacher deletes it.
     */
    @Test
    public void teacherPublishesParentSeesTeacherDeletes() throws IOException {
        // The list is opened as the teacher; only a teacher gets the "添加食谱" control, and the
        // parent's list below is checked to have none.
        RecipesMainListActivity list = Robolectric.buildActivity(RecipesMainListActivity.class).setup().get();
        // The control appears only after the list screen has loaded, so the test waits before
        // tapping it.
        waitFor(() -> findText(list.getWindow().getDecorView(), "添加食谱") != null);
        findText(list.getWindow().getDecorView(), "添加食谱").performClick();
        // The list starts the publish screen for a result, so the intent is taken from the
        // for-result record, with its extras.
        Intent publishIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        RecipesPublishActivity publish = Robolectric.buildActivity(RecipesPublishActivity.class, publishIntent).setup().get();

        // the week: the picker opens on this week
        pickWeek(publish);
        // The week picker preselects the current week, so the confirmed text begins with "本周".
        String week = text(publish, R.id.id_txt_time);
        assertTrue(week, week.startsWith("本周"));
        // the pictures of two meals, from the gallery the "+" cell opens
        RecyclerView grid = publish.findViewById(R.id.id_rv_list_selected);
        // Before any picture is picked, the grid holds only the "+" cell that opens the gallery.
        waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        Intent picker = shadowOf(publish).getNextStartedActivityForResult().intent;
        // receiveResult passes the result to the screen's onActivityResult as the gallery would,
        // here with two 64x48 JPEGs of different colours.
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, picked(photo("午餐.jpg", Color.RED), photo("晚餐.jpg", Color.GREEN)));
        publish.findViewById(R.id.id_btn_submit).performClick();
        // The screen finishes only after the upload and the save, which run asynchronously, so the
        // test waits for it.
        waitFor(publish::isFinishing);
        assertEquals(1, RecipeTimetableRoutes.of(stub.server).recipes.size());
        // The stored recipe keeps both pictures as its files.
        assertEquals(2, RecipeTimetableRoutes.of(stub.server).recipes.get(0).files.size());

        // The parent now reads the same store the teacher wrote to.
        signIn("parent");
        RecipesMainListActivity parentList = Robolectric.buildActivity(RecipesMainListActivity.class).setup().get();
        PublishedRecipesAdapter rows = adapter(parentList);
        RecyclerView rv = parentList.findViewById(R.id.id_rv_list);
        // The adapter can hold the item before RecyclerView has laid out a row, so the test waits
        // for both.
        waitFor(() -> rows.getData().size() == 1 && rv.getChildCount() > 0);
        View row = rv.getChildAt(0);
        String title = text(row, R.id.id_txt_title);
        // Row titles end in "日食谱", as in "9/14 至 9/18日食谱" from the history test.
        assertTrue(title, title.endsWith("日食谱"));
        // The edit and delete area of a row stays hidden for a parent.
        assertEquals(View.GONE, row.findViewById(R.id.id_layout_operate).getVisibility());
        assertEquals(null, findText(parentList.getWindow().getDecorView(), "添加食谱"));

        // the details, as the list opens them for a row
        Intent detailIntent = new Intent(parentList, RecipeDetailActivity.class).putExtra("recipes_bean", rows.getItem(0));
        RecipeDetailActivity detail = Robolectric.buildActivity(RecipeDetailActivity.class, detailIntent).setup().get();
        assertEquals(title, text(detail, R.id.id_txt_title));
        assertTrue(text(detail, R.id.id_txt_term).endsWith("学期"));
        // The recipe has files, so the details show the area for uploaded files.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.id_info_upload_file).getVisibility());

        signIn("teacher");
        RecipesMainListActivity teacherList = Robolectric.buildActivity(RecipesMainListActivity.class).setup().get();
        PublishedRecipesAdapter teacherRows = adapter(teacherList);
        RecyclerView trv = teacherList.findViewById(R.id.id_rv_list);
        // The teacher's operate area can become visible after the row is bound, so the test waits
        // for it before tapping delete.
        waitFor(() -> teacherRows.getData().size() == 1 && trv.getChildCount() > 0
                && trv.getChildAt(0).findViewById(R.id.id_layout_operate).getVisibility() == View.VISIBLE);
        trv.getChildAt(0).findViewById(R.id.id_layout_delete).performClick();
        // Delete asks for confirmation in a popup; the confirm tap must come right after, while
        // that popup is still the latest one shown.
        latestPopup().getContentView().findViewById(R.id.id_txt_confirm).performClick();
        waitFor(() -> teacherRows.getData().isEmpty());
        // The confirmation removes the recipe from the server store as well as from the list.
        assertTrue(RecipeTimetableRoutes.of(stub.server).recipes.isEmpty());
    }

    /** Publishing with no picture is refused with the screen's own message, and nothing is sent. */
    @Test
    public void publishingWithAFieldLeftEmptyIsRefused() {
        // Only the week is set; with no picture, submitting shows the screen's toast.
        RecipesPublishActivity publish = Robolectric.buildActivity(RecipesPublishActivity.class).setup().get();
        pickWeek(publish);
        publish.findViewById(R.id.id_btn_submit).performClick();
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        // The screen stays open and nothing reaches the server store.
        assertTrue(!publish.isFinishing() && RecipeTimetableRoutes.of(stub.server).recipes.isEmpty());
    }

    /** Recipes of past weeks are listed under "显示历史食谱" and open in the details. */
    @Test
    public void historyRecipesOpenInTheDetails() {
        // A past recipe put straight into the store: week 3, 2020-09-14 to 2020-09-18, year 2020,
        // term 1.
        RecipeTimetableRoutes.Recipe old = new RecipeTimetableRoutes.Recipe();
        old.id = 77;
        old.week = 3;
        old.startDate = "2020-09-14";
        old.endDate = "2020-09-18";
        old.year = 2020;
        old.term = 1;
        old.userId = 1;
        old.createTime = "2020-09-13 10:00";
        RecipeTimetableRoutes.of(stub.server).recipes.add(old);
        signIn("parent");
        RecipesMainListActivity list = Robolectric.buildActivity(RecipesMainListActivity.class).setup().get();
        // The history control is tapped only after it has become visible.
        waitFor(() -> list.findViewById(R.id.id_layout_show).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.id_layout_show).performClick();
        RecyclerView rv = list.findViewById(R.id.id_rv_list);
        waitFor(() -> adapter(list).getData().size() == 1 && rv.getChildCount() > 0);
        assertEquals("第3周", text(rv.getChildAt(0), R.id.id_txt_week));
        // The row text comes from the stored dates: 2020-09-14 and 2020-09-18 give "9/14 至
        // 9/18日食谱", and week 3 gives "第3周".
        assertEquals("9/14 至 9/18日食谱", text(rv.getChildAt(0), R.id.id_txt_time));
        rv.getChildAt(0).performClick();
        // A history row opens the details for a result, so the intent is taken from the for-result
        // record.
        Intent detail = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(RecipeDetailActivity.class.getName(), detail.getComponent().getClassName());
        RecipeDetailActivity screen = Robolectric.buildActivity(RecipeDetailActivity.class, detail).setup().get();
        // The details title joins the week and the dates, and year 2020 with term 1 reads "2020学年
        // 第一学期".
        assertEquals("第3周9/14 至 9/18日食谱", text(screen, R.id.id_txt_title));
        assertEquals("2020学年 第一学期", text(screen, R.id.id_txt_term));
    }

    /** Publishing while the history is shown brings back this week's list, with the new recipe. */
    @Test
    public void publishingWithTheHistoryShownListsThisWeekAgain() {
        // Only the id and the dates are needed to list a past recipe in the history.
        RecipeTimetableRoutes.Recipe old = new RecipeTimetableRoutes.Recipe();
        old.id = 77;
        old.startDate = "2020-09-14";
        old.endDate = "2020-09-18";
        RecipeTimetableRoutes.of(stub.server).recipes.add(old);
        RecipesMainListActivity list = Robolectric.buildActivity(RecipesMainListActivity.class).setup().get();
        waitFor(() -> list.findViewById(R.id.id_layout_show).getVisibility() == View.VISIBLE
                && findText(list.getWindow().getDecorView(), "添加食谱") != null);
        list.findViewById(R.id.id_layout_show).performClick();
        // With the history shown, the list holds only the old recipe.
        waitFor(() -> adapter(list).getData().size() == 1);
        findText(list.getWindow().getDecorView(), "添加食谱").performClick();
        Intent publish = shadowOf(list).getNextStartedActivityForResult().intent;
        // as the publish screen does: this week's recipe is stored, then it returns OK
        RecipeTimetableRoutes.Recipe now = new RecipeTimetableRoutes.Recipe();
        now.id = 78;
        // The start and end dates are both today, so the recipe falls in this week.
        now.startDate = now.endDate = java.time.LocalDate.now().toString();
        RecipeTimetableRoutes.of(stub.server).recipes.add(now);
        // The publish screen is not run here, so its OK result is delivered by hand after its
        // record is stored.
        shadowOf(list).receiveResult(publish, Activity.RESULT_OK, new Intent());
        // After the OK result the list reloads this week, so its one item is the new recipe 78 and
        // no longer the old 77.
        waitFor(() -> adapter(list).getData().size() == 1 && adapter(list).getItem(0).getSerID() == 78);
        assertEquals("0", adapter(list).getItem(0).getType());
    }

    /** Opens the week picker, waits for the term's weeks and confirms the preselected one. */
    private void pickWeek(RecipesPublishActivity publish) {
        // The week popup fills its term text once the term's weeks have loaded; confirming before
        // then would pick no week.
        publish.findViewById(R.id.id_btn_select_time).performClick();
        View picker = latestPopup().getContentView();
        waitFor(() -> ((TextView) picker.findViewById(R.id.id_txt_term)).length() > 0);
        picker.findViewById(R.id.id_txt_confirm).performClick();
    }

    private static PublishedRecipesAdapter adapter(RecipesMainListActivity list) {
        return (PublishedRecipesAdapter) ((RecyclerView) list.findViewById(R.id.id_rv_list)).getAdapter();
    }

    /**
     * Robolectric records the most recent PopupWindow shown, so this must be read right after the
     * tap that opens the popup.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The view showing the text, or null. */
    private static View findText(View view, String text) {
        // Needs an exact match through contentEquals, unlike the contains match in PublicsTests.
        // The search goes depth first, so the first match in child order wins.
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
        return null;
    }

    /**
     * Makes a 64x48 bitmap filled with one colour and writes it to the app's cache directory as a
     * JPEG at quality 90; a second call with the same name overwrites the file.
     */
    private static File photo(String name, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The gallery's answer for the files picked. */
    private static Intent picked(File... files) {
        // Each picked file becomes a LocalMedia with a JPEG MIME type, and both its path and its
        // Android Q path point to the same file, so the screen finds it whichever one it reads.
        // The list goes under the picture library's EXTRA_RESULT_SELECTION key.
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (File f : files) {
            LocalMedia media = new LocalMedia();
            media.setMimeType("image/jpeg");
            media.setPath(f.getPath());
            media.setAndroidQToPath(f.getPath());
            list.add(media);
        }
        return new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, list);
    }
}
