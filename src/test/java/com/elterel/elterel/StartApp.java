package com.elterel.elterel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README, "Start"): starts the stand-in server, points the app at it and
 * starts the app as Android would; prints the texts of the screen it reaches and saves a
 * screenshot of it to target/screens/. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private static AppRun run;

    /** Before the app is created: Config reads the server setting when the application starts. */
    @BeforeClass
    public static void serve() throws Exception {
        run = AppRun.serve();
    }

    @Test
    public void start() throws Exception {
        try {
            MainActivity main = run.launch();
            Activity screen = run.openNext(main);
            AppRun.waitFor(() -> true);
            System.out.println("Screen: " + screen.getClass().getName());
            for (String text : AppRun.texts(screen.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
            System.out.println("Screenshot: " + screenshot(screen, "start"));
        } finally {
            run.close();
            run.stop();
        }
    }

    /** Draws the activity's window into target/screens/<name>.png. */
    static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsoluteFile();
    }
}
