/*
 * Stand-in for the shop's API server (https://api.shop.example/index.php/api and its siblings),
 * which can't be had: a small in-memory server on the JDK's com.sun.net.httpserver that answers
 * every path of com.alrono.api.ApiClient from its state (State, seeded from stubs/data.json).
 */
package com.alrono.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Requests are form posts (token, platform, bundle, version, data = the request's JSON) to
 * url() + a path of ApiClient. Replies: {"status":1,"result":"...","data":...}; status 0 with the
 * message in result; status 100 when an endpoint needs a user and the token is missing or unknown.
 * GET url()/assets/img/NAME.png serves a generated picture, url()/assets/avatar?uid= an uploaded
 * avatar, url()/assets/express?order_id= a tracking page; ROOT/index.php/h5/... plain pages and
 * ROOT/s/CODE the short links.
 */
public class ApiServer {
    public static final String API_PATH = "/index.php/api";

    /** A reply other than status 1, carried out of a handler. */
    public static class ApiError extends RuntimeException {
        public final int status;

        public ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public interface Handler {
        /** Returns the reply's data (an object, or a string for endpoints whose data is a string). */
        JsonElement handle(Call c);
    }

    /** One request: its data JSON, its token and the state. */
    public static class Call {
        public final State st;
        public final JsonObject data;
        public final String token;
        public String result = "成功";

        Call(State st, JsonObject data, String token) {
            this.st = st;
            this.data = data;
            this.token = token;
        }

        public String str(String key) {
            return State.s(data, key).trim();
        }

        public String need(String key, String message) {
            String v = str(key);
            if (v.isEmpty()) {
                throw new ApiError(0, message);
            }
            return v;
        }

        /** The signed-in user or null. */
        public JsonObject userOrNull() {
            return token == null || token.isEmpty() ? null : st.userByToken(token);
        }

        /** The signed-in user; status 100 without one. */
        public JsonObject user() {
            JsonObject u = userOrNull();
            if (u == null) {
                throw new ApiError(100, "登录已过期，请重新登录");
            }
            return u;
        }

        public String uid() {
            return State.s(user(), "id");
        }

        /** {list, pageInfo} of one page of rows, as pageParams {page, perPage} asks (perPage defPer when absent). */
        public JsonObject page(List<JsonObject> rows, int defPer) {
            JsonObject pp = data.has("pageParams") && data.get("pageParams").isJsonObject()
                    ? data.getAsJsonObject("pageParams") : new JsonObject();
            String pageStr = State.s(pp, "page").trim();
            int page = Math.max(1, State.toInt(pageStr));
            int per = State.toInt(State.s(pp, "perPage"));
            if (per <= 0) {
                per = defPer;
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * per; i < Math.min(rows.size(), page * per); i++) {
                list.add(rows.get(i));
            }
            JsonObject info = new JsonObject();
            // The app stops paging when totalPage equals page as strings, so page is echoed as sent.
            info.addProperty("page", pageStr.isEmpty() ? "1" : pageStr);
            info.addProperty("perPage", String.valueOf(per));
            info.addProperty("totalPage", String.valueOf(Math.max(1, (rows.size() + per - 1) / per)));
            JsonObject out = new JsonObject();
            out.add("list", list);
            out.add("pageInfo", info);
            return out;
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final State state;
    private final Map<String, Handler> handlers = new HashMap<String, Handler>();

    private ApiServer(int port, String dataFile) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        state = new State(dataFile, "http://127.0.0.1:" + http.getAddress().getPort());
        UserApi.register(handlers);
        CatalogApi.register(handlers);
        OrderApi.register(handlers);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "api-stand-in");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(executor);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    serve(ex);
                } catch (Exception e) {
                    e.printStackTrace();
                    send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    ex.close();
                }
            }
        });
        http.start();
    }

    /** Starts on 127.0.0.1 (port 0 = a free port) with the data file of -Dapi.data or stubs/data.json. */
    public static ApiServer start(int port) {
        return start(port, System.getProperty("api.data", "stubs/data.json"));
    }

    public static ApiServer start(int port, String dataFile) {
        try {
            return new ApiServer(port, dataFile);
        } catch (IOException e) {
            throw new IllegalStateException("API stand-in failed to start: " + e, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT/index.php/api, the value for the app's api.url setting. */
    public String url() {
        return state.base;
    }

    public State state() {
        return state;
    }

    /** The last SMS code (plain digits) sent to this phone number, or null. */
    public String lastSmsCode(String tele) {
        return state.lastSmsCode(tele);
    }

    /**
     * The payment gateway's notification that the Alipay/WeChat payment out_trade_no (see the
     * state's "pending_pays" rows) was made: its orders become paid. Returns false when there is
     * no such unpaid payment.
     */
    public boolean notifyPaid(String outTradeNo) {
        synchronized (state) {
            return OrderApi.confirm(state, outTradeNo);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : System.getProperty("api.data", "stubs/data.json"));
        System.out.println("API stand-in listening: " + server.url());
        Thread.currentThread().join();
    }

    // ---- HTTP ---------------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = new HashMap<String, String>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        parseForm(new String(body.toByteArray(), StandardCharsets.UTF_8), params);

        if (path.startsWith(API_PATH)) {
            path = path.substring(API_PATH.length());
        }
        if (path.startsWith("/assets/")) {
            asset(ex, path, params);
            return;
        }
        if (path.startsWith("/index.php/h5/") || path.startsWith("/h5/")) {
            String title = path.substring(path.lastIndexOf('/') + 1);
            send(ex, 200, "text/html; charset=utf-8", page(title, path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.startsWith("/s/")) {
            String target;
            synchronized (state) {
                target = state.shortUrls.get(path.substring(3));
            }
            if (target == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                ex.getResponseHeaders().set("Location", target);
                send(ex, 302, "text/plain", new byte[0]);
            }
            return;
        }
        JsonObject reply = call(path, params.get("token"), params.get("data"));
        send(ex, 200, "application/json; charset=utf-8", ascii(reply.toString()).getBytes(StandardCharsets.UTF_8));
    }

    /** JSON with every non-ASCII character written as a JSON unicode escape, so it reads the same in any charset. */
    static String ascii(String json) {
        StringBuilder sb = new StringBuilder(json.length());
        for (char ch : json.toCharArray()) {
            if (ch < 0x80) {
                sb.append(ch);
            } else {
                sb.append(String.format("\\u%04x", (int) ch));
            }
        }
        return sb.toString();
    }

    /** Runs one API path as the app sends it and returns the reply. */
    public JsonObject call(String path, String token, String dataJson) {
        JsonObject data;
        try {
            data = JsonParser.parseString(dataJson == null ? "{}" : dataJson).getAsJsonObject();
        } catch (Exception e) {
            data = new JsonObject();
        }
        JsonObject reply = new JsonObject();
        Handler h = handlers.get(path);
        if (h == null) {
            reply.addProperty("status", 0);
            reply.addProperty("result", "接口不存在: " + path);
            reply.addProperty("data", "");
            return reply;
        }
        synchronized (state) {
            Call c = new Call(state, data, token == null || token.equals("null") ? null : token.trim());
            try {
                state.tick();
                JsonElement out = h.handle(c);
                reply.addProperty("status", 1);
                reply.addProperty("result", c.result);
                reply.add("data", out == null ? new com.google.gson.JsonPrimitive("") : out);
            } catch (ApiError e) {
                reply.addProperty("status", e.status);
                reply.addProperty("result", e.getMessage());
                reply.addProperty("data", "");
            }
        }
        return reply;
    }

    private void asset(HttpExchange ex, String path, Map<String, String> params) throws IOException {
        if (path.startsWith("/assets/img/")) {
            send(ex, 200, "image/png", png(path.substring("/assets/img/".length())));
        } else if (path.equals("/assets/avatar")) {
            byte[] img;
            synchronized (state) {
                img = state.avatars.get(params.get("uid"));
            }
            send(ex, 200, img == null ? "image/png" : "image/jpeg", img == null ? png("avatar" + params.get("uid")) : img);
        } else if (path.equals("/assets/express")) {
            String html;
            synchronized (state) {
                JsonObject o = state.find("orders", params.get("order_id"));
                JsonObject co = o == null ? null : state.find("express", State.s(o, "express_id"));
                html = o == null ? page("物流信息", "订单不存在")
                        : page("物流信息", (co == null ? "暂无物流信息" : State.s(co, "express_name") + " 运单号 "
                        + State.s(o, "express_sn")) + "<br>" + State.s(o, "express_info"));
            }
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + body + "</p></body></html>";
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            // A null value (the app's token when nobody is signed in) arrives as a bare key.
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    /** A 120x120 PNG of one colour taken from the name. */
    static byte[] png(String name) throws IOException {
        int size = 120;
        int rgb = name.hashCode() | 0x404040;
        byte[] raw = new byte[size * (size * 3 + 1)];
        for (int y = 0, p = 0; y < size; y++) {
            raw[p++] = 0;
            for (int x = 0; x < size; x++) {
                raw[p++] = (byte) (rgb >> 16);
                raw[p++] = (byte) (rgb >> 8);
                raw[p++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(ihdr);
        h.writeInt(size);
        h.writeInt(size);
        h.write(new byte[]{8, 2, 0, 0, 0});
        chunk(d, "IHDR", ihdr.toByteArray());
        chunk(d, "IDAT", z.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
