/*
 * Checks the camera screen under Robolectric. With permissions granted, MyUtil.recordVideo starts
 * the screen for a result, and two taps on the record button hand back an .mp4 path and finish it.
 * With no permissions granted, creating the screen alone sets the result code 103 and finishes it.
 */
package com.elterel.modules.ui.publics;

import android.Manifest;
import android.app.Activity;

import com.elterel.modules.R;
import com.elterel.modules.ui.publics.activity.CameraActivity;
import com.elterel.modules.util.MyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest extends PublicsTests {

    @Test
    public void recordsAVideoAndHandsBackItsPath() {
        // All three permissions are granted before the host exists, so the camera screen finds
        // them when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        MyUtil.recordVideo(host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // Pins the request code that recordVideo uses to start the camera screen.
        assertEquals(100, started.requestCode);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, started.intent).setup().get();
        camera.findViewById(R.id.id_img_record).performClick();
        // The result is checked only after the second tap on the record button.
        camera.findViewById(R.id.id_img_record).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        String path = shadowOf(camera).getResultIntent().getStringExtra("path");
        assertTrue(path, path.endsWith(".mp4"));
        assertTrue(camera.isFinishing());
    }

    @Test
    public void withoutTheCameraPermissionAnswers103() {
        // Only create() runs here, so the result and the finish must already happen while the
        // screen is being created.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).create().get();

        assertEquals(103, shadowOf(camera).getResultCode());
        assertTrue(camera.isFinishing());
    }
}
