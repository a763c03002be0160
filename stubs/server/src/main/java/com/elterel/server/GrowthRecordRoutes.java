package com.elterel.server;

import com.alibaba.fastjson.JSONObject;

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
 * Routes of the growth records: a record per chosen student with text, tag and media, listed to
 * the publisher, the teachers of the student's class and the student's parents; likes, comments
 * and replies, deleting comments and records (by their authors), reminding the parents; the tags,
 * the students of a class and the classes of a student. Who acts in a class is
 * ClassCircleRoutes.who (a parent acts as his child, UserType "4").
 */
public final class GrowthRecordRoutes {

    public static class Record {
        public int id;
        public School.Student student;
        public String pubUserId;
        public String pubUType;
        public String contents;
        public String tag;
        public String fileType;
        public String imgUrl;
        public String imgWidth;
        public String imgHeight;
        public String fileTimes;
        public String isShare;
        public String time;
        public final List<JSONObject> praise = new CopyOnWriteArrayList<>();
        public final List<JSONObject> comments = new CopyOnWriteArrayList<>();
        /** Ids of the parents reminded to look at the record. */
        public final List<Integer> reminded = new CopyOnWriteArrayList<>();
    }

    /** Every record of this server, newest first. */
    public final List<Record> records = new CopyOnWriteArrayList<>();
    static final String[] TAGS = {"学习", "运动", "艺术", "品德"};
    private static final Map<StubServer, GrowthRecordRoutes> ALL = new WeakHashMap<>();
    private static long lastTime;

    private GrowthRecordRoutes() {
    }

    public static synchronized GrowthRecordRoutes of(StubServer s) {
        return ALL.get(s);
    }

    static void register(StubServer s) {
        synchronized (GrowthRecordRoutes.class) {
            ALL.put(s, new GrowthRecordRoutes());
        }
        String api = "Growth/api/HSch_Growth/HomeSch_GrowthRecord/";
        s.route(api + "GetTagList", c -> {
            ModuleApi.role(s, c);
            List<Map<String, Object>> list = new ArrayList<>();
            for (String t : TAGS) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", t);
                list.add(m);
            }
            return list;
        });
        s.route(api + "GetstuByCla", c -> {
            int classId = c.intParam("classid", 0);
            ClassCircleRoutes.of(s).who(c, classId);
            List<Map<String, Object>> list = new ArrayList<>();
            for (School.Student stu : s.school.studentsOf(classId)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("UserStuSerID", stu.id);
                m.put("UserName", stu.name);
                list.add(m);
            }
            return list;
        });
        s.route("CommonAPI/api/Common/ExternalCom/GetClassByStuId", c -> {
            ModuleApi.role(s, c);
            School.Student stu = s.school.student(c.intParam("userid", 0));
            if (stu == null) {
                throw new StubServer.Fail(1, "学生不存在");
            }
            School.Clazz clazz = s.school.clazz(stu.classId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("UserID", String.valueOf(stu.id));
            m.put("UserName", stu.name);
            m.put("ClassID", String.valueOf(clazz.id));
            m.put("SubClassName", clazz.name);
            m.put("SchSerID", String.valueOf(s.school.schoolId));
            m.put("SchName", s.school.schoolName);
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(m);
            return list;
        });
        s.route(api + "Create", c -> create(s, c));
        s.route(api + "TimeLists", c -> list(s, c));
        s.route(api + "PraiseCreate", c -> {
            Record r = visible(s, c, c.intParam("StaticID", 0));
            ClassCircleRoutes.Who w = who(s, c, r);
            List<JSONObject> answer = new ArrayList<>();
            synchronized (r) {
                JSONObject mine = r.praise.stream().filter(p -> w.id.equals(p.getString("UserID"))).findFirst().orElse(null);
                if (mine != null) {
                    r.praise.remove(mine);
                } else {
                    mine = new JSONObject(true);
                    mine.put("SerID", s.school.nextId());
                    mine.put("StaticID", r.id);
                    mine.put("UserID", w.id);
                    mine.put("UserName", w.name);
                    mine.put("UserType", w.type);
                    mine.put("ClassID", String.valueOf(r.student.classId));
                    mine.put("CreateTime", now());
                    r.praise.add(mine);
                }
                answer.add(mine);
            }
            return answer;
        });
        s.route(api + "CommentCreate", c -> {
            Record r = visible(s, c, c.intParam("StaticID", 0));
            ClassCircleRoutes.Who w = who(s, c, r);
            String text = c.need("Contents");
            int parentId = c.intParam("ParentID", 0);
            JSONObject parent = r.comments.stream().filter(x -> x.getIntValue("SerID") == parentId).findFirst().orElse(null);
            if (parentId != 0 && parent == null) {
                throw new StubServer.Fail(1, "评论不存在");
            }
            JSONObject cm = new JSONObject(true);
            cm.put("SerID", s.school.nextId());
            cm.put("StaticID", r.id);
            cm.put("UserID", w.id);
            cm.put("UserName", w.name);
            cm.put("UserType", w.type);
            cm.put("Contents", text);
            cm.put("ParentID", parentId);
            cm.put("TypeID", parent == null ? "1" : "2");
            if (parent != null) {
                cm.put("SendUserID", parent.getString("UserID"));
                cm.put("SendUserName", parent.getString("UserName"));
                cm.put("SendUserType", parent.getString("UserType"));
            }
            cm.put("ClassID", String.valueOf(r.student.classId));
            cm.put("SchSerID", String.valueOf(s.school.schoolId));
            cm.put("TableName", "HomeSch_GrowthRecord");
            cm.put("CreateTime", now());
            r.comments.add(cm);
            List<JSONObject> answer = new ArrayList<>();
            answer.add(cm);
            return answer;
        });
        s.route(api + "GrowthCommentDel", c -> {
            int serId = c.intParam("serid", 0);
            for (Record r : of(s).records) {
                for (JSONObject cm : r.comments) {
                    if (cm.getIntValue("SerID") == serId) {
                        if (!who(s, c, r).id.equals(cm.getString("UserID"))) {
                            throw new StubServer.Fail(1, "只能删除自己的评论");
                        }
                        List<String> ids = new ArrayList<>();
                        for (JSONObject x : r.comments) {
                            if (x == cm || x.getIntValue("ParentID") == serId) {
                                ids.add(x.getString("SerID"));
                                r.comments.remove(x);
                            }
                        }
                        return ids;
                    }
                }
            }
            throw new StubServer.Fail(1, "评论不存在");
        });
        s.route(api + "Delete", c -> {
            Record r = mine(s, c, c.intParam("serid", 0));
            of(s).records.remove(r);
            return "删除成功";
        });
        s.route(api + "RemindCreat", c -> {
            Record r = mine(s, c, c.intParam("serid", 0));
            for (School.User u : s.school.users) {
                if (u.children.contains(r.student.id) && !r.reminded.contains(u.id)) {
                    r.reminded.add(u.id);
                }
            }
            return "提醒成功";
        });
    }

    /** One record for each student named (UserID, comma-separated); each must be one the role may publish for. */
    private static List<JSONObject> create(StubServer s, Call c) {
        School.Role role = ModuleApi.role(s, c);
        String ids = c.param("UserID");
        if (ids == null || ids.trim().isEmpty()) {
            throw new StubServer.Fail(1, "请选择发布对象");
        }
        List<Record> made = new ArrayList<>();
        for (String id : ids.split(",")) {
            School.Student stu = s.school.student(Integer.parseInt(id.trim()));
            if (stu == null) {
                throw new StubServer.Fail(1, "学生不存在");
            }
            ClassCircleRoutes.of(s).who(c, stu.classId);
            Record r = new Record();
            r.id = s.school.nextId();
            r.student = stu;
            r.pubUserId = String.valueOf(role.roleId == School.ROLE_TEACHER ? role.userId : stu.id);
            r.pubUType = String.valueOf(role.roleId);
            r.contents = value(c, "Contents");
            r.tag = value(c, "Tag");
            r.fileType = c.param("FileType") == null ? "1" : c.param("FileType");
            r.imgUrl = value(c, "ImgUrl");
            r.imgWidth = value(c, "ImgWidth");
            r.imgHeight = value(c, "ImgHeight");
            r.fileTimes = value(c, "FileTimes");
            r.isShare = "1".equals(c.param("IsShare")) ? "1" : "0";
            r.time = now();
            made.add(r);
        }
        List<JSONObject> answer = new ArrayList<>();
        for (Record r : made) {
            of(s).records.add(0, r);
            answer.add(row(s, r, ""));
        }
        return answer;
    }

    /** The records the role sees, newest first, PageSize of them older than "time". */
    private static Map<String, Object> list(StubServer s, Call c) {
        ModuleApi.role(s, c);
        String before = c.param("time");
        int size = c.intParam("PageSize", 10);
        List<JSONObject> result = new ArrayList<>();
        for (Record r : of(s).records) {
            if (result.size() < size && sees(s, c, r)
                    && (before == null || before.isEmpty() || r.time.compareTo(before) < 0)) {
                result.add(row(s, r, who(s, c, r).id));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ResultCount", result.size());
        data.put("Result", result);
        return data;
    }

    private static boolean sees(StubServer s, Call c, Record r) {
        School.Role role = ModuleApi.role(s, c);
        School.User u = s.school.userById(role.userId);
        return role.roleId == School.ROLE_TEACHER ? u.classes.contains(r.student.classId)
                || String.valueOf(u.id).equals(r.pubUserId) : u.children.contains(r.student.id);
    }

    private static Record visible(StubServer s, Call c, int id) {
        for (Record r : of(s).records) {
            if (r.id == id && sees(s, c, r)) {
                return r;
            }
        }
        throw new StubServer.Fail(1, "记录不存在");
    }

    /** A record the role published. */
    private static Record mine(StubServer s, Call c, int id) {
        Record r = visible(s, c, id);
        School.Role role = ModuleApi.role(s, c);
        String me = String.valueOf(role.roleId == School.ROLE_TEACHER ? role.userId : r.student.id);
        if (!me.equals(r.pubUserId) || !r.pubUType.equals(String.valueOf(role.roleId))) {
            throw new StubServer.Fail(1, "只能操作自己发布的记录");
        }
        return r;
    }

    private static ClassCircleRoutes.Who who(StubServer s, Call c, Record r) {
        return ClassCircleRoutes.of(s).who(c, r.student.classId);
    }

    private static JSONObject row(StubServer s, Record r, String viewer) {
        School.Clazz clazz = s.school.clazz(r.student.classId);
        JSONObject m = new JSONObject(true);
        m.put("TableName", "HomeSch_GrowthRecord");
        m.put("SerID", r.id);
        m.put("UserID", String.valueOf(r.student.id));
        m.put("UserName", r.student.name);
        m.put("UserType", "3");
        m.put("UserPhoto", "");
        m.put("ClassID", String.valueOf(clazz.id));
        m.put("ClassName", clazz.name);
        m.put("SchSerID", String.valueOf(s.school.schoolId));
        m.put("SchName", s.school.schoolName);
        m.put("Contents", r.contents);
        m.put("Tag", r.tag);
        m.put("FileType", r.fileType);
        m.put("ImgUrl", r.imgUrl);
        m.put("ImgWidth", r.imgWidth);
        m.put("ImgHeight", r.imgHeight);
        m.put("FileTimes", r.fileTimes.isEmpty() ? 0 : Integer.parseInt(r.fileTimes));
        m.put("IsShare", r.isShare);
        m.put("PubUType", r.pubUType);
        m.put("PubUserID", r.pubUserId);
        m.put("CreateTime", r.time);
        m.put("IsPraise", r.praise.stream().anyMatch(p -> viewer.equals(p.getString("UserID"))) ? "1" : "0");
        m.put("praise", new ArrayList<>(r.praise));
        m.put("comment", new ArrayList<>(r.comments));
        return m;
    }

    private static String value(Call c, String name) {
        return c.param(name) == null ? "" : c.param(name);
    }

    /** Creation time, later than any given before (the list pages by it). */
    private static synchronized String now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date(lastTime));
    }
}
