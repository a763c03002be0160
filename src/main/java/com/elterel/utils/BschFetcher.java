package com.elterel.utils;

/**
 * Fetches a value on demand, for example the currently selected server.
 */
public interface BschFetcher {
    Object fetch(Object... objs);
}
