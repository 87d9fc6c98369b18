// Stand-in for the app's API server: accounts (tokens, verify codes, register, login, profile) and following riders.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static standin.server.ApiServer.Auth.APP;
import static standin.server.ApiServer.Auth.NONE;
import static standin.server.ApiServer.Auth.USER;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(ApiServer s) {
        s.add("/v2/oauth/token", NONE, AccountRoutes::token);
        s.add("/v2/user/sendcode", APP, AccountRoutes::sendCode);
        s.add("/v2/user/register", APP, AccountRoutes::register);
        s.add("/v2/user/login", APP, AccountRoutes::login);
        s.add("/v2/user/oauthlogin", APP, AccountRoutes::oauthLogin);
        s.add("/v2/user/oauthregister", APP, AccountRoutes::oauthRegister);
        s.add("/v2/user/reset", APP, AccountRoutes::reset);
        s.add("/v2/user/current", USER, c -> userResult(c, c.me(), null));
        s.prefix("/v2/user/index/", APP, c -> userResult(c,
                c.store.need("user", parseId(c.path.substring("/v2/user/index/".length()))), null), false);
        s.add("/v2/user/edit", USER, AccountRoutes::edit);
        s.add("/v2/user/username", USER, AccountRoutes::rename);
        s.add("/v2/user/avatar", USER, AccountRoutes::avatar);
        s.add("/v2/user/pushconfig", USER, AccountRoutes::pushConfig);
        s.add("/v2/user/checkbindmobile", USER, c -> {
            if (Json.s(c.me(), "mobile").isEmpty()) throw Call.fail(506, "please bind a phone number first");
            return null;
        });
        s.add("/v2/user/bindmobile", USER, AccountRoutes::bindMobile);

        s.add("/v2/follow/subscribe", USER, AccountRoutes::follow);
        s.add("/v2/follow/cancel", USER, AccountRoutes::unfollow);
        s.add("/v2/follow/myfollow", USER, c -> relations(c, false));
        s.add("/v2/follow/myfans", USER, c -> relations(c, true));
        s.add("/v2/follow/recommend", USER, AccountRoutes::recommend);
        s.add("/v2/follow/search", USER, c -> {
            String k = c.str("keyword").toLowerCase();
            return friends(c, c.store.rows("user", u -> !k.isEmpty()
                    && Json.s(u, "username").toLowerCase().contains(k) && Json.l(u, "id") != c.uid()));
        });
        s.add("/v2/follow/mobile", USER, c -> {
            Set<String> mobiles = split(c.str("mobiles"));
            return friends(c, c.store.rows("user", u -> mobiles.contains(Json.s(u, "mobile")) && Json.l(u, "id") != c.uid()));
        });
        s.add("/v2/follow/weibo", USER, c -> {
            Set<String> ids = split(c.str("weibo_ids"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : c.store.rows("oauth", a -> "weibo".equals(Json.s(a, "owner")) && ids.contains(Json.s(a, "uid")))) {
                JsonObject u = c.store.user(Json.l(a, "userId"));
                if (u != null && Json.l(u, "id") != c.uid()) found.add(u);
            }
            return friends(c, found);
        });
        s.add("/v2/follow/friendlist", USER, c -> {
            long team = c.id("team_id");
            long me = c.uid();
            return friends(c, c.store.rows("user", u -> (c.store.follows(me, Json.l(u, "id")) || c.store.follows(Json.l(u, "id"), me))
                    && TeamRoutes.membership(c.store, team, Json.l(u, "id")) == null));
        });
    }

    static long parseId(String s) {
        try {
            return Long.parseLong(s.replaceAll("[/?].*", ""));
        } catch (NumberFormatException e) {
            throw Call.refuse("not a user id: " + s);
        }
    }

    static Set<String> split(String list) {
        Set<String> out = new HashSet<>();
        for (String x : list.split("[,|]")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }

    static JsonObject tokenJson(Store.Token t) {
        return Json.obj("access_token", t.access, "refresh_token", t.refresh, "expires_in", 7200);
    }

    /** UserResult: {token, user}. */
    static JsonObject userResult(Call c, JsonObject u, Store.Token t) {
        JsonObject o = Json.obj("user", c.store.fullUser(u, c.uid()));
        if (t != null) o.add("token", tokenJson(t));
        return o;
    }

    private static Object token(Call c) {
        String grant = c.need("grant_type");
        c.need("client_id");
        if ("client_credentials".equals(grant)) return tokenJson(c.store.issue(0));
        if ("refresh_token".equals(grant)) {
            // no "Token" in these messages: the app then ends the session instead of asking again
            Store.Token old = c.store.refreshTokens.get(c.need("refresh_token"));
            if (old == null || old.refreshExpires < System.currentTimeMillis()) throw Call.fail(10, "session expired, please log in again");
            c.store.refreshTokens.remove(old.refresh);
            c.store.tokens.remove(old.access);
            return tokenJson(c.store.issue(old.userId));
        }
        throw Call.refuse("unsupported grant_type " + grant);
    }

    /** type 1 register, 2 reset password, 3 bind phone. */
    private static Object sendCode(Call c) {
        String account = c.has("mobile") ? c.str("mobile") : c.has("email") ? c.str("email") : c.need("username");
        int type = c.num("type", 1);
        JsonObject owner = c.store.userByAccount(account);
        if (type == 1 && owner != null) throw Call.refuse("this number is already registered");
        if (type == 2 && owner == null) throw Call.refuse("no account with this number");
        if (type == 3 && owner != null) throw Call.refuse("this number is bound to another account");
        c.store.newCode(account);
        return null;
    }

    private static void checkCode(Call c, String account, String code) {
        String sent = c.store.codes.get(account);
        if (sent == null || !sent.equals(code)) throw Call.refuse("wrong verify code");
        c.store.codes.remove(account);
    }

    /** type 1 e-mail, 2 phone (with verify_code). */
    private static Object register(Call c) {
        int type = c.num("type", c.has("mobile") ? 2 : 1);
        String password = c.need("password");
        String account;
        if (type == 2) {
            account = c.need("mobile");
            checkCode(c, account, c.need("verify_code"));
        } else {
            account = c.need("email");
            if (!account.contains("@")) throw Call.refuse("not an e-mail address");
        }
        String name = c.str("username");
        if (!name.isEmpty() && c.store.first("user", u -> name.equals(Json.s(u, "username"))) != null) {
            throw Call.refuse("this nickname is taken");
        }
        JsonObject u = c.store.newUser(name, account, password);
        return userResult(c, u, c.store.issue(Json.l(u, "id")));
    }

    private static Object login(Call c) {
        String account = c.has("username") ? c.str("username") : c.has("email") ? c.str("email") : c.need("mobile");
        JsonObject u = c.store.userByAccount(account);
        if (u == null || Json.s(u, "password").isEmpty() || !Json.s(u, "password").equals(c.need("password"))) {
            throw Call.refuse("wrong account or password");
        }
        return userResult(c, u, c.store.issue(Json.l(u, "id")));
    }

    static String ownerUid(Call c) {
        return c.has("owner_uid") ? c.str("owner_uid") : c.need("uid");
    }

    /** status 14 when the third-party account has no rider yet. */
    private static Object oauthLogin(Call c) {
        String owner = c.need("owner");
        String uid = ownerUid(c);
        JsonObject link = c.store.first("oauth", a -> owner.equals(Json.s(a, "owner")) && uid.equals(Json.s(a, "uid")));
        if (link == null) throw Call.fail(14, "this " + owner + " account is not registered yet");
        JsonObject u = c.store.need("user", Json.l(link, "userId"));
        return userResult(c, u, c.store.issue(Json.l(u, "id")));
    }

    private static Object oauthRegister(Call c) {
        String owner = c.need("owner");
        String uid = ownerUid(c);
        if (c.store.first("oauth", a -> owner.equals(Json.s(a, "owner")) && uid.equals(Json.s(a, "uid"))) != null) {
            throw Call.refuse("this " + owner + " account is already registered");
        }
        String name = c.need("username");
        if (c.store.first("user", u -> name.equals(Json.s(u, "username"))) != null) throw Call.refuse("this nickname is taken");
        JsonObject u = c.store.newUser(name, null, null);
        u.addProperty("avatar", OutsideRoutes.avatarOf(c.store, owner, uid));
        c.store.insert("oauth", Json.obj("owner", owner, "uid", uid, "userId", Json.l(u, "id")));
        return userResult(c, u, c.store.issue(Json.l(u, "id")));
    }

    /** type 1: a reset mail (its code goes to the log); type 2: phone, verify_code and the new password. */
    private static Object reset(Call c) {
        String account = c.need("username");
        JsonObject u = c.store.userByAccount(account);
        if (u == null) throw Call.refuse("no account with " + account);
        if (c.num("type", 1) == 1) {
            c.store.newCode(account);
            return null;
        }
        checkCode(c, account, c.need("verify_code"));
        u.addProperty("password", c.need("password"));
        return null;
    }

    private static Object edit(Call c) {
        JsonObject u = c.me();
        for (String k : new String[]{"sex", "province", "city", "region"}) {
            if (c.params.containsKey(k)) u.addProperty(k, c.str(k));
        }
        for (String k : new String[]{"age", "height", "weight"}) {
            if (c.has(k)) u.addProperty(k, c.num(k, 0));
        }
        u.addProperty("isFirstZalberaLogin", 0);
        return userResult(c, u, null);
    }

    private static Object rename(Call c) {
        String name = c.need("username");
        JsonObject me = c.me();
        JsonObject other = c.store.first("user", u -> name.equals(Json.s(u, "username")));
        if (other != null && other != me) throw Call.refuse("this nickname is taken");
        me.addProperty("username", name);
        return userResult(c, me, null);
    }

    private static Object avatar(Call c) {
        Store.Upload up = c.files.isEmpty() ? null : c.files.values().iterator().next();
        if (up == null) throw Call.refuse("no picture sent");
        String url = c.store.keep(up);
        c.me().addProperty("avatar", url);
        return Json.obj("avatar", url);
    }

    private static Object pushConfig(Call c) {
        JsonObject set = JsonParser.parseString(c.need("config")).getAsJsonObject();
        JsonObject cur = c.me().getAsJsonObject("pushConfig");
        for (String k : new String[]{"subscribe", "praise", "comment", "recommend", "teamnotice"}) {
            if (set.has(k)) cur.add(k, set.get(k));
        }
        return cur;
    }

    private static Object bindMobile(Call c) {
        String mobile = c.need("mobile");
        JsonObject owner = c.store.userByAccount(mobile);
        if (owner != null && owner != c.me()) throw Call.refuse("this number is bound to another account");
        checkCode(c, mobile, c.need("verify_code"));
        c.me().addProperty("mobile", mobile);
        return null;
    }

    // ---- following ----

    private static Object follow(Call c) {
        long to = c.id("fuid");
        JsonObject other = c.store.need("user", to);
        if (to == c.uid()) throw Call.refuse("you cannot follow yourself");
        if (!c.store.follows(c.uid(), to)) {
            c.store.insert("follow", Json.obj("userId", c.uid(), "fuid", to, "source", c.num("source", 0), "createTime", Store.now()));
            if (Json.l(other.getAsJsonObject("pushConfig"), "subscribe") == 1) {
                c.store.notice(to, 1, "New follower", Json.s(c.me(), "username") + " follows you",
                        Json.obj("id", c.uid(), "username", Json.s(c.me(), "username"), "avatar", Json.s(c.me(), "avatar")));
            }
        }
        return Json.obj("followStatus", c.store.followStatus(c.uid(), to));
    }

    private static Object unfollow(Call c) {
        long to = c.id("fuid");
        c.store.removeWhere("follow", f -> Json.l(f, "userId") == c.uid() && Json.l(f, "fuid") == to);
        return Json.obj("followStatus", c.store.followStatus(c.uid(), to));
    }

    /** FriendRelationList: {list: [{follow|author, followStatus}], common, recommend, pages, count}. */
    private static Object relations(Call c, boolean fans) {
        long of = c.has("user_id") ? c.id("user_id") : c.uid();
        List<JsonObject> links = Store.newestFirst(c.store.rows("follow", f -> Json.l(f, fans ? "fuid" : "userId") == of), "createTime");
        List<JsonObject> items = new ArrayList<>();
        List<JsonObject> common = new ArrayList<>();
        for (JsonObject f : links) {
            long other = Json.l(f, fans ? "userId" : "fuid");
            JsonObject rel = Json.obj("id", Json.l(f, "id"), "followStatus", c.store.followStatus(c.uid(), other));
            rel.add(fans ? "author" : "follow", c.store.brief(c.store.user(other), c.uid()));
            items.add(rel);
            if (of != c.uid() && c.store.follows(c.uid(), other)) common.add(rel);
        }
        JsonObject page = Json.page(items, c);
        page.add("common", Json.arr(common));
        List<JsonObject> rec = new ArrayList<>();
        for (JsonObject u : c.store.rows("user", u -> Json.l(u, "id") != c.uid() && !c.store.follows(c.uid(), Json.l(u, "id")))) {
            if (rec.size() < 5) rec.add(c.store.brief(u, c.uid()));
        }
        page.add("recommend", Json.arr(rec));
        return page;
    }

    /** RecmmFriend: {list: Friend[], pages, count}. */
    static JsonObject friends(Call c, List<JsonObject> users) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : users) list.add(c.store.brief(u, c.uid()));
        return Json.page(list, c);
    }

    /** Where a rider was last seen: the start of the last ride. */
    static double[] place(Store st, long userId) {
        JsonObject last = null;
        for (JsonObject t : st.tracksOf(userId)) if (last == null || Json.l(t, "starttime") > Json.l(last, "starttime")) last = t;
        return last == null ? null : new double[]{Json.d(last, "startLat"), Json.d(last, "startLon")};
    }

    /** metres between two points */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = Math.toRadians(lat2 - lat1), l = Math.toRadians(lon2 - lon1);
        double a = Math.sin(r / 2) * Math.sin(r / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(l / 2) * Math.sin(l / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Friends: {list: FriendMid[] riders most active, near: FriendMid[] riders near lat/lon}. */
    private static Object recommend(Call c) {
        long me = c.uid();
        List<JsonObject> others = c.store.unfollowedByDistance(me);
        JsonArray list = new JsonArray();
        JsonArray near = new JsonArray();
        double lat = c.dbl("lat", 0), lon = c.dbl("lon", 0);
        for (JsonObject u : others) {
            long id = Json.l(u, "id");
            JsonObject s = Store.sum(c.store.tracksOf(id));
            JsonObject friend = c.store.brief(u, me);
            JsonObject mid = Json.obj("source", 1, "followStatus", c.store.followStatus(me, id),
                    "totalDis", Json.l(s, "totalDis"), "wholeDis", Json.l(s, "wholeDis"));
            mid.add("follow", friend);
            if (list.size() < 20) list.add(mid);
            double[] at = place(c.store, id);
            if (at != null && (lat != 0 || lon != 0)) {
                double d = distance(lat, lon, at[0], at[1]);
                if (d < 50000) {
                    JsonObject n = mid.deepCopy();
                    n.addProperty("source", 2);
                    n.addProperty("distance", Math.round(d));
                    n.getAsJsonObject("follow").addProperty("distance", Math.round(d));
                    near.add(n);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.add("near", near);
        o.addProperty("share", "http://www.rabbitcycling.com/share/user/" + me);
        return o;
    }
}
