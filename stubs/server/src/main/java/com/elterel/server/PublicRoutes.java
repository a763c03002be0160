package com.elterel.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * Routes of the shared screens: the school's file library (folders, files by kind, search by
 * name), stored files and uploads, the class/student lists of the current user, the teachers of
 * a class, and share links.
 */
public final class PublicRoutes {

    /** One entry of the file library; a folder has no file behind it. */
    public static class Entry {
        public int id;
        public int folderId;
        public String title;
        public String url = "";
        public int size;
        public String date;
        public boolean folder;
    }

    /** The file library of this server. */
    public final List<Entry> library = new CopyOnWriteArrayList<>();
    /** Share links handed out: serid, type, classid. */
    public final List<Map<String, String>> shares = new CopyOnWriteArrayList<>();
    private static final Map<StubServer, PublicRoutes> ALL = new WeakHashMap<>();

    private PublicRoutes() {
    }

    public static synchronized PublicRoutes of(StubServer s) {
        return ALL.get(s);
    }

    static void register(StubServer s) {
        synchronized (PublicRoutes.class) {
            ALL.put(s, new PublicRoutes());
        }
        int docs = folder(s, 0, "教学资料");
        file(s, 0, "开学通知.txt", "开学时间：9月1日上午8点，请家长准时送孩子到校。".getBytes(StandardCharsets.UTF_8));
        file(s, 0, "校园风景.jpg", jpeg());
        file(s, docs, "家长会.doc", "家长会安排".getBytes(StandardCharsets.UTF_8));
        file(s, docs, "安全教育.mp4", new byte[2048]);
        file(s, docs, "课程表.xls", "课程表".getBytes(StandardCharsets.UTF_8));

        s.route("Notice/api/Common/ExternalCom/getSkyDriveList", c -> {
            ModuleApi.role(s, c);
            String name = c.param("resourceName");
            int folder = c.intParam("FolderID", 0);
            List<Entry> found = new ArrayList<>();
            for (Entry e : of(s).library) {
                if (name == null || name.isEmpty() ? e.folderId == folder
                        : within(s, e, folder) && e.title.contains(name)) {
                    found.add(e);
                }
            }
            return page(c, found);
        });
        s.route("Notice/api/Common/ExternalCom/getFileByType", c -> {
            ModuleApi.role(s, c);
            String type = c.need("type");
            String fileType = c.param("FileType");
            String name = c.param("resourceName");
            List<Entry> found = new ArrayList<>();
            for (Entry e : of(s).library) {
                if (!e.folder && type.equals(kind(e.title, fileType))
                        && (name == null || e.title.contains(name))) {
                    found.add(e);
                }
            }
            return page(c, found);
        });
        s.route("Activity/api/Common/ImageUpload/data", c -> {
            ModuleApi.role(s, c);
            List<String> urls = new ArrayList<>();
            for (Call.Upload u : c.files.values()) {
                urls.add(store(s, s.school.nextId(), u.fileName, u.data));
            }
            return urls;
        });
        s.route("CommonAPI/api/Common/BaseUser/UserClaBySch", c -> {
            School.Role role = ModuleApi.role(s, c);
            School.User user = s.school.userById(role.userId);
            List<Map<String, Object>> list = new ArrayList<>();
            if (role.roleId == School.ROLE_TEACHER) {
                for (int classId : user.classes) {
                    list.add(classRow(s, user, s.school.clazz(classId)));
                }
            } else {
                for (int stuId : user.children) {
                    list.add(studentRow(s, s.school.student(stuId)));
                }
            }
            return list;
        });
        s.route("CommonAPI/api/Common/BaseUser/stuClaBystuId", c -> {
            School.User user = ModuleApi.user(s, c);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int stuId : user.children) {
                School.Student stu = s.school.student(stuId);
                Map<String, Object> row = classRow(s, user, s.school.clazz(stu.classId));
                row.put("UserID", String.valueOf(stu.id));
                row.put("UserName", stu.name);
                list.add(row);
            }
            return list;
        });
        // the classes a teacher teaches (Tea) and the children of a parent (Stu)
        s.route("CommonAPI/api/Common/ExternalCom/GetTeaClaStuInfo", c -> {
            School.Role role = ModuleApi.role(s, c);
            School.User user = s.school.userById(role.userId);
            List<Map<String, Object>> tea = new ArrayList<>();
            List<Map<String, Object>> stu = new ArrayList<>();
            if (role.roleId == School.ROLE_TEACHER) {
                for (int classId : user.classes) {
                    tea.add(classRow(s, user, s.school.clazz(classId)));
                }
            } else {
                for (int stuId : user.children) {
                    stu.add(studentRow(s, s.school.student(stuId)));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Tea", tea);
            data.put("Stu", stu);
            return data;
        });
        // the teachers of one class, or of any of a comma-separated list of classes
        s.route("CommonAPI/api/Common/ExternalCom/GetTeaByClassId", c -> {
            ModuleApi.role(s, c);
            List<Integer> classIds = new ArrayList<>();
            for (String id : c.need("classid").split(",")) {
                if (id.trim().isEmpty() || s.school.clazz(Integer.parseInt(id.trim())) == null) {
                    throw new StubServer.Fail(1, "班级不存在");
                }
                classIds.add(Integer.parseInt(id.trim()));
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (School.User u : s.school.users) {
                if (u.classes.stream().anyMatch(classIds::contains)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("UserID", String.valueOf(u.id));
                    row.put("UserName", u.name);
                    row.put("UserPhoto", u.profilePicture);
                    list.add(row);
                }
            }
            return list;
        });
        s.route("CommonAPI/api/Common/ExternalCom/ShareUrl", c -> {
            ModuleApi.role(s, c);
            Map<String, String> share = new LinkedHashMap<>();
            share.put("serid", c.need("serid"));
            share.put("type", c.need("type"));
            share.put("classid", c.param("classid") == null ? "" : c.param("classid"));
            of(s).shares.add(share);
            return s.base() + "share?type=" + share.get("type") + "&serid=" + share.get("serid")
                    + "&classid=" + share.get("classid");
        });
        s.route("share", c -> StubServer.Reply.bytes("text/html; charset=utf-8",
                ("<html><body>分享内容 " + c.param("type") + "-" + c.param("serid") + "</body></html>")
                        .getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Keeps a file and serves it at the returned URL, whose name is percent-encoded as a web server
     * hands it out (a request's path is decoded before its route is looked up).
     */
    public static String store(StubServer s, int id, String name, byte[] data) {
        String path = "files/" + id + "/" + name;
        String type = name.endsWith(".jpg") ? "image/jpeg" : name.endsWith(".txt")
                ? "text/plain; charset=utf-8" : "application/octet-stream";
        s.route(path, c -> StubServer.Reply.bytes(type, data));
        return s.base() + "files/" + id + "/" + encode(name);
    }

    /** A name as one segment of a URL path, percent-encoded (UTF-8). */
    static String encode(String name) {
        try {
            return URLEncoder.encode(name, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int folder(StubServer s, int parent, String title) {
        Entry e = entry(s, parent, title);
        e.folder = true;
        return e.id;
    }

    private static void file(StubServer s, int folder, String title, byte[] data) {
        Entry e = entry(s, folder, title);
        e.size = data.length;
        e.url = store(s, e.id, title, data);
    }

    private static Entry entry(StubServer s, int folder, String title) {
        Entry e = new Entry();
        e.id = s.school.nextId();
        e.folderId = folder;
        e.title = title;
        e.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        of(s).library.add(e);
        return e;
    }

    /** Whether an entry lies in the folder or any folder below it. */
    private static boolean within(StubServer s, Entry e, int folder) {
        for (int f = e.folderId; ; ) {
            if (f == folder) {
                return true;
            }
            if (f == 0) {
                return false;
            }
            int id = f;
            f = of(s).library.stream().filter(x -> x.id == id).findFirst().map(x -> x.folderId).orElse(0);
        }
    }

    /** Kind of a file as the library sorts it: 1 image, 2 video, 3 audio, 4 document (of FileType). */
    private static String kind(String title, String fileType) {
        String ext = title.substring(title.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (ext.matches("jpg|jpeg|png|gif")) {
            return "1";
        }
        if (ext.matches("mp4|avi|mov")) {
            return "2";
        }
        if (ext.matches("mp3|amr|wav|aac")) {
            return "3";
        }
        String[] docs = {"doc|docx", "xls|xlsx", "ppt|pptx", "pdf", "txt"};
        int i = fileType == null || fileType.isEmpty() ? 0 : Integer.parseInt(fileType);
        return i >= 1 && i <= 5 && ext.matches(docs[i - 1]) ? "4" : "";
    }

    private static Map<String, Object> page(Call c, List<Entry> found) {
        int rows = c.intParam("rows", 10);
        int page = c.intParam("page", 1);
        List<Map<String, Object>> result = new ArrayList<>();
        for (int i = (page - 1) * rows; i < Math.min(found.size(), page * rows); i++) {
            Entry e = found.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("SerID", e.id);
            row.put("FileTile", e.title);
            row.put("FolderID", String.valueOf(e.folderId));
            row.put("FileName", e.url);
            row.put("FileSize", e.size);
            row.put("EditDate", e.date);
            row.put("type", e.folder ? 0 : 1);
            result.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ResultCount", found.size());
        data.put("Result", result);
        return data;
    }

    private static Map<String, Object> classRow(StubServer s, School.User user, School.Clazz clazz) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("ClassID", String.valueOf(clazz.id));
        row.put("SchSerID", String.valueOf(s.school.schoolId));
        row.put("SchName", s.school.schoolName);
        row.put("SubClassName", clazz.name);
        row.put("UserID", String.valueOf(user.id));
        row.put("UserName", user.name);
        row.put("UserPhoto", user.profilePicture);
        row.put("UserType", "1");
        row.put("UserTypeSign", "1");
        return row;
    }

    private static Map<String, Object> studentRow(StubServer s, School.Student stu) {
        Map<String, Object> row = classRow(s, new School.User(), s.school.clazz(stu.classId));
        row.put("UserID", String.valueOf(stu.id));
        row.put("UserName", stu.name);
        row.put("UserType", "3");
        row.put("UserTypeSign", "3");
        return row;
    }

    private static byte[] jpeg() {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x3c, 0x9f, 0x5a));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
