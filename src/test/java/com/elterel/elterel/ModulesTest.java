/*
 * Signs in as the teacher, clicks the five home buttons and then every tile of the module tab, and
 * passes each click to assertOpens, which polls for the started intent and checks it. Built-in
 * modules must start the class that SCREENS maps their tag to, while a module with no tag must
 * open WebAppActivity with a ticket in its URL. The final count ties the number of tiles clicked
 * to the number of tags in SCREENS.
 */
package com.elterel.elterel;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.elterel.bschautho.LoginActivity;
import com.elterel.elterel.module.model.ModuleCategoryItem;
import com.elterel.elterel.module.model.ModuleItem;
import com.elterel.elterel.module.service.ModuleService;
import com.elterel.elterel.webapp.WebAppActivity;
import com.elterel.elterel.widget.BImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3: every home shortcut and every module of the module tab opens its screen: built-in
 * modules the screen BuildInModuleMan routes their tag to, the web module its page in
 * WebAppActivity with the user's credentials.
 */
@RunWith(RobolectricTestRunner.class)
public class ModulesTest extends AppTestBase {
    /**
     * Keys are built-in tags and values are the full class names a click must start; several tags
     * share one screen (35 and 36, and the nine statistics tags), so the map's size counts tags
     * and not screens.
     */
    private static final Map<String, String> SCREENS = new HashMap<>();

    static {
        SCREENS.put("39", "com.elterel.modules.ui.inform.activity.InfoListActivity");
        SCREENS.put("13", "com.elterel.modules.ui.classcircle2.activity.ClassCircleMainActivity");
        SCREENS.put("12", "com.elterel.modules.ui.smalltask.activity.SmallTaskListActivity");
        SCREENS.put("14", "com.elterel.modules.ui.courseteacher.activity.CourseTeacherListActivity");
        SCREENS.put("15", "com.elterel.modules.ui.coursetable.activity.ClassscheduleActivity");
        SCREENS.put("17", "com.elterel.modules.ui.vacatestu.activity.VacateActivity");
        SCREENS.put("23", "com.elterel.modules.ui.recipes.activity.RecipesMainListActivity");
        SCREENS.put("11", "com.elterel.modules.ui.activitytask.activity.ActivityTaskListActivity");
        SCREENS.put("16", "com.elterel.modules.ui.growthrecord.activity.GrowthRecordMainActivity");
        SCREENS.put("35", "com.elterel.modules.ui.schsysinfo.activity.SchSysInfoListActivity");
        SCREENS.put("36", "com.elterel.modules.ui.schsysinfo.activity.SchSysInfoListActivity");
        SCREENS.put("5", "com.elterel.elterel.message.ContactsActivity");
        for (String tag : new String[]{"31", "32", "33", "2001", "2002", "2004", "2007", "2008", "2010"}) {
            SCREENS.put(tag, "com.elterel.modules.ui.statistics.activity.StatisticsDetailListActivity");
        }
        SCREENS.put("2006", "com.elterel.modules.ui.statistics.activity.StatisticsTeachListActivity");
        SCREENS.put("2005", "com.elterel.modules.ui.statistics.activity.StatisticsSyllabusActivity");
    }

    @Test
    public void eachShortcutAndEachModuleOpensItsScreen() {
        MainActivity main = run.launch();
        run.signIn((LoginActivity) run.openNext(main), "teacher", "123456");
        // Both conditions are needed: the selected modules must be loaded and the last home button
        // shown before the buttons are clicked.
        AppRun.waitFor(() -> !ModuleService.Inst.getMySeledModule().isEmpty()
                && main.findViewById(R.id.home_btn4).getVisibility() == View.VISIBLE);

        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens the start already opened
        }
        // Button i is paired with entry i of this list, so the list must be in button order; with
        // fewer than five entries, get(i) throws.
        List<ModuleItem> shortcuts = ModuleService.Inst.getMySeledModule();
        int[] buttons = {R.id.home_btn0, R.id.home_btn1, R.id.home_btn2, R.id.home_btn3, R.id.home_btn4};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertOpens(main, shortcuts.get(i));
        }

        main.findViewById(R.id.tab_module).performClick();
        ViewGroup panel = main.findViewById(R.id.module_panel);
        int opened = 0;
        // Walks the service's categories rather than the views and looks each tile up by its name;
        // if no tile matches, findTile returns null and the click throws.
        for (ModuleCategoryItem category : ModuleService.Inst.getMyModule()) {
            for (ModuleItem item : category.getModules()) {
                BImageButton tile = findTile(panel, item.getName());
                tile.performClick();
                assertOpens(main, item);
                opened++;
            }
        }
        // SCREENS holds 23 tags (12 single puts, 9 in the loop and 2 more), so exactly 24 tiles
        // must have been clicked.
        assertEquals(SCREENS.size() + 1, opened);
    }

    private void assertOpens(MainActivity main, ModuleItem item) {
        // A one-element array is used because a lambda can only capture effectively final locals;
        // the lambda stores the intent it pops here.
        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> {
            // the timetable statistics first ask which of the teacher's classes
            if (ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()) {
                MaterialDialog classes = (MaterialDialog) ShadowDialog.getLatestDialog();
                classes.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
            }
            // Each poll pops at most one intent; a null result keeps the wait going.
            return (next[0] = shadowOf(main).getNextStartedActivity()) != null;
        });
        Intent intent = next[0];
        // A null built-in tag marks the web module: its URL must begin with the module's address
        // followed by "?ticket=".
        if (item.getBuildInTag() == null) {
            assertEquals(WebAppActivity.class.getName(), intent.getComponent().getClassName());
            assertTrue(intent.getStringExtra("url").startsWith(item.getPkdAddress() + "?ticket="));
            run.open(WebAppActivity.class, intent);
        } else {
            // The module's name is the assertion message, so a failure names the module; a tag
            // that is missing from SCREENS makes the expected value null.
            assertEquals(item.getName(), SCREENS.get(item.getBuildInTag()), intent.getComponent().getClassName());
        }
    }

    /**
     * Descends only into groups that are not tiles; a BImageButton is treated as a leaf and
     * matched on all its texts, so the parts inside a tile are never searched on their own.
     */
    private static BImageButton findTile(ViewGroup panel, String title) {
        for (int i = 0; i < panel.getChildCount(); i++) {
            View child = panel.getChildAt(i);
            if (child instanceof ViewGroup && !(child instanceof BImageButton)) {
                BImageButton found = findTile((ViewGroup) child, title);
                if (found != null) return found;
            } else if (child instanceof BImageButton && AppRun.texts(child).contains(title)) {
                return (BImageButton) child;
            }
        }
        return null;
    }
}
