package com.elterel.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Routes of the statistics: what the other parts' stores hold, one row per record and class
 * (StatisticsDetailListBean), newest first. TableName names the part: "HomeSch_ClassCircle" the
 * class-circle posts, "HomeSch_ClassNotice" the notices sent to students, "HomeSch_Leave" the
 * leave requests, "HomeSch_GrowthRecord" the growth records, "7" the class activities, "8" the
 * small tasks; any other part is refused (the homework's "HomeSch_Task": homework is left out). The
 * school's list (GetTimeList) and a class's or a user's (GetClassList) can be narrowed to one day
 * (Time, "yyyy-MM-dd"); GetTActComList lists the answers to one task. Only teachers see statistics.
 */
public final class StatisticsRoutes {
    private final StubServer s;

    private StatisticsRoutes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        StatisticsRoutes st = new StatisticsRoutes(s);
        String api = "CommonAPI/api/Common/HomeSchState/";
        s.route(api + "GetTimeList", c -> {
            st.teacher(c);
            if (!String.valueOf(s.school.schoolId).equals(c.param("SchSerID"))) {
                throw new StubServer.Fail(1, "学校不存在");
            }
            return st.rows(c.param("TableName"), 0, null, c.param("Time"));
        });
        s.route(api + "GetClassList", st::classOrUser);
        s.route("Leave/api/Common/LeaveCommon/GetLeaveList", c -> {
            c.params.put("TableName", "HomeSch_Leave");
            return c.param("ClassID") == null && c.param("UserID") == null
                    ? st.rows("HomeSch_Leave", 0, null, c.param("Time")) : st.classOrUser(c);
        });
        s.route(api + "GetTActComList", c -> {
            st.teacher(c);
            List<JSONObject> all = new ArrayList<>();
            for (SmallTaskRoutes.Task t : SmallTaskRoutes.of(s).tasks) {
                if (t.id == c.intParam("SerID", 0)) {
                    for (SmallTaskRoutes.Answer a : t.answers) {
                        all.add(st.row(a.id, "8", t.classId, a.who, "", a.contents, a.time, a.files));
                    }
                }
            }
            int size = c.intParam("size", 10);
            int from = c.intParam("page", 0) * size;
            return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
        });
    }

    private Object classOrUser(Call c) {
        teacher(c);
        String user = c.param("UserID");
        return rows(c.param("TableName"), c.intParam("ClassID", 0), user == null || user.isEmpty() ? null : user,
                c.param("Time"));
    }

    /** The rows of a part, of one class (0: every class) and one user (null: everyone), on one day (empty: any). */
    private List<JSONObject> rows(String table, int classId, String userId, String day) {
        List<JSONObject> all = new ArrayList<>();
        if ("HomeSch_ClassCircle".equals(table)) {
            for (ClassCircleRoutes.Post p : ClassCircleRoutes.of(s).posts) {
                all.add(row(p.id, table, p.classId, p.author, "", p.contents, p.time, p.files));
            }
        } else if ("8".equals(table)) {
            for (SmallTaskRoutes.Task t : SmallTaskRoutes.of(s).tasks) {
                all.add(row(t.id, table, t.classId, t.author, t.title, t.contents, t.time, t.files));
            }
        } else if ("HomeSch_ClassNotice".equals(table)) {
            for (NoticeRoutes.Notice n : NoticeRoutes.of(s).notices) {
                Set<Integer> classes = new LinkedHashSet<>();
                for (NoticeRoutes.Recipient r : n.recipients) {
                    if (r.studentId != 0) {
                        classes.add(s.school.student(r.studentId).classId);
                    }
                }
                ClassCircleRoutes.Who w = new ClassCircleRoutes.Who();
                w.id = String.valueOf(n.publisherId);
                w.name = n.publisher;
                w.type = "1";
                for (int id : n.sendAt <= System.currentTimeMillis() ? classes : new LinkedHashSet<Integer>()) {
                    all.add(row(n.id, table, id, w, n.title, n.contents, n.createTime, n.files));
                }
            }
        } else if ("HomeSch_GrowthRecord".equals(table)) {
            for (GrowthRecordRoutes.Record g : GrowthRecordRoutes.of(s).records) {
                ClassCircleRoutes.Who w = new ClassCircleRoutes.Who();
                boolean teacher = String.valueOf(School.ROLE_TEACHER).equals(g.pubUType);
                w.id = g.pubUserId;
                w.name = teacher ? s.school.userById(Integer.parseInt(g.pubUserId)).name : g.student.name;
                w.type = teacher ? "1" : "4";
                all.add(row(g.id, table, g.student.classId, w, g.tag, g.contents, g.time, files(g.imgUrl)));
            }
        } else if ("7".equals(table)) {
            for (ActivityTaskRoutes.ActivityTask a : ActivityTaskRoutes.of(s).activities) {
                all.add(row(a.id, table, a.classId, a.author, "", a.contents, a.time, files(a.imgUrl)));
            }
        } else if ("HomeSch_Leave".equals(table)) {
            for (VacateRoutes.Leave l : VacateRoutes.of(s).leaves) {
                ClassCircleRoutes.Who w = new ClassCircleRoutes.Who();
                w.id = String.valueOf(l.stuId);
                w.name = s.school.student(l.stuId).name;
                w.type = "4";
                JSONObject r = row(l.id, table, l.classId, w, l.typeName, l.contents, l.createTime, l.files);
                r.put("StartDate", l.start);
                r.put("EndDate", l.end);
                all.add(r);
            }
        } else {
            throw new StubServer.Fail(1, "没有该统计");
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject r : all) {
            String from = r.getString(r.containsKey("StartDate") ? "StartDate" : "CreateTime").substring(0, 10);
            String to = r.getString(r.containsKey("EndDate") ? "EndDate" : "CreateTime").substring(0, 10);
            String d = day == null ? "" : day.replace('-', '/');
            if ((classId == 0 || r.getIntValue("ClassID") == classId) && (userId == null || userId.equals(r.getString("UserID")))
                    && (d.isEmpty() || from.compareTo(d) <= 0 && to.compareTo(d) >= 0)) {
                found.add(r);
            }
        }
        found.sort((a, b) -> b.getString("CreateTime").compareTo(a.getString("CreateTime")));
        return found;
    }

    /** The files of a record kept as one "|"-joined ImgUrl. */
    private static List<Map<String, Object>> files(String imgUrl) {
        List<Map<String, Object>> files = new ArrayList<>();
        for (String name : imgUrl == null || imgUrl.isEmpty() ? new String[0] : imgUrl.split("\\|")) {
            files.add(java.util.Collections.singletonMap("FileName", name));
        }
        return files;
    }

    /** One record as StatisticsDetailListBean; pictures go in ImgUrl joined by "|", else one video or sound. */
    private JSONObject row(int id, String table, int classId, ClassCircleRoutes.Who who, String title, String contents,
                           String time, Collection<? extends Map<String, Object>> files) {
        JSONObject r = new JSONObject(true);
        r.put("SerID", id);
        r.put("TableName", table);
        r.put("SchName", s.school.schoolName);
        r.put("ClassID", classId);
        r.put("ClassName", s.school.clazz(classId).name);
        r.put("UserID", who.id);
        r.put("UserName", who.name);
        r.put("UserType", who.type);
        r.put("UserPhoto", who.photo);
        r.put("title", title);
        r.put("Contents", contents);
        r.put("CreateTime", time.substring(0, 19).replace('T', ' ').replace('-', '/'));
        List<String> pictures = new ArrayList<>();
        for (Map<String, Object> f : files) {
            String name = String.valueOf(f.get("FileName"));
            String kind = name.matches("(?i).*\\.(jpg|jpeg|png|gif|bmp|webp)") ? "1"
                    : name.matches("(?i).*\\.(mp4|3gp|mov|avi)") ? "2" : name.matches("(?i).*\\.(mp3|amr|aac|wav|m4a)") ? "3" : "";
            if ("1".equals(kind)) {
                pictures.add(name);
            } else if (!kind.isEmpty() && !r.containsKey("FileType")) {
                r.put("FileType", kind);
                r.put("ImgUrl", name);
                Object times = f.get("FileTimes");
                r.put("FileTimes", times == null || String.valueOf(times).isEmpty() ? 0 : (int) Double.parseDouble(String.valueOf(times)));
            }
        }
        if (!pictures.isEmpty()) {
            r.put("FileType", "1");
            r.put("ImgUrl", String.join("|", pictures));
        }
        return r;
    }

    private void teacher(Call c) {
        if (ModuleApi.role(s, c).roleId != School.ROLE_TEACHER) {
            throw new StubServer.Fail(ModuleApi.NOT_YOUR_ROLE, "没有查看统计的权限");
        }
    }
}
