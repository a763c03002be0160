package com.elterel.server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Routes of the school notices (type "1", SchNotice) and system notices (type "2", SysNotice):
 * pages of the list by time, the detail, read marks (the reader's userid: a teacher's own id, a
 * parent reads as his child), read statistics per grade and class over the school's students,
 * reminders, delete, and who may publish (a teacher). Seeded with notices of the last days, one with
 * a file and one with a link; a test adds more with publish.
 */
public final class SchInfoRoutes {

    public static class Notice {
        public int id;
        public String type;
        public String title;
        public String contents;
        public String links = "";
        public String imgUrl = "";
        public String userName;
        public String time;
        /** Ids of the readers who opened it. */
        public final Set<String> reads = ConcurrentHashMap.newKeySet();
        public int reminds;
        /** Attachments: FileName (its URL) and FileTrueName. */
        public final List<JSONObject> files = new CopyOnWriteArrayList<>();
    }

    /** Notices of both kinds, newest first. */
    public final List<Notice> notices = new CopyOnWriteArrayList<>();
    private final StubServer s;
    private long lastTime;

    private static final Map<StubServer, SchInfoRoutes> ALL = new java.util.WeakHashMap<>();

    private SchInfoRoutes(StubServer s) {
        this.s = s;
    }

    public static synchronized SchInfoRoutes of(StubServer s) {
        return ALL.get(s);
    }

    static void register(StubServer s) {
        SchInfoRoutes r = new SchInfoRoutes(s);
        synchronized (SchInfoRoutes.class) {
            ALL.put(s, r);
        }
        // seeded notices of the last days, oldest first: a school notice with a file, one with a link
        r.seed("2", "系统维护通知", "本周六晚十点至十二点系统维护，期间暂停使用。", 4);
        r.seed("2", "新版本上线", "新版本已上线，请在“我的”中检查更新。", 3);
        Notice exam = r.seed("1", "期中考试安排", "期中考试定于下周三、周四举行，安排见附件。", 2);
        JSONObject file = new JSONObject(true);
        file.put("FileTrueName", "考试安排.txt");
        file.put("FileName", PublicRoutes.store(s, s.school.nextId(), "考试安排.txt",
                "周三：语文、数学；周四：英语。".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        exam.files.add(file);
        r.seed("1", "校园开放日", "本周五下午举行校园开放日，欢迎家长来校参观。", 1).links = s.base() + "web/news";
        for (String type : new String[]{"1", "2"}) {
            String base = "1".equals(type) ? "SchNotice/api/HSch_SchNotice/HomeSch_SchNotice/"
                    : "SysNotice/api/HSch_SysNotice/HomeSch_SysNotice/";
            s.route(base + "TimeLists", c -> r.list(c, type));
            s.route(base + "AddRead", c -> {
                ModuleApi.role(s, c);
                r.notice(c.intParam("serid", 0)).reads.add(c.need("userid"));
                return new ArrayList<>();
            });
            s.route(base + "GetAddAnthority", c ->
                    ModuleApi.role(s, c).roleId == School.ROLE_TEACHER ? "1" : "0");
        }
        String sch = "SchNotice/api/HSch_SchNotice/HomeSch_SchNotice/";
        s.route(sch + "ConDetails", c -> {
            ModuleApi.role(s, c);
            List<JSONObject> list = new ArrayList<>();
            list.add(r.row(r.notice(c.intParam("serid", 0))));
            return list;
        });
        s.route(sch + "statsAuthority", c ->
                ModuleApi.role(s, c).roleId == School.ROLE_TEACHER ? "1" : "0");
        s.route(sch + "Details", c -> {
            ModuleApi.role(s, c);
            return r.statistics(r.notice(c.intParam("serid", 0)));
        });
        s.route(sch + "RemindCreat", c -> {
            ModuleApi.role(s, c);
            Notice n = r.notice(c.intParam("MesID", 0));
            synchronized (n) {
                n.reminds++;
            }
            return "ok";
        });
        s.route(sch + "Delete", c -> {
            if (ModuleApi.role(s, c).roleId != School.ROLE_TEACHER) {
                throw new StubServer.Fail(ModuleApi.NOT_YOUR_ROLE, "没有删除权限");
            }
            r.notices.remove(r.notice(c.intParam("serid", 0)));
            return c.need("serid");
        });
        // grades of the user: a teacher's classes, or the parent's child (UserType "3", as the child)
        s.route("CommonAPI/api/Common/BaseUser/UserGradeBySch", c -> {
            School.Role role = ModuleApi.role(s, c);
            School.User u = s.school.userById(role.userId);
            JSONObject data = new JSONObject(true);
            List<JSONObject> grades = new ArrayList<>();
            List<Integer> classes = new ArrayList<>();
            if (role.roleId == School.ROLE_TEACHER) {
                data.put("UserID", u.id);
                data.put("UserName", u.name);
                data.put("UserType", "1");
                classes.addAll(u.classes);
            } else {
                School.Student stu = s.school.student(u.children.get(0));
                data.put("UserID", stu.id);
                data.put("UserName", stu.name);
                data.put("UserType", "3");
                classes.add(stu.classId);
            }
            for (int classId : classes) {
                String grade = s.school.clazz(classId).grade;
                if (grades.stream().noneMatch(g -> grade.equals(g.getString("Name")))) {
                    JSONObject g = new JSONObject(true);
                    g.put("ID", r.gradeId(grade));
                    g.put("Name", grade);
                    grades.add(g);
                }
            }
            data.put("SchSerID", String.valueOf(s.school.schoolId));
            data.put("Grade", grades);
            return data;
        });
    }

    /** Adds a notice of the type given (the app has no publish screen). */
    public synchronized Notice publish(String type, String title, String contents, String userName) {
        Notice n = new Notice();
        n.id = s.school.nextId();
        n.type = type;
        n.title = title;
        n.contents = contents;
        n.userName = userName;
        long now = Math.max(System.currentTimeMillis() / 1000 * 1000, lastTime + 1000);
        lastTime = now;
        n.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now));
        notices.add(0, n);
        return n;
    }

    /** A notice published the given number of days ago by the school's office or the system. */
    private Notice seed(String type, String title, String contents, int daysAgo) {
        Notice n = publish(type, title, contents, "1".equals(type) ? "王明" : "系统管理员");
        n.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - daysAgo * 86_400_000L));
        return n;
    }

    private Notice notice(int id) {
        for (Notice n : notices) {
            if (n.id == id) {
                return n;
            }
        }
        throw new StubServer.Fail(1, "通知不存在");
    }

    private int gradeId(String grade) {
        List<String> names = new ArrayList<>();
        for (School.Clazz cl : s.school.classes) {
            if (!names.contains(cl.grade)) {
                names.add(cl.grade);
            }
        }
        return names.indexOf(grade) + 1;
    }

    /** A page of the type's notices older than "time" (all when empty), with KeyWord in the title. */
    private Map<String, Object> list(Call c, String type) {
        ModuleApi.role(s, c);
        String time = c.param("time");
        String keyword = c.param("KeyWord");
        int size = c.intParam("PageSize", 10);
        List<JSONObject> page = new ArrayList<>();
        for (Notice n : notices) {
            if (page.size() < size && n.type.equals(type)
                    && (time == null || time.isEmpty() || n.time.compareTo(time) < 0)
                    && (keyword == null || n.title.contains(keyword))) {
                page.add(row(n));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Result", page);
        return data;
    }

    private JSONObject row(Notice n) {
        JSONObject o = new JSONObject(true);
        o.put("SerID", n.id);
        o.put("SchSerID", String.valueOf(s.school.schoolId));
        o.put("SendToUser", "");
        o.put("Title", n.title);
        o.put("Contents", n.contents);
        o.put("Createtime", n.time);
        o.put("Links", n.links);
        o.put("ImgUrl", n.imgUrl);
        o.put("UserName", n.userName);
        o.put("UserPhoto", "");
        o.put("FileList", new ArrayList<>(n.files));
        return o;
    }

    /** Totals over the school's students; per grade and class the unread count and who has not read. */
    private JSONObject statistics(Notice n) {
        Map<String, JSONObject> grades = new LinkedHashMap<>();
        int reads = 0;
        int total = 0;
        for (School.Clazz cl : s.school.classes) {
            JSONObject g = grades.computeIfAbsent(cl.grade, name -> {
                JSONObject o = new JSONObject(true);
                o.put("GradeID", gradeId(name));
                o.put("GradeName", name);
                o.put("num", 0);
                o.put("ClassList", new com.alibaba.fastjson.JSONArray());
                return o;
            });
            List<JSONObject> unread = new ArrayList<>();
            List<School.Student> students = s.school.studentsOf(cl.id);
            for (School.Student stu : students) {
                total++;
                if (n.reads.contains(String.valueOf(stu.id))) {
                    reads++;
                } else {
                    JSONObject o = new JSONObject(true);
                    o.put("UserID", stu.id);
                    o.put("UserName", stu.name);
                    unread.add(o);
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("ClassID", String.valueOf(cl.id));
            row.put("ClassName", cl.name.startsWith(cl.grade) ? cl.name.substring(cl.grade.length()) : cl.name);
            row.put("num", unread.size());
            row.put("stuNum", students.size());
            row.put("Stu", unread);
            g.put("num", g.getIntValue("num") + unread.size());
            g.getJSONArray("ClassList").add(row);
        }
        JSONObject data = new JSONObject(true);
        data.put("totals", total);
        data.put("reads", reads);
        data.put("unread", total - reads);
        data.put("percentage", String.valueOf(total == 0 ? 0 : (double) reads / total));
        data.put("GradeList", new ArrayList<>(grades.values()));
        return data;
    }
}
