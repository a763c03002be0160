/*
 * Two group kinds with no codes attached; MsgGroup.type holds one of them.
 */
package com.elterel.elterel.message.model;

/**
 * 消息组类型：应用（含id为0的系统消息）与好友会话
 */
public enum MsgGroupType {
    App,
    Buddy
}
