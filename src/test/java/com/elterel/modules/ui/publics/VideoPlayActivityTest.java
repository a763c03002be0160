/*
 * Checks that VideoPlayActivity plays a video URL from the library. The screen is started through
 * actionStart from a host activity, and the activity is then built from the intent the host
 * recorded. The VideoView inside LongClickVideoPlayer is then read through its Robolectric shadow.
 */
package com.elterel.modules.ui.publics;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.VideoView;

import com.elterel.modules.R;
import com.elterel.modules.ui.publics.activity.VideoPlayActivity;
import com.elterel.modules.widget.LongClickVideoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class VideoPlayActivityTest extends PublicsTests {

    @Test
    public void playsTheVideoOfAUrl() {
        // The storage permission is granted before the screen starts, so the screen finds it
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String url = libraryUrl("安全教育.mp4");

        VideoPlayActivity.actionStart(host, url);
        // Robolectric only records the started intent, so the screen is built by hand from that
        // intent, with its extras.
        Intent next = shadowOf(host).getNextStartedActivity();
        VideoPlayActivity screen = Robolectric.buildActivity(VideoPlayActivity.class, next).setup().get();

        LongClickVideoPlayer player = screen.findViewById(R.id.id_video_player);
        // The player is expected to hold its VideoView as its first child.
        VideoView video = (VideoView) player.getChildAt(0);
        assertEquals(url, shadowOf(video).getVideoURIString());
        // START means playback was started, not just that the URI was set.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }
}
