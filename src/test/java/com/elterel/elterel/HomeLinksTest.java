/*
 * Signs in as the teacher, then clicks the home banner's pages and the scan button, and checks the
 * Intent each click starts by reading Robolectric's queue of started activities. Before the first
 * click the queue is drained, so each later poll returns only the intent that click caused. The
 * page helper walks the view tree depth-first to reach a banner page by its title.
 */
package com.elterel.elterel;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elterel.bschautho.LoginActivity;
import com.elterel.elterel.webapp.WebAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab's links: a banner page of type 1 opens its link in the web screen under its title,
 * one of type 2 the module whose id it holds (13, the class circle); a scanned code's text opens in
 * the web screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLinksTest extends AppTestBase {

    @Test
    public void aBannerPageOpensItsLinkOrItsModule() {
        MainActivity main = run.launch();
        run.signIn((LoginActivity) run.openNext(main), "teacher", "123456");
        View banner = main.findViewById(R.id.top_scroll_panel);
        AppRun.waitFor(() -> page(banner, "校园新闻") != null);
        // Each call pops one recorded intent, so the empty loop drains the queue; without it the
        // assertions below would read an intent left over from the start chain.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens the start already opened
        }

        // The click lands on the page's own view, the parent of its title label, and not on the
        // label.
        page(banner, "校园新闻").performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebAppActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(run.server.base() + "web/news", web.getStringExtra("url"));
        assertEquals("校园新闻", web.getStringExtra("title"));

        ((android.support.v4.view.ViewPager) ((ViewGroup) banner).getChildAt(0)).setCurrentItem(1, false);
        // The ViewPager was just moved to index 1 without animation, so this waits until the
        // second page's title can be found in the tree.
        AppRun.waitFor(() -> page(banner, "班级圈") != null);
        page(banner, "班级圈").performClick();
        assertEquals("com.elterel.modules.ui.classcircle2.activity.ClassCircleMainActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.btn_scan).performClick();
        // In the scan screen, the first child of the content view holds the text field at index 0
        // and the button that submits it at index 1.
        ViewGroup scanner = (ViewGroup) ((ViewGroup) run.openNext(main).findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) scanner.getChildAt(0)).setText(run.server.base() + "web/gallery");
        scanner.getChildAt(1).performClick();
        Intent scanned = shadowOf(main).getNextStartedActivity();
        assertEquals(WebAppActivity.class.getName(), scanned.getComponent().getClassName());
        assertEquals(run.server.base() + "web/gallery", scanned.getStringExtra("url"));
        assertEquals("浏览", scanned.getStringExtra("title"));
    }

    /** The banner page titled so, or null. */
    private static View page(View root, String title) {
        // Only an exact text match counts, and the label's parent is returned: a "校园新闻" label
        // inside a page's layout yields that layout.
        if (root instanceof TextView && title.equals(((TextView) root).getText().toString())) {
            return (View) root.getParent();
        }
        // Children are searched in order and the first match wins, so of two pages with the same
        // title the earlier one is returned; visibility is not checked, so pages off screen are
        // found too.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = page(((ViewGroup) root).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }
}
