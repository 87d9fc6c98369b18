// Stand-in for the app's API server: a small HTTP/HTTPS proxy-style server on loopback that answers the app's calls from an in-memory store.
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the app's own API server and for the outside HTTP services the app calls (Baidu IP
 * location and static map, Google elevation, Weibo/QQ/WeChat profile and friend calls). The app's code
 * keeps its full URLs on placeholder hosts; it reaches this server through the JVM's standard proxy
 * settings, and the server routes each request by its path, ignoring the host.
 *
 * <p>Use from tests and from the app's start command:
 * <ul>
 * <li>{@code ApiServer.start()} starts the server once (later calls return the running instance and
 * point the proxy at it again: each Robolectric sandbox has its own instance). It listens on 127.0.0.1
 * on a free port and sets {@code http.proxyHost/http.proxyPort} and
 * {@code https.proxyHost/https.proxyPort} to it; HTTPS goes through CONNECT, then TLS with a certificate
 * made at start by the JDK's keytool, trusted through {@code javax.net.ssl.trustStore}. Call it before
 * the first HTTPS use in the JVM. {@code stop()} closes it.</li>
 * <li>{@code verifyCode(account)} gives the last verify code issued for a phone number or e-mail
 * (random digits; the server also prints it to its log).</li>
 * <li>{@code createUser(account, password, nickname)} registers a user through the store (account is
 * an e-mail or a phone number) and returns its id; {@code issueTokens(userId)} gives a signed-in
 * session {access_token, refresh_token} for it; {@code expireTokens(boolean)} makes the issued
 * access tokens (and the refresh tokens too, when asked) expire, so the app's renewal path runs.
 * Everything else a test needs (rides, follows, teams) goes through the app's own calls.</li>
 * <li>{@code main} runs it standalone: {@code java standin.server.ApiServer [port]}.</li>
 * </ul>
 * Answers are {@code {status, message, data}}: 0 success, 1 refused, 14 third-party account not yet
 * registered, 10/27 ("Token" in the message) for an expired/unknown token.
 */
public final class ApiServer {

    /** Placeholder HTTPS hosts the app calls; the certificate names each one. */
    static final String[] TLS_HOSTS = {"api.service.example", "api.ride-tracker.example",
            "www.team-service.example", "api.weibo.com", "graph.qq.com", "api.weixin.qq.com",
            "localhost"};
    private static ApiServer running;

    final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> prefixRoutes = new LinkedHashMap<>();
    private ServerSocket socket;
    private SSLContext tls;
    private ExecutorService pool;

    interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** Who may call a path: anyone, any valid token (app or user), a signed-in user. */
    enum Auth { NONE, APP, USER }

    static final class Route {
        final Auth auth;
        final Handler handler;
        final boolean raw;

        Route(Auth auth, Handler handler, boolean raw) {
            this.auth = auth;
            this.handler = handler;
            this.raw = raw;
        }
    }

    private ApiServer() {
        AccountRoutes.register(this);
        RideRoutes.register(this);
        TeamRoutes.register(this);
        ProfileRoutes.register(this);
        OutsideRoutes.register(this);
    }

    void add(String path, Auth auth, Handler handler) {
        routes.put(path, new Route(auth, handler, false));
    }

    /** A path answered with its own body (outside services, files) instead of the wrapper. */
    void raw(String path, Handler handler) {
        routes.put(path, new Route(Auth.NONE, handler, true));
    }

    void prefix(String path, Auth auth, Handler handler, boolean raw) {
        prefixRoutes.put(path, new Route(auth, handler, raw));
    }

    public static synchronized ApiServer start() {
        if (running != null) {
            // Each test sandbox (class loader) has its own instance; the JVM-wide proxy points at the caller's.
            running.pointProxy();
            return running;
        }
        try {
            ApiServer server = new ApiServer();
            server.open(0);
            running = server;
            return server;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    public static synchronized ApiServer get() {
        return running;
    }

    public synchronized void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
        if (running == this) running = null;
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** The last verify code issued for a phone number or e-mail, or null. */
    public String verifyCode(String account) {
        synchronized (store) {
            return store.codes.get(account);
        }
    }

    /** Registers a user with an e-mail or phone account and a password; returns the user's id. */
    public String createUser(String account, String password, String nickname) {
        synchronized (store) {
            return String.valueOf(store.newUser(nickname, account, password).get("id").getAsLong());
        }
    }

    /** A signed-in session for a user: {access_token, refresh_token}. */
    public String[] issueTokens(String userId) {
        synchronized (store) {
            Store.Token t = store.issue(store.need("user", Long.parseLong(userId)).get("id").getAsLong());
            return new String[]{t.access, t.refresh};
        }
    }

    /** The rows of a store table (such as "share" or "complaint"), for tests that check what the app sent. */
    public java.util.List<com.google.gson.JsonObject> rows(String table) {
        synchronized (store) {
            return store.rows(table, r -> true);
        }
    }

    /** Makes every issued access token expire; with {@code refreshToo} the refresh tokens too. */
    public void expireTokens(boolean refreshToo) {
        synchronized (store) {
            store.expireTokens(refreshToo);
        }
    }

    public static void main(String[] args) throws Exception {
        ApiServer server = new ApiServer();
        server.open(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        running = server;
        Thread.currentThread().join();
    }

    private void open(int port) throws Exception {
        tls = makeTls();
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        pointProxy();
        pool.execute(this::acceptLoop);
        log("listening on 127.0.0.1:" + socket.getLocalPort() + " (http.proxyHost/https.proxyHost point here)");
    }

    private void pointProxy() {
        String p = String.valueOf(socket.getLocalPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", p);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", p);
    }

    static void log(String line) {
        System.out.println("[standin-server] " + line);
    }

    /**
     * Makes (once per JVM, kept in a system property) a key store whose certificate names the
     * placeholder HTTPS hosts, and a trust store with that certificate, set as the JVM's trust store.
     */
    private static SSLContext makeTls() throws Exception {
        char[] pass = "standin".toCharArray();
        String keys = System.getProperty("standin.server.keystore");
        if (keys == null || !new File(keys).isFile()) {
            File dir = java.nio.file.Files.createTempDirectory("standin-tls").toFile();
            dir.deleteOnExit();
            File keyFile = new File(dir, "server.p12");
            StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
            for (String h : TLS_HOSTS) san.append(",dns:").append(h);
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "EC",
                    "-groupname", "secp256r1", "-sigalg", "SHA256withECDSA", "-validity", "3650",
                    "-dname", "CN=standin", "-ext", san.toString(), "-keystore", keyFile.getPath(),
                    "-storetype", "PKCS12", "-storepass", "standin", "-keypass", "standin")
                    .redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyFile)) {
                ks.load(in, pass);
            }
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, pass);
            trust.setCertificateEntry("standin", ks.getCertificate("standin"));
            File trustFile = new File(dir, "trust.p12");
            try (OutputStream out2 = new FileOutputStream(trustFile)) {
                trust.store(out2, pass);
            }
            keyFile.deleteOnExit();
            trustFile.deleteOnExit();
            keys = keyFile.getPath();
            System.setProperty("standin.server.keystore", keys);
            System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", "standin");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, pass);
        // The first TLS provider: under Robolectric that is Conscrypt, whose EC parameters the JDK's
        // own TLS classes cannot start with; elsewhere the JDK's, started here while its own EC
        // parameters are in use.
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        ctx.createSSLEngine();
        return ctx;
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                if (!socket.isClosed()) log("accept failed: " + e);
            } catch (java.util.concurrent.RejectedExecutionException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket sock = s) {
            sock.setSoTimeout(30000);
            InputStream in = new java.io.BufferedInputStream(sock.getInputStream());
            String[] line = readLine(in).split(" ");
            Map<String, String> headers = readHeaders(in);
            if (line.length >= 2 && "CONNECT".equalsIgnoreCase(line[0])) {
                OutputStream out = sock.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                String host = line[1].replaceFirst(":\\d+$", "");
                try (SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(sock, host, sock.getPort(), true)) {
                    ssl.setUseClientMode(false);
                    InputStream tin = new java.io.BufferedInputStream(ssl.getInputStream());
                    String[] tline = readLine(tin).split(" ");
                    answer(tline, readHeaders(tin), tin, ssl.getOutputStream(), "https://" + host);
                }
                return;
            }
            answer(line, headers, in, sock.getOutputStream(), "http://" + headers.getOrDefault("host", ""));
        } catch (Exception e) {
            if (!(e instanceof java.net.SocketException || e instanceof javax.net.ssl.SSLException)) {
                log("connection failed: " + e);
            }
        }
    }

    private void answer(String[] line, Map<String, String> headers, InputStream in, OutputStream out, String origin)
            throws IOException {
        if (line.length < 2) return;
        String method = line[0];
        String target = line[1];
        if (target.startsWith("http://") || target.startsWith("https://")) {
            int slash = target.indexOf('/', target.indexOf("//") + 2);
            origin = slash < 0 ? target : target.substring(0, slash);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
            out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }
        byte[] body = readBody(in, headers);
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        Call call = new Call(this, method, origin, path, headers);
        if (q >= 0) parseForm(target.substring(q + 1), call.params);
        String type = headers.getOrDefault("content-type", "");
        if (type.startsWith("multipart/")) {
            Call.Multipart.parse(body, type, call.params, call.files);
        } else if (body.length > 0) {
            Map<String, String> form = new HashMap<>();
            parseForm(new String(body, StandardCharsets.UTF_8), form);
            // a form value wins over the query's, except an empty one (edit sends "access_token=" in the query)
            for (Map.Entry<String, String> e : form.entrySet()) {
                if (!e.getValue().isEmpty() || !call.params.containsKey(e.getKey())) call.params.put(e.getKey(), e.getValue());
            }
        }
        Reply reply = dispatch(call);
        String head = "HTTP/1.1 " + reply.code + (reply.code == 200 ? " OK" : " Not Found") + "\r\n"
                + "Content-Type: " + reply.type + "\r\n"
                + "Content-Length: " + reply.body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        if (!"HEAD".equals(method)) out.write(reply.body);
        out.flush();
    }

    static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Reply json(Object json) {
            return new Reply(200, "application/json; charset=utf-8", Json.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Reply dispatch(Call call) {
        Route route = routes.get(call.path);
        if (route == null) {
            for (Map.Entry<String, Route> e : prefixRoutes.entrySet()) {
                if (call.path.startsWith(e.getKey())) {
                    route = e.getValue();
                    break;
                }
            }
        }
        if (route == null) {
            log(call.method + " " + call.path + " -> 404");
            return new Reply(404, "text/plain", ("no such path: " + call.path).getBytes(StandardCharsets.UTF_8));
        }
        try {
            synchronized (store) {
                if (route.auth != Auth.NONE) call.authorize(route.auth == Auth.USER);
                Object result = route.handler.handle(call);
                if (route.raw) {
                    log(call.method + " " + call.path);
                    return result instanceof Reply ? (Reply) result : Reply.json(result);
                }
                log(call.method + " " + call.path + " -> 0");
                return Reply.json(Json.wrap(0, "ok", result));
            }
        } catch (Call.Fail f) {
            log(call.method + " " + call.path + " -> " + f.status + " " + f.getMessage());
            return Reply.json(Json.wrap(f.status, f.getMessage(), f.data));
        } catch (Exception e) {
            log(call.method + " " + call.path + " failed: " + e);
            return Reply.json(Json.wrap(1, "server error: " + e, null));
        }
    }

    static void parseForm(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                into.put(k, v);
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') b.write(c);
        }
        if (c < 0 && b.size() == 0) throw new java.net.SocketException("closed");
        return b.toString(StandardCharsets.ISO_8859_1);
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> h = new HashMap<>();
        String l;
        while (!(l = readLine(in)).isEmpty()) {
            int c = l.indexOf(':');
            if (c > 0) h.put(l.substring(0, c).trim().toLowerCase(), l.substring(c + 1).trim());
        }
        return h;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            while (true) {
                String size = readLine(in).split(";")[0].trim();
                int n = Integer.parseInt(size, 16);
                if (n == 0) {
                    while (!readLine(in).isEmpty()) { /* trailers */ }
                    return b.toByteArray();
                }
                b.write(in.readNBytes(n));
                readLine(in);
            }
        }
        String len = headers.get("content-length");
        return len == null ? new byte[0] : in.readNBytes(Integer.parseInt(len.trim()));
    }
}
