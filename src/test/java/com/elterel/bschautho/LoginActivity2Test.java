/*
 * Opens the second login screen the way BschAutho starts it and signs in through the phone tab
 * with a server-issued SMS code. It then checks that the current role is a student role belonging
 * to a child the server lists under user 2.
 */
package com.elterel.bschautho;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.elterel.elterel.AppRun;
import com.elterel.server.AuthRoutes;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginActivity2Test extends AuthoScreenTest {

    @Test
    public void parentLogsInBySmsCodeAndActsForTheBoundChild() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BschAutho.Inst.startLoginActivity2(host);
        LoginActivity2 login = AppRun.next(host, LoginActivity2.class);

        // The phone panel must be visible before its fields are used.
        login.findViewById(R.id.tab_phone).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.phone_panel).getVisibility());
        type(login, R.id.et_phone, "13800000002");
        login.findViewById(R.id.btn_smscode).performClick();
        Button smsButton = login.findViewById(R.id.btn_smscode);
        // The countdown text appears once the code request has been handled, and only then can the
        // code be read from the server.
        AppRun.waitFor(() -> smsButton.getText().toString().endsWith("秒"));
        type(login, R.id.et_smscode, AuthRoutes.smsCodeSentTo(stub.server, "13800000002"));
        login.findViewById(R.id.btn_sms_login).performClick();
        AppRun.waitFor(login::isFinishing);

        assertEquals("张爸爸", BschAutho.Inst.getUserBaseInfo().getName());
        UserSysRole role = BschAutho.Inst.getCurRole();
        // After login the current role is the child's student role, not the parent's own role.
        assertEquals(ESysRole.STUDENT.getCode(), role.getRoleId());
        assertEquals(201, role.getUserId());
        assertTrue(stub.server.school.userById(2).children.contains(role.getUserId()));
    }
}
