// Stand-in for the app's API server: teams (create, edit, members and roles, applications, invitations, notices, rankings, search) and team activities.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static standin.server.ApiServer.Auth.APP;
import static standin.server.ApiServer.Auth.USER;

final class TeamRoutes {
    private TeamRoutes() {
    }

    /** member roles (myrole): 3 captain, 2 manager, 1 member, 0 none, -1 applying */
    static final int CAPTAIN = 3, MANAGER = 2, MEMBER = 1;
    /** application/invitation states */
    static final int PENDING = 0, PASSED = 1, REFUSED = 2, IGNORED = 3, CANCELLED = 4;

    static void register(ApiServer s) {
        s.add("/v2/team/check", USER, TeamRoutes::check);
        s.add("/v2/team/create", USER, TeamRoutes::create);
        s.add("/v2/team/edit", USER, TeamRoutes::edit);
        s.add("/v2/team/dismiss", USER, TeamRoutes::dismiss);
        s.add("/v2/team/info", APP, c -> teamInfo(c, team(c)));
        s.add("/v2/team/view", APP, TeamRoutes::view);
        s.add("/v2/team/myteam", USER, TeamRoutes::myTeams);
        s.add("/v2/team/myteamstat", USER, TeamRoutes::myTeamStats);
        s.add("/v2/team/trackList", APP, TeamRoutes::tracks);
        s.add("/v2/team/search", APP, TeamRoutes::search);
        s.add("/v2/team/top", APP, TeamRoutes::teamTop);
        s.add("/v2/team/applyvip", USER, TeamRoutes::applyVip);
        s.add("/v2/team/applyvipupload", USER, TeamRoutes::applyVipUpload);
        s.add("/v2/teammember/list", APP, TeamRoutes::members);
        s.add("/v2/teammember/set", USER, TeamRoutes::setManager);
        s.add("/v2/teammember/kick", USER, TeamRoutes::kick);
        s.add("/v2/teammember/quit", USER, TeamRoutes::quit);
        s.add("/v2/teammember/invite", USER, TeamRoutes::invite);
        s.add("/v2/teammember/top", APP, TeamRoutes::memberTop);
        s.add("/v2/teamapply/join", USER, TeamRoutes::join);
        s.add("/v2/teamapply/cancel", USER, c -> {
            JsonObject a = apply(c);
            if (Json.l(a, "userId") != c.uid() || Json.l(a, "status") != PENDING) throw Call.refuse("nothing to cancel");
            a.addProperty("status", CANCELLED);
            return new JsonObject();
        });
        s.add("/v2/teamapply/pass", USER, c -> decide(c, PASSED));
        s.add("/v2/teamapply/refuse", USER, c -> decide(c, REFUSED));
        s.add("/v2/teamapply/ignore", USER, c -> decide(c, IGNORED));
        s.add("/v2/teamapply/delete", USER, TeamRoutes::deleteApplies);
        s.add("/v2/teamapply/list", USER, TeamRoutes::applications);
        s.add("/v2/teamapply/todoList", USER, TeamRoutes::todo);
        s.add("/v2/teamnotice/create", USER, TeamRoutes::createNotice);
        s.add("/v2/teamnotice/edit", USER, c -> {
            JsonObject n = c.store.need("teamnotice", c.id("notice_id"));
            manager(c, c.store.need("team", Json.l(n, "teamId")));
            n.addProperty("content", c.need("content"));
            n.addProperty("updatetime", Store.now());
            return n;
        });
        s.add("/v2/teamnotice/delete", USER, c -> {
            JsonObject n = c.store.need("teamnotice", c.id("notice_id"));
            manager(c, c.store.need("team", Json.l(n, "teamId")));
            c.store.remove("teamnotice", Json.l(n, "id"));
            return new JsonObject();
        });
        s.add("/v2/teamnotice/list", APP, c -> {
            JsonObject t = team(c);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject n : Store.newestFirst(c.store.rows("teamnotice", n -> Json.l(n, "teamId") == Json.l(t, "id")), "createtime")) {
                JsonObject o = n.deepCopy();
                o.add("author", c.store.brief(c.store.user(Json.l(n, "userId")), c.uid()));
                items.add(o);
            }
            return Json.page(items, c);
        });
        s.add("/v2/teamactivity/create", USER, TeamRoutes::createActivity);
        s.add("/v2/teamactivity/list", APP, c -> {
            long team = c.id("team_id");
            return activities(c, c.store.rows("activity", a -> Json.l(a, "teamId") == team));
        });
        s.add("/v2/teamactivity/joinedlist", USER, c -> activities(c, c.store.rows("activity",
                a -> signed(c, Json.l(a, "id")) || Json.l(a, "userId") == c.uid())));
        s.add("/v2/teamactivity/nearlist", APP, TeamRoutes::nearActivities);
        s.add("/v2/teamactivity/info", APP, c -> activityDetail(c, c.store.need("activity", c.id("activity_id"))));
        s.add("/v2/teamactivity/join", USER, TeamRoutes::joinActivity);
        s.add("/v2/teamactivity/quit", USER, c -> {
            JsonObject a = c.store.need("activity", c.id("activity_id"));
            if (c.store.removeWhere("sign", x -> Json.l(x, "activityId") == Json.l(a, "id") && Json.l(x, "userId") == c.uid()) == 0) {
                throw Call.refuse("you have not signed up");
            }
            return null;
        });
        s.add("/v2/teamactivity/cancel", USER, TeamRoutes::cancelActivity);
        s.add("/v2/teamactivity/signlist", APP, TeamRoutes::signList);
        s.add("/v2/teamactivity/photo", USER, TeamRoutes::covers);
    }

    // ---- helpers ----

    static JsonObject team(Call c) {
        JsonObject t = c.store.need("team", c.id("team_id"));
        if (Json.l(t, "status") != 1) throw Call.refuse("this team is dismissed");
        return t;
    }

    static JsonObject apply(Call c) {
        return c.store.need("apply", c.id("apply_id"));
    }

    static JsonObject membership(Store st, long teamId, long userId) {
        return st.first("member", m -> Json.l(m, "teamId") == teamId && Json.l(m, "userId") == userId);
    }

    static int role(Call c, JsonObject team) {
        JsonObject m = membership(c.store, Json.l(team, "id"), c.uid());
        if (m != null) return (int) Json.l(m, "role");
        return pendingApply(c.store, Json.l(team, "id"), c.uid()) != null ? -1 : 0;
    }

    static JsonObject pendingApply(Store st, long teamId, long userId) {
        return st.first("apply", a -> "apply".equals(Json.s(a, "kind")) && Json.l(a, "teamId") == teamId
                && Json.l(a, "userId") == userId && Json.l(a, "status") == PENDING);
    }

    static void manager(Call c, JsonObject team) {
        if (role(c, team) < MANAGER) throw Call.refuse("only the captain or a manager may do this");
    }

    static List<JsonObject> memberRows(Store st, long teamId) {
        return st.rows("member", m -> Json.l(m, "teamId") == teamId);
    }

    static long distanceSince(Store st, long teamId, long since) {
        long d = 0;
        for (JsonObject m : memberRows(st, teamId)) {
            d += Json.l(Store.sum(Store.since(st.tracksOf(Json.l(m, "userId")), since, Long.MAX_VALUE)), "wholeDis");
        }
        return d;
    }

    /** The short team shape (MotorcadeEntity, TeamListItemModel, QueryTeamInfoResult). */
    static JsonObject teamBrief(Call c, JsonObject t) {
        JsonObject o = t.deepCopy();
        long id = Json.l(t, "id");
        JsonObject author = c.store.brief(c.store.user(Json.l(t, "userId")), c.uid());
        o.add("author", author);
        JsonObject editor = c.store.user(Json.l(t, "editorId"));
        o.add("editor", editor == null ? author : c.store.brief(editor, c.uid()));
        o.addProperty("memberNum", memberRows(c.store, id).size());
        long all = distanceSince(c.store, id, 0);
        o.addProperty("wholeDis", all);
        o.addProperty("totalDis", all);
        o.addProperty("activeIndex", distanceSince(c.store, id, Store.now() - 30 * 86400) / 1000);
        o.addProperty("myrole", c.user == null ? 0 : role(c, t));
        JsonObject pending = c.user == null ? null : pendingApply(c.store, id, c.uid());
        o.addProperty("applying", pending != null ? 1 : 0);
        if (pending != null) o.addProperty("apply_id", Json.l(pending, "id"));
        return o;
    }

    /** TeamInfo: the brief plus the current notice. */
    static JsonObject teamInfo(Call c, JsonObject t) {
        JsonObject o = teamBrief(c, t);
        List<JsonObject> notices = Store.newestFirst(c.store.rows("teamnotice", n -> Json.l(n, "teamId") == Json.l(t, "id")), "createtime");
        if (!notices.isEmpty()) o.addProperty("notice_content", Json.s(notices.get(0), "content"));
        return o;
    }

    // ---- teams ----

    /** 506 without a bound phone, 1 when the caller leads a team already, 504 (go on?) when in other teams. */
    private static Object check(Call c) {
        int created = c.store.rows("team", t -> Json.l(t, "userId") == c.uid() && Json.l(t, "status") == 1).size();
        int joined = c.store.rows("member", m -> Json.l(m, "userId") == c.uid()).size();
        JsonObject data = Json.obj("createdTeams", created, "jointTeams", joined);
        if (Json.s(c.me(), "mobile").isEmpty()) throw new Call.Fail(506, "please bind a phone number first", data);
        if (created > 0) throw new Call.Fail(1, "you lead a team already", data);
        if (joined > 0) throw new Call.Fail(504, "you are in " + joined + " team(s); create another one?", data);
        return data;
    }

    static final String[] TEAM_TEXTS = {"name", "remark", "geocode", "qq", "qqgroup", "weixin", "email", "mobile", "notice_content"};

    private static void fill(Call c, JsonObject t) {
        for (String k : TEAM_TEXTS) if (c.params.containsKey(k)) t.addProperty(k, c.str(k));
        for (String k : new String[]{"type", "jointype", "years"}) if (c.has(k)) t.addProperty(k, c.num(k, 0));
        if (c.has("lat")) t.addProperty("lat", c.dbl("lat", 0));
        if (c.has("lng")) t.addProperty("lng", c.dbl("lng", 0));
        Store.Upload logo = c.file("logo");
        if (logo != null) t.addProperty("logo", c.store.keep(logo));
        t.addProperty("editorId", c.uid());
        t.addProperty("updatetime", Store.now());
    }

    private static Object create(Call c) {
        if (Json.s(c.me(), "mobile").isEmpty()) throw Call.fail(506, "please bind a phone number first");
        String name = c.need("name");
        if (c.store.first("team", t -> name.equals(Json.s(t, "name")) && Json.l(t, "status") == 1) != null) {
            throw Call.refuse("a team with this name exists");
        }
        JsonObject t = Json.obj("userId", c.uid(), "status", 1, "isVip", 0, "logo", "", "createtime", Store.now(),
                "type", 1, "jointype", 1);
        fill(c, t);
        c.store.insert("team", t);
        long id = Json.l(t, "id");
        t.addProperty("teamnum", String.valueOf(100000 + id));
        c.store.insert("member", Json.obj("teamId", id, "userId", c.uid(), "role", CAPTAIN, "createTime", Store.now()));
        if (!Json.s(t, "notice_content").isEmpty()) {
            c.store.insert("teamnotice", Json.obj("teamId", id, "userId", c.uid(), "title", "", "content", Json.s(t, "notice_content"),
                    "status", 1, "istop", 1, "importance", 0, "createtime", Store.now(), "updatetime", Store.now()));
        }
        c.store.dynamic(c.uid(), 2, Json.s(c.me(), "username") + " created the team " + name, "teamId", id);
        return teamInfo(c, t);
    }

    private static Object edit(Call c) {
        JsonObject t = team(c);
        manager(c, t);
        String name = c.str("name");
        if (!name.isEmpty() && c.store.first("team", x -> x != t && name.equals(Json.s(x, "name")) && Json.l(x, "status") == 1) != null) {
            throw Call.refuse("a team with this name exists");
        }
        fill(c, t);
        return teamInfo(c, t);
    }

    private static Object dismiss(Call c) {
        JsonObject t = team(c);
        if (role(c, t) != CAPTAIN) throw Call.refuse("only the captain may dismiss the team");
        t.addProperty("status", 0);
        long id = Json.l(t, "id");
        for (JsonObject m : memberRows(c.store, id)) {
            if (Json.l(m, "userId") != c.uid()) {
                c.store.notice(Json.l(m, "userId"), 0, "Team dismissed", Json.s(t, "name") + " is dismissed",
                        Json.obj("team_id", id, "team_name", Json.s(t, "name"), "team_logo", Json.s(t, "logo")));
            }
        }
        c.store.removeWhere("member", m -> Json.l(m, "teamId") == id);
        c.store.removeWhere("dynamic", d -> Json.l(d, "teamId") == id);
        return Json.obj("team_id", id, "team_name", Json.s(t, "name"));
    }

    /** MyMotorcade: the team, its members' feed and its next activity. */
    private static Object view(Call c) {
        JsonObject t = team(c);
        long id = Json.l(t, "id");
        List<Long> ids = new ArrayList<>();
        for (JsonObject m : memberRows(c.store, id)) ids.add(Json.l(m, "userId"));
        JsonObject o = RideRoutes.feed(c, c.store.rows("dynamic", d -> ids.contains(Json.l(d, "userId"))
                && (!d.has("teamId") || Json.l(d, "teamId") == id)));
        o.add("teamInfo", teamInfo(c, t));
        JsonObject next = null;
        for (JsonObject a : c.store.rows("activity", a -> Json.l(a, "teamId") == id && Json.l(a, "startTime") > Store.now()
                && Json.l(a, "status") == 1)) {
            if (next == null || Json.l(a, "startTime") < Json.l(next, "startTime")) next = a;
        }
        if (next != null) o.add("activityInfo", activity(c, next));
        return o;
    }

    /** MyMotorcadeResult: {audit: led teams, apply: pending applications, joined}. */
    private static Object myTeams(Call c) {
        long of = c.has("user_id") ? c.id("user_id") : c.uid();
        JsonArray audit = new JsonArray(), apply = new JsonArray(), joined = new JsonArray();
        for (JsonObject m : c.store.rows("member", m -> Json.l(m, "userId") == of)) {
            JsonObject t = c.store.get("team", Json.l(m, "teamId"));
            if (t != null && Json.l(t, "status") == 1) joined.add(teamBrief(c, t));
        }
        for (JsonObject a : c.store.rows("apply", a -> "apply".equals(Json.s(a, "kind")) && Json.l(a, "userId") == of && Json.l(a, "status") == PENDING)) {
            JsonObject t = c.store.get("team", Json.l(a, "teamId"));
            if (t == null || Json.l(t, "status") != 1) continue;
            JsonObject b = teamBrief(c, t);
            b.addProperty("apply_id", Json.l(a, "id"));
            b.addProperty("myrole", -1);
            apply.add(b);
        }
        JsonObject o = new JsonObject();
        o.add("audit", audit);
        o.add("apply", apply);
        o.add("joined", joined);
        return o;
    }

    /** MyMotoListResult: each team of the caller with its week statistics and its members by distance. */
    private static Object myTeamStats(Call c) {
        JsonArray list = new JsonArray();
        long week = Store.startOf(Calendar.WEEK_OF_YEAR, 0);
        for (JsonObject m : c.store.rows("member", m -> Json.l(m, "userId") == c.uid())) {
            JsonObject t = c.store.get("team", Json.l(m, "teamId"));
            if (t == null || Json.l(t, "status") != 1) continue;
            List<JsonObject> rides = new ArrayList<>();
            List<JsonObject> rank = new ArrayList<>();
            for (JsonObject mm : memberRows(c.store, Json.l(t, "id"))) {
                List<JsonObject> mine = c.store.tracksOf(Json.l(mm, "userId"));
                rides.addAll(mine);
                JsonObject b = memberJson(c, mm);
                b.addProperty("wholeDis", Json.l(Store.sum(Store.since(mine, week, Long.MAX_VALUE)), "wholeDis"));
                rank.add(b);
            }
            rank.sort((a, b) -> Long.compare(Json.l(b, "wholeDis"), Json.l(a, "wholeDis")));
            JsonObject all = Store.sum(rides);
            JsonObject stat = Json.obj("totalTime", Json.l(all, "totalTime"), "totalDis", Json.l(all, "totalDis"),
                    "wholeDis", Json.l(all, "wholeDis"), "totalClimbUp", Json.l(all, "totalClimbUp"));
            stat.add("thisWeekDis", ints(Store.days(rides, week, "wholeDis")));
            stat.add("thisWeekClimbUp", ints(Store.days(rides, week, "climbUp")));
            stat.add("lastWeekDis", ints(Store.days(rides, week - 7 * 86400, "wholeDis")));
            JsonObject o = Json.obj("id", Json.l(t, "id"), "name", Json.s(t, "name"), "myrole", Json.l(m, "role"));
            o.add("stat", stat);
            o.add("rank", Json.arr(rank));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    static JsonArray ints(JsonArray strings) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < strings.size(); i++) a.add(Long.parseLong(strings.get(i).getAsString()));
        return a;
    }

    /** QueryTrackListResult of the members' public rides. */
    private static Object tracks(Call c) {
        long id = Json.l(team(c), "id");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject t : Store.newestFirst(c.store.rows("track", t -> membership(c.store, id, Json.l(t, "userId")) != null
                && Json.l(t, "status") == 1 && Json.l(t, "isPublic") == 1), "starttime")) {
            items.add(RideRoutes.trackJson(c, t));
        }
        return Json.page(items, c);
    }

    /** TeamSearchResult: teams by name or number, nearest first when lat/lng are given. */
    private static Object search(Call c) {
        String k = c.str("keyword").toLowerCase();
        double lat = c.dbl("lat", 0), lng = c.dbl("lng", c.dbl("lon", 0));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject t : c.store.rows("team", t -> Json.l(t, "status") == 1 && (k.isEmpty()
                || Json.s(t, "name").toLowerCase().contains(k) || Json.s(t, "teamnum").equals(k)))) {
            JsonObject b = teamBrief(c, t);
            if (lat != 0 || lng != 0) b.addProperty("distance", AccountRoutes.distance(lat, lng, Json.d(t, "lat"), Json.d(t, "lng")));
            items.add(b);
        }
        if (lat != 0 || lng != 0) items.sort((a, b) -> Double.compare(Json.d(a, "distance"), Json.d(b, "distance")));
        return Json.page(items, c);
    }

    /** type 1/2/3: distance this week/month/all time, 4/5: points this week/month. */
    static long score(Store st, List<Long> users, int type) {
        long since = type == 3 ? 0 : Store.startOf(type == 1 || type == 4 ? Calendar.WEEK_OF_YEAR : Calendar.MONTH, 0);
        long v = 0;
        for (long u : users) {
            if (type >= 4) {
                for (JsonObject p : st.rows("points", p -> Json.l(p, "userId") == u && Json.l(p, "createTime") >= since)) v += Json.l(p, "points");
            } else {
                v += Json.l(Store.sum(Store.since(st.tracksOf(u), since, Long.MAX_VALUE)), "wholeDis");
            }
        }
        return v;
    }

    /** TeamRankEntity: {list, myteams, pages}. */
    private static Object teamTop(Call c) {
        int type = c.num("type", 1);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject t : c.store.rows("team", t -> Json.l(t, "status") == 1)) {
            List<Long> users = new ArrayList<>();
            for (JsonObject m : memberRows(c.store, Json.l(t, "id"))) users.add(Json.l(m, "userId"));
            JsonObject b = teamBrief(c, t);
            long score = score(c.store, users, type);
            b.addProperty("wholeDis", score);
            b.addProperty("score", score);
            items.add(b);
        }
        items.sort((a, b) -> Long.compare(Json.l(b, "score"), Json.l(a, "score")));
        List<JsonObject> mine = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            items.get(i).addProperty("allRanking", i + 1);
            if (Json.l(items.get(i), "myrole") > 0) mine.add(items.get(i));
        }
        JsonObject o = Json.page(items, c);
        o.add("myteams", Json.arr(mine));
        return o;
    }

    private static Object applyVip(Call c) {
        JsonObject t = team(c);
        if (role(c, t) != CAPTAIN) throw Call.refuse("only the captain may apply");
        JsonObject a = Json.obj("teamId", Json.l(t, "id"), "userId", c.uid(), "real_name", c.need("real_name"),
                "relation", c.str("relation"), "createTime", Store.now(), "status", 0);
        for (String part : new String[]{"identification", "identification_back"}) {
            Store.Upload up = c.file(part);
            if (up == null) throw Call.refuse("the " + part + " photo is missing");
            a.addProperty(part, c.store.keep(up));
        }
        c.store.insert("vipapply", a);
        t.addProperty("auditStatus", 1);
        return Json.obj("id", Json.l(a, "id"));
    }

    private static Object applyVipUpload(Call c) {
        JsonObject a = c.store.need("vipapply", c.id("apply_id"));
        if (Json.l(a, "userId") != c.uid()) throw Call.refuse("not your application");
        Store.Upload up = c.file("photo");
        if (up == null) throw Call.refuse("the photo is missing");
        JsonArray photos = a.has("photos") ? a.getAsJsonArray("photos") : new JsonArray();
        String url = c.store.keep(up);
        photos.add(url);
        a.add("photos", photos);
        return Json.obj("url", url, "guid", c.str("guid"));
    }

    // ---- members ----

    static JsonObject memberJson(Call c, JsonObject m) {
        JsonObject u = c.store.user(Json.l(m, "userId"));
        JsonObject o = c.store.brief(u, c.uid());
        o.addProperty("myrole", Json.l(m, "role"));
        o.addProperty("createTime", Json.l(m, "createTime"));
        o.addProperty("wholeDis", Json.l(Store.sum(c.store.tracksOf(Json.l(m, "userId"))), "wholeDis"));
        return o;
    }

    /** MotoMemberListResult: by role (captain, managers, members), filtered by keyword. */
    private static Object members(Call c) {
        JsonObject t = team(c);
        String k = c.str("keyword").toLowerCase();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject m : memberRows(c.store, Json.l(t, "id"))) {
            JsonObject o = memberJson(c, m);
            if (k.isEmpty() || Json.s(o, "username").toLowerCase().contains(k)) items.add(o);
        }
        items.sort((a, b) -> Json.l(a, "myrole") != Json.l(b, "myrole") ? Long.compare(Json.l(b, "myrole"), Json.l(a, "myrole"))
                : Long.compare(Json.l(a, "createTime"), Json.l(b, "createTime")));
        JsonObject o = Json.page(items, c);
        o.addProperty("myrole", c.user == null ? 0 : role(c, t));
        return o;
    }

    private static Object setManager(Call c) {
        JsonObject t = team(c);
        if (role(c, t) != CAPTAIN) throw Call.refuse("only the captain may set managers");
        JsonObject m = membership(c.store, Json.l(t, "id"), c.id("user_id"));
        if (m == null || Json.l(m, "role") == CAPTAIN) throw Call.refuse("not a member");
        m.addProperty("role", c.num("ismanager", 0) == 1 ? MANAGER : MEMBER);
        return new JsonObject();
    }

    private static Object kick(Call c) {
        JsonObject t = team(c);
        int mine = role(c, t);
        JsonObject m = membership(c.store, Json.l(t, "id"), c.id("user_id"));
        if (m == null) throw Call.refuse("not a member");
        if (mine < MANAGER || Json.l(m, "role") >= mine) throw Call.refuse("you may not remove this member");
        c.store.remove("member", Json.l(m, "id"));
        c.store.notice(Json.l(m, "userId"), 0, "Removed from a team", "You are no longer in " + Json.s(t, "name"),
                Json.obj("team_id", Json.l(t, "id"), "team_name", Json.s(t, "name"), "team_logo", Json.s(t, "logo")));
        return new JsonObject();
    }

    private static Object quit(Call c) {
        JsonObject t = team(c);
        JsonObject m = membership(c.store, Json.l(t, "id"), c.uid());
        if (m == null) throw Call.refuse("you are not in this team");
        if (Json.l(m, "role") == CAPTAIN) throw Call.refuse("the captain cannot quit; dismiss the team instead");
        c.store.remove("member", Json.l(m, "id"));
        return new JsonObject();
    }

    private static Object invite(Call c) {
        JsonObject t = team(c);
        if (role(c, t) < MEMBER) throw Call.refuse("you are not in this team");
        int n = 0;
        for (String id : AccountRoutes.split(c.need("user_ids"))) {
            long uid = AccountRoutes.parseId(id);
            c.store.need("user", uid);
            if (membership(c.store, Json.l(t, "id"), uid) != null) continue;
            JsonObject a = c.store.insert("apply", Json.obj("kind", "invite", "teamId", Json.l(t, "id"), "userId", uid,
                    "inviterId", c.uid(), "status", PENDING, "createtime", Store.now()));
            c.store.notice(uid, 7, "Team invitation", Json.s(c.me(), "username") + " invites you to " + Json.s(t, "name"),
                    Json.obj("team_id", Json.l(t, "id"), "team_name", Json.s(t, "name"), "team_logo", Json.s(t, "logo"),
                            "id", Json.l(a, "id")));
            n++;
        }
        return Json.obj("count", n);
    }

    /** TeamMemberRankResult: type 1/2/3 distance week/month/all time, 4/5 points week/month. */
    private static Object memberTop(Call c) {
        JsonObject t = team(c);
        int type = c.num("type", 1);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject m : memberRows(c.store, Json.l(t, "id"))) {
            JsonObject o = memberJson(c, m);
            long v = score(c.store, List.of(Json.l(m, "userId")), type);
            o.addProperty("wholeDis", v);
            o.addProperty("totalDis", v);
            o.addProperty("points", v);
            items.add(o);
        }
        items.sort((a, b) -> Long.compare(Json.l(b, "wholeDis"), Json.l(a, "wholeDis")));
        return Json.page(items, c);
    }

    // ---- applications and invitations ----

    /** jointype 1: anyone joins at once; otherwise an application the captain or a manager decides. */
    private static Object join(Call c) {
        JsonObject t = team(c);
        long id = Json.l(t, "id");
        if (membership(c.store, id, c.uid()) != null) throw Call.refuse("you are in this team already");
        if (Json.l(t, "jointype") == 1) {
            c.store.insert("member", Json.obj("teamId", id, "userId", c.uid(), "role", MEMBER, "createTime", Store.now()));
            c.store.dynamic(c.uid(), 3, Json.s(c.me(), "username") + " joined " + Json.s(t, "name"), "teamId", id);
            return Json.obj("id", 0, "team_id", id);
        }
        if (pendingApply(c.store, id, c.uid()) != null) throw Call.refuse("your application is waiting already");
        JsonObject a = c.store.insert("apply", Json.obj("kind", "apply", "teamId", id, "userId", c.uid(), "status", PENDING,
                "refererUserId", c.num("referer_user_id", 0), "lat", c.dbl("lat", 0), "lon", c.dbl("lon", 0), "createtime", Store.now()));
        for (JsonObject m : memberRows(c.store, id)) {
            if (Json.l(m, "role") >= MANAGER) {
                c.store.notice(Json.l(m, "userId"), 5, "Team application", Json.s(c.me(), "username") + " asks to join " + Json.s(t, "name"),
                        Json.obj("team_id", id, "team_name", Json.s(t, "name"), "team_logo", Json.s(t, "logo"), "id", c.uid(),
                                "username", Json.s(c.me(), "username"), "avatar", Json.s(c.me(), "avatar")));
            }
        }
        return Json.obj("id", Json.l(a, "id"), "team_id", id);
    }

    /** An invitation is decided by the invited rider, an application by the team's captain or a manager. */
    private static Object decide(Call c, int state) {
        JsonObject a = apply(c);
        JsonObject t = c.store.need("team", Json.l(a, "teamId"));
        if (Json.l(a, "status") != PENDING) throw Call.refuse("this was decided already");
        boolean invite = "invite".equals(Json.s(a, "kind"));
        if (invite) {
            if (Json.l(a, "userId") != c.uid()) throw Call.refuse("not your invitation");
        } else {
            manager(c, t);
        }
        a.addProperty("status", state);
        a.addProperty("dealId", c.uid());
        a.addProperty("dealtime", Store.now());
        if (state == IGNORED) a.addProperty("isignore", 1);
        long userId = Json.l(a, "userId");
        if (state == PASSED && membership(c.store, Json.l(t, "id"), userId) == null && Json.l(t, "status") == 1) {
            c.store.insert("member", Json.obj("teamId", Json.l(t, "id"), "userId", userId, "role", MEMBER, "createTime", Store.now()));
            JsonObject u = c.store.user(userId);
            c.store.dynamic(userId, 3, Json.s(u, "username") + " joined " + Json.s(t, "name"), "teamId", Json.l(t, "id"));
        }
        if (!invite && state != IGNORED) {
            c.store.notice(userId, state == PASSED ? 8 : 14, state == PASSED ? "Application passed" : "Application refused",
                    Json.s(t, "name") + (state == PASSED ? " accepted you" : " refused your application"),
                    Json.obj("team_id", Json.l(t, "id"), "team_name", Json.s(t, "name"), "team_logo", Json.s(t, "logo")));
        }
        return new JsonObject();
    }

    private static Object deleteApplies(Call c) {
        for (String id : AccountRoutes.split(c.need("apply_ids"))) {
            JsonObject a = c.store.need("apply", AccountRoutes.parseId(id));
            manager(c, c.store.need("team", Json.l(a, "teamId")));
            a.addProperty("deleted", 1);
        }
        return new JsonObject();
    }

    static JsonObject applyJson(Call c, JsonObject a, JsonObject t) {
        long uid = Json.l(a, "userId");
        JsonObject o = Json.obj("id", Json.l(a, "id"), "user_id", uid, "deal_id", Json.l(a, "dealId"), "team_id", Json.l(a, "teamId"),
                "status", Json.l(a, "status"), "isignore", Json.l(a, "isignore"), "createtime", Json.l(a, "createtime"),
                "dealtime", Json.l(a, "dealtime"), "team_name", Json.s(t, "name"));
        o.add("author", c.store.brief(c.store.user(uid), c.uid()));
        JsonObject dealer = c.store.user(Json.l(a, "dealId"));
        if (dealer != null) o.add("dealer", c.store.brief(dealer, c.uid()));
        JsonObject s = Store.sum(c.store.tracksOf(uid));
        o.addProperty("totalDis", Json.l(s, "totalDis"));
        o.addProperty("wholeDis", Json.l(s, "wholeDis"));
        return o;
    }

    /** Applications to one team (MotoApplyListResult). */
    private static Object applications(Call c) {
        JsonObject t = team(c);
        manager(c, t);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject a : Store.newestFirst(c.store.rows("apply", a -> "apply".equals(Json.s(a, "kind"))
                && Json.l(a, "teamId") == Json.l(t, "id") && Json.l(a, "deleted") == 0), "createtime")) {
            items.add(applyJson(c, a, t));
        }
        return Json.page(items, c);
    }

    /** What a pending apply row of a team is to the caller. */
    enum Todo { INVITED, APPLIED, TO_REVIEW, NONE }

    /** An invitation to the caller, the caller's own application, one to the team the caller manages, or none of these. */
    static Todo todoOf(Call c, JsonObject apply, JsonObject team) {
        boolean invite = "invite".equals(Json.s(apply, "kind"));
        if (Json.l(apply, "userId") == c.uid()) return invite ? Todo.INVITED : Todo.APPLIED;
        return !invite && role(c, team) >= MANAGER ? Todo.TO_REVIEW : Todo.NONE;
    }

    /** TeamInviteList: invitations to the caller, applications to the caller's teams, the caller's own applications. */
    private static Object todo(Call c) {
        JsonArray invites = new JsonArray();
        JsonArray myApply = new JsonArray();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : Store.newestFirst(c.store.rows("apply", a -> Json.l(a, "status") == PENDING), "createtime")) {
            JsonObject t = c.store.get("team", Json.l(a, "teamId"));
            if (t == null || Json.l(t, "status") != 1) continue;
            Todo kind = todoOf(c, a, t);
            if (kind == Todo.INVITED) {
                JsonObject inviter = c.store.user(Json.l(a, "inviterId"));
                JsonObject who = c.store.brief(inviter, c.uid());
                JsonObject im = membership(c.store, Json.l(t, "id"), Json.l(a, "inviterId"));
                who.addProperty("myrole", im == null ? 0 : Json.l(im, "role"));
                JsonObject o = Json.obj("id", Json.l(a, "id"), "team_id", Json.l(t, "id"), "createtime", Json.l(a, "createtime"));
                o.add("team", teamBrief(c, t));
                o.add("invitor", who);
                invites.add(o);
            } else if (kind == Todo.APPLIED) {
                JsonObject o = Json.obj("applyId", Json.l(a, "id"), "createTime", Json.l(a, "createtime"));
                o.add("teamInfo", teamInfo(c, t));
                myApply.add(o);
            } else if (kind == Todo.TO_REVIEW) {
                list.add(applyJson(c, a, t));
            }
        }
        JsonObject o = Json.page(list, c);
        o.add("invite", invites);
        o.add("myApply", myApply);
        return o;
    }

    private static Object createNotice(Call c) {
        JsonObject t = team(c);
        manager(c, t);
        String content = c.need("content");
        JsonObject n = c.store.insert("teamnotice", Json.obj("teamId", Json.l(t, "id"), "userId", c.uid(), "title", "",
                "content", content, "status", 1, "istop", 0, "importance", 0, "createtime", Store.now(), "updatetime", Store.now()));
        for (JsonObject m : memberRows(c.store, Json.l(t, "id"))) {
            JsonObject u = c.store.user(Json.l(m, "userId"));
            if (Json.l(m, "userId") != c.uid() && Json.l(u.getAsJsonObject("pushConfig"), "teamnotice") == 1) {
                c.store.notice(Json.l(m, "userId"), 6, Json.s(t, "name"), content,
                        Json.obj("team_id", Json.l(t, "id"), "team_name", Json.s(t, "name"), "team_logo", Json.s(t, "logo"), "content", content));
            }
        }
        return n;
    }

    // ---- team activities ----

    static int status(JsonObject a) {
        int s = (int) Json.l(a, "status");
        return s == 1 && Json.l(a, "startTime") + 86400 < Store.now() ? 99 : s;
    }

    static boolean signed(Call c, long activityId) {
        return c.store.first("sign", x -> Json.l(x, "activityId") == activityId && Json.l(x, "userId") == c.uid()) != null;
    }

    /** MotoActive */
    static JsonObject activity(Call c, JsonObject a) {
        long id = Json.l(a, "id");
        JsonObject o = Json.pick(a, "type", "name", "thumb", "startTime", "collectionPlace", "fee", "teamId");
        o.addProperty("activityId", id);
        o.addProperty("status", status(a));
        o.addProperty("sign", signed(c, id) ? 1 : 0);
        o.addProperty("signNumber", c.store.rows("sign", x -> Json.l(x, "activityId") == id).size());
        o.addProperty("teamName", Json.s(c.store.get("team", Json.l(a, "teamId")), "name"));
        o.addProperty("itemType", 0);
        return o;
    }

    static JsonObject activities(Call c, List<JsonObject> rows) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject a : Store.newestFirst(rows, "startTime")) items.add(activity(c, a));
        return Json.page(items, c);
    }

    private static Object nearActivities(Call c) {
        double lat = c.dbl("lat", 0), lon = c.dbl("lon", 0);
        List<JsonObject> rows = c.store.rows("activity", a -> status(a) == 1
                && (lat == 0 && lon == 0 || AccountRoutes.distance(lat, lon, Json.d(a, "lat"), Json.d(a, "lon")) < 100000));
        return activities(c, rows);
    }

    /** MotoActiveDetail */
    static JsonObject activityDetail(Call c, JsonObject a) {
        JsonObject o = activity(c, a);
        for (String k : new String[]{"userId", "totaldis", "leaderMobile", "reason", "cancelTime", "cancelUserId", "cancelType",
                "content", "lat", "lon", "limits", "shareUrl"}) {
            if (a.has(k)) o.add(k, a.get(k));
        }
        o.addProperty("userName", Json.s(c.store.user(Json.l(a, "userId")), "username"));
        JsonArray signs = new JsonArray();
        for (JsonObject x : c.store.rows("sign", x -> Json.l(x, "activityId") == Json.l(a, "id"))) {
            signs.add(c.store.brief(c.store.user(Json.l(x, "userId")), c.uid()));
        }
        o.add("signData", signs);
        return o;
    }

    private static Object createActivity(Call c) {
        JsonObject t = c.store.need("team", c.id("team_id"));
        manager(c, t);
        JsonObject a = Json.obj("teamId", Json.l(t, "id"), "userId", c.uid(), "type", c.num("type", 1), "name", c.need("name"),
                "startTime", c.num("start_time", 0), "limits", c.num("limits", 0), "collectionPlace", c.str("collection_place"),
                "leaderMobile", c.str("leader_mobile"), "lat", c.dbl("lat", 0), "lon", c.dbl("lon", 0), "totaldis", c.num("totaldis", 0),
                "content", c.str("content"), "fee", c.num("fee", 0), "status", 1, "createTime", Store.now());
        Store.Upload thumb = c.file("thumb");
        a.addProperty("thumb", thumb != null ? c.store.keep(thumb) : c.str("thumb_path"));
        c.store.insert("activity", a);
        long id = Json.l(a, "id");
        a.addProperty("shareUrl", "http://www.rabbitcycling.com/share/activity/" + id);
        c.store.dynamic(c.uid(), 7, Json.s(c.me(), "username") + " published " + Json.s(a, "name"), "activityId", id);
        for (JsonObject m : memberRows(c.store, Json.l(t, "id"))) {
            if (Json.l(m, "userId") != c.uid()) {
                c.store.notice(Json.l(m, "userId"), 9, "New team activity", Json.s(a, "name"),
                        Json.obj("team_id", Json.l(t, "id"), "team_name", Json.s(t, "name"), "activity_id", id,
                                "activity_name", Json.s(a, "name"), "start_time", Json.l(a, "startTime"), "thumb", Json.s(a, "thumb")));
            }
        }
        return null;
    }

    private static Object joinActivity(Call c) {
        JsonObject a = c.store.need("activity", c.id("activity_id"));
        long id = Json.l(a, "id");
        if (status(a) != 1) throw Call.refuse("this activity is not open");
        if (signed(c, id)) throw Call.refuse("you have signed up already");
        long limit = Json.l(a, "limits");
        if (limit > 0 && c.store.rows("sign", x -> Json.l(x, "activityId") == id).size() >= limit) throw Call.refuse("the activity is full");
        c.store.insert("sign", Json.obj("activityId", id, "userId", c.uid(), "createTime", Store.now()));
        c.store.dynamic(c.uid(), 8, Json.s(c.me(), "username") + " signed up for " + Json.s(a, "name"), "activityId", id);
        return null;
    }

    private static Object cancelActivity(Call c) {
        JsonObject a = c.store.need("activity", c.id("activity_id"));
        manager(c, c.store.need("team", Json.l(a, "teamId")));
        a.addProperty("status", -2);
        a.addProperty("cancelType", c.num("cancel_type", 1));
        a.addProperty("cancelTime", Store.now());
        a.addProperty("cancelUserId", c.uid());
        long id = Json.l(a, "id");
        for (JsonObject x : c.store.rows("sign", x -> Json.l(x, "activityId") == id)) {
            c.store.notice(Json.l(x, "userId"), 10, "Activity cancelled", Json.s(a, "name"),
                    Json.obj("activity_id", id, "activity_name", Json.s(a, "name"), "start_time", Json.l(a, "startTime")));
        }
        return null;
    }

    /** SignedActiveUserResult: signed-up riders the caller follows (myfollow) and the others. */
    private static Object signList(Call c) {
        long id = Json.l(c.store.need("activity", c.id("activity_id")), "id");
        List<JsonObject> mine = new ArrayList<>(), others = new ArrayList<>();
        for (JsonObject x : c.store.rows("sign", x -> Json.l(x, "activityId") == id)) {
            long uid = Json.l(x, "userId");
            JsonObject b = c.store.brief(c.store.user(uid), c.uid());
            boolean followed = c.store.follows(c.uid(), uid);
            b.addProperty("group", followed ? 1 : 0);
            (followed ? mine : others).add(b);
        }
        JsonObject o = Json.page(others, c);
        o.add("myfollow", Json.arr(mine));
        o.addProperty("signNumber", mine.size() + others.size());
        return o;
    }

    /** ActiveCover: preset cover pictures and the caller's album. */
    private static Object covers(Call c) {
        JsonObject o = ProfileRoutes.album(c, c.uid());
        JsonArray precut = new JsonArray();
        int[] colors = {0x2e7d32, 0x1565c0, 0xc62828, 0xef6c00};
        for (int i = 0; i < colors.length; i++) {
            precut.add(Json.obj("imageType", 1, "type", i + 1, "url", c.store.picture("cover" + (i + 1), colors[i])));
        }
        o.add("precut", precut);
        return o;
    }
}
