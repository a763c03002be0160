/*
 * Starts TeaOfClassActivity with a school id and a class id as extras. It waits until the class's
 * teachers, loaded from the server, appear in the list, taps one of them, and checks the user id
 * the screen hands back.
 */
package com.elterel.modules.ui.publics;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.elterel.modules.R;
import com.elterel.modules.ui.publics.activity.TeaOfClassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeaOfClassActivityTest extends PublicsTests {

    @Test
    public void listsTheTeachersOfAClassAndHandsBackTheOnePicked() throws Exception {
        // As the small-task search does: school and class of the list it filters.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TeaOfClassActivity.class);
        // The extra keys must match the ones the screen reads; a wrong key leaves the list without
        // its school or class.
        start.putExtra("schserid", "100");
        start.putExtra("classid", "12");
        TeaOfClassActivity screen = Robolectric.buildActivity(TeaOfClassActivity.class, start).setup().get();
        RecyclerView list = screen.findViewById(R.id.id_rv_list);

        // Both rows must show before the tap, so the whole list has loaded; clickRow by itself
        // only waits for the row it taps.
        waitFor(() -> shows(list, "陈静") && shows(list, "李强"));
        clickRow(list, "李强");

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result carries the tapped teacher's user id as a string under "userid".
        assertEquals("3", shadowOf(screen).getResultIntent().getStringExtra("userid"));
    }
}
