/*
 * One row of the message list, holding plain values only. Its type decides what id means, tarUser
 * names the peer, and it also stores the unread count and the last message's text and time.
 */
package com.elterel.elterel.message.model;

import java.io.Serializable;

/**
 * 消息列表中的一组消息：一个应用的提示或与一个好友的会话
 */
public class MsgGroup implements Serializable {
    private MsgGroupType type;
    // 应用组为模块id，好友组为好友id，0为系统消息
    private int id;
    /**
     * For a buddy group, the same value a Buddy carries and passes to groupByBuddyId.
     */
    private String tarUser;
    /**
     * Unread messages in this group.
     */
    private int newMsgCount;
    // 最后一条消息的内容与时间(yyyy-MM-dd HH:mm:ss)
    private String content;
    private String time;

    public MsgGroupType getType() {
        return type;
    }

    public void setType(MsgGroupType type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTarUser() {
        return tarUser;
    }

    public void setTarUser(String tarUser) {
        this.tarUser = tarUser;
    }

    public int getNewMsgCount() {
        return newMsgCount;
    }

    public void setNewMsgCount(int newMsgCount) {
        this.newMsgCount = newMsgCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
