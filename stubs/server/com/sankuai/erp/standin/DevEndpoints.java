// The developer tools' swim-lane list and the update service's check and package download, answered from the "developer" part of the store.
package com.sankuai.erp.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Swim lanes are listed per platform in the app's envelope {code, data, msg}; a lane's hosts may
 * name this server as "{server}". The update check offers the newest release of a module newer
 * than the asked version, forced when any release it skips over is forced.
 */
final class DevEndpoints {
    private DevEndpoints() {
    }

    static void register(StandInServer server) {
        server.route("/get_domain", DevEndpoints::swimLanes);
        server.route("/uptodate/check", DevEndpoints::checkUpdate);
        server.route("/uptodate/package", DevEndpoints::releasePackage);
    }

    private static JsonObject developer(StandInServer server) {
        return server.store.getAsJsonObject("developer");
    }

    private static JsonElement swimLanes(StandInServer server, StandInServer.Request request) {
        JsonObject answer = new JsonObject();
        String platform = request.param("platform");
        if (platform == null || platform.isEmpty()) {
            answer.addProperty("code", 400);
            answer.addProperty("msg", "缺少参数platform");
            return answer;
        }
        JsonArray lanes = new JsonArray();
        for (JsonElement element : developer(server).getAsJsonArray("swimlanes")) {
            JsonObject lane = element.getAsJsonObject();
            if (platform.equals(lane.get("platform").getAsString())) {
                JsonObject hosts = new JsonObject();
                lane.getAsJsonObject("hosts").entrySet().forEach(host -> hosts.addProperty(host.getKey(),
                        host.getValue().getAsString().replace("{server}", server.url())));
                JsonObject shown = lane.deepCopy();
                shown.add("hosts", hosts);
                lanes.add(shown);
            }
        }
        answer.addProperty("code", 200);
        answer.add("data", lanes);
        answer.addProperty("msg", "");
        return answer;
    }

    private static JsonElement checkUpdate(StandInServer server, StandInServer.Request request) {
        int installed = Integer.parseInt(request.param("versionCode"));
        JsonObject newest = null;
        boolean forced = false;
        for (JsonElement element : developer(server).getAsJsonArray("releases")) {
            JsonObject release = element.getAsJsonObject();
            int versionCode = release.get("versionCode").getAsInt();
            if (!release.get("module").getAsString().equals(request.param("module")) || versionCode <= installed) {
                continue;
            }
            forced |= release.get("forceupdate").getAsInt() == 1;
            if (newest == null || versionCode > newest.get("versionCode").getAsInt()) {
                newest = release;
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("isUpdated", newest != null);
        if (newest != null) {
            info.addProperty("forceupdate", forced ? 1 : 0);
            info.addProperty("versionCode", newest.get("versionCode").getAsInt());
            info.addProperty("versionName", newest.get("versionName").getAsString());
            info.addProperty("changeLog", newest.get("changeLog").getAsString());
            info.addProperty("appurl", server.url() + "/uptodate/package?module=" + request.param("module")
                    + "&versionCode=" + newest.get("versionCode").getAsInt());
        }
        return info;
    }

    /** The package of a release: its record stands in for the installable file. */
    private static JsonElement releasePackage(StandInServer server, StandInServer.Request request) {
        for (JsonElement element : developer(server).getAsJsonArray("releases")) {
            JsonObject release = element.getAsJsonObject();
            if (release.get("module").getAsString().equals(request.param("module"))
                    && release.get("versionCode").getAsString().equals(request.param("versionCode"))) {
                return release;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 404);
        answer.addProperty("msg", "没有这个版本");
        return answer;
    }
}
