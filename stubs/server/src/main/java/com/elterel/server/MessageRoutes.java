package com.elterel.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The message part of the stand-in server: the chat file upload (each uploaded file is then served
 * at its own path), the address book of the signed-in role (departments and people) and the
 * details of one person.
 */
final class MessageRoutes {
    private MessageRoutes() {
    }

    static void register(StubServer s) {
        s.route("mobiapi/UploadOne", c -> upload(s, c));
        s.route("mobiapi/GetContacts", c -> contacts(s, c));
        s.route("mobiapi/GetBuddy", c -> {
            me(s, c);
            School.User u = s.school.userById(c.intParam("buddyId", 0));
            if (u == null) {
                throw new StubServer.Fail(404, "用户不存在");
            }
            return buddy(s, u, 0, desc(s, u, u.roles.get(0).roleId));
        });
    }

    private static School.User me(StubServer s, Call c) {
        return AuthRoutes.user(s, c);
    }

    private static Object upload(StubServer s, Call c) {
        me(s, c);
        if (c.files.isEmpty()) {
            throw new StubServer.Fail(400, "没有文件");
        }
        Call.Upload file = c.files.values().iterator().next();
        int id = s.school.nextId();
        byte[] data = file.data;
        String type = contentType(file.fileName);
        s.route("files/" + id + "/" + file.fileName, d -> StubServer.Reply.bytes(type, data));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("url", s.base() + "files/" + id + "/" + PublicRoutes.encode(file.fileName));
        result.put("fileName", file.fileName);
        result.put("size", data.length);
        return result;
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        } else if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (n.endsWith(".mp4")) {
            return "video/mp4";
        } else if (n.endsWith(".m4a") || n.endsWith(".aac")) {
            return "audio/mp4";
        } else if (n.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        return "application/octet-stream";
    }

    /**
     * The address book of the role in the request headers: a teacher sees the school's staff and
     * the parents of each class taught; a parent sees the teachers of each child's class.
     */
    private static Object contacts(StubServer s, Call c) {
        School.User me = me(s, c);
        int roleId = c.intParam("roleId", 0);
        if (c.header("roleId") != null) {
            roleId = Integer.parseInt(c.header("roleId"));
        }
        if (roleId == 0 && !me.roles.isEmpty()) {
            roleId = me.roles.get(0).roleId;
        }
        List<Map<String, Object>> depts = new ArrayList<>();
        List<Map<String, Object>> buddies = new ArrayList<>();
        depts.add(dept(s.school.schoolId, 0, s.school.schoolName));
        if (roleId == School.ROLE_TEACHER) {
            depts.add(dept(1, s.school.schoolId, "教职工"));
            for (School.User u : s.school.users) {
                if (u != me && hasRole(u, School.ROLE_TEACHER)) {
                    buddies.add(buddy(s, u, 1, "教师"));
                }
            }
            for (int classId : me.classes) {
                School.Clazz clazz = s.school.clazz(classId);
                depts.add(dept(classId, s.school.schoolId, clazz.name));
                for (School.User u : s.school.users) {
                    for (School.Student st : s.school.studentsOf(classId)) {
                        if (u != me && u.children.contains(st.id)) {
                            buddies.add(buddy(s, u, classId, st.name + "家长"));
                        }
                    }
                }
            }
        } else {
            List<Integer> classIds = new ArrayList<>();
            for (int studentId : me.children) {
                School.Student st = s.school.student(studentId);
                if (st != null && !classIds.contains(st.classId)) {
                    classIds.add(st.classId);
                }
            }
            for (int classId : classIds) {
                depts.add(dept(classId, s.school.schoolId, s.school.clazz(classId).name));
                for (School.User u : s.school.users) {
                    if (u != me && hasRole(u, School.ROLE_TEACHER) && u.classes.contains(classId)) {
                        buddies.add(buddy(s, u, classId, "教师"));
                    }
                }
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("depts", depts);
        result.put("buddies", buddies);
        return result;
    }

    private static boolean hasRole(School.User u, int roleId) {
        for (School.Role r : u.roles) {
            if (r.roleId == roleId) {
                return true;
            }
        }
        return false;
    }

    private static String desc(StubServer s, School.User u, int roleId) {
        if (roleId == School.ROLE_TEACHER || u.children.isEmpty()) {
            return "教师";
        }
        School.Student st = s.school.student(u.children.get(0));
        return (st == null ? "" : st.name) + "家长";
    }

    private static Map<String, Object> dept(int id, int parentId, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("parentId", parentId);
        m.put("name", name);
        return m;
    }

    private static Map<String, Object> buddy(StubServer s, School.User u, int deptId, String desc) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("name", u.name);
        m.put("profilePicture", u.profilePicture);
        m.put("phone", u.phone);
        m.put("phone2", "");
        m.put("deptId", deptId);
        m.put("tarUser", String.valueOf(u.id));
        m.put("desc", desc);
        return m;
    }
}
