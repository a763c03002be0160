package com.elterel.testing;

import com.elterel.bschautho.BschAutho;
import com.elterel.elterel.AppRun;
import com.elterel.server.StubServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.fail;

/**
 * Starts the stand-in server for a test and points the login library at it as the app's Config
 * does (BschAutho.init, then the SSO and base addresses of the dynamic config); signs out before
 * and stops the server after.
 */
public class StubServerRule extends ExternalResource {
    public StubServer server;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start();
        BschAutho.Inst.init(RuntimeEnvironment.getApplication());
        BschAutho.Inst.logout();
        BschAutho.Inst.setSsoAddr(server.base());
        BschAutho.Inst.setBschBaseAddr(server.base());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Signs in through BschAutho.login and waits for the user info. */
    public void login(String loginName, String password) {
        int[] code = {Integer.MIN_VALUE};
        BschAutho.Inst.login(loginName, password, (c, msg) -> code[0] = c);
        AppRun.waitFor(() -> code[0] != Integer.MIN_VALUE);
        if (code[0] != 0) fail("login " + loginName + ": " + code[0]);
    }
}
