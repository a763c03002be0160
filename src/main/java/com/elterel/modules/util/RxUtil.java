package com.elterel.modules.util;

import com.elterel.modules.model.http.exception.ApiException;
import com.elterel.modules.model.http.response.MyHttpResponse;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Transformers for the module API calls.
 */
public class RxUtil {

    /**
     * Runs the request on the io scheduler and delivers the result on the main thread. Typed on
     * the envelope's data, as the callers name it: RxUtil.<List<X>>rxSchedulerHelper().
     */
    public static <T> FlowableTransformer<MyHttpResponse<T>, MyHttpResponse<T>> rxSchedulerHelper() {
        return new FlowableTransformer<MyHttpResponse<T>, MyHttpResponse<T>>() {
            @Override
            public Publisher<MyHttpResponse<T>> apply(Flowable<MyHttpResponse<T>> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Unwraps the envelope: code 0 or 200 gives data; any other code fails with an ApiException
     * holding the server's text and code.
     */
    public static <T> FlowableTransformer<MyHttpResponse<T>, T> handleMyResult() {
        return handleResult(false);
    }

    /**
     * Like handleMyResult, but only code 0 means success.
     */
    public static <T> FlowableTransformer<MyHttpResponse<T>, T> handleWorkPlanResult() {
        return handleResult(true);
    }

    private static <T> FlowableTransformer<MyHttpResponse<T>, T> handleResult(final boolean zeroOnly) {
        return new FlowableTransformer<MyHttpResponse<T>, T>() {
            @Override
            public Publisher<T> apply(Flowable<MyHttpResponse<T>> upstream) {
                return upstream.flatMap(new Function<MyHttpResponse<T>, Publisher<T>>() {
                    @Override
                    public Publisher<T> apply(MyHttpResponse<T> response) {
                        int code = response.getCode();
                        if (code == 0 || (code == 200 && !zeroOnly)) {
                            return Flowable.just(response.getData());
                        }
                        return Flowable.error(new ApiException(response.getMsg(), code));
                    }
                });
            }
        };
    }
}
