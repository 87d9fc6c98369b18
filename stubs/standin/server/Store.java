// Stand-in for the app's API server: the in-memory store (tables of JSON rows, tokens, verify codes, uploaded files).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Every table is a map id to JSON row; rows keep the field names the app's models read. Times are
 * epoch seconds, as the app reads them. The catalog a real server's staff would keep (brands,
 * products, races, goods, achievements, banners, areas, articles) is filled in at start.
 */
final class Store {

    static final class Token {
        final String access;
        final String refresh;
        final long userId;
        long expires;
        long refreshExpires;

        Token(String access, String refresh, long userId) {
            this.access = access;
            this.refresh = refresh;
            this.userId = userId;
            this.expires = System.currentTimeMillis() + 2 * 3600 * 1000L;
            this.refreshExpires = System.currentTimeMillis() + 30 * 24 * 3600 * 1000L;
        }
    }

    static final class Upload {
        final String part;
        final String filename;
        final String type;
        final byte[] bytes;
        String url;

        Upload(String part, String filename, String type, byte[] bytes) {
            this.part = part;
            this.filename = filename;
            this.type = type;
            this.bytes = bytes;
        }
    }

    static final String FILE_HOST = "http://files.ride.example";
    final SecureRandom random = new SecureRandom();
    private final Map<String, TreeMap<Long, JsonObject>> tables = new HashMap<>();
    private final Map<String, Long> ids = new HashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    final Map<String, Token> refreshTokens = new HashMap<>();
    /** account (phone or e-mail) to the last verify code sent to it */
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Upload> files = new HashMap<>();

    Store() {
        Catalog.fill(this);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---- tables ----

    TreeMap<Long, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new TreeMap<>());
    }

    JsonObject insert(String table, JsonObject row) {
        long id = ids.merge(table, 1L, Long::sum);
        row.addProperty("id", id);
        table(table).put(id, row);
        return row;
    }

    JsonObject get(String table, long id) {
        return table(table).get(id);
    }

    JsonObject need(String table, long id) {
        JsonObject row = get(table, id);
        if (row == null) throw Call.refuse(table + " " + id + " not found");
        return row;
    }

    List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table).values()) {
            if (filter.test(row)) out.add(row);
        }
        return out;
    }

    JsonObject first(String table, Predicate<JsonObject> filter) {
        for (JsonObject row : table(table).values()) {
            if (filter.test(row)) return row;
        }
        return null;
    }

    void remove(String table, long id) {
        table(table).remove(id);
    }

    int removeWhere(String table, Predicate<JsonObject> filter) {
        List<JsonObject> gone = rows(table, filter);
        for (JsonObject row : gone) remove(table, Json.l(row, "id"));
        return gone.size();
    }

    static <T extends JsonObject> List<T> newestFirst(List<T> rows, String key) {
        rows.sort(Comparator.comparingLong((JsonObject r) -> Json.l(r, key)).thenComparingLong(r -> Json.l(r, "id")).reversed());
        return rows;
    }

    // ---- accounts ----

    String randomToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    Token issue(long userId) {
        Token t = new Token(randomToken(), randomToken(), userId);
        tokens.put(t.access, t);
        refreshTokens.put(t.refresh, t);
        return t;
    }

    void expireTokens(boolean refreshToo) {
        long past = System.currentTimeMillis() - 1;
        for (Token t : tokens.values()) {
            t.expires = past;
            if (refreshToo) t.refreshExpires = past;
        }
    }

    String newCode(String account) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(account, code);
        ApiServer.log("verify code for " + account + ": " + code);
        return code;
    }

    JsonObject userByAccount(String account) {
        if (account == null || account.isEmpty()) return null;
        return first("user", u -> account.equalsIgnoreCase(Json.s(u, "email")) || account.equals(Json.s(u, "mobile"))
                || account.equals(Json.s(u, "username")));
    }

    JsonObject newUser(String nickname, String account, String password) {
        if (userByAccount(account) != null) throw Call.refuse("account already registered");
        JsonObject u = new JsonObject();
        if (account != null && account.contains("@")) u.addProperty("email", account);
        else if (account != null && !account.isEmpty()) u.addProperty("mobile", account);
        u.addProperty("password", password == null ? "" : password);
        u.addProperty("sex", "");
        u.addProperty("province", "");
        u.addProperty("city", "");
        u.addProperty("avatar", "");
        u.addProperty("createTime", now());
        u.addProperty("isFirstZalberaLogin", 1);
        u.addProperty("points", 0);
        u.add("pushConfig", Json.obj("subscribe", 1, "praise", 1, "comment", 1, "recommend", 1, "teamnotice", 1));
        insert("user", u);
        u.addProperty("username", nickname == null || nickname.isEmpty() ? "rider" + Json.l(u, "id") : nickname);
        return u;
    }

    // ---- files ----

    /** Keeps an uploaded file and gives it a URL this server serves back. */
    String keep(Upload up) {
        String name = up.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String key = files.size() + 1 + "-" + (name.isEmpty() ? "file" : name);
        up.url = FILE_HOST + "/upload/" + key;
        files.put(key, up);
        return up.url;
    }

    /** A picture made here (a plain square), for avatars of third-party accounts and the catalog. */
    String picture(String name, int rgb) {
        String key = "pic-" + name + ".png";
        if (!files.containsKey(key)) {
            Upload up = new Upload("picture", key, "image/png", OutsideRoutes.Png.square(96, rgb));
            up.url = FILE_HOST + "/upload/" + key;
            files.put(key, up);
        }
        return files.get(key).url;
    }

    // ---- users as the app reads them ----

    JsonObject user(long id) {
        return get("user", id);
    }

    /** followStatus of other as seen by viewer: 1 both follow, 2 viewer follows, -1 other follows viewer, -2 none, 0 self. */
    int followStatus(long viewer, long other) {
        if (viewer == 0 || viewer == other) return 0;
        boolean mine = follows(viewer, other);
        boolean theirs = follows(other, viewer);
        return mine && theirs ? 1 : mine ? 2 : theirs ? -1 : -2;
    }

    boolean follows(long from, long to) {
        return first("follow", f -> Json.l(f, "userId") == from && Json.l(f, "fuid") == to) != null;
    }

    static String geo(JsonObject u) {
        return (Json.s(u, "province") + " " + Json.s(u, "city")).trim();
    }

    /** The short form of a user (AuthorResult, SimpleUserResult, QueryUserInfoResult, Friend, ...). */
    JsonObject brief(JsonObject u, long viewer) {
        if (u == null) return null;
        return brief(u, viewer, grade(u));
    }

    private JsonObject brief(JsonObject u, long viewer, int grade) {
        long id = Json.l(u, "id");
        JsonObject o = Json.pick(u, "username", "avatar", "email", "sex", "province", "city", "region", "points");
        o.addProperty("id", id);
        o.addProperty("userId", id);
        o.addProperty("user_id", id);
        o.addProperty("uid", id);
        o.addProperty("geo", geo(u));
        o.addProperty("grade", grade);
        o.addProperty("followStatus", followStatus(viewer, id));
        o.add("jerseys", jerseys(id));
        o.add("roles", new JsonArray());
        return o;
    }

    JsonArray jerseys(long userId) {
        JsonArray a = new JsonArray();
        for (JsonObject j : rows("racejoin", r -> Json.l(r, "userId") == userId && Json.l(r, "finished") == 1)) {
            JsonObject race = get("race", Json.l(j, "raceId"));
            if (race != null) a.add(Json.obj("thumb", Json.s(race, "medal")));
        }
        return a;
    }

    List<JsonObject> tracksOf(long userId) {
        return rows("track", t -> Json.l(t, "userId") == userId && Json.l(t, "status") == 1);
    }

    int experience(JsonObject u) {
        double km = 0;
        for (JsonObject t : tracksOf(Json.l(u, "id"))) km += Json.d(t, "wholeDis") / 1000;
        return (int) km + 10 * rows("track", t -> Json.l(t, "userId") == Json.l(u, "id")).size();
    }

    static final int[] GRADES = {0, 50, 200, 500, 1000, 2000};

    int grade(JsonObject u) {
        return level(u).grade;
    }

    /** The user's experience, computed once, and where it stands among the grades. */
    Level level(JsonObject u) {
        return new Level(experience(u));
    }

    /** Experience and grade, and the experience counts the grade page and the full user show. */
    static final class Level {
        final int experience;
        final int grade;
        /** The experience the next grade starts at (the top grade's own at the top). */
        final int next;

        Level(int experience) {
            this.experience = experience;
            int g = 1;
            for (int i = 1; i < GRADES.length; i++) if (experience >= GRADES[i]) g = i + 1;
            this.grade = g;
            this.next = g < GRADES.length ? GRADES[g] : GRADES[GRADES.length - 1];
        }

        int hasInGrade() {
            return experience - GRADES[grade - 1];
        }

        int needForNext() {
            return Math.max(0, next - experience);
        }

        int gradeTotal() {
            return next - GRADES[grade - 1];
        }
    }

    /** The full user (person.model.User) with the statistics computed from the user's rides. */
    JsonObject fullUser(JsonObject u, long viewer) {
        long id = Json.l(u, "id");
        Level level = level(u);
        JsonObject o = brief(u, viewer, level.grade);
        for (String k : new String[]{"age", "height", "weight", "createTime", "isFirstZalberaLogin", "pushConfig", "introduction", "mobile"}) {
            if (u.has(k)) o.add(k, u.get(k).deepCopy());
        }
        o.addProperty("hasPass", Json.s(u, "password").isEmpty() ? "0" : "1");
        o.addProperty("hasZalbera", Json.s(u, "password").isEmpty() ? "0" : "1");
        o.addProperty("hasQQ", first("oauth", a -> Json.l(a, "userId") == id && "qq".equals(Json.s(a, "owner"))) != null ? "1" : "0");
        o.addProperty("hasWeibo", first("oauth", a -> Json.l(a, "userId") == id && "weibo".equals(Json.s(a, "owner"))) != null ? "1" : "0");
        o.addProperty("hasWeixin", first("oauth", a -> Json.l(a, "userId") == id && "weixin".equals(Json.s(a, "owner"))) != null ? "1" : "0");
        o.addProperty("fansNum", String.valueOf(rows("follow", f -> Json.l(f, "fuid") == id).size()));
        o.addProperty("followNum", String.valueOf(rows("follow", f -> Json.l(f, "userId") == id).size()));
        List<JsonObject> tracks = tracksOf(id);
        JsonObject all = sum(tracks);
        o.addProperty("totalDis", String.valueOf(Json.l(all, "totalDis")));
        o.addProperty("wholeDis", String.valueOf(Json.l(all, "wholeDis")));
        o.addProperty("totalTime", Json.l(all, "totalTime"));
        o.addProperty("cyclingTime", Json.l(all, "cyclingTime"));
        o.addProperty("totalClimbUp", String.valueOf(Json.l(all, "totalClimbUp")));
        o.addProperty("totalCalorie", String.valueOf(Json.l(all, "totalCalorie")));
        double hours = Json.l(all, "cyclingTime") / 3600.0;
        o.addProperty("averageSpeed", String.valueOf(hours > 0 ? Math.round(Json.l(all, "wholeDis") / 1000.0 / hours * 100) / 100.0 : 0));
        double maxDis = 0, maxCal = 0, maxTime = 0, maxSpeed = 0;
        long last = 0;
        for (JsonObject t : tracks) {
            maxDis = Math.max(maxDis, Json.d(t, "wholeDis"));
            maxCal = Math.max(maxCal, Json.d(t, "calorie"));
            maxTime = Math.max(maxTime, Json.d(t, "cyclingTime"));
            maxSpeed = Math.max(maxSpeed, Json.d(t, "speedMax"));
            last = Math.max(last, Json.l(t, "starttime"));
        }
        o.addProperty("maxDis", String.valueOf(maxDis));
        o.addProperty("maxCalorie", String.valueOf(maxCal));
        o.addProperty("maxTime", String.valueOf(maxTime));
        o.addProperty("maxSpeed", String.valueOf(maxSpeed));
        o.addProperty("tipCyclingTime", last);
        long yearStart = startOf(Calendar.YEAR, 0);
        long weekStart = startOf(Calendar.WEEK_OF_YEAR, 0);
        long monthStart = startOf(Calendar.MONTH, 0);
        long thisYear = Json.l(sum(since(tracks, yearStart, Long.MAX_VALUE)), "wholeDis");
        o.addProperty("thisYearDis", String.valueOf(thisYear));
        o.addProperty("tipYearDis", thisYear);
        JsonObject week = sum(since(tracks, weekStart, Long.MAX_VALUE));
        o.add("week", period(week));
        o.add("month", period(sum(since(tracks, monthStart, Long.MAX_VALUE))));
        o.add("thisWeekDis", days(tracks, weekStart, "wholeDis"));
        o.add("lastWeekDis", days(tracks, weekStart - 7 * 86400, "wholeDis"));
        o.add("thisWeekClimbUp", days(tracks, weekStart, "climbUp"));
        long myWeek = Json.l(week, "wholeDis");
        long myClimb = Json.l(week, "totalClimbUp");
        // everyone's average this week, for the comparison rings
        List<JsonObject> users = rows("user", x -> true);
        long allWeek = 0, allClimb = 0;
        for (JsonObject x : users) {
            JsonObject s = sum(since(tracksOf(Json.l(x, "id")), weekStart, Long.MAX_VALUE));
            allWeek += Json.l(s, "wholeDis");
            allClimb += Json.l(s, "totalClimbUp");
        }
        o.addProperty("thisWeekSelfAvgDis", String.valueOf(myWeek / 7.0));
        o.addProperty("thisWeekSelfAvgClimbUp", String.valueOf(myClimb / 7));
        o.addProperty("thisWeekAvgDis", String.valueOf(users.isEmpty() ? 0 : allWeek / 7.0 / users.size()));
        o.addProperty("thisWeekAvgClimbUp", String.valueOf(users.isEmpty() ? 0 : allClimb / 7 / users.size()));
        o.addProperty("currentGradeHasExperience", level.hasInGrade());
        o.addProperty("nextGradeNeedExperience", level.needForNext());
        o.addProperty("experience", level.experience);
        long weekPoints = 0;
        for (JsonObject p : rows("points", p -> Json.l(p, "userId") == id && Json.l(p, "createTime") >= weekStart)) {
            weekPoints += Json.l(p, "points");
        }
        o.addProperty("tipThisWeekPoints", weekPoints);
        JsonObject team = first("member", m -> Json.l(m, "userId") == id);
        o.addProperty("tipTeam", team == null ? "" : Json.s(get("team", Json.l(team, "teamId")), "name"));
        o.addProperty("nextGradeTotalExperience", level.gradeTotal());
        o.addProperty("lv", level.grade);
        o.addProperty("gradeName", ProfileRoutes.GRADE_NAMES[level.grade - 1]);
        summaries(o, id, tracks);
        o.add("tags", tags(u));
        return o;
    }

    /** The user's push tags: the city, then team_<id> for each team the user is in. */
    JsonArray tags(JsonObject u) {
        long id = Json.l(u, "id");
        JsonArray tags = new JsonArray();
        if (!Json.s(u, "city").isEmpty()) tags.add(Json.s(u, "city"));
        for (JsonObject m : rows("member", m -> Json.l(m, "userId") == id)) tags.add("team_" + Json.l(m, "teamId"));
        return tags;
    }

    /** The riders the user does not follow (the user left out), the longest ridden in all first; ties keep the table's order. */
    List<JsonObject> unfollowedByDistance(long userId) {
        List<JsonObject> users = rows("user", u -> Json.l(u, "id") != userId && !follows(userId, Json.l(u, "id")));
        Map<JsonObject, Long> distance = new IdentityHashMap<>();
        for (JsonObject u : users) distance.put(u, Json.l(sum(tracksOf(Json.l(u, "id"))), "wholeDis"));
        users.sort((a, b) -> Long.compare(distance.get(b), distance.get(a)));
        return users;
    }

    /** The profile page's summaries: medals, achievements, equipment, album, teams, the last ride. */
    private void summaries(JsonObject o, long id, List<JsonObject> tracks) {
        List<JsonObject> medals = rows("racejoin", x -> Json.l(x, "userId") == id && Json.l(x, "finished") == 1);
        JsonObject medal = Json.obj("num", medals.size(), "medalGet", medals.isEmpty() ? 0 : 1);
        if (!medals.isEmpty()) {
            JsonObject race = get("race", Json.l(newestFirst(medals, "finishTime").get(0), "raceId"));
            medal.addProperty("title", Json.s(race, "title"));
            medal.addProperty("medal", Json.s(race, "medal"));
        }
        o.add("medal", medal);
        int reached = 0;
        JsonObject best = null;
        for (JsonObject a : rows("achievement", a -> true)) {
            int star = ProfileRoutes.reachStar(this, id, a);
            if (star > 0) {
                reached++;
                best = ProfileRoutes.achievement(this, id, a);
            }
        }
        JsonObject ach = best == null ? new JsonObject() : best;
        ach.addProperty("num", reached);
        o.add("achievement", ach);
        List<JsonObject> bikes = rows("equipment", e -> Json.l(e, "userId") == id && Json.l(e, "privacy") == 0);
        JsonObject bike = new JsonObject();
        for (JsonObject e : bikes) {
            if (Json.l(e, "defaultUsage") == 1 || bike.size() == 0) {
                bike = Json.pick(e, "modelName", "nickname", "brandName", "publishYear", "photo", "status", "defaultUsage", "privacy");
                bike.addProperty("equipmentId", String.valueOf(Json.l(e, "id")));
            }
        }
        bike.addProperty("num", bikes.size());
        o.add("equipment", bike);
        List<JsonObject> pics = rows("album", a -> Json.l(a, "userId") == id);
        for (JsonObject p : rows("photo", p -> Json.l(p, "userId") == id)) {
            JsonObject t = get("track", Json.l(p, "trackId"));
            if (t != null && Json.l(t, "status") == 1 && Json.l(t, "isPublic") == 1) pics.add(Json.obj("photo", Json.s(p, "url"), "createTime", Json.l(p, "createTime")));
        }
        newestFirst(pics, "createTime");
        JsonArray album = new JsonArray();
        for (JsonObject p : pics.subList(0, Math.min(4, pics.size()))) album.add(Json.s(p, "photo"));
        o.add("album", album);
        o.addProperty("albumUpdateTime", pics.isEmpty() ? 0 : Json.l(pics.get(0), "createTime"));
        JsonArray teams = new JsonArray();
        for (JsonObject m : rows("member", m -> Json.l(m, "userId") == id)) teams.add(Json.obj("logo", Json.s(get("team", Json.l(m, "teamId")), "logo")));
        o.add("teams", teams);
        o.addProperty("myTeamNum", teams.size());
        long now = now();
        int ongoing = rows("sign", x -> Json.l(x, "userId") == id && Json.l(get("activity", Json.l(x, "activityId")), "startTime") > now).size()
                + rows("racejoin", x -> Json.l(x, "userId") == id && Json.l(get("race", Json.l(x, "raceId")), "endTime") > now).size();
        o.addProperty("ongoingNum", ongoing);
        long lastDynamic = 0;
        for (JsonObject d : rows("dynamic", d -> Json.l(d, "userId") == id)) lastDynamic = Math.max(lastDynamic, Json.l(d, "dynamicTime"));
        o.addProperty("dynamicUpdateTime", lastDynamic);
        JsonObject last = null;
        for (JsonObject t : tracks) if (last == null || Json.l(t, "starttime") > Json.l(last, "starttime")) last = t;
        o.addProperty("cyclingBdpath", last == null ? "" : Json.s(last, "bdpath"));
        JsonObject banner = first("banner", b -> true);
        if (banner != null) {
            JsonObject ad = Json.pick(banner, "url", "thumb", "relation");
            ad.addProperty("adId", String.valueOf(Json.l(banner, "id")));
            o.add("ad", ad);
        }
    }

    static long startOf(int field, int offset) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (field == Calendar.WEEK_OF_YEAR) c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        if (field == Calendar.MONTH) c.set(Calendar.DAY_OF_MONTH, 1);
        if (field == Calendar.YEAR) c.set(Calendar.DAY_OF_YEAR, 1);
        c.add(field, offset);
        return c.getTimeInMillis() / 1000;
    }

    static List<JsonObject> since(List<JsonObject> tracks, long from, long to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : tracks) {
            long s = Json.l(t, "starttime") > 0 ? Json.l(t, "starttime") : Json.l(t, "createdAt");
            if (s >= from && s < to) out.add(t);
        }
        return out;
    }

    /** Totals of some rides (metres, seconds, kcal). */
    static JsonObject sum(List<JsonObject> tracks) {
        long whole = 0, total = 0, time = 0, cycling = 0, climb = 0, cal = 0;
        for (JsonObject t : tracks) {
            whole += Json.l(t, "wholeDis");
            total += Json.l(t, "totalDis");
            time += Json.l(t, "totaltime");
            cycling += Json.l(t, "cyclingTime") > 0 ? Json.l(t, "cyclingTime") : Json.l(t, "totaltime");
            climb += Json.l(t, "climbUp");
            cal += Json.l(t, "calorie");
        }
        return Json.obj("wholeDis", whole, "totalDis", total, "totalTime", time, "cyclingTime", cycling,
                "totalClimbUp", climb, "totalCalorie", cal, "count", tracks.size());
    }

    static JsonObject period(JsonObject s) {
        JsonObject o = s.deepCopy();
        o.add("totalCliumbUp", s.get("totalClimbUp"));
        return o;
    }

    /** Seven day values (Monday.. as the week starts) of one ride field, whole numbers. */
    static JsonArray days(List<JsonObject> tracks, long weekStart, String field) {
        JsonArray a = new JsonArray();
        for (int d = 0; d < 7; d++) {
            long v = 0;
            for (JsonObject t : since(tracks, weekStart + d * 86400L, weekStart + (d + 1) * 86400L)) v += Json.l(t, field);
            a.add(String.valueOf(v));
        }
        return a;
    }

    // ---- events the app shows ----

    /** A notice for a user (the notice list and its unread count). */
    void notice(long userId, int type, String title, String content, JsonObject extras) {
        if (userId == 0) return;
        insert("notice", Json.obj("userId", userId, "noticetype", type, "readstatus", 0, "title", title,
                "content", content, "createtime", now(), "extras", extras == null ? new JsonObject() : extras));
    }

    /** A feed entry (DynamicListItem.type: 1 ride, 2 team created, 3 team joined, 4 race joined, 6 achievement, 7 activity created, 8 activity joined). */
    void dynamic(long userId, int type, String title, String refKey, long refId) {
        insert("dynamic", Json.obj("userId", userId, "type", type, "title", title, "dynamicTime", now(), refKey, refId));
    }

    /** A points record (negative when spent), with the ride or team it came from. */
    void addPoints(long userId, int points, String detail, String refKey, long refId) {
        JsonObject u = user(userId);
        if (u == null) return;
        u.addProperty("points", Json.l(u, "points") + points);
        JsonObject row = Json.obj("userId", userId, "points", points, "detail", detail, "createTime", now());
        if (refKey != null) row.addProperty(refKey, refId);
        insert("points", row);
    }

    static JsonElement idList(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(Json.l(r, "id"));
        return a;
    }
}
