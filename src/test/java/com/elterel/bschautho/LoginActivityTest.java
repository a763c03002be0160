/*
 * Checks two refusals on the password login screen. A wrong password shows the server's message,
 * and the screen stays open with no ticket. An unticked agreement box blocks the login.
 */
package com.elterel.bschautho;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends AuthoScreenTest {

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
        // The toast is read without waiting, so the refusal happens on the click itself. With no
        // server tickets, the request never reached the server.
        assertTrue(stub.server.school.tickets.isEmpty());
    }
}
