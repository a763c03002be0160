package com.elterel.elterel;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Base of the tests that start the whole app: the stand-in server is started once for the class
 * (`run`), the app's screens are closed after each test and the server is stopped at the end.
 */
public abstract class AppTestBase {
    protected static AppRun run;

    @BeforeClass
    public static void serve() throws Exception {
        run = AppRun.serve();
    }

    @AfterClass
    public static void stopServer() {
        run.stop();
    }

    @After
    public void close() {
        run.close();
    }
}
