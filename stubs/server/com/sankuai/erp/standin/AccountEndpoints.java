// The sign-in server's account endpoints (register, staff sub-accounts, password and login name changes, phone binding, forgot flow).
package com.sankuai.erp.standin;

import static com.sankuai.erp.standin.SignInEndpoints.NOT_SIGNED_IN;
import static com.sankuai.erp.standin.SignInEndpoints.UNKNOWN_MOBILE;
import static com.sankuai.erp.standin.SignInEndpoints.WRONG_ACCOUNT;
import static com.sankuai.erp.standin.SignInEndpoints.WRONG_SMS_CODE;
import static com.sankuai.erp.standin.SignInEndpoints.error;
import static com.sankuai.erp.standin.SignInEndpoints.ok;
import static com.sankuai.erp.standin.SignInEndpoints.result;
import static com.sankuai.erp.standin.SignInEndpoints.signin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Changes to the accounts of the "signin" store. A code is sent for a verify event and mobile; a
 * checked code marks the mobile verified for that event, which the step after it (bind, account
 * list, password reset) needs.
 */
final class AccountEndpoints {
    static final int ACCOUNT_EXISTS = 1010;
    static final int MOBILE_BOUND = 1018;
    static final String EVENT_SIGN_UP = "5";
    static final String EVENT_BIND = "6";

    private AccountEndpoints() {
    }

    static void register(StandInServer server) {
        server.route("/bizapi/sendsmssignup", AccountEndpoints::sendCode);
        server.route("/bizverify/sendSmsCodeV2", AccountEndpoints::sendCode);
        server.route("/bizverify/verifySmsCode", AccountEndpoints::verifyCode);
        server.route("/bizapi/signup", AccountEndpoints::signUp);
        server.route("/bizapi/signupv2", AccountEndpoints::signUp);
        server.route("/bizapi/signupsub", AccountEndpoints::signUpSub);
        server.route("/bizapi/subaccount", AccountEndpoints::subAccount);
        server.route("/bizapi/modifysub", AccountEndpoints::modifySub);
        server.route("/bizapi/changepassword", AccountEndpoints::changePassword);
        server.route("/bizapi/changeaccount", AccountEndpoints::changeAccount);
        server.route("/bizverify/sendLoggedInSmsCode", AccountEndpoints::sendOwnPhoneCode);
        server.route("/bizverify/verifyLoggedInSmsCode", AccountEndpoints::verifyCode);
        server.route("/bizapi/bindmobile", AccountEndpoints::bindMobile);
        server.route("/bizapi/getListByMobile", AccountEndpoints::accountsOfMobile);
        server.route("/bizapi/resetpassword", AccountEndpoints::resetPassword);
    }

    private static String param(StandInServer.Request request, String name) {
        String value = request.param(name);
        return value == null ? "" : value;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonArray accounts(StandInServer server) {
        return signin(server).getAsJsonArray("accounts");
    }

    private static JsonObject accountById(StandInServer server, long id) {
        for (JsonElement element : accounts(server)) {
            if (element.getAsJsonObject().get("bizAcctId").getAsLong() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean loginTaken(StandInServer server, String partKey, String login) {
        return SignInEndpoints.findAccount(server, partKey, login) != null;
    }

    private static long nextId(StandInServer server) {
        long max = 0;
        for (JsonElement element : accounts(server)) {
            max = Math.max(max, element.getAsJsonObject().get("bizAcctId").getAsLong());
        }
        return max + 1;
    }

    private static JsonObject verified(StandInServer server) {
        JsonObject signin = signin(server);
        if (!signin.has("verified")) {
            signin.add("verified", new JsonObject());
        }
        return signin.getAsJsonObject("verified");
    }

    /** Sends a code for the verify event; sign-up wants a free mobile, the forgot flow a bound one. */
    static JsonElement sendCode(StandInServer server, StandInServer.Request request) {
        String event = param(request, "verify_event");
        String mobile = param(request, "mobile");
        boolean bound = SignInEndpoints.findAccountByMobile(server, mobile) != null;
        if (EVENT_SIGN_UP.equals(event) && bound) {
            return error(ACCOUNT_EXISTS, "该手机号已注册");
        }
        if (!EVENT_SIGN_UP.equals(event) && !EVENT_BIND.equals(event) && !bound) {
            return error(UNKNOWN_MOBILE, "该手机号未绑定账号");
        }
        SignInEndpoints.issueCode(server, event, mobile);
        return ok(result(1));
    }

    /** Checks a code; the mobile then counts as verified for the event. */
    static JsonElement verifyCode(StandInServer server, StandInServer.Request request) {
        String event = param(request, "verify_event");
        String mobile = param(request, "mobile");
        if (!SignInEndpoints.useCode(server, event, mobile, param(request, "sms_code"))) {
            return error(WRONG_SMS_CODE, "验证码错误或已失效");
        }
        verified(server).addProperty(event + ":" + mobile, true);
        return ok(result(1));
    }

    private static boolean useVerified(StandInServer server, String event, String mobile) {
        return verified(server).remove(event + ":" + mobile) != null;
    }

    /** A new merchant: its own tenant, the phone as login name unless one is given, signed in at once. */
    static JsonElement signUp(StandInServer server, StandInServer.Request request) {
        String mobile = param(request, "mobile");
        String login = param(request, "login").isEmpty() ? mobile : param(request, "login");
        if (!SignInEndpoints.useCode(server, EVENT_SIGN_UP, mobile, param(request, "sms_code"))) {
            return error(WRONG_SMS_CODE, "验证码错误或已失效");
        }
        long id = nextId(server);
        JsonObject account = new JsonObject();
        account.addProperty("bizAcctId", id);
        account.addProperty("partKey", String.valueOf(100000 + id));
        account.addProperty("partType", Integer.parseInt(param(request, "part_type").isEmpty() ? "1" : param(request, "part_type")));
        account.addProperty("login", login);
        account.addProperty("password", param(request, "password"));
        account.addProperty("mobile", mobile);
        account.addProperty("interCode", Integer.parseInt(param(request, "intercode").isEmpty() ? "86" : param(request, "intercode")));
        accounts(server).add(account);
        JsonObject user = SignInEndpoints.openSession(server, account).deepCopy();
        user.addProperty("login", login);
        user.add("partKey", account.get("partKey"));
        // the new account's sign-in, which the delivery merchant's sign-up shows at its end
        user.add("password", account.get("password"));
        return ok(user);
    }

    private static JsonObject subAccountInfo(JsonObject account) {
        JsonObject info = new JsonObject();
        info.add("id", account.get("bizAcctId"));
        info.add("login", account.get("login"));
        info.addProperty("interCode", text(account, "interCode"));
        info.addProperty("phone", text(account, "mobile"));
        info.addProperty("name", text(account, "name"));
        return info;
    }

    private static JsonObject ownerOf(StandInServer server, StandInServer.Request request, String tokenParam) {
        JsonObject session = signin(server).getAsJsonObject("sessions").getAsJsonObject(param(request, tokenParam));
        return session == null ? null : accountById(server, session.get("bizAcctId").getAsLong());
    }

    /** A staff account in the signed-in merchant's tenant. */
    static JsonElement signUpSub(StandInServer server, StandInServer.Request request) {
        JsonObject owner = ownerOf(server, request, "login_token");
        if (owner == null) {
            return error(NOT_SIGNED_IN, "您尚未登录");
        }
        String partKey = text(owner, "partKey");
        if (loginTaken(server, partKey, param(request, "login"))) {
            return error(ACCOUNT_EXISTS, "该账号已存在");
        }
        JsonObject account = new JsonObject();
        account.addProperty("bizAcctId", nextId(server));
        account.addProperty("partKey", partKey);
        account.add("partType", owner.get("partType"));
        account.addProperty("login", param(request, "login"));
        account.addProperty("password", param(request, "password"));
        account.addProperty("mobile", param(request, "mobile"));
        account.addProperty("interCode", Integer.parseInt(param(request, "interCode").isEmpty() ? "86" : param(request, "interCode")));
        account.addProperty("name", param(request, "name"));
        account.addProperty("ownerId", owner.get("bizAcctId").getAsLong());
        accounts(server).add(account);
        JsonObject bean = new JsonObject();
        bean.add("bizAcctInfoTO", subAccountInfo(account));
        return ok(bean);
    }

    /** The staff account of the signed-in merchant's tenant with the id, or null. */
    private static JsonObject staffOf(StandInServer server, JsonObject owner, String id) {
        JsonObject account = id.matches("\\d+") ? accountById(server, Long.parseLong(id)) : null;
        return account == null || owner == null || !text(account, "partKey").equals(text(owner, "partKey")) ? null : account;
    }

    static JsonElement subAccount(StandInServer server, StandInServer.Request request) {
        JsonObject account = staffOf(server, ownerOf(server, request, "access_token"), param(request, "sso_id"));
        return account == null ? error(WRONG_ACCOUNT, "员工账号不存在") : ok(subAccountInfo(account));
    }

    /** Changes only the fields sent. */
    static JsonElement modifySub(StandInServer server, StandInServer.Request request) {
        JsonObject owner = ownerOf(server, request, "login_token");
        JsonObject account = staffOf(server, owner, param(request, "id"));
        if (account == null) {
            return error(WRONG_ACCOUNT, "员工账号不存在");
        }
        String login = param(request, "login");
        if (!login.isEmpty() && !login.equals(text(account, "login")) && loginTaken(server, text(owner, "partKey"), login)) {
            return error(ACCOUNT_EXISTS, "该账号已存在");
        }
        String[][] fields = {{"login", "login"}, {"name", "name"}, {"password", "password"}, {"mobile", "mobile"}, {"interCode", "interCode"}};
        for (String[] field : fields) {
            if (!param(request, field[0]).isEmpty()) {
                account.addProperty(field[1], param(request, field[0]));
            }
        }
        return ok(result(1));
    }

    static JsonElement changePassword(StandInServer server, StandInServer.Request request) {
        JsonObject account = SignInEndpoints.signedInAccount(server, request);
        if (account == null) {
            return error(NOT_SIGNED_IN, "您尚未登录");
        }
        if (!text(account, "password").equals(param(request, "oldpassword"))) {
            return error(WRONG_ACCOUNT, "原密码错误");
        }
        account.addProperty("password", param(request, "newpassword"));
        return ok(result(1));
    }

    static JsonElement changeAccount(StandInServer server, StandInServer.Request request) {
        JsonObject account = SignInEndpoints.signedInAccount(server, request);
        if (account == null) {
            return error(NOT_SIGNED_IN, "您尚未登录");
        }
        String login = param(request, "newlogin");
        if (loginTaken(server, text(account, "partKey"), login)) {
            return error(ACCOUNT_EXISTS, "该账号已存在");
        }
        account.addProperty("login", login);
        return ok(result(1));
    }

    /** Sends a code to the signed-in account's own phone. */
    static JsonElement sendOwnPhoneCode(StandInServer server, StandInServer.Request request) {
        JsonObject account = SignInEndpoints.signedInAccount(server, request);
        if (account == null) {
            return error(NOT_SIGNED_IN, "您尚未登录");
        }
        if (!text(account, "mobile").equals(param(request, "mobile"))) {
            return error(UNKNOWN_MOBILE, "手机号与账号绑定的不一致");
        }
        SignInEndpoints.issueCode(server, param(request, "verify_event"), param(request, "mobile"));
        return ok(result(1));
    }

    /**
     * Binds a verified mobile to the signed-in account. A mobile bound to another account is moved
     * only with forcebind=1, else the answer is code 1018.
     */
    static JsonElement bindMobile(StandInServer server, StandInServer.Request request) {
        JsonObject account = SignInEndpoints.signedInAccount(server, request);
        String mobile = param(request, "mobile");
        if (account == null) {
            return error(NOT_SIGNED_IN, "您尚未登录");
        }
        if (!verified(server).has(EVENT_BIND + ":" + mobile)) {
            return error(WRONG_SMS_CODE, "请先验证手机号");
        }
        JsonObject other = SignInEndpoints.findAccountByMobile(server, mobile);
        if (other != null && other != account) {
            if (!"1".equals(param(request, "forcebind"))) {
                return error(MOBILE_BOUND, "该手机号已绑定其他账号，是否继续绑定到当前账号？");
            }
            other.addProperty("mobile", "");
        }
        useVerified(server, EVENT_BIND, mobile);
        account.addProperty("mobile", mobile);
        account.addProperty("interCode", Integer.parseInt(param(request, "intercode").isEmpty() ? "86" : param(request, "intercode")));
        return ok(result(1));
    }

    /** The accounts of a mobile verified for the event. */
    static JsonElement accountsOfMobile(StandInServer server, StandInServer.Request request) {
        String mobile = param(request, "mobile");
        if (!verified(server).has(param(request, "verify_event") + ":" + mobile)) {
            return error(WRONG_SMS_CODE, "请先验证手机号");
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : accounts(server)) {
            JsonObject account = element.getAsJsonObject();
            if (text(account, "mobile").equals(mobile)) {
                JsonObject item = new JsonObject();
                item.add("partKey", account.get("partKey"));
                item.add("login", account.get("login"));
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("accounts", list);
        return ok(data);
    }

    /** A new password for an account of a mobile verified for the event; the verification is used up. */
    static JsonElement resetPassword(StandInServer server, StandInServer.Request request) {
        String mobile = param(request, "mobile");
        JsonObject account = SignInEndpoints.findAccount(server, param(request, "part_key"), param(request, "login"));
        if (account == null || !text(account, "mobile").equals(mobile)
                || !useVerified(server, param(request, "verify_event"), mobile)) {
            return error(WRONG_SMS_CODE, "请先验证手机号");
        }
        account.addProperty("password", param(request, "password"));
        return ok(result(1));
    }
}
