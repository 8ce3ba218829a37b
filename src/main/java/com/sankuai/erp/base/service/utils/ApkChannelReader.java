/*
 * Reads a marker held in the name of an entry under META-INF in the installed APK. The first entry
 * whose name starts with META-INF/<type>_ gives the text after that prefix, and getChannel applies
 * this to the mtchannel type.
 */
package com.sankuai.erp.base.service.utils;

import android.content.Context;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 从APK的META-INF目录条目名中读取标记信息
 */
public final class ApkChannelReader {
    public static String readApkMarker(Context context, final String markerType) {
        ZipFile zipFile = null;
        try {
            // For example, markerType mtchannel and an entry META-INF/mtchannel_abc give the
            // result abc.
            String markerPrefix = "META-INF/" + markerType + "_";
            String apkPath = context.getApplicationInfo().sourceDir;
            zipFile = new ZipFile(apkPath);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith(markerPrefix)) {
                    return entryName.substring(markerPrefix.length());
                }
            }
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
        // Null means no entry matched or the APK could not be read.
        return null;
    }

    /**
     * get channel of release apk
     */
    public static String getChannel(Context context) {
        return readApkMarker(context, "mtchannel");
    }
}
