// Endpoints of the retail app's main path: A/B strategy, staff role and permissions, the tenant's
// store and brand, the report and stock navigation, stock figures, bank account and activities.
// Answers use the app's envelope {code, msg, data}, from the "retail" part of the store, for the
// account of the request's session (cookie login_token); without a live session they get code 401.
package com.sankuai.erp.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.function.BiFunction;

/**
 * A tenant (the account's partKey) has one store, its brand, its goods and stock figures, its
 * purchases and its bank account; a staff member (the account's bizAcctId) has a role and the
 * operations it may use. An account without a staff record has no role.
 */
final class RetailEndpoints {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private RetailEndpoints() {
    }

    static void register(StandInServer server) {
        route(server, "/api/v1/ab", (account, request) -> ok(new JsonPrimitive(text(tenant(server, account), "abStrategy"))));
        route(server, "/api/v2/staffs/role", (account, request) -> role(server, account));
        route(server, "/api/v1/staffs/permissions", (account, request) -> permissions(server, account));
        route(server, "/api/v1/pois/state", (account, request) -> poiState(server, account));
        route(server, "/api/v1/tenants/get-brand", (account, request) -> ok(tenant(server, account).get("brand")));
        route(server, "/api/v1/navigations/stock-index", (account, request) -> ok(retail(server).getAsJsonObject("navigations").get("stock")));
        route(server, "/api/v1/navigations/report-index", (account, request) -> ok(retail(server).getAsJsonObject("navigations").get("report")));
        route(server, "/api/v2/stocks/report/purchase/summary", (account, request) -> purchaseSummary(server, account, request));
        route(server, "/api/v1/goods/count", (account, request) -> goodsCount(server, account));
        route(server, "/api/v2/stocks/summary", (account, request) -> ok(tenant(server, account).get("stock")));
        route(server, "/api/merchant/account", (account, request) -> bankAccount(server, account));
        route(server, "/api/v1/activities", (account, request) -> activities(server, account, request));
    }

    /** Serves the path for a signed-in account only. */
    private static void route(StandInServer server, String path, BiFunction<JsonObject, StandInServer.Request, JsonElement> answer) {
        server.route(path, (s, request) -> {
            JsonObject account = account(s, request);
            return account == null ? BaseEndpoints.answer(401, "登录已过期，请重新登录", null) : answer.apply(account, request);
        });
    }

    private static JsonObject retail(StandInServer server) {
        return server.store.getAsJsonObject("retail");
    }

    /** The sign-in account of the session the cookie's login_token names, or null. */
    private static JsonObject account(StandInServer server, StandInServer.Request request) {
        for (String part : request.headers.getOrDefault("cookie", "").split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals("login_token")) {
                JsonObject session = SignInEndpoints.signin(server).getAsJsonObject("sessions").getAsJsonObject(pair[1]);
                if (session == null) {
                    return null;
                }
                for (JsonElement element : SignInEndpoints.signin(server).getAsJsonArray("accounts")) {
                    if (element.getAsJsonObject().get("bizAcctId").getAsLong() == session.get("bizAcctId").getAsLong()) {
                        return element.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** The account's tenant: its brand, figures and purchases; a tenant the store does not know has none. */
    private static JsonObject tenant(StandInServer server, JsonObject account) {
        JsonObject tenants = retail(server).getAsJsonObject("tenants");
        String partKey = account.get("partKey").getAsString();
        return tenants.has(partKey) ? tenants.getAsJsonObject(partKey) : new JsonObject();
    }

    /**
     * The tenant's store as the registration part of the store keeps it (binding a store puts it
     * there), with the logo kept here.
     */
    private static JsonElement poiState(StandInServer server, JsonObject account) {
        String partKey = account.get("partKey").getAsString();
        JsonObject tenant = server.store.getAsJsonObject("components").getAsJsonObject("tenants").getAsJsonObject(partKey);
        JsonObject poi = tenant == null ? null : tenant.getAsJsonObject("poi");
        JsonObject state = new JsonObject();
        state.addProperty("bindPoi", poi != null);
        state.addProperty("tenantId", partKey);
        if (poi != null) {
            state.add("poiId", poi.get("poiId"));
            state.add("name", poi.get("name"));
            state.addProperty("logo", text(tenant(server, account), "logo"));
        }
        return ok(state);
    }

    /**
     * A settle made the account's tenant a store: the account becomes its owner (a super admin,
     * also the store's admin) and a tenant new here starts with the brand and empty figures.
     */
    static void settled(StandInServer server, JsonObject account) {
        retail(server).getAsJsonObject("staff").add(account.get("bizAcctId").getAsString(), retail(server).get("settledOwner").deepCopy());
        server.store.getAsJsonObject("screens").getAsJsonArray("admins").add(account.get("bizAcctId"));
        JsonObject tenants = retail(server).getAsJsonObject("tenants");
        if (!tenants.has(account.get("partKey").getAsString())) {
            tenants.add(account.get("partKey").getAsString(), retail(server).get("settledTenant").deepCopy());
        }
    }

    private static JsonObject staff(StandInServer server, JsonObject account) {
        return retail(server).getAsJsonObject("staff").getAsJsonObject(account.get("bizAcctId").getAsString());
    }

    private static JsonElement ok(JsonElement data) {
        return BaseEndpoints.answer(200, "", data == null ? JsonNull.INSTANCE : data);
    }

    /** The staff member's role; without a staff record the answer carries no role. */
    private static JsonElement role(StandInServer server, JsonObject account) {
        JsonObject staff = staff(server, account);
        if (staff == null) {
            return BaseEndpoints.answer(200, "", null);
        }
        JsonObject role = new JsonObject();
        role.add("roleType", staff.get("roleType"));
        role.add("roleName", staff.get("roleName"));
        return ok(role);
    }

    /** Role type 0 may use everything; any other role lists its operations. */
    private static JsonElement permissions(StandInServer server, JsonObject account) {
        JsonObject staff = staff(server, account);
        if (staff == null) {
            return BaseEndpoints.answer(403, "您不是该商户的员工", null);
        }
        JsonArray permissions = new JsonArray();
        for (JsonElement operation : staff.getAsJsonArray("operations")) {
            JsonObject permission = new JsonObject();
            permission.add("operation", operation);
            permission.addProperty("platform", 2);
            permissions.add(permission);
        }
        JsonObject answer = new JsonObject();
        answer.add("accountId", account.get("bizAcctId"));
        answer.add("roleType", staff.get("roleType"));
        answer.add("permissions", permissions);
        return ok(answer);
    }

    /**
     * Purchases and refunds of the tenant's store between startTime and endTime, in cents; a
     * purchase is dated by the days before today it was made.
     */
    private static JsonElement purchaseSummary(StandInServer server, JsonObject account, StandInServer.Request request) {
        long start = Long.parseLong(request.param("startTime"));
        long end = Long.parseLong(request.param("endTime"));
        long now = System.currentTimeMillis();
        long purchased = 0;
        long refunded = 0;
        JsonArray purchases = tenant(server, account).getAsJsonArray("purchases");
        for (JsonElement element : purchases == null ? new JsonArray() : purchases) {
            JsonObject purchase = element.getAsJsonObject();
            long time = now - purchase.get("daysAgo").getAsLong() * DAY_MILLIS;
            if (time < start || time > end) {
                continue;
            }
            if (purchase.has("refund") && purchase.get("refund").getAsBoolean()) {
                refunded += purchase.get("amount").getAsLong();
            } else {
                purchased += purchase.get("amount").getAsLong();
            }
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("purchaseAmount", String.valueOf(purchased));
        summary.addProperty("refundAmount", String.valueOf(refunded));
        summary.addProperty("totalAmount", String.valueOf(purchased - refunded));
        return ok(summary);
    }

    private static JsonElement goodsCount(StandInServer server, JsonObject account) {
        JsonElement goods = tenant(server, account).get("goodsCount");
        JsonObject count = new JsonObject();
        count.addProperty("count", goods == null ? 0 : goods.getAsInt());
        return ok(count);
    }

    /** Status 0 (none) or 4 (closed) means no bank card is bound to the store. */
    private static JsonElement bankAccount(StandInServer server, JsonObject account) {
        JsonObject status = new JsonObject();
        JsonElement bank = tenant(server, account).get("bankAccountStatus");
        status.addProperty("accountStatus", bank == null ? 0 : bank.getAsInt());
        return ok(status);
    }

    /** The activities open to the client type asked for. */
    private static JsonElement activities(StandInServer server, JsonObject account, StandInServer.Request request) {
        JsonArray open = new JsonArray();
        for (JsonElement element : retail(server).getAsJsonArray("activities")) {
            for (JsonElement type : element.getAsJsonObject().getAsJsonArray("clientTypes")) {
                if (type.getAsString().equals(request.param("clientType"))) {
                    open.add(element);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("activities", open);
        return ok(answer);
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
