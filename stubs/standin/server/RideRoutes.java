// Stand-in for the app's API server: rides (upload, list, detail, edit, praise, comments), articles, the feed, banners and rankings.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static standin.server.ApiServer.Auth.APP;
import static standin.server.ApiServer.Auth.USER;

final class RideRoutes {
    private RideRoutes() {
    }

    /** Number fields of an uploaded ride (WebTrackUnload). */
    static final String[] TRACK_NUMBERS = {"altitudeType", "starttime", "endtime", "totaltime", "flatTime", "climbUpTime",
            "climbDownTime", "maxElevation", "minElevation", "flatDis", "climbUpDis", "climbDownDis", "averageSpeed",
            "wholeAvgSpeed", "climbUpAvgSlope", "speedMax", "calorie", "wholeDis", "totalDis", "slopeMin", "slopeMax",
            "climbUp", "climbDown", "wholetime", "cyclingTime", "startLat", "startLon", "endLat", "endLon", "isForce",
            "commute", "exception", "isPublic"};
    static final String[] TRACK_TEXTS = {"fileType", "device", "name", "startGeoCode", "endGeoCode", "equipmentId", "mark",
            "guid", "bdpath"};

    static void register(ApiServer s) {
        s.add("/v2/track", USER, RideRoutes::upload);
        s.add("/v2/track/photo", USER, RideRoutes::uploadPhoto);
        s.add("/v2/track/delphoto", USER, RideRoutes::deletePhotos);
        s.add("/v2/track/list", USER, RideRoutes::list);
        s.add("/v2/track/info", APP, c -> trackJson(c, visible(c, c.id("track_id"))));
        s.add("/v2/track/edit", USER, RideRoutes::edit);
        s.add("/v2/track/praise", USER, c -> praise(c, "track", visible(c, c.id("track_id"))));
        s.add("/v2/track/comment", USER, c -> comment(c, "track", visible(c, c.id("track_id"))));
        s.add("/v2/track/commentlist", APP, c -> comments(c, "track", visible(c, c.id("track_id"))));
        s.add("/v2/track/praiselist", APP, c -> likers(c, "track", visible(c, c.id("track_id"))));
        s.add("/v2/article/praise", USER, c -> praise(c, "article", c.store.need("article", c.id("article_id"))));
        s.add("/v2/article/comment", USER, c -> comment(c, "article", c.store.need("article", c.id("article_id"))));
        s.add("/v2/article/commentlist", APP, c -> comments(c, "article", c.store.need("article", c.id("article_id"))));
        s.add("/v2/article/praiselist", APP, c -> likers(c, "article", c.store.need("article", c.id("article_id"))));
        s.add("/v2/follow/dynamic", USER, RideRoutes::followFeed);
        s.add("/v2/follow/hotdynamic", APP, RideRoutes::hotFeed);
        s.add("/v2/common/banner", APP, c -> {
            String channel = c.str("channel");
            JsonArray a = new JsonArray();
            for (JsonObject b : c.store.rows("banner", b -> channel.isEmpty() || channel.equals(Json.s(b, "channel")) || Json.s(b, "channel").isEmpty())) {
                a.add(Json.pick(b, "id", "thumb", "url", "relation", "title"));
            }
            return a;
        });
        s.add("/v2/user/top", USER, RideRoutes::ranking);
    }

    static boolean canSee(Call c, JsonObject t) {
        return Json.l(t, "status") == 1 && (Json.l(t, "isPublic") == 1 || Json.l(t, "userId") == c.uid());
    }

    static JsonObject visible(Call c, long trackId) {
        JsonObject t = c.store.need("track", trackId);
        if (!canSee(c, t)) throw Call.refuse("this ride is private or deleted");
        return t;
    }

    static String key(String kind, JsonObject target) {
        return kind + ":" + Json.l(target, "id");
    }

    static JsonArray photos(Store st, long trackId) {
        JsonArray a = new JsonArray();
        for (JsonObject p : st.rows("photo", p -> Json.l(p, "trackId") == trackId)) {
            a.add(Json.pick(p, "id", "url", "trackId", "lat", "lon", "photoTime", "guid"));
        }
        return a;
    }

    /** QueryTrackResult as the caller sees it. */
    static JsonObject trackJson(Call c, JsonObject t) {
        JsonObject o = t.deepCopy();
        o.remove("userId");
        long id = Json.l(t, "id");
        String k = "track:" + id;
        o.add("photos", photos(c.store, id));
        o.add("author", c.store.brief(c.store.user(Json.l(t, "userId")), c.uid()));
        o.addProperty("praiseNum", c.store.rows("praise", p -> k.equals(Json.s(p, "target"))).size());
        o.addProperty("commentNum", c.store.rows("comment", p -> k.equals(Json.s(p, "target"))).size());
        o.addProperty("hasPraised", praised(c, k) ? 1 : 0);
        return o;
    }

    static boolean praised(Call c, String target) {
        return c.store.first("praise", p -> target.equals(Json.s(p, "target")) && Json.l(p, "userId") == c.uid()) != null;
    }

    private static Object upload(Call c) {
        String guid = c.str("guid");
        JsonObject same = guid.isEmpty() ? null : c.store.first("track", t -> guid.equals(Json.s(t, "guid")) && Json.l(t, "userId") == c.uid());
        if (same != null) throw new Call.Fail(503, "this ride is uploaded already", trackJson(c, same));
        Store.Upload file = c.file("file");
        if (file == null) throw Call.refuse("the ride file is missing");
        JsonObject t = new JsonObject();
        for (String k : TRACK_NUMBERS) {
            if (c.has(k)) t.addProperty(k, Json.n(c.dbl(k, 0)));
        }
        for (String k : TRACK_TEXTS) t.addProperty(k, c.str(k));
        if (!t.has("cyclingTime")) t.addProperty("cyclingTime", Json.l(t, "wholetime"));
        if (!t.has("isPublic")) t.addProperty("isPublic", 1);
        t.addProperty("userId", c.uid());
        t.addProperty("status", 1);
        t.addProperty("createdAt", Store.now());
        t.addProperty("updateAt", Store.now());
        t.addProperty("trackFile", c.store.keep(file));
        c.store.insert("track", t);
        long id = Json.l(t, "id");
        t.addProperty("shareUrl", "http://www.rabbitcycling.com/share/track/" + id);
        if (t.get("name").getAsString().isEmpty()) t.addProperty("name", "Ride " + id);
        if (Json.l(t, "isPublic") == 1) c.store.dynamic(c.uid(), 1, Json.s(c.me(), "username") + " rode " + Json.l(t, "wholeDis") / 1000.0 + " km", "trackId", id);
        c.store.addPoints(c.uid(), Math.max(1, (int) (Json.l(t, "wholeDis") / 1000)), "Ride " + Json.s(t, "name"), "trackId", id);
        ProfileRoutes.afterRide(c, t);
        return trackJson(c, t);
    }

    private static Object uploadPhoto(Call c) {
        JsonObject t = c.store.need("track", c.id("track_id"));
        if (Json.l(t, "userId") != c.uid()) throw Call.refuse("not your ride");
        String guid = c.str("guid");
        JsonObject same = guid.isEmpty() ? null : c.store.first("photo", p -> guid.equals(Json.s(p, "guid")) && Json.l(p, "trackId") == Json.l(t, "id"));
        if (same != null) throw new Call.Fail(505, "this photo is uploaded already", Json.pick(same, "url", "id", "guid"));
        Store.Upload file = c.file("file_data");
        if (file == null) throw Call.refuse("the photo is missing");
        JsonObject p = Json.obj("trackId", Json.l(t, "id"), "userId", c.uid(), "url", c.store.keep(file), "guid", guid,
                "lat", c.dbl("lat", 0), "lon", c.dbl("lon", 0), "photoTime", c.num("photo_time", 0), "createTime", Store.now());
        c.store.insert("photo", p);
        if (Json.s(t, "trackPhotoUrl").isEmpty()) t.addProperty("trackPhotoUrl", Json.s(p, "url"));
        return Json.pick(p, "url", "id", "guid");
    }

    private static Object deletePhotos(Call c) {
        String last = "";
        for (String id : AccountRoutes.split(c.need("ids"))) {
            JsonObject p = c.store.need("photo", AccountRoutes.parseId(id));
            if (Json.l(p, "userId") != c.uid()) throw Call.refuse("not your photo");
            c.store.remove("photo", Json.l(p, "id"));
            last = id;
        }
        return Json.obj("id", last);
    }

    /** type 0: the caller's own rides (private ones too); 1: another rider's public rides. */
    private static Object list(Call c) {
        long of = c.has("user_id") ? c.id("user_id") : c.uid();
        long end = c.num("end_time", 0);
        long start = c.num("start_time", 0);
        String equipment = c.str("equipment_id");
        List<JsonObject> rows = Store.newestFirst(c.store.rows("track", t -> Json.l(t, "userId") == of && canSee(c, t)
                && (end == 0 || Json.l(t, "createdAt") <= end) && Json.l(t, "createdAt") >= start
                && (equipment.isEmpty() || equipment.equals(Json.s(t, "equipmentId")))), "starttime");
        if (c.has("track_count")) c.params.put("pagenum", c.str("track_count"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject t : rows) items.add(trackJson(c, t));
        JsonObject page = Json.page(items, c);
        page.addProperty("unreadNoticeNum", ProfileRoutes.unread(c));
        return page;
    }

    private static Object edit(Call c) {
        JsonObject t = c.store.need("track", c.id("track_id"));
        if (Json.l(t, "userId") != c.uid()) throw Call.refuse("not your ride");
        if (c.params.containsKey("name")) t.addProperty("name", c.str("name"));
        if (c.params.containsKey("mark")) t.addProperty("mark", c.str("mark"));
        if (c.has("equipmentId")) t.addProperty("equipmentId", c.str("equipmentId"));
        if (c.has("ispublic")) t.addProperty("isPublic", c.num("ispublic", 1));
        if (c.has("commute")) t.addProperty("commute", c.num("commute", 0));
        if (c.has("status")) t.addProperty("status", c.num("status", 1));
        t.addProperty("updateAt", Store.now());
        if (Json.l(t, "status") != 1) {
            long id = Json.l(t, "id");
            c.store.removeWhere("dynamic", d -> Json.l(d, "trackId") == id);
        }
        return trackJson(c, t);
    }

    private static Object praise(Call c, String kind, JsonObject target) {
        String k = key(kind, target);
        if (praised(c, k)) throw Call.refuse("you praised this already");
        c.store.insert("praise", Json.obj("target", k, "userId", c.uid(), "createTime", Store.now()));
        long owner = Json.l(target, "userId");
        if (owner != c.uid() && owner != 0 && Json.l(c.store.user(owner).getAsJsonObject("pushConfig"), "praise") == 1) {
            c.store.notice(owner, 2, "New praise", Json.s(c.me(), "username") + " praised your ride",
                    Json.obj("id", c.uid(), "username", Json.s(c.me(), "username"), "avatar", Json.s(c.me(), "avatar"), "track_id", Json.l(target, "id")));
        }
        return Json.obj("num", c.store.rows("praise", p -> k.equals(Json.s(p, "target"))).size());
    }

    private static Object comment(Call c, String kind, JsonObject target) {
        String k = key(kind, target);
        String content = c.need("content");
        long referer = c.num("referer_user_id", 0);
        long refComment = c.num("referer_comment_id", 0);
        if (referer == 0 && refComment != 0) {
            JsonObject rc = c.store.get("comment", refComment);
            referer = rc == null ? 0 : Json.l(rc, "userId");
        }
        JsonObject row = c.store.insert("comment", Json.obj("target", k, "userId", c.uid(), "content", content,
                "refererUserId", referer, "createTime", Store.now()));
        long owner = Json.l(target, "userId");
        JsonObject extras = Json.obj("id", c.uid(), "username", Json.s(c.me(), "username"), "avatar", Json.s(c.me(), "avatar"),
                "content", content, "comment_id", Json.l(row, "id"));
        if ("track".equals(kind)) extras.addProperty("track_id", Json.l(target, "id"));
        for (long to : new long[]{owner, referer}) {
            JsonObject u = c.store.user(to);
            if (to != c.uid() && u != null && Json.l(u.getAsJsonObject("pushConfig"), "comment") == 1) {
                c.store.notice(to, 3, "New comment", Json.s(c.me(), "username") + ": " + content, extras);
            }
            if (referer == owner) break;
        }
        return Json.obj("id", Json.l(row, "id"));
    }

    /** CommentListResult. */
    private static Object comments(Call c, String kind, JsonObject target) {
        String k = key(kind, target);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject cm : Store.newestFirst(c.store.rows("comment", x -> k.equals(Json.s(x, "target"))), "createTime")) {
            JsonObject author = c.store.brief(c.store.user(Json.l(cm, "userId")), c.uid());
            JsonObject o = Json.obj("id", Json.l(cm, "id"), "commentId", Json.l(cm, "id"), "track", Json.l(target, "id"),
                    "content", Json.s(cm, "content"), "createdat", Json.l(cm, "createTime"), "updatedat", Json.l(cm, "createTime"),
                    "createTime", Json.l(cm, "createTime"), "refererUserId", Json.l(cm, "refererUserId"));
            o.add("author", author);
            o.add("userInfo", author);
            JsonObject ref = c.store.user(Json.l(cm, "refererUserId"));
            if (ref != null) o.add("refererUserInfo", c.store.brief(ref, c.uid()));
            items.add(o);
        }
        JsonObject page = Json.page(items, c);
        List<JsonObject> praisers = new ArrayList<>();
        for (JsonObject p : Store.newestFirst(c.store.rows("praise", x -> k.equals(Json.s(x, "target"))), "createTime")) {
            praisers.add(c.store.brief(c.store.user(Json.l(p, "userId")), c.uid()));
        }
        page.add("praiseData", Json.arr(praisers));
        page.addProperty("praiseNum", praisers.size());
        page.addProperty("hasPraised", praised(c, k) ? 1 : 0);
        if ("track".equals(kind)) page.add("trackInfo", trackJson(c, target));
        else page.add("articleInfo", articleJson(c, target));
        return page;
    }

    /** LikerListDateResult: the likers the caller follows (group 1) and the others (group 0). */
    private static Object likers(Call c, String kind, JsonObject target) {
        String k = key(kind, target);
        List<JsonObject> mine = new ArrayList<>();
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject p : Store.newestFirst(c.store.rows("praise", x -> k.equals(Json.s(x, "target"))), "createTime")) {
            long id = Json.l(p, "userId");
            JsonObject b = c.store.brief(c.store.user(id), c.uid());
            boolean followed = c.store.follows(c.uid(), id);
            b.addProperty("group", followed ? 1 : 0);
            (followed ? mine : others).add(b);
        }
        JsonObject page = Json.page(others, c);
        page.add("myfollow", Json.arr(mine));
        page.addProperty("praiseNum", mine.size() + others.size());
        return page;
    }

    static JsonObject articleJson(Call c, JsonObject a) {
        String k = "article:" + Json.l(a, "id");
        JsonObject o = Json.pick(a, "title", "thumb", "summary", "showBigImage", "url", "relation", "userInfo");
        o.addProperty("articleId", Json.l(a, "id"));
        o.addProperty("hasPraised", praised(c, k) ? 1 : 0);
        o.addProperty("praiseNum", c.store.rows("praise", p -> k.equals(Json.s(p, "target"))).size());
        o.addProperty("commentNum", c.store.rows("comment", p -> k.equals(Json.s(p, "target"))).size());
        return o;
    }

    // ---- the feed ----

    /** One DynamicListItem from a feed row, or null when what it points to is gone. */
    static JsonObject item(Call c, JsonObject d) {
        JsonObject o = Json.obj("dynamicId", Json.l(d, "id"), "title", Json.s(d, "title"), "dynamicTime", Json.l(d, "dynamicTime"),
                "type", Json.l(d, "type"));
        JsonObject u = c.store.user(Json.l(d, "userId"));
        if (u != null) o.add("userInfo", c.store.brief(u, c.uid()));
        if (d.has("trackId")) {
            JsonObject t = c.store.get("track", Json.l(d, "trackId"));
            if (t == null || !canSee(c, t)) return null;
            o.add("trackInfo", trackJson(c, t));
        }
        if (d.has("teamId")) {
            JsonObject t = c.store.get("team", Json.l(d, "teamId"));
            if (t == null) return null;
            o.add("teamInfo", TeamRoutes.teamBrief(c, t));
        }
        if (d.has("raceId")) {
            JsonObject r = c.store.get("race", Json.l(d, "raceId"));
            if (r == null) return null;
            o.add("raceInfo", Json.obj("type", Json.s(r, "type"), "signNumber", ProfileRoutes.signNumber(c, r), "title", Json.s(r, "title"),
                    "raceId", Json.l(r, "id"), "summary", Json.s(r, "summary"), "medal", Json.s(r, "medal"), "url", Json.s(r, "url")));
        }
        if (d.has("achievementId")) {
            JsonObject a = c.store.get("achievement", Json.l(d, "achievementId"));
            if (a == null) return null;
            o.add("achievementInfo", Json.obj("name", Json.s(a, "name"), "thumb", Json.s(a, "thumb"), "type", Json.l(a, "type"),
                    "star", Json.l(a, "star"), "starTarget", Json.s(a, "description")));
        }
        if (d.has("activityId")) {
            JsonObject a = c.store.get("activity", Json.l(d, "activityId"));
            if (a == null) return null;
            o.add("activityInfo", Json.obj("activityId", Json.l(a, "id"), "type", Json.l(a, "type"), "name", Json.s(a, "name"),
                    "thumb", Json.s(a, "thumb"), "startTime", Json.l(a, "startTime"), "createTime", Json.l(a, "createTime")));
        }
        if (d.has("articleId")) {
            JsonObject a = c.store.get("article", Json.l(d, "articleId"));
            if (a == null) return null;
            o.add("articleInfo", articleJson(c, a));
            o.add("userInfo", a.get("userInfo")); // the entry's author is the article's
        }
        return o;
    }

    /** DynamicResult from feed rows, newest first, paged by page or by last_min_id. */
    static JsonObject feed(Call c, List<JsonObject> rows) {
        long before = c.num("last_min_id", 0);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject d : Store.newestFirst(rows, "dynamicTime")) {
            if (before != 0 && Json.l(d, "id") >= before) continue;
            JsonObject it = item(c, d);
            if (it != null) items.add(it);
        }
        if (before != 0) c.params.put("page", "1");
        JsonObject page = Json.page(items, c);
        page.add("userList", famous(c));
        return page;
    }

    /** Riders with the longest distance the caller does not follow yet. */
    static JsonArray famous(Call c) {
        List<JsonObject> users = c.store.unfollowedByDistance(c.uid());
        JsonArray a = new JsonArray();
        for (JsonObject u : users.subList(0, Math.min(5, users.size()))) a.add(c.store.brief(u, c.uid()));
        return a;
    }

    /** With user_id: that rider's feed; else the caller's and the followed riders'. */
    private static Object followFeed(Call c) {
        Set<Long> who = new HashSet<>();
        if (c.has("user_id")) {
            who.add(c.id("user_id"));
        } else {
            who.add(c.uid());
            for (JsonObject f : c.store.rows("follow", f -> Json.l(f, "userId") == c.uid())) who.add(Json.l(f, "fuid"));
        }
        return feed(c, c.store.rows("dynamic", d -> who.contains(Json.l(d, "userId"))));
    }

    /** Public rides by praise and comments, the articles, and a strip of riders to follow. */
    private static Object hotFeed(Call c) {
        List<JsonObject> rows = c.store.rows("dynamic", d -> d.has("articleId") || d.has("trackId"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject d : rows) {
            JsonObject it = item(c, d);
            if (it == null) continue;
            long score = it.has("trackInfo") ? Json.l(it.getAsJsonObject("trackInfo"), "praiseNum") * 2
                    + Json.l(it.getAsJsonObject("trackInfo"), "commentNum") : 1;
            it.addProperty("hot", score);
            items.add(it);
        }
        items.sort((a, b) -> a.get("hot").getAsLong() != b.get("hot").getAsLong()
                ? Long.compare(b.get("hot").getAsLong(), a.get("hot").getAsLong())
                : Long.compare(Json.l(b, "dynamicTime"), Json.l(a, "dynamicTime")));
        JsonArray famous = famous(c);
        if (famous.size() > 0) {
            JsonObject strip = Json.obj("dynamicId", 0, "type", 10000, "title", "Riders to follow", "dynamicTime", Store.now());
            strip.add("famousUsers", famous);
            items.add(Math.min(items.size(), 3), strip);
        }
        JsonObject page = Json.page(items, c);
        page.add("userList", famous);
        return page;
    }

    /** RankingResult: type 1 the caller and followed riders, 2 everyone; by week, month and all time. */
    private static Object ranking(Call c) {
        List<JsonObject> users = c.num("type", 1) == 1
                ? c.store.rows("user", u -> Json.l(u, "id") == c.uid() || c.store.follows(c.uid(), Json.l(u, "id")))
                : c.store.rows("user", u -> true);
        JsonObject o = new JsonObject();
        long[] from = {Store.startOf(java.util.Calendar.WEEK_OF_YEAR, 0), Store.startOf(java.util.Calendar.MONTH, 0), 0};
        String[] names = {"week", "month", "all"};
        for (int i = 0; i < 3; i++) {
            long since = from[i];
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : users) {
                JsonObject s = Store.sum(Store.since(c.store.tracksOf(Json.l(u, "id")), since, Long.MAX_VALUE));
                JsonObject b = c.store.brief(u, c.uid());
                b.addProperty("wholeDis", Json.l(s, "wholeDis"));
                b.addProperty("totaldis", Json.l(s, "totalDis"));
                b.addProperty("indetity", 0);
                rows.add(b);
            }
            rows.sort((a, b) -> Long.compare(Json.l(b, "wholeDis"), Json.l(a, "wholeDis")));
            int rank = 0;
            for (int j = 0; j < rows.size(); j++) {
                if (Json.l(rows.get(j), "id") == c.uid()) {
                    rank = j + 1;
                    o.addProperty(names[i] + "Dis", Json.l(rows.get(j), "wholeDis"));
                }
            }
            o.addProperty(names[i] + "Ranking", rank);
            o.add(names[i], Json.arr(rows));
        }
        return o;
    }
}
