package com.elterel.modules.ui.inform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elterel.modules.ui.inform.activity.InfoDetailsActivity;
import com.elterel.modules.ui.inform.activity.InfoListActivity;
import com.elterel.modules.ui.inform.activity.InfoReadStatisticsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InfoLinkTest extends InformTestBase {

    /**
     * A link to one notice (the module route with a notice id) asks the server who may see its
     * statistics: its publisher gets the statistics, another teacher the notice itself.
     */
    @Test
    public void linkOpensStatisticsForThePublisherOnly() {
        String id = String.valueOf(publish("家长会通知", "0", wholeClass("11")));
        assertEquals(InfoReadStatisticsActivity.class.getName(), open(id).getComponent().getClassName());
        signIn("both");
        Intent opened = open(id);
        assertEquals(InfoDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id, opened.getStringExtra("info_bean_ID"));
    }

    private Intent open(String id) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        InfoListActivity.actionStart(from, id);
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }
}
