/*
 * A single constant, User, with code 0, read through getCode.
 */
package com.elterel.elterel.message.model;

/**
 * 消息接收者类型，与IM协议的发送类型一致（BschIM.RECVRE_TYPE_USER）
 */
public enum MsgRecvType {

    User(0);

    private int code;

    MsgRecvType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
