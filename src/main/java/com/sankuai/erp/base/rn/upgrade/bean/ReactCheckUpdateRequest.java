/*
 * Request model for a bundle update check, carrying the client platform, app, version, channel and
 * uuid plus each bundle's id and version. With Gson, field names become the JSON keys, except
 * appVersion, which is sent as app_version.
 */
package com.sankuai.erp.base.rn.upgrade.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class ReactCheckUpdateRequest {
  public String platform;
  public String app;
  @SerializedName("app_version")
  public int appVersion;
  public String channel;
  public String uuid;
  public List<BundleInfo> bundles;

  public ReactCheckUpdateRequest(String platform, String app, int appVersion, String channel, String uuid, List<BundleInfo> bundles) {
    this.platform = platform;
    this.app = app;
    this.appVersion = appVersion;
    this.channel = channel;
    this.uuid = uuid;
    this.bundles = bundles;
  }

  @Keep
  public static class BundleInfo {
    public String id;
    public String version;

    public BundleInfo(String id, String version) {
      this.id = id;
      this.version = version;
    }
  }
}
