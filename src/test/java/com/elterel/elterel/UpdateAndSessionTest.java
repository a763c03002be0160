package com.elterel.elterel;

import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.elterel.bschautho.BschAutho;
import com.elterel.bschautho.LoginActivity;
import com.elterel.elterel.message.ImPeer;
import com.elterel.server.AppRoutes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 6: a newer version on the server is offered once the tabs show; when the session expires
 * (the account signed in on another phone) the app logs out and the login screen comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateAndSessionTest extends AppTestBase {

    @BeforeClass
    public static void configure() {
        AppRoutes app = AppRoutes.of(run.server);
        app.version.put("versionCode", 229);
        app.version.put("versionName", "3.0.41");
        app.version.put("desc", "修复已知问题");
    }

    @Test
    public void aNewerVersionIsOfferedAndAnExpiredSessionReturnsToLogin() {
        MainActivity main = run.launch();
        run.signIn((LoginActivity) run.openNext(main), "teacher", "123456");

        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).contains("发现新版本 3.0.41"));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // the same account signs in on another phone: the app's message channel is pushed out
        AppRun.waitFor(() -> run.server.im().sessions(1).size() == 1);
        ImPeer otherPhone = ImPeer.login(run.server, "teacher");
        LoginActivity login = (LoginActivity) run.openNext(main);
        assertNull(BschAutho.Inst.getTicket());
        // the login screen offers the account last signed in
        assertEquals("teacher", ((EditText) login.findViewById(com.elterel.bschautho.R.id.et_loginname)).getText().toString());
        otherPhone.im.close();
    }
}
