package com.elterel.server;

/**
 * Frame of the modules' API (the app's Retrofit MyApis). Every answer is a {code,msg,data}
 * envelope (StubServer); every call carries the signed-in user's headers, which the routes read
 * through role/user below: "ticket" (issued by the sign-in, kept in School.tickets), "schoolId",
 * "roleId" and "userId" of the current role, "clios" and "cliver". The hosts the app names with
 * "Domain-Name" (work, workarrange, leavemessage, homePage) are all this server. An unknown path
 * answers a 404 envelope.
 */
public final class ModuleApi {
    public static final int NOT_SIGNED_IN = 401;
    public static final int NOT_YOUR_ROLE = 403;

    private ModuleApi() {
    }

    /**
     * The role the call is made in: the ticket must be one the sign-in issued, and the school,
     * role and user headers must name one of that user's roles.
     */
    public static School.Role role(StubServer server, Call call) {
        String ticket = call.header("ticket");
        Integer userId = ticket == null ? null : server.school.tickets.get(ticket);
        if (userId == null) {
            throw new StubServer.Fail(NOT_SIGNED_IN, "登录已失效，请重新登录");
        }
        School.User user = server.school.userById(userId);
        for (School.Role r : user.roles) {
            if (String.valueOf(r.roleId).equals(call.header("roleId"))
                    && String.valueOf(r.schId).equals(call.header("schoolId"))
                    && (String.valueOf(r.userId).equals(call.header("userId"))
                    // a parent acts in the role of a bound child, with the child's id as userId
                    || r.roleId == School.ROLE_PARENT && user.children.stream()
                            .anyMatch(ch -> String.valueOf(ch).equals(call.header("userId"))))) {
                return r;
            }
        }
        throw new StubServer.Fail(NOT_YOUR_ROLE, "没有该角色的权限");
    }

    /** The signed-in user of the call. */
    public static School.User user(StubServer server, Call call) {
        return server.school.userById(role(server, call).userId);
    }
}
