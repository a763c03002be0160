/*
 * Keeps one process-wide processor, created lazily through the holder class: post pushes an event
 * into it, register filters it by class, and unRegister disposes a subscription taken from
 * register.
 */
package com.elterel.modules.component;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * App-wide event bus: post hands an event to every current subscriber of its type.
 */
public class RxBus {

    /**
     * toSerialized lets several threads post at once; a PublishProcessor keeps no past events, so
     * a late subscriber misses earlier posts.
     */
    private final FlowableProcessor<Object> bus = PublishProcessor.create().toSerialized();

    private static class Holder {
        private static final RxBus INSTANCE = new RxBus();
    }

    public static RxBus getInstance() {
        return Holder.INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Flowable<T> register(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    public void unRegister(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
