/*
 * Adapts an RxJava SingleObserver of Integer so subclasses only implement doSuccess and doError;
 * failures reach doError as the Throwable's message, which can be null, and the subscription
 * Disposable is ignored.
 */
package com.elterel.elterel.common;

import io.reactivex.SingleObserver;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public abstract class BschObserver implements SingleObserver<Integer> {

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onSuccess(@NonNull Integer result) {
        doSuccess(result);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        doError(e.getMessage());
    }

    public abstract void doSuccess(Integer result);
    public abstract void doError(String error);
}
