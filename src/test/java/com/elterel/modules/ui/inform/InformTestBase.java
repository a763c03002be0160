package com.elterel.modules.ui.inform;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elterel.modules.ModuleTestBase;
import com.elterel.modules.component.ApplicationEnum;
import com.elterel.server.NoticeRoutes;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * Drives the notice screens as a user would: starts a screen, hands a result back, and taps rows
 * and popups. Notices a job does not publish itself
 * are published through the app's DataManager by the signed-in account.
 */
public abstract class InformTestBase extends ModuleTestBase {

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Hands a finished screen's result back to the screen that started it. */
    protected void back(Activity finished, Activity to) {
        idle();
        shadowOf(to).receiveResult(new Intent(RuntimeEnvironment.getApplication(), finished.getClass()), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    protected void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a view of the list row at the position. */
    protected void clickRow(RecyclerView list, int position, int id) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, row);
        row.itemView.findViewById(id).performClick();
        idle();
    }

    /** Taps a view of the popup shown last. */
    protected void clickPopup(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        popup.getContentView().findViewById(id).performClick();
        idle();
    }

    protected String popupText(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null : ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }

    /** Publishes a notice as the signed-in account through the app's DataManager; gives its id. */
    protected int publish(String title, String sign, String treeList) {
        Map<String, String> request = new HashMap<>();
        request.put("SerID", "");
        request.put("title", title);
        request.put("Contents", title + "，请家长留意。");
        request.put("treeList", treeList);
        request.put("publisher", "陈静");
        request.put("pubType", "2");
        request.put("ScheduledTime", "");
        request.put("Sign", sign);
        request.put("ObType", "2");
        request.put("SendMsg", "0");
        request.put("ReadRate", "");
        request.put("files", "[]");
        return Integer.parseInt(ApplicationEnum.instance.getAppComponent().getDataManager()
                .createInform(request).blockingLast().getData());
    }

    /** The picker's choice of a whole class, as the app sends it. */
    protected static String wholeClass(String id) {
        return JSON.toJSONString(new Object[]{JSON.parseObject("{\"id\":\"" + id + "\",\"selected\":1,\"num\":2}")});
    }

    protected NoticeRoutes.Notice notice(int id) {
        for (NoticeRoutes.Notice n : NoticeRoutes.of(stub.server).notices) {
            if (n.id == id) {
                return n;
            }
        }
        return null;
    }
}
