package com.elterel.elterel;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elterel.bschautho.BschAutho;
import com.elterel.bschautho.LoginActivity;
import com.elterel.elterel.home.SwitchUserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 4: an account that is both teacher and parent switches from the teacher role to its child's
 * role and back; the home header, the shortcuts and the to-do counts (the other role's on the
 * header, the current role's on the module tab) follow the role.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchRoleTest extends AppTestBase {

    @Test
    public void theHomeTabFollowsTheChosenRole() {
        MainActivity main = run.launch();
        run.signIn((LoginActivity) run.openNext(main), "both", "123456");
        TextView userName = main.findViewById(R.id.tv_user_name);
        // as the teacher, the badge on the other role counts the child's two open to-dos
        AppRun.waitFor(() -> "李强".equals(userName.getText().toString()) && shortcut(main, 0).equals("家校通知")
                && AppRun.texts(main.findViewById(R.id.content_panel2)).contains("待办")
                && badge(main, R.id.role_badge).equals("2"));
        assertEquals("", badge(main, R.id.badge_module));

        switchTo(main, 1);
        AppRun.waitFor(() -> "李小红".equals(userName.getText().toString()) && shortcut(main, 0).equals("今日请假")
                && badge(main, R.id.badge_module).equals("2"));
        assertEquals(3, BschAutho.Inst.getCurRole().getRoleId());
        assertEquals(202, BschAutho.Inst.getCurRole().getUserId());
        assertEquals("", badge(main, R.id.role_badge));

        switchTo(main, 0);
        AppRun.waitFor(() -> "李强".equals(userName.getText().toString()) && shortcut(main, 0).equals("家校通知")
                && badge(main, R.id.role_badge).equals("2") && badge(main, R.id.badge_module).isEmpty());
        assertEquals(1, BschAutho.Inst.getCurRole().getRoleId());
    }

    /** The count a badge shows, or "" when it is hidden. */
    private static String badge(MainActivity main, int id) {
        TextView badge = main.findViewById(id);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /** Opens the role switch from the home header and picks the role at the position. */
    private static void switchTo(MainActivity main, int position) {
        main.findViewById(R.id.btn_switch_user).performClick();
        SwitchUserActivity switchUser = (SwitchUserActivity) run.openNext(main);
        ListView roles = switchUser.findViewById(R.id.lv_roles);
        assertEquals(2, roles.getCount());
        shadowOf(roles).performItemClick(position);
        AppRun.waitFor(switchUser::isFinishing);
    }

    private static String shortcut(MainActivity main, int index) {
        int[] buttons = {R.id.home_btn0, R.id.home_btn1, R.id.home_btn2, R.id.home_btn3, R.id.home_btn4};
        return AppRun.texts(main.findViewById(buttons[index])).toString().replaceAll("[\\[\\]]", "");
    }
}
