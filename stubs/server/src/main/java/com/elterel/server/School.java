package com.elterel.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in server's in-memory store, seeded with one small school: two classes with students,
 * a teacher, a parent (whose child is in class 1) and an account that is both. Each part of the
 * server keeps its own records beside these.
 */
public class School {
    public static final int ROLE_TEACHER = 1;
    public static final int ROLE_PARENT = 3;

    public static class Clazz {
        public int id;
        public String name;
        public String grade;
    }

    public static class Student {
        public int id;
        public String name;
        public int classId;
    }

    public static class Role {
        public int id;
        public int schId;
        public int userId;
        public int roleId;
    }

    public static class User {
        public int id;
        public String account;
        public String password;
        public String name;
        public String phone;
        public String profilePicture = "";
        public String idcard = "";
        public String email = "";
        public int gender;
        public String birthday = "";
        public final List<Role> roles = new CopyOnWriteArrayList<>();
        /** Student ids of the children bound to a parent. */
        public final List<Integer> children = new CopyOnWriteArrayList<>();
        /** Class ids a teacher teaches. */
        public final List<Integer> classes = new CopyOnWriteArrayList<>();
    }

    public final int schoolId = 100;
    public final String schoolName = "实验小学";
    /** Whether the school sends text messages (IsMsgBySchModu answers "1" or "0"). */
    public volatile boolean sms = true;
    public final AtomicInteger ids = new AtomicInteger(1000);
    public final List<Clazz> classes = new CopyOnWriteArrayList<>();
    public final List<Student> students = new CopyOnWriteArrayList<>();
    public final List<User> users = new CopyOnWriteArrayList<>();
    /** Tickets the sign-in issued, to the id of the user they belong to (ModuleApi reads them). */
    public final Map<String, Integer> tickets = new ConcurrentHashMap<>();

    public School() {
        Clazz c1 = clazz(11, "一年级1班", "一年级");
        Clazz c2 = clazz(12, "一年级2班", "一年级");
        student(201, "张小明", c1.id);
        student(202, "李小红", c1.id);
        student(203, "王小刚", c2.id);
        User teacher = user(1, "teacher", "123456", "陈静", "13800000001");
        role(teacher, ROLE_TEACHER);
        teacher.classes.add(c1.id);
        teacher.classes.add(c2.id);
        User parent = user(2, "parent", "123456", "张爸爸", "13800000002");
        role(parent, ROLE_PARENT);
        parent.children.add(201);
        User both = user(3, "both", "123456", "李强", "13800000003");
        role(both, ROLE_TEACHER);
        role(both, ROLE_PARENT);
        both.classes.add(c2.id);
        both.children.add(202);
    }

    public int nextId() {
        return ids.incrementAndGet();
    }

    public User userById(int id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    public User userByAccountOrPhone(String name) {
        for (User u : users) {
            if (u.account.equals(name) || u.phone.equals(name)) {
                return u;
            }
        }
        return null;
    }

    public Student student(int id) {
        for (Student s : students) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    public Clazz clazz(int id) {
        for (Clazz c : classes) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    public List<Student> studentsOf(int classId) {
        List<Student> list = new ArrayList<>();
        for (Student s : students) {
            if (s.classId == classId) {
                list.add(s);
            }
        }
        return list;
    }

    public User user(int id, String account, String password, String name, String phone) {
        User u = new User();
        u.id = id;
        u.account = account;
        u.password = password;
        u.name = name;
        u.phone = phone;
        users.add(u);
        return u;
    }

    public Role role(User user, int roleId) {
        Role r = new Role();
        r.id = nextId();
        r.schId = schoolId;
        r.userId = user.id;
        r.roleId = roleId;
        user.roles.add(r);
        return r;
    }

    private Clazz clazz(int id, String name, String grade) {
        Clazz c = new Clazz();
        c.id = id;
        c.name = name;
        c.grade = grade;
        classes.add(c);
        return c;
    }

    private void student(int id, String name, int classId) {
        Student s = new Student();
        s.id = id;
        s.name = name;
        s.classId = classId;
        students.add(s);
    }
}
