/*
 * Each constant carries a fixed int code, read through getCode.
 */
package com.elterel.elterel.message.model;

/**
 * 消息类别：好友（用户之间）的消息与应用提示消息
 */
public enum BschMsgType {

    Buddy(0),
    App(1);

    private int code;

    BschMsgType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
