/*
 * Runs SelectDateActivity on its own: it sets a date on the picker, checks the date text the
 * screen shows, and checks the result that the submit button hands back.
 */
package com.elterel.modules.ui.publics;

import android.app.Activity;
import android.app.Application;
import android.widget.DatePicker;
import android.widget.TextView;

import com.elterel.modules.R;
import com.elterel.modules.ui.publics.activity.SelectDateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// The date screen uses nothing the app's start sets up.
@Config(application = Application.class)
public class SelectDateActivityTest {

    @Test
    public void handsBackThePickedDate() {
        SelectDateActivity screen = Robolectric.buildActivity(SelectDateActivity.class).setup().get();

        ((DatePicker) screen.findViewById(R.id.id_date_picker)).updateDate(2024, 8, 1);
        // DatePicker months count from zero, so updateDate(2024, 8, 1) means 1 September and shows
        // as "2024-09-01".
        assertEquals("2024-09-01", ((TextView) screen.findViewById(R.id.id_txt_date)).getText().toString());
        screen.findViewById(R.id.id_btn_submit).performClick();

        // On submit the screen returns OK, with the same formatted string in the "date" extra.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("2024-09-01", shadowOf(screen).getResultIntent().getStringExtra("date"));
    }
}
