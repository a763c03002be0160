package com.elterel.elterel.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elterel.bschautho.BschAutho;
import com.elterel.elterel.common.Config;
import com.elterel.elterel.message.service.MsgService;
import com.elterel.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message part run against the stand-in server: the app signs an account in as its start
 * does (server list, dynamic config, login, then MsgService.open), hosts the message tab, opens
 * the screens the app starts, and lets another account join as an ImPeer.
 */
public final class MsgRun {
    public final StubServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private final List<ImPeer> peers = new ArrayList<>();

    private MsgRun(StubServer server) {
        this.server = server;
    }

    /** Starts the server and points the app's server list setting at it (before the app starts). */
    public static MsgRun serve() throws Exception {
        StubServer server = StubServer.start();
        System.setProperty("elterel.serviceUrl", server.base() + "config/service");
        return new MsgRun(server);
    }

    /** The app signs the account in and opens its IM channel. */
    public void signIn(String account) {
        int[] step = {0};
        Config.Inst.checkServerSelected(null).flatMap(x -> Config.Inst.loadDynaConfig())
                .subscribe(x -> step[0] = 1, e -> step[0] = -1);
        waitFor(() -> step[0] != 0);
        assertEquals(1, step[0]);
        BschAutho.Inst.login(account, "123456", (code, msg) -> step[0] = code == 0 ? 2 : -2);
        waitFor(() -> step[0] != 1);
        assertEquals(2, step[0]);
        MsgService.Inst.open();
        waitFor(MsgService.Inst::isOpened);
    }

    /** Another account signs in on its own phone. */
    public ImPeer peer(String account) {
        ImPeer peer = ImPeer.login(server, account);
        peers.add(peer);
        waitFor(() -> peer.has("open"));
        return peer;
    }

    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Opens the activity the given one started last. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T openNext(Activity from) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            return open((Class<T>) Class.forName(next[0].getComponent().getClassName()), next[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main thread (server answers arrive on it) until the condition holds; 10 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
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

    /** Stops the server and takes the server setting back. */
    public void stop() {
        server.stop();
        System.clearProperty("elterel.serviceUrl");
    }

    /** Closes screens and channels and signs the app out. */
    public void close() {
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        controllers.clear();
        for (ImPeer peer : peers) peer.im.close();
        peers.clear();
        MsgService.Inst.close();
        BschAutho.Inst.logout();
    }
}
