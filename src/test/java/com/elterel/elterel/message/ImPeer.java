package com.elterel.elterel.message;

import com.alibaba.fastjson.JSON;
import com.elterel.im.BschIM;
import com.elterel.im.BschIMListener;
import com.elterel.server.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The other account of a test: signs in to the stand-in server like a second phone (mobi/Login)
 * and opens its own IM channel with the app's BschIM, recording what the channel reports.
 */
public class ImPeer implements BschIMListener {
    public final List<String> events = new CopyOnWriteArrayList<>();
    public final List<String> received = new CopyOnWriteArrayList<>();
    public final String ticket;
    public final BschIM im;

    /** Opens a channel with the given ticket (call on the main thread). */
    public ImPeer(StubServer server, String ticket) {
        this.ticket = ticket;
        im = new BschIM(this);
        im.open(server.imUrl(), ticket);
    }

    /** Signs the account in over HTTP and opens its channel (call on the main thread). */
    public static ImPeer login(StubServer server, String account) {
        return new ImPeer(server, ticket(server, account));
    }

    public static String ticket(StubServer server, String account) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.base() + "mobi/Login").openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("loginname=" + account + "&password=123456&device=android").getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            return JSON.parseObject(body.toString("UTF-8")).getJSONObject("data").getString("ticket");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public boolean has(String event) {
        return events.contains(event);
    }

    public void onBschIMOpen() { events.add("open"); }
    public void onBschIMClose() { events.add("close"); }
    public void onBschIMIMError() { events.add("error"); }
    public void onBschIMLoginElseWhere() { events.add("elsewhere"); }
    public void onBschIMMsgSendSucc(int localID, int msgID) { events.add("sent " + localID); }
    public void onBschIMMsgSendFailed(int localID) { events.add("failed " + localID); }
    public void onBschIMRecvMsg(int senderID, long sendTime, String content) { received.add(content); events.add("recv " + senderID); }
    public void onBschIMAppTodoCountChanged(String json) { events.add("todo " + json); }
    public void onBschIMClearAppTodoCount() { events.add("clear todo"); }
    public void onBschIMLoginValidate(String url) { events.add("validate " + url); }
    public void onBschIMHomeDataChanged(int id, int type) { events.add("home " + id + " " + type); }
}
