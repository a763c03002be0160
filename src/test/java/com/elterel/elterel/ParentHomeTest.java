/*
 * Two tests sign in as the parent. The first reads the to-do list's adapter data, finds the
 * matching record in the server's HomeRoutes items, draws one stroke on the SignView inside the
 * signing popup and confirms it. It then waits until that record's status and statusName change.
 * The second leaves the app while the home tab is opening, lets the main looper idle for a second,
 * and returns. The helpers search only visible views, depth-first.
 */
package com.elterel.elterel;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.elterel.bschautho.LoginActivity;
import com.elterel.modules.model.bean.HomeTodoNoticeBean;
import com.elterel.modules.ui.parenthome.adapter.HomeTodoNoticeListAdapter;
import com.elterel.server.HomeRoutes;
import com.elterel.utils.sign.SignView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5: the parent's home shows the to-do and notice tabs with what the store holds for the
 * child; a to-do that needs a signature takes the signature and is marked done.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentHomeTest extends AppTestBase {

    @Test
    public void theTabsListTheStoreAndASignedToDoIsDone() {
        MainActivity main = run.launch();
        run.signIn((LoginActivity) run.openNext(main), "parent", "123456");
        View home = main.findViewById(R.id.content_panel2);
        AppRun.waitFor(() -> AppRun.texts(home).containsAll(Arrays.asList("待办", "通知")) && todoList(home) != null);

        RecyclerView list = todoList(home);
        List<String> titles = new ArrayList<>();
        // Titles come from the adapter's data, not from row views, so rows not yet bound still
        // count; their order is part of the assertion.
        for (HomeTodoNoticeBean bean : ((HomeTodoNoticeListAdapter) list.getAdapter()).getData()) titles.add(bean.getTitle());
        assertEquals(Arrays.asList("阅读打卡", "春游回执"), titles);

        JSONObject trip = null;
        // The last item for user 201 with this title is kept; the wait below reads this same
        // object again, so it sees the changes the server makes to it.
        for (JSONObject item : HomeRoutes.of(run.server).items) {
            if (item.getIntValue("userId") == 201 && "春游回执".equals(item.getString("title"))) trip = item;
        }
        // Scrolling brings the second row, the trip receipt, into view, so its "签名" button is laid
        // out; find skips views that are not visible.
        list.scrollToPosition(1);
        AppRun.waitFor(() -> find(home, "签名") != null);
        find(home, "签名").performClick();
        // The signing pad opens in a PopupWindow, which is reached through the latest popup
        // recorded by the application's shadow.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SignView pad = pop.getContentView().findViewById(com.elterel.utils.R.id.sign_view);
        // Touches only land once the pad has been measured, so this waits for a nonzero width
        // before drawing.
        AppRun.waitFor(() -> pad.getWidth() > 0);
        stroke(pad);
        pop.getContentView().findViewById(com.elterel.utils.R.id.id_btn_sign_ok).performClick();

        // trip is reassigned in the loop, so it is copied to a local the lambda can capture.
        JSONObject done = trip;
        // the server sets the status, then the signature's address: wait for both
        AppRun.waitFor(() -> done.getIntValue("status") == HomeRoutes.STATUS_DONE
                && done.getString("statusName").contains("/sign/"));
        // Exactly one signature upload has reached the server.
        assertEquals(1, HomeRoutes.of(run.server).signs.size());
        // Once the to-do is done, its row no longer shows a "签名" button.
        AppRun.waitFor(() -> find(home, "签名") == null);
    }

    /** The user leaves the app just as the home tab opens: the parent's home is there on return. */
    @Test
    public void leavingTheAppAsTheHomeOpensKeepsItForTheReturn() {
        MainActivity main = run.launch();
        run.signIn((LoginActivity) run.openNext(main), "parent", "123456");
        // Waits only until the panel exists, so the app is left while the home tab is still
        // opening and before its tabs are filled.
        AppRun.waitFor(() -> main.findViewById(R.id.content_panel2) != null);
        run.leave();
        // Runs every main-looper task due within one second while the app is away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        run.comeBack();
        View home = main.findViewById(R.id.content_panel2);
        AppRun.waitFor(() -> AppRun.texts(home).containsAll(Arrays.asList("待办", "通知")));
    }

    /** The shown list of the to-do tab (the one holding the trip receipt), or null. */
    private static RecyclerView todoList(View root) {
        // Hidden subtrees are skipped, so the list of a tab that is not shown is never returned.
        if (root.getVisibility() != View.VISIBLE) return null;
        // A list qualifies only if its adapter is a HomeTodoNoticeListAdapter whose data holds
        // "春游回执".
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() instanceof HomeTodoNoticeListAdapter) {
            for (HomeTodoNoticeBean bean : ((HomeTodoNoticeListAdapter) ((RecyclerView) root).getAdapter()).getData()) {
                if ("春游回执".equals(bean.getTitle())) return (RecyclerView) root;
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = todoList(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A finger stroke across the signing pad. */
    private static void stroke(View pad) {
        // All events share the down time t, so they form one gesture: down at (20,20), ten moves
        // 10 ms apart, each 15 px right and 8 px down, reaching (170,100) at i = 10, then up at
        // (170,100) at t+120.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 20 + i * 15, 20 + i * 8, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 170, 100, 0));
    }

    /** The shown view whose text is the given one, or null. */
    private static View find(View root, String text) {
        // Unlike HomeLinksTest.page, the matching TextView itself is returned, and only views that
        // are visible are searched.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
