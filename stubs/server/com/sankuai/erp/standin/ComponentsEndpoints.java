// The settle server's endpoints (registration and store binding: com.components.erp), answered from the
// "components" part of the store in the settle envelope {code, data, error}; code 200 is success.
package com.sankuai.erp.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A tenant (the part key of its accounts) settles one store. Unless the store lists it as
 * activated, a tenant must first enter an activation code; the activation endpoints prove their
 * answers with the app's digest tokens. A delivery merchant's shops are listed for its sign-in
 * token, and a settled shop counts as claimed.
 */
final class ComponentsEndpoints {
    static final int OK = 200;
    static final int BAD_REQUEST = 400;
    static final int NOT_FOUND = 404;
    static final int CONFLICT = 409;
    /** A settle request without a live sign-in; the app signs the account out. */
    static final int SIGNED_OUT = 26406;

    private ComponentsEndpoints() {
    }

    static void register(StandInServer server) {
        server.route("/api/v2/settle/result", ComponentsEndpoints::settleResult);
        server.route("/api/v2/settle", ComponentsEndpoints::settle);
        server.route("/api/v2/categories", ComponentsEndpoints::categories);
        server.route("/api/v2/protocols/newest", ComponentsEndpoints::newestProtocol);
        server.route("/api/v2/admin/areas/location", ComponentsEndpoints::areas);
        server.route("/api/v1/activateCode/isActivatedByTenant", ComponentsEndpoints::isActivated);
        server.route("/api/v1/activateCode/activateByTenant", ComponentsEndpoints::activate);
        server.route("/api/v2/settle/waimai/shops", ComponentsEndpoints::waimaiShops);
    }

    private static JsonObject components(StandInServer server) {
        return server.store.getAsJsonObject("components");
    }

    static JsonObject answer(int code, JsonElement data, String error) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.add("data", data);
        if (error != null) {
            answer.addProperty("error", error);
        }
        return answer;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The app's digest token: md5 hex of md5 hex of the value, twice over. */
    static String token(String value) {
        String once = md5Hex(value);
        return md5Hex(once + once);
    }

    private static String md5Hex(String value) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The account whose session the token opens, or null. */
    private static JsonObject account(StandInServer server, String token) {
        JsonObject session = SignInEndpoints.signin(server).getAsJsonObject("sessions").getAsJsonObject(token);
        if (session == null) {
            return null;
        }
        for (JsonElement element : SignInEndpoints.signin(server).getAsJsonArray("accounts")) {
            if (element.getAsJsonObject().get("bizAcctId").getAsLong() == session.get("bizAcctId").getAsLong()) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The signed-in account of the request's login-token header. */
    private static JsonObject signedIn(StandInServer server, StandInServer.Request request) {
        return account(server, request.headers.getOrDefault("login-token", ""));
    }

    private static JsonObject tenant(StandInServer server, String tenantNo) {
        JsonObject tenants = components(server).getAsJsonObject("tenants");
        if (!tenants.has(tenantNo)) {
            tenants.add(tenantNo, new JsonObject());
        }
        return tenants.getAsJsonObject(tenantNo);
    }

    private static boolean activated(StandInServer server, String tenantNo) {
        JsonObject tenant = components(server).getAsJsonObject("tenants").getAsJsonObject(tenantNo);
        return tenant != null && tenant.has("activated") && tenant.get("activated").getAsBoolean();
    }

    /** Whether the signed-in account's tenant has settled a store, and which. */
    static JsonElement settleResult(StandInServer server, StandInServer.Request request) {
        JsonObject account = signedIn(server, request);
        if (account == null) {
            return answer(SIGNED_OUT, null, "登录已失效，请重新登录");
        }
        JsonObject poi = tenant(server, text(account, "partKey")).getAsJsonObject("poi");
        JsonObject state = new JsonObject();
        state.addProperty("success", poi != null);
        if (poi != null) {
            JsonObject settled = new JsonObject();
            settled.add("poiId", poi.get("poiId"));
            state.add("poi", settled);
        }
        return answer(OK, state, null);
    }

    /**
     * Settles the signed-in tenant's store. An own store needs an activated tenant; a delivery
     * shop (thirdParty) must be one of the merchant's unclaimed shops, and is claimed by it.
     */
    static JsonElement settle(StandInServer server, StandInServer.Request request) {
        JsonObject account = signedIn(server, request);
        if (account == null) {
            return answer(SIGNED_OUT, null, "登录已失效，请重新登录");
        }
        JsonObject body = request.json;
        if (body == null || text(body, "name").isEmpty() || text(body, "address").isEmpty() || text(body, "adAreaId").isEmpty()) {
            return answer(BAD_REQUEST, null, "请填写完整的门店信息");
        }
        String tenantNo = text(account, "partKey");
        JsonObject tenant = tenant(server, tenantNo);
        if (tenant.has("poi")) {
            return answer(CONFLICT, null, "该商户已入驻门店");
        }
        JsonObject shop = null;
        if (body.has("thirdParty") && body.get("thirdParty").isJsonObject()) {
            JsonObject thirdParty = body.getAsJsonObject("thirdParty");
            shop = waimaiShop(server, text(thirdParty, "eLoginToken"), text(thirdParty, "openId"));
            if (shop == null) {
                return answer(NOT_FOUND, null, "外卖门店不存在");
            }
            if (shop.get("claimStatus").getAsInt() == 1) {
                return answer(CONFLICT, null, "该外卖门店已入驻");
            }
        } else if (!activated(server, tenantNo)) {
            return answer(BAD_REQUEST, null, "商户尚未激活");
        }
        JsonObject poi = new JsonObject();
        int next = components(server).get("nextPoiId").getAsInt();
        components(server).addProperty("nextPoiId", next + 1);
        poi.addProperty("poiId", String.valueOf(next));
        for (String field : new String[]{"name", "address", "adAreaId", "adAreaName", "category", "channel", "businessType", "fingerPrint"}) {
            if (body.has(field)) {
                poi.add(field, body.get(field));
            }
        }
        if (shop != null) {
            shop.addProperty("claimStatus", 1);
            poi.add("openId", shop.get("id"));
        }
        tenant.add("poi", poi);
        RetailEndpoints.settled(server, account);
        JsonObject settled = new JsonObject();
        settled.addProperty("tenantId", tenantNo);
        settled.addProperty("poiId", poi.get("poiId").getAsString());
        return answer(OK, settled, null);
    }

    static JsonElement categories(StandInServer server, StandInServer.Request request) {
        JsonElement list = components(server).getAsJsonObject("categories").get(String.valueOf(request.param("type")));
        return answer(OK, list == null ? new JsonArray() : list, null);
    }

    static JsonElement newestProtocol(StandInServer server, StandInServer.Request request) {
        JsonElement protocol = ScreensEndpoints.newestProtocol(server, String.valueOf(request.param("type")));
        return protocol == null ? answer(NOT_FOUND, null, "协议不存在") : answer(OK, protocol, null);
    }

    /** The four area levels (most specific first) of the known place nearest to the location. */
    static JsonElement areas(StandInServer server, StandInServer.Request request) {
        double longitude;
        double latitude;
        try {
            longitude = Double.parseDouble(request.param("longitude"));
            latitude = Double.parseDouble(request.param("latitude"));
        } catch (NullPointerException | NumberFormatException e) {
            return answer(BAD_REQUEST, null, "经纬度有误");
        }
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement element : components(server).getAsJsonArray("areas")) {
            JsonObject place = element.getAsJsonObject();
            double distance = Math.hypot(place.get("longitude").getAsDouble() - longitude, place.get("latitude").getAsDouble() - latitude);
            if (distance < best) {
                best = distance;
                nearest = place;
            }
        }
        return answer(OK, nearest == null ? new JsonArray() : nearest.get("levels"), null);
    }

    /**
     * Answers whether the tenant is activated; the request must carry the app's token for the
     * query (type 12), and the answer carries the token of the state (2 activated, 1 not).
     */
    static JsonElement isActivated(StandInServer server, StandInServer.Request request) {
        String tenantNo = text(request.json, "tenantNo");
        if (tenantNo.isEmpty() || !token("12_" + tenantNo).equals(text(request.json, "bizToken"))) {
            return answer(BAD_REQUEST, null, "请求校验失败");
        }
        int status = activated(server, tenantNo) ? 2 : 1;
        JsonObject state = new JsonObject();
        state.addProperty("status", status);
        state.addProperty("freeze", false);
        state.addProperty("serviceExpired", false);
        state.addProperty("bizToken", token(status + "_" + tenantNo));
        return answer(OK, state, null);
    }

    /**
     * Activates the tenant with an unused code of the hardware type; a code that cannot be used
     * answers why.
     */
    static JsonElement activate(StandInServer server, StandInServer.Request request) {
        String tenantNo = text(request.json, "tenantNo");
        JsonObject code = components(server).getAsJsonObject("activationCodes").getAsJsonObject(text(request.json, "activationCode"));
        if (code == null) {
            return answer(NOT_FOUND, null, "激活码不存在，请核对后重新输入");
        }
        if (!text(code, "usedBy").isEmpty()) {
            return answer(CONFLICT, null, "该激活码已被使用");
        }
        if (!text(code, "type").equals(text(request.json, "type"))) {
            return answer(BAD_REQUEST, null, "激活码与硬件类型不符");
        }
        code.addProperty("usedBy", tenantNo);
        tenant(server, tenantNo).addProperty("activated", true);
        JsonObject result = new JsonObject();
        result.addProperty("success", true);
        result.addProperty("bizToken", token("true_" + tenantNo));
        result.addProperty("shortmessageCount", 0);
        return answer(OK, result, null);
    }

    private static JsonArray shopsOf(StandInServer server, JsonObject merchant) {
        return merchant == null ? null : components(server).getAsJsonObject("waimaiShops").getAsJsonArray(text(merchant, "login"));
    }

    private static JsonObject waimaiShop(StandInServer server, String token, String shopId) {
        JsonArray shops = shopsOf(server, account(server, token));
        if (shops != null) {
            for (JsonElement element : shops) {
                if (text(element.getAsJsonObject(), "id").equals(shopId)) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The shops of the delivery merchant signed in with the token. */
    static JsonElement waimaiShops(StandInServer server, StandInServer.Request request) {
        JsonObject merchant = account(server, String.valueOf(request.param("eLoginToken")));
        if (merchant == null) {
            return answer(SIGNED_OUT, null, "外卖账号验证已失效，请重新验证");
        }
        JsonArray shops = shopsOf(server, merchant);
        return answer(OK, shops == null ? new JsonArray() : shops, null);
    }
}
