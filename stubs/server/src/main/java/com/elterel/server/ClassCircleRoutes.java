/*
 * Keeps every class's posts, likes, comments, covers and tags only in this object's lists and
 * maps, so they last as long as the server instance. Apart from the three fixed tags made in the
 * constructor, they start empty. Each route resolves the caller through ModuleApi.role and who,
 * then reads or changes a Post found by its id. Changes to a post's likes and share count
 * synchronize on the post, and changes to covers synchronize on the map.
 */
package com.elterel.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Routes of the class circle: posts per class with text, files, a tag and a visibility, likes,
 * comments and replies, deleting comments and posts, "my posts", share counts, the post tags and
 * each user's cover (background picture and signature).
 * <p>
 * In a class a teacher acts as himself (UserType "1"); a parent acts as his child in that class
 * (UserID the student's id, UserType "4"), so both parents of a child share that identity.
 * Visibility (IsOpen): "2" the whole class, "1" only the author, "3" the author and the class's
 * teachers.
 */
public final class ClassCircleRoutes {

    /** Who acts in a class: UserID, UserName, UserPhoto, UserType. */
    public static class Who {
        public String id;
        public String name;
        public String photo = "";
        public String type;
        public boolean teacher;
    }

    public static class Post {
        public int id;
        public int classId;
        public Who author;
        public String contents;
        public String time;
        public int isOpen;
        public String cateName;
        public int shareNum;
        public final List<JSONObject> praise = new CopyOnWriteArrayList<>();
        public final List<JSONObject> comments = new CopyOnWriteArrayList<>();
        public final List<JSONObject> files = new CopyOnWriteArrayList<>();
    }

    /** Posts of every class, newest first. */
    public final List<Post> posts = new CopyOnWriteArrayList<>();
    /** Each user's cover, by user id. */
    public final Map<Integer, JSONObject> covers = new LinkedHashMap<>();
    public final List<JSONObject> tags = new ArrayList<>();
    private final StubServer s;
    private long lastTime;

    private static final Map<StubServer, ClassCircleRoutes> ALL = new java.util.WeakHashMap<>();

    private ClassCircleRoutes(StubServer s) {
        this.s = s;
        String[] names = {"班级活动", "学习园地", "校园生活"};
        for (int i = 0; i < names.length; i++) {
            JSONObject tag = new JSONObject();
            tag.put("id", i + 1);
            tag.put("name", names[i]);
            tags.add(tag);
        }
    }

    public static synchronized ClassCircleRoutes of(StubServer s) {
        return ALL.get(s);
    }

    static void register(StubServer s) {
        ClassCircleRoutes cc = new ClassCircleRoutes(s);
        synchronized (ClassCircleRoutes.class) {
            ALL.put(s, cc);
        }
        String v2 = "Circle/api/Circle/HSchCircle/";
        s.route(v2 + "List", cc::list);
        s.route(v2 + "Create", cc::create);
        s.route(v2 + "Delete", cc::delete);
        s.route(v2 + "PraiseCreate", cc::praise);
        s.route(v2 + "CommentCreate", cc::comment);
        s.route(v2 + "CircleCommentDel", cc::deleteComment);
        s.route(v2 + "GetTagList", c -> cc.tags);
        s.route(v2 + "shareRecord", c -> {
            Post p = cc.post(c.intParam("MesID", 0));
            synchronized (p) {
                p.shareNum++;
            }
            return "ok";
        });
        s.route("Circle/api/HSchCircle/ImageUpload/uploadfile", cc::upload);
        s.route("Circle/api/HSch_Circle/HomeSch_ClassCircle/BackgroundImg", c -> {
            List<JSONObject> list = new ArrayList<>();
            list.add(cc.cover(ModuleApi.user(s, c)));
            return list;
        });
        s.route("Circle/api/HSch_Circle/HomeSch_ClassCircle/AddBgImg", c -> {
            JSONObject cover = cc.cover(ModuleApi.user(s, c));
            if (cover.getIntValue("SerID") != c.intParam("serid", 0)) {
                throw new StubServer.Fail(1, "背景不存在");
            }
            cover.put("PersonSign", c.param("PersonSign") == null ? "" : c.param("PersonSign"));
            cover.put("BackImg", c.param("BackImg") == null ? "" : c.param("BackImg"));
            List<JSONObject> list = new ArrayList<>();
            list.add(cover);
            return list;
        });
    }

    /** The identity the signed-in role acts as in a class; fails for a class it is not part of. */
    public Who who(Call c, int classId) {
        School.Role role = ModuleApi.role(s, c);
        School.User u = s.school.userById(role.userId);
        Who w = new Who();
        if (role.roleId == School.ROLE_TEACHER && u.classes.contains(classId)) {
            w.id = String.valueOf(u.id);
            w.name = u.name;
            w.photo = u.profilePicture;
            w.type = "1";
            w.teacher = true;
            return w;
        }
        if (role.roleId == School.ROLE_PARENT) {
            for (int stuId : u.children) {
                School.Student stu = s.school.student(stuId);
                if (stu.classId == classId) {
                    w.id = String.valueOf(stu.id);
                    w.name = stu.name;
                    w.type = "4";
                    return w;
                }
            }
        }
        throw new StubServer.Fail(1, "不是该班级的成员");
    }

    private Object list(Call c) {
        School.Role role = ModuleApi.role(s, c);
        School.User u = s.school.userById(role.userId);
        String classParam = c.param("classid");
        List<Integer> classes = new ArrayList<>();
        if (classParam != null && !classParam.isEmpty()) {
            classes.add(Integer.parseInt(classParam.trim()));
        } else if (role.roleId == School.ROLE_TEACHER) {
            classes.addAll(u.classes);
        } else {
            for (int stuId : u.children) {
                classes.add(s.school.student(stuId).classId);
            }
        }
        boolean mine = "2".equals(c.param("type"));
        String before = c.param("time");
        int size = c.intParam("PageSize", 10);
        List<Post> found = new ArrayList<>();
        for (Post p : posts) {
            if (!classes.contains(p.classId)) {
                continue;
            }
            Who w = who(c, p.classId);
            boolean own = p.author.id.equals(w.id);
            if (mine ? own : own || p.isOpen == 2 || p.isOpen == 3 && w.teacher) {
                found.add(p);
            }
        }
        List<JSONObject> result = new ArrayList<>();
        for (Post p : found) {
            // Times are compared as strings. This gives time order only because now() always
            // writes the same fixed-width pattern, with each field zero-padded.
            if (result.size() < size && (before == null || before.isEmpty() || p.time.compareTo(before) < 0)) {
                result.add(row(p, who(c, p.classId)));
            }
        }
        JSONObject data = new JSONObject();
        data.put("ResultCount", found.size());
        data.put("Result", result);
        return data;
    }

    private JSONObject row(Post p, Who viewer) {
        School.Clazz clazz = s.school.clazz(p.classId);
        JSONObject r = new JSONObject(true);
        r.put("SerID", p.id);
        r.put("UserID", p.author.id);
        r.put("UserName", p.author.name);
        r.put("UserPhoto", p.author.photo);
        r.put("UserType", p.author.type);
        r.put("ClassID", String.valueOf(p.classId));
        r.put("ClassName", clazz.name);
        r.put("SchSerID", String.valueOf(s.school.schoolId));
        r.put("SchName", s.school.schoolName);
        r.put("Contents", p.contents);
        r.put("CreateTime", p.time);
        r.put("IsOpen", p.isOpen);
        r.put("cateName", p.cateName);
        r.put("shareNum", p.shareNum);
        boolean liked = false;
        for (JSONObject pr : p.praise) {
            liked |= pr.getString("UserID").equals(viewer.id);
        }
        r.put("IsPraise", liked ? "1" : "0");
        r.put("praise", new ArrayList<>(p.praise));
        r.put("comment", new ArrayList<>(p.comments));
        r.put("files", new ArrayList<>(p.files));
        // more than two comments: the first two show, with a "show all" switch
        r.put("showOrHide", p.comments.size() > 2 ? 0 : 2);
        return r;
    }

    private Object create(Call c) {
        String contents = c.param("Contents");
        String files = c.param("files");
        List<Object> fileList = files == null || files.isEmpty() ? new ArrayList<>() : JSON.parseArray(files);
        if ((contents == null || contents.trim().isEmpty()) && fileList.isEmpty()) {
            throw new StubServer.Fail(1, "内容不能为空");
        }
        String cate = c.param("cateId");
        String cateName = null;
        for (JSONObject tag : tags) {
            if (tag.getString("id").equals(cate)) {
                cateName = tag.getString("name");
            }
        }
        int isOpen = c.intParam("IsOpen", 2);
        List<Post> created = new ArrayList<>();
        for (String id : c.need("ClassID").split(",")) {
            int classId = Integer.parseInt(id.trim());
            Post p = new Post();
            p.id = s.school.nextId();
            p.classId = classId;
            p.author = who(c, classId);
            p.contents = contents == null ? "" : contents;
            p.time = now();
            p.isOpen = isOpen;
            p.cateName = cateName;
            for (Object o : fileList) {
                JSONObject f = ignoreCase((JSONObject) o);
                JSONObject file = new JSONObject(true);
                file.put("SerID", s.school.nextId());
                file.put("TopicID", p.id);
                file.put("FileTrueName", f.getString("filetruename"));
                file.put("FileName", f.getString("filename"));
                file.put("FileSize", f.getIntValue("filesize"));
                file.put("FileType", f.getString("filetype"));
                file.put("DateAndTime", p.time);
                file.put("TopicType", "1");
                file.put("FileTimes", f.getString("filetimes"));
                p.files.add(file);
            }
            created.add(p);
        }
        for (Post p : created) {
            posts.add(0, p);
        }
        return "发布成功";
    }

    private Object delete(Call c) {
        Post p = post(c.intParam("serid", 0));
        if (!p.author.id.equals(who(c, p.classId).id)) {
            throw new StubServer.Fail(1, "只能删除自己的动态");
        }
        posts.remove(p);
        return "删除成功";
    }

    private Object praise(Call c) {
        Post p = post(c.intParam("StaticID", 0));
        Who w = who(c, p.classId);
        List<JSONObject> answer = new ArrayList<>();
        synchronized (p) {
            for (JSONObject pr : p.praise) {
                if (pr.getString("UserID").equals(w.id)) {
                    p.praise.remove(pr);
                    answer.add(pr);
                    return answer;
                }
            }
            JSONObject pr = new JSONObject(true);
            pr.put("SerID", s.school.nextId());
            pr.put("UserID", w.id);
            pr.put("SendUserID", c.param("SendUserID"));
            pr.put("UserName", w.name);
            pr.put("SchSerID", String.valueOf(s.school.schoolId));
            pr.put("ClassID", String.valueOf(p.classId));
            pr.put("UserType", w.type);
            pr.put("CreateTime", now());
            pr.put("StaticID", p.id);
            pr.put("TableName", "HSchCircle");
            p.praise.add(pr);
            answer.add(pr);
        }
        return answer;
    }

    private Object comment(Call c) {
        Post p = post(c.intParam("StaticID", 0));
        Who w = who(c, p.classId);
        String contents = c.param("Contents");
        if (contents == null || contents.trim().isEmpty()) {
            throw new StubServer.Fail(1, "内容不能为空");
        }
        int parent = c.intParam("ParentID", 0);
        if (parent != 0 && comment(p, parent) == null) {
            throw new StubServer.Fail(1, "评论不存在");
        }
        // The app sends the one addressed (the post's author, or the writer of the comment
        // answered) as SendUser*; the writer is kept as User* (the app shows a reply as
        // "User 回复 SendUser").
        String[] user = {w.id, w.name, w.type};
        String[] sender = {c.param("SendUserID"), c.param("SendUserName"), c.param("SendUserType")};
        JSONObject cm = new JSONObject(true);
        cm.put("SerID", s.school.nextId());
        cm.put("StaticID", p.id);
        cm.put("UserID", user[0]);
        cm.put("UserName", user[1]);
        cm.put("UserType", user[2]);
        cm.put("SendUserID", sender[0]);
        cm.put("SendUserName", sender[1]);
        cm.put("SendUserType", sender[2]);
        cm.put("Contents", contents);
        cm.put("CreateTime", now());
        cm.put("ParentID", parent);
        cm.put("SchSerID", String.valueOf(s.school.schoolId));
        cm.put("ClassID", String.valueOf(p.classId));
        cm.put("TypeID", parent == 0 ? "1" : "2");
        cm.put("TableName", "HSchCircle");
        p.comments.add(cm);
        List<JSONObject> answer = new ArrayList<>();
        answer.add(cm);
        return answer;
    }

    /** Deletes a comment with the replies below it, for its writer; answers the ids deleted. */
    private Object deleteComment(Call c) {
        int id = c.intParam("serid", 0);
        for (Post p : posts) {
            JSONObject cm = comment(p, id);
            if (cm == null) {
                continue;
            }
            String me = who(c, p.classId).id;
            if (!me.equals(cm.getString("UserID"))) {
                throw new StubServer.Fail(1, "只能删除自己的评论");
            }
            List<String> gone = new ArrayList<>();
            gone.add(String.valueOf(id));
            for (int i = 0; i < gone.size(); i++) {
                for (JSONObject reply : p.comments) {
                    if (String.valueOf(reply.getIntValue("ParentID")).equals(gone.get(i))) {
                        gone.add(reply.getString("SerID"));
                    }
                }
            }
            p.comments.removeIf(x -> gone.contains(x.getString("SerID")));
            return gone;
        }
        throw new StubServer.Fail(1, "评论不存在");
    }

    /** Keeps the uploaded files; answers SerID, filename, filesize, filetype ("1" picture, "2" video, "3" audio, "4" other), fileurl. */
    private Object upload(Call c) {
        ModuleApi.role(s, c);
        List<JSONObject> list = new ArrayList<>();
        for (Call.Upload up : c.files.values()) {
            int id = s.school.nextId();
            String name = up.fileName.toLowerCase(Locale.ROOT);
            JSONObject f = new JSONObject(true);
            f.put("SerID", String.valueOf(id));
            f.put("filename", up.fileName);
            f.put("filesize", up.data.length);
            f.put("filetype", name.matches(".*\\.(jpg|jpeg|png|gif|bmp|webp)") ? "1"
                    : name.matches(".*\\.(mp4|3gp|avi|mov)") ? "2"
                    : name.matches(".*\\.(mp3|amr|aac|wav|m4a)") ? "3" : "4");
            f.put("fileurl", PublicRoutes.store(s, id, up.fileName, up.data));
            list.add(f);
        }
        return list;
    }

    private JSONObject cover(School.User u) {
        synchronized (covers) {
            JSONObject cover = covers.get(u.id);
            if (cover == null) {
                cover = new JSONObject(true);
                cover.put("SerID", s.school.nextId());
                cover.put("BackImg", "");
                cover.put("PersonSign", "");
                covers.put(u.id, cover);
            }
            cover.put("UserName", u.name);
            cover.put("UserPhoto", u.profilePicture);
            return cover;
        }
    }

    public Post post(int id) {
        for (Post p : posts) {
            if (p.id == id) {
                return p;
            }
        }
        throw new StubServer.Fail(1, "动态不存在");
    }

    private static JSONObject comment(Post p, int id) {
        for (JSONObject cm : p.comments) {
            if (cm.getIntValue("SerID") == id) {
                return cm;
            }
        }
        return null;
    }

    private static JSONObject ignoreCase(JSONObject o) {
        JSONObject r = new JSONObject();
        for (Map.Entry<String, Object> e : o.entrySet()) {
            r.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue());
        }
        return r;
    }

    /** Creation time with milliseconds, later than any given before (the list pages by it). */
    private synchronized String now() {
        // Each call returns a time at least one millisecond after the previous one. If two posts
        // are created while the clock reads t, the second gets t+1, so no two posts share the
        // value that list compares against its strict "before" cutoff.
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.CHINA).format(new Date(lastTime));
    }
}
