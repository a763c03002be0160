/*
 * Callbacks through which BschWsClient reports connection state, send results and server
 * notifications; they are invoked from the client's WebSocket handlers.
 */
package com.elterel.im;

public interface BschIMListener
{
    /**
     * Fired only after the server answers the login with a success code, not when the socket
     * itself opens.
     */
    void onBschIMOpen();
    void onBschIMClose();
    void onBschIMIMError();
    void onBschIMLoginElseWhere();
    /**
     * localID is the value the caller passed to sendMsg; msgID comes from the server.
     */
    void onBschIMMsgSendSucc(int localID, int msgID);
    void onBschIMMsgSendFailed(int localID);

    void onBschIMRecvMsg(int senderID, long sendTime, String content);

    //应用待办数量变化
    void onBschIMAppTodoCountChanged(final String json);
    void onBschIMClearAppTodoCount();
    //客户端登录刷新Session
    void onBschIMLoginValidate(final String ticket);

    void onBschIMHomeDataChanged(int id, int type);
}
