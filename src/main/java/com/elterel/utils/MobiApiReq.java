package com.elterel.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A mobile API request: parameters, headers and byte-stream parameters. Type 0 is sent as a
 * form, type 1 as multipart (needed for stream parameters); urlEncode says whether form values
 * are URL-encoded.
 */
public class MobiApiReq {
    public static final int TYPE_FORM = 0;
    public static final int TYPE_MULTIPART = 1;

    private final int type;
    private final boolean urlEncode;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> heads = new LinkedHashMap<>();
    private final Map<String, byte[]> streams = new LinkedHashMap<>();

    public MobiApiReq(int type, boolean urlEncode) {
        this.type = type;
        this.urlEncode = urlEncode;
    }

    public void appendParam(String name, String value) {
        params.put(name, value);
    }

    public void appendParam(String name, int value) {
        params.put(name, String.valueOf(value));
    }

    public void appendHead(String name, String value) {
        heads.put(name, value);
    }

    public void appendStreamParam(String name, byte[] data) {
        streams.put(name, data);
    }

    public int getType() {
        return type;
    }

    public boolean isUrlEncode() {
        return urlEncode;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeads() {
        return heads;
    }

    public Map<String, byte[]> getStreams() {
        return streams;
    }
}
