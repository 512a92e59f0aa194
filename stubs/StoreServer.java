// Stands in for the store server the app talks to ({www}/api.php?act=...&app=...), which cannot be had.
// Serves answers computed from a JSON data file (default stubs/store.json) and APKs built with aapt at start.
import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

public class StoreServer {
    static Path dataFile;
    static final Map<String, Path> apks = new HashMap<>();

    public static void main(String[] a) throws Exception {
        int port = a.length > 0 ? Integer.parseInt(a[0]) : 8123;
        dataFile = Paths.get(a.length > 1 ? a[1] : "stubs/store.json");
        buildApks(load());
        HttpServer s = HttpServer.create(new InetSocketAddress(port), 0);
        s.createContext("/api.php", StoreServer::api);
        s.createContext("/apk/", StoreServer::apk);
        s.start();
        System.out.println("store stub on port " + port + ", data " + dataFile.toAbsolutePath());
    }

    static JsonObject load() throws IOException {
        return JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
    }

    static void buildApks(JsonObject d) throws Exception {
        Path dir = Files.createTempDirectory("storestub");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> { // remove the built APKs on exit
            try (var w = Files.walk(dir)) { w.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete()); }
            catch (IOException ignored) { }
        }));
        for (JsonElement e : d.getAsJsonArray("apps")) {
            JsonObject app = e.getAsJsonObject();
            String pkg = app.get("only").getAsString();
            Path m = Files.createDirectories(dir.resolve(pkg)).resolve("AndroidManifest.xml"), out = dir.resolve(pkg + ".apk");
            Files.writeString(m, "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\""
                + pkg + "\" android:versionCode=\"1\" android:versionName=\"" + xml(str(app, "version"))
                + "\"><application android:label=\"" + xml(str(app, "name")) + "\"/></manifest>");
            Process p = new ProcessBuilder("aapt", "package", "-f", "-M", m.toString(), "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", out.toString()).inheritIO().start();
            if (p.waitFor() != 0) throw new IOException("aapt failed for " + pkg);
            apks.put(pkg, out);
        }
    }

    static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static Map<String, String> params(HttpExchange x) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(x.getRequestURI().getRawQuery(), p);
        parse(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        return p;
    }

    static void parse(String q, Map<String, String> p) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            p.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    static void api(HttpExchange x) throws IOException {
        JsonObject r = new JsonObject();
        try {
            Map<String, String> p = params(x);
            JsonElement msg = answer(p.getOrDefault("act", ""), p, load(), x.getRequestHeaders().getFirst("Host"));
            r.addProperty("code", 200);
            r.add("msg", msg);
        } catch (Refusal e) {
            r.addProperty("code", e.code);
            r.addProperty("msg", e.getMessage());
        } catch (Exception e) {
            r.addProperty("code", 500);
            r.addProperty("msg", "服务器错误: " + e);
        }
        send(x, 200, "application/json; charset=utf-8", r.toString().getBytes(StandardCharsets.UTF_8));
    }

    static class Refusal extends Exception {
        final int code;
        Refusal(int code, String m) { super(m); this.code = code; }
    }

    static String need(Map<String, String> p, String k) throws Refusal {
        String v = p.get(k);
        if (v == null || v.isEmpty()) throw new Refusal(400, "缺少参数: " + k);
        return v;
    }

    static JsonElement answer(String act, Map<String, String> p, JsonObject d, String host) throws Refusal {
        switch (act) {
            case "user_logon": {
                String acc = need(p, "account"), pw = need(p, "password");
                need(p, "markcode");
                need(p, "t");
                for (JsonElement e : d.getAsJsonArray("accounts")) {
                    JsonObject u = e.getAsJsonObject();
                    if (acc.equals(str(u, "account")) && pw.equals(str(u, "password"))) {
                        JsonObject o = new JsonObject();
                        o.addProperty("account", acc);
                        o.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
                        o.addProperty("markcode", p.get("markcode"));
                        return o;
                    }
                }
                throw new Refusal(201, "账号或密码错误");
            }
            case "notice": return d.getAsJsonArray("notices");
            case "application_classify": return d.getAsJsonArray("classify");
            case "application_find": return list(d, null, host);
            case "application_ranking": return list(d, need(p, "classify_id"), host);
            case "application_view": {
                String id = need(p, "id");
                for (JsonElement e : d.getAsJsonArray("apps"))
                    if (id.equals(str(e.getAsJsonObject(), "id"))) return app(e.getAsJsonObject(), host, true);
                throw new Refusal(201, "应用不存在: " + id);
            }
            default: throw new Refusal(400, "未知操作: " + act);
        }
    }

    static JsonArray list(JsonObject d, String classify, String host) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("apps"))
            if (classify == null || classify.equals(str(e.getAsJsonObject(), "classify_id"))) l.add(e.getAsJsonObject());
        l.sort(Comparator.comparingLong((JsonObject o) -> o.get("downloads").getAsLong()).reversed());
        JsonArray r = new JsonArray();
        for (JsonObject o : l) r.add(app(o, host, !o.has("listDownload") || o.get("listDownload").getAsBoolean()));
        return r;
    }

    static JsonObject app(JsonObject src, String host, boolean withDownload) {
        JsonObject o = src.deepCopy();
        o.remove("listDownload");
        if (withDownload) o.addProperty("download", "http://" + host + "/apk/" + str(src, "only") + ".apk");
        return o;
    }

    static void apk(HttpExchange x) throws IOException {
        String name = x.getRequestURI().getPath().substring("/apk/".length());
        Path f = name.endsWith(".apk") ? apks.get(name.substring(0, name.length() - 4)) : null;
        if (f == null) send(x, 404, "text/plain", "not found".getBytes());
        else send(x, 200, "application/vnd.android.package-archive", Files.readAllBytes(f));
    }

    static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length);
        try (OutputStream os = x.getResponseBody()) { os.write(body); }
    }
}
