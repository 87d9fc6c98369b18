// Stand-in for the app's API server: the catalog its staff would keep (areas, brands, products, races, goods, achievements, banners, articles).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class Catalog {
    private Catalog() {
    }

    static JsonArray strings(String... s) {
        JsonArray a = new JsonArray();
        for (String x : s) a.add(x);
        return a;
    }

    /** where each seeded province's first city lies (the IP location answer) */
    static final java.util.Map<String, double[]> CENTRES = java.util.Map.of("北京", new double[]{39.915, 116.404},
            "上海", new double[]{31.230, 121.474}, "广东", new double[]{23.129, 113.264}, "浙江", new double[]{30.274, 120.155},
            "四川", new double[]{30.572, 104.066});

    static void fill(Store st) {
        String[][] areas = {{"北京", "北京市", "东城区", "西城区", "朝阳区", "海淀区"}, {"上海", "上海市", "黄浦区", "徐汇区", "浦东新区"},
                {"广东", "广州市", "天河区", "越秀区"}, {"广东", "深圳市", "南山区", "福田区"}, {"浙江", "杭州市", "西湖区", "上城区"},
                {"四川", "成都市", "锦江区", "武侯区"}};
        for (String[] a : areas) {
            JsonObject p = st.first("area", x -> a[0].equals(Json.s(x, "name")));
            if (p == null) {
                double[] at = CENTRES.get(a[0]);
                p = st.insert("area", Json.obj("name", a[0], "sub", new JsonArray(), "lat", at[0], "lon", at[1]));
            }
            JsonArray regions = new JsonArray();
            for (int i = 2; i < a.length; i++) regions.add(Json.obj("id", 1000 * Json.l(p, "id") + 10 * (p.getAsJsonArray("sub").size() + 1) + i, "name", a[i]));
            JsonObject city = Json.obj("id", 100 * Json.l(p, "id") + p.getAsJsonArray("sub").size() + 1, "name", a[1]);
            city.add("sub", regions);
            p.getAsJsonArray("sub").add(city);
        }

        String[][] brands = {{"Zongshen", "0xd32f2f"}, {"Loncin", "0x1976d2"}, {"Haojue", "0x388e3c"}};
        for (String[] b : brands) {
            JsonObject brand = st.insert("brand", Json.obj("brandName", b[0]));
            long id = Json.l(brand, "id");
            brand.addProperty("brandId", String.valueOf(id));
            brand.addProperty("brandLogo", st.picture("brand" + id, Integer.decode(b[1])));
            brand.addProperty("brandLogoBg", st.picture("brandbg" + id, 0xeeeeee));
            for (int m = 1; m <= 2; m++) {
                JsonObject p = st.insert("product", Json.obj("brandId", String.valueOf(id), "brandName", b[0],
                        "modelName", b[0] + " R" + (m * 125), "serial", "R", "publishYear", "2016", "price", 9800 * m,
                        "weight", 120 + 20 * m, "material", "steel", "transmission", "5-speed", "cateId", "1", "isUse", 1, "is_halt", 0));
                long pid = Json.l(p, "id");
                p.addProperty("productId", String.valueOf(pid));
                p.addProperty("modelId", String.valueOf(pid));
                p.addProperty("thumb", st.picture("product" + pid, Integer.decode(b[1]) + 0x202020 * m));
                JsonArray photos = new JsonArray();
                String[][] colors = {{"1", "red", "0xc62828"}, {"2", "black", "0x212121"}};
                for (String[] c : colors) {
                    photos.add(Json.obj("url", st.picture("product" + pid + c[1], Integer.decode(c[2])), "color", c[1], "colorId", c[0], "setId", "1"));
                }
                p.add("photos", photos);
            }
        }

        long now = Store.now();
        Object[][] races = {{"a", "City ride 100", 100, -5, 20, 60, 30.59, 114.30}, {"b", "Mountain climb 300", 300, 1, 10, 90, 30.572, 104.066},
                {"a", "Spring 50", 50, -60, -40, -30, 31.23, 121.47}};
        for (Object[] r : races) {
            JsonObject race = st.insert("race", Json.obj("type", r[0], "title", r[1], "totalResult", (int) r[2],
                    "target", String.valueOf(r[2]), "signStartTime", now + (int) r[3] * 86400L, "signEndTime", now + (int) r[4] * 86400L,
                    "endTime", now + (int) r[5] * 86400L, "hits", 0, "lat", r[6], "lon", r[7],
                    "summary", "Ride " + r[2] + " km between the sign-up and the end to earn the medal."));
            long id = Json.l(race, "id");
            race.addProperty("raceId", String.valueOf(id));
            race.addProperty("thumb", st.picture("race" + id, 0xff8f00));
            race.addProperty("medal", st.picture("medal" + id, 0xffd600));
            race.addProperty("url", "http://www.rabbitcycling.com/race/" + id);
            race.addProperty("topCateId", "1");
        }
        st.insert("racecate", Json.obj("topCateId", "1", "name", "Challenges", "thumb", st.picture("cate1", 0x90a4ae),
                "thumbSelected", st.picture("cate1s", 0xff8f00)));
        st.insert("official", Json.obj("title", "Riding safety week", "thumb", st.picture("official1", 0x00897b),
                "updateTime", String.valueOf(now), "url", "http://www.rabbitcycling.com/official/1", "channel", ""));

        // achievements: three stars, thresholds on the rider's totals
        Object[][] ach = {{"Distance", "wholeDis", 100000, 500000, 1000000, " m ridden"}, {"Rides", "count", 1, 10, 50, " rides"},
                {"Climber", "totalClimbUp", 1000, 5000, 20000, " m climbed"}};
        for (Object[] a : ach) {
            JsonObject row = st.insert("achievement", Json.obj("name", a[0], "field", a[1], "type", 1, "points", 10));
            JsonArray thumbs = new JsonArray();
            JsonArray targets = new JsonArray();
            for (int s = 0; s < 3; s++) {
                thumbs.add(Json.obj("thumb", st.picture("ach" + Json.l(row, "id") + "s" + (s + 1), 0x5e35b1 + 0x202000 * s),
                        "description", a[2 + s] + (String) a[5]));
                targets.add((int) a[2 + s]);
            }
            row.add("thumbArr", thumbs);
            row.add("targets", targets);
            row.addProperty("thumb", thumbs.get(0).getAsJsonObject().get("thumb").getAsString());
            row.addProperty("description", "Reach " + a[2] + (String) a[5]);
        }

        Object[][] goods = {{"rabbit_product", "Team jersey", 500, 20}, {"rabbit_code", "Fuel coupon", 200, 100}};
        for (Object[] g : goods) {
            JsonObject row = st.insert("goods", Json.obj("type", g[0], "intType", "rabbit_product".equals(g[0]) ? 1 : 2,
                    "title", g[1], "stock", g[3], "status", 1, "from", now - 86400, "to", now + 90 * 86400L,
                    "des", g[1] + " for " + g[2] + " points", "detail", g[1] + " for " + g[2] + " points"));
            long id = Json.l(row, "id");
            row.addProperty("goodsId", String.valueOf(id));
            row.addProperty("product_id", String.valueOf(id));
            row.add("price", Json.obj("amount", g[2]));
            row.add("market_price", Json.obj("amount", (int) g[2] * 2));
            row.add("images", strings(st.picture("goods" + id, 0x6d4c41)));
            row.addProperty("shareUrl", "http://www.rabbitcycling.com/goods/" + id);
        }

        JsonObject official = Json.obj("id", 0, "username", "Rabbit", "avatar", st.picture("official", 0xe53935));
        JsonObject article = st.insert("article", Json.obj("title", "Ten tips for the first long ride", "summary",
                "Plan the route, check the tyres and take water.", "thumb", st.picture("article1", 0x43a047),
                "url", "http://www.rabbitcycling.com/article/1", "showBigImage", 1, "createTime", now));
        article.add("userInfo", official);
        st.insert("dynamic", Json.obj("userId", 0, "type", 9, "title", Json.s(article, "title"), "dynamicTime", now,
                "articleId", Json.l(article, "id")));
        JsonObject banner = st.insert("banner", Json.obj("thumb", st.picture("banner1", 0x1e88e5), "title", "City ride 100",
                "url", "http://www.rabbitcycling.com/race/1", "channel", ""));
        banner.add("relation", Json.obj("objId", "1", "type", 1));
    }
}
