package com.meituan.android.common.dfingerprint;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.meituan.android.common.dfingerprint";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String DFP_VN = "1.4.0.0";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1400;
  public static final String VERSION_NAME = "1.4.0.0";
}
