package com.elterel.server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Routes of the class activities: a member of a class publishes an activity (text, files, an end
 * time, whether the results are mutually visible) to one or more classes, one record per class;
 * the list of a class pages them newest first (cursor "time": rows created before it).
 * Times are "yyyy/MM/dd HH:mm:ss".
 */
public final class ActivityTaskRoutes {
    public static class ActivityTask {
        public int id;
        public int classId;
        public ClassCircleRoutes.Who author;
        public String contents;
        public String time;
        /** "yyyy-MM-dd HH:mm" as sent, or "" for no limit. */
        public String endTime;
        public String isShow;
        public String isSend;
        public String imgUrl;
        public String fileType;
        public int fileTimes;
    }

    /** Activities of every class, newest first. */
    public final List<ActivityTask> activities = new CopyOnWriteArrayList<>();
    private final StubServer s;
    private long lastTime;

    private static final Map<StubServer, ActivityTaskRoutes> ALL = new java.util.WeakHashMap<>();

    private ActivityTaskRoutes(StubServer s) {
        this.s = s;
    }

    public static synchronized ActivityTaskRoutes of(StubServer s) {
        return ALL.get(s);
    }

    static void register(StubServer s) {
        ActivityTaskRoutes at = new ActivityTaskRoutes(s);
        synchronized (ActivityTaskRoutes.class) {
            ALL.put(s, at);
        }
        String act = "Activity/api/HSch_TaskActivity/HomeSch_TaskActivity/";
        s.route(act + "Create", at::create);
        s.route(act + "List", at::list);
    }

    private Object create(Call c) {
        String contents = c.param("Contents") == null ? "" : c.param("Contents");
        String imgUrl = c.param("ImgUrl") == null ? "" : c.param("ImgUrl");
        if (contents.trim().isEmpty() && imgUrl.isEmpty()) {
            throw new StubServer.Fail(1, "活动内容不能为空");
        }
        String classes = c.param("ClassID");
        if (classes == null || classes.trim().isEmpty()) {
            throw new StubServer.Fail(1, "请选择班级");
        }
        List<JSONObject> created = new ArrayList<>();
        for (String id : classes.split(",")) {
            ActivityTask a = new ActivityTask();
            a.id = s.school.nextId();
            a.classId = Integer.parseInt(id.trim());
            a.author = ClassCircleRoutes.of(s).who(c, a.classId);
            a.contents = contents;
            a.time = now();
            a.endTime = c.param("EndTime") == null ? "" : c.param("EndTime");
            a.isShow = c.param("IsShow");
            a.isSend = c.param("IsSend");
            a.imgUrl = imgUrl;
            a.fileType = c.param("FileType");
            String times = c.param("FileTimes");
            a.fileTimes = times == null || times.isEmpty() ? 0 : Integer.parseInt(times);
            activities.add(0, a);
            created.add(row(a));
        }
        return created;
    }

    private Object list(Call c) {
        int classId = c.intParam("classid", 0);
        ClassCircleRoutes.of(s).who(c, classId);
        String before = c.param("time");
        int size = c.intParam("size", 10);
        List<JSONObject> result = new ArrayList<>();
        int count = 0;
        for (ActivityTask a : activities) {
            if (a.classId != classId) {
                continue;
            }
            count++;
            if ((before == null || before.isEmpty() || a.time.compareTo(before) < 0) && result.size() < size) {
                result.add(row(a));
            }
        }
        JSONObject page = new JSONObject();
        page.put("ResultCount", count);
        page.put("Result", result);
        return page;
    }

    private JSONObject row(ActivityTask a) {
        JSONObject o = new JSONObject();
        o.put("SerID", a.id);
        o.put("UserID", a.author.id);
        o.put("UserName", a.author.name);
        o.put("UserPhoto", a.author.photo);
        o.put("UserType", a.author.type);
        o.put("SchSerID", String.valueOf(s.school.schoolId));
        o.put("ClassID", String.valueOf(a.classId));
        o.put("ClassName", s.school.clazz(a.classId).name);
        o.put("Contents", a.contents);
        o.put("CreateTime", a.time);
        o.put("EndTime", a.endTime);
        o.put("IsShow", a.isShow);
        o.put("ImgUrl", a.imgUrl);
        o.put("FileType", a.fileType);
        o.put("FileTimes", a.fileTimes);
        return o;
    }

    private synchronized String now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1000);
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA).format(new Date(lastTime));
    }
}
