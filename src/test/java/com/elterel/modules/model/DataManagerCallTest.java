package com.elterel.modules.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elterel.modules.ModuleTestBase;
import com.elterel.modules.interfaces.UserInfoContactCallBack;
import com.elterel.modules.model.bean.UserContactBean;
import com.elterel.modules.model.http.exception.ApiException;
import com.elterel.modules.util.UserUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A module request goes through ApplicationEnum's DataManager, Retrofit and the header interceptor
 * to the stand-in server, and its answer comes back unwrapped or as an ApiException.
 */
public class DataManagerCallTest extends ModuleTestBase {

    private List<UserContactBean> contacts;
    private Throwable error;

    private final UserInfoContactCallBack callBack = new UserInfoContactCallBack() {
        @Override
        public void onSuccess(List<UserContactBean> list) {
            contacts = list;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
        }
    };

    @Test
    public void signedInRequestComesBackWithTheData() {
        // user 3 is both teacher and parent: one contact per role
        UserUtil.getUserInfoContact("3", callBack);
        waitFor(() -> contacts != null || error != null);
        assertNull(error);
        assertEquals(2, contacts.size());
    }

    @Test
    public void failureCodeBecomesApiExceptionWithTheServersText() {
        UserUtil.getUserInfoContact("999", callBack);
        waitFor(() -> contacts != null || error != null);
        assertTrue(error instanceof ApiException);
        assertEquals(1001, ((ApiException) error).getCode());
        assertEquals("用户不存在", error.getMessage());
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
    }
}
