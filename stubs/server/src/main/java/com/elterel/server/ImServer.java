package com.elterel.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elterel.im.BschCommand;
import com.elterel.im.BschNotify;
import com.elterel.im.ByteConvert;

import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * The IM channel of the stand-in server: a WebSocket endpoint at /BschIM/WsServlet speaking the
 * binary protocol of BschCommand (client to server) and BschNotify (server to client). A client is
 * sent a checksum, answers with it and its ticket, and is then online for its user: beats are
 * answered, messages go to the receiver's open connections (or wait until the receiver logs in)
 * with a receipt to the sender, and to-do counts, login-validate and home-data notices are pushed.
 */
public class ImServer extends WebSocketServer {
    public static final int VERSION = 2;

    /** One stored chat message. */
    public static class Msg {
        public int id;
        public int from;
        public int to;
        public long time;
        public String content;
        public boolean delivered;
    }

    /** A to-do count of one app for one role (school, role's user, role) shown to an account. */
    public static class Todo {
        public int account;
        public int userId;
        public int schId;
        public int roleId;
        public int appId;
        public int count;
    }

    /** What the server knows of one connection. */
    public static class Session {
        final int checkSum = new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
        public School.User user;
        public String ticket;
        public int beats;
        public int hintCount;
    }

    private final StubServer server;
    private final CountDownLatch started = new CountDownLatch(1);
    public final List<Msg> messages = new CopyOnWriteArrayList<>();
    public final List<Todo> todos = new CopyOnWriteArrayList<>();
    /**
     * Java-WebSocket's selector thread sets a connection back to read-only after writing its queue,
     * and can so undo a worker thread's later write demand: the frame then waits until the next
     * send. This asks again, every 200 ms, for each connection with frames waiting.
     */
    private final Timer flush = new Timer("im-flush", true);

    ImServer(StubServer server) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.server = server;
        setReuseAddr(true);
    }

    static ImServer start(StubServer server) throws IOException {
        ImServer im = new ImServer(server);
        im.start();
        try {
            im.started.await();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return im;
    }

    /** The base the app's dynamic config gives as imUrl, e.g. ws://127.0.0.1:40001 */
    public String url() {
        return "ws://127.0.0.1:" + getPort();
    }

    /** The user a ticket of the sign-in belongs to, or null. */
    static School.User userOf(StubServer server, String ticket) {
        Integer id = ticket == null ? null : server.school.tickets.get(ticket);
        return id == null ? null : server.school.userById(id);
    }

    /** The logged-in sessions of a user. */
    public List<Session> sessions(int userId) {
        List<Session> list = new ArrayList<>();
        for (WebSocket c : getConnections()) {
            Session s = c.getAttachment();
            if (c.isOpen() && s != null && s.user != null && s.user.id == userId) {
                list.add(s);
            }
        }
        return list;
    }

    /**
     * Sets the to-do count of an app for a role the account acts in (for a parent the role's user
     * is the child) and pushes the account's counts to its clients.
     */
    public synchronized void setTodo(int account, int schId, int userId, int roleId, int appId, int count) {
        for (Todo t : todos) {
            if (t.account == account && t.schId == schId && t.userId == userId && t.roleId == roleId && t.appId == appId) {
                todos.remove(t);
            }
        }
        Todo t = new Todo();
        t.account = account;
        t.userId = userId;
        t.schId = schId;
        t.roleId = roleId;
        t.appId = appId;
        t.count = count;
        todos.add(t);
        sendTo(account, todoNotify(account));
    }

    /** Drops every to-do count of an account and tells its clients. */
    public synchronized void clearTodo(int userId) {
        for (Todo t : todos) {
            if (t.account == userId) {
                todos.remove(t);
            }
        }
        sendTo(userId, new byte[]{BschNotify.N_CLEAR_APP_TODO_COUNT});
    }

    /** Asks the user's clients to open a page that confirms a login. */
    public void loginValidate(int userId, String url) {
        sendTo(userId, text(BschNotify.N_LOGIN_VALIDATE, url));
    }

    /** Tells the user's clients that an item of the home page changed. */
    public void homeDataChanged(int userId, int id, int type) {
        JSONObject obj = new JSONObject();
        obj.put("id", id);
        obj.put("type", type);
        sendTo(userId, text(BschNotify.N_HOME_DATA_CHANGED, obj.toJSONString()));
    }

    @Override
    public void onStart() {
        flush.schedule(new TimerTask() {
            @Override
            public void run() {
                for (WebSocket c : getConnections()) {
                    if (c.isOpen() && !((WebSocketImpl) c).outQueue.isEmpty()) {
                        onWriteDemand(c);
                    }
                }
            }
        }, 200, 200);
        started.countDown();
    }

    @Override
    public void stop(int timeout, String closeMessage) throws InterruptedException {
        flush.cancel();
        super.stop(timeout, closeMessage);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (!handshake.getResourceDescriptor().startsWith("/BschIM/WsServlet")) {
            conn.close(1008, "no such endpoint");
            return;
        }
        Session s = new Session();
        conn.setAttachment(s);
        byte[] version = new byte[5];
        version[0] = BschNotify.N_SVR_VERDION;
        ByteConvert.int2Bytes(VERSION, version, 1);
        byte[] checkSum = new byte[5];
        checkSum[0] = BschNotify.N_CHECKSUM;
        ByteConvert.int2Bytes(s.checkSum, checkSum, 1);
        conn.send(pack(version, checkSum));
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer buffer) {
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        Session s = conn.getAttachment();
        if (data.length == 0 || s == null) {
            return;
        }
        if (data[0] == BschCommand.C_LOGIN) {
            login(conn, s, data);
        } else if (s.user == null) {
            conn.send(errCode(BschNotify.BschErrorLoginNotFound));
            conn.close();
        } else if (data[0] == BschCommand.C_BEAT) {
            s.beats++;
            conn.send(new byte[]{BschNotify.N_BEAT});
        } else if (data[0] == BschCommand.C_MESSAGE) {
            message(conn, s, data);
        } else if (data[0] == BschCommand.C_APP_MSG_HINT_COUNT) {
            s.hintCount = ByteConvert.bytes2Short(data, 1);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        System.out.println("im text frame: " + message);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    private void login(WebSocket conn, Session s, byte[] data) {
        int checkSum = ByteConvert.bytes2Int(data, 1);
        int len = data[5] & 0xff;
        String ticket = new String(data, 6, Math.min(len, data.length - 6), StandardCharsets.UTF_8);
        School.User user = userOf(server, ticket);
        if (checkSum != s.checkSum) {
            conn.send(errCode(BschNotify.BschErrorLoginCheckSum));
            conn.close();
            return;
        }
        if (user == null) {
            conn.send(errCode(BschNotify.BschErrorLoginTicket));
            conn.close();
            return;
        }
        synchronized (this) {
            // A login with another ticket (another device) pushes the user's older connections out.
            for (WebSocket c : getConnections()) {
                Session o = c.getAttachment();
                if (c != conn && c.isOpen() && o != null && o.user != null && o.user.id == user.id && !ticket.equals(o.ticket)) {
                    o.user = null;
                    c.send(new byte[]{BschNotify.N_LOGIN_ELSE_WHERE});
                }
            }
            s.user = user;
            s.ticket = ticket;
            List<byte[]> waiting = new ArrayList<>();
            waiting.add(errCode(BschNotify.BschErrorLoginSucc));
            for (Msg m : messages) {
                if (m.to == user.id && !m.delivered) {
                    waiting.add(messageNotify(m));
                    m.delivered = true;
                }
            }
            waiting.add(todoNotify(user.id));
            conn.send(pack(waiting.toArray(new byte[0][])));
        }
    }

    private void message(WebSocket conn, Session s, byte[] data) {
        int localId = ByteConvert.bytes2Int(data, 1);
        byte sendType = data[5];
        int receiverId = ByteConvert.bytes2Int(data, 6);
        int len = ByteConvert.bytes2Short(data, 10);
        School.User receiver = server.school.userById(receiverId);
        if (sendType != 0 || receiver == null || len < 0 || 12 + len > data.length) {
            byte[] failed = new byte[5];
            failed[0] = BschNotify.N_MESSAGE_SEND_FAILED;
            ByteConvert.int2Bytes(localId, failed, 1);
            conn.send(failed);
            return;
        }
        Msg m = new Msg();
        m.id = server.school.nextId();
        m.from = s.user.id;
        m.to = receiverId;
        m.time = System.currentTimeMillis();
        m.content = new String(data, 12, len, StandardCharsets.UTF_8);
        synchronized (this) {
            messages.add(m);
            m.delivered = sendTo(receiverId, messageNotify(m));
        }
        byte[] succ = new byte[9];
        succ[0] = BschNotify.N_MESSAGE_SEND_SUCC;
        ByteConvert.int2Bytes(localId, succ, 1);
        ByteConvert.int2Bytes(m.id, succ, 5);
        conn.send(succ);
    }

    /** Sends a frame to every logged-in connection of a user; false when none is online. */
    private boolean sendTo(int userId, byte[] frame) {
        boolean sent = false;
        for (WebSocket c : getConnections()) {
            Session o = c.getAttachment();
            if (c.isOpen() && o != null && o.user != null && o.user.id == userId) {
                c.send(frame);
                sent = true;
            }
        }
        return sent;
    }

    private byte[] todoNotify(int account) {
        List<Todo> mine = new ArrayList<>();
        for (Todo t : todos) {
            if (t.account == account) {
                mine.add(t);
            }
        }
        return text(BschNotify.N_APP_TODO_COUNT_V2, JSON.toJSONString(mine));
    }

    private static byte[] messageNotify(Msg m) {
        byte[] content = m.content.getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[1 + 4 + 8 + 2 + content.length];
        data[0] = BschNotify.N_MESSAGE;
        ByteConvert.int2Bytes(m.from, data, 1);
        ByteConvert.int2Bytes((int) (m.time >>> 32), data, 5);
        ByteConvert.int2Bytes((int) m.time, data, 9);
        ByteConvert.short2Bytes((short) content.length, data, 13);
        System.arraycopy(content, 0, data, 15, content.length);
        return data;
    }

    private static byte[] errCode(int code) {
        byte[] data = new byte[5];
        data[0] = BschNotify.N_ERR_CODE;
        ByteConvert.int2Bytes(code, data, 1);
        return data;
    }

    private static byte[] text(byte type, String str) {
        byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[3 + bytes.length];
        data[0] = type;
        ByteConvert.short2Bytes((short) bytes.length, data, 1);
        System.arraycopy(bytes, 0, data, 3, bytes.length);
        return data;
    }

    /** A notify package: [0B] then [int16 len][sub-message] for each part. */
    private static byte[] pack(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(BschNotify.N_NOTIFY_PKG);
        for (byte[] p : parts) {
            out.write(p.length >>> 8);
            out.write(p.length);
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }
}
