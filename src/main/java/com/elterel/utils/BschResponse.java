package com.elterel.utils;

import com.alibaba.fastjson.JSON;

/**
 * Answer of a mobile API call: {code, msg, data}, code 0 meaning success.
 */
public class BschResponse {
    private int code;
    private String msg;
    private Object data;

    public BschResponse() {
    }

    public BschResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /** The data converted to the given type; null when there is no data. */
    public <T> T getObjectData(Class<T> clazz) {
        if (data == null) return null;
        if (clazz.isInstance(data)) return clazz.cast(data);
        return JSON.parseObject(JSON.toJSONString(data), clazz);
    }
}
