package com.elterel.elterel;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elterel.bschautho.LoginActivity;
import com.elterel.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a user does, against the stand-in server: starts the server and points the
 * app's server list setting at it, launches MainActivity (Robolectric has already created
 * BschApplication from the manifest), opens the screens the app starts, and reads what they show.
 */
public final class AppRun {
    public final StubServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    private AppRun(StubServer server) {
        this.server = server;
    }

    /**
     * Starts a stand-in server and sets the server list URL; call before the app is created
     * (@BeforeClass), since Config reads the setting when the application starts.
     */
    public static AppRun serve() throws Exception {
        StubServer server = StubServer.start();
        System.setProperty("elterel.serviceUrl", server.base() + "config/service");
        return new AppRun(server);
    }

    /** The user grants the permissions the app asks for at start, then the app is launched. */
    public MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return open(MainActivity.class, new Intent(app, MainActivity.class));
    }

    /** Builds and shows the activity an intent names, as Android would on startActivity. */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /**
     * Opens the next activity the given one started, once it has started one. MainActivity is
     * single-task: starting it again only brings the open one to the front, so that is skipped.
     */
    public Activity openNext(Activity from) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                && !next[0].getComponent().getClassName().equals(MainActivity.class.getName()));
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            return open(type, next[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in on the login screen: account, password, the agreement box, the login button. */
    public void signIn(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(com.elterel.bschautho.R.id.et_loginname)).setText(account);
        ((EditText) login.findViewById(com.elterel.bschautho.R.id.et_password)).setText(password);
        ((CheckBox) login.findViewById(com.elterel.bschautho.R.id.btn_agree)).setChecked(true);
        login.findViewById(com.elterel.bschautho.R.id.btn_login).performClick();
        waitFor(login::isFinishing);
    }

    /** Runs the main thread's queue, with the server's answers, until the condition holds (10 s). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Closes the screens opened and stops the server. */
    public void close() {
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        controllers.clear();
    }

    public void stop() {
        server.stop();
    }
}
