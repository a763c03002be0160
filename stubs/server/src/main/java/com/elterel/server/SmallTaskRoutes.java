package com.elterel.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Routes of the small tasks: tasks per class with title, text, files, an end time and a
 * visibility of the answers, read marks, search by state, date and publisher, answers with text
 * and files, likes (a second like withdraws it and answers code 1029), comments and replies,
 * approval and stars of the task's publisher, and the statistics of who took part.
 * <p>
 * Identities in a class are those of the class circle (ClassCircleRoutes.who): a teacher acts as
 * himself, a parent as his child. Times are "yyyy/MM/dd HH:mm:ss"; a task without end time has no
 * EndTime. IsShow "1": every member sees all answers, "0": a student sees only his own.
 */
public final class SmallTaskRoutes {
    public static class Task {
        public int id;
        public int classId;
        public ClassCircleRoutes.Who author;
        public String title;
        public String contents;
        public String time;
        /** "yyyy/MM/dd 23:59:59" of the last day, or null. */
        public String endTime;
        public String isShow;
        public String sendMsg;
        public final List<JSONObject> files = new CopyOnWriteArrayList<>();
        /** Ids of those who have read the task. */
        public final Set<String> readers = ConcurrentHashMap.newKeySet();
        /** New answers, likes and comments each one has not looked at yet. */
        public final Map<String, Integer> news = new ConcurrentHashMap<>();
        public final List<Answer> answers = new CopyOnWriteArrayList<>();
    }

    public static class Answer {
        public int id;
        public ClassCircleRoutes.Who who;
        public String contents;
        public String time;
        public int examine;
        public int score;
        public final List<JSONObject> files = new CopyOnWriteArrayList<>();
        public final List<JSONObject> praise = new CopyOnWriteArrayList<>();
        public final List<JSONObject> comments = new CopyOnWriteArrayList<>();
    }

    /** Tasks of every class, newest first. */
    public final List<Task> tasks = new CopyOnWriteArrayList<>();
    private final StubServer s;
    private long lastTime;

    private static final Map<StubServer, SmallTaskRoutes> ALL = new java.util.WeakHashMap<>();

    private SmallTaskRoutes(StubServer s) {
        this.s = s;
    }

    public static synchronized SmallTaskRoutes of(StubServer s) {
        return ALL.get(s);
    }

    static void register(StubServer s) {
        SmallTaskRoutes st = new SmallTaskRoutes(s);
        synchronized (SmallTaskRoutes.class) {
            ALL.put(s, st);
        }
        String com = "SmallTask/api/SmallTask/HSchSmallTaskCom/";
        String act = "SmallTask/api/HSch_SmallTask/HomeSch_TaskActivity/";
        String ans = "SmallTask/api/SmallTask/HSchTActComment/";
        String talk = "SmallTask/api/HSch_SmallTask/HomeSch_TActComment/";
        s.route(com + "List", st::list);
        s.route(com + "ConDetails", c -> {
            Task t = st.task(c.intParam("serid", 0));
            List<JSONObject> list = new ArrayList<>();
            list.add(st.row(t, st.who(c, t)));
            return list;
        });
        s.route(com + "Create", st::create);
        s.route("SmallTask/api/HSchSmallTask/ImageUpload/uploadfile", st::upload);
        s.route(act + "Delete", c -> {
            Task t = st.task(c.intParam("serid", 0));
            if (!t.author.id.equals(st.who(c, t).id)) {
                throw new StubServer.Fail(1, "只能删除自己发布的任务");
            }
            st.tasks.remove(t);
            return "删除成功";
        });
        s.route(act + "AddRead", c -> {
            Task t = st.task(c.intParam("serid", 0));
            t.readers.add(st.who(c, t).id);
            return new ArrayList<>();
        });
        s.route(act + "GetSallTaskNum", c -> {
            int classId = c.intParam("classid", 0);
            String me = ClassCircleRoutes.of(s).who(c, classId).id;
            int n = 0;
            for (Task t : st.tasks) {
                n += t.classId == classId && !t.readers.contains(me) ? 1 : 0;
            }
            return n;
        });
        s.route(act + "ClearUnread", c -> {
            for (Task t : st.tasks) {
                ClassCircleRoutes.Who w = st.member(c, t.classId);
                if (w != null) {
                    t.readers.add(w.id);
                }
            }
            return "ok";
        });
        s.route(act + "ClearReadComment", c -> {
            Task t = st.task(c.intParam("MesID", 0));
            t.news.remove(st.who(c, t).id);
            return "ok";
        });
        // who may take part: "0" a teacher of the class, "1" a student who has not yet,
        // "2" one who has, "3" nobody any more (the task has ended)
        s.route("Activity/api/HSch_TaskActivity/HomeSch_TaskActivity/ActCommentPower", c -> {
            Task t = st.task(c.intParam("serid", 0));
            ClassCircleRoutes.Who w = st.who(c, t);
            return w.teacher ? "0" : st.ended(t) ? "3" : st.answerOf(t, w.id) != null ? "2" : "1";
        });
        s.route(ans + "TActCommentList", st::answers);
        s.route(ans + "TActCommentCreate", st::answer);
        s.route(ans + "stats", c -> {
            Task t = st.task(c.intParam("serid", 0));
            st.who(c, t);
            List<JSONObject> users = new ArrayList<>();
            int took = 0;
            for (School.Student stu : s.school.studentsOf(t.classId)) {
                Answer a = st.answerOf(t, String.valueOf(stu.id));
                JSONObject u = new JSONObject(true);
                u.put("userid", String.valueOf(stu.id));
                u.put("name", stu.name);
                u.put("status", a == null ? 0 : 1);
                u.put("examine", a == null ? 0 : a.examine);
                users.add(u);
                took += a == null ? 0 : 1;
            }
            JSONObject data = new JSONObject(true);
            data.put("readNum", took);
            data.put("unReadNum", users.size() - took);
            data.put("percentage", (users.isEmpty() ? 0 : took * 100 / users.size()) + "%");
            data.put("user", users);
            return data;
        });
        s.route(ans + "examine", c -> {
            Answer a = st.ownersAnswer(c, c.intParam("SerID", 0));
            a.examine = c.intParam("examine", 0);
            return "ok";
        });
        s.route("SmallTask/api/HSch_TaskActivity/homesch_TActComment/scoreCreate", c -> {
            Answer a = st.ownersAnswer(c, c.intParam("SerID", 0));
            int score = c.intParam("score", 0);
            if (score < 0 || score > 5) {
                throw new StubServer.Fail(1, "评分无效");
            }
            a.score = score;
            return "ok";
        });
        s.route(talk + "TActCommentDel", c -> {
            Task t = st.taskOfAnswer(c.intParam("serid", 0));
            Answer a = st.answer(t, c.intParam("serid", 0));
            if (!a.who.id.equals(st.who(c, t).id)) {
                throw new StubServer.Fail(1, "只能删除自己的参与");
            }
            t.answers.remove(a);
            return "删除成功";
        });
        s.route(talk + "PraiseCreate", st::praise);
        s.route(talk + "CommentCreate", st::comment);
        s.route(talk + "CommentDelete", st::deleteComment);
    }

    private Object list(Call c) {
        int classId = c.intParam("classid", 0);
        ClassCircleRoutes.Who w = ClassCircleRoutes.of(s).who(c, classId);
        String key = c.param("KeyWord");
        String status = c.param("status");
        String day = c.param("ScreenTime");
        String by = c.param("ScreenUserId");
        String before = c.param("time");
        int size = c.intParam("size", 10);
        List<Task> found = new ArrayList<>();
        for (Task t : tasks) {
            boolean took = answerOf(t, w.id) != null;
            if (t.classId == classId
                    && (key == null || key.isEmpty() || t.title.contains(key) || t.contents.contains(key))
                    && ("1".equals(status) ? !ended(t) : "2".equals(status) ? ended(t)
                    : "3".equals(status) ? !took : !"4".equals(status) || took)
                    && (day == null || day.isEmpty() || day.equals(t.time.substring(0, 10).replace('/', '-')))
                    && (by == null || by.isEmpty() || by.equals(t.author.id))) {
                found.add(t);
            }
        }
        List<JSONObject> result = new ArrayList<>();
        for (Task t : found) {
            if (result.size() < size && (before == null || before.isEmpty() || t.time.compareTo(before) < 0)) {
                result.add(row(t, w));
            }
        }
        JSONObject data = new JSONObject();
        data.put("ResultCount", found.size());
        data.put("Result", result);
        return data;
    }

    private JSONObject row(Task t, ClassCircleRoutes.Who viewer) {
        JSONObject r = new JSONObject(true);
        r.put("SerID", t.id);
        r.put("title", t.title);
        r.put("Contents", t.contents);
        r.put("UserID", t.author.id);
        r.put("UserName", t.author.name);
        r.put("UserPhoto", t.author.photo);
        r.put("UserType", t.author.type);
        r.put("ClassID", String.valueOf(t.classId));
        r.put("ClassName", s.school.clazz(t.classId).name);
        r.put("SchSerID", String.valueOf(s.school.schoolId));
        r.put("SchName", s.school.schoolName);
        r.put("CreateTime", t.time);
        r.put("EndTime", t.endTime);
        r.put("IsShow", t.isShow);
        r.put("SendMsg", t.sendMsg);
        r.put("ReadType", t.readers.contains(viewer.id) ? "1" : "0");
        r.put("PraiseCommentNum", t.news.getOrDefault(viewer.id, 0));
        r.put("IsToday", t.time.startsWith(new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date())) ? 1 : 0);
        r.put("TaskStatus", ended(t) ? "1" : viewer.teacher ? "0" : answerOf(t, viewer.id) != null ? "3" : "2");
        r.put("files", new ArrayList<>(t.files));
        return r;
    }

    private Object create(Call c) {
        String title = c.param("title");
        if (title == null || title.trim().isEmpty()) {
            throw new StubServer.Fail(1, "标题不能为空");
        }
        String classes = c.param("ClassID");
        if (classes == null || classes.trim().isEmpty()) {
            throw new StubServer.Fail(1, "请选择班级");
        }
        String end = c.param("EndTime");
        String endTime = null;
        if (end != null && !end.isEmpty()) {
            try {
                endTime = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)
                        .format(new SimpleDateFormat("yyyy-M-d", Locale.CHINA).parse(end)) + " 23:59:59";
            } catch (ParseException e) {
                throw new StubServer.Fail(1, "结束时间无效");
            }
        }
        List<Task> created = new ArrayList<>();
        for (String id : classes.split(",")) {
            Task t = new Task();
            t.id = s.school.nextId();
            t.classId = Integer.parseInt(id.trim());
            t.author = ClassCircleRoutes.of(s).who(c, t.classId);
            t.title = title.trim();
            t.contents = c.param("Contents") == null ? "" : c.param("Contents");
            t.time = now();
            t.endTime = endTime;
            t.isShow = "1".equals(c.param("IsShow")) ? "1" : "0";
            t.sendMsg = c.param("SendMsg");
            t.readers.add(t.author.id);
            files(c.param("files"), t.id, t.time, t.files);
            created.add(t);
        }
        List<JSONObject> list = new ArrayList<>();
        for (Task t : created) {
            tasks.add(0, t);
            list.add(row(t, t.author));
        }
        return list;
    }

    /** Keeps the uploaded files; answers SerID, filename, filesize, filetype ("1" picture, "2" video, "3" audio, "4" other), fileurl. */
    private Object upload(Call c) {
        ModuleApi.role(s, c);
        List<JSONObject> list = new ArrayList<>();
        for (Call.Upload up : c.files.values()) {
            int id = s.school.nextId();
            JSONObject f = new JSONObject(true);
            f.put("SerID", String.valueOf(id));
            f.put("filename", up.fileName);
            f.put("filesize", up.data.length);
            f.put("filetype", kind(up.fileName));
            f.put("fileurl", PublicRoutes.store(s, id, up.fileName, up.data));
            list.add(f);
        }
        return list;
    }

    private Object answers(Call c) {
        Task t = task(c.intParam("SerID", 0));
        ClassCircleRoutes.Who w = who(c, t);
        boolean mine = "1".equals(c.param("type")) || !w.teacher && !"1".equals(t.isShow);
        String stu = c.param("stuId");
        List<Answer> found = new ArrayList<>();
        for (Answer a : t.answers) {
            if ((!mine || a.who.id.equals(w.id)) && (stu == null || stu.isEmpty() || stu.equals(a.who.id))) {
                found.add(a);
            }
        }
        int size = c.intParam("size", 10);
        int page = c.intParam("page", 0);
        List<JSONObject> result = new ArrayList<>();
        for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) {
            result.add(answerRow(t, found.get(i), w));
        }
        JSONObject data = new JSONObject();
        data.put("ResultCount", found.size());
        data.put("Result", result);
        return data;
    }

    private JSONObject answerRow(Task t, Answer a, ClassCircleRoutes.Who viewer) {
        JSONObject r = new JSONObject(true);
        r.put("SerID", a.id);
        r.put("MesID", t.id);
        r.put("UserID", a.who.id);
        r.put("UserName", a.who.name);
        r.put("UserType", a.who.type);
        r.put("UserPhoto", a.who.photo);
        r.put("SendUserID", t.author.id);
        r.put("Contents", a.contents);
        r.put("CreateTime", a.time);
        r.put("ClassID", String.valueOf(t.classId));
        r.put("className", s.school.clazz(t.classId).name);
        r.put("SchSerID", String.valueOf(s.school.schoolId));
        r.put("examine", a.examine);
        r.put("score", a.score);
        boolean liked = false;
        for (JSONObject p : a.praise) {
            liked |= p.getString("UserID").equals(viewer.id);
        }
        r.put("IsPraise", liked ? "1" : "0");
        r.put("praise", new ArrayList<>(a.praise));
        r.put("comment", new ArrayList<>(a.comments));
        r.put("files", new ArrayList<>(a.files));
        return r;
    }

    private Object answer(Call c) {
        Task t = task(c.intParam("MesID", 0));
        ClassCircleRoutes.Who w = who(c, t);
        if (ended(t)) {
            throw new StubServer.Fail(1, "任务已结束");
        }
        String contents = c.param("Contents") == null ? "" : c.param("Contents");
        Answer a = new Answer();
        a.id = s.school.nextId();
        a.who = w;
        a.contents = contents;
        a.time = now();
        files(c.param("files"), a.id, a.time, a.files);
        if (contents.trim().isEmpty() && a.files.isEmpty()) {
            throw new StubServer.Fail(1, "内容不能为空");
        }
        t.answers.add(0, a);
        tell(t, a, w);
        return answerRow(t, a, w);
    }

    private Object praise(Call c) {
        Task t = taskOfAnswer(c.intParam("StaticID", 0));
        Answer a = answer(t, c.intParam("StaticID", 0));
        ClassCircleRoutes.Who w = who(c, t);
        List<JSONObject> list = new ArrayList<>();
        synchronized (a) {
            for (JSONObject p : a.praise) {
                if (p.getString("UserID").equals(w.id)) {
                    a.praise.remove(p);
                    throw new StubServer.Fail(1029, "取消点赞");
                }
            }
            JSONObject p = new JSONObject(true);
            p.put("SerID", s.school.nextId());
            p.put("UserID", w.id);
            p.put("SendUserID", a.who.id);
            p.put("UserName", w.name);
            p.put("SchSerID", String.valueOf(s.school.schoolId));
            p.put("ClassID", String.valueOf(t.classId));
            p.put("UserType", w.type);
            p.put("CreateTime", now());
            p.put("StaticID", a.id);
            p.put("TableName", "HSchTActComment");
            a.praise.add(p);
            list.add(p);
        }
        tell(t, a, w);
        return list;
    }

    private Object comment(Call c) {
        Task t = taskOfAnswer(c.intParam("StaticID", 0));
        Answer a = answer(t, c.intParam("StaticID", 0));
        ClassCircleRoutes.Who w = who(c, t);
        String contents = c.param("Contents") == null ? "" : c.param("Contents");
        String file = c.param("ImgUrl") == null ? "" : c.param("ImgUrl");
        if (contents.trim().isEmpty() && file.isEmpty()) {
            throw new StubServer.Fail(1, "内容不能为空");
        }
        int parent = c.intParam("ParentID", 0);
        if (parent != 0 && comment(a, parent) == null) {
            throw new StubServer.Fail(1, "评论不存在");
        }
        JSONObject cm = new JSONObject(true);
        cm.put("SerID", s.school.nextId());
        cm.put("StaticID", a.id);
        cm.put("UserID", w.id);
        cm.put("UserName", w.name);
        cm.put("UserType", w.type);
        cm.put("SendUserID", c.param("SendUserID"));
        cm.put("SendUserName", c.param("SendUserName"));
        cm.put("SendUserType", c.param("SendUserType"));
        cm.put("Contents", contents);
        cm.put("CreateTime", now());
        cm.put("ParentID", parent);
        cm.put("SchSerID", String.valueOf(s.school.schoolId));
        cm.put("ClassID", String.valueOf(t.classId));
        cm.put("TypeID", parent == 0 ? "1" : "2");
        cm.put("ImgUrl", file);
        cm.put("FileType", c.param("FileType"));
        cm.put("TableName", "HSchTActComment");
        a.comments.add(cm);
        tell(t, a, w);
        List<JSONObject> list = new ArrayList<>();
        list.add(cm);
        return list;
    }

    /** Deletes one's own comment with the replies below it; answers the ids deleted. */
    private Object deleteComment(Call c) {
        int id = c.intParam("serid", 0);
        for (Task t : tasks) {
            for (Answer a : t.answers) {
                JSONObject cm = comment(a, id);
                if (cm == null) {
                    continue;
                }
                if (!cm.getString("UserID").equals(who(c, t).id)) {
                    throw new StubServer.Fail(1, "只能删除自己的评论");
                }
                List<String> gone = new ArrayList<>();
                gone.add(String.valueOf(id));
                for (int i = 0; i < gone.size(); i++) {
                    for (JSONObject reply : a.comments) {
                        if (String.valueOf(reply.getIntValue("ParentID")).equals(gone.get(i))) {
                            gone.add(reply.getString("SerID"));
                        }
                    }
                }
                a.comments.removeIf(x -> gone.contains(x.getString("SerID")));
                return gone;
            }
        }
        throw new StubServer.Fail(1, "评论不存在");
    }

    /** Something new on an answer: the task's publisher and the answer's writer hear of it, but not the one who did it. */
    private void tell(Task t, Answer a, ClassCircleRoutes.Who doer) {
        for (String id : new String[]{t.author.id, a.who.id}) {
            if (!id.equals(doer.id)) {
                t.news.merge(id, 1, Integer::sum);
            }
        }
    }

    /** The files of a task or an answer from the "files" JSON the app sends (keys in any case). */
    private void files(String json, int topic, String time, List<JSONObject> into) {
        if (json == null || json.isEmpty()) {
            return;
        }
        for (Object o : JSON.parseArray(json)) {
            JSONObject f = new JSONObject();
            for (Map.Entry<String, Object> e : ((JSONObject) o).entrySet()) {
                f.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue());
            }
            JSONObject file = new JSONObject(true);
            file.put("SerID", s.school.nextId());
            file.put("TopicID", topic);
            file.put("FileTrueName", f.getString("filetruename"));
            file.put("FileName", f.getString("filename"));
            file.put("FileSize", f.getIntValue("filesize"));
            file.put("FileType", f.getString("filetype"));
            file.put("DateAndTime", time);
            file.put("TopicType", "8");
            file.put("FileTimes", f.getString("filetimes"));
            into.add(file);
        }
    }

    /** An answer the caller may judge: only the task's publisher approves and rates. */
    private Answer ownersAnswer(Call c, int answerId) {
        Task t = taskOfAnswer(answerId);
        if (!t.author.id.equals(who(c, t).id)) {
            throw new StubServer.Fail(1, "只有发布者可以操作");
        }
        return answer(t, answerId);
    }

    private ClassCircleRoutes.Who who(Call c, Task t) {
        return ClassCircleRoutes.of(s).who(c, t.classId);
    }

    /** The caller's identity in a class, or null when he is not part of it. */
    private ClassCircleRoutes.Who member(Call c, int classId) {
        try {
            return ClassCircleRoutes.of(s).who(c, classId);
        } catch (StubServer.Fail f) {
            if (f.code != 1) {
                throw f;
            }
            return null;
        }
    }

    private boolean ended(Task t) {
        return t.endTime != null && t.endTime.compareTo(stamp(System.currentTimeMillis())) < 0;
    }

    public Task task(int id) {
        for (Task t : tasks) {
            if (t.id == id) {
                return t;
            }
        }
        throw new StubServer.Fail(1, "任务不存在");
    }

    private Task taskOfAnswer(int answerId) {
        for (Task t : tasks) {
            for (Answer a : t.answers) {
                if (a.id == answerId) {
                    return t;
                }
            }
        }
        throw new StubServer.Fail(1, "参与记录不存在");
    }

    private static Answer answer(Task t, int id) {
        for (Answer a : t.answers) {
            if (a.id == id) {
                return a;
            }
        }
        throw new StubServer.Fail(1, "参与记录不存在");
    }

    private static Answer answerOf(Task t, String whoId) {
        for (Answer a : t.answers) {
            if (a.who.id.equals(whoId)) {
                return a;
            }
        }
        return null;
    }

    private static JSONObject comment(Answer a, int id) {
        for (JSONObject cm : a.comments) {
            if (cm.getIntValue("SerID") == id) {
                return cm;
            }
        }
        return null;
    }

    private static String kind(String fileName) {
        String name = fileName.toLowerCase(Locale.ROOT);
        return name.matches(".*\\.(jpg|jpeg|png|gif|bmp|webp)") ? "1"
                : name.matches(".*\\.(mp4|3gp|avi|mov)") ? "2"
                : name.matches(".*\\.(mp3|amr|aac|wav|m4a)") ? "3" : "4";
    }

    private static String stamp(long millis) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /** Creation time to the second, later than any given before (the task list pages by it). */
    private synchronized String now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1000);
        return stamp(lastTime);
    }
}
