/*
 * Reaches password reset from the login screen and resets user 2's password by SMS code. The first
 * test then checks that the old password fails and the new one works. The second test submits a
 * wrong code and checks that the server's password is unchanged. Both wait for the sent toast
 * before typing a code.
 */
package com.elterel.bschautho;

import com.elterel.elterel.AppRun;
import com.elterel.server.AuthRoutes;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ResetPwdActivityTest extends AuthoScreenTest {

    @Test
    public void resetsThePasswordWithAnSmsCodeThenLogsIn() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.btn_reset_password).performClick();
        ResetPwdActivity reset = AppRun.next(login, ResetPwdActivity.class);

        type(reset, R.id.edit_phone, "13800000002");
        reset.findViewById(R.id.btn_smscode).performClick();
        AppRun.waitFor(() -> "验证码已发送".equals(toast()));
        type(reset, R.id.edit_smscode, AuthRoutes.smsCodeSentTo(stub.server, "13800000002"));
        type(reset, R.id.edit_pwd, "654321");
        type(reset, R.id.edit_confirm, "654321");
        reset.findViewById(R.id.btn_submit).performClick();
        AppRun.waitFor(reset::isFinishing);
        assertEquals("密码已重置", toast());

        // Each login attempt opens a fresh login screen and resets toasts, so the rejection text
        // belongs to the old-password attempt alone.
        assertEquals("用户名或密码错误", loginAndToast("parent", "123456"));
        assertTrue(loginOnScreen("parent", "654321").isFinishing());
    }

    /**
     * Returns the toast of this attempt only, since loginOnScreen resets toasts first.
     */
    private String loginAndToast(String name, String password) {
        loginOnScreen(name, password);
        return toast();
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.btn_reset_password).performClick();
        ResetPwdActivity reset = AppRun.next(login, ResetPwdActivity.class);

        type(reset, R.id.edit_phone, "13800000002");
        reset.findViewById(R.id.btn_smscode).performClick();
        AppRun.waitFor(() -> "验证码已发送".equals(toast()));
        type(reset, R.id.edit_smscode, "not-it");
        type(reset, R.id.edit_pwd, "654321");
        type(reset, R.id.edit_confirm, "654321");
        reset.findViewById(R.id.btn_submit).performClick();
        // The code is checked on the server, so the error arrives asynchronously and is waited
        // for.
        AppRun.waitFor(() -> "验证码错误".equals(toast()));

        // The server-side password is still the original one, so the refused reset changed
        // nothing.
        assertEquals("123456", stub.server.school.userById(2).password);
    }
}
