/*
 * Registers the customer API's account handlers on the router, each under
 * BackendServer.CUSTOMER_API. A handler reads the query or the JSON body, checks what it needs,
 * and delegates to Accounts, which keeps all member, code and token state; the value it returns is
 * the response data, and null means no data. A refusal is thrown as an ApiError carrying a code
 * and a message. Every sign-in ends in Accounts.loginData, which issues fresh tokens, with
 * loginFlag computed from the member's phones; the seed is read only for its diseaseCategories.
 */
package mem.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer API's account endpoints: SMS codes, register, the three sign-ins, the member read back, its chat
 * account and the access-token renewal; the password probe, change and reset, log-out, the agreement, the bound
 * phone and the followed disease categories (those of the seed's diseaseCategories).
 */
class AccountApi {
    private final Accounts accounts;
    /**
     * Seeded data; only its diseaseCategories array is read, both by the list endpoint and by
     * category().
     */
    private final JSONObject seed;

    AccountApi(Accounts accounts, JSONObject seed) {
        this.accounts = accounts;
        this.seed = seed;
    }

    void routes(Router router) {
        String c = BackendServer.CUSTOMER_API;
        router.add("GET", c + "/customer/icode", req -> {
            // issueCode refuses anything but 1 followed by ten digits (1003); the code is printed
            // to the console instead of being sent.
            String code = accounts.issueCode(req.query.get("cellphone"));
            System.out.println("backend: SMS code " + code + " for " + req.query.get("cellphone"));
            return null;
        });
        router.add("POST", c + "/customer/register", req -> {
            JSONObject body = req.json();
            // A missing agreemntFlag counts as 0.
            Integer agreed = body.getInteger("agreemntFlag");
            JSONObject member = accounts.register(body.getString("loginAccount"), body.getString("password"),
                    body.getString("nickName"), agreed == null ? 0 : agreed);
            // A fresh registration has no phone yet, so it signs in with loginFlag 0.
            return accounts.loginData(member, 0);
        });
        router.add("POST", c + "/customer/login/general", req -> {
            JSONObject body = req.json();
            // findByAccount also matches a cellphone or bound phone, so a phone number works as
            // the account here.
            JSONObject member = accounts.findByAccount(body.getString("loginAccount"));
            if (member == null) {
                throw new ApiError(1100005, "账号不存在");
            }
            // A member with no stored password, such as one made by quick login or a third party,
            // always fails here with 1100004.
            accounts.checkPassword(member.getLongValue("userId"), body.getString("password"));
            return accounts.loginData(member, loginFlag(member));
        });
        router.add("POST", c + "/customer/login/quick", req -> {
            JSONObject body = req.json();
            String phone = body.getString("cellphone");
            // The code is checked and consumed before any lookup, so a wrong code never creates a
            // member.
            accounts.checkCode(phone, body.getString("identityCode"));
            JSONObject member = accounts.findByPhone(phone);
            if (member == null) {
                // a phone new to the service becomes a member with that phone as its account
                member = accounts.register(phone, null, phone, 0);
                // Storing the phone makes later findByPhone calls find this member and makes
                // loginFlag give 1.
                member.put("cellphone", phone);
                member.put("intlCode", "86");
            }
            return accounts.loginData(member, loginFlag(member));
        });
        router.add("POST", c + "/customer/thirdParty/login", req -> {
            JSONObject body = req.json();
            // Members are keyed by type plus openId, so the same pair signs in as the same member
            // every time.
            JSONObject member = accounts.thirdParty(body.getString("type"), body.getString("openId"),
                    body.getString("nickName"), body.getString("avatar"), body.getInteger("sex"));
            return accounts.loginData(member, loginFlag(member));
        });
        // The member is found by the first non-empty userId, id or custId query parameter.
        router.add("GET", c + "/customer", accounts::of);
        router.add("GET", c + "/customer/thirdParty", req -> accounts.chatAccount(Accounts.userId(req)));
        router.add("POST", c + "/customer/renew", req -> {
            JSONObject body = req.json();
            // The data is the bare new access token, and only when the refresh token was issued to
            // this same userId.
            return accounts.renew(body.getLongValue("userId"), body.getString("refreshToken"));
        });
        // data true: the member HAS a password (whatever the path says)
        router.add("GET", c + "/settings/passwordisnull", req -> {
            long userId = Accounts.userId(req);
            // Checks that the member exists (1100005), since hasPassword itself accepts any id.
            accounts.member(userId);
            return accounts.hasPassword(userId);
        });
        router.add("POST", c + "/settings/password", req -> {
            long userId = Accounts.userId(req);
            JSONObject body = req.json();
            accounts.member(userId);
            try {
                accounts.checkPassword(userId, body.getString("oldPassword"));
            } catch (ApiError e) {
                // Any failure of the old password, including having none, is reported as 1100006.
                throw new ApiError(1100006, "原密码错误");
            }
            accounts.setPassword(userId, body.getString("newPassword"));
            return null;
        });
        router.add("POST", c + "/settings/logout", req -> {
            long userId = Accounts.userId(req);
            accounts.member(userId);
            // Drops every access and refresh token issued to this member.
            accounts.logout(userId);
            return null;
        });
        router.add("POST", c + "/customer/password/reset", req -> {
            JSONObject body = req.json();
            String phone = body.getString("cellphone");
            JSONObject member = accounts.findByPhone(phone);
            // The phone is looked up before the code is checked, so an unregistered phone leaves
            // its code unused.
            if (member == null) {
                throw new ApiError(1100005, "该手机号未注册");
            }
            accounts.checkCode(phone, body.getString("identityCode"));
            accounts.setPassword(member.getLongValue("userId"), body.getString("password"));
            return null;
        });
        // Returns the seed's own array; the request body is ignored.
        router.add("POST", c + "/customer/diseases", req -> seed.getJSONArray("diseaseCategories"));
        router.add("POST", c + "/customer/diseases/follow", req -> {
            JSONObject body = req.json();
            // Unlike the settings endpoints, userId comes from the JSON body, not the query.
            long userId = body.getLongValue("userId");
            accounts.member(userId);
            JSONArray ids = body.getJSONArray("followDiseases");
            // A missing or empty list is refused, so a member's follows can't be cleared through
            // this endpoint.
            if (ids == null || ids.isEmpty()) {
                throw new ApiError(1003, "请选择关注的疾病");
            }
            List<Long> followed = new ArrayList<>();
            for (Object id : ids) {
                // Each id is resolved before anything is stored, so a single unknown id (1003)
                // rejects the whole list; followDiseases then replaces the old list.
                followed.add(category(String.valueOf(id)));
            }
            accounts.followDiseases(userId, followed);
            return null;
        });
        router.add("POST", c + "/customer/bind/phone", req -> {
            JSONObject body = req.json();
            long userId = body.getLongValue("userId");
            String phone = body.getString("bindedPhone");
            accounts.member(userId);
            // The code must be the one issued for the phone being bound; bindPhone then refuses a
            // phone that belongs to another member (1100001).
            accounts.checkCode(phone, body.getString("identityCode"));
            accounts.bindPhone(userId, phone);
            return null;
        });
        router.add("PUT", c + "/customer/accept/agreement", req -> {
            // Sets the flag on the stored member object, so later reads of the member show 1.
            accounts.member(Accounts.userId(req)).put("agreemntFlag", 1);
            return null;
        });
    }

    /** The disCategoryId of a seeded disease category, as the app sends it. */
    private long category(String id) throws ApiError {
        // Ids are compared as strings: the app sending 3 becomes "3", a seeded disCategoryId 3
        // reads back as "3", and the result is 3L.
        for (Object o : seed.getJSONArray("diseaseCategories")) {
            JSONObject category = (JSONObject) o;
            if (category.getString("disCategoryId").equals(id)) {
                return category.getLongValue("disCategoryId");
            }
        }
        throw new ApiError(1003, "没有这种疾病分类");
    }

    /** 1 once the member has a phone, 0 while it must still bind one. */
    private static int loginFlag(JSONObject member) {
        // Either phone field counts: cellphone null with bindedPhone set still gives 1.
        boolean phone = member.getString("cellphone") != null || member.getString("bindedPhone") != null;
        return phone ? 1 : 0;
    }
}
