package com.elterel.elterel;

import android.os.Looper;
import android.view.View;

import com.elterel.bschautho.LoginActivity;
import com.elterel.server.AppRoutes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start pages over the main screen: on a later start they show at once from what was kept,
 * for their retention time but never under 2 seconds (the server asks for 0 here), and the skip
 * button closes them at once.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPageTest extends AppTestBase {

    @BeforeClass
    public static void configure() {
        AppRoutes.of(run.server).startPage.put("retentTime", 0);
    }

    @Test
    public void theStartPagesStayTwoSecondsOrUntilSkipped() {
        MainActivity first = run.launch();
        run.signIn((LoginActivity) run.openNext(first), "teacher", "123456");
        AppRun.waitFor(() -> first.findViewById(R.id.start_fragment).getVisibility() == View.GONE);
        first.finish();
        AppRun.waitFor(first::isDestroyed);

        MainActivity again = run.launch();
        View overlay = again.findViewById(R.id.start_fragment);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertTrue(AppRun.texts(overlay).contains("欢迎使用"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, overlay.getVisibility());
        again.finish();
        AppRun.waitFor(again::isDestroyed);

        MainActivity skipped = run.launch();
        skipped.findViewById(R.id.btn_skip).performClick();
        assertEquals(View.GONE, skipped.findViewById(R.id.start_fragment).getVisibility());
    }
}
