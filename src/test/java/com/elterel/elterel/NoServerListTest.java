package com.elterel.elterel;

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
public class NoServerListTest extends AppTestBase {

    @BeforeClass
    public static void configure() {
        System.setProperty("elterel.serviceUrl", run.server.base() + "config/none");
    }

    @Test
    public void withoutAServerListTheAppCloses() {
        MainActivity main = run.launch();
        AppRun.waitFor(main::isFinishing);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
