package com.elterel.elterel;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elterel.bschautho.BschAutho;
import com.elterel.bschautho.LoginActivity;
import com.elterel.elterel.common.BschStorage;
import com.elterel.elterel.message.service.MsgService;
import com.elterel.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a user does, against the stand-in server: starts the server and points the
 * app's server list setting at it, launches MainActivity (Robolectric has already created
 * BschApplication from the manifest), opens the screens the app starts on a back stack (the
 * screen below pauses, and resumes when the one above finishes), and reads what they show.
 */
public final class AppRun {
    public final StubServer server;
    private static final List<ActivityController<?>> stack = new ArrayList<>();
    private boolean launched;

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

    /**
     * The user grants the permissions the app asks for at start, then the app is launched. At the
     * class's first launch the app's singletons start as in a new process: an earlier test class
     * may have left a signed-in user (of another server) in them.
     */
    public MainActivity launch() {
        if (!launched) {
            endProcess();
            launched = true;
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return open(MainActivity.class, new Intent(app, MainActivity.class));
    }

    /** Builds and shows the activity an intent names over the current one, as Android would. */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        if (stack.size() > 0) stack.get(stack.size() - 1).stop();
        stack.add(controller);
        return controller.get();
    }

    /** The user leaves the app (home button): the top screen pauses, saves its state and stops. */
    public void leave() {
        stack.get(stack.size() - 1).pause().saveInstanceState(new Bundle()).stop();
    }

    /** The user comes back to the app: the top screen restarts and resumes. */
    public void comeBack() {
        stack.get(stack.size() - 1).restart().resume();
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

    /**
     * Waits until the given screen has started one of the given class (for a result or not) and
     * builds it, off the back stack, with the intent it was given.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        waitFor(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName());
        });
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Signs in on the login screen: account, password, the agreement box, the login button. */
    public void signIn(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(com.elterel.bschautho.R.id.et_loginname)).setText(account);
        ((EditText) login.findViewById(com.elterel.bschautho.R.id.et_password)).setText(password);
        ((CheckBox) login.findViewById(com.elterel.bschautho.R.id.btn_agree)).setChecked(true);
        login.findViewById(com.elterel.bschautho.R.id.btn_login).performClick();
        waitFor(login::isDestroyed);
    }

    /**
     * Runs the main thread's queue, with the server's answers and time passing, until the
     * condition holds (10 s); a screen that finished is closed and the one below it resumes.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            popFinished();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void popFinished() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = stack.get(i);
            if (!controller.get().isFinishing()) continue;
            boolean top = i == stack.size() - 1;
            stack.remove(i);
            controller.pause().stop().destroy();
            if (top && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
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

    /**
     * Closes the screens, and ends the "process": what the app's singletons hold in memory (the
     * signed-in user, the chosen server) is dropped, as a new process starts without it; what
     * they stored stays.
     */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = stack.get(i);
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        stack.clear();
        endProcess();
    }

    private static void endProcess() {
        MsgService.Inst.close();
        forget(BschStorage.class, "mServerId", 0);
        forget("com.elterel.bschautho.InfoStore", "mTicket", null);
        forget("com.elterel.bschautho.InfoStore", "mUserInfo", null);
        forget("com.elterel.bschautho.InfoStore", "mServerId", 0);
        forget(BschAutho.class, "curRole", null);
    }

    private static void forget(String enumClass, String name, Object value) {
        try {
            forget(Class.forName(enumClass), name, value);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Sets a field of the enum singleton (its constant Inst). */
    private static void forget(Class<?> enumClass, String name, Object value) {
        try {
            Object holder = enumClass.getEnumConstants()[0];
            Field field = enumClass.getDeclaredField(name);
            field.setAccessible(true);
            field.set(holder, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public void stop() {
        server.stop();
    }
}
