// Endpoints of the app's other screens: the account's admin flag, the privacy protocol and the payment QR (table card) binding.
package com.sankuai.erp.standin;

import static com.sankuai.erp.standin.BaseEndpoints.answer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Answered from the "screens" part of the store, for the account of the session in the cookie
 * "login_token" and the store in the header "poiId"; without a live session the answer is code
 * 401. Envelope {code, msg, data}.
 */
final class ScreensEndpoints {
    private ScreensEndpoints() {
    }

    static void register(StandInServer server) {
        server.route("/api/v1/account/info", ScreensEndpoints::accountInfo);
        server.route("/api/v1/protocols/exist", ScreensEndpoints::protocolExists);
        server.route("/api/v1/protocols", ScreensEndpoints::signProtocol);
        server.route("/api/v1/qrs/bind/payment", (s, r) -> bindCard(s, r, 1));
        server.route("/api/v2/qrs/bind/payment", (s, r) -> bindCard(s, r, 2));
    }

    private static JsonObject screens(StandInServer server) {
        return server.store.getAsJsonObject("screens");
    }

    /** The signed-in account's id, or null. */
    private static String accountId(StandInServer server, StandInServer.Request request) {
        for (String part : request.headers.getOrDefault("cookie", "").split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals("login_token")) {
                JsonObject session = server.store.getAsJsonObject("signin").getAsJsonObject("sessions").getAsJsonObject(pair[1]);
                return session == null ? null : session.get("bizAcctId").getAsString();
            }
        }
        return null;
    }

    private static JsonObject notSignedIn() {
        return answer(401, "登录已过期，请重新登录", null);
    }

    /**
     * The admin flag: hex MD5 of x + x, with x the hex MD5 of "true_" + poiId for the store's
     * admins and of "false_" + poiId for anyone else.
     */
    static JsonElement accountInfo(StandInServer server, StandInServer.Request request) {
        String id = accountId(server, request);
        if (id == null) {
            return notSignedIn();
        }
        boolean admin = screens(server).getAsJsonArray("admins").contains(new JsonPrimitive(Long.parseLong(id)));
        String x = md5Hex(admin + "_" + request.headers.getOrDefault("poiid", "0"));
        JsonObject info = new JsonObject();
        info.addProperty("adminFlag", md5Hex(x + x));
        return answer(200, "", info);
    }

    /** Whether the account signed the newest protocol of the type; if not, that protocol. */
    static JsonElement protocolExists(StandInServer server, StandInServer.Request request) {
        String id = accountId(server, request);
        if (id == null) {
            return notSignedIn();
        }
        JsonObject protocol = newestProtocol(server, request.param("type"));
        if (protocol == null) {
            return answer(404, "协议不存在", null);
        }
        JsonObject result = new JsonObject();
        result.addProperty("exist", signatures(server, id).contains(protocol.get("protocolNo")));
        result.add("protocol", protocol);
        return answer(200, "", result);
    }

    /**
     * The newest protocol of the type (its number and page), or null; the one record of that type,
     * which sign-up shows and the privacy check asks about.
     */
    static JsonObject newestProtocol(StandInServer server, String type) {
        JsonObject protocol = screens(server).getAsJsonObject("protocols").getAsJsonObject(type);
        if (protocol == null) {
            return null;
        }
        JsonObject shown = new JsonObject();
        shown.add("protocolNo", protocol.get("protocolNo"));
        shown.addProperty("url", protocol.get("url").getAsString().replace("{server}", server.url()));
        return shown;
    }

    /** Signs a known protocol for the account; signing again changes nothing. */
    static JsonElement signProtocol(StandInServer server, StandInServer.Request request) {
        String id = accountId(server, request);
        if (id == null) {
            return notSignedIn();
        }
        JsonPrimitive number = new JsonPrimitive(String.valueOf(request.param("protocolNo")));
        boolean known = false;
        for (String type : screens(server).getAsJsonObject("protocols").keySet()) {
            known |= screens(server).getAsJsonObject("protocols").getAsJsonObject(type).get("protocolNo").equals(number);
        }
        if (!known) {
            return answer(404, "协议不存在", null);
        }
        JsonArray signed = signatures(server, id);
        if (!signed.contains(number)) {
            signed.add(number);
        }
        return answer(200, "", new JsonPrimitive(true));
    }

    private static JsonArray signatures(StandInServer server, String accountId) {
        JsonObject all = screens(server).getAsJsonObject("signedProtocols");
        if (!all.has(accountId)) {
            all.add(accountId, new JsonArray());
        }
        return all.getAsJsonArray(accountId);
    }

    /**
     * Binds a printed table card (by the key of its QR code) to the store of the request for
     * payments. The card must exist and be of the version of the endpoint; a card bound to
     * another store stays with it.
     */
    static JsonElement bindCard(StandInServer server, StandInServer.Request request, int version) {
        if (accountId(server, request) == null) {
            return notSignedIn();
        }
        JsonObject card = screens(server).getAsJsonObject("tableCards").getAsJsonObject(String.valueOf(request.param("uuid")));
        if (card == null || card.get("version").getAsInt() != version) {
            return answer(4001, "无效的收款码", null);
        }
        String poiId = request.headers.getOrDefault("poiid", "");
        if (card.has("poiId") && !card.get("poiId").getAsString().equals(poiId)) {
            return answer(4002, "该收款码已被其他门店绑定", null);
        }
        card.addProperty("poiId", poiId);
        return answer(200, "", new JsonPrimitive(true));
    }

    static String md5Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
