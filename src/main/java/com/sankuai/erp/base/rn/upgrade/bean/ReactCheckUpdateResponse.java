/*
 * Reply model for the update check: a code and message, then a body holding bundles, each with
 * version strings, a url and an md5.
 */
package com.sankuai.erp.base.rn.upgrade.bean;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class ReactCheckUpdateResponse {
  public int code;
  public String message;
  public Body body;

  @Keep
  public static class Body {
    public List<Bundle> bundles;

    @Keep
    public static class Bundle {
      public String version;
      public String bundleName;
      public String bundleVersion;
      public String url;
      public String md5;
    }
  }
}
