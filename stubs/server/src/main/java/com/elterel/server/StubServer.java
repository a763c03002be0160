/*
 * Stand-in for the school back end that no registry serves (see README, "Stand-ins").
 * A small in-process HTTP server on 127.0.0.1 over the in-memory School store; each part of the
 * app registers the routes its jobs call (see the *Routes classes beside this one).
 */
package com.elterel.server;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StubServer {

    /** Answers one request; returns the `data` of a `{code,msg,data}` envelope, or a Reply. */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** An answer other than a success envelope. */
    public static class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(Object value) {
            return new Reply(200, "application/json; charset=utf-8",
                    JSON.toJSONString(value).getBytes(StandardCharsets.UTF_8));
        }

        public static Reply bytes(String contentType, byte[] body) {
            return new Reply(200, contentType, body);
        }
    }

    /** A failure envelope `{code, msg}`: no data, which the app's converter reads as null for any type. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public final School school = new School();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private HttpServer http;
    private ImServer im;

    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.http.createContext("/", server::serve);
        server.http.setExecutor(Executors.newCachedThreadPool());
        Routes.registerAll(server);
        server.http.start();
        server.im = ImServer.start(server);
        return server;
    }

    /** Base URL ending in "/", e.g. http://127.0.0.1:40000/ */
    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The IM WebSocket server started beside the HTTP one. */
    public ImServer im() {
        return im;
    }

    /** The IM base URL for the app's dynamic config (imUrl), e.g. ws://127.0.0.1:40001 */
    public String imUrl() {
        return im.url();
    }

    public void stop() {
        http.stop(0);
        try {
            im.stop();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Registers a route for a path without the leading "/", e.g. "mobi/Login". */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        map.put("data", data == null ? "" : data);
        return map;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = new Call(exchange);
            Route route = routes.get(call.path);
            if (route == null) {
                reply = new Reply(404, "application/json; charset=utf-8", JSON.toJSONString(
                        envelope(404, "no such api: " + call.path, "")).getBytes(StandardCharsets.UTF_8));
            } else {
                Object data = route.handle(call);
                reply = data instanceof Reply ? (Reply) data : Reply.json(envelope(0, "ok", data));
            }
        } catch (Fail f) {
            Map<String, Object> failed = envelope(f.code, f.getMessage(), null);
            failed.remove("data");
            reply = Reply.json(failed);
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }
}
