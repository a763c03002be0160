package com.elterel.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The home page service (the "homePage" host of the modules' API): the parent home's tabs, its
 * to-do and notice lists per student, completing a to-do (confirm, or sign with an uploaded
 * signature picture), and the signature pictures themselves. Every call needs a ticket the
 * sign-in issued; the role's user is the signed-in user or one of their children.
 */
public class HomeRoutes {
    private static final Map<StubServer, HomeRoutes> ALL = new WeakHashMap<>();

    public static final int KIND_TODO = 1;
    public static final int KIND_NOTICE = 2;
    public static final int STATUS_OPEN = 1;
    public static final int STATUS_DONE = 2;

    /** To-dos and notices, each for one student (userId): id, kind, status, actions, ... */
    public final List<JSONObject> items = new CopyOnWriteArrayList<>();
    /** Uploaded signature pictures by file name. */
    public final Map<String, byte[]> signs = new ConcurrentHashMap<>();
    private final StubServer server;

    private HomeRoutes(StubServer server) {
        this.server = server;
    }

    public static synchronized HomeRoutes of(StubServer server) {
        return ALL.get(server);
    }

    static void register(StubServer s) {
        HomeRoutes home = new HomeRoutes(s);
        synchronized (HomeRoutes.class) {
            ALL.put(s, home);
        }
        for (School.Student student : s.school.students) {
            home.add(KIND_TODO, student.id, 39, "家校通知", "春游回执", "请家长签名确认孩子参加周五的春游。", 4, "签名");
            home.add(KIND_TODO, student.id, 12, "小任务", "阅读打卡", "本周请陪孩子完成三次亲子阅读。", 1, "确认");
            home.add(KIND_NOTICE, student.id, 39, "家校通知", "放假通知", "下周一放假一天，周二正常上课。", 1, "已读");
        }

        s.route("mobiapi/GetNavType", call -> {
            home.userId(call);
            for (int child : s.school.userById(s.school.tickets.get(call.header("ticket"))).children) {
                home.pushCounts(child);
            }
            JSONArray tabs = new JSONArray();
            tabs.add(tab("待办", KIND_TODO, s.base() + "mobiapi/GetHomeTodoList"));
            tabs.add(tab("通知", KIND_NOTICE, s.base() + "mobiapi/GetHomeNoticeList"));
            return tabs;
        });
        s.route("mobiapi/GetHomeTodoList", call -> home.list(call, KIND_TODO));
        s.route("mobiapi/GetHomeNoticeList", call -> home.list(call, KIND_NOTICE));
        s.route("mobiapi/FindHomeTodoById", call -> home.find(call, KIND_TODO));
        s.route("mobiapi/FindHomeNoticeById", call -> home.find(call, KIND_NOTICE));
        s.route("mobiapi/SaveSignPicture", call -> {
            home.userId(call);
            Call.Upload file = call.files.get("file");
            if (file == null) {
                throw new StubServer.Fail(400, "missing file");
            }
            String name = "sign_" + call.need("id") + "_" + s.school.nextId() + ".png";
            home.signs.put(name, file.data);
            s.route("sign/" + name, c -> StubServer.Reply.bytes("image/png", file.data));
            return name;
        });
        s.route("mobiapi/CompleteHomeTodo", call -> {
            JSONObject item = home.find(call, 0);
            if (item.getIntValue("status") != STATUS_OPEN) {
                throw new StubServer.Fail(1002, "已处理");
            }
            boolean needSign = item.getJSONArray("actions").getJSONObject(0).getIntValue("type") == 4;
            String fileName = call.param("fileName");
            if (needSign && (fileName == null || !home.signs.containsKey(fileName))) {
                throw new StubServer.Fail(1003, "请先签名");
            }
            item.put("status", STATUS_DONE);
            item.put("statusName", needSign ? s.base() + "sign/" + fileName : "已确认");
            home.pushCounts(item.getIntValue("userId"));
            return "";
        });
    }

    /**
     * Adds a to-do or notice for a student, opened with one action (type 1 confirm, 4 sign);
     * returns it.
     */
    public JSONObject add(int kind, int userId, int appId, String appName, String title, String content,
                          int actionType, String actionName) {
        int id = server.school.nextId();
        School.Student student = server.school.student(userId);
        School.Clazz clazz = student == null ? null : server.school.clazz(student.classId);
        JSONObject item = new JSONObject();
        item.put("id", id);
        item.put("kind", kind);
        item.put("userId", userId);
        item.put("appId", appId);
        item.put("serId", String.valueOf(id));
        item.put("appName", appName);
        item.put("title", title);
        item.put("content", content);
        item.put("className", clazz == null ? "" : clazz.name);
        item.put("sendUserName", server.school.userById(1).name);
        item.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        item.put("status", STATUS_OPEN);
        item.put("statusName", "");
        item.put("tag", "");
        item.put("pictures", "");
        JSONObject action = new JSONObject();
        action.put("type", actionType);
        action.put("name", actionName);
        action.put("url", server.base() + "mobiapi/CompleteHomeTodo?id=" + id);
        JSONArray actions = new JSONArray();
        actions.add(action);
        item.put("actions", actions);
        item.put("attaches", new JSONArray());
        items.add(item);
        return item;
    }

    /**
     * Tells the student's parents, over IM, how many open to-dos each app holds for the student's
     * role (the parent side, role 3).
     */
    public void pushCounts(int studentId) {
        if (server.im() == null) {
            return;
        }
        Map<Integer, Integer> counts = new java.util.LinkedHashMap<>();
        for (JSONObject item : items) {
            if (item.getIntValue("userId") != studentId || item.getIntValue("kind") != KIND_TODO) {
                continue;
            }
            int open = item.getIntValue("status") == STATUS_OPEN ? 1 : 0;
            counts.merge(item.getIntValue("appId"), open, Integer::sum);
        }
        for (School.User parent : server.school.users) {
            if (!parent.children.contains(studentId)) {
                continue;
            }
            for (Map.Entry<Integer, Integer> count : counts.entrySet()) {
                server.im().setTodo(parent.id, server.school.schoolId, studentId, School.ROLE_PARENT,
                        count.getKey(), count.getValue());
            }
        }
    }

    /** Items of the role's student, newest first, a page of PageSize after the id cursor. */
    private List<JSONObject> list(Call call, int kind) {
        int userId = userId(call);
        int cursor = call.intParam("id", Integer.MAX_VALUE);
        int pageSize = call.intParam("PageSize", 10);
        List<JSONObject> page = new ArrayList<>();
        for (int i = items.size() - 1; i >= 0 && page.size() < pageSize; i--) {
            JSONObject item = items.get(i);
            if (item.getIntValue("kind") == kind && item.getIntValue("userId") == userId
                    && item.getIntValue("id") < cursor) {
                page.add(item);
            }
        }
        return page;
    }

    /** The role's item with the given id (of the given kind, or any when 0). */
    private JSONObject find(Call call, int kind) {
        int userId = userId(call);
        int id = call.intParam("id", 0);
        for (JSONObject item : items) {
            if (item.getIntValue("id") == id && item.getIntValue("userId") == userId
                    && (kind == 0 || item.getIntValue("kind") == kind)) {
                return item;
            }
        }
        throw new StubServer.Fail(1001, "记录不存在");
    }

    /** The user id of the role in the call: the ticket's user, or a child of theirs. */
    private int userId(Call call) {
        String ticket = call.header("ticket");
        Integer ticketUser = ticket == null ? null : server.school.tickets.get(ticket);
        if (ticketUser == null) {
            throw new StubServer.Fail(401, "登录已失效，请重新登录");
        }
        School.User user = server.school.userById(ticketUser);
        String header = call.header("userId");
        int userId = header == null ? user.id : Integer.parseInt(header.trim());
        if (userId != user.id && !user.children.contains(userId)) {
            throw new StubServer.Fail(403, "没有该角色的权限");
        }
        return userId;
    }

    private static JSONObject tab(String name, int type, String url) {
        JSONObject tab = new JSONObject();
        tab.put("name", name);
        tab.put("type", type);
        tab.put("url", url);
        return tab;
    }
}
