// Stand-in for the app's server (its backend cannot be had): a small working replacement, JDK
// only. It listens on loopback where the app's URLs point (https 443, http 80, 82 and 6117), serves the
// config that maps every function key it knows to itself, the ResultBean-wrapped answers of those
// keys, the account service and generated pictures, all computed from its state (Store); the IM
// server (ImServer) runs beside it on a port of its own. Host
// names reach it through a JVM hosts file (-Djdk.net.hosts.file), https through its own
// certificate in a trust store (-Djavax.net.ssl.trustStore); see the README.
package com.raldazo.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    /** Host of the pictures (the app's own default image host). */
    static final String IMG = "http://image.example/";
    private static final Pattern PAGE = Pattern.compile("/+comic/(\\d+)/(\\d+)/(\\d+)\\.\\w+");
    private static final Pattern H5 = Pattern.compile("/+h5comic/(\\d+)/(\\d+)\\.html");
    private static StandInServer running;

    /** Its state lasts as long as the JVM: after stop() and start() the data is as it was. */
    private static final Store STORE = new Store();
    final Store store = STORE;
    private final ComicApi comic = new ComicApi(store);
    private final NovelApi novel = new NovelApi(store, comic);
    private final List<HttpServer> servers = new ArrayList<>();
    private ExecutorService pool;
    private ImServer im;

    /**
     * One request: its path, host, headers and parameters (query, then form or JSON body), the
     * names compared without case (the novel keys capitalise what the comic keys do not).
     */
    static final class Req {
        final String path, host;
        final Map<String, List<String>> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        /** The JSON body as parsed (empty for other bodies), for its list values. */
        Map<?, ?> json = Collections.emptyMap();
        /** The body as sent (the object storage's parts are bytes, not a form). */
        final byte[] body;
        final HttpExchange ex;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            // A web server reads "//comic/..." (a host that ends in "/" joined to an address that starts with one) as
            // "/comic/..."; the JDK takes what follows "//" for a host name.
            path = URI.create(ex.getRequestURI().toString().replaceFirst("^/{2,}", "/")).getPath();
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "localhost" : h;
            form(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream sent = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    sent.write(buf, 0, n);
                }
            }
            body = sent.toByteArray();
            String text = new String(body, StandardCharsets.UTF_8).trim();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("json") || text.startsWith("{")) {
                if (!text.isEmpty()) {
                    json = (Map<?, ?>) Json.parse(text);
                    for (Map.Entry<?, ?> e : json.entrySet()) {
                        add(String.valueOf(e.getKey()), e.getValue() == null ? "" : String.valueOf(e.getValue()));
                    }
                }
            } else if (!host.equals(ObjectStorage.HOST)) {
                form(text);
            }
        }

        private void form(String raw) throws IOException {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                add(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }

        private void add(String k, String v) {
            params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }

        List<String> all(String name) {
            return params.getOrDefault(name, Collections.<String>emptyList());
        }

        /** First value of a parameter, or "". */
        String p(String name) {
            List<String> v = all(name);
            return v.isEmpty() ? "" : v.get(0).trim();
        }

        int i(String name, int def) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** A list value of the JSON body (e.g. fontPoints, starids), or an empty list. */
        List<?> list(String name) {
            Object v = json.get(name);
            return v instanceof List ? (List<?>) v : Collections.emptyList();
        }

        String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : v;
        }

        /** Base URL of this server as the client reached it, e.g. https://host. */
        String base() {
            return (ex instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://") + host;
        }
    }

    /** ResultBean envelope: status, msg and message, data, server time in seconds. */
    static Map<String, Object> result(int status, String msg, Object data) {
        long now = System.currentTimeMillis() / 1000;
        return Json.m("status", status, "msg", msg, "message", msg, "data", data, "servicetime", now,
                "server_time", now);
    }

    /**
     * Starts the server (once) on loopback, on the ports of the system properties
     * standin.http.ports (default 80,82,6117) and standin.https.ports (default 443), and the IM
     * server on the port of standin.im.port (default 7070).
     */
    public static synchronized void start() throws IOException {
        if (running != null) {
            return;
        }
        StandInServer s = new StandInServer();
        try {
            s.open();
        } catch (IOException | RuntimeException e) {
            s.close();
            throw e;
        }
        running = s;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.close();
            running = null;
        }
    }

    /** The code the server has sent to this phone or mail and still holds, as its owner reads it there (null for none). */
    public static String sentCode(String to) {
        synchronized (STORE) {
            return STORE.outbox.get(to);
        }
    }

    /** The reports the feedback service holds ("contact: message"), as its staff read them. */
    public static List<String> feedbacks() {
        synchronized (STORE) {
            return new ArrayList<>(STORE.feedbacks);
        }
    }

    /** The comic's publisher puts out its next chapter now; gives the chapter's name. */
    public static String release(String comicId) {
        synchronized (STORE) {
            return STORE.chapter(STORE.comics.get(comicId), System.currentTimeMillis()).name;
        }
    }

    /** Whether the user (uid) is connected to the IM server now, signed in with his authcode. */
    public static boolean imOnline(String uid) {
        return ImServer.online(uid);
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stand-in server on loopback: http " + System.getProperty("standin.http.ports", "80,82,6117")
                + ", https " + System.getProperty("standin.https.ports", "443") + ", im " + ImServer.port());
    }

    private void open() throws IOException {
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        InetAddress lo = InetAddress.getLoopbackAddress();
        for (String port : ports("standin.http.ports", "80,82,6117")) {
            listen(HttpServer.create(new InetSocketAddress(lo, Integer.parseInt(port)), 50));
        }
        List<String> tls = ports("standin.https.ports", "443");
        if (!tls.isEmpty()) {
            SSLContext ssl = sslContext();
            for (String port : tls) {
                HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, Integer.parseInt(port)), 50);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                listen(https);
            }
        }
        im = ImServer.start(store);
    }

    private static List<String> ports(String property, String def) {
        List<String> list = new ArrayList<>();
        for (String p : System.getProperty(property, def).split(",")) {
            if (!p.trim().isEmpty()) {
                list.add(p.trim());
            }
        }
        return list;
    }

    private void listen(HttpServer server) {
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
        servers.add(server);
    }

    /**
     * Sets a header under its exact name: the storage SDK looks "ETag" and "Content-Type" up
     * case-sensitively, while Headers.set would send "Etag" and "Content-type" (needs --add-opens
     * jdk.httpserver/com.sun.net.httpserver).
     */
    @SuppressWarnings("unchecked")
    private static void exactHeader(Headers headers, String name, String value) {
        try {
            java.lang.reflect.Field map = Headers.class.getDeclaredField("map");
            map.setAccessible(true);
            ((Map<String, List<String>>) map.get(headers)).put(name, Collections.singletonList(value));
        } catch (ReflectiveOperationException | RuntimeException e) {
            headers.set(name, value);
        }
    }

    private void close() {
        for (HttpServer s : servers) {
            s.stop(0);
        }
        servers.clear();
        if (im != null) {
            im.close();
        }
        if (pool != null) {
            pool.shutdownNow();
        }
    }

    /**
     * The server's own key: file of standin.keystore, else the class path resource /server.p12,
     * else src/test/resources/server.p12; password standin.keystore.password (default standin).
     */
    private static SSLContext sslContext() throws IOException {
        char[] pass = System.getProperty("standin.keystore.password", "standin").toCharArray();
        String file = System.getProperty("standin.keystore");
        InputStream res = file == null ? StandInServer.class.getResourceAsStream("/server.p12") : null;
        String path = file != null ? file : "src/test/resources/server.p12";
        try (InputStream in = res != null ? res : new FileInputStream(path)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, pass);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            return ssl;
        } catch (GeneralSecurityException e) {
            throw new IOException("server key store: " + e, e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            Object answer;
            Req req = new Req(ex);
            synchronized (store) {
                answer = route(req);
            }
            if (answer instanceof ObjectStorage.Reply) {
                ObjectStorage.Reply reply = (ObjectStorage.Reply) answer;
                code = reply.code;
                type = reply.type;
                body = reply.body;
                if (reply.etag != null) {
                    exactHeader(ex.getResponseHeaders(), "ETag", reply.etag);
                }
            } else if (answer == null) {
                code = 404;
                body = "{\"status\":404,\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
            } else if (answer instanceof byte[]) {
                body = (byte[]) answer;
                String path = ex.getRequestURI().getPath();
                type = path.equals("/ip.asp") ? "text/html; charset=gb2312"
                        : path.endsWith(".asp") || path.endsWith(".html") ? "text/html; charset=utf-8"
                        : path.endsWith(".apk") || path.endsWith(".skin") ? "application/octet-stream" : "image/png";
            } else {
                body = Json.write(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            code = 500;
            body = Json.write(result(500, String.valueOf(e), "")).getBytes(StandardCharsets.UTF_8);
        }
        exactHeader(ex.getResponseHeaders(), "Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The answer to a request: a JSON value, bytes (PNG pictures, the web pages of the config, the
     * update package, skin packages; the feedback service: its script text; the line check: its page), or null for "not found".
     */
    private Object route(Req req) {
        if (req.host.equals(ObjectStorage.HOST)) {
            return comic.storage.handle(req);
        }
        String[] parts = req.path.replaceAll("^/+|/+$", "").split("/");
        if (parts.length == 3 && parts[0].equals("app_api")) {
            return parts[2].equals("getconfig") ? comic.config(req) : comic.handle(parts[2], req);
        }
        if (parts.length == 3 && parts[0].equals("novel_api")) {
            return novel.handle(parts[2], req);
        }
        if (parts.length == 3 && parts[0].equals("user_api")) {
            return comic.account(parts[2], req);
        }
        if (req.path.equals("/mhpic.asp")) {
            return result(0, "", Collections.singletonList(Json.m("domain", "image.example")));
        }
        Matcher h5 = H5.matcher(req.path);
        if (h5.matches()) {
            return comic.h5Page(req, h5.group(1), h5.group(2));
        }
        if (req.path.equals("/ip.asp")) { // the line check of the network diagnosis: the address the client came from
            return ("<html><body>您的IP地址：" + req.ex.getRemoteAddress().getAddress().getHostAddress()
                    + "<br>线路：" + req.host + "</body></html>").getBytes(java.nio.charset.Charset.forName("GB2312"));
        }
        if (req.path.equals("/file/emot/emoji.json")) {
            return emoji();
        }
        if (req.path.equals("/send.asp")) {
            store.feedbacks.add(req.p("contact") + ": " + req.p("usermessage"));
            return ("feedbackAdd(" + store.feedbacks.size() + ")").getBytes(StandardCharsets.UTF_8);
        }
        if (req.path.startsWith("/page/")) {
            return comic.webPage(req.path.substring(6), req);
        }
        if (req.path.matches("/theme/\\d+\\.skin")) {
            return comic.skinPackage(req.path.replaceAll("\\D", ""), req.p("key"));
        }
        if (req.path.matches("/download/icartoon-[\\w.-]+-(\\d+)\\.apk")) {
            return comic.updatePackage(req.path);
        }
        return picture(req.path);
    }

    /**
     * The emoji set the editors load (the config's emoji): groups of numbered pictures under
     * emojiurl, each emojiurl + name + "/" + n + ".gif" (a generated picture).
     */
    private static Object emoji() {
        List<Object> groups = new ArrayList<>();
        for (String[] g : new String[][]{{"cat", "8"}, {"face", "16"}}) {
            groups.add(Json.m("name", g[0], "count", Integer.parseInt(g[1]), "emojiurl", IMG + "file/emot/"));
        }
        return result(0, "", Json.m("emojiurl", IMG + "file/emot/", "emojilist", groups));
    }

    /** Generated pictures: chapter pages that exist, covers and heads by id; pictures users stored. */
    private Object picture(String path) {
        ObjectStorage.Reply stored = comic.storage.picture(path);
        if (stored != null) {
            return stored;
        }
        Matcher m = PAGE.matcher(path);
        if (m.matches()) {
            Store.Work c = store.comics.get(m.group(1));
            Store.Chapter ch = c == null ? null : c.chapter(m.group(2));
            int page = Integer.parseInt(m.group(3));
            return ch == null || page < 1 || page > ch.pages ? null
                    : Png.picture(360, 520, c.id + "/" + ch.id, String.valueOf(page));
        }
        if (path.matches("/file/[a-z0-9]+/.*\\d+\\.\\w+.*")) {
            String id = path.replaceAll(".*?(\\d+)\\.\\w+.*", "$1");
            boolean wide = path.contains("front21") || path.contains("front43") || path.contains("/book/");
            return Png.picture(wide ? 400 : 300, wide ? 220 : 400, path.split("/")[2] + id, id);
        }
        return null;
    }
}
