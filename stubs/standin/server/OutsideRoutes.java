// Stand-in for the app's API server: the outside services the app calls (Baidu IP location and static map, Google elevation, Weibo/QQ/WeChat profiles and friends) and the uploaded files.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static standin.server.ApiServer.Auth.APP;

final class OutsideRoutes {
    private OutsideRoutes() {
    }

    static void register(ApiServer s) {
        s.raw("/location/ip", OutsideRoutes::ipLocation);
        s.raw("/staticimage", OutsideRoutes::staticMap);
        s.raw("/maps/api/elevation/json", OutsideRoutes::elevation);
        s.raw("/2/friendships/friends/ids.json", OutsideRoutes::weiboFriends);
        s.raw("/2/users/show.json", c -> {
            String uid = c.need("uid");
            if (!c.has("access_token")) return Json.obj("error", "invalid_access_token", "error_code", 21332);
            return Json.obj("id", uid, "idstr", uid, "name", "weibo_" + tail(uid), "screen_name", "weibo_" + tail(uid),
                    "avatar_large", avatarOf(c.store, "weibo", uid), "profile_image_url", avatarOf(c.store, "weibo", uid));
        });
        s.raw("/user/get_user_info", c -> {
            String openid = c.has("openid") ? c.str("openid") : c.str("access_token");
            if (!c.has("access_token") || openid.isEmpty()) return Json.obj("ret", -1, "msg", "access_token or openid missing");
            return Json.obj("ret", 0, "msg", "", "nickname", "qq_" + tail(openid), "gender", "男",
                    "figureurl_qq_1", avatarOf(c.store, "qq", openid), "figureurl_qq_2", avatarOf(c.store, "qq", openid));
        });
        s.raw("/sns/userinfo", c -> {
            String openid = c.str("openid");
            if (!c.has("access_token") || openid.isEmpty()) return Json.obj("errcode", 40003, "errmsg", "invalid openid");
            return Json.obj("openid", openid, "unionid", openid, "nickname", "wx_" + tail(openid), "sex", 1, "province", "", "city", "",
                    "country", "CN", "headimgurl", avatarOf(c.store, "weixin", openid));
        });
        s.add("/v2/oauth/wxtoken", APP, OutsideRoutes::wxToken);
        s.prefix("/upload/", ApiServer.Auth.NONE, c -> {
            Store.Upload up = c.store.files.get(c.path.substring("/upload/".length()));
            if (up == null) return new ApiServer.Reply(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return new ApiServer.Reply(200, up.type, up.bytes);
        }, true);
    }

    static String tail(String s) {
        return s.length() <= 6 ? s : s.substring(s.length() - 6);
    }

    static String hash(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A picture for a third-party account, its colour taken from the account id. */
    static String avatarOf(Store st, String owner, String uid) {
        String h = hash(owner + ":" + uid);
        return st.picture(owner + "-" + h.substring(0, 12), Integer.parseInt(h.substring(0, 6), 16));
    }

    /** WeChat's code exchange (/v2/oauth/wxtoken): the account (openid) of the WeChat user the code names after its ":". */
    private static Object wxToken(Call c) {
        String code = c.need("code");
        String openid = "o" + hash("weixin-user:" + code.substring(code.indexOf(':') + 1)).substring(0, 27);
        return Json.obj("access_token", hash("wx-token:" + openid + System.nanoTime()).substring(0, 40), "expires_in", 7200,
                "refresh_token", hash("wx-refresh:" + openid).substring(0, 40), "openid", openid, "scope", "snsapi_userinfo",
                "unionid", openid);
    }

    /** Weibo friend ids: the other Weibo accounts registered here. */
    private static Object weiboFriends(Call c) {
        String uid = c.need("uid");
        if (!c.has("access_token")) return Json.obj("error", "invalid_access_token", "error_code", 21332);
        JsonArray ids = new JsonArray();
        for (JsonObject a : c.store.rows("oauth", a -> "weibo".equals(Json.s(a, "owner")) && !uid.equals(Json.s(a, "uid")))) {
            ids.add(Json.s(a, "uid"));
        }
        return Json.obj("ids", ids, "total_number", ids.size(), "next_cursor", 0, "previous_cursor", 0);
    }

    /** The seeded city nearest the caller's IP (a loopback caller gets the first one). */
    private static Object ipLocation(Call c) {
        String ip = c.has("ip") ? c.str("ip") : "127.0.0.1";
        java.util.List<JsonObject> provinces = c.store.rows("area", a -> a.has("lat"));
        int i = ip.startsWith("127.") ? 0 : Math.floorMod(ip.hashCode(), provinces.size());
        JsonObject p = provinces.get(i);
        JsonObject city = p.getAsJsonArray("sub").get(0).getAsJsonObject();
        JsonObject detail = Json.obj("province", Json.s(p, "name"), "city", Json.s(city, "name"), "district", "", "street", "",
                "street_number", "", "city_code", Json.l(city, "id"));
        JsonObject content = Json.obj("address", Json.s(city, "name"));
        content.add("address_detail", detail);
        content.add("point", Json.obj("x", String.valueOf(Json.d(p, "lon")), "y", String.valueOf(Json.d(p, "lat"))));
        JsonObject o = Json.obj("address", "CN|" + Json.s(p, "name") + "|" + Json.s(city, "name"), "status", 0);
        o.add("content", content);
        return o;
    }

    /** A smooth made-up terrain: metres above sea level at a point. */
    static double height(double lat, double lon) {
        return Math.round((120 + 80 * Math.sin(Math.toRadians(lat) * 300) + 60 * Math.cos(Math.toRadians(lon) * 300)) * 10) / 10.0;
    }

    private static Object elevation(Call c) {
        JsonArray results = new JsonArray();
        for (String loc : c.need("locations").split("\\|")) {
            String[] ll = loc.split(",");
            if (ll.length != 2) return Json.obj("status", "INVALID_REQUEST", "results", new JsonArray());
            double lat = Double.parseDouble(ll[0].trim()), lon = Double.parseDouble(ll[1].trim());
            JsonObject r = Json.obj("elevation", height(lat, lon), "resolution", 30.0);
            r.add("location", Json.obj("lat", lat, "lng", lon));
            results.add(r);
        }
        JsonObject o = Json.obj("status", "OK");
        o.add("results", results);
        return o;
    }

    /** A PNG of the asked size with the path ("lon,lat;lon,lat...") drawn in red. */
    private static Object staticMap(Call c) {
        int w = Math.max(1, Math.min(1024, c.num("width", 400))), h = Math.max(1, Math.min(1024, c.num("height", 300)));
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, 0xf2efe9);
        String[] pts = c.str("paths").split(";");
        double minX = 1e9, minY = 1e9, maxX = -1e9, maxY = -1e9;
        double[][] ll = new double[pts.length][];
        for (int i = 0; i < pts.length; i++) {
            String[] p = pts[i].split(",");
            if (p.length < 2) continue;
            try {
                ll[i] = new double[]{Double.parseDouble(p[0]), Double.parseDouble(p[1])};
            } catch (NumberFormatException e) {
                continue;
            }
            minX = Math.min(minX, ll[i][0]);
            maxX = Math.max(maxX, ll[i][0]);
            minY = Math.min(minY, ll[i][1]);
            maxY = Math.max(maxY, ll[i][1]);
        }
        double span = Math.max(Math.max(maxX - minX, maxY - minY), 1e-6);
        int[] prev = null;
        for (double[] p : ll) {
            if (p == null) continue;
            int x = (int) (w / 10 + (p[0] - minX) / span * (w * 0.8));
            int y = (int) (h - 1 - h / 10 - (p[1] - minY) / span * (h * 0.8));
            if (prev != null) Png.line(px, w, h, prev[0], prev[1], x, y, 0xff0000);
            prev = new int[]{x, y};
        }
        return new ApiServer.Reply(200, "image/png", Png.encode(px, w, h));
    }

    /** The smallest PNG writer: 8-bit RGB, one IDAT. */
    static final class Png {
        static byte[] square(int size, int rgb) {
            int[] px = new int[size * size];
            java.util.Arrays.fill(px, rgb & 0xffffff);
            return encode(px, size, size);
        }

        static void line(int[] px, int w, int h, int x0, int y0, int x1, int y1, int rgb) {
            int dx = Math.abs(x1 - x0), dy = -Math.abs(y1 - y0), sx = x0 < x1 ? 1 : -1, sy = y0 < y1 ? 1 : -1, err = dx + dy;
            while (true) {
                if (x0 >= 0 && y0 >= 0 && x0 < w && y0 < h) px[y0 * w + x0] = rgb;
                if (x0 == x1 && y0 == y1) return;
                int e2 = 2 * err;
                if (e2 >= dy) {
                    err += dy;
                    x0 += sx;
                }
                if (e2 <= dx) {
                    err += dx;
                    y0 += sy;
                }
            }
        }

        static byte[] encode(int[] px, int w, int h) {
            try {
                ByteArrayOutputStream raw = new ByteArrayOutputStream();
                try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                    for (int y = 0; y < h; y++) {
                        z.write(0);
                        for (int x = 0; x < w; x++) {
                            int p = px[y * w + x];
                            z.write(p >> 16 & 0xff);
                            z.write(p >> 8 & 0xff);
                            z.write(p & 0xff);
                        }
                    }
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
                java.nio.ByteBuffer head = java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
                        .put((byte) 0).put((byte) 0).put((byte) 0);
                chunk(out, "IHDR", head.array());
                chunk(out, "IDAT", raw.toByteArray());
                chunk(out, "IEND", new byte[0]);
                return out.toByteArray();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
            out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
            byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
            out.write(t);
            out.write(data);
            CRC32 crc = new CRC32();
            crc.update(t);
            crc.update(data);
            out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
        }
    }
}
