package com.elterel.utils;

/**
 * A callback taking any number of values; what they are is agreed between the caller and the
 * callee (for example a Boolean result, or an Activity and a further callback).
 */
public interface BschCallback {
    void callback(Object... objs);
}
