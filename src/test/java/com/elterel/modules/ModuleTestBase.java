package com.elterel.modules;

import android.app.Application;

import com.elterel.elterel.AppRun;
import com.elterel.modules.component.ApplicationEnum;
import com.elterel.testing.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/**
 * Base of the module tests: the stand-in server runs (StubServerRule), every module host points
 * at it, the modules' app component is built (ApplicationEnum.init, as BschApplication does) and
 * the teacher is signed in, so module requests carry a real ticket and role. Call signIn for
 * another account of the seeded school, and waitFor to let requests finish.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class ModuleTestBase {

    @Rule
    public StubServerRule stub = new StubServerRule();

    @Before
    public void startModules() {
        String base = stub.server.base();
        ApplicationEnum.instance.init(RuntimeEnvironment.getApplication());
        ApplicationEnum.instance.setHomeSchHost(base);
        ApplicationEnum.instance.setWorkHost(base);
        ApplicationEnum.instance.setWorkArrangeHost(base);
        ApplicationEnum.instance.setLeaveMessageHost(base);
        ApplicationEnum.instance.setHomePageHost(base);
        signIn("teacher");
    }

    /** Signs an account in (password 123456); its first role becomes the current one. */
    protected void signIn(String account) {
        stub.login(account, "123456");
    }

    /** Runs the main looper until the condition holds; requests answer on it. */
    protected void waitFor(BooleanSupplier condition) {
        AppRun.waitFor(condition);
    }
}
