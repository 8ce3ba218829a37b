// The sign-in server's endpoints (the sign-in SDK's EPassportApi), answered from the "signin" part of the store.
package com.sankuai.erp.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Accounts sign in with tenant, login name and password, or with an SMS code the server issued
 * to their mobile; a session is a pair of tokens until refresh or logout. Answers use the SDK's
 * envelope: {"data": ...} or {"error": {"code", "message", ...}}.
 */
final class SignInEndpoints {
    static final int WRONG_ACCOUNT = 1001;
    static final int WRONG_SMS_CODE = 1002;
    static final int UNKNOWN_MOBILE = 1003;
    static final int NOT_SIGNED_IN = 1004;
    static final int SMS_VERIFY_NEEDED = 2002;
    /** The verify event of the code that confirms a password sign-in from a new device. */
    static final String EVENT_LOGIN_VERIFY = "8";
    static final String EVENT_MOBILE_LOGIN = "login";

    private SignInEndpoints() {
    }

    static void register(StandInServer server) {
        server.route("/bizapi/loginv3", SignInEndpoints::accountLogin);
        server.route("/bizapi/loginv5", SignInEndpoints::accountLogin);
        server.route("/bizverify/sendMobileLoginSms", SignInEndpoints::sendLoginSms);
        server.route("/bizverify/sendMobileLoginSmsV2", SignInEndpoints::sendLoginSms);
        server.route("/bizapi/mobileloginv3", SignInEndpoints::mobileLogin);
        server.route("/bizverify/sendSmsForPassword", SignInEndpoints::sendLoginVerifySms);
        server.route("/bizapi/refreshtoken", SignInEndpoints::refreshToken);
        server.route("/bizapi/logout", SignInEndpoints::logout);
        server.route("/bizapi/accountinfo", SignInEndpoints::accountInfo);
        AccountEndpoints.register(server);
    }

    static JsonObject signin(StandInServer server) {
        return server.store.getAsJsonObject("signin");
    }

    static JsonElement ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return answer;
    }

    static JsonObject result(int result) {
        JsonObject data = new JsonObject();
        data.addProperty("result", result);
        return data;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String param(StandInServer.Request request, String name) {
        String value = request.param(name);
        return value == null ? "" : value;
    }

    /** The account with this login name (and this tenant, when one is given), or null. */
    static JsonObject findAccount(StandInServer server, String partKey, String login) {
        for (JsonElement element : signin(server).getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (text(account, "login").equals(login) && (partKey.isEmpty() || text(account, "partKey").equals(partKey))) {
                return account;
            }
        }
        return null;
    }

    static JsonObject findAccountByMobile(StandInServer server, String mobile) {
        for (JsonElement element : signin(server).getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (!mobile.isEmpty() && text(account, "mobile").equals(mobile)) {
                return account;
            }
        }
        return null;
    }

    /** Issues a new 6-digit code for the event and mobile; the last one issued is the valid one. */
    static String issueCode(StandInServer server, String event, String mobile) {
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1_000_000));
        // No SMS goes out in this stub. The code is only stored under "event:mobile" and returned,
        // whereas the real server texts it to the mobile.
        signin(server).getAsJsonObject("smsCodes").addProperty(event + ":" + mobile, code);
        return code;
    }

    /** True when the code is the one issued for the event and mobile; a matching code is used up. */
    static boolean useCode(StandInServer server, String event, String mobile, String code) {
        JsonObject codes = signin(server).getAsJsonObject("smsCodes");
        String key = event + ":" + mobile;
        if (code.isEmpty() || !code.equals(text(codes, key))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    private static String mask(String mobile) {
        return mobile.length() < 7 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /** Opens a session: new tokens, kept under the access token, and their lifetimes. */
    static JsonObject openSession(StandInServer server, JsonObject account) {
        JsonObject defaults = signin(server).getAsJsonObject("session");
        JsonObject session = new JsonObject();
        session.addProperty("bizAcctId", account.get("bizAcctId").getAsLong());
        session.addProperty("accessToken", UUID.randomUUID().toString().replace("-", ""));
        session.addProperty("refreshToken", UUID.randomUUID().toString().replace("-", ""));
        for (String lifetime : new String[]{"expireIn", "refreshIn"}) {
            session.add(lifetime, account.has(lifetime) ? account.get(lifetime) : defaults.get(lifetime));
        }
        signin(server).getAsJsonObject("sessions").add(session.get("accessToken").getAsString(), session);
        return session;
    }

    private static JsonElement user(StandInServer server, JsonObject account) {
        JsonObject user = openSession(server, account).deepCopy();
        for (String field : new String[]{"login", "partKey", "partType", "weakPassword"}) {
            if (account.has(field)) {
                user.add(field, account.get(field));
            }
        }
        return ok(user);
    }

    /** The account of the session whose access token the request carries, or null. */
    static JsonObject signedInAccount(StandInServer server, StandInServer.Request request) {
        JsonObject session = signin(server).getAsJsonObject("sessions").getAsJsonObject(param(request, "bizlogintoken"));
        if (session == null) {
            return null;
        }
        long id = session.get("bizAcctId").getAsLong();
        for (JsonElement element : signin(server).getAsJsonArray("accounts")) {
            if (element.getAsJsonObject().get("bizAcctId").getAsLong() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Tenant, login name and password. An account marked smsVerify must also confirm the sign-in
     * with the code sent to its mobile (sms_verify=1, sms_code), else it gets code 2002.
     */
    static JsonElement accountLogin(StandInServer server, StandInServer.Request request) {
        JsonObject account = findAccount(server, param(request, "part_key"), param(request, "login"));
        if (account == null || !text(account, "password").equals(param(request, "password"))) {
            return error(WRONG_ACCOUNT, "账号或密码错误");
        }
        if (account.has("smsVerify") && account.get("smsVerify").getAsBoolean()) {
            if (!"1".equals(request.param("sms_verify"))) {
                JsonObject answer = error(SMS_VERIFY_NEEDED, "当前设备首次登录，请进行短信验证");
                answer.getAsJsonObject("error").addProperty("maskMobile", mask(text(account, "mobile")));
                return answer;
            }
            if (!useCode(server, EVENT_LOGIN_VERIFY, text(account, "mobile"), param(request, "sms_code"))) {
                return error(WRONG_SMS_CODE, "验证码错误或已失效");
            }
        }
        return user(server, account);
    }

    /** Sends a sign-in code to the mobile of an account. */
    static JsonElement sendLoginSms(StandInServer server, StandInServer.Request request) {
        String mobile = param(request, "mobile");
        if (findAccountByMobile(server, mobile) == null) {
            return error(UNKNOWN_MOBILE, "该手机号未绑定账号");
        }
        issueCode(server, EVENT_MOBILE_LOGIN, mobile);
        return ok(new JsonObject());
    }

    static JsonElement mobileLogin(StandInServer server, StandInServer.Request request) {
        String mobile = param(request, "mobile");
        JsonObject account = findAccountByMobile(server, mobile);
        if (account == null || !useCode(server, EVENT_MOBILE_LOGIN, mobile, param(request, "sms_code"))) {
            return error(WRONG_SMS_CODE, "验证码错误或已失效");
        }
        return user(server, account);
    }

    /** Sends the code that confirms a password sign-in to the account's mobile. */
    static JsonElement sendLoginVerifySms(StandInServer server, StandInServer.Request request) {
        JsonObject account = findAccount(server, param(request, "part_key"), param(request, "login"));
        if (account == null) {
            return error(WRONG_ACCOUNT, "账号不存在");
        }
        issueCode(server, EVENT_LOGIN_VERIFY, text(account, "mobile"));
        return ok(result(1));
    }

    /** A session whose two tokens match gets new ones; the old pair ends. */
    static JsonElement refreshToken(StandInServer server, StandInServer.Request request) {
        JsonObject sessions = signin(server).getAsJsonObject("sessions");
        JsonObject session = sessions.getAsJsonObject(param(request, "access_token"));
        if (session == null || !text(session, "refreshToken").equals(param(request, "refresh_token"))) {
            return error(NOT_SIGNED_IN, "登录已失效，请重新登录");
        }
        sessions.remove(param(request, "access_token"));
        JsonObject account = new JsonObject();
        account.add("bizAcctId", session.get("bizAcctId"));
        account.add("expireIn", session.get("expireIn"));
        account.add("refreshIn", session.get("refreshIn"));
        return ok(openSession(server, account));
    }

    static JsonElement logout(StandInServer server, StandInServer.Request request) {
        if (signin(server).getAsJsonObject("sessions").remove(param(request, "bizlogintoken")) == null) {
            return error(NOT_SIGNED_IN, "您尚未登录");
        }
        return ok(new JsonObject());
    }

    /** The signed-in account's phone. */
    static JsonElement accountInfo(StandInServer server, StandInServer.Request request) {
        JsonObject account = signedInAccount(server, request);
        if (account == null) {
            return error(NOT_SIGNED_IN, "您尚未登录");
        }
        JsonObject info = new JsonObject();
        info.addProperty("bindMobile", text(account, "mobile").isEmpty() ? 0 : 1);
        info.add("intercode", account.get("interCode"));
        info.addProperty("phone", text(account, "mobile"));
        return ok(info);
    }
}
