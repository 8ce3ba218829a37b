// The React Native bundle update server's endpoints (the app's IReactCheckUpdate and the bundle
// download), answered from the "rn" part of the store.
package com.sankuai.erp.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Published bundles are kept in the store as {bundleName, version, rnVersion, nativeVersion, dev,
 * supportModules, js}; the server packs each into the zip the app downloads (bundle, meta and
 * config) and names its MD5, unless the entry carries an "md5" of its own (a wrongly published
 * digest). A check answers, per bundle the app names, the newest published one, whatever the
 * app's version: the app decides whether it is newer.
 */
final class RnEndpoints {
    private static final String DOWNLOADS = "/appupdate/rn/bundle/";
    private static final int BAD_REQUEST = 400;

    private RnEndpoints() {
    }

    static void register(StandInServer server) {
        server.route("/appupdate/rn/checkUpdate", RnEndpoints::checkUpdate);
        server.http.createContext(DOWNLOADS, exchange -> {
            String name = exchange.getRequestURI().getPath().substring(DOWNLOADS.length());
            byte[] zip;
            synchronized (server.store) {
                JsonObject bundle = find(server, name);
                zip = bundle == null ? null : pack(bundle);
            }
            if (zip == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/zip");
            exchange.sendResponseHeaders(200, zip.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(zip);
            }
        });
    }

    private static JsonElement checkUpdate(StandInServer server, StandInServer.Request request) {
        JsonObject answer = new JsonObject();
        if (request.json == null || !request.json.has("bundles")) {
            answer.addProperty("code", BAD_REQUEST);
            answer.addProperty("message", "缺少bundles参数");
            return answer;
        }
        JsonArray offered = new JsonArray();
        for (JsonElement asked : request.json.getAsJsonArray("bundles")) {
            JsonObject newest = null;
            for (JsonElement published : server.store.getAsJsonObject("rn").getAsJsonArray("bundles")) {
                JsonObject bundle = published.getAsJsonObject();
                if (bundle.get("bundleName").getAsString().equals(asked.getAsJsonObject().get("id").getAsString())
                        && (newest == null || compare(bundle.get("version").getAsString(), newest.get("version").getAsString()) > 0)) {
                    newest = bundle;
                }
            }
            if (newest != null) {
                JsonObject item = new JsonObject();
                String version = newest.get("version").getAsString();
                item.addProperty("bundleName", newest.get("bundleName").getAsString());
                item.addProperty("version", version);
                item.addProperty("bundleVersion", version);
                item.addProperty("url", server.url() + DOWNLOADS + fileName(newest));
                item.addProperty("md5", newest.has("md5") ? newest.get("md5").getAsString() : md5(pack(newest)));
                offered.add(item);
            }
        }
        JsonObject body = new JsonObject();
        body.add("bundles", offered);
        answer.addProperty("code", 0);
        answer.addProperty("message", "");
        answer.add("body", body);
        return answer;
    }

    private static String fileName(JsonObject bundle) {
        return bundle.get("bundleName").getAsString() + "-" + bundle.get("version").getAsString() + ".zip";
    }

    private static JsonObject find(StandInServer server, String fileName) {
        for (JsonElement published : server.store.getAsJsonObject("rn").getAsJsonArray("bundles")) {
            if (fileName(published.getAsJsonObject()).equals(fileName)) {
                return published.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The zip the app installs: index.android.bundle, its meta (21 header bytes, then the
     * length-prefixed bundle name, version, engine version and native version, then the dev flag)
     * and bundle-config.android.json; entry times are fixed so the same bundle packs the same bytes.
     */
    static byte[] pack(JsonObject bundle) {
        try {
            ByteArrayOutputStream meta = new ByteArrayOutputStream();
            meta.write(new byte[21]);
            for (String field : new String[]{"bundleName", "version", "rnVersion", "nativeVersion"}) {
                byte[] value = bundle.get(field).getAsString().getBytes(StandardCharsets.UTF_8);
                meta.write(value.length);
                meta.write(value);
            }
            meta.write(bundle.has("dev") && bundle.get("dev").getAsBoolean() ? 1 : 0);
            JsonObject config = new JsonObject();
            config.add("support_modules", bundle.get("supportModules"));

            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                entry(out, "index.android.bundle", bundle.get("js").getAsString().getBytes(StandardCharsets.UTF_8));
                entry(out, "index.android.bundle.meta", meta.toByteArray());
                entry(out, "bundle-config.android.json", config.toString().getBytes(StandardCharsets.UTF_8));
            }
            return zip.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void entry(ZipOutputStream out, String name, byte[] content) throws IOException {
        ZipEntry entry = new ZipEntry(name);
        entry.setTime(0L);
        out.putNextEntry(entry);
        out.write(content);
        out.closeEntry();
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int compare(String version, String other) {
        String[] a = version.split("\\.");
        String[] b = other.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int diff = (i < a.length ? Integer.parseInt(a[i]) : 0) - (i < b.length ? Integer.parseInt(b[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }
}
