/*
 * Sends file-carrying messages strictly in the order they were added. add flags each message by
 * file type and queues it: documents are ready at once, images and videos are not, and audio is
 * ready only if its URL is already set. ready marks a waiting message ready, and both methods then
 * call checkSend. checkSend drains ready messages from the head and stops at the first one that is
 * not ready, so a slow upload holds back everything behind it.
 */
package com.elterel.elterel.message.service;

import android.text.TextUtils;

import com.elterel.elterel.message.model.BschMessage;
import com.elterel.elterel.message.model.BschMsgFileType;

import java.util.ArrayList;
import java.util.List;

// 消息文件发送准备队列
// 模单位: 消息模块
// 保证按顺序发送带文件的消息，图片、音频、视频需等文件准备好后再发
public enum MsgSendQueue
{
    Inst;

    private List<BschMessage> msgList = new ArrayList<>();

    // 加入等待队列
    public void add(BschMessage bschMsg)
    {
        // 没有文件的消息不排队
        if (bschMsg.getFile() == null)
            return;

        // 检查文件地址是否为空，如果为空表名文件还没有推送到服务器，否则准备推送
        if (bschMsg.getFile().getType() == BschMsgFileType.Doc)
        {
            bschMsg.setWaitForSend(true);
            bschMsg.setSendReady(true);
        }
        else if (bschMsg.getFile().getType() == BschMsgFileType.Image || bschMsg.getFile().getType() == BschMsgFileType.Video)
        {
            bschMsg.setWaitForSend(true);
            bschMsg.setSendReady(false);
        }
        else if (bschMsg.getFile().getType() == BschMsgFileType.Audio)
        {
            bschMsg.setWaitForSend(true);
            // 音频特殊一些，文件地址可能已经存在
            if (TextUtils.isEmpty(bschMsg.getFile().getUrl()))
                bschMsg.setSendReady(false);
            else
                bschMsg.setSendReady(true);
        }
        else
            return;

        msgList.add(bschMsg);
        // 有些消息无需等待，需要立即检查
        checkSend();
    }

    public void ready(BschMessage bschMsg)
    {
        // Returns for a message that is already ready, such as a document, or one never flagged to
        // wait, so a repeated call does nothing.
        if (!bschMsg.isWaitForSend() || bschMsg.isSendReady())
            return;

        bschMsg.setWaitForSend(false);
        bschMsg.setSendReady(true);

        checkSend();
    }

    private synchronized void checkSend()
    {
        while (!msgList.isEmpty())
        {
            BschMessage msg = msgList.get(0);

            if (!msg.isSendReady())
                break;

            // 第一个消息已经准备好，执行发送；文件地址为空（如图片加载失败）时不发送
            if (msg.getFile().getUrl() != null)
                MsgService.Inst.sendMsg(msg);
            // The message is removed even when it was not sent, so a failed file does not block
            // the queue.
            msgList.remove(0);
        }
    }
}
