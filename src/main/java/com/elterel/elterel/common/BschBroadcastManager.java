/*
 * Maps each subscriber object to the receivers created for it. reg scans the subscriber's public
 * methods by reflection and builds a filter from each annotation's tag and tags. It then registers
 * a receiver that invokes the method with the local broadcast manager of the subscriber's context.
 * unReg unregisters and forgets that subscriber's receivers. Calls must come in pairs, because the
 * map keeps a reference to each subscriber until unReg.
 */
package com.elterel.elterel.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the @BschBroadcastSubscriber methods of an object (an activity or a fragment) as local
 * broadcast receivers, one receiver per method, and removes them again in unReg. An object without
 * such methods registers nothing.
 */
public enum BschBroadcastManager {
    Inst;

    private final Map<Object, List<BroadcastReceiver>> receiverMap = new HashMap<>();
    private LocalBroadcastManager broadcastManager;

    public synchronized void reg(Object subscriber) {
        // A second reg of the same subscriber is ignored, so one broadcast never calls a method
        // twice.
        if (receiverMap.containsKey(subscriber)) return;
        List<BroadcastReceiver> receivers = new ArrayList<>();
        // getMethods returns public methods only, including inherited ones, so an annotated
        // non-public method is never registered.
        for (Method method : subscriber.getClass().getMethods()) {
            BschBroadcastSubscriber annotation = method.getAnnotation(BschBroadcastSubscriber.class);
            if (annotation == null) continue;

            IntentFilter filter = new IntentFilter();
            // The empty default tag is skipped; with neither tag nor tags set, the filter has no
            // actions and the receiver never fires.
            if (!annotation.tag().isEmpty()) filter.addAction(annotation.tag());
            for (String tag : annotation.tags()) filter.addAction(tag);

            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        // A one-parameter method gets the Intent; any exception from the call is
                        // printed, not rethrown.
                        if (method.getParameterTypes().length == 1) method.invoke(subscriber, intent);
                        else method.invoke(subscriber);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // A fragment contributes its host context; any other subscriber must itself be a
            // Context.
            Context context = subscriber instanceof Fragment ? ((Fragment) subscriber).getContext() : (Context) subscriber;
            // unReg unregisters through whichever instance was fetched last.
            broadcastManager = LocalBroadcastManager.getInstance(context);
            broadcastManager.registerReceiver(receiver, filter);
            receivers.add(receiver);
        }
        receiverMap.put(subscriber, receivers);
    }

    public synchronized void unReg(Object subscriber) {
        List<BroadcastReceiver> receivers = receiverMap.remove(subscriber);
        // An unknown or already removed subscriber is a no-op.
        if (receivers == null) return;
        for (BroadcastReceiver receiver : receivers) {
            broadcastManager.unregisterReceiver(receiver);
        }
    }
}
