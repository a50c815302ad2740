/*
 * A stand-in for the app's back end (the *.example hosts), for tests and the start class only.
 * One socket on 127.0.0.1 serves as the JVM's http and https proxy: a plain request comes with an
 * absolute URI, an https one as CONNECT, answered and wrapped in TLS with the build's key
 * (target/stub.jks), then read as plain HTTP. It dispatches on the last path segment, reads the
 * parameters the request beans' toPrames() write (names matched without case), and works on the
 * data in stubserver-data.json beside it. Scanned codes (app.example) are answered over https only.
 * Billing answers unpaid, third-party sign-in refuses, Sign/R are accepted unchecked.
 */
package com.zalrezo.stubserver;

import com.google.gson.*;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.zip.*;

public final class StubServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static ServerSocket listener;
    private static SSLSocketFactory tls;
    private static JsonObject db;
    private static final Map<String, String> smsCodes = new HashMap<>();
    private static final Random random = new Random();
    /** Order numbers (the clock may be Robolectric's fake one inside the sandbox; Date is not). */
    private static long serial = 1000;

    private StubServer() {
    }

    /** Starts the server once and points the JVM's http and https proxy at it. */
    public static synchronized void start() {
        if (listener == null) {
            try (InputStream in = StubServer.class.getResourceAsStream("/stubserver-data.json")) {
                db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                for (String k : new String[]{"collected", "feedbacks", "orders", "hookOrders", "cards"}) list(k);
                listener = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            Thread t = new Thread(StubServer::acceptLoop, "stub-server");
            t.setDaemon(true);
            t.start();
        }
        String port = String.valueOf(listener.getLocalPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.clearProperty("http.nonProxyHosts");
    }

    /** The last SMS code the server sent to this phone, or null. */
    public static synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** A copy of the server's current data (users, games, posts...) for a test to compare with. */
    public static synchronized JsonObject data() {
        return db.deepCopy();
    }

    // ------------------------------------------------------------------ transport

    private static void acceptLoop() {
        while (true) {
            try {
                final Socket s = listener.accept();
                Thread t = new Thread(() -> serve(s), "stub-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void serve(Socket sock) {
        Socket io = sock;
        try {
            sock.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(sock.getInputStream());
            String line = readLine(in);
            if (line == null) return;
            if (line.startsWith("CONNECT ")) {
                String hostPort = line.split(" ")[1];
                readHeaders(in);
                sock.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                sock.getOutputStream().flush();
                SSLSocket ssl = (SSLSocket) tls().createSocket(sock, hostPort.split(":")[0], 443, true);
                ssl.setUseClientMode(false);
                io = ssl;
                in = new BufferedInputStream(ssl.getInputStream());
                line = readLine(in);
                if (line == null) return;
            }
            Map<String, String> headers = readHeaders(in);
            byte[] body = readBody(in, headers);
            Reply r;
            try {
                r = handle(line, headers, body);
            } catch (RuntimeException e) {
                e.printStackTrace();
                r = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            String range = headers.getOrDefault("range", "");
            String extra = "";
            if (r.status == 200 && range.matches("bytes=\\d+-") && !r.type.contains("json") && !r.type.contains("html")) {
                int from = Math.min(r.body.length, Integer.parseInt(range.substring(6, range.length() - 1)));
                extra = "Content-Range: bytes " + from + "-" + (r.body.length - 1) + "/" + r.body.length + "\r\n";
                r = new Reply(206, r.type, Arrays.copyOfRange(r.body, from, r.body.length));
            }
            OutputStream out = io.getOutputStream();
            String head = "HTTP/1.1 " + r.status + (r.status < 300 ? " OK" : " Error") + "\r\nContent-Type: " + r.type
                    + "\r\nContent-Length: " + r.body.length + "\r\n" + extra + "Connection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            for (int i = 0; i < r.body.length; i += 65536) {
                out.write(r.body, i, Math.min(65536, r.body.length - i));
                out.flush();
                if (r.body.length > 1000000) Thread.sleep(20);
            }
        } catch (Exception ignored) {
            // the client went away
        } finally {
            try {
                io.close();
                sock.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static synchronized SSLSocketFactory tls() throws Exception {
        if (tls == null) {
            String path = System.getProperty("javax.net.ssl.trustStore", "target/stub.jks");
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            try (InputStream in = new FileInputStream(path)) {
                ks.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "changeit".toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            tls = ctx.getSocketFactory();
        }
        return tls;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') b.write(c);
        }
        if (c == -1 && b.size() == 0) return null;
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> h = new HashMap<>();
        String l;
        while ((l = readLine(in)) != null && !l.isEmpty()) {
            int i = l.indexOf(':');
            if (i > 0) h.put(l.substring(0, i).trim().toLowerCase(Locale.ROOT), l.substring(i + 1).trim());
        }
        return h;
    }

    private static byte[] readBody(InputStream in, Map<String, String> h) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(h.get("transfer-encoding"))) {
            int n;
            while ((n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0) {
                for (int i = 0; i < n; i++) b.write(in.read());
                readLine(in);
            }
            readHeaders(in);
        } else if (h.containsKey("content-length")) {
            int n = Integer.parseInt(h.get("content-length"));
            for (int i = 0; i < n; i++) b.write(in.read());
        }
        return b.toByteArray();
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status; this.type = type; this.body = body;
        }
    }

    /** One request: its path segment name and parameters (keys lower-cased). */
    private static final class Req {
        String host = "", path = "", name = "";
        boolean plain; // a plain-http request (absolute URI), not one inside CONNECT's TLS
        final Map<String, String> p = new HashMap<>(), raw = new LinkedHashMap<>();

        String s(String... keys) {
            for (String k : keys) {
                String v = p.get(k.toLowerCase(Locale.ROOT));
                if (v != null) return v;
            }
            return "";
        }

        long n(long def, String... keys) {
            try {
                return Long.parseLong(s(keys).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private static Reply handle(String requestLine, Map<String, String> headers, byte[] body) {
        int a = requestLine.indexOf(' '), b = requestLine.lastIndexOf(' ');
        String target = b > a ? requestLine.substring(a + 1, b) : requestLine.substring(a + 1);
        Req r = new Req();
        r.host = headers.getOrDefault("host", "");
        int scheme = target.indexOf("://");
        if (scheme >= 0 && scheme < target.indexOf('/') + 1) {
            int slash = target.indexOf('/', scheme + 3);
            r.host = target.substring(scheme + 3, slash < 0 ? target.length() : slash);
            r.plain = true;
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int q = target.indexOf('?');
        r.path = q < 0 ? target : target.substring(0, q);
        if (q >= 0) params(target.substring(q + 1), r);
        if (body.length > 0 && !headers.getOrDefault("content-type", "").contains("multipart")) {
            params(new String(body, StandardCharsets.UTF_8), r);
        }
        for (String seg : r.path.split("/")) {
            if (!seg.isEmpty()) r.name = seg;
        }
        synchronized (StubServer.class) {
            return route(r);
        }
    }

    private static void params(String query, Req r) {
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i)).trim(), v = decode(i < 0 ? "" : pair.substring(i + 1));
            r.p.put(k.toLowerCase(Locale.ROOT), v);
            r.raw.put(k, v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    // ------------------------------------------------------------------ replies

    private static Reply json(JsonElement e) {
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title>"
                + "<script>window.AndroidCallWeb = window.AndroidCallWeb || {};</script></head><body><h3>" + title + "</h3>" + body + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** The ResultWrapper envelope: {"Code":..,"Msg":..,"Data":..}. */
    private static Reply wrap(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Msg", msg);
        o.add("Data", data);
        return json(o);
    }

    private static Reply ok(JsonElement data) {
        return wrap(1, "成功", data);
    }

    private static Reply fail(String msg) {
        return wrap(0, msg, null);
    }

    /** Cuts one page out of the list: {"rdata":[..],"pages":{..}}. */
    private static JsonObject page(JsonArray all, Req r, int defSize) {
        int size = (int) Math.max(1, r.n(defSize, "PageSize"));
        int cur = (int) Math.max(1, r.n(1, "CurrentPage"));
        JsonArray rows = new JsonArray();
        for (int i = (cur - 1) * size; i < Math.min(all.size(), cur * size); i++) rows.add(all.get(i));
        int total = Math.max(1, (all.size() + size - 1) / size);
        JsonObject pages = new JsonObject();
        pages.addProperty("CurrentPage", cur);
        pages.addProperty("PageSize", size);
        pages.addProperty("TotalCount", all.size());
        pages.addProperty("IsLastPage", cur >= total ? 1 : 0);
        JsonObject o = new JsonObject();
        o.add("rdata", rows);
        o.add("pages", pages);
        return o;
    }

    // ------------------------------------------------------------------ data helpers

    private static JsonArray list(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    private static JsonObject find(String list, String key, long value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsLong() == value) return o;
        }
        return null;
    }

    private static JsonObject userByName(String name) {
        JsonArray a = filter("users", u -> str(u, "UserName").equals(name) || u.has("Tel") && str(u, "Tel").equals(name));
        return a.size() == 0 ? null : a.get(0).getAsJsonObject();
    }

    private static JsonObject user(Req r) {
        return find("users", "UserID", r.n(-1, "UserID"));
    }

    /** A user as other people see it: no password, no session. */
    private static JsonObject publicUser(JsonObject u) {
        JsonObject o = u.deepCopy();
        for (String k : new String[]{"PassWord", "UserSessionId", "Favorites", "Reserved", "Attentions"}) o.remove(k);
        return o;
    }

    private static boolean has(JsonObject o, String field, String key) {
        return o.has(field) && !o.get(field).isJsonNull()
                && o.get(field).getAsString().toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT));
    }

    private static boolean inArray(JsonObject o, String field, long v) {
        if (o == null || !o.has(field)) return false;
        for (JsonElement e : o.getAsJsonArray(field)) if (e.getAsLong() == v) return true;
        return false;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static String maxOf(String list, String field) {
        String max = "";
        for (JsonElement e : list(list)) {
            String v = e.getAsJsonObject().get(field).getAsString();
            if (v.compareTo(max) > 0) max = v;
        }
        return max;
    }

    // ------------------------------------------------------------------ endpoints

    private static Reply route(Req r) {
        JsonObject u = user(r);
        if (r.host.startsWith("app.example") && r.p.containsKey("code")) return r.plain ? fail("请使用https") : scan(r);
        switch (r.name) {
            // ---- crack games, home
            case "CrackGames": {
                JsonObject d = page(list("crackGames"), r, 20);
                d.add("notices", obj("MaxGameTime", new JsonPrimitive(maxOf("crackGames", "AddTime"))));
                return ok(d);
            }
            case "GetReservationGames": {
                JsonArray games = new JsonArray();
                for (JsonElement e : list("reservationGames")) {
                    JsonObject g = e.getAsJsonObject().deepCopy();
                    g.addProperty("IsReserved", inArray(u, "Reserved", g.get("GameID").getAsLong()) ? 1 : 0);
                    games.add(g);
                }
                JsonObject d = obj("Games", games);
                d.add("AutoPlayGames", list("autoPlayGames"));
                return ok(d);
            }
            case "ReserveGame": {
                if (u == null) return fail("请先登录");
                JsonObject g = find("reservationGames", "GameID", r.n(-1, "GameId"));
                if (g == null) return fail("游戏不存在");
                if (inArray(u, "Reserved", g.get("GameID").getAsLong())) return fail("您已预约过该游戏");
                u.getAsJsonArray("Reserved").add(g.get("GameID"));
                g.addProperty("ReservedNum", String.valueOf(g.get("ReservedNum").getAsLong() + 1));
                return wrap(1, "预约成功", null);
            }
            case "GetHomeShortcuts": {
                JsonArray rows = new JsonArray();
                for (JsonElement e : list("shortcuts")) {
                    JsonObject s = e.getAsJsonObject().deepCopy();
                    int type = s.get("TargetType").getAsInt();
                    boolean isNew = type == 1 && maxOf("hotActivities", "AddTime").compareTo(r.s("MaxSTTime")) > 0
                            || type == 2 && maxOf("crackGames", "AddTime").compareTo(r.s("MaxGameTime")) > 0;
                    s.addProperty("HasNewData", isNew ? 1 : 0);
                    rows.add(s);
                }
                return ok(obj("Rdata", rows));
            }
            case "GetSTListV1": {
                JsonObject d = page(list("hotActivities"), r, 20);
                d.add("notices", obj("MaxSTTime", new JsonPrimitive(maxOf("hotActivities", "AddTime"))));
                return ok(d);
            }
            case "GetSTDetailV7": {
                JsonObject st = find("hotActivities", "ID", r.n(-1, "STID", "ID"));
                if (st == null) return fail("专题不存在");
                JsonObject d = st.deepCopy();
                JsonArray posts = new JsonArray();
                for (JsonElement id : st.getAsJsonArray("TwitterIDs")) posts.add(post(find("twitters", "TwitterID", id.getAsLong()), u));
                d.add("TwitterList", posts);
                return ok(d);
            }
            case "STClick": {
                JsonObject st = find("hotActivities", "ID", r.n(-1, "STID", "ID"));
                if (st != null) st.addProperty("ClickCount", num(st, "ClickCount") + 1);
                return ok(null);
            }
            case "GetAllTopic":
                return ok(list("topics"));
            case "GetScriptsByTopic": {
                JsonObject t = find("topics", "TopicID", r.n(-1, "TopicID"));
                if (t == null) return fail("话题不存在");
                JsonArray posts = posts(u, x -> num(x, "TopicID") == num(t, "TopicID") && num(x, "TwitterIsDelete") == 0);
                JsonObject d = page(posts, r, 10);
                d.add("TopicInfo", t);
                return ok(d);
            }
            // ---- splash, ads, version, collect
            case "GetWelcomeV5": {
                JsonObject d = obj("ImgList", JsonNull.INSTANCE);
                for (JsonElement e : list("welcome")) {
                    JsonObject w = e.getAsJsonObject();
                    if (str(w, "EffectTime").compareTo(now()) <= 0 && str(w, "EndTime").compareTo(now()) >= 0) d.add("ImgList", w);
                }
                return ok(d);
            }
            case "AdList": {
                return ok(filter("ads", a -> (r.s("AdPage").isEmpty() || num(a, "AdPage") == r.n(0, "AdPage"))
                        && (r.s("AdType").isEmpty() || num(a, "AdType") == r.n(0, "AdType")) && str(a, "EndTime").compareTo(now()) >= 0));
            }
            case "GetVersionV4": {
                JsonObject latest = null;
                for (JsonElement e : list("versions")) {
                    JsonObject v = e.getAsJsonObject();
                    if (latest == null || num(v, "VersionCode") > num(latest, "VersionCode")) latest = v;
                }
                if (latest == null) return wrap(0, "暂无版本信息", null);
                boolean newer = num(latest, "VersionCode") > r.n(0, "VersionCode") && str(latest, "VersionName").compareTo(r.s("Version")) > 0;
                return wrap(1, newer ? "发现新版本" : "已是最新版本", latest);
            }
            case "CloseSys": case "GetDataCollect": case "CollectData": case "AppDown": case "GetDataBury": case "GetApp":
            case "ScriptRunTJV4": case "StatisticsModule": case "DownLoadClick": case "GameDown": case "GameDownCount":
            case "FeedBack": case "GameFeedBack": {
                record("collected", r);
                return ok(null);
            }
            // ---- accounts (the SMS code is one the server made: lastSmsCode)
            case "LoginV1": case "AutoLogin": {
                JsonObject x = userByName(r.s("UserName"));
                if (x == null || !str(x, "PassWord").equals(r.s("PassWord"))) return fail("用户名或密码错误");
                return login(x, "登录成功");
            }
            case "Logout":
                if (session(u, r)) u.addProperty("UserSessionId", "");
                return wrap(1, "ok", null);
            case "MutualKick":
                return session(u, r) ? wrap(1, "ok", null) : wrap(4, "您的账号已在其他设备登录", null);
            case "ThirdLogin":
                return fail("第三方登录不可用");
            case "CheckUserName": {
                String tel = r.s("UserName", "Tel");
                if (!tel.matches("\\d{11}")) return fail("请输入正确的手机号");
                boolean known = userByName(tel) != null;
                if (r.s("OpType").equals("2")) return known ? ok(null) : fail("该手机号未注册");
                if (known) return fail(r.s("OpType").equals("1") ? "该手机号已注册" : "该手机号已被绑定");
                return ok(null);
            }
            case "SendRegMsg": case "SendGetPassWordMsg": case "BindPhoneSendSMS": {
                String tel = r.s("Tel", "UserName");
                if (!tel.matches("\\d{11}")) return fail("请输入正确的手机号");
                if (r.name.equals("SendGetPassWordMsg") && userByName(tel) == null) return fail("该手机号未注册");
                smsCodes.put(tel, String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
                return wrap(1, "验证码已发送", null);
            }
            case "RegV8": case "Reg": {
                String tel = r.s("Tel", "UserName");
                if (!smsOk(r, tel)) return fail("验证码错误");
                if (userByName(tel) != null) return fail("该手机号已注册");
                if (r.s("PassWord").length() < 6) return fail("密码至少6位");
                JsonObject x = new JsonObject();
                for (Map.Entry<String, JsonElement> e : list("users").get(0).getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    x.add(e.getKey(), v.isJsonArray() ? new JsonArray() : v.getAsJsonPrimitive().isNumber() ? new JsonPrimitive(0) : new JsonPrimitive(""));
                }
                long id = 10001 + list("users").size();
                x.addProperty("UserID", id);
                x.addProperty("UCID", id + 40000);
                x.addProperty("UserName", tel);
                x.addProperty("PassWord", r.s("PassWord"));
                x.addProperty("NickName", "用户" + tel.substring(tel.length() - 4));
                x.addProperty("HeadImgPath", "http://img.gamehub.example/img/head_default.png");
                x.addProperty("IsBindPhone", 1);
                list("users").add(x);
                smsCodes.remove(tel);
                return wrap(1, "注册成功", null);
            }
            case "ResetPassWordV8": case "ResetPassWord": {
                String tel = r.s("Tel", "UserName");
                JsonObject x = userByName(tel);
                if (x == null) return fail("该手机号未注册");
                if (!smsOk(r, tel)) return fail("验证码错误");
                if (r.s("PassWord").length() < 6) return fail("密码至少6位");
                x.addProperty("PassWord", r.s("PassWord"));
                smsCodes.remove(tel);
                return wrap(1, "密码已重置", null);
            }
            case "BindPhone": {
                if (!session(u, r)) return fail("请重新登录");
                if (!smsOk(r, r.s("Tel"))) return fail("验证码错误");
                u.addProperty("IsBindPhone", 1);
                u.addProperty("Tel", r.s("Tel"));
                smsCodes.remove(r.s("Tel"));
                return wrap(1, "绑定成功", null);
            }
            case "UserInfo":
                return u == null ? fail("用户不存在") : ok(publicUser(u));
            case "UpdateUserInfo": {
                if (u == null) return fail("用户不存在");
                if (r.p.containsKey("nickname")) {
                    if (r.s("NickName").trim().isEmpty()) return fail("昵称不能为空");
                    u.addProperty("NickName", r.s("NickName").trim());
                }
                if (!r.s("HeadImgPath").isEmpty()) u.addProperty("HeadImgPath", r.s("HeadImgPath"));
                return wrap(1, "修改成功", loginUser(u));
            }
            // ---- search, posts, favourites, messages, statistics
            case "GetSearchKey":
                return wrap(1, "", obj("Rdata", list("hotWords")));
            case "SearchV7": {
                String key = r.s("SearchKey").trim().toLowerCase(Locale.ROOT);
                JsonArray topics = filter("topics", t -> !key.isEmpty() && has(t, "TopicName", key)), users = new JsonArray();
                JsonArray posts = key.isEmpty() ? new JsonArray() : posts(u, t -> num(t, "TwitterIsDelete") == 0
                        && (has(t, "ContentStr", key) || has(t, "NickName", key) || has(t, "ScriptName", key) || has(t, "TopicName", key)));
                for (JsonElement e : filter("users", x -> !key.isEmpty() && has(x, "NickName", key))) users.add(publicUser(e.getAsJsonObject()));
                JsonObject p = page(posts, r, 10);
                JsonObject d = obj("pages", p.get("pages"));
                d.add("TopicList", topics);
                d.add("UserList", users);
                d.add("Rdata", p.get("rdata"));
                return wrap(1, "", d);
            }
            case "AddAttention": {
                if (u == null) return fail("请先登录");
                JsonObject other = find("users", "UserID", r.n(-1, "AttentionUserID"));
                if (other == null) return fail("用户不存在");
                if (!inArray(u, "Attentions", num(other, "UserID"))) {
                    u.getAsJsonArray("Attentions").add(other.get("UserID"));
                    other.addProperty("FansCount", num(other, "FansCount") + 1);
                    u.addProperty("AttentionCount", u.getAsJsonArray("Attentions").size());
                }
                return wrap(1, "关注成功", null);
            }
            case "TwitterContentV5": {
                JsonObject t = find("twitters", "TwitterID", r.n(-1, "TwitterID"));
                if (t == null || num(t, "TwitterIsDelete") == 1) return fail("该内容已被删除");
                JsonObject d = page(new JsonArray(), r, 10);
                d.add("TwitterInfo", post(t, u));
                d.add("UserInfo", publicUser(find("users", "UserID", num(t, "UserID"))));
                d.add("LikeList", new JsonArray());
                return wrap(1, "", d);
            }
            case "TwitterListV7": {
                long author = r.n(-1, "UserID");
                if (find("users", "UserID", author) == null) return fail("用户不存在");
                return wrap(1, "", page(posts(null, t -> num(t, "UserID") == author && num(t, "TwitterIsDelete") == 0), r, 10));
            }
            case "MyFavoriteListV5": {
                if (u == null) return fail("请先登录");
                return wrap(1, "", page(posts(u, t -> inArray(u, "Favorites", num(t, "TwitterID"))), r, 10));
            }
            case "AddFavorite": {
                if (u == null) return fail("请先登录");
                JsonObject t = find("twitters", "TwitterID", r.n(-1, "TwitterID"));
                if (t == null) return fail("该内容已被删除");
                JsonArray fav = u.getAsJsonArray("Favorites");
                for (int i = fav.size() - 1; i >= 0; i--) if (fav.get(i).getAsLong() == num(t, "TwitterID")) fav.remove(i);
                if (r.n(1, "IsFavorite") == 1) fav.add(t.get("TwitterID"));
                return wrap(1, "", null);
            }
            case "GetMsgBoxV4": {
                if (u == null) return fail("请先登录");
                return wrap(1, "", page(posts(u, t -> num(t, "UserID") == num(u, "UserID") && num(t, "ReplyCount") > 0), r, 10));
            }
            case "GetNoticeMsg": {
                JsonArray rows = new JsonArray();
                for (JsonElement e : list("messages")) {
                    JsonObject m = e.getAsJsonObject().deepCopy();
                    if (num(m, "Id") <= r.n(0, "MaxId") || m.has("ToUserID") && (u == null || num(m, "ToUserID") != num(u, "UserID"))) continue;
                    m.addProperty("NowTime", now());
                    rows.add(m);
                }
                return wrap(1, "", page(rows, r, 50));
            }
            case "YesterdayLivingV6": case "MyScriptListV1": {
                if (u == null) return fail("请先登录");
                JsonArray rows = posts(u, t -> num(t, "UserID") == num(u, "UserID") && num(t, "ScriptID") > 0 && num(t, "TwitterIsDelete") == 0);
                int vip = 0, nomal = 0;
                if (r.name.equals("YesterdayLivingV6")) {
                    rows = new JsonArray();
                    for (JsonElement e : filter("scripts", x -> num(x, "ScriptAuthorID") == num(u, "UserID"))) {
                        JsonObject s = e.getAsJsonObject(), row = new JsonObject();
                        for (String k : new String[]{"ScriptID", "ScriptName", "ScriptIco"}) row.add(k, s.get(k));
                        row.addProperty("VIPLiving", minutes((int) num(s, "VIPMinutes")));
                        row.addProperty("NomalLiving", minutes((int) num(s, "NomalMinutes")));
                        vip += num(s, "VIPMinutes");
                        nomal += num(s, "NomalMinutes");
                        rows.add(row);
                    }
                }
                JsonObject p = page(rows, r, 15), d = obj("Rdata", p.get("rdata"));
                d.add("Pages", p.get("pages"));
                if (r.name.equals("YesterdayLivingV6")) {
                    d.addProperty("VIPLiving", minutes(vip));
                    d.addProperty("NomalLiving", minutes(nomal));
                }
                return wrap(1, "", d);
            }
            // ---- scripts and scanning (the scan reply's Data is DES text)
            case "GetScriptListV1": {
                JsonArray rows = new JsonArray();
                for (JsonElement e : filter("scripts", x -> num(x, "TopicID") == r.n(-1, "TopicID"))) rows.add(script(e.getAsJsonObject()));
                return wrap(1, "", page(rows, r, 10));
            }
            case "ScriptFeedBack": {
                if (r.s("Content").trim().isEmpty()) return fail("反馈内容不能为空");
                record("feedbacks", r);
                return wrap(1, "反馈成功", null);
            }
            case "ScanExtractionCode": case "ScanCode":
                return scan(r);
            case "GetRunPerm": case "ToolHeartbeat": {
                if (u == null) return wrap(3, "登录已失效，请重新登录", null);
                JsonObject sc = find("scripts", "ScriptID", r.n(-1, "ScriptID"));
                boolean vip = num(u, "IsVip") == 1 && str(u, "VIPExpireTime").compareTo(now()) > 0;
                if (r.name.equals("GetRunPerm") && sc != null && num(sc, "IsVip") == 1 && !vip) {
                    return wrap(2, "该脚本为VIP脚本，开通VIP后即可使用", null);
                }
                return wrap(1, "", null);
            }
            case "CardApply": {
                if (u == null) return fail("请先登录");
                String key = num(u, "UserID") + ":" + r.n(-1, "TopicID");
                for (JsonElement e : list("cards")) if (e.getAsString().equals(key)) return fail("已领取过");
                list("cards").add(key);
                return wrap(1, "领取成功", null);
            }
            // ---- anti-detect list
            case "GetDetectGames": {
                JsonArray rows = new JsonArray();
                for (JsonElement e : list("topics")) rows.add(obj("PackageNames", e.getAsJsonObject().get("PackageNames")));
                return ok(rows);
            }
            // ---- VIP, pay (billing answers unpaid), hook pages
            case "RedirectToPay":
                return payPage(r, u, new String[]{"开通VIP", "开通VIP", "续费VIP", "会员保障"}[(int) Math.max(0, Math.min(3, r.n(1, "PayBusType")))]);
            case "PayResult": {
                JsonArray o = filter("orders", x -> str(x, "OrderId").equals(r.s("OrderId")));
                return html("支付结果", o.size() == 0 ? "<p>订单不存在</p>" : "<p>订单 " + r.s("OrderId") + "：" + str(o.get(0).getAsJsonObject(), "Status") + "</p>");
            }
            case "VipInsureSchedule":
                return html("会员保障进度", "<p>" + (u == null ? "请先登录" : str(u, "NickName") + "：暂无保障申请") + "</p>");
            case "WebSite":
                return hookPage(r, u);
            default:
                return file(r);
        }
    }

    private static Reply payPage(Req r, JsonObject u, String title) {
        String id = "WX" + (++serial);
        JsonObject o = obj("OrderId", new JsonPrimitive(id));
        o.addProperty("UserID", u == null ? -1 : num(u, "UserID"));
        o.addProperty("PayBusType", r.n(1, "PayBusType"));
        o.addProperty("Status", "未支付");
        list("orders").add(o);
        StringBuilder b = new StringBuilder("<p>当前状态：未支付 (unpaid)</p>");
        if (u != null) b.append("<p>").append(str(u, "NickName")).append(num(u, "IsVip") == 1 ? "，会员到期时间：" + str(u, "VIPExpireTime") : "，尚未开通会员").append("</p>");
        b.append("<ul>");
        for (JsonElement e : list("vipPrices")) {
            b.append("<li>").append(str(e.getAsJsonObject(), "Name")).append(" ￥").append(str(e.getAsJsonObject(), "Price")).append("</li>");
        }
        return html(title, b.append("</ul>").append(wxPayButton(id)).toString());
    }

    private static String wxPayButton(String orderId) {
        String order = "{\"appid\":\"YOUR_WX_APP_ID\",\"partnerid\":\"p1\",\"prepayid\":\"wx" + orderId + "\",\"noncestr\":\"n\",\"timestamp\":\""
                + new Date().getTime() / 1000 + "\",\"package\":\"Sign=WXPay\",\"sign\":\"s\",\"OrderId\":\"" + orderId
                + "\",\"ResultUrl\":\"http://app.service.example/PayResult\"}";
        return "<button id=\"pay\" onclick='window.VipPayJsCallAndroid.WXPay(" + GSON.toJson(order) + ")'>微信支付</button>";
    }

    private static Reply hookPage(Req r, JsonObject u) {
        String module = r.s("moduleName"), who = "&UserId=" + (u == null ? -1 : num(u, "UserID"));
        String js = "window.JsCallAndroid";
        switch (module) {
            case "onekeyhook": {
                StringBuilder b = new StringBuilder("<ul>");
                for (JsonElement e : list("autoPlayGames")) {
                    JsonObject g = e.getAsJsonObject();
                    b.append("<li>").append(str(g, "AutoPlayGameName")).append("：").append(str(g, "Description"))
                            .append(" <button onclick=\"" + js + ".toHookOrder('").append(str(g, "SolutionID")).append("')\">下单</button>")
                            .append(" <a href=\"#\" onclick=\"" + js + ".toHookFeedBack('http://app.gamehub.example/WebSite?moduleName=SubmitFeedback', '")
                            .append(str(g, "AutoPlayGameName")).append("')\">反馈</a></li>");
                }
                b.append("</ul><a href=\"#\" onclick=\"" + js + ".toDredgeVsService('')\">开通VS服务</a>");
                if (u == null) b.append(" <button onclick=\"" + js + ".toLogin()\">登录</button>");
                return html("一键挂机", b + "<script>window.AndroidCallWeb.RefreshIndex=function(){location.reload();};</script>");
            }
            case "toorder": {
                JsonObject g = find("autoPlayGames", "SolutionID", r.n(-1, "taskPId"));
                if (g == null) return html("下单", "<p>任务不存在</p>");
                return html("下单", "<p>" + str(g, "AutoPlayGameName") + "：" + str(g, "Description") + "</p><a id=\"submit\" href=\"http://hook.example/WebSite?moduleName=submitorder&taskPId="
                        + num(g, "SolutionID") + who + "\">下单</a>");
            }
            case "submitorder": {
                record("hookOrders", r);
                return html("下单成功", "<p>下单成功</p><button onclick=\"" + js + ".toHookHome()\">返回挂机首页</button><script>" + js + ".submitSuccess();</script>");
            }
            case "SubmitFeedback": {
                if (r.s("send").equals("1")) {
                    record("feedbacks", r);
                    return html("反馈", "<p>提交成功</p><script>" + js + ".submitSuccess();</script>");
                }
                return html("反馈", "<form action=\"http://app.gamehub.example/WebSite\"><p>" + r.s("appName") + "</p>"
                        + "<input type=\"hidden\" name=\"moduleName\" value=\"SubmitFeedback\"><input type=\"hidden\" name=\"send\" value=\"1\">"
                        + "<input type=\"hidden\" name=\"appName\" value=\"" + r.s("appName") + "\"><input type=\"hidden\" name=\"UserId\" value=\""
                        + (u == null ? -1 : num(u, "UserID")) + "\"><textarea id=\"content\" name=\"content\"></textarea><button>提交</button></form>"
                        + "<script>window.AndroidCallWeb.TheFeedbackLoadingFocus=function(){document.getElementById('content').focus();};</script>");
            }
            case "tobuy": {
                String id = "VS" + (++serial);
                JsonObject o = obj("OrderId", new JsonPrimitive(id));
                o.addProperty("Status", "未支付");
                list("orders").add(o);
                return html("开通VS服务", "<p>当前状态：未支付 (unpaid)</p>" + wxPayButton(id)
                        + "<script>window.VipPayJsCallAndroid && window.VipPayJsCallAndroid.setTitle('开通VS服务');</script>");
            }
            case "hooklist":
                return html("一键挂机使用教程", "<p>选择游戏，下单后由挂机服务代练。</p>");
            case "helpcenter":
                return html("帮助中心", "<p>常见问题：脚本无法运行请先开启悬浮窗权限。</p>");
            case "agreement":
                return html("用户注册协议", "<p>注册即表示同意本协议。</p>");
            case "redpackage":
                return html("微信红包", "<p>活动暂未开始。</p>");
            case "accountinsure":
                return html("账号保障申请", "<p>" + (u == null ? "请先登录" : str(u, "NickName") + "：可提交保障申请") + "</p>");
            default:
                return html(module, "<p>" + module + "</p>");
        }
    }

    /** Keeps what a request sent (its parameters, path name and time) for tests to read through data(). */
    private static void record(String list, Req r) {
        JsonObject o = GSON.toJsonTree(r.raw).getAsJsonObject();
        o.addProperty("Endpoint", r.name);
        o.addProperty("Time", now());
        list(list).add(o);
    }

    private static JsonArray filter(String list, java.util.function.Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(list)) if (keep.test(e.getAsJsonObject())) out.add(e);
        return out;
    }

    private static String minutes(int m) {
        return m >= 60 ? m / 60 + "小时" + m % 60 + "分" : m + "分";
    }

    private static long num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : 0;
    }

    private static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean smsOk(Req r, String tel) {
        String code = smsCodes.get(tel);
        return code != null && code.equals(r.s("Code").trim());
    }

    private static boolean session(JsonObject u, Req r) {
        return u != null && !str(u, "UserSessionId").isEmpty() && str(u, "UserSessionId").equals(r.s("UserSessionId"));
    }

    /** A script as SZScriptInfo: its fields, ScriptAuthor the author's id. */
    private static JsonObject script(JsonObject sc) {
        JsonObject o = sc.deepCopy();
        o.remove("VIPMinutes");
        o.remove("NomalMinutes");
        o.add("ScriptAuthor", sc.get("ScriptAuthorID"));
        return o;
    }

    /** A QR code (http://app.example/api/...?Code=) or a typed 6-character key: the post's script, as DES text. */
    private static Reply scan(Req r) {
        String key = r.s("Code", "Key").trim();
        JsonObject t = null;
        for (JsonElement e : list("twitters")) {
            JsonObject x = e.getAsJsonObject();
            if (!key.isEmpty() && str(x, "ExtractionCode").equalsIgnoreCase(key) && num(x, "TwitterIsDelete") == 0) t = x;
        }
        if (t == null) return fail("二维码已失效");
        JsonObject info = script(find("scripts", "ScriptID", num(t, "ScriptID")));
        JsonObject p = post(t, null);
        info.add("AuthorName", p.get("NickName"));
        for (String k : new String[]{"TwitterID", "ReleaseDateStr", "TopicID"}) info.add(k, p.get(k));
        info.addProperty("addTime", new Date().getTime());
        return ok(new JsonPrimitive(des(GSON.toJson(obj("twitterInfo", info)))));
    }

    /** LoginResultInfo as the login screens read it. */
    private static JsonObject loginUser(JsonObject x) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"UserID", "UserName", "NickName", "HeadImgPath", "MsgNum", "IsVip", "VIPExpireTime", "VIPExpireWarn",
                "IsBindPhone", "UserSessionId", "IsExistNickName", "IfAuthentic", "GameNoticeNum", "Ico"}) o.add(k, x.get(k));
        o.add("Ucid", x.get("UCID"));
        o.addProperty("IsNew", 0);
        o.addProperty("IfAuthor", num(x, "ReleaseTwitterCount") > 0 ? 1 : 0);
        return o;
    }

    /** A successful login: a new session (the old one is kicked). */
    private static Reply login(JsonObject x, String msg) {
        x.addProperty("UserSessionId", Long.toHexString(random.nextLong()));
        return wrap(1, msg, obj("UserInfo", loginUser(x)));
    }

    /** The posts that pass the filter, newest first, as TwitterInfo seen by the user me. */
    private static JsonArray posts(JsonObject me, java.util.function.Predicate<JsonObject> filter) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : list("twitters")) {
            JsonObject t = post(e.getAsJsonObject(), me);
            if (filter.test(t)) all.add(t);
        }
        all.sort((a, b) -> str(b, "ReleaseDateStr").compareTo(str(a, "ReleaseDateStr")));
        JsonArray out = new JsonArray();
        for (JsonObject t : all) out.add(t);
        return out;
    }

    /** A post as TwitterInfo: its script, author and topic filled in, IsAttention for me. */
    private static JsonObject post(JsonObject t, JsonObject me) {
        JsonObject o = t.deepCopy();
        o.remove("ExtractionCode");
        JsonObject sc = find("scripts", "ScriptID", num(t, "ScriptID"));
        if (sc != null) {
            for (String k : new String[]{"ScriptName", "ScriptIco", "ScriptPath", "ScriptVersion", "ScriptAuthorID", "OnlyID", "IsVip", "ToolVip", "EncryptKey", "IsEncrypt"}) {
                o.add(k, sc.get(k));
            }
        }
        JsonObject a = find("users", "UserID", num(t, "UserID"));
        for (String k : new String[]{"NickName", "HeadImgPath", "Ico", "AuthorTitle", "IfAuthentic"}) o.add(k, a.get(k));
        JsonObject tp = find("topics", "TopicID", num(t, "TopicID"));
        if (tp != null) {
            for (String k : new String[]{"TopicName", "ImgPath", "Package", "FnTags", "BgImg"}) o.add(k, tp.get(k));
        }
        o.add("Content", t.get("ContentStr"));
        o.addProperty("IsAttention", inArray(me, "Attentions", num(t, "UserID")) ? 1 : 0);
        JsonArray replies = t.getAsJsonArray("Replies");
        o.addProperty("ReplyCount", replies.size());
        o.remove("Replies");
        JsonArray infos = new JsonArray();
        for (JsonElement e : replies) {
            JsonObject re = e.getAsJsonObject().deepCopy();
            re.add("NickName", find("users", "UserID", num(re, "UserID")).get("NickName"));
            infos.add(re);
        }
        o.add("ReplyInfos", infos);
        return o;
    }

    /** DES/ECB/PKCS5 with the key DesUtils uses, as Base64 text. */
    private static String des(String text) {
        try {
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("Zr7gD4m9".getBytes(StandardCharsets.US_ASCII), "DES"));
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ files: images, apk, script zip, pages

    private static Reply file(Req r) {
        String n = r.name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png") || n.endsWith(".jpg")) return new Reply(200, "image/png", png(n.hashCode()));
        if (n.endsWith(".apk")) {
            char[] filler = new char[n.contains("big") ? 2 << 20 : 0];
            for (int i = 0; i < filler.length; i++) filler[i] = (char) ('a' + (i * 7919 + i / 97) % 26);
            return new Reply(200, "application/vnd.android.package-archive", zip(0, "AndroidManifest.xml",
                    "<manifest package=\"" + n.replace(".apk", "") + "\"/>", "classes.dex", "dex\n035", "assets/data.bin", new String(filler)));
        }
        if (n.endsWith(".zip")) return new Reply(200, "application/zip", zip(9, "main.txt", "// script " + n + "\nTap 100,200\nDelay 1000\n", "ui.cfg", "次数=10\n间隔=5\n"));
        if (n.endsWith(".txt")) return new Reply(200, "text/plain; charset=utf-8",
                ("HeartDomain=http://check.gamehub.example/api/\n").getBytes(StandardCharsets.UTF_8));
        if (!r.path.contains("/api/") && !r.path.contains("/AppApi/")) return html(r.name.isEmpty() ? r.host : r.name, "<p>http://" + r.host + r.path + "</p>");
        return new Reply(404, "application/json; charset=utf-8",
                ("{\"Code\":-1,\"Msg\":\"no such endpoint: " + r.path + "\",\"Data\":null}").getBytes(StandardCharsets.UTF_8));
    }

    /** A zip of (name, text) pairs at a compression level (0 keeps the big APK big). */
    private static byte[] zip(int level, String... entries) {
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(b)) {
                z.setLevel(level);
                for (int i = 0; i < entries.length; i += 2) {
                    z.putNextEntry(new ZipEntry(entries[i]));
                    z.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
                    z.closeEntry();
                }
            }
            return b.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 16x16 PNG of one colour, made without AWT. */
    private static byte[] png(int rgb) {
        int w = 16;
        byte[] raw = new byte[w * (1 + w * 3)];
        for (int y = 0, i = 0; y < w; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[raw.length + 64];
        byte[] idat = Arrays.copyOf(buf, d.deflate(buf));
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10}, 0, 8);
        chunk(b, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
        chunk(b, "IDAT", idat);
        chunk(b, "IEND", new byte[0]);
        return b.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream b, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int[] ints = {data.length};
        for (int v : ints) b.write(new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v}, 0, 4);
        b.write(t, 0, 4);
        b.write(data, 0, data.length);
        long c = crc.getValue();
        b.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c}, 0, 4);
    }
}
