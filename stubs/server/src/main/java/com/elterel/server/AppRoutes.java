package com.elterel.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The app's own part of the stand-in server: the server list, each server's dynamic config (every
 * address pointing at this server), the version info, the modules of each role, the top banner
 * and start pages, client info reports, and the web pages and images they link to.
 */
public class AppRoutes {
    private static final Map<StubServer, AppRoutes> ALL = new WeakHashMap<>();

    /** Version the server offers; an app whose versionCode is lower is asked to update. */
    public final JSONObject version = new JSONObject();
    /** Entries of the server list: id, title, configAddr. */
    public final List<JSONObject> servers = new CopyOnWriteArrayList<>();
    /** Client info reports received, newest last. */
    public final List<Map<String, String>> clientInfos = new CopyOnWriteArrayList<>();
    public final List<JSONObject> banner = new CopyOnWriteArrayList<>();
    public final JSONObject startPage = new JSONObject();
    /** Entries other parts add to every dynamic config, e.g. the IM server's address. */
    public final JSONObject configExtra = new JSONObject();
    private final StubServer server;

    private AppRoutes(StubServer server) {
        this.server = server;
    }

    public static synchronized AppRoutes of(StubServer server) {
        return ALL.get(server);
    }

    static void register(StubServer s) {
        AppRoutes app = new AppRoutes(s);
        synchronized (AppRoutes.class) {
            ALL.put(s, app);
        }
        app.version.put("versionCode", 228);
        app.version.put("versionName", "3.0.40");
        app.version.put("desc", "");
        app.version.put("url", s.base() + "download/elterel.apk");
        app.addServer("实验小学");
        app.banner.add(page(1, s.base() + "web/news", "校园新闻", s.base() + "img/banner1.png"));
        app.banner.add(page(2, "13", "班级圈", s.base() + "img/banner2.png"));
        app.startPage.put("retentTime", 2);
        app.startPage.put("pages", new JSONArray(java.util.Collections.singletonList(
                page(1, s.base() + "web/news", "欢迎使用", s.base() + "img/start.png"))));

        s.route("config/service", call -> StubServer.Reply.json(app.servers));
        s.route("config/adr_ver_com.elterel.elterel", call -> StubServer.Reply.json(app.version));
        s.route("download/elterel.apk", call -> app.apk());
        s.route("mobiapi/GetSysModule", call -> app.sysModules());
        s.route("mobiapi/GetMyModule", call -> app.myModules(headerInt(call, "roleId")));
        s.route("mobiapi/GetTopScroll", call -> app.banner);
        s.route("mobiapi/GetStartPage", call -> app.startPage);
        s.route("mobiapi/UploadClientInfo", call -> {
            app.clientInfos.add(call.params);
            return "";
        });
        for (String page : new String[]{"agreement", "privacy", "news", "gallery"}) {
            s.route("web/" + page, call -> html(page));
        }
        s.route("img/banner1.png", call -> png(new Color(0x42A5F5)));
        s.route("img/banner2.png", call -> png(new Color(0x66BB6A)));
        s.route("img/start.png", call -> png(new Color(0xFFA726)));
    }

    /** Adds a server to the list, served at config/dyna_<id>; returns its id. */
    public int addServer(String title) {
        int id = servers.size() + 1;
        JSONObject entry = new JSONObject();
        entry.put("id", id);
        entry.put("title", title);
        entry.put("configAddr", server.base() + "config/dyna_" + id);
        servers.add(entry);
        server.route("config/dyna_" + id, call -> StubServer.Reply.json(dynaConfig(id, title)));
        return id;
    }

    private JSONObject dynaConfig(int id, String title) {
        String base = server.base();
        JSONObject config = new JSONObject();
        config.put("id", id);
        config.put("serviceName", title);
        config.put("ssoAddr", base);
        config.put("bschBaseAddr", base);
        config.put("homeSchHost", base);
        config.put("homeSchHostV3", base);
        config.put("parentHomeApp", new int[]{13, 12, 39});
        config.put("fileServer", base);
        config.put("imUrl", server.imUrl());
        config.put("agreement", base + "web/agreement");
        config.put("privacy", base + "web/privacy");
        config.putAll(configExtra);
        return config;
    }

    /** The modules every user of the server has; 1006 holds the home page's host. */
    private JSONArray sysModules() {
        JSONArray list = new JSONArray();
        list.add(module(1006, "首页服务", true, server.base()));
        return list;
    }

    /**
     * The modules of a role, in groups: teachers (role 1) get the class tools and the school's and
     * classes' statistics (not the homework's, 34 and 2003: homework is left out), the parent side
     * (role 3) what concerns their child; both get the school gallery, a web module.
     */
    private JSONArray myModules(int roleId) {
        JSONArray categories = new JSONArray();
        if (roleId == School.ROLE_TEACHER) {
            categories.add(category("教学应用", true, 39, 13, 12, 14, 15, 17, 23, 11, 16, 35, 36, 5));
            categories.add(category("统计分析", false, 31, 32, 33, 2001, 2002, 2004, 2005, 2006, 2007, 2008, 2010));
        } else {
            categories.add(category("家校应用", true, 17, 23, 39, 13, 12, 14, 15, 11, 16, 35));
        }
        return categories;
    }

    private JSONObject category(String name, boolean withGallery, int... tags) {
        JSONArray modules = new JSONArray();
        for (int tag : tags) {
            modules.add(module(tag, null, true, ""));
        }
        if (withGallery) {
            modules.add(module(28, "校园图库", false, server.base() + "web/gallery"));
        }
        JSONObject category = new JSONObject();
        category.put("name", name);
        category.put("modules", modules);
        return category;
    }

    /** The package of the version offered: an archive naming that version (no app inside). */
    private StubServer.Reply apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write((version.getString("versionName") + " (" + version.getIntValue("versionCode") + ")")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return StubServer.Reply.bytes("application/vnd.android.package-archive", out.toByteArray());
    }

    private static JSONObject module(int id, String name, boolean buildIn, String address) {
        JSONObject m = new JSONObject();
        m.put("id", id);
        m.put("name", name);
        m.put("buildInTag", buildIn ? String.valueOf(id) : null);
        m.put("integMode", buildIn ? 2 : 1);
        m.put("pkdAddress", address);
        return m;
    }

    private static JSONObject page(int type, String command, String title, String imageUrl) {
        JSONObject p = new JSONObject();
        p.put("type", type);
        p.put("command", command);
        p.put("title", title);
        p.put("imageUrl", imageUrl);
        return p;
    }

    private static int headerInt(Call call, String name) {
        String v = call.header(name);
        return v == null || v.isEmpty() ? 0 : Integer.parseInt(v.trim());
    }

    private static StubServer.Reply html(String page) {
        String body = "<html><head><meta charset=\"utf-8\"><title>" + page + "</title></head><body><h1>"
                + page + "</h1></body></html>";
        return StubServer.Reply.bytes("text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static StubServer.Reply png(Color color) throws IOException {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 64, 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return StubServer.Reply.bytes("image/png", out.toByteArray());
    }
}
