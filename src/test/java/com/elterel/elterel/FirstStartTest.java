package com.elterel.elterel;

import android.widget.TextView;

import com.elterel.bschautho.LoginActivity;
import com.elterel.elterel.common.Config;
import com.elterel.server.AppRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Job 1: a first start with one server in the list chooses it, shows the login screen, and after
 * the teacher signs in shows the four tabs with the home tab: school, user and shortcuts; the
 * "me" tab shows the user, and the login was reported to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest extends AppTestBase {

    @Test
    public void theOnlyServerIsChosenAndTheTeacherSeesTheHomeTab() {
        MainActivity main = run.launch();
        LoginActivity login = (LoginActivity) run.openNext(main);
        assertEquals(1, Config.Inst.getSelectedServerId());

        run.signIn(login, "teacher", "123456");

        AppRun.waitFor(() -> AppRun.texts(main.findViewById(R.id.home_btn4)).contains("课表管理"));
        assertEquals(Arrays.asList("实验小学", "陈静", "切换"), AppRun.texts(main.findViewById(R.id.tool_bar)));
        List<String> shortcuts = new ArrayList<>();
        for (int id : new int[]{R.id.home_btn0, R.id.home_btn1, R.id.home_btn2, R.id.home_btn3, R.id.home_btn4}) {
            shortcuts.addAll(AppRun.texts(main.findViewById(id)));
        }
        assertEquals(Arrays.asList("家校通知", "班级圈", "小任务", "班级教师", "课表管理"), shortcuts);
        assertEquals(Arrays.asList("首页", "应用", "消息", "我的"), AppRun.texts(main.findViewById(R.id.bottom_tab)));

        // the "me" tab holds the signed-in user, and the server heard of the login
        main.findViewById(R.id.tab_me).performClick();
        assertEquals("陈静", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("teacher", ((TextView) main.findViewById(R.id.tv_account)).getText().toString());
        assertEquals("实验小学 教师", ((TextView) main.findViewById(R.id.tv_role)).getText().toString());
        AppRun.waitFor(() -> AppRoutes.of(run.server).clientInfos.stream().anyMatch(info -> "3".equals(info.get("action"))));
    }
}
