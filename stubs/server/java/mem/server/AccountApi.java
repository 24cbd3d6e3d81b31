package mem.server;

import com.alibaba.fastjson.JSONObject;

/**
 * The customer API's account endpoints: SMS codes, register, the three sign-ins, the member read back, its chat
 * account and the access-token renewal.
 */
class AccountApi {
    private final Accounts accounts;

    AccountApi(Accounts accounts) {
        this.accounts = accounts;
    }

    void routes(Router router) {
        String c = BackendServer.C;
        router.add("GET", c + "/customer/icode", req -> {
            String code = accounts.issueCode(req.query.get("cellphone"));
            System.out.println("backend: SMS code " + code + " for " + req.query.get("cellphone"));
            return null;
        });
        router.add("POST", c + "/customer/register", req -> {
            JSONObject body = req.json();
            Integer agreed = body.getInteger("agreemntFlag");
            JSONObject member = accounts.register(body.getString("loginAccount"), body.getString("password"),
                    body.getString("nickName"), agreed == null ? 0 : agreed);
            return accounts.loginData(member, 0);
        });
        router.add("POST", c + "/customer/login/general", req -> {
            JSONObject body = req.json();
            JSONObject member = accounts.findByAccount(body.getString("loginAccount"));
            if (member == null) {
                throw new ApiError(1100005, "账号不存在");
            }
            accounts.checkPassword(member.getLongValue("userId"), body.getString("password"));
            return accounts.loginData(member, loginFlag(member));
        });
        router.add("POST", c + "/customer/login/quick", req -> {
            JSONObject body = req.json();
            String phone = body.getString("cellphone");
            accounts.checkCode(phone, body.getString("identityCode"));
            JSONObject member = accounts.findByPhone(phone);
            if (member == null) {
                // a phone new to the service becomes a member with that phone as its account
                member = accounts.register(phone, null, phone, 0);
                member.put("cellphone", phone);
                member.put("intlCode", "86");
            }
            return accounts.loginData(member, loginFlag(member));
        });
        router.add("POST", c + "/customer/thirdParty/login", req -> {
            JSONObject body = req.json();
            JSONObject member = accounts.thirdParty(body.getString("type"), body.getString("openId"),
                    body.getString("nickName"), body.getString("avatar"), body.getInteger("sex"));
            return accounts.loginData(member, loginFlag(member));
        });
        router.add("GET", c + "/customer", accounts::of);
        router.add("GET", c + "/customer/thirdParty", req -> accounts.chatAccount(Accounts.userId(req)));
        router.add("POST", c + "/customer/renew", req -> {
            JSONObject body = req.json();
            return accounts.renew(body.getLongValue("userId"), body.getString("refreshToken"));
        });
    }

    /** 1 once the member has a phone, 0 while it must still bind one. */
    private static int loginFlag(JSONObject member) {
        boolean phone = member.getString("cellphone") != null || member.getString("bindedPhone") != null;
        return phone ? 1 : 0;
    }
}
