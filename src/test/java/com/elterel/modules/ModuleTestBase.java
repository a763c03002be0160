package com.elterel.modules;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.elterel.bschautho.BschAutho;
import com.elterel.modules.component.ApplicationEnum;
import com.elterel.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/**
 * Base of the module tests: starts the stand-in server, points every module host at it, builds
 * the modules' app component (ApplicationEnum) and signs the teacher in, so module requests carry
 * a real ticket and role. Subclasses call signIn for another account and waitFor to let requests
 * (io threads, then the main looper) finish.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class ModuleTestBase {

    protected StubServer server;
    protected Application app;

    @Before
    public void startModules() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        String base = server.base();
        BschAutho.Inst.init(app);
        BschAutho.Inst.setSsoAddr(base);
        ApplicationEnum.instance.init(app);
        ApplicationEnum.instance.setHomeSchHost(base);
        ApplicationEnum.instance.setWorkHost(base);
        ApplicationEnum.instance.setWorkArrangeHost(base);
        ApplicationEnum.instance.setLeaveMessageHost(base);
        ApplicationEnum.instance.setHomePageHost(base);
        signIn("teacher");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Signs an account of the seeded school in (password 123456); its first role becomes current.
     */
    protected void signIn(String account) {
        final int[] result = {Integer.MIN_VALUE};
        BschAutho.Inst.login(account, "123456", (code, msg) -> result[0] = code);
        waitFor(() -> result[0] != Integer.MIN_VALUE);
        assertTrue("sign-in of " + account + " failed: " + result[0], result[0] == 0);
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
