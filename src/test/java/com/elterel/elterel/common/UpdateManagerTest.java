package com.elterel.elterel.common;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.elterel.elterel.webapp.WebAppActivity;
import com.elterel.server.AppRoutes;
import com.elterel.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules of the update offer: a version newer than the app's is offered once its info has
 * been loaded; "later" keeps it from being offered again until the server offers another
 * version; a forced update cannot be put off.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    private static StubServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = StubServer.start();
        System.setProperty("elterel.serviceUrl", server.base() + "config/service");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void laterHoldsUntilAnotherVersionAndAForcedUpdateCannotWait() {
        AppRoutes app = AppRoutes.of(server);
        app.version.put("versionCode", 229);
        app.version.put("versionName", "3.0.41");
        WebAppActivity activity = Robolectric.buildActivity(WebAppActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebAppActivity.class).putExtra("url", server.base() + "web/news"))
                .setup().get();

        assertFalse(UpdateManager.Inst.checkNeedUpdate(activity, objs -> { }, false));
        AlertDialog dialog = offered(activity);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BschStorage.Inst.getSkipVersion());
        assertFalse(UpdateManager.Inst.checkNeedUpdate(activity, objs -> { }, false));

        app.version.put("versionCode", 230);
        app.version.put("versionName", "3.0.42");
        app.version.put("force", true);
        dialog = offered(activity);
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("download/elterel.apk"));
    }

    /** Checks until the loaded version info makes the manager show its dialog. */
    private static AlertDialog offered(WebAppActivity activity) {
        BooleanSupplier shown = () -> UpdateManager.Inst.checkNeedUpdate(activity, objs -> { }, false);
        long end = System.currentTimeMillis() + 10000;
        while (!shown.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) throw new AssertionError("no update offered");
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
