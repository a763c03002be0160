/*
 * Adds a second server before any test runs, so the first launch shows an AlertDialog listing both
 * servers. One test picks the second entry, checks the kept choice in Config.Inst, and relaunches
 * to see that no new dialog appears. The other test presses back on the dialog.
 */
package com.elterel.elterel;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.elterel.bschautho.LoginActivity;
import com.elterel.elterel.common.Config;
import com.elterel.server.AppRoutes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2: with two servers in the list the first start asks which one; the choice is kept, so the
 * next start goes straight to the login screen of that server. Back on the dialog closes the app.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerChoiceTest extends AppTestBase {

    @BeforeClass
    public static void configure() {
        // JUnit runs the superclass's @BeforeClass first, so run.server already exists here; the
        // added server takes position 1 in the dialog.
        AppRoutes.of(run.server).addServer("第二中学");
    }

    @Test
    public void theServerDialogShowsAndTheChoiceIsKept() {
        MainActivity main = run.launch();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        assertEquals(2, list.getCount());
        assertEquals("第二中学", list.getItemAtPosition(1));

        // Position 1 is the added server; its id, 2, is what Config must keep.
        shadowOf(list).performItemClick(1);
        assertTrue(run.openNext(main) instanceof LoginActivity);
        assertEquals(2, Config.Inst.getSelectedServerId());
        run.close();

        // The latest dialog is recorded before the relaunch; if it is still the latest afterwards,
        // the second start showed no server dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        MainActivity again = run.launch();
        assertTrue(run.openNext(again) instanceof LoginActivity);
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals("第二中学", Config.Inst.getSelectedServer().getTitle());
    }

    @Test
    public void backOnTheServerDialogClosesTheApp() {
        MainActivity main = run.launch();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Back is sent to the dialog itself and not to the activity.
        ShadowDialog.getLatestDialog().onBackPressed();
        AppRun.waitFor(main::isFinishing);
    }
}
