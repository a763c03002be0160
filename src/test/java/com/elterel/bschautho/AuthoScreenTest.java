package com.elterel.bschautho;

import android.app.Activity;
import android.app.Application;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elterel.elterel.AppRun;
import com.elterel.testing.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The login library's screens against the stand-in server, opened the way the app opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class AuthoScreenTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Before
    public void noSmsCooldown() {
        BschAuthoService.Inst.setLastSmsCodeTime(0);
    }

    /** The login screen, started as BschAutho.startLoginActivity starts it. */
    LoginActivity openLogin() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BschAutho.Inst.startLoginActivity(host);
        return AppRun.next(host, LoginActivity.class);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Signs in on the login screen with the agreement ticked; returns the screen. */
    LoginActivity loginOnScreen(String name, String password) {
        ShadowToast.reset();
        LoginActivity login = openLogin();
        type(login, R.id.et_loginname, name);
        type(login, R.id.et_password, password);
        ((CheckBox) login.findViewById(R.id.btn_agree)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        AppRun.waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
