package com.elterel.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Routes of the weekly recipes (一周食谱), the class timetables (课程表: one picture per class and
 * the text timetable by day) and the teachers of a class (班级教师). Recipes belong to the school
 * and a school week of the current term; teachers publish, edit and delete them, everyone sees
 * them. A timetable picture can be put up, replaced and taken down by the teachers of its class
 * and seen by them and the parents of its students. Every call is made in the signed-in role.
 */
public final class RecipeTimetableRoutes {
    private static final String RECIPES = "Recipes/api/";
    private static final String SYLLABUS = "Syllabus/api/";
    private static final String[] SUBJECTS = {"语文", "数学", "英语", "科学", "音乐", "体育", "美术"};
    private static final String[][] PERIODS = {{"08:00", "08:40"}, {"08:50", "09:30"},
            {"10:00", "10:40"}, {"10:50", "11:30"}, {"14:00", "14:40"}, {"14:50", "15:30"}};

    /** One week's recipe: the week of the term it is for and its pictures. */
    public static class Recipe {
        public int id;
        public int week;
        public String startDate;
        public String endDate;
        public int year;
        public int term;
        public int userId;
        public String createTime;
        public List<Map<String, Object>> files = new ArrayList<>();
    }

    /** The timetable picture of a class. */
    public static class Syllabus {
        public int id;
        public int classId;
        public String imgUrl;
        public int userId;
        public String createTime;
    }

    /** The recipes and timetable pictures of this server. */
    public final List<Recipe> recipes = new CopyOnWriteArrayList<>();
    public final List<Syllabus> syllabuses = new CopyOnWriteArrayList<>();
    /** Subject a teacher gives in a class, as "teacherId:classId". */
    public final Map<String, String> teaches = new LinkedHashMap<>();
    private static final Map<StubServer, RecipeTimetableRoutes> ALL = new WeakHashMap<>();

    private RecipeTimetableRoutes() {
        teaches.put("1:11", "语文");
        teaches.put("1:12", "数学");
        teaches.put("3:12", "英语");
    }

    public static synchronized RecipeTimetableRoutes of(StubServer s) {
        return ALL.get(s);
    }

    static void register(StubServer s) {
        synchronized (RecipeTimetableRoutes.class) {
            ALL.put(s, new RecipeTimetableRoutes());
        }

        // ---- recipes
        s.route(RECIPES + "HSch_Recipes/HomeSch_RecipesV3/GetAddAnthority",
                c -> ModuleApi.role(s, c).roleId == School.ROLE_TEACHER ? "1" : "0");
        s.route(RECIPES + "Recipes/HSchRecipes/getYearWeeks", c -> {
            ModuleApi.role(s, c);
            Term t = Term.of(LocalDate.now());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", t.name());
            m.put("year", t.year);
            m.put("semest", t.semester);
            List<Map<String, Object>> weeks = new ArrayList<>();
            for (int w = 1; w <= t.weeks(); w++) {
                Map<String, Object> week = new LinkedHashMap<>();
                week.put("week", w);
                week.put("name", w == t.weekOf(LocalDate.now()) ? "本周" : "第" + w + "周");
                week.put("startDate", t.monday(w).toString());
                week.put("endDate", t.monday(w).plusDays(4).toString());
                weeks.add(week);
            }
            m.put("weeks", weeks);
            return m;
        });
        s.route(RECIPES + "Recipes/HSchRecipes/RecipesCreate", c -> {
            School.Role r = teacher(s, c);
            String serId = c.param("SerID");
            String files = c.param("files");
            if (c.need("Week").isEmpty() || c.need("StartDate").isEmpty() || files == null
                    || JSON.parseArray(files).isEmpty()) {
                throw new StubServer.Fail(1, "请填写完整");
            }
            Recipe recipe;
            if (serId == null || serId.isEmpty()) {
                int week = c.intParam("Week", 0);
                int year = c.intParam("schYear", 0);
                int term = c.intParam("schTerm", 0);
                for (Recipe x : of(s).recipes) {
                    if (x.week == week && x.year == year && x.term == term) {
                        throw new StubServer.Fail(1, "该周食谱已发布，请编辑");
                    }
                }
                recipe = new Recipe();
                recipe.id = s.school.nextId();
                recipe.week = week;
                recipe.year = year;
                recipe.term = term;
                recipe.startDate = c.need("StartDate").substring(0, 10);
                recipe.endDate = c.need("EndDate").substring(0, 10);
                of(s).recipes.add(recipe);
            } else {
                recipe = recipe(s, Integer.parseInt(serId));
            }
            recipe.userId = r.userId;
            recipe.createTime = now();
            recipe.files.clear();
            for (Object o : JSON.parseArray(files)) {
                JSONObject f = (JSONObject) o;
                Map<String, Object> file = new LinkedHashMap<>();
                file.put("SerID", s.school.nextId());
                file.put("FileTrueName", either(f, "FileTrueName"));
                file.put("FileName", either(f, "FileName"));
                file.put("FileSize", f.getIntValue(f.containsKey("FileSize") ? "FileSize" : "fileSize"));
                file.put("FileType", either(f, "FileType"));
                file.put("DateAndTime", recipe.createTime);
                recipe.files.add(file);
            }
            return "发布成功";
        });
        s.route(RECIPES + "Recipes/HSchRecipes/RecipesList", c -> {
            ModuleApi.role(s, c);
            // type 0: this week's and later recipes, all at once; type 1: earlier ones, latest
            // first, page by page
            boolean history = "1".equals(c.param("type"));
            String monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).toString();
            List<Recipe> found = new ArrayList<>();
            for (Recipe x : of(s).recipes) {
                if (history == x.endDate.compareTo(monday) < 0) {
                    found.add(x);
                }
            }
            found.sort(Comparator.comparing((Recipe x) -> x.startDate));
            if (history) {
                java.util.Collections.reverse(found);
                int size = c.intParam("size", 10);
                int from = c.intParam("page", 0) * size;
                found = new ArrayList<>(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())));
            }
            List<Map<String, Object>> result = new ArrayList<>();
            for (Recipe x : found) {
                result.add(row(s, x));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ResultCount", result.size());
            m.put("Result", result);
            return m;
        });
        s.route(RECIPES + "HSch_Recipes/HomeSch_RecipesV3/Delete", c -> {
            teacher(s, c);
            of(s).recipes.remove(recipe(s, c.intParam("serid", 0)));
            return "删除成功";
        });

        // ---- timetable picture
        s.route(SYLLABUS + "HSch_Syllabus/HomeSch_Syllabus/SyllabusPower", c -> {
            School.Role r = ModuleApi.role(s, c);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("isshow", teaches(s, r, c.intParam("ClassID", 0)) ? "1" : "0");
            List<Object> list = new ArrayList<>();
            list.add(m);
            return list;
        });
        s.route(SYLLABUS + "Syllabus/HSchSyllabus/picSyllabusList", c -> {
            int classId = c.intParam("ClassID", 0);
            member(s, c, classId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", Term.of(LocalDate.now()).name() + " " + s.school.clazz(classId).name);
            Syllabus x = syllabus(s, classId);
            m.put("result", x == null ? null : syllabusRow(s, x));
            return m;
        });
        s.route(SYLLABUS + "HSch_Syllabus/HomeSch_Syllabus/SyllabusCreate", c -> {
            School.Role r = ModuleApi.role(s, c);
            int classId = c.intParam("ClassID", 0);
            if (!teaches(s, r, classId)) {
                throw new StubServer.Fail(ModuleApi.NOT_YOUR_ROLE, "没有发布课程表的权限");
            }
            Syllabus x = syllabus(s, classId);
            if (x == null) {
                x = new Syllabus();
                x.classId = classId;
                of(s).syllabuses.add(x);
            }
            x.id = s.school.nextId();
            x.imgUrl = c.need("ImgUrl");
            x.userId = r.userId;
            x.createTime = now();
            List<Object> list = new ArrayList<>();
            list.add(syllabusRow(s, x));
            return list;
        });
        s.route(SYLLABUS + "Syllabus/HSchSyllabus/picSyllabusDel", c -> {
            School.Role r = ModuleApi.role(s, c);
            int classId = c.intParam("ClassID", 0);
            if (!teaches(s, r, classId)) {
                throw new StubServer.Fail(ModuleApi.NOT_YOUR_ROLE, "没有删除课程表的权限");
            }
            Syllabus x = syllabus(s, classId);
            if (x == null) {
                throw new StubServer.Fail(1, "课程表不存在");
            }
            of(s).syllabuses.remove(x);
            return "删除成功";
        });

        // ---- text timetable: type 1 the signed-in teacher's own lessons, type 2 a class's
        s.route(SYLLABUS + "Syllabus/HSchSyllabus/ElectronicList", c -> {
            School.Role r = ModuleApi.role(s, c);
            int day = c.intParam("week", 1);
            List<Map<String, Object>> list = new ArrayList<>();
            if ("1".equals(c.param("type"))) {
                for (int classId : s.school.userById(r.userId).classes) {
                    String subject = of(s).teaches.get(r.userId + ":" + classId);
                    for (int p = 1; p <= PERIODS.length; p++) {
                        if (lesson(classId, day, p).equals(subject)) {
                            list.add(lessonRow(s, classId, day, p));
                        }
                    }
                }
                list.sort(Comparator.comparing(m -> (Integer) m.get("CourseTimes")));
            } else {
                int classId = c.intParam("ClassID", 0);
                member(s, c, classId);
                for (int p = 1; p <= PERIODS.length; p++) {
                    list.add(lessonRow(s, classId, day, p));
                }
            }
            return list;
        });

        // ---- teachers of a class
        s.route("TeaSub/api/HSch_TeaSub/TeaSub/ListV3", c -> {
            int classId = c.intParam("classid", 0);
            member(s, c, classId);
            List<Map<String, Object>> all = new ArrayList<>();
            for (School.User u : s.school.users) {
                if (u.classes.contains(classId)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("ClassID", String.valueOf(classId));
                    m.put("ClassName", s.school.clazz(classId).name);
                    m.put("SchSerID", String.valueOf(s.school.schoolId));
                    m.put("SchName", s.school.schoolName);
                    m.put("Tel2", u.phone);
                    m.put("TeaTel", "");
                    m.put("TeaSerID", String.valueOf(u.id));
                    m.put("PersonSign", "");
                    m.put("SubName", of(s).teaches.getOrDefault(u.id + ":" + classId, ""));
                    m.put("UserPhoto", u.profilePicture);
                    m.put("TeaName", u.name);
                    m.put("isShowTel", 1);
                    all.add(m);
                }
            }
            int size = c.intParam("size", 20);
            int from = c.intParam("page", 0) * size;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ResultCount", all.size());
            m.put("Result", new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
            return m;
        });
    }

    /** The school term a day falls in: September to January, or February to August. */
    static final class Term {
        final int year;
        final int semester;
        final LocalDate first;
        final LocalDate last;

        private Term(int year, int semester, LocalDate from, LocalDate to) {
            this.year = year;
            this.semester = semester;
            this.first = from.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
            this.last = to.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        }

        static Term of(LocalDate day) {
            int m = day.getMonthValue();
            if (m >= 2 && m <= 8) {
                return new Term(day.getYear() - 1, 2, LocalDate.of(day.getYear(), 2, 1),
                        LocalDate.of(day.getYear(), 8, 31));
            }
            int y = m == 1 ? day.getYear() - 1 : day.getYear();
            return new Term(y, 1, LocalDate.of(y, 9, 1), LocalDate.of(y + 1, 1, 31));
        }

        String name() {
            return year + "学年" + termName();
        }

        String termName() {
            return semester == 1 ? "第一学期" : "第二学期";
        }

        int weeks() {
            return weekOf(last);
        }

        int weekOf(LocalDate day) {
            return (int) ((day.toEpochDay() - first.toEpochDay()) / 7) + 1;
        }

        LocalDate monday(int week) {
            return first.plusWeeks(week - 1);
        }
    }

    private static Map<String, Object> row(StubServer s, Recipe x) {
        Term t = Term.of(LocalDate.parse(x.startDate));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("SerID", x.id);
        m.put("Week", x.week);
        m.put("weekName", "第" + x.week + "周");
        m.put("CreateTime", x.createTime);
        m.put("SchSerID", String.valueOf(s.school.schoolId));
        m.put("UserID", String.valueOf(x.userId));
        m.put("StartDate", x.startDate);
        m.put("EndDate", x.endDate);
        m.put("schYear", x.year);
        m.put("schTerm", x.term);
        m.put("termName", t.termName());
        m.put("files", x.files);
        return m;
    }

    private static Map<String, Object> syllabusRow(StubServer s, Syllabus x) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("SerID", x.id);
        m.put("SchSerID", String.valueOf(s.school.schoolId));
        m.put("ClassID", String.valueOf(x.classId));
        m.put("ImgUrl", x.imgUrl);
        m.put("CreateTime", x.createTime);
        m.put("UserID", String.valueOf(x.userId));
        m.put("ClassName", s.school.clazz(x.classId).name);
        m.put("SchName", s.school.schoolName);
        m.put("status", "1");
        m.put("userName", s.school.userById(x.userId).name);
        return m;
    }

    /** The subject of a class's lesson in a period of a weekday (1 = Monday). */
    private static String lesson(int classId, int day, int period) {
        return SUBJECTS[(day + period + classId * 2) % SUBJECTS.length];
    }

    private static Map<String, Object> lessonRow(StubServer s, int classId, int day, int period) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("CourseTimes", period);
        m.put("CourseName", "第" + period + "节");
        m.put("ClassID", String.valueOf(classId));
        m.put("ClassName", s.school.clazz(classId).name);
        String subject = lesson(classId, day, period);
        m.put("SubID", String.valueOf(java.util.Arrays.asList(SUBJECTS).indexOf(subject) + 1));
        m.put("SubName", subject);
        m.put("StartTime", PERIODS[period - 1][0]);
        m.put("EndTime", PERIODS[period - 1][1]);
        return m;
    }

    private static School.Role teacher(StubServer s, Call c) {
        School.Role r = ModuleApi.role(s, c);
        if (r.roleId != School.ROLE_TEACHER) {
            throw new StubServer.Fail(ModuleApi.NOT_YOUR_ROLE, "没有食谱管理的权限");
        }
        return r;
    }

    private static boolean teaches(StubServer s, School.Role r, int classId) {
        return r.roleId == School.ROLE_TEACHER && s.school.userById(r.userId).classes.contains(classId);
    }

    /** The call's role must teach the class, or (a parent) act for a child in it. */
    private static void member(StubServer s, Call c, int classId) {
        School.Role r = ModuleApi.role(s, c);
        if (s.school.clazz(classId) == null) {
            throw new StubServer.Fail(1, "班级不存在");
        }
        School.Student child = s.school.student(Integer.parseInt(c.header("userId")));
        if (!teaches(s, r, classId) && !(r.roleId == School.ROLE_PARENT && child != null
                && child.classId == classId)) {
            throw new StubServer.Fail(ModuleApi.NOT_YOUR_ROLE, "不是该班级的老师或家长");
        }
    }

    private static Recipe recipe(StubServer s, int id) {
        for (Recipe x : of(s).recipes) {
            if (x.id == id) {
                return x;
            }
        }
        throw new StubServer.Fail(1, "食谱不存在");
    }

    private static Syllabus syllabus(StubServer s, int classId) {
        for (Syllabus x : of(s).syllabuses) {
            if (x.classId == classId) {
                return x;
            }
        }
        return null;
    }

    /** A file field as the app sends it: fastjson writes the bean's names with a small letter. */
    private static String either(JSONObject f, String key) {
        String v = f.getString(key);
        return v != null ? v : f.getString(Character.toLowerCase(key.charAt(0)) + key.substring(1));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
}
