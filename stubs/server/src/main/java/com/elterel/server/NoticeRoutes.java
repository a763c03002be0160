package com.elterel.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Routes of the home-school notices (通知): publishing to a chosen set of students (whose parents
 * receive it; the picker's tree holds the school's grades, classes and students), timed sending (a notice waits in its publisher's "unsent" list until its time),
 * the received/unsent/sent lists with search and paging, reading, signing, read statistics and
 * reminders, and the recipient pickers' data. Every call is made in the signed-in role.
 */
public final class NoticeRoutes {
    private static final String API = "Notice/api/Notice/";

    /** One addressee: a student (read and signed by a parent). */
    public static class Recipient {
        public int studentId;
        public String readTime;
        public String signTime;
        public String signUrl;
        public String signer;
    }

    public static class Notice {
        public int id;
        public int publisherId;
        public String publisher;
        public String title;
        public String contents;
        public String treeList;
        public String obType;
        public String sign;
        public String sendMsg;
        public String readRate;
        public String createTime;
        public String editTime;
        /** The time asked for, or null; the notice is sent once it has passed. */
        public String scheduledTime;
        public long sendAt;
        public boolean delivered;
        public List<Map<String, Object>> files = new ArrayList<>();
        public List<Recipient> recipients = new ArrayList<>();
    }

    /** The notices of this server. */
    public final List<Notice> notices = new CopyOnWriteArrayList<>();
    /** Reminders sent: serid, the reminded user and the student it concerns. */
    public final List<Map<String, Object>> reminders = new CopyOnWriteArrayList<>();
    /** Text messages "sent" for notices with SendMsg 1: phone and text. */
    public final List<String> sms = new CopyOnWriteArrayList<>();
    private static final Map<StubServer, NoticeRoutes> ALL = new WeakHashMap<>();
    private static long lastStamp;

    private NoticeRoutes() {
    }

    public static synchronized NoticeRoutes of(StubServer s) {
        return ALL.get(s);
    }

    static void register(StubServer s) {
        synchronized (NoticeRoutes.class) {
            ALL.put(s, new NoticeRoutes());
        }
        s.route(API + "HSchNotice/getAddPermission", c -> {
            School.Role r = ModuleApi.role(s, c);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("data", r.roleId == School.ROLE_TEACHER ? 3 : 0);
            m.put("uname", s.school.userById(r.userId).name);
            m.put("schName", s.school.schoolName);
            return m;
        });
        s.route(API + "ExternalCom/UserClaBySch", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int classId : ModuleApi.user(s, c).classes) {
                School.Clazz clazz = s.school.clazz(classId);
                Map<String, Object> m = node(String.valueOf(classId), clazz.name, s.school.studentsOf(classId).size());
                m.put("schName", s.school.schoolName);
                m.put("selectNum", 0);
                list.add(m);
            }
            return list;
        });
        // whether the school sends text messages: asked by the notices and (CommonAPI) the class activities
        for (String path : new String[]{API + "ExternalCom/IsMsgBySchModu", "CommonAPI/api/Common/ExternalCom/IsMsgBySchModu"}) {
            s.route(path, c -> {
                ModuleApi.role(s, c);
                return s.school.sms ? "1" : "0";
            });
        }
        s.route(API + "ExternalCom/getUserClaTree", c -> {
            School.User user = ModuleApi.user(s, c);
            List<Map<String, Object>> list = new ArrayList<>();
            if ("1".equals(c.param("type"))) {
                Map<String, List<Map<String, Object>>> grades = new LinkedHashMap<>();
                for (School.Clazz clazz : s.school.classes) {
                    grades.computeIfAbsent(clazz.grade, g -> new ArrayList<>()).add(classNode(s, clazz));
                }
                for (Map.Entry<String, List<Map<String, Object>>> g : grades.entrySet()) {
                    list.add(group("g:" + g.getKey(), g.getKey(), "child", g.getValue()));
                }
            } else {
                for (int classId : user.classes) {
                    list.add(classNode(s, s.school.clazz(classId)));
                }
            }
            return list;
        });
        s.route(API + "ExternalCom/getClaStu", c -> {
            String classId = c.need("classid");
            List<Map<String, Object>> list = new ArrayList<>();
            for (School.Student stu : s.school.studentsOf(Integer.parseInt(classId))) {
                list.add(node(String.valueOf(stu.id), stu.name, 1));
            }
            return list;
        });
        s.route(API + "ImageUpload/uploadfile", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Call.Upload u : c.files.values()) {
                int id = s.school.nextId();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("SerID", String.valueOf(id));
                m.put("filename", u.fileName);
                m.put("filesize", u.data.length);
                m.put("filetype", u.fileName.substring(u.fileName.lastIndexOf('.') + 1));
                m.put("fileurl", PublicRoutes.store(s, id, u.fileName, u.data));
                list.add(m);
            }
            return list;
        });
        s.route(API + "ImageUpload/data", c -> {
            List<String> urls = new ArrayList<>();
            for (Call.Upload u : c.files.values()) {
                urls.add(PublicRoutes.store(s, s.school.nextId(), u.fileName, u.data));
            }
            return urls;
        });
        s.route(API + "HSchNotice/Create", c -> create(s, c));
        s.route(API + "HSchNotice/ListApp", c -> list(s, c));
        s.route(API + "HSchNotice/GetNoticeNum", c -> {
            School.Role r = ModuleApi.role(s, c);
            int unread = 0;
            int unsent = 0;
            int sent = 0;
            for (Notice n : notices(s)) {
                unread += "0".equals(readType(s, n, r)) ? 1 : 0;
                unsent += n.publisherId == r.userId && !n.delivered ? 1 : 0;
                sent += n.publisherId == r.userId && n.delivered ? 1 : 0;
            }
            List<Map<String, Object>> list = new ArrayList<>();
            int[] nums = {unread, unsent, sent};
            for (int i = 0; i < 3; i++) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("type", i + 1);
                m.put("num", nums[i]);
                list.add(m);
            }
            return list;
        });
        s.route(API + "HSchNotice/ClearUnread", c -> {
            School.Role r = ModuleApi.role(s, c);
            for (Notice n : notices(s)) {
                read(s, n, r);
            }
            return "";
        });
        s.route(API + "HSchNotice/AddRead", c -> {
            read(s, find(s, c.need("serid")), ModuleApi.role(s, c));
            return "";
        });
        s.route(API + "HSchNotice/Delete", c -> {
            Notice n = find(s, c.need("serid"));
            if (n.publisherId != ModuleApi.role(s, c).userId) {
                throw new StubServer.Fail(1, "只能删除自己发布的通知");
            }
            of(s).notices.remove(n);
            return "";
        });
        s.route(API + "HSchNotice/conDetails", c -> {
            School.Role r = ModuleApi.role(s, c);
            Notice n = find(s, c.need("serid"));
            return item(s, n, r, mine(s, n, r).isEmpty() ? "3" : "1");
        });
        s.route(API + "HSchNotice/getStatsPermission", c -> {
            School.Role r = c.header("ticket") == null ? headerRole(s, c) : ModuleApi.role(s, c);
            return canSeeStats(s, find(s, c.need("serid")), r) ? "1" : "0";
        });
        s.route(API + "HSchNotice/signState", c -> {
            Notice n = find(s, c.need("serid"));
            if (!canSeeStats(s, n, ModuleApi.role(s, c))) {
                throw new StubServer.Fail(1, "没有查看权限");
            }
            return stats(s, n, c.need("type"));
        });
        s.route(API + "HSchNotice/Sign", c -> {
            Notice n = find(s, c.need("MesID"));
            School.Role r = ModuleApi.role(s, c);
            List<Recipient> mine = mine(s, n, r);
            if (!"1".equals(n.sign) || mine.isEmpty()) {
                throw new StubServer.Fail(1, "该通知无需您签字");
            }
            read(s, n, r);
            for (Recipient rec : mine) {
                rec.signTime = now();
                rec.signUrl = c.need("signUrl");
                rec.signer = s.school.userById(r.userId).name;
            }
            return "";
        });
        s.route(API + "HSchNotice/RemindCreat", c -> {
            Notice n = find(s, c.need("MesID"));
            String grade = c.param("gradeId");
            String classId = c.param("ClassID");
            String userId = c.param("UserID");
            int count = 0;
            for (Recipient rec : n.recipients) {
                boolean inScope = notEmpty(userId) ? userId.equals(String.valueOf(rec.studentId))
                        : notEmpty(classId) ? classId.equals(classKey(s, rec))
                        : !notEmpty(grade) || grade.equals(gradeKey(s, rec));
                if (inScope && !done(n, rec, "1".equals(n.sign) ? "3" : "1")) {
                    for (School.User u : reached(s, rec)) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("serid", n.id);
                        m.put("userid", u.id);
                        m.put("stuid", rec.studentId);
                        of(s).reminders.add(m);
                        count++;
                    }
                }
            }
            return "已提醒" + count + "人";
        });
        s.route(API + "ExternalCom/getFamByStuId", c -> {
            School.Student stu = s.school.student(c.intParam("stuid", 0));
            List<Map<String, Object>> list = new ArrayList<>();
            for (School.User u : s.school.users) {
                if (stu != null && u.children.contains(stu.id)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("StuName", stu.name);
                    m.put("UserFamID", u.id);
                    m.put("FamName", u.name);
                    m.put("FamPhoto", u.profilePicture);
                    m.put("Tel", u.phone);
                    m.put("Title", "家长");
                    list.add(m);
                }
            }
            return list;
        });
        s.route(API + "ExternalCom/getOtherTea", c -> {
            List<Map<String, Object>> children = new ArrayList<>();
            for (School.User u : teachers(s)) {
                children.add(teacher(u.id, u.name, 2, u.profilePicture));
            }
            Map<String, Object> group = teacher(0, "教职工", 1, "");
            group.put("children", children);
            return java.util.Collections.singletonList(group);
        });
    }

    private static Object create(StubServer s, Call c) throws ParseException {
        School.Role r = ModuleApi.role(s, c);
        if (r.roleId != School.ROLE_TEACHER) {
            throw new StubServer.Fail(1, "没有发布通知的权限");
        }
        if (c.need("title").trim().isEmpty()) {
            throw new StubServer.Fail(1, "标题不能为空");
        }
        List<Recipient> recipients = new ArrayList<>();
        JSONArray tree = JSON.parseArray(c.need("treeList"));
        for (int i = 0; i < tree.size(); i++) {
            JSONObject node = tree.getJSONObject(i);
            if (node.containsKey("selectNum")) {
                if (node.getIntValue("selected") != 0) {
                    addClass(s, recipients, node.getString("id"));
                }
            } else {
                collect(s, recipients, node);
            }
        }
        if (recipients.isEmpty()) {
            throw new StubServer.Fail(1, "请选择发送对象");
        }
        String serId = c.param("SerID");
        Notice n = notEmpty(serId) ? find(s, serId) : new Notice();
        if (notEmpty(serId) && (n.publisherId != r.userId || n.delivered)) {
            throw new StubServer.Fail(1, "只能编辑自己未发出的通知");
        }
        n.publisherId = r.userId;
        n.publisher = c.param("publisher") == null ? s.school.userById(r.userId).name : c.param("publisher");
        n.title = c.need("title");
        n.contents = c.param("Contents") == null ? "" : c.param("Contents");
        n.treeList = c.need("treeList");
        n.obType = c.param("ObType");
        n.sign = "1".equals(c.param("Sign")) ? "1" : "0";
        n.sendMsg = "1".equals(c.param("SendMsg")) ? "1" : "0";
        n.readRate = c.param("ReadRate") == null ? "" : c.param("ReadRate");
        n.recipients = recipients;
        n.files = new ArrayList<>();
        JSONArray files = JSON.parseArray(c.param("files") == null ? "[]" : c.param("files"));
        for (int i = 0; i < files.size(); i++) {
            JSONObject f = files.getJSONObject(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("SerID", s.school.nextId());
            for (String key : new String[]{"FileTrueName", "FileName", "FileSize", "FileType", "FileTimes"}) {
                // the app writes the keys with a small first letter; names are matched ignoring case
                for (String k : f.keySet()) {
                    if (k.equalsIgnoreCase(key)) {
                        m.put(key, key.equals("FileSize") ? f.getIntValue(k) : f.getString(k));
                    }
                }
            }
            m.put("DateAndTime", now());
            n.files.add(m);
        }
        String time = c.param("ScheduledTime");
        n.editTime = now();
        if (n.id == 0) {
            n.id = s.school.nextId();
            n.createTime = n.editTime;
            of(s).notices.add(n);
        }
        n.scheduledTime = notEmpty(time) ? time.trim().substring(0, 16).replace(' ', 'T') + ":00" : null;
        n.sendAt = notEmpty(time) ? format("yyyy-MM-dd HH:mm").parse(time.trim().substring(0, 16)).getTime() : 0;
        deliver(s);
        return String.valueOf(n.id);
    }

    private static Object list(StubServer s, Call c) {
        School.Role r = ModuleApi.role(s, c);
        String type = c.need("type");
        String keyWord = c.param("KeyWord");
        String readType = c.param("ReadType");
        String day = c.param("ScreenTime");
        String publisher = c.param("ScreenUserId");
        String cursor = c.param("time");
        List<Notice> found = new ArrayList<>();
        for (Notice n : notices(s)) {
            boolean inTab = "1".equals(type) ? readType(s, n, r) != null
                    : n.publisherId == r.userId && n.delivered == "3".equals(type);
            if (inTab && (!notEmpty(keyWord) || n.title.contains(keyWord))
                    && (!notEmpty(readType) || readType.equals(readType(s, n, r)))
                    && (!notEmpty(day) || n.createTime.startsWith(day))
                    && (!notEmpty(publisher) || publisher.equals(String.valueOf(n.publisherId)))
                    && (!notEmpty(cursor) || n.createTime.compareTo(cursor) < 0)) {
                found.add(n);
            }
        }
        found.sort((a, b) -> b.createTime.compareTo(a.createTime));
        List<Map<String, Object>> result = new ArrayList<>();
        for (int i = 0; i < Math.min(found.size(), c.intParam("PageSize", 10)); i++) {
            result.add(item(s, found.get(i), r, type));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ResultCount", found.size());
        data.put("Result", result);
        return data;
    }

    /** A notice as the role sees it in the given tab: its own read mark and signature when received. */
    private static Map<String, Object> item(StubServer s, Notice n, School.Role r, String type) {
        Map<String, Object> m = new LinkedHashMap<>();
        String readType = readType(s, n, r);
        m.put("readType", "1".equals(type) && readType != null ? readType : "1");
        m.put("SerID", n.id);
        m.put("title", n.title);
        m.put("Contents", n.contents);
        m.put("userId", n.publisherId);
        m.put("CreateTime", n.createTime);
        m.put("EditTime", n.editTime);
        m.put("SchSerID", String.valueOf(s.school.schoolId));
        List<String> names = new ArrayList<>();
        int read = 0;
        for (Recipient rec : n.recipients) {
            names.add(name(s, rec));
            read += rec.readTime != null ? 1 : 0;
        }
        m.put("ReceiveList", String.join(",", names));
        m.put("publisher", n.publisher);
        m.put("ScheduledTime", n.scheduledTime);
        m.put("Sign", n.sign);
        m.put("ObType", n.obType);
        m.put("SendMsg", n.sendMsg);
        m.put("ReadRate", n.readRate);
        m.put("treeList", n.treeList);
        m.put("readNum", "已读 " + read + "/" + n.recipients.size());
        for (Recipient rec : mine(s, n, r)) {
            m.put("signUrl", rec.signUrl);
        }
        m.put("files", n.files);
        return m;
    }

    private static Map<String, Object> stats(StubServer s, Notice n, String type) {
        boolean wantDone = "2".equals(type) || "4".equals(type);
        Map<String, Map<String, Object>> grades = new LinkedHashMap<>();
        int done = 0;
        for (Recipient rec : n.recipients) {
            boolean isDone = done(n, rec, type);
            done += isDone ? 1 : 0;
            School.Student stu = s.school.student(rec.studentId);
            String grade = s.school.clazz(stu.classId).grade;
            Map<String, Object> g = grades.computeIfAbsent(grade, k -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", gradeKey(s, rec));
                m.put("name", k);
                m.put("num", 0);
                m.put("total", 0);
                m.put("cla", new ArrayList<Map<String, Object>>());
                return m;
            });
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> classes = (List<Map<String, Object>>) g.get("cla");
            Map<String, Object> cla = null;
            for (Map<String, Object> x : classes) {
                if (x.get("classId").equals(classKey(s, rec))) {
                    cla = x;
                }
            }
            if (cla == null) {
                cla = new LinkedHashMap<>();
                cla.put("classId", classKey(s, rec));
                cla.put("className", s.school.clazz(stu.classId).name);
                cla.put("num", 0);
                cla.put("total", 0);
                cla.put("user", new ArrayList<Map<String, Object>>());
                classes.add(cla);
            }
            for (Map<String, Object> x : java.util.Arrays.asList(g, cla)) {
                x.put("num", (Integer) x.get("num") + (isDone ? 1 : 0));
                x.put("total", (Integer) x.get("total") + 1);
            }
            if (isDone == wantDone) {
                Map<String, Object> u = new LinkedHashMap<>();
                u.put("userid", String.valueOf(rec.studentId));
                u.put("name", name(s, rec));
                u.put("createTime", shown("4".equals(type) ? rec.signTime : rec.readTime));
                u.put("relation", rec.signer == null ? null : "家长");
                u.put("famName", rec.signer);
                u.put("signUrl", rec.signUrl);
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> users = (List<Map<String, Object>>) cla.get("user");
                users.add(u);
            }
        }
        int total = n.recipients.size();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("readNum", done);
        m.put("unReadNum", total - done);
        m.put("percentage", (total == 0 ? 0 : Math.round(done * 100f / total)) + "%");
        m.put("gra", new ArrayList<>(grades.values()));
        return m;
    }

    /** Adds what a picker node chose: all below a fully chosen node, the chosen parts of a partly chosen one. */
    private static void collect(StubServer s, List<Recipient> out, JSONObject node) {
        String id = node.getString("id");
        int selected = node.getIntValue("selected");
        if (selected == 1) {
            if (id.startsWith("g:")) {
                for (School.Clazz clazz : s.school.classes) {
                    if (id.equals("g:" + clazz.grade)) {
                        addClass(s, out, String.valueOf(clazz.id));
                    }
                }
            } else {
                addClass(s, out, id);
            }
        } else if (selected == 2) {
            JSONArray child = node.getJSONArray("child");
            for (int i = 0; child != null && i < child.size(); i++) {
                collect(s, out, child.getJSONObject(i));
            }
            JSONArray user = node.getJSONArray("user");
            for (int i = 0; user != null && i < user.size(); i++) {
                if (user.getJSONObject(i).getIntValue("selected") == 1) {
                    add(out, user.getJSONObject(i).getIntValue("id"));
                }
            }
        }
    }

    private static void addClass(StubServer s, List<Recipient> out, String classId) {
        for (School.Student stu : s.school.studentsOf(Integer.parseInt(classId))) {
            add(out, stu.id);
        }
    }

    private static void add(List<Recipient> out, int studentId) {
        for (Recipient rec : out) {
            if (rec.studentId == studentId) {
                return;
            }
        }
        Recipient rec = new Recipient();
        rec.studentId = studentId;
        out.add(rec);
    }

    /** The notices as they stand now: timed ones whose time has passed are sent (with their text messages). */
    private static List<Notice> notices(StubServer s) {
        deliver(s);
        return of(s).notices;
    }

    private static synchronized void deliver(StubServer s) {
        for (Notice n : of(s).notices) {
            if (!n.delivered && n.sendAt <= System.currentTimeMillis()) {
                n.delivered = true;
                for (Recipient rec : "1".equals(n.sendMsg) ? n.recipients : new ArrayList<Recipient>()) {
                    for (School.User u : reached(s, rec)) {
                        of(s).sms.add(u.phone + " 【通知】" + n.title);
                        System.out.println("[sms] " + u.phone + " 【通知】" + n.title);
                    }
                }
            }
        }
    }

    private static Notice find(StubServer s, String serId) {
        for (Notice n : of(s).notices) {
            if (String.valueOf(n.id).equals(serId)) {
                return n;
            }
        }
        throw new StubServer.Fail(1, "通知不存在");
    }

    /** The users a recipient reaches: the parents of the student. */
    private static List<School.User> reached(StubServer s, Recipient rec) {
        List<School.User> list = new ArrayList<>();
        for (School.User u : s.school.users) {
            if (u.children.contains(rec.studentId)) {
                list.add(u);
            }
        }
        return list;
    }

    /** The recipients of a sent notice that the role answers for. */
    private static List<Recipient> mine(StubServer s, Notice n, School.Role r) {
        List<Recipient> list = new ArrayList<>();
        School.User u = s.school.userById(r.userId);
        for (Recipient rec : n.delivered ? n.recipients : new ArrayList<Recipient>()) {
            if (r.roleId == School.ROLE_PARENT && u.children.contains(rec.studentId)) {
                list.add(rec);
            }
        }
        return list;
    }

    /** "0" unread, "1" read, null when the notice did not reach the role. */
    private static String readType(StubServer s, Notice n, School.Role r) {
        List<Recipient> mine = mine(s, n, r);
        if (mine.isEmpty()) {
            return null;
        }
        for (Recipient rec : mine) {
            if (rec.readTime == null) {
                return "0";
            }
        }
        return "1";
    }

    private static void read(StubServer s, Notice n, School.Role r) {
        for (Recipient rec : mine(s, n, r)) {
            if (rec.readTime == null) {
                rec.readTime = now();
            }
        }
    }

    /** Done for the statistics tab: read for tabs 1 and 2, signed for 3 and 4. */
    private static boolean done(Notice n, Recipient rec, String type) {
        return "1".equals(type) || "2".equals(type) ? rec.readTime != null : rec.signTime != null;
    }

    /** The publisher, or a teacher of a recipient's class when the notice lets class teachers see it. */
    private static boolean canSeeStats(StubServer s, Notice n, School.Role r) {
        if (n.publisherId == r.userId) {
            return true;
        }
        if (r.roleId != School.ROLE_TEACHER || !notEmpty(n.readRate)) {
            return false;
        }
        for (Recipient rec : n.recipients) {
            School.Student stu = s.school.student(rec.studentId);
            if (stu != null && s.school.userById(r.userId).classes.contains(stu.classId)) {
                return true;
            }
        }
        return false;
    }

    /** The role named by the school, role and user headers alone (the app's plain DHttp call). */
    private static School.Role headerRole(StubServer s, Call c) {
        String id = String.valueOf(c.header("userId"));
        for (School.User u : s.school.users) {
            for (School.Role r : u.roles) {
                // a parent acts with the id of a bound child as userId
                boolean who = r.roleId == School.ROLE_PARENT ? u.children.stream().anyMatch(ch -> String.valueOf(ch).equals(id))
                        : String.valueOf(u.id).equals(id);
                if (who && String.valueOf(r.roleId).equals(c.header("roleId"))) {
                    return r;
                }
            }
        }
        throw new StubServer.Fail(ModuleApi.NOT_YOUR_ROLE, "没有该角色的权限");
    }

    private static List<School.User> teachers(StubServer s) {
        List<School.User> list = new ArrayList<>();
        for (School.User u : s.school.users) {
            for (School.Role r : u.roles) {
                if (r.roleId == School.ROLE_TEACHER && !list.contains(u)) {
                    list.add(u);
                }
            }
        }
        return list;
    }

    private static String name(StubServer s, Recipient rec) {
        return s.school.student(rec.studentId).name;
    }

    private static String classKey(StubServer s, Recipient rec) {
        return String.valueOf(s.school.student(rec.studentId).classId);
    }

    private static String gradeKey(StubServer s, Recipient rec) {
        return "g:" + s.school.clazz(s.school.student(rec.studentId).classId).grade;
    }

    private static Map<String, Object> node(String id, String name, int num) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", name);
        m.put("num", num);
        m.put("selected", 0);
        return m;
    }

    private static Map<String, Object> group(String id, String name, String key, List<Map<String, Object>> children) {
        int num = 0;
        for (Map<String, Object> child : children) {
            num += (Integer) child.get("num");
        }
        Map<String, Object> m = node(id, name, num);
        m.put(key, children);
        return m;
    }

    private static Map<String, Object> classNode(StubServer s, School.Clazz clazz) {
        return node(String.valueOf(clazz.id), clazz.name, s.school.studentsOf(clazz.id).size());
    }

    private static Map<String, Object> teacher(int id, String name, int type, String photo) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", name);
        m.put("type", type);
        m.put("photo", photo);
        return m;
    }

    private static boolean notEmpty(String value) {
        return value != null && !value.trim().isEmpty();
    }

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /** A stamp as the app shows it in a row: "yyyy-MM-dd HH:mm:ss". */
    private static String shown(String stamp) {
        return stamp == null ? null : stamp.substring(0, 19).replace('T', ' ');
    }

    /** Now, strictly later than any earlier stamp, so the list's time cursor never skips a notice. */
    private static synchronized String now() {
        lastStamp = Math.max(lastStamp + 1, System.currentTimeMillis());
        return format("yyyy-MM-dd'T'HH:mm:ss.SSS").format(new Date(lastStamp));
    }
}
