/*
 * Sends HTTP requests with an instance's stored headers and reports answers. get, post and
 * formUpload build a body (none, URL-encoded form or multipart), then run sends it on a new thread
 * and posts the callback to a Handler. post also turns the answer's JSON into a BschResponse.
 * cancel may come from any thread: it stops the callback and disconnects the connection in flight.
 */
package com.elterel.utils.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.elterel.utils.BschResponse;
import com.elterel.utils.MobiApiReq;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * HTTP client of the Bsch libraries. get, post and formUpload run on a worker thread and call back
 * on the given Handler (the main thread when null), unless cancelled; download is synchronous.
 */
public class DHttp {

    /** Sent as User-Agent when set. */
    public static String userAgent;

    /**
     * Applied separately to connecting and to each read, in milliseconds.
     */
    private static final int TIMEOUT = 15000;

    /**
     * Sent with every request of this instance; post merges the request's heads here, so they
     * remain for later calls on the same object.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * Volatile: written by the caller's thread, read on the worker and on the handler thread.
     */
    private volatile boolean cancelled;
    /**
     * The live connection, published so cancel can disconnect it from another thread; request
     * clears it when done.
     */
    private volatile HttpURLConnection connection;

    public interface DHttpCallBack {
        void onFinished(DHttpResponse response);
    }

    public interface DHttpMobiApiCallBack {
        void onFinished(BschResponse response);
    }

    /** HTTP status (-1 when no answer came) and body. */
    public static class DHttpResponse {
        /**
         * -1 when no HTTP answer was obtained, otherwise the status code.
         */
        private final int respCode;
        private final byte[] data;

        public DHttpResponse(int respCode, byte[] data) {
            this.respCode = respCode;
            this.data = data;
        }

        public int getRespCode() {
            return respCode;
        }

        public byte[] getData() {
            return data;
        }
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void cancel() {
        cancelled = true;
        // Read once into a local, as the worker may null the field between the check and the call.
        HttpURLConnection c = connection;
        // Disconnecting makes a blocked read fail with IOException, which request turns into code
        // -1 without printing.
        if (c != null) c.disconnect();
    }

    public void get(String url, DHttpCallBack cb, Handler handler) {
        run(handler, () -> {
            // No body is passed, so the connection keeps its default GET method.
            DHttpResponse resp = request(url, null, null, null);
            return () -> cb.onFinished(resp);
        });
    }

    public void post(String url, MobiApiReq req, DHttpMobiApiCallBack cb) {
        // Merged on the caller's thread before the worker starts, so request sees them.
        headers.putAll(req.getHeads());
        run(null, () -> {
            DHttpResponse resp;
            try {
                // Stream parameters cannot go in a URL-encoded form, so any stream forces
                // multipart even for a TYPE_FORM request.
                if (req.getType() == MobiApiReq.TYPE_MULTIPART || !req.getStreams().isEmpty()) {
                    // A random UUID boundary keeps the delimiter unlikely to occur inside field or
                    // file bytes.
                    String boundary = UUID.randomUUID().toString();
                    resp = request(url, "multipart/form-data; boundary=" + boundary,
                            multipart(boundary, req.getParams(), req.getStreams(), null), null);
                } else {
                    resp = request(url, "application/x-www-form-urlencoded; charset=utf-8",
                            form(req.getParams(), req.isUrlEncode()), null);
                }
            } catch (IOException e) {
                e.printStackTrace();
                resp = new DHttpResponse(-1, null);
            }
            // Converted on the worker thread, so JSON parsing stays off the handler thread.
            BschResponse bschResp = toBschResponse(resp);
            return () -> cb.onFinished(bschResp);
        });
    }

    /** Multipart upload of the form fields and each file (as part "file"). */
    public void formUpload(String url, Map params, List<String> files, DHttpCallBack cb, Handler handler) {
        run(handler, () -> {
            String boundary = UUID.randomUUID().toString();
            Map<String, byte[]> parts = new LinkedHashMap<>();
            DHttpResponse resp;
            try {
                // Each file is read whole into memory; a missing or unreadable file fails the
                // upload with code -1 before any request is sent.
                for (String f : files) parts.put(f, readFile(f));
                @SuppressWarnings("unchecked")
                Map<String, String> fields = params;
                resp = request(url, "multipart/form-data; boundary=" + boundary,
                        multipart(boundary, fields, null, parts), null);
            } catch (IOException e) {
                e.printStackTrace();
                resp = new DHttpResponse(-1, null);
            }
            // Copied into a final local so the lambda can capture it.
            DHttpResponse r = resp;
            return () -> cb.onFinished(r);
        });
    }

    /** Downloads into toFile; the body is not kept in the response. */
    public DHttpResponse download(String url, String toFile) {
        // Runs on the calling thread; on Android that must not be the main thread, which forbids
        // network access.
        return request(url, null, null, new File(toFile));
    }

    private interface Work {
        /**
         * Does the network work on the worker thread and returns what to run afterwards on the
         * handler.
         */
        Runnable call();
    }

    private void run(Handler handler, Work work) {
        // A null handler means the callback runs on the main looper.
        Handler h = handler != null ? handler : new Handler(Looper.getMainLooper());
        // One new thread per call; there is no pooling or queueing of requests.
        new Thread(() -> {
            Runnable done = work.call();
            // Checked before posting and again when the posted code runs, as cancel may arrive in
            // between.
            if (!cancelled) {
                h.post(() -> {
                    if (!cancelled) done.run();
                });
            }
        }, "DHttp").start();
    }

    /**
     * contentType and body are null for a GET; a non-null toFile makes a 200 answer go to that
     * file.
     */
    private DHttpResponse request(String url, String contentType, byte[] body, File toFile) {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(url).openConnection();
            connection = c;
            c.setConnectTimeout(TIMEOUT);
            c.setReadTimeout(TIMEOUT);
            if (userAgent != null) c.setRequestProperty("User-Agent", userAgent);
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // Headers with null values are skipped rather than sent.
                if (e.getValue() != null) c.setRequestProperty(e.getKey(), e.getValue());
            }
            // The presence of a body alone decides POST.
            if (body != null) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", contentType);
                // Sends a Content-Length and streams the body without extra buffering by the
                // connection.
                c.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = c.getResponseCode();
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            // Only 200 writes the file; any other code, e.g. 404, falls through so its body comes
            // back in data.
            if (toFile != null && code == HttpURLConnection.HTTP_OK) {
                try (OutputStream out = new FileOutputStream(toFile)) {
                    copy(in, out);
                }
                return new DHttpResponse(code, null);
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                copy(in, buf);
            }
            return new DHttpResponse(code, buf.toByteArray());
        } catch (IOException e) {
            // Failures caused by cancel are expected and not printed.
            if (!cancelled) e.printStackTrace();
            return new DHttpResponse(-1, null);
        } finally {
            // Runs on every path, so the connection is released and cancel no longer sees it.
            if (c != null) c.disconnect();
            connection = null;
        }
    }

    private static BschResponse toBschResponse(DHttpResponse resp) {
        if (resp.getRespCode() == -1) {
            // No answer at all maps to code -1 with a fixed failure message.
            return new BschResponse(-1, "网络连接失败");
        }
        try {
            // getData is non-null here, since only download returns null data with a code other
            // than -1.
            BschResponse r = JSON.parseObject(new String(resp.getData(), "utf-8"), BschResponse.class);
            // An empty or JSON-null body parses to null and falls through to the fallback below.
            if (r != null) return r;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unparsable answers keep the HTTP status as code, except 200, which becomes -1; e.g. a
        // 500 HTML page yields code 500 with null as the second argument.
        return new BschResponse(resp.getRespCode() == 200 ? -1 : resp.getRespCode(), null);
    }

    private static byte[] form(Map<String, String> params, boolean encode) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            String v = e.getValue() == null ? "" : e.getValue();
            // Keys are always encoded, values only when encode is set; {a:"x y", b:null} with
            // encode gives "a=x+y&b=".
            sb.append(URLEncoder.encode(e.getKey(), "utf-8")).append('=')
                    .append(encode ? URLEncoder.encode(v, "utf-8") : v);
        }
        return sb.toString().getBytes("utf-8");
    }

    private static byte[] multipart(String boundary, Map<String, String> fields, Map<String, byte[]> streams,
                                    Map<String, byte[]> files) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (fields != null) {
            for (Map.Entry<String, String> e : fields.entrySet()) {
                // A null value becomes the text "null" through String.valueOf.
                part(out, boundary, "form-data; name=\"" + e.getKey() + "\"", null,
                        String.valueOf(e.getValue()).getBytes("utf-8"));
            }
        }
        if (streams != null) {
            for (Map.Entry<String, byte[]> e : streams.entrySet()) {
                // A stream part uses its parameter name both as field name and as filename.
                part(out, boundary, "form-data; name=\"" + e.getKey() + "\"; filename=\"" + e.getKey() + "\"",
                        "application/octet-stream", e.getValue());
            }
        }
        if (files != null) {
            for (Map.Entry<String, byte[]> e : files.entrySet()) {
                // Every file is sent under field "file" with only its last path segment, e.g.
                // "/sdcard/a/b.jpg" becomes "b.jpg".
                part(out, boundary, "form-data; name=\"file\"; filename=\"" + new File(e.getKey()).getName() + "\"",
                        "application/octet-stream", e.getValue());
            }
        }
        // The closing delimiter adds "--" after the boundary to end the body.
        out.write(("--" + boundary + "--\r\n").getBytes("utf-8"));
        return out.toByteArray();
    }

    private static void part(ByteArrayOutputStream out, String boundary, String disposition, String type,
                             byte[] data) throws IOException {
        // Each part is "--boundary", the headers, a blank line, the data and a CRLF; the next
        // part's delimiter follows directly.
        StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                .append("Content-Disposition: ").append(disposition).append("\r\n");
        if (type != null) head.append("Content-Type: ").append(type).append("\r\n");
        out.write(head.append("\r\n").toString().getBytes("utf-8"));
        out.write(data);
        out.write("\r\n".getBytes("utf-8"));
    }

    private static byte[] readFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        // read returns -1 at end of stream; with a non-empty buffer it never returns 0, so the
        // loop ends only at end or on an exception.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }
}
