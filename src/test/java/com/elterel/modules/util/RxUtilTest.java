package com.elterel.modules.util;

import static org.junit.Assert.assertEquals;

import com.elterel.modules.model.http.exception.ApiException;
import com.elterel.modules.model.http.response.MyHttpResponse;

import org.junit.Test;

import io.reactivex.Flowable;
import io.reactivex.subscribers.TestSubscriber;

public class RxUtilTest {

    private static MyHttpResponse<String> answer(int code) {
        MyHttpResponse<String> r = new MyHttpResponse<>();
        r.setCode(code);
        r.setMsg("msg " + code);
        r.setData("data");
        return r;
    }

    @Test
    public void code200IsSuccessExceptForWorkPlanCalls() {
        Flowable.just(answer(0)).compose(RxUtil.<String>handleMyResult()).test().assertValue("data");
        Flowable.just(answer(200)).compose(RxUtil.<String>handleMyResult()).test().assertValue("data");
        Flowable.just(answer(0)).compose(RxUtil.<String>handleWorkPlanResult()).test().assertValue("data");

        TestSubscriber<String> failed = Flowable.just(answer(200)).compose(RxUtil.<String>handleWorkPlanResult()).test();
        failed.assertError(ApiException.class);
        ApiException e = (ApiException) failed.errors().get(0);
        assertEquals(200, e.getCode());
        assertEquals("msg 200", e.getMessage());
    }
}
