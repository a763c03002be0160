package com.elterel.elterel;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * When the server list cannot be had at the first start, the start chain fails and the main
 * screen closes, without a login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NoServerListTest {
    private static AppRun run;

    @BeforeClass
    public static void serve() throws Exception {
        run = AppRun.serve();
        System.setProperty("elterel.serviceUrl", run.server.base() + "config/none");
    }

    @AfterClass
    public static void stopServer() {
        run.stop();
    }

    @After
    public void close() {
        run.close();
    }

    @Test
    public void withoutAServerListTheAppCloses() {
        MainActivity main = run.launch();
        AppRun.waitFor(main::isFinishing);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
