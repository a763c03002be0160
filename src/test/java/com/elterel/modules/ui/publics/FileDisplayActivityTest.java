/*
 * Drives FileDisplayActivity with the URLs of files in the server's library and checks the three
 * ways it shows a file: text in a TextView, a picture in an ImageView, and any other file handed
 * to a viewer app through an ACTION_VIEW intent. The screen loads its content after it starts, so
 * each check polls with waitFor instead of asserting at once.
 */
package com.elterel.modules.ui.publics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elterel.modules.R;
import com.elterel.modules.ui.publics.activity.FileDisplayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.elterel.elterel.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileDisplayActivityTest extends PublicsTests {

    /**
     * Starts the screen from the host the way the app does, then takes the activity the host
     * started; libraryUrl throws an AssertionError for a title that is not in the library, so a
     * mistyped title fails here.
     */
    private FileDisplayActivity open(Activity host, String title) {
        FileDisplayActivity.actionStart(host, libraryUrl(title), title);
        return next(host, FileDisplayActivity.class);
    }

    @Test
    public void showsTextAndPicturesAndHandsOtherFilesToAViewer() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        FileDisplayActivity text = open(host, "开学通知.txt");
        TextView content = text.findViewById(R.id.id_txt_file);
        waitFor(() -> content.getText().toString().contains("9月1日"));

        FileDisplayActivity picture = open(host, "校园风景.jpg");
        ImageView image = picture.findViewById(R.id.id_img_file);
        waitFor(() -> image.getVisibility() == View.VISIBLE);
        // Checks that a real decoded bitmap was set on the view, not only that the view became
        // visible.
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        FileDisplayActivity document = open(host, "家长会.doc");
        // The open button appearing means the screen has chosen to hand the file off, so by then
        // the viewer intent should already be recorded on the activity.
        waitFor(() -> document.findViewById(R.id.id_btn_open).getVisibility() == View.VISIBLE);
        Intent viewer = shadowOf(document).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/msword", viewer.getType());
        // The file is shared with the viewer as a content URI from the app's file provider.
        assertTrue(viewer.getData().toString().startsWith("content://com.elterel.elterel.fileprovider/"));
    }

    @Test
    public void showsATextFileWhoseTitleHasNoExtension() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // The display title has no extension while the URL still names the .txt file, and the
        // content is still expected to show as text.
        FileDisplayActivity.actionStart(host, libraryUrl("开学通知.txt"), "开学通知");
        TextView content = next(host, FileDisplayActivity.class).findViewById(R.id.id_txt_file);
        waitFor(() -> content.getText().toString().contains("9月1日"));
    }
}
