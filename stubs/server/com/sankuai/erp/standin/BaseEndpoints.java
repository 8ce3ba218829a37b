// Endpoints of the base layer: the image upload token, for a signed-in session only. Answers use
// the app's envelope {code, msg, data}; a request without a live session gets code 401.
package com.sankuai.erp.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

final class BaseEndpoints {
    private BaseEndpoints() {
    }

    static void register(StandInServer server) {
        server.route("/api/v1/images/token", BaseEndpoints::imageToken);
    }

    /** The session token of the request's cookie "login_token", when the session is open. */
    static boolean signedIn(StandInServer server, StandInServer.Request request) {
        String cookie = request.headers.getOrDefault("cookie", "");
        for (String part : cookie.split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals("login_token") && !pair[1].isEmpty()) {
                return server.store.getAsJsonObject("signin").getAsJsonObject("sessions").has(pair[1]);
            }
        }
        return false;
    }

    static JsonObject answer(int code, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    /** A new upload token for the store's image service, valid for its lifetime. */
    static JsonElement imageToken(StandInServer server, StandInServer.Request request) {
        if (!signedIn(server, request)) {
            return answer(401, "登录已过期，请重新登录", null);
        }
        JsonObject service = server.store.getAsJsonObject("base").getAsJsonObject("imageService");
        JsonObject token = new JsonObject();
        token.add("clientId", service.get("clientId"));
        token.addProperty("token", UUID.randomUUID().toString());
        token.addProperty("url", server.url() + service.get("uploadPath").getAsString());
        token.addProperty("expireTime", System.currentTimeMillis() + service.get("tokenLifetimeSeconds").getAsLong() * 1000);
        return answer(200, "", token);
    }
}
