/*
 * Feeds errors straight to CommonSubscriber.onError and checks the toast each one shows and which
 * BaseView state calls follow. The anonymous BaseView logs every state call to states in order, so
 * the last assertion sees the whole sequence across all four subscribers. ApplicationEnum is
 * initialised first with the Robolectric application.
 */
package com.elterel.modules.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.elterel.modules.R;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.http.exception.ApiException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonSubscriberTest {

    /**
     * States are shared by all four subscribers in the test, so their order in this list is the
     * order of the calls.
     */
    private final List<String> states = new ArrayList<>();
    private final BaseView view = new BaseView() {
        @Override
        public void stateError(int type) {
            states.add("error " + type);
        }

        @Override
        public void stateEmpty() {
            states.add("empty");
        }

        @Override
        public void stateLoading() {
            states.add("loading");
        }

        @Override
        public void stateMain() {
            states.add("main");
        }

        @Override
        public void stateNoNetWork() {
            states.add("no network");
        }
    };

    @Before
    public void setUp() {
        ApplicationEnum.instance.init(RuntimeEnvironment.getApplication());
    }

    private void fail(CommonSubscriber<String> subscriber, Throwable e) {
        subscriber.onError(e);
    }

    @Test
    public void errorsAreToldAndShownAsTheRequestAsked() {
        // Built with a state type and true, an ApiException's own message becomes the toast and
        // the view records error 101.
        fail(new CommonSubscriber<String>(view, 101, true) {
            @Override
            public void onNext(String s) {
            }
        }, new ApiException("已点赞", 1029));
        assertEquals("已点赞", ShadowToast.getTextOfLatestToast());

        // Built without a state type, the IOException shows the generic load-failure text and adds
        // no entry to states.
        fail(new CommonSubscriber<String>(view, true) {
            @Override
            public void onNext(String s) {
            }
        }, new IOException("timeout"));
        assertEquals("数据加载失败", ShadowToast.getTextOfLatestToast());

        // Built with a string resource, that string is shown even though the ApiException has its
        // own message, and no state is recorded.
        fail(new CommonSubscriber<String>(view, R.string.leu_hint_upload_error) {
            @Override
            public void onNext(String s) {
            }
        }, new ApiException("文件过大", 500));
        assertEquals("上传失败，请重试", ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the toast becomes the not-connected hint, and this subscriber
        // records both error 100 and no network, in that order.
        shadowOf(cm).setActiveNetworkInfo(null);
        fail(new CommonSubscriber<String>(view, 100, true) {
            @Override
            public void onNext(String s) {
            }
        }, new IOException("unreachable"));
        assertEquals("网络未连接，请前往设置", ShadowToast.getTextOfLatestToast());

        // only the subscribers made with showErrorState change the view's state
        List<String> expected = new ArrayList<>();
        expected.add("error 101");
        expected.add("error 100");
        expected.add("no network");
        assertEquals(expected, states);
    }
}
