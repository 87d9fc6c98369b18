// Stand-in for the app's API server: one request (path, query/form/multipart params, uploaded files, caller).
package standin.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** One request as the handlers see it. */
final class Call {

    /** An answer with a non-zero status. */
    static final class Fail extends RuntimeException {
        final int status;
        final Object data;

        Fail(int status, String message) {
            this(status, message, null);
        }

        Fail(int status, String message, Object data) {
            super(message);
            this.status = status;
            this.data = data;
        }
    }

    final ApiServer server;
    final Store store;
    final String method;
    /** scheme://host the request was sent to, for URLs the answer hands out. */
    final String origin;
    final String path;
    final Map<String, String> headers;
    final Map<String, String> params = new HashMap<>();
    final Map<String, Store.Upload> files = new HashMap<>();
    /** The signed-in caller, or null for an app (client_credentials) token. */
    JsonObject user;

    Call(ApiServer server, String method, String origin, String path, Map<String, String> headers) {
        this.server = server;
        this.store = server.store;
        this.method = method;
        this.origin = origin;
        this.path = path;
        this.headers = headers;
    }

    static Fail fail(int status, String message) {
        return new Fail(status, message);
    }

    static Fail refuse(String message) {
        return new Fail(1, message);
    }

    void authorize(boolean needUser) {
        String t = params.get("access_token");
        Store.Token token = t == null ? null : store.tokens.get(t);
        if (token == null) throw fail(27, "Access Token invalid");
        if (token.expires < System.currentTimeMillis()) throw fail(10, "Access Token expired");
        user = token.userId == 0 ? null : store.get("user", token.userId);
        if (needUser && user == null) throw refuse("please log in first");
    }

    JsonObject me() {
        if (user == null) throw refuse("please log in first");
        return user;
    }

    long uid() {
        return user == null ? 0 : user.get("id").getAsLong();
    }

    String str(String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    boolean has(String key) {
        return !str(key).isEmpty();
    }

    String need(String key) {
        String v = str(key);
        if (v.isEmpty()) throw refuse(key + " is required");
        return v;
    }

    long id(String key) {
        try {
            return Long.parseLong(need(key));
        } catch (NumberFormatException e) {
            throw refuse(key + " is not an id");
        }
    }

    int num(String key, int def) {
        try {
            return has(key) ? (int) Double.parseDouble(str(key)) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    double dbl(String key, double def) {
        try {
            return has(key) ? Double.parseDouble(str(key)) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    int page() {
        return Math.max(1, num("page", 1));
    }

    /** The page size asked for; 0 (or less) asks for the whole list. */
    int pagenum() {
        return Math.max(0, num("pagenum", 20));
    }

    /** The uploaded file of a part name, or null. */
    Store.Upload file(String part) {
        return files.get(part);
    }

    /** Multipart/form-data parsing into text params and files. */
    static final class Multipart {
        static void parse(byte[] body, String contentType, Map<String, String> params, Map<String, Store.Upload> files) {
            String b = null;
            for (String p : contentType.split(";")) {
                p = p.trim();
                if (p.startsWith("boundary=")) b = p.substring(9).replace("\"", "");
            }
            if (b == null) return;
            byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF after the boundary
                int next = indexOf(body, delim, start);
                if (next < 0) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int end = next - 2; // CRLF before the next boundary
                byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
                String name = attr(head, "name");
                String filename = attr(head, "filename");
                if (name != null) {
                    if (filename != null) {
                        String type = "application/octet-stream";
                        for (String l : head.split("\r\n")) {
                            if (l.toLowerCase().startsWith("content-type:")) type = l.substring(13).trim();
                        }
                        files.put(name, new Store.Upload(name, filename, type, data));
                    } else {
                        params.put(name, new String(data, StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        }

        private static String attr(String head, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("[; ]" + key + "=\"([^\"]*)\"", java.util.regex.Pattern.CASE_INSENSITIVE).matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = from; i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) {
                    if (a[i + j] != b[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }
}
