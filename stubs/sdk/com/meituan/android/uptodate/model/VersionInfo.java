// Stand-in for the update SDK's answer: whether a newer release exists, whether it must be installed, its notes and package.
package com.meituan.android.uptodate.model;

/**
 * The newest release the update server offers for the installed version.
 */
public class VersionInfo {
    /** A release newer than the installed one exists. */
    public boolean isUpdated;
    /** 1 when the release must be installed before the app can be used. */
    public int forceupdate;
    public String changeLog;
    public int versionCode;
    public String versionName;
    /** Where the release's package is downloaded from. */
    public String appurl;
}
