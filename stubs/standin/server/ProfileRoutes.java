// Stand-in for the app's API server: profile (grades, achievements, medals, points and goods, equipment, album), races, notices and the common calls.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import static standin.server.ApiServer.Auth.APP;
import static standin.server.ApiServer.Auth.USER;

final class ProfileRoutes {
    private ProfileRoutes() {
    }

    static void register(ApiServer s) {
        s.add("/v2/achievement/mygrade", USER, ProfileRoutes::grade);
        s.add("/v2/achievement/index", APP, ProfileRoutes::achievements);
        s.add("/v2/achievement/getpoints", USER, ProfileRoutes::claim);
        s.add("/v2/user/pointslist", USER, ProfileRoutes::pointsList);
        s.add("/v2/points/goodslist", APP, c -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject g : c.store.rows("goods", g -> Json.l(g, "status") == 1)) items.add(goods(c, g));
            return Json.page(items, c);
        });
        s.add("/v2/points/goodsinfo", APP, c -> goods(c, c.store.need("goods", c.id("goods_id"))));
        s.add("/v2/points/exchange", USER, ProfileRoutes::exchange);
        s.add("/v2/points/chargelist", USER, c -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject ch : Store.newestFirst(c.store.rows("charge", x -> Json.l(x, "userId") == c.uid()), "createTime")) {
                items.add(charge(c, ch));
            }
            return Json.page(items, c);
        });
        s.add("/v2/points/chargeinfo", USER, c -> {
            JsonObject ch = c.store.need("charge", c.id("charge_id"));
            if (Json.l(ch, "userId") != c.uid()) throw Call.refuse("not your order");
            return charge(c, ch);
        });

        s.add("/v2/equipment/list", APP, ProfileRoutes::equipmentList);
        s.add("/v2/equipment/info", APP, c -> equipment(c, c.store.need("equipment", c.id("equipment_id"))));
        s.add("/v2/equipment/brandlist", APP, c -> {
            String k = c.str("keyword").toLowerCase();
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject b : c.store.rows("brand", b -> Json.s(b, "brandName").toLowerCase().contains(k))) {
                items.add(Json.pick(b, "brandId", "brandName", "brandLogo", "brandLogoBg"));
            }
            return Json.page(items, c);
        });
        s.add("/v2/equipment/productlist", APP, c -> {
            String k = c.str("keyword").toLowerCase();
            String brand = c.str("brand_id");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject p : c.store.rows("product", p -> (brand.isEmpty() || brand.equals(Json.s(p, "brandId")))
                    && (Json.s(p, "modelName") + " " + Json.s(p, "brandName")).toLowerCase().contains(k))) {
                items.add(product(c, p));
            }
            return Json.page(items, c);
        });
        s.add("/v2/equipment/productinfo", APP, c -> {
            JsonObject p = c.store.need("product", c.id("product_id"));
            JsonObject o = new JsonObject();
            o.add("detail", product(c, p));
            o.add("photos", p.get("photos"));
            return o;
        });
        s.add("/v2/equipment/productuse", USER, ProfileRoutes::useProduct);
        s.add("/v2/equipment/add", USER, c -> String.valueOf(Json.l(addEquipment(c, null, c.need("brand_name"), c.need("model_name")), "id")));
        s.add("/v2/equipment/editdis", USER, c -> {
            JsonObject e = mine(c);
            long ridden = ridden(c, e);
            e.addProperty("baseDis", Math.round(c.dbl("totaldis", 0)) - ridden);
            return String.valueOf(totalDis(c, e));
        });
        s.add("/v2/equipment/privacy", USER, c -> {
            JsonObject e = mine(c);
            e.addProperty("privacy", c.has("privacy") ? c.num("privacy", 0) : 1 - Json.l(e, "privacy"));
            return String.valueOf(Json.l(e, "privacy"));
        });
        s.add("/v2/equipment/retired", USER, c -> {
            JsonObject e = mine(c);
            e.addProperty("status", Json.l(e, "status") == 1 ? 0 : 1);
            if (Json.l(e, "status") == 0) e.addProperty("defaultUsage", 0);
            return String.valueOf(Json.l(e, "status"));
        });
        s.add("/v2/equipment/default", USER, c -> {
            JsonObject e = mine(c);
            if (Json.l(e, "status") != 1) throw Call.refuse("a retired bike cannot be the default");
            for (JsonObject x : c.store.rows("equipment", x -> Json.l(x, "userId") == c.uid())) x.addProperty("defaultUsage", 0);
            e.addProperty("defaultUsage", 1);
            return String.valueOf(Json.l(e, "id"));
        });
        s.add("/v2/equipment/delete", USER, c -> {
            JsonObject e = mine(c);
            c.store.remove("equipment", Json.l(e, "id"));
            return String.valueOf(Json.l(e, "id"));
        });

        s.add("/v2/userphoto/list", APP, c -> album(c, c.has("user_id") ? c.id("user_id") : c.uid()));
        s.add("/v2/userphoto/upload", USER, c -> {
            Store.Upload up = c.file("photo");
            if (up == null) throw Call.refuse("the photo is missing");
            String guid = c.str("guid");
            JsonObject same = guid.isEmpty() ? null : c.store.first("album", a -> guid.equals(Json.s(a, "guid")) && Json.l(a, "userId") == c.uid());
            if (same != null) return Json.pick(same, "id", "photo", "guid");
            JsonObject a = c.store.insert("album", Json.obj("userId", c.uid(), "photo", c.store.keep(up), "guid", guid,
                    "photoTime", c.num("photo_time", 0), "createTime", Store.now()));
            return Json.pick(a, "id", "photo", "guid");
        });

        s.add("/v2/race/list", APP, ProfileRoutes::nearbyRaces);
        s.add("/v2/race/joinedlist", USER, c -> races(c, c.store.rows("race", r -> joined(c, r) != null)));
        s.add("/v2/race/info", APP, ProfileRoutes::raceInfo);
        s.add("/v2/race/join", USER, ProfileRoutes::joinRace);
        s.add("/v2/race/official", APP, c -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject o : c.store.rows("official", o -> true)) items.add(Json.pick(o, "id", "title", "thumb", "updateTime", "url"));
            return Json.page(items, c);
        });

        s.add("/v2/notice/list", USER, ProfileRoutes::notices);
        s.add("/v2/common/init", APP, ProfileRoutes::init);
        s.add("/v2/common/area", APP, c -> Json.arr(c.store.rows("area", a -> true)));
        s.add("/v2/common/feedback", APP, c -> {
            JsonObject f = Json.obj("content", c.need("content"), "email", c.str("email"), "tel", c.str("tel"));
            JsonObject row = f.deepCopy();
            row.addProperty("userId", c.uid());
            row.addProperty("createTime", Store.now());
            c.store.insert("feedback", row);
            return f;
        });
        s.add("/v2/common/complaint", USER, c -> {
            c.store.insert("complaint", Json.obj("userId", c.uid(), "object_type", c.num("object_type", 0),
                    "object_id", c.need("object_id"), "reason_type", c.num("reason_type", 0), "createTime", Store.now()));
            return null;
        });
        s.add("/v2/common/sharecallback", APP, c -> {
            c.store.insert("share", Json.obj("userId", c.uid(), "type", c.num("type", 0), "relation_id", c.str("relation_id"),
                    "channel", c.num("channel", 0), "url", c.str("url"), "createTime", Store.now()));
            return null;
        });
        s.add("/v2/common/hwtoken", USER, c -> {
            c.me().addProperty("deviceToken", c.need("device_token"));
            return null;
        });
        // the points rules page that the points screen's menu opens: the rules this server applies
        s.raw("/v2/common/pointsins", c -> new ApiServer.Reply(200, "text/html; charset=utf-8", ("<html><head><title>Points rules</title></head><body>"
                + "<p>Each uploaded ride earns a point a kilometre, at least one.</p>"
                + "<p>A reached achievement gives its points when you claim them.</p>"
                + "<p>A good in the mall costs its price in points while it is offered and in stock.</p></body></html>")
                .getBytes(StandardCharsets.UTF_8)));
    }

    // ---- grades, achievements, medals ----

    static final String[] GRADE_NAMES = {"Rookie", "Rider", "Tourer", "Road captain", "Veteran", "Master"};

    private static Object grade(Call c) {
        Store.Level level = c.store.level(c.me());
        int g = level.grade;
        JsonArray list = new JsonArray();
        for (int i = 0; i < Store.GRADES.length; i++) {
            JsonObject item = Json.obj("grade", i + 1, "name", GRADE_NAMES[i], "highlight", i + 1 == g ? 1 : 0);
            JsonArray cond = new JsonArray();
            cond.add(Catalog.strings(Store.GRADES[i] + " experience"));
            item.add("conditions", cond);
            list.add(item);
        }
        JsonObject info = Json.obj("currentGradeHasExperience", level.hasInGrade(), "nextGradeNeedExperience", level.needForNext(),
                "nextGradeTotalExperience", level.gradeTotal(), "lv", g, "grade", g, "gradeName", GRADE_NAMES[g - 1], "experience", level.experience);
        JsonObject o = Json.obj("mygrade", g);
        o.add("list", list);
        o.add("experienceInfo", info);
        return o;
    }

    static long value(Store st, long userId, String field) {
        return Json.l(Store.sum(st.tracksOf(userId)), field);
    }

    static int reachStar(Store st, long userId, JsonObject a) {
        long v = value(st, userId, Json.s(a, "field"));
        int star = 0;
        for (int i = 0; i < 3; i++) if (v >= a.getAsJsonArray("targets").get(i).getAsLong()) star = i + 1;
        return star;
    }

    static int claimed(Store st, long userId, long achId) {
        JsonObject row = st.first("claim", x -> Json.l(x, "userId") == userId && Json.l(x, "achievementId") == achId);
        return row == null ? 0 : (int) Json.l(row, "star");
    }

    static JsonObject achievement(Store st, long userId, JsonObject a) {
        long id = Json.l(a, "id");
        int reach = reachStar(st, userId, a);
        int got = claimed(st, userId, id);
        JsonObject o = Json.pick(a, "name", "thumbArr", "type", "thumb", "description");
        o.addProperty("achievementId", String.valueOf(id));
        o.addProperty("reachStar", reach);
        o.addProperty("showStar", reach);
        o.addProperty("points", (reach - got) * Json.l(a, "points"));
        o.addProperty("pointsGet", reach > 0 && got >= reach ? 1 : 0);
        long target = a.getAsJsonArray("targets").get(Math.min(reach, 2)).getAsLong();
        o.addProperty("progress", Math.min(100, value(st, userId, Json.s(a, "field")) * 100.0 / target));
        o.addProperty("rule", Json.s(a, "description"));
        return o;
    }

    static JsonObject medal(Call c, long userId, JsonObject race) {
        JsonObject j = c.store.first("racejoin", x -> Json.l(x, "raceId") == Json.l(race, "id") && Json.l(x, "userId") == userId);
        JsonObject o = Json.pick(race, "medal", "title", "raceId", "topCateId");
        o.addProperty("id", Json.l(race, "id"));
        o.addProperty("medalGet", j != null && Json.l(j, "finished") == 1 ? 1 : 0);
        o.addProperty("targetIns", "Ride " + Json.s(race, "target") + " km during the race");
        o.addProperty("rewardIns", "The " + Json.s(race, "title") + " medal");
        o.addProperty("createTime", j == null ? 0 : Json.l(j, "finishTime"));
        return o;
    }

    /** AchiAndMedalResult of a rider; type 1 marks the achievements seen. */
    private static Object achievements(Call c) {
        long of = c.has("user_id") ? c.id("user_id") : c.uid();
        c.store.need("user", of);
        JsonArray achs = new JsonArray();
        for (JsonObject a : c.store.rows("achievement", a -> true)) achs.add(achievement(c.store, of, a));
        JsonArray medals = new JsonArray();
        for (JsonObject r : c.store.rows("race", r -> true)) medals.add(medal(c, of, r));
        if (of == c.uid() && c.num("type", 1) == 1) {
            JsonObject seen = new JsonObject();
            for (JsonObject a : c.store.rows("achievement", a -> true)) seen.addProperty(String.valueOf(Json.l(a, "id")), reachStar(c.store, of, a));
            c.me().add("achSeen", seen);
        }
        JsonObject o = new JsonObject();
        o.add("achievementList", achs);
        o.add("medalList", medals);
        o.add("cateList", Json.arr(c.store.rows("racecate", x -> true)));
        return o;
    }

    private static Object claim(Call c) {
        JsonObject a = c.store.need("achievement", c.id("achievement_id"));
        long id = Json.l(a, "id");
        int reach = reachStar(c.store, c.uid(), a);
        int got = claimed(c.store, c.uid(), id);
        if (reach <= got) throw Call.refuse("no points to claim");
        c.store.removeWhere("claim", x -> Json.l(x, "userId") == c.uid() && Json.l(x, "achievementId") == id);
        c.store.insert("claim", Json.obj("userId", c.uid(), "achievementId", id, "star", reach));
        int points = (int) ((reach - got) * Json.l(a, "points"));
        c.store.addPoints(c.uid(), points, "Achievement " + Json.s(a, "name"), null, 0);
        return null;
    }

    /** After an upload: new achievement stars and finished races go to the feed. */
    static void afterRide(Call c, JsonObject track) {
        long uid = c.uid();
        for (JsonObject a : c.store.rows("achievement", a -> true)) {
            int before = (int) Json.l(c.store.first("achnote", x -> Json.l(x, "userId") == uid && Json.l(x, "achievementId") == Json.l(a, "id")), "star");
            int now = reachStar(c.store, uid, a);
            if (now > before) {
                c.store.removeWhere("achnote", x -> Json.l(x, "userId") == uid && Json.l(x, "achievementId") == Json.l(a, "id"));
                c.store.insert("achnote", Json.obj("userId", uid, "achievementId", Json.l(a, "id"), "star", now));
                c.store.dynamic(uid, 6, Json.s(c.me(), "username") + " reached " + Json.s(a, "name") + " " + now + "*", "achievementId", Json.l(a, "id"));
            }
        }
        for (JsonObject j : c.store.rows("racejoin", x -> Json.l(x, "userId") == uid && Json.l(x, "finished") == 0)) {
            JsonObject race = c.store.get("race", Json.l(j, "raceId"));
            if (race != null && raced(c.store, j, race) >= Json.l(race, "totalResult") * 1000) {
                j.addProperty("finished", 1);
                j.addProperty("finishTime", Store.now());
                c.store.dynamic(uid, 5, Json.s(c.me(), "username") + " finished " + Json.s(race, "title"), "raceId", Json.l(race, "id"));
            }
        }
    }

    // ---- points and goods ----

    /** IntegralResult: the point records and each day's total. */
    private static Object pointsList(Call c) {
        List<JsonObject> items = new ArrayList<>();
        JsonArray days = new JsonArray();
        long lastDay = -1;
        long dayTotal = 0;
        JsonObject day = null;
        for (JsonObject p : Store.newestFirst(c.store.rows("points", p -> Json.l(p, "userId") == c.uid()), "createTime")) {
            JsonObject o = Json.obj("id", Json.l(p, "id"), "title", Json.s(p, "detail"), "points", Math.abs(Json.l(p, "points")),
                    "actionType", Json.l(p, "points") >= 0 ? 1 : 2, "createtime", Json.l(p, "createTime"), "createTime", Json.l(p, "createTime"));
            JsonObject t = c.store.get("track", Json.l(p, "trackId"));
            if (t != null) {
                o.add("trackInfo", Json.obj("id", Json.l(t, "id"), "status", Json.l(t, "status"), "totaltime", Json.l(t, "totaltime"), "wholeDis", Json.d(t, "wholeDis"),
                        "climbUp", Json.l(t, "climbUp"), "bdPath", Json.s(t, "bdpath"), "bdpath", Json.s(t, "bdpath"), "trackFile", Json.s(t, "trackFile")));
            }
            JsonObject team = c.store.get("team", Json.l(p, "teamId"));
            if (team != null) o.add("teamInfo", Json.obj("id", Json.l(team, "id"), "name", Json.s(team, "name"), "logo", Json.s(team, "logo")));
            items.add(o);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(Json.l(p, "createTime") * 1000);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            long d = cal.getTimeInMillis() / 1000;
            if (d != lastDay) {
                day = Json.obj("date", d, "points", 0);
                days.add(day);
                lastDay = d;
                dayTotal = 0;
            }
            dayTotal += Json.l(p, "points");
            day.addProperty("points", dayTotal);
        }
        JsonObject o = Json.page(items, c);
        o.add("datePoints", days);
        return o;
    }

    static JsonObject goods(Call c, JsonObject g) {
        JsonObject o = g.deepCopy();
        long id = Json.l(g, "id");
        int sold = c.store.rows("charge", x -> Json.l(x, "goodsId") == id).size();
        o.addProperty("sold_count", sold);
        // the app reads stock as what is left (stock plus sold is the total)
        o.addProperty("stock", Json.l(g, "stock") - sold);
        JsonObject mine = c.user == null ? null : c.store.first("charge", x -> Json.l(x, "goodsId") == id && Json.l(x, "userId") == c.uid());
        o.addProperty("isCharged", mine == null ? 0 : 1);
        o.addProperty("isChargeBolean", mine != null);
        o.addProperty("close_day", Json.l(g, "to"));
        if (mine != null) {
            o.addProperty("chargeId", String.valueOf(Json.l(mine, "id")));
            o.addProperty("orderId", Json.s(mine, "orderId"));
            o.addProperty("couponCode", Json.s(mine, "couponCode"));
            o.addProperty("status", Json.l(mine, "status"));
        }
        return o;
    }

    private static Object exchange(Call c) {
        JsonObject g = c.store.need("goods", c.id("goods_id"));
        int price = (int) Json.l(g.getAsJsonObject("price"), "amount");
        long sold = c.store.rows("charge", x -> Json.l(x, "goodsId") == Json.l(g, "id")).size();
        if (Json.l(g, "status") != 1 || Store.now() > Json.l(g, "to")) throw Call.refuse("this item is no longer offered");
        if (sold >= Json.l(g, "stock")) throw Call.refuse("sold out");
        if (Json.l(c.me(), "points") < price) throw Call.refuse("not enough points");
        boolean product = Json.l(g, "intType") == 1;
        if (product) {
            c.need("receiver");
            c.need("mobile");
        }
        String order = String.format("R%d%04d", Store.now(), c.store.random.nextInt(10000));
        String code = product ? "" : String.format("%04X-%04X", c.store.random.nextInt(0x10000), c.store.random.nextInt(0x10000));
        JsonObject ch = Json.obj("userId", c.uid(), "goodsId", Json.l(g, "id"), "orderId", order, "couponCode", code,
                "points", price, "status", 0, "createTime", Store.now(), "updateTime", Store.now());
        if (product) {
            ch.add("receiverInfo", Json.obj("name", c.str("receiver"), "mobile", c.str("mobile"), "province", c.str("province"),
                    "city", c.str("city"), "address", c.str("remark"), "provinceName", areaName(c, c.str("province")),
                    "cityName", areaName(c, c.str("city")), "district", c.str("receiver_face"),
                    "districtName", areaName(c, c.str("receiver_face")), "order_id", order));
            ch.addProperty("receiverFace", c.str("receiver_face"));
        }
        c.store.insert("charge", ch);
        c.store.addPoints(c.uid(), -price, "Exchange: " + Json.s(g, "title"), null, 0);
        return Json.obj("couponCode", code, "orderId", order);
    }

    /** The name of the province, city or district with the id the app's area picker sends ("" for none). */
    static String areaName(Call c, String id) {
        List<JsonObject> areas = c.store.rows("area", a -> true);
        for (int i = 0; i < areas.size(); i++) {
            JsonObject a = areas.get(i);
            if (String.valueOf(Json.l(a, "id")).equals(id)) return Json.s(a, "name");
            if (a.has("sub")) for (JsonElement e : a.getAsJsonArray("sub")) areas.add(e.getAsJsonObject());
        }
        return "";
    }

    /** Charge: one exchange, with its goods. */
    static JsonObject charge(Call c, JsonObject ch) {
        JsonObject g = c.store.get("goods", Json.l(ch, "goodsId"));
        JsonObject o = ch.deepCopy();
        o.remove("userId");
        o.addProperty("chargeId", String.valueOf(Json.l(ch, "id")));
        o.addProperty("goodsId", String.valueOf(Json.l(ch, "goodsId")));
        o.addProperty("chargeNum", 1);
        o.addProperty("type", Json.l(g, "intType"));
        o.addProperty("goodsTitle", Json.s(g, "title"));
        o.addProperty("goodsThumb", g.getAsJsonArray("images").get(0).getAsString());
        o.addProperty("des", Json.s(g, "des"));
        o.addProperty("detail", Json.s(g, "detail"));
        o.addProperty("shareUrl", Json.s(g, "shareUrl"));
        o.addProperty("expiresTime", Json.l(g, "to"));
        o.add("extra", Json.obj("from", Json.l(g, "from"), "to", Json.l(g, "to")));
        return o;
    }

    // ---- equipment ----

    static JsonObject mine(Call c) {
        JsonObject e = c.store.need("equipment", c.id("equipment_id"));
        if (Json.l(e, "userId") != c.uid()) throw Call.refuse("not your equipment");
        return e;
    }

    static long ridden(Call c, JsonObject e) {
        String id = String.valueOf(Json.l(e, "id"));
        long d = 0;
        for (JsonObject t : c.store.tracksOf(Json.l(e, "userId"))) if (id.equals(Json.s(t, "equipmentId"))) d += Json.l(t, "wholeDis");
        return d;
    }

    static long totalDis(Call c, JsonObject e) {
        return Json.l(e, "baseDis") + ridden(c, e);
    }

    static JsonObject equipment(Call c, JsonObject e) {
        if (Json.l(e, "privacy") == 1 && Json.l(e, "userId") != c.uid()) throw Call.refuse("this equipment is private");
        JsonObject o = Json.pick(e, "modelName", "nickname", "brandName", "publishYear", "photo", "status", "defaultUsage", "privacy",
                "productId", "colorId", "setId");
        o.addProperty("equipmentId", String.valueOf(Json.l(e, "id")));
        o.addProperty("totalDis", String.valueOf(totalDis(c, e)));
        String id = String.valueOf(Json.l(e, "id"));
        o.addProperty("num", c.store.rows("track", t -> id.equals(Json.s(t, "equipmentId")) && Json.l(t, "status") == 1).size());
        return o;
    }

    private static Object equipmentList(Call c) {
        long of = c.has("user_id") ? c.id("user_id") : c.uid();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject e : c.store.rows("equipment", e -> Json.l(e, "userId") == of && (of == c.uid() || Json.l(e, "privacy") == 0))) {
            items.add(equipment(c, e));
        }
        items.sort((a, b) -> Long.compare(Json.l(b, "defaultUsage") * 2 + Json.l(b, "status"), Json.l(a, "defaultUsage") * 2 + Json.l(a, "status")));
        return Json.page(items, c);
    }

    static JsonObject product(Call c, JsonObject p) {
        JsonObject o = p.deepCopy();
        o.remove("photos");
        long id = Json.l(p, "id");
        o.addProperty("useNum", c.store.rows("equipment", e -> Json.l(e, "productId") == id).size());
        return o;
    }

    static JsonObject addEquipment(Call c, JsonObject product, String brand, String model) {
        boolean first = c.store.rows("equipment", e -> Json.l(e, "userId") == c.uid() && Json.l(e, "status") == 1).isEmpty();
        JsonObject e = Json.obj("userId", c.uid(), "brandName", brand, "modelName", model, "nickname", model, "status", 1,
                "defaultUsage", first ? 1 : 0, "privacy", 0, "baseDis", 0, "createTime", Store.now(), "photo", "",
                "publishYear", product == null ? "" : Json.s(product, "publishYear"));
        if (product != null) {
            e.addProperty("productId", Json.l(product, "id"));
            e.addProperty("photo", Json.s(product, "thumb"));
        }
        return c.store.insert("equipment", e);
    }

    private static Object useProduct(Call c) {
        JsonObject p = c.store.need("product", c.id("product_id"));
        JsonObject e = addEquipment(c, p, Json.s(p, "brandName"), Json.s(p, "modelName"));
        e.addProperty("colorId", c.str("color_id"));
        e.addProperty("setId", c.str("set_id"));
        for (com.google.gson.JsonElement ph : p.getAsJsonArray("photos")) {
            if (c.str("color_id").equals(Json.s(ph.getAsJsonObject(), "colorId"))) e.addProperty("photo", Json.s(ph.getAsJsonObject(), "url"));
        }
        return String.valueOf(Json.l(e, "id"));
    }

    // ---- album ----

    /** MyAlbumResult (also ActiveCover's list): album uploads and ride photos, newest first. */
    static JsonObject album(Call c, long userId) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject a : c.store.rows("album", a -> Json.l(a, "userId") == userId)) {
            JsonObject o = Json.pick(a, "id", "photo", "createTime", "photoTime");
            o.addProperty("url", Json.s(a, "photo"));
            o.addProperty("imageType", 2);
            items.add(o);
        }
        for (JsonObject p : c.store.rows("photo", p -> Json.l(p, "userId") == userId)) {
            JsonObject t = c.store.get("track", Json.l(p, "trackId"));
            if (t == null || !RideRoutes.canSee(c, t)) continue;
            JsonObject o = Json.obj("id", Json.l(p, "id"), "photo", Json.s(p, "url"), "url", Json.s(p, "url"), "imageType", 2,
                    "createTime", Json.l(p, "createTime"), "photoTime", Json.l(p, "photoTime"));
            JsonObject tj = RideRoutes.trackJson(c, t);
            JsonObject ti = Json.pick(tj, "id", "name", "mark", "shareUrl", "commentNum", "praiseNum", "hasPraised", "isPublic",
                    "climbUp", "calorie");
            ti.addProperty("totalTime", Json.l(t, "totaltime"));
            ti.addProperty("totalDis", Json.d(t, "wholeDis"));
            ti.addProperty("averageSpeed", String.valueOf(Json.d(t, "averageSpeed")));
            o.add("trackInfo", ti);
            items.add(o);
        }
        Store.newestFirst(items, "createTime");
        for (int i = 0; i < items.size(); i++) items.get(i).addProperty("position", i);
        return Json.page(items, c);
    }

    // ---- races ----

    /** 3 not open yet, 1 sign-up open, 2 running, 99 ended */
    static int raceStatus(JsonObject r) {
        long now = Store.now();
        if (now > Json.l(r, "endTime")) return 99;
        if (now < Json.l(r, "signStartTime")) return 3;
        return now <= Json.l(r, "signEndTime") ? 1 : 2;
    }

    static JsonObject joined(Call c, JsonObject race) {
        return c.user == null ? null : c.store.first("racejoin", x -> Json.l(x, "raceId") == Json.l(race, "id") && Json.l(x, "userId") == c.uid());
    }

    static int signNumber(Call c, JsonObject race) {
        return c.store.rows("racejoin", x -> Json.l(x, "raceId") == Json.l(race, "id")).size();
    }

    /** metres ridden for a race, from the sign-up to the race's end */
    static long raced(Store st, JsonObject join, JsonObject race) {
        return Json.l(Store.sum(Store.since(st.tracksOf(Json.l(join, "userId")), Json.l(join, "createTime"), Json.l(race, "endTime"))), "wholeDis");
    }

    static List<JsonObject> ranks(Call c, JsonObject race, boolean finished, boolean followedOnly) {
        List<JsonObject> joins = c.store.rows("racejoin", x -> Json.l(x, "raceId") == Json.l(race, "id")
                && (!followedOnly || Json.l(x, "userId") == c.uid() || c.store.follows(c.uid(), Json.l(x, "userId"))));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject j : joins) {
            if (!followedOnly && (Json.l(j, "finished") == 1) != finished) continue;
            long m = raced(c.store, j, race);
            JsonObject o = Json.obj("result", String.format("%.1f", m / 1000.0), "metres", m, "finishTime", Json.l(j, "finishTime"));
            o.add("userInfo", c.store.brief(c.store.user(Json.l(j, "userId")), c.uid()));
            rows.add(o);
        }
        rows.sort((a, b) -> finished ? Long.compare(Json.l(a, "finishTime"), Json.l(b, "finishTime")) : Long.compare(Json.l(b, "metres"), Json.l(a, "metres")));
        for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("rank", i + 1);
        return rows;
    }

    /** Challenge as the caller sees it. */
    static JsonObject challenge(Call c, JsonObject r) {
        JsonObject o = r.deepCopy();
        o.addProperty("status", raceStatus(r));
        o.addProperty("signNumber", signNumber(c, r));
        JsonObject j = joined(c, r);
        o.addProperty("sign", j == null ? 0 : 1);
        if (j != null) {
            long m = raced(c.store, j, r);
            double total = Json.d(r, "totalResult");
            o.addProperty("currentResult", String.format("%.1f", m / 1000.0));
            o.addProperty("progress", Math.min(100, Math.round(m / 10.0 / total)));
            List<JsonObject> all = ranks(c, r, Json.l(j, "finished") == 1, false);
            for (JsonObject x : all) {
                if (Json.l(x.getAsJsonObject("userInfo"), "id") == c.uid()) o.addProperty("myRank", Json.l(x, "rank"));
            }
            o.addProperty("alertMedal", Json.l(j, "finished") == 1 && Json.l(j, "alerted") == 0 ? 1 : 0);
            o.addProperty("alertMedalContent", "You earned the " + Json.s(r, "title") + " medal");
        }
        return o;
    }

    /** Races nearest first to the lat/lon the app sends (each race's lat/lon), as the team search answers nearby teams. */
    private static Object nearbyRaces(Call c) {
        double lat = c.dbl("lat", 0), lon = c.dbl("lon", 0);
        List<JsonObject> rows = c.store.rows("race", r -> true);
        if (lat != 0 || lon != 0) {
            Map<JsonObject, Double> away = new IdentityHashMap<>();
            for (JsonObject r : rows) away.put(r, AccountRoutes.distance(lat, lon, Json.d(r, "lat"), Json.d(r, "lon")));
            rows.sort(Comparator.comparingDouble(away::get));
        }
        return races(c, rows);
    }

    static JsonObject races(Call c, List<JsonObject> rows) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject r : rows) items.add(challenge(c, r));
        items.sort((a, b) -> Long.compare(Json.l(a, "status") == 99 ? 1 : 0, Json.l(b, "status") == 99 ? 1 : 0));
        return Json.page(items, c);
    }

    private static Object raceInfo(Call c) {
        JsonObject r = c.store.need("race", c.id("race_id"));
        r.addProperty("hits", Json.l(r, "hits") + 1);
        JsonObject detail = challenge(c, r);
        JsonObject j = joined(c, r);
        if (j != null && Json.l(j, "finished") == 1) j.addProperty("alerted", 1);
        JsonObject o = new JsonObject();
        o.add("detail", detail);
        o.add("subscribeRank", Json.arr(ranks(c, r, false, true)));
        JsonObject all = new JsonObject();
        all.add("list1", Json.arr(ranks(c, r, true, false)));
        all.add("list2", Json.arr(ranks(c, r, false, false)));
        o.add("allRank", all);
        return o;
    }

    private static Object joinRace(Call c) {
        JsonObject r = c.store.need("race", c.id("race_id"));
        if (raceStatus(r) != 1) throw Call.refuse("sign-up is closed");
        if (joined(c, r) != null) throw Call.refuse("you have signed up already");
        c.store.insert("racejoin", Json.obj("raceId", Json.l(r, "id"), "userId", c.uid(), "createTime", Store.now(), "finished", 0,
                "lat", c.dbl("lat", 0), "lon", c.dbl("lon", 0)));
        c.store.dynamic(c.uid(), 4, Json.s(c.me(), "username") + " joined " + Json.s(r, "title"), "raceId", Json.l(r, "id"));
        return Json.obj("message", "You joined " + Json.s(r, "title"), "signNumber", signNumber(c, r));
    }

    // ---- notices and init ----

    static int unread(Call c) {
        return c.user == null ? 0 : c.store.rows("notice", n -> Json.l(n, "userId") == c.uid() && Json.l(n, "readstatus") == 0).size();
    }

    /** NoticeResult: the caller's notices, newest first; listing marks them read. */
    private static Object notices(Call c) {
        JsonArray list = new JsonArray();
        int unread = unread(c);
        for (JsonObject n : Store.newestFirst(c.store.rows("notice", n -> Json.l(n, "userId") == c.uid()), "createtime")) {
            JsonObject o = n.deepCopy();
            o.remove("userId");
            list.add(o);
            n.addProperty("readstatus", 1);
        }
        JsonObject o = new JsonObject();
        if (list.size() > 0) o.add("list", list); // the app shows "Nothing here yet" for no list
        o.addProperty("unreadnum", unread);
        return o;
    }

    /** InitAppResult: badges and the caller's teams. */
    private static Object init(Call c) {
        JsonObject o = Json.obj("unreadNoticeNum", unread(c), "dynamicUpdateTime", 0, "hasDyanmicNew", false);
        if (c.user == null) return o;
        long me = c.uid();
        o.add("tags", c.store.tags(c.me()));
        int applyTodo = 0, inviteTodo = 0, myApply = 0;
        for (JsonObject a : c.store.rows("apply", a -> Json.l(a, "status") == TeamRoutes.PENDING)) {
            JsonObject t = c.store.get("team", Json.l(a, "teamId"));
            if (t == null || Json.l(t, "status") != 1) continue;
            TeamRoutes.Todo kind = TeamRoutes.todoOf(c, a, t);
            if (kind == TeamRoutes.Todo.INVITED) inviteTodo++;
            else if (kind == TeamRoutes.Todo.APPLIED) myApply++;
            else if (kind == TeamRoutes.Todo.TO_REVIEW) applyTodo++;
        }
        o.addProperty("teamApplyToDoNum", applyTodo);
        o.addProperty("teamInviteToDoNum", inviteTodo);
        o.addProperty("teamMyApplyToDoNum", myApply);
        o.addProperty("teamToDoNum", applyTodo + inviteTodo);
        o.addProperty("hasTeamInviteToDoNumUpdate", inviteTodo > 0);
        JsonArray ranks = new JsonArray();
        JsonArray news = new JsonArray();
        long week = Store.startOf(Calendar.WEEK_OF_YEAR, 0);
        for (JsonObject m : c.store.rows("member", m -> Json.l(m, "userId") == me)) {
            JsonObject t = c.store.get("team", Json.l(m, "teamId"));
            if (t == null || Json.l(t, "status") != 1) continue;
            long id = Json.l(t, "id");
            List<JsonObject> members = TeamRoutes.memberRows(c.store, id);
            members.sort((a, b) -> Long.compare(Json.l(Store.sum(Store.since(c.store.tracksOf(Json.l(b, "userId")), week, Long.MAX_VALUE)), "wholeDis"),
                    Json.l(Store.sum(Store.since(c.store.tracksOf(Json.l(a, "userId")), week, Long.MAX_VALUE)), "wholeDis")));
            ranks.add(Json.obj("id", String.valueOf(id), "name", Json.s(t, "name"), "myrole", Json.l(m, "role"), "isVip", Json.l(t, "isVip"),
                    "rank1", members.isEmpty() ? "" : Json.s(c.store.user(Json.l(members.get(0), "userId")), "username")));
            long since = Json.l(m, "createTime");
            boolean notice = c.store.first("teamnotice", n -> Json.l(n, "teamId") == id && Json.l(n, "createtime") > since) != null;
            boolean act = c.store.first("activity", a -> Json.l(a, "teamId") == id && Json.l(a, "status") == 1 && Json.l(a, "createTime") > since) != null;
            boolean cancel = c.store.first("activity", a -> Json.l(a, "teamId") == id && Json.l(a, "status") == -2) != null;
            news.add(Json.obj("teamId", id, "hasTeamUpdate", notice || act || cancel, "hasNotice", notice, "noticeFlag", notice ? "1" : "0",
                    "hasCreateActivity", act, "createActivityFlag", act ? "1" : "0", "hasCancelActivity", cancel, "cancelActivityFlag", cancel ? "1" : "0"));
        }
        o.add("teamRank", ranks);
        o.add("teamNewDynamic", news);
        o.addProperty("hasAllTeamUpdate", ranks.size() > 0);
        int fresh = 0;
        boolean unclaimed = false;
        JsonObject seen = c.me().has("achSeen") ? c.me().getAsJsonObject("achSeen") : new JsonObject();
        for (JsonObject a : c.store.rows("achievement", a -> true)) {
            int star = reachStar(c.store, me, a);
            if (star > Json.l(seen, String.valueOf(Json.l(a, "id")))) fresh++;
            if (star > claimed(c.store, me, Json.l(a, "id"))) unclaimed = true;
        }
        o.addProperty("newAchievements", fresh);
        o.add("achievement", Json.obj("hasNew", fresh > 0 ? 1 : 0, "hasUnGetPoints", unclaimed ? 1 : 0));
        JsonObject medal = c.store.first("racejoin", x -> Json.l(x, "userId") == me && Json.l(x, "finished") == 1 && Json.l(x, "alerted") == 0);
        o.add("medal", Json.obj("isExistMedal", medal != null, "time", medal == null ? 0 : Json.l(medal, "finishTime")));
        List<JsonObject> followed = c.store.rows("follow", f -> Json.l(f, "userId") == me);
        long latest = 0;
        for (JsonObject d : c.store.rows("dynamic", d -> true)) {
            long who = Json.l(d, "userId");
            if (who != me && followed.stream().anyMatch(f -> Json.l(f, "fuid") == who)) latest = Math.max(latest, Json.l(d, "dynamicTime"));
        }
        o.addProperty("dynamicUpdateTime", latest);
        o.addProperty("hasDyanmicNew", latest > Json.l(c.me(), "feedSeen"));
        c.me().addProperty("feedSeen", latest);
        return o;
    }
}
