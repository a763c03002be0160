/*
 * Drives BschAutho's account calls as user 3 on the stub server, then checks both the server's
 * user record and what InfoStore keeps. @Before signs in fresh for each test. Every request goes
 * through call, which waits for the listener's code. The tests cover refreshing and updating the
 * profile, uploading an avatar and changing the phone by SMS code, and switching role before
 * logging out.
 */
package com.elterel.bschautho;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.elterel.elterel.AppRun;
import com.elterel.server.AuthRoutes;
import com.elterel.server.School;
import com.elterel.testing.StubServerRule;
import com.elterel.utils.http.DHttp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** BschAutho calls no screen of the library makes, for the account that is teacher and parent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BschAuthoAccountTest {
    @Rule
    public StubServerRule stub = new StubServerRule();
    private School.User user;

    @Before
    public void login() {
        // The server-side record is held so tests can change it directly and read it back after
        // updates.
        stub.login("both", "123456");
        user = stub.server.school.userById(3);
    }

    private static void call(java.util.function.Consumer<BschAutho.BschAuthoListener> request) {
        // Integer.MIN_VALUE marks "no reply yet", and the array lets the lambda write the code.
        // waitFor runs the main looper until the listener fires. Any code other than 0 fails with
        // the code shown.
        int[] code = {Integer.MIN_VALUE};
        request.accept((c, msg) -> code[0] = c);
        AppRun.waitFor(() -> code[0] != Integer.MIN_VALUE);
        assertEquals(0, code[0]);
    }

    @Test
    public void refreshesAndUpdatesTheProfile() {
        // The name is changed only on the server, so the stored name can match only after
        // freshUserInfo has fetched it.
        user.name = "李主任";
        call(BschAutho.Inst::freshUserInfo);
        assertEquals("李主任", InfoStore.Inst.getUserBaseInfo().getName());

        // Gender.NONE and no birthday are passed, yet the stored birthday and MALE gender are
        // asserted. Both come from the ID number, whose digits 19900307 appear as the birthday.
        call(l -> BschAutho.Inst.updateUserInfo(null, "李校长", "110101199003071236", Gender.NONE, "li@school.cn", l));
        assertEquals("李校长", user.name);
        assertEquals("li@school.cn", user.email);
        UserBaseInfo stored = InfoStore.Inst.getUserBaseInfo();
        assertEquals("李校长", stored.getName());
        assertEquals("1990-03-07", stored.getBirthday());
        assertEquals(Gender.MALE.getCode(), stored.getGender());
    }

    @Test
    public void uploadsAnAvatarAndChangesThePhone() throws Exception {
        // The first bytes are the PNG signature and the rest are arbitrary. The byte-for-byte
        // download check proves the upload kept the content unchanged.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        call(l -> BschAutho.Inst.uploadProfilePic(png, l));
        // The local picture must equal the server's URL, and that URL must then serve 200 with the
        // same bytes.
        assertEquals(user.profilePicture, InfoStore.Inst.getUserBaseInfo().getProfilePicture());
        File file = File.createTempFile("avatar", ".png");
        assertEquals(200, new DHttp().download(user.profilePicture, file.getPath()).getRespCode());
        assertArrayEquals(png, Files.readAllBytes(file.toPath()));

        // The code is requested first so the server holds one. smsCodeSentTo then reads the code
        // the server issued for that number.
        call(l -> BschAutho.Inst.getSmsCode("13700000003", l));
        call(l -> BschAutho.Inst.updatePhoneCode("13700000003", AuthRoutes.smsCodeSentTo(stub.server, "13700000003"), l));
        assertEquals("13700000003", user.phone);
    }

    @Test
    public void switchesToTheChildsRoleThenLogsOut() {
        assertEquals(School.ROLE_TEACHER, BschAutho.Inst.getCurRole().getRoleId());
        boolean[] changed = {false};
        // The receiver is registered before setCurRole so the change broadcast cannot be missed.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                changed[0] = true;
            }
        }, new IntentFilter(BschAutho.BSCH_AUTHO_CURROLE_CHANGED_BROADCAST_ACTION));

        // The first role of the first bound account is the child's role.
        UserSysRole child = BschAutho.Inst.getUserBaseInfo().getBinds().get(0).getRoleList().get(0);
        BschAutho.Inst.setCurRole(child);
        AppRun.waitFor(() -> changed[0]);
        assertEquals(child, BschAutho.Inst.getCurRole());
        assertEquals(202, InfoStore.Inst.loadCurRole().getUserId());

        // The assertions follow without waitFor, so logout clears the ticket, user info and
        // current role at once.
        BschAutho.Inst.logout();
        assertNull(BschAutho.Inst.getTicket());
        assertNull(BschAutho.Inst.getUserBaseInfo());
        assertNull(BschAutho.Inst.getCurRole());
    }
}
