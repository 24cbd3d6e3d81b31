package mem.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * The customer API's catalogue endpoints (home, search, doctors, hospitals, departments, diseases, articles) read
 * from the seed, with keywords, filters and paging applied to it; the member's read and collected articles come
 * from {@link Accounts}. The seed's images are served as plain placeholders.
 */
class CatalogueApi {
    private final JSONObject seed;
    private final Accounts accounts;
    private final BackendServer server;

    CatalogueApi(JSONObject seed, Accounts accounts, BackendServer server) {
        this.seed = seed;
        this.accounts = accounts;
        this.server = server;
    }

    void routes(Router router) {
        placeholders();
        String c = BackendServer.CUSTOMER_API;
        router.add("GET", c + "/home/banners", req -> seed.getJSONArray("banners"));
        router.add("GET", c + "/home/diseases", req -> {
            // the home tags are diseases alone: a category name would make the tag show the category
            JSONArray tags = new JSONArray();
            for (JSONObject d : list(seed.getJSONArray("diseases"))) {
                JSONObject tag = d.clone();
                tag.remove("disCategoryId");
                tag.remove("categoryName");
                tags.add(tag);
            }
            return tags;
        });
        router.add("GET", c + "/home/search", this::search);
        router.add("POST", c + "/hospital/hospital", req -> hospitals(req.json()));
        router.add("POST", c + "/hospital/hospitalbanners", req -> hospitalBanners(req.json().getIntValue("hospNum")));
        router.add("PUT", c + "/specialist/order", req -> doctors(req.json()));
        router.add("GET", c + "/specialist/banners", req -> {
            List<JSONObject> all = sorted(seed.getJSONArray("doctors"), "rating");
            return doctorList(all.subList(0, Math.min(all.size(), intOf(req.query.get("pageSize"), 5))));
        });
        router.add("GET", c + "/disease/getDiseaseListOfSearchName", req -> {
            String name = keyword(req.query.get("searchName"));
            return filter(seed.getJSONArray("diseases"), d -> matches(name, d, "disName", "disAlias"));
        });
        router.add("POST", c + "/deptcategory/getDept", req -> {
            JSONObject body = req.json();
            String key = keyword(body.getString("keyword"));
            return BackendServer.page(filter(departments(), d -> matches(key, d, "deptName")), body);
        });
        router.add("GET", c + "/deptcategory/getDeptAndCate", req -> seed.getJSONArray("departments"));
        router.add("POST", c + "/info/query/list", req -> infos(req.json()));
        router.add("GET", c + "/info/query/categories", req -> seed.getJSONArray("infoTypes"));
        router.add("POST", c + "/info/isRead", req -> {
            JSONObject body = req.json();
            long userId = body.getLongValue("custId");
            JSONArray ids = body.getJSONArray("infoId");
            if (ids == null || ids.isEmpty()) {
                throw new ApiError(1003, "缺少资讯ID");
            }
            for (int i = 0; i < ids.size(); i++) {
                info(ids.getLongValue(i));
            }
            for (int i = 0; i < ids.size(); i++) {
                accounts.markRead(userId, ids.getLongValue(i));
            }
            return null;
        });
        router.add("POST", c + "/info/recInfoCollecton", req -> {
            JSONObject body = req.json();
            long userId = body.getLongValue("userId");
            List<JSONObject> collected = new ArrayList<>();
            for (Long infoId : accounts.collected(userId)) {
                collected.add(info(infoId));
            }
            return BackendServer.page(list(withReadFlags(collected, userId)), body);
        });
    }

    /** The images the seed names ({server}qiniu/seed-*.png): plain coloured shapes, by key. */
    private void placeholders() {
        String text = seed.toJSONString();
        String head = server.url() + "qiniu/";
        Color[] colours = {new Color(71, 118, 229), new Color(52, 168, 132), new Color(236, 142, 62), new Color(170, 98, 201)};
        int n = 0;
        for (int at = text.indexOf(head + "seed-"); at >= 0; at = text.indexOf(head + "seed-", at + 1)) {
            int end = text.indexOf(".png", at);
            String key = text.substring(at + head.length(), end + 4);
            boolean wide = key.startsWith("seed-banner") || key.startsWith("seed-hospital");
            BufferedImage image = new BufferedImage(wide ? 320 : 96, wide ? 160 : 96, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(colours[n++ % colours.length]);
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.setColor(Color.WHITE);
            int d = Math.min(image.getWidth(), image.getHeight()) / 2;
            g.fillOval((image.getWidth() - d) / 2, (image.getHeight() - d) / 2, d, d);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", png);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.keepFile(key, png.toByteArray(), "image/png");
        }
    }

    /** q: userId (absent for guests), keyword, groupFilter, sizeLimit: up to sizeLimit of each kind, and the totals. */
    private Object search(Req req) throws ApiError {
        String key = keyword(req.query.get("keyword"));
        int limit = intOf(req.query.get("sizeLimit"), 5);
        long userId = req.query.containsKey("userId") ? Accounts.userId(req) : 0;
        List<JSONObject> diseases = filter(seed.getJSONArray("diseases"), d -> matches(key, d, "disName", "disAlias"));
        List<JSONObject> hosps = filter(seed.getJSONArray("hospitals"), h -> matches(key, h, "hospName"));
        List<JSONObject> specs = filter(seed.getJSONArray("doctors"), d -> matches(key, d, "givenName", "hospName", "deptName"));
        List<JSONObject> infos = filter(byDate(), i -> matches(key, i, "title"));
        JSONObject answer = new JSONObject(true);
        answer.put("diseases", first(diseases, limit));
        JSONArray hospitals = new JSONArray();
        for (JSONObject h : first(hosps, limit)) {
            hospitals.add(hospital(h));
        }
        answer.put("hosps", hospitals);
        answer.put("infos", withReadFlags(first(infos, limit), userId));
        answer.put("specs", doctorList(first(specs, limit)));
        answer.put("sizeLimit", limit);
        answer.put("totalSizeDis", diseases.size());
        answer.put("totalSizeHosp", hosps.size());
        answer.put("totalSizeSpec", specs.size());
        return answer;
    }

    /** b: hospLevelId?, hospName?, cityId?, disId?, property?, pageDto. */
    private Object hospitals(JSONObject body) {
        String name = keyword(body.getString("hospName"));
        Integer level = body.getInteger("hospLevelId");
        Integer property = body.getInteger("property");
        Long cityId = body.getLong("cityId");
        Long disId = body.getLong("disId");
        List<JSONObject> found = filter(seed.getJSONArray("hospitals"), h -> matches(name, h, "hospName")
                && (level == null || level == h.getIntValue("hospLevelId"))
                && (property == null || property == h.getIntValue("property"))
                && (cityId == null || cityId == h.getLongValue("cityId"))
                && (disId == null || h.getJSONArray("disIds").contains(disId.intValue())));
        JSONObject page = BackendServer.page(found, body);
        JSONArray records = new JSONArray();
        for (Object h : page.getJSONArray("records")) {
            JSONObject hospital = hospital((JSONObject) h);
            JSONObject respone = new JSONObject(true);
            respone.put("hospitalModel", hospital);
            respone.put("department", hospital.get("deptName"));
            respone.put("diseaseDto", hospital.get("diseaseDto"));
            records.add(respone);
        }
        page.put("records", records);
        return page;
    }

    private JSONArray hospitalBanners(int hospNum) {
        JSONArray banners = new JSONArray();
        for (JSONObject h : first(list(seed.getJSONArray("hospitals")), hospNum)) {
            JSONObject banner = new JSONObject(true);
            banner.put("hospId", h.get("hospId"));
            banner.put("hospName", h.get("hospName"));
            banner.put("hospPicPath", h.get("hospPicPath"));
            banner.put("diseaseDto", diseases(h.getJSONArray("disIds")));
            banners.add(banner);
        }
        return banners;
    }

    /** b: keyword?, cityId?, deptId?, disId?, orderBy 1 all, 2 consultations, 3 rating, 4 followers; pageDto. */
    private Object doctors(JSONObject body) {
        String key = keyword(body.getString("keyword"));
        Long cityId = body.getLong("cityId");
        Long deptId = body.getLong("deptId");
        Long disId = body.getLong("disId");
        List<JSONObject> found = filter(seed.getJSONArray("doctors"), d -> matches(key, d, "givenName", "hospName", "deptName")
                && (cityId == null || cityId == d.getLongValue("cityId"))
                && (deptId == null || deptId == d.getLongValue("deptId"))
                && (disId == null || d.getJSONArray("disIds").contains(disId.intValue())));
        int orderBy = body.getIntValue("orderBy");
        String field = orderBy == 2 ? "consultCount" : orderBy == 3 ? "rating" : orderBy == 4 ? "followers" : null;
        if (field != null) {
            found = sorted(found, field);
        }
        JSONObject page = BackendServer.page(found, body);
        page.put("records", doctorList(list(page.getJSONArray("records"))));
        return page;
    }

    /** b: userId?, pageNumber, pageSize, infoType? (null = all), keyword?: newest first, with the member's read flags. */
    private Object infos(JSONObject body) {
        String key = keyword(body.getString("keyword"));
        Integer type = body.getInteger("infoType");
        List<JSONObject> found = filter(byDate(), i -> matches(key, i, "title")
                && (type == null || type == i.getIntValue("categoryCode")));
        JSONObject page = BackendServer.page(found, body);
        page.put("records", withReadFlags(list(page.getJSONArray("records")), body.getLongValue("userId")));
        return page;
    }

    private JSONObject info(long infoId) throws ApiError {
        for (JSONObject i : list(seed.getJSONArray("infos"))) {
            if (i.getLongValue("infoId") == infoId) {
                return i;
            }
        }
        throw new ApiError(1002, "资讯不存在");
    }

    private List<JSONObject> byDate() {
        List<JSONObject> all = list(seed.getJSONArray("infos"));
        all.sort(Comparator.comparingLong((JSONObject i) -> i.getLongValue("createDate")).reversed());
        return all;
    }

    /** Copies of the articles with readFlag 1 where the member has read them, null otherwise. */
    private JSONArray withReadFlags(List<JSONObject> infos, long userId) {
        JSONArray out = new JSONArray();
        for (JSONObject i : infos) {
            JSONObject copy = i.clone();
            copy.remove("categoryCode");
            copy.put("readFlag", userId > 0 && accounts.hasRead(userId, i.getLongValue("infoId")) ? 1 : null);
            out.add(copy);
        }
        return out;
    }

    private JSONObject hospital(JSONObject h) {
        JSONObject hospital = new JSONObject(true);
        for (String field : new String[]{"hospId", "hospLevelId", "hospName", "hospPicPath", "property", "watchword"}) {
            hospital.put(field, h.get(field));
        }
        hospital.put("diseaseDto", diseases(h.getJSONArray("disIds")));
        JSONArray depts = new JSONArray();
        for (JSONObject d : departments()) {
            if (h.getJSONArray("deptIds").contains(d.getIntValue("deptId"))) {
                depts.add(d);
            }
        }
        hospital.put("deptName", depts);
        return hospital;
    }

    private JSONArray doctorList(List<JSONObject> doctors) {
        JSONArray out = new JSONArray();
        for (JSONObject d : doctors) {
            JSONObject doctor = new JSONObject(true);
            for (String field : new String[]{"specId", "givenName", "headPath", "title", "deptName", "hospName"}) {
                doctor.put(field, d.get(field));
            }
            doctor.put("specDisease", diseases(d.getJSONArray("disIds")));
            out.add(doctor);
        }
        return out;
    }

    private JSONArray diseases(JSONArray disIds) {
        return new JSONArray(new ArrayList<>(filter(seed.getJSONArray("diseases"), d -> disIds.contains(d.getIntValue("disId")))));
    }

    /** Every department of every category. */
    private List<JSONObject> departments() {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject category : list(seed.getJSONArray("departments"))) {
            all.addAll(list(category.getJSONArray("deptDto")));
        }
        return all;
    }

    /** The keyword as the app sends it: null, empty or the text "null" (a null it appended) match everything. */
    private static String keyword(String value) {
        return value == null || value.trim().isEmpty() || "null".equals(value) ? null : value.trim();
    }

    private static boolean matches(String keyword, JSONObject item, String... fields) {
        if (keyword == null) {
            return true;
        }
        for (String field : fields) {
            String value = item.getString(field);
            if (value != null && value.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static List<JSONObject> filter(List<?> items, Predicate<JSONObject> keep) {
        List<JSONObject> out = new ArrayList<>();
        for (Object item : items) {
            if (keep.test((JSONObject) item)) {
                out.add((JSONObject) item);
            }
        }
        return out;
    }

    private static List<JSONObject> list(List<?> items) {
        return filter(items, item -> true);
    }

    private static List<JSONObject> first(List<JSONObject> items, int n) {
        return new ArrayList<>(items.subList(0, Math.max(0, Math.min(n, items.size()))));
    }

    /** Highest first by the numeric field. */
    private static List<JSONObject> sorted(List<?> items, String field) {
        List<JSONObject> out = list(items);
        out.sort(Comparator.comparingDouble((JSONObject d) -> d.getDoubleValue(field)).reversed());
        return out;
    }

    private static int intOf(String value, int absent) {
        try {
            return value == null ? absent : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return absent;
        }
    }
}
