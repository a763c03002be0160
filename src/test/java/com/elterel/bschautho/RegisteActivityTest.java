/*
 * Goes from the login screen to registration and registers a new phone number with a server-issued
 * SMS code. It then proves the account works by logging in with it.
 */
package com.elterel.bschautho;

import android.widget.CheckBox;

import com.elterel.elterel.AppRun;
import com.elterel.server.AuthRoutes;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RegisteActivityTest extends AuthoScreenTest {

    @Test
    public void registersWithAnSmsCodeThenLogsIn() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.btn_reg).performClick();
        RegisteActivity reg = AppRun.next(login, RegisteActivity.class);

        type(reg, R.id.edit_phone, "13900000009");
        reg.findViewById(R.id.btn_smscode).performClick();
        // The code exists on the server only after the request answers, which the sent toast
        // shows.
        AppRun.waitFor(() -> "验证码已发送".equals(toast()));
        type(reg, R.id.edit_smscode, AuthRoutes.smsCodeSentTo(stub.server, "13900000009"));
        type(reg, R.id.edit_name, "王妈妈");
        type(reg, R.id.edit_pwd, "abc123");
        type(reg, R.id.edit_confirm, "abc123");
        ((CheckBox) reg.findViewById(R.id.btn_agree)).setChecked(true);
        reg.findViewById(R.id.btn_submit).performClick();
        AppRun.waitFor(reg::isFinishing);
        assertEquals("注册成功", toast());

        // The phone number works as the login name, and the name entered at registration is loaded
        // after login.
        assertTrue(loginOnScreen("13900000009", "abc123").isFinishing());
        assertEquals("王妈妈", BschAutho.Inst.getUserBaseInfo().getName());
    }
}
