package mem.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The customer API's profile endpoints (UserRequest): one PUT a field or a group of fields, each changing only
 * the fields present in its body on the member that Accounts keeps; the phone and the login account need the SMS
 * code, the avatar a file that the storage holds, the place ids of the area lists.
 */
class ProfileApi {
    private final BackendServer server;
    private final Accounts accounts;
    /** The area lists of the base data: {province, city, area}, each {provinceId, provinceName[, parentId]}. */
    private final JSONObject areas;

    ProfileApi(BackendServer server, JSONObject areas) {
        this.server = server;
        this.accounts = server.accounts();
        this.areas = areas;
    }

    void routes(Router router) {
        String c = BackendServer.CUSTOMER_API + "/customer";
        put(router, c + "/nickName", "nickName");
        put(router, c + "/givenName", "givenName");
        put(router, c + "/nationalityId", "nationalityId");
        put(router, c + "/idCardType", "idCardType", "idCard");
        put(router, c + "/idCard", "idCard");
        put(router, c + "/idCardInfo", "idCardType", "idCard");
        put(router, c + "/sex", "sex");
        put(router, c + "/birthday", "birthday");
        put(router, c + "/age", "age");
        put(router, c + "/marriedFlag", "marriedFlag");
        put(router, c + "/sin", "sin");
        put(router, c + "/address", "address");
        router.add("PUT", c + "/placeId", req -> {
            JSONObject member = accounts.of(req);
            JSONObject body = req.json();
            JSONObject province = place("province", body.getLong("provinceId"), null);
            JSONObject city = place("city", body.getLong("cityId"), province);
            JSONObject area = place("area", body.getLong("areaId"), city);
            member.put("provinceId", province.getLong("provinceId"));
            member.put("provinceName", province.getString("provinceName"));
            member.put("cityId", city.getLong("provinceId"));
            member.put("cityName", city.getString("provinceName"));
            member.put("areaId", area.getLong("provinceId"));
            member.put("areaName", area.getString("provinceName"));
            return null;
        });
        router.add("PUT", c + "/avatar", req -> {
            JSONObject member = accounts.of(req);
            String key = req.json().getString("avatar");
            // the member keeps the URL that serves the stored file, as the app shows it
            member.put("avatar", server.downloadUrl(key));
            return null;
        });
        router.add("PUT", c + "/cellphoneInfo", req -> {
            JSONObject member = accounts.of(req);
            JSONObject body = req.json();
            String phone = body.getString("cellphone");
            JSONObject owner = accounts.findByPhone(phone);
            if (owner != null && owner != member) {
                throw new ApiError(1100001, "该手机号已被使用");
            }
            accounts.checkCode(phone, body.getString("identityCode"));
            member.put("cellphone", phone);
            member.put("intlCode", body.getString("intlCode") == null ? "86" : body.getString("intlCode"));
            return null;
        });
        router.add("PUT", c + "/loginAccount", req -> {
            JSONObject member = accounts.of(req);
            JSONObject body = req.json();
            String phone = body.getString("cellphone");
            String account = body.getString("loginAccount");
            if (phone == null || !phone.equals(member.getString("cellphone"))) {
                throw new ApiError(1003, "手机号与账号不符");
            }
            if (account == null || account.isEmpty()) {
                throw new ApiError(1003, "账号不能为空");
            }
            JSONObject owner = accounts.findByAccount(account);
            if (owner != null && owner != member) {
                throw new ApiError(1000, "该账号已被使用");
            }
            accounts.checkCode(phone, body.getString("identityCode"));
            accounts.setLoginAccount(member.getLongValue("userId"), account);
            return null;
        });
    }

    /** A PUT that copies the named fields the body holds onto the member of q: id. */
    private void put(Router router, String path, String... fields) {
        router.add("PUT", path, req -> {
            JSONObject member = accounts.of(req);
            JSONObject body = req.json();
            for (String field : fields) {
                if (body.containsKey(field)) {
                    member.put(field, body.get(field));
                }
            }
            return null;
        });
    }

    /** The entry of this id in the named list, under the parent given; a missing one is refused. */
    private JSONObject place(String list, Long id, JSONObject parent) throws ApiError {
        JSONArray entries = areas.getJSONArray(list);
        for (int i = 0; id != null && i < entries.size(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            if (id.equals(entry.getLong("provinceId"))
                    && (parent == null || parent.getLong("provinceId").equals(entry.getLong("parentId")))) {
                return entry;
            }
        }
        throw new ApiError(1003, "所选地区不存在");
    }
}
