package com.elterel.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Routes of the leave requests: a parent asks leave for a child (type, time span, reason, files);
 * the parent sees the child's requests, a teacher of the class sees the class's. A teacher of the
 * class may confirm (AuditPower answers isshow "1" and the number waiting), one by one or all at
 * once. ReadType: "0" waiting, "1" confirmed, "2" withdrawal asked, "3" withdrawn. A parent
 * withdrawing a waiting request deletes it; withdrawing a confirmed one asks the teacher, who
 * accepts ("3") or refuses ("1"). List type "0": requests ending today or later, type "1": the
 * history.
 */
public final class VacateRoutes {
    public static class Leave {
        public int id;
        public int famId;
        public int stuId;
        public int classId;
        public String type;
        public String typeName;
        public String contents;
        /** "yyyy/MM/dd HH:mm:ss" */
        public String start;
        public String end;
        public String createTime;
        public String readType = "0";
        public String reviewer = "";
        public final List<JSONObject> files = new CopyOnWriteArrayList<>();
    }

    /** The school's leave types: CodeID and Name. */
    public final List<JSONObject> types = new CopyOnWriteArrayList<>();
    /** Requests of every class, newest first. */
    public final List<Leave> leaves = new CopyOnWriteArrayList<>();
    private final StubServer s;

    private static final Map<StubServer, VacateRoutes> ALL = new java.util.WeakHashMap<>();

    private VacateRoutes(StubServer s) {
        this.s = s;
        String[] names = {"病假", "事假"};
        for (int i = 0; i < names.length; i++) {
            JSONObject t = new JSONObject(true);
            t.put("CodeID", String.valueOf(i + 1));
            t.put("Name", names[i]);
            types.add(t);
        }
    }

    public static synchronized VacateRoutes of(StubServer s) {
        return ALL.get(s);
    }

    static void register(StubServer s) {
        VacateRoutes v = new VacateRoutes(s);
        synchronized (VacateRoutes.class) {
            ALL.put(s, v);
        }
        String api = "Leave/api/LeaveV4/HSchLeaveCom/";
        s.route(api + "getLeaveType", c -> {
            ModuleApi.role(s, c);
            return v.types;
        });
        s.route(api + "Create", v::create);
        s.route(api + "List", v::list);
        s.route(api + "conDetails", c -> {
            Leave l = v.leave(c.intParam("SerID", 0));
            if (!v.parentOf(c, l) && !v.teaches(c, l.classId)) {
                throw new StubServer.Fail(ModuleApi.NOT_YOUR_ROLE, "没有查看该请假的权限");
            }
            List<JSONObject> list = new ArrayList<>();
            list.add(v.row(l));
            return list;
        });
        s.route(api + "AuditPower", c -> {
            int classId = c.intParam("classid", 0);
            JSONObject p = new JSONObject(true);
            p.put("isshow", v.teaches(c, classId) ? "1" : "0");
            p.put("num", v.waiting(classId).size());
            return p;
        });
        s.route(api + "BatchPass", c -> {
            int classId = c.intParam("classid", 0);
            if (!v.teaches(c, classId)) {
                throw new StubServer.Fail(ModuleApi.NOT_YOUR_ROLE, "没有确认请假的权限");
            }
            String me = ModuleApi.user(s, c).name;
            List<Leave> waiting = v.waiting(classId);
            for (Leave l : waiting) {
                l.readType = "1";
                l.reviewer = me;
            }
            return "已确认" + waiting.size() + "条请假";
        });
        s.route(api + "withdraw", v::withdraw);
    }

    private Object create(Call c) {
        School.User u = ModuleApi.user(s, c);
        int stuId = c.intParam("StuID", 0);
        School.Student stu = s.school.student(stuId);
        if (stu == null || !u.children.contains(stuId)) {
            throw new StubServer.Fail(ModuleApi.NOT_YOUR_ROLE, "只能为自己的孩子请假");
        }
        String typeName = null;
        for (JSONObject t : types) {
            if (t.getString("CodeID").equals(c.param("LeaveType"))) {
                typeName = t.getString("Name");
            }
        }
        if (typeName == null) {
            throw new StubServer.Fail(1, "请选择请假类型");
        }
        Date start = parse(c.need("StartDate"));
        Date end = parse(c.need("EndDate"));
        if (end.before(start)) {
            throw new StubServer.Fail(1, "结束时间不能早于开始时间");
        }
        Leave l = new Leave();
        l.id = s.school.nextId();
        l.famId = u.id;
        l.stuId = stuId;
        l.classId = stu.classId;
        l.type = c.param("LeaveType");
        l.typeName = typeName;
        l.contents = c.param("Contents") == null ? "" : c.param("Contents");
        l.start = format().format(start);
        l.end = format().format(end);
        l.createTime = format().format(new Date());
        // the app sends InfoAttachUplaodFileBean as fastjson writes it: lowerCamel keys
        String files = c.param("files");
        for (Object o : files == null || files.isEmpty() ? new ArrayList<>() : JSON.parseArray(files)) {
            JSONObject f = (JSONObject) o;
            JSONObject file = new JSONObject(true);
            file.put("SerID", s.school.nextId());
            file.put("FileTrueName", f.getString("fileTrueName"));
            file.put("FileName", f.getString("fileName"));
            file.put("FileSize", f.getIntValue("fileSize"));
            file.put("FileType", f.getString("fileType"));
            file.put("TopicID", l.id);
            l.files.add(file);
        }
        leaves.add(0, l);
        return "提交成功";
    }

    private Object list(Call c) {
        School.Role role = ModuleApi.role(s, c);
        School.User u = s.school.userById(role.userId);
        int classId = c.intParam("classid", 0);
        boolean teacher = role.roleId == School.ROLE_TEACHER && u.classes.contains(classId);
        boolean history = "1".equals(c.param("type"));
        String today = format().format(new Date()).substring(0, 10);
        List<Leave> found = new ArrayList<>();
        for (Leave l : leaves) {
            if (l.classId == classId && (teacher || u.children.contains(l.stuId))
                    && l.end.substring(0, 10).compareTo(today) < 0 == history) {
                found.add(l);
            }
        }
        int size = c.intParam("size", 10);
        int from = c.intParam("page", 0) * size;
        List<JSONObject> result = new ArrayList<>();
        for (Leave l : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) {
            result.add(row(l));
        }
        JSONObject data = new JSONObject(true);
        data.put("ResultCount", found.size());
        data.put("Result", result);
        return data;
    }

    /** type 1 confirm, 2 withdraw (the parent), 3 accept the withdrawal, 4 refuse it. */
    private Object withdraw(Call c) {
        Leave l = leave(c.intParam("SerID", 0));
        String type = c.need("type");
        if ("2".equals(type)) {
            if (!parentOf(c, l) || !"0".equals(l.readType) && !"1".equals(l.readType)) {
                throw new StubServer.Fail(1, "该请假不能撤回");
            }
            if ("0".equals(l.readType)) {
                leaves.remove(l);
            } else {
                l.readType = "2";
            }
            return "撤回成功";
        }
        if (!teaches(c, l.classId)) {
            throw new StubServer.Fail(ModuleApi.NOT_YOUR_ROLE, "没有确认请假的权限");
        }
        String from = "1".equals(type) ? "0" : "3".equals(type) || "4".equals(type) ? "2" : null;
        if (from == null || !from.equals(l.readType)) {
            throw new StubServer.Fail(1, "请假状态已改变");
        }
        l.readType = "3".equals(type) ? "3" : "1";
        l.reviewer = ModuleApi.user(s, c).name;
        return "操作成功";
    }

    /** A leave as the app reads it (VacateListBean2.ResultBean). */
    public JSONObject row(Leave l) {
        School.Student stu = s.school.student(l.stuId);
        School.User fam = s.school.userById(l.famId);
        String today = format().format(new Date()).substring(0, 10);
        JSONObject r = new JSONObject(true);
        r.put("IsToday", l.start.substring(0, 10).compareTo(today) <= 0 && l.end.substring(0, 10).compareTo(today) >= 0 ? 1 : 0);
        r.put("SerID", l.id);
        r.put("FamID", String.valueOf(l.famId));
        r.put("StuID", String.valueOf(l.stuId));
        r.put("SchSerID", String.valueOf(s.school.schoolId));
        r.put("ClassID", String.valueOf(l.classId));
        r.put("Contents", l.contents);
        r.put("CreateTime", l.createTime);
        r.put("StartDate", l.start);
        r.put("EndDate", l.end);
        r.put("LeaveType", l.type);
        r.put("LeaveName", l.typeName);
        r.put("FamName", fam.name);
        r.put("StuName", stu.name);
        r.put("ClassName", s.school.clazz(l.classId).name);
        r.put("SchName", s.school.schoolName);
        r.put("Status", l.readType);
        r.put("UserPhoto", fam.profilePicture);
        r.put("ReadType", l.readType);
        r.put("Reviewer", l.reviewer);
        r.put("files", new ArrayList<>(l.files));
        return r;
    }

    private List<Leave> waiting(int classId) {
        List<Leave> list = new ArrayList<>();
        for (Leave l : leaves) {
            if (l.classId == classId && "0".equals(l.readType)) {
                list.add(l);
            }
        }
        return list;
    }

    private boolean teaches(Call c, int classId) {
        School.Role r = ModuleApi.role(s, c);
        return r.roleId == School.ROLE_TEACHER && s.school.userById(r.userId).classes.contains(classId);
    }

    private boolean parentOf(Call c, Leave l) {
        School.Role r = ModuleApi.role(s, c);
        return r.roleId == School.ROLE_PARENT && s.school.userById(r.userId).children.contains(l.stuId);
    }

    private Leave leave(int id) {
        for (Leave l : leaves) {
            if (l.id == id) {
                return l;
            }
        }
        throw new StubServer.Fail(1, "请假不存在");
    }

    /** "2025-05-03 08:00", with or without seconds, "-" or "/". */
    private static Date parse(String text) {
        String t = text.trim().replace('/', '-');
        try {
            return new SimpleDateFormat(t.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm").parse(t);
        } catch (ParseException e) {
            throw new StubServer.Fail(1, "请选择请假时间");
        }
    }

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    }
}
