// The staff service's endpoints (the staff SDK's StaffServiceApi and its image upload), answered from the "staff" part of the store.
package com.sankuai.erp.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Staff members of a store, each tied to a sign-in sub-account of the signed-in merchant's
 * tenant. A call needs the merchant's session (the cookie's login-token); answers use the staff
 * envelope {"success", "data"} or {"success": false, "error", "show"}.
 */
final class StaffEndpoints {
    private StaffEndpoints() {
    }

    static void register(StandInServer server) {
        server.route("/api/v1/staffs/info", StaffEndpoints::info);
        server.route("/api/v1/staffs/create", StaffEndpoints::create);
        server.route("/api/v1/staffs/edit", StaffEndpoints::edit);
        server.route("/api/v1/staffs/enable", (s, r) -> setStatus(s, r, 1));
        server.route("/api/v1/staffs/disable", (s, r) -> setStatus(s, r, 2));
        server.route("/api/v1/staffs/upload-token", StaffEndpoints::uploadToken);
        server.route("/api/v1/staffs/avatar", StaffEndpoints::upload);
    }

    private static JsonObject staff(StandInServer server) {
        return server.store.getAsJsonObject("staff");
    }

    private static JsonElement ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("data", data);
        return answer;
    }

    private static JsonElement refuse(String error) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("error", error);
        answer.addProperty("show", true);
        return answer;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The signed-in merchant's account, from the session the cookie's login-token names, or null. */
    private static JsonObject merchant(StandInServer server, StandInServer.Request request) {
        for (String pair : request.headers.getOrDefault("cookie", "").split(";")) {
            if (pair.startsWith("login-token=")) {
                JsonObject session = SignInEndpoints.signin(server).getAsJsonObject("sessions")
                        .getAsJsonObject(pair.substring("login-token=".length()));
                return session == null ? null : account(server, session.get("bizAcctId").getAsLong());
            }
        }
        return null;
    }

    private static JsonObject account(StandInServer server, long bizAcctId) {
        for (JsonElement element : SignInEndpoints.signin(server).getAsJsonArray("accounts")) {
            if (element.getAsJsonObject().get("bizAcctId").getAsLong() == bizAcctId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The staff member with the id in the merchant's tenant and the store asked for, or null. */
    private static JsonObject find(StandInServer server, JsonObject merchant, String id, String poiId) {
        for (JsonElement element : staff(server).getAsJsonArray("staffs")) {
            JsonObject member = element.getAsJsonObject();
            if (text(member, "id").equals(id) && text(member, "poiId").equals(poiId)
                    && text(member, "partKey").equals(text(merchant, "partKey"))) {
                return member;
            }
        }
        return null;
    }

    private static String roleName(StandInServer server, int roleId) {
        for (JsonElement element : staff(server).getAsJsonArray("roles")) {
            if (element.getAsJsonObject().get("id").getAsInt() == roleId) {
                return text(element.getAsJsonObject(), "name");
            }
        }
        return null;
    }

    private static int number(JsonObject body, String name) {
        return text(body, name).isEmpty() ? 0 : body.get(name).getAsInt();
    }

    static JsonElement info(StandInServer server, StandInServer.Request request) {
        JsonObject merchant = merchant(server, request);
        if (merchant == null) {
            return refuse("登录已失效，请重新登录");
        }
        JsonObject member = find(server, merchant, request.param("staffId"), request.param("poiId"));
        if (member == null) {
            return refuse("员工不存在");
        }
        JsonObject bean = member.deepCopy();
        bean.addProperty("bizAcctLogin", text(account(server, member.get("bizAcctId").getAsLong()), "login"));
        return ok(bean);
    }

    /** A new staff member of the store for a sub-account of the merchant's tenant. */
    static JsonElement create(StandInServer server, StandInServer.Request request) {
        JsonObject merchant = merchant(server, request);
        if (merchant == null) {
            return refuse("登录已失效，请重新登录");
        }
        JsonObject body = request.json;
        long bizAcctId = body.get("bizAcctId").getAsLong();
        JsonObject account = account(server, bizAcctId);
        if (account == null || !text(account, "partKey").equals(text(merchant, "partKey"))) {
            return refuse("员工账号不存在");
        }
        for (JsonElement element : staff(server).getAsJsonArray("staffs")) {
            if (element.getAsJsonObject().get("bizAcctId").getAsLong() == bizAcctId) {
                return refuse("该账号已是员工");
            }
        }
        JsonObject member = new JsonObject();
        int id = staff(server).get("nextId").getAsInt();
        staff(server).addProperty("nextId", id + 1);
        member.addProperty("id", id);
        member.addProperty("poiId", request.param("poiId"));
        member.addProperty("partKey", text(merchant, "partKey"));
        member.addProperty("bizAcctId", bizAcctId);
        member.addProperty("status", 1);
        String error = write(server, member, body);
        if (error != null) {
            return refuse(error);
        }
        staff(server).getAsJsonArray("staffs").add(member);
        return ok(new JsonPrimitive(true));
    }

    static JsonElement edit(StandInServer server, StandInServer.Request request) {
        JsonObject merchant = merchant(server, request);
        if (merchant == null) {
            return refuse("登录已失效，请重新登录");
        }
        JsonObject member = find(server, merchant, text(request.json, "id"), request.param("poiId"));
        if (member == null) {
            return refuse("员工不存在");
        }
        JsonObject changed = member.deepCopy();
        String error = write(server, changed, request.json);
        if (error != null) {
            return refuse(error);
        }
        for (String field : changed.keySet()) {
            member.add(field, changed.get(field));
        }
        return ok(new JsonPrimitive(true));
    }

    /** Puts the form's fields on the record; answers what is wrong with them, or null. */
    private static String write(StandInServer server, JsonObject member, JsonObject body) {
        String name = text(body, "name").trim();
        if (name.isEmpty()) {
            return "员工姓名不能为空";
        }
        String roleName = roleName(server, number(body, "roleId"));
        if (roleName == null) {
            return "请选择职级";
        }
        member.addProperty("name", name);
        member.addProperty("roleId", number(body, "roleId"));
        member.addProperty("roleName", roleName);
        member.addProperty("gender", number(body, "gender"));
        member.addProperty("idCard", text(body, "idCard"));
        member.addProperty("avatar", text(body, "avatar"));
        return null;
    }

    /** 1 enabled, 2 disabled. */
    private static JsonElement setStatus(StandInServer server, StandInServer.Request request, int status) {
        JsonObject merchant = merchant(server, request);
        JsonObject member = merchant == null ? null : find(server, merchant, request.param("staffId"), request.param("poiId"));
        if (member == null) {
            return refuse("员工不存在");
        }
        member.addProperty("status", status);
        return ok(new JsonPrimitive(true));
    }

    /** Leave to upload one image: the upload address and a one-time authorization. */
    static JsonElement uploadToken(StandInServer server, StandInServer.Request request) {
        if (merchant(server, request) == null) {
            return refuse("登录已失效，请重新登录");
        }
        JsonArray issued = staff(server).getAsJsonArray("uploadTokens");
        String authorization = "venus-" + System.nanoTime();
        issued.add(authorization);
        JsonObject token = new JsonObject();
        token.addProperty("uploadUrl", server.url() + "/api/v1/staffs/avatar");
        token.addProperty("authorization", authorization);
        token.addProperty("time", String.valueOf(System.currentTimeMillis()));
        return ok(token);
    }

    /** Keeps the image under a new address when the authorization was issued (and uses it up). */
    static JsonElement upload(StandInServer server, StandInServer.Request request) {
        JsonArray issued = staff(server).getAsJsonArray("uploadTokens");
        if (!issued.remove(new JsonPrimitive(request.headers.getOrDefault("authorization", "")))) {
            JsonObject answer = new JsonObject();
            answer.addProperty("success", false);
            return answer;
        }
        // The request body is never read or kept here, unlike a real image upload, which stores
        // the image. The answer only names a fresh address.
        JsonObject image = new JsonObject();
        image.addProperty("url", server.url() + "/images/avatar-" + System.nanoTime() + ".jpg");
        return ok(image);
    }
}
