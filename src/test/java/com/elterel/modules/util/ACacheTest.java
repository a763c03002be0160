package com.elterel.modules.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ACacheTest {

    @Test
    public void valuesComeBackUntilRemovedOrExpired() throws Exception {
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        cache.put("list", new ArrayList<>(Arrays.asList("a", "b")));
        cache.put("history", "x,y");
        cache.put("short", "gone soon", 1);

        ACache again = ACache.get(RuntimeEnvironment.getApplication());
        assertEquals(Arrays.asList("a", "b"), again.getAsObject("list"));
        assertEquals("x,y", again.getAsString("history"));
        assertEquals("gone soon", again.getAsString("short"));

        again.remove("list");
        assertNull(again.getAsObject("list"));
        Thread.sleep(1100);
        assertNull(again.getAsString("short"));
        again.clear();
        assertNull(again.getAsString("history"));
    }
}
