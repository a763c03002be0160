package com.elterel.elterel;

import com.elterel.bschautho.LoginActivity;
import com.elterel.elterel.common.Config;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 1: a first start with one server in the list chooses it, shows the login screen, and after
 * the teacher signs in shows the four tabs with the home tab: school, user and shortcuts.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {
    private static AppRun run;

    @BeforeClass
    public static void serve() throws Exception {
        run = AppRun.serve();
    }

    @AfterClass
    public static void stopServer() {
        run.stop();
    }

    @After
    public void close() {
        run.close();
    }

    @Test
    public void theOnlyServerIsChosenAndTheTeacherSeesTheHomeTab() {
        MainActivity main = run.launch();
        LoginActivity login = (LoginActivity) run.openNext(main);
        assertEquals(1, Config.Inst.getSelectedServerId());

        run.signIn(login, "teacher", "123456");

        AppRun.waitFor(() -> AppRun.texts(main.findViewById(R.id.main_pager)).contains("课表管理"));
        List<String> home = AppRun.texts(main.findViewById(R.id.main_pager));
        assertTrue(home.toString(), home.containsAll(java.util.Arrays.asList(
                "实验小学", "陈老师", "家校通知", "班级圈", "小任务", "班级教师", "课表管理")));
        assertTrue(AppRun.texts(main.findViewById(R.id.bottom_tab)).containsAll(
                java.util.Arrays.asList("首页", "应用", "消息", "我的")));
    }
}
