/*
 * Three exposed operations; two take a needLocation flag and all report through their return
 * values.
 */
package com.meituan.android.common.dfingerprint.interfaces;

/**
 * 指纹SDK向外暴露的方法
 */
public interface IDFP {

    boolean getDfpID(boolean needLocation);

    String getDfpData();

    boolean dfpUpload(boolean needLocation);
}
