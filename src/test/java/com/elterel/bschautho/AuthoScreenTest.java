package com.elterel.bschautho;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elterel.testing.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
        return next(host, LoginActivity.class);
    }

    /** Builds the activity that from started last; it must be of the given class. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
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
        StubServerRule.waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
