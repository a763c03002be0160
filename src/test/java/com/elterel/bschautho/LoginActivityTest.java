package com.elterel.bschautho;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends AuthoScreenTest {

    @Test
    public void teacherLogsInWithAccountAndPassword() {
        boolean[] finished = {false};
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finished[0] = true;
            }
        }, new IntentFilter(BschAutho.BSCH_AUTHO_LOGIN_FINISH_BROADCAST_ACTION));

        LoginActivity login = loginOnScreen("teacher", "123456");

        assertTrue(login.isFinishing());
        assertTrue(finished[0]);
        assertEquals("陈静", BschAutho.Inst.getUserBaseInfo().getName());
        assertEquals(1, BschAutho.Inst.getCurRole().getRoleId());
        assertEquals(100, BschAutho.Inst.getCurRole().getSchId());
        assertEquals("teacher", InfoStore.Inst.getLastLoginName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = loginOnScreen("teacher", "000000");

        assertEquals("用户名或密码错误", toast());
        assertFalse(login.isFinishing());
        assertNull(BschAutho.Inst.getTicket());
    }

    @Test
    public void loginWithoutTheAgreementIsRefused() {
        LoginActivity login = openLogin();
        type(login, R.id.et_loginname, "teacher");
        type(login, R.id.et_password, "123456");
        login.findViewById(R.id.btn_login).performClick();

        assertEquals("请先同意《服务协议》和《隐私政策》", toast());
        assertTrue(stub.server.school.tickets.isEmpty());
    }
}
