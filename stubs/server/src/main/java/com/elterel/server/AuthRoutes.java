/*
 * Keeps every account, ticket and SMS code in memory, on the server's School object and in
 * smsCodes. Codes are never delivered to a phone, so they are read back with smsCodeSentTo. A code
 * stays valid until a check with it succeeds, with no time limit and no cap on wrong tries.
 */
package com.elterel.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sign-in and account routes of the login library: login (password or SMS code), tickets, SMS
 * codes (kept here and printed to the log instead of being sent), user info with roles, schools
 * and bound children, avatar upload, profile and phone changes, registration, password reset.
 */
public class AuthRoutes {
    private static final Map<StubServer, AuthRoutes> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    private final StubServer server;
    private final School school;
    /** Last SMS code sent to each phone; a code is used up by the call that checks it. */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Random random = new Random();

    private AuthRoutes(StubServer server) {
        this.server = server;
        this.school = server.school;
    }

    static void register(StubServer s) {
        AuthRoutes a = new AuthRoutes(s);
        BY_SERVER.put(s, a);
        s.route("mobi/Login", a::login);
        s.route("mobi/GetSmsCode", c -> a.sendSms(c.need("phoneCode"), c.param("srcDesc")));
        s.route("mobi/LoginBySmsCode", a::loginBySms);
        s.route("mobiapi/v2/GetUserInfo", c -> a.userInfo(user(s, c)));
        s.route("mobiapi/UploadUserPicture", a::uploadPicture);
        s.route("mobiapi/UpdateUserInfo", a::updateUserInfo);
        s.route("mobiapi/UpdatePhoneCode", a::updatePhone);
        s.route("noautho/GetSmsCode", c -> a.sendSms(c.need("phone"), null));
        s.route("noautho/RetrievePassword", a::retrievePassword);
        s.route("noautho/UserReg", a::register);
    }

    /** The user whose ticket the call carries in header "ticket" (or a "ticket" parameter). */
    public static School.User user(StubServer s, Call c) {
        String ticket = c.header("ticket") != null ? c.header("ticket") : c.param("ticket");
        Integer id = ticket == null ? null : s.school.tickets.get(ticket);
        School.User u = id == null ? null : s.school.userById(id);
        if (u == null) {
            throw new StubServer.Fail(401, "登录已过期,请重新登录");
        }
        return u;
    }

    /** The SMS code last "sent" to the phone, or null. */
    public static String smsCodeSentTo(StubServer s, String phone) {
        return BY_SERVER.get(s).smsCodes.get(phone);
    }

    private Object login(Call c) {
        School.User u = school.userByAccountOrPhone(c.need("loginname"));
        if (u == null || !u.password.equals(c.need("password"))) {
            throw new StubServer.Fail(1001, "用户名或密码错误");
        }
        return ticketFor(u);
    }

    private Object loginBySms(Call c) {
        String phone = c.need("phoneCode");
        checkSms(phone, c.need("smsCode"));
        School.User u = school.userByAccountOrPhone(phone);
        if (u == null) {
            throw new StubServer.Fail(1004, "该手机号未注册");
        }
        return ticketFor(u);
    }

    private Map<String, Object> ticketFor(School.User u) {
        String ticket = UUID.randomUUID().toString().replace("-", "");
        school.tickets.put(ticket, u.id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ticket", ticket);
        return data;
    }

    private Object sendSms(String phone, String desc) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        // The code only goes to standard output and is never texted to the phone. The format pads
        // it to six digits, so a draw of 4821 gives 004821.
        System.out.println("[SMS] to " + phone + ": 验证码 " + code + (desc == null ? "" : " (" + desc + ")"));
        return StubServer.Reply.json(StubServer.envelope(0, "验证码已发送", ""));
    }

    private void checkSms(String phone, String code) {
        if (!code.equals(smsCodes.get(phone))) {
            throw new StubServer.Fail(1002, "验证码错误");
        }
        smsCodes.remove(phone);
    }

    private Map<String, Object> userInfo(School.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("name", u.name);
        m.put("account", u.account);
        m.put("profilePicture", u.profilePicture);
        m.put("idcard", u.idcard);
        m.put("gender", u.gender);
        m.put("birthday", u.birthday);
        m.put("email", u.email);
        m.put("phoneCode", u.phone);
        // A parent's role (School.ROLE_PARENT) is listed as the parent's own under the app's
        // ESysRole.PARENT (code 2), which the app never takes as current: the parent acts in that
        // role for each bound child, listed under the child with the child's id as user (the app's
        // ESysRole.STUDENT, code 3).
        List<School.Role> own = new ArrayList<>();
        for (School.Role r : u.roles) {
            if (r.roleId != School.ROLE_PARENT) own.add(r);
            else own.add(parentMark(r));
        }
        m.put("roleList", own);
        List<Object> binds = new ArrayList<>();
        for (int sid : u.children) {
            School.Student st = school.student(sid);
            School.Role r = new School.Role();
            r.id = st.id;
            r.schId = school.schoolId;
            r.userId = st.id;
            r.roleId = School.ROLE_PARENT;
            Map<String, Object> child = new LinkedHashMap<>();
            child.put("id", st.id);
            child.put("name", st.name);
            child.put("roleList", Collections.singletonList(r));
            child.put("schools", Collections.singletonList(schoolInfo()));
            binds.add(child);
        }
        m.put("binds", binds);
        m.put("schools", u.roles.isEmpty() && u.children.isEmpty() ? Collections.emptyList() : Collections.singletonList(schoolInfo()));
        return m;
    }

    private static School.Role parentMark(School.Role r) {
        School.Role p = new School.Role();
        p.id = r.id;
        p.schId = r.schId;
        p.userId = r.userId;
        p.roleId = 2;
        return p;
    }

    private Map<String, Object> schoolInfo() {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("id", school.schoolId);
        g.put("name", school.schoolName);
        g.put("logoAddress", "");
        return g;
    }

    private Object uploadPicture(Call c) {
        School.User u = user(server, c);
        Call.Upload file = c.files.get("data");
        if (file == null || file.data.length == 0) {
            throw new StubServer.Fail(400, "没有图片");
        }
        String path = "files/avatar/" + u.id + "_" + school.nextId() + ".png";
        byte[] data = file.data;
        server.route(path, call -> StubServer.Reply.bytes("image/png", data));
        u.profilePicture = server.base() + path;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("profilePicture", u.profilePicture);
        return m;
    }

    private Object updateUserInfo(Call c) {
        School.User u = user(server, c);
        String account = c.param("account");
        if (account != null) {
            School.User other = school.userByAccountOrPhone(account);
            if (other != null && other != u) {
                throw new StubServer.Fail(1003, "账号已被使用");
            }
            u.account = account;
        }
        if (c.param("fullName") != null) u.name = c.param("fullName");
        if (c.param("email") != null) u.email = c.param("email");
        if (c.param("gender") != null) u.gender = c.intParam("gender", u.gender);
        String idcard = c.param("idcard");
        if (idcard != null) {
            if (!idcard.matches("\\d{17}[\\dXx]")) {
                throw new StubServer.Fail(1005, "身份证号码不正确");
            }
            u.idcard = idcard;
            u.birthday = idcard.substring(6, 10) + "-" + idcard.substring(10, 12) + "-" + idcard.substring(12, 14);
            u.gender = (idcard.charAt(16) - '0') % 2 == 1 ? 1 : 2;
        }
        return userInfo(u);
    }

    private Object updatePhone(Call c) {
        School.User u = user(server, c);
        String phone = c.need("phone");
        checkSms(phone, c.need("smsCode"));
        School.User other = school.userByAccountOrPhone(phone);
        if (other != null && other != u) {
            throw new StubServer.Fail(1003, "该手机号已被使用");
        }
        u.phone = phone;
        return "";
    }

    private Object retrievePassword(Call c) {
        String phone = c.need("phone");
        checkSms(phone, c.need("smsCode"));
        School.User u = school.userByAccountOrPhone(phone);
        if (u == null) {
            throw new StubServer.Fail(1004, "该手机号未注册");
        }
        u.password = c.need("newPwd");
        return StubServer.Reply.json(StubServer.envelope(0, "密码已重置", ""));
    }

    private Object register(Call c) {
        String phone = c.need("phone");
        checkSms(phone, c.need("smsCode"));
        if (school.userByAccountOrPhone(phone) != null) {
            throw new StubServer.Fail(1003, "该手机号已注册");
        }
        School.User u = school.user(school.nextId(), phone, c.need("pwd"), c.need("name"), phone);
        u.gender = c.intParam("gender", 0);
        if (c.param("email") != null) u.email = c.param("email");
        return StubServer.Reply.json(StubServer.envelope(0, "注册成功", ""));
    }
}
