/*
 * Extracts ZIP archives from a file or a stream into a directory. The retrying entry points call a
 * single-attempt method up to three times. Each attempt wraps its input in a ZipInputStream and
 * hands it to extractEntries, and any throwable becomes false. extractEntries writes each entry
 * under the output directory only after a canonical-path check. It closes the zip stream whether
 * it finishes or fails.
 */
package com.sankuai.erp.base.rn.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.IoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * ZIP文件解压辅助类
 */
public final class ZipExtractor {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Makes up to three attempts and stops at the first success. For example, fail, fail, succeed
     * returns true after three calls, and three failures return false. A later attempt overwrites
     * files a failed attempt left, because existing files are deleted before writing.
     */
    public static boolean unzip(File zipFile, File outputPath) {
        if (PatchProxy.isSupport(new Object[]{zipFile, outputPath}, null, changeQuickRedirect, true, "0add64bebd6a82b32368b3ba923a45bf", 4611686018427387904L, new Class[]{File.class, File.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{zipFile, outputPath}, null, changeQuickRedirect, true, "0add64bebd6a82b32368b3ba923a45bf", new Class[]{File.class, File.class}, Boolean.TYPE)).booleanValue();
        }
        boolean result = false;
        for (int i = 0; i < 3; i += 1) {
            if ((result = unzipOnce(zipFile, outputPath))) {
                break;
            }
        }
        return result;
    }

    /**
     * A missing or unreadable zipFile throws when the FileInputStream is opened. That failure, and
     * the IllegalArgumentException for a null outputPath, are caught here and returned as false.
     */
    public static boolean unzipOnce(File zipFile, File outputPath) {
        if (PatchProxy.isSupport(new Object[]{zipFile, outputPath}, null, changeQuickRedirect, true, "45b176d7e4e05767c1d160e9e2e3a8ff", 4611686018427387904L, new Class[]{File.class, File.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{zipFile, outputPath}, null, changeQuickRedirect, true, "45b176d7e4e05767c1d160e9e2e3a8ff", new Class[]{File.class, File.class}, Boolean.TYPE)).booleanValue();
        }
        try {
            return extractEntries(new ZipInputStream(new FileInputStream(zipFile)), outputPath);
        } catch (Throwable tr) {
            return false;
        }
    }

    /**
     * Same three-attempt loop as unzip, but each attempt is given the same caller-supplied stream
     * instead of reopening a file.
     */
    public static boolean unzipStream(InputStream inputStream, File outputPath) {
        if (PatchProxy.isSupport(new Object[]{inputStream, outputPath}, null, changeQuickRedirect, true, "061039bc8d0c6afc66a860448447ae1b", 4611686018427387904L, new Class[]{InputStream.class, File.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{inputStream, outputPath}, null, changeQuickRedirect, true, "061039bc8d0c6afc66a860448447ae1b", new Class[]{InputStream.class, File.class}, Boolean.TYPE)).booleanValue();
        }
        boolean result = false;
        for (int i = 0; i < 3; i += 1) {
            if ((result = unzipStreamOnce(inputStream, outputPath))) {
                break;
            }
        }
        return result;
    }

    /**
     * extractEntries closes the ZipInputStream when it returns. Closing it also closes the
     * caller's inputStream.
     */
    public static boolean unzipStreamOnce(InputStream inputStream, File outputPath) {
        if (PatchProxy.isSupport(new Object[]{inputStream, outputPath}, null, changeQuickRedirect, true, "a337fb0f0e469066605d6d332ff1c80f", 4611686018427387904L, new Class[]{InputStream.class, File.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{inputStream, outputPath}, null, changeQuickRedirect, true, "a337fb0f0e469066605d6d332ff1c80f", new Class[]{InputStream.class, File.class}, Boolean.TYPE)).booleanValue();
        }
        try {
            return extractEntries(new ZipInputStream(inputStream), outputPath);
        } catch (Throwable tr) {
            return false;
        }
    }

    /**
     * 从zipInputStream中逐个获取文件，输出到对应的outputPath中
     */
    public static boolean extractEntries(ZipInputStream zipInputStream, File outputPath) {
        if (PatchProxy.isSupport(new Object[]{zipInputStream, outputPath}, null, changeQuickRedirect, true, "879dd418de81f4a40bf539586fe65f01", 4611686018427387904L, new Class[]{ZipInputStream.class, File.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{zipInputStream, outputPath}, null, changeQuickRedirect, true, "879dd418de81f4a40bf539586fe65f01", new Class[]{ZipInputStream.class, File.class}, Boolean.TYPE)).booleanValue();
        }
        // Null arguments throw here. The wrappers above catch this and turn it into false.
        if (zipInputStream == null || outputPath == null) {
            throw new IllegalArgumentException("zipInputStream or outputFile is null");
        }
        File destForZipFile = null;
        ZipEntry zipEntry = null;
        BufferedOutputStream bufferedOutputStream = null;
        int bufferReadCount;
        // 4 << 10 gives a 4096-byte buffer, reused for every entry in the archive.
        final int BUFFER_LENGTH = 4 << 10;
        byte[] buffer = new byte[BUFFER_LENGTH];
        try {
            // The canonical form resolves ".." and symbolic links, so the prefix checks below
            // compare normalised paths.
            String targetDirPath = outputPath.getCanonicalPath();

            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                if (zipEntry == null) {
                    continue;
                }
                // A directory entry may resolve to the target itself or anywhere below it. With
                // target /data/rn, the entry "../x/" resolves to /data/x and fails the check. The
                // added separator also stops /data/rnx from matching /data/rn.
                if (zipEntry.isDirectory()) {
                    destForZipFile = new File(outputPath, zipEntry.getName());
                    String canonicalPath = destForZipFile.getCanonicalPath();
                    boolean isSafe = canonicalPath.equals(targetDirPath)
                            || canonicalPath.startsWith(targetDirPath + File.separator);
                    if (!isSafe) {
                        throw new IOException("Entry is outside of the target dir: " + destForZipFile.getName());
                    }
                    if (!destForZipFile.exists()) {
                        destForZipFile.mkdirs();
                    }
                    continue;
                }
                // A file entry must lie strictly below the target; resolving to the target
                // directory itself is rejected. The IOException ends the whole extraction with
                // false.
                destForZipFile = new File(outputPath, zipEntry.getName());
                String canonicalPath = destForZipFile.getCanonicalPath();
                boolean isSafe = canonicalPath.startsWith(targetDirPath + File.separator);
                if (!isSafe) {
                    throw new IOException("Entry is outside of the target dir: " + destForZipFile.getName());
                }
                // Parent directories are created here because a file entry can come before, or
                // without, an entry for its directory.
                if (destForZipFile.getParentFile() != null && !destForZipFile.getParentFile().exists()) {
                    destForZipFile.getParentFile().mkdirs();
                }
                // An existing file is deleted and recreated, so a shorter new entry cannot leave
                // stale bytes at the end.
                if (destForZipFile.exists()) {
                    destForZipFile.delete();
                }
                destForZipFile.createNewFile();
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(destForZipFile));
                // On a ZipInputStream, read returns -1 at the end of the current entry, so this
                // loop copies exactly one entry.
                while ((bufferReadCount = zipInputStream.read(buffer)) != -1) {
                    bufferedOutputStream.write(buffer, 0, bufferReadCount);
                }
                bufferedOutputStream.flush();
                // Each output file is closed before the next entry is opened. The closeQuietly
                // calls below then act only on the last stream.
                bufferedOutputStream.close();
            }
        } catch (Throwable throwable) {
            IoUtils.closeQuietly(bufferedOutputStream);
            IoUtils.closeQuietly(zipInputStream);
            return false;
        }
        // The success path also closes the zip stream, so the caller's input stream cannot be
        // reused after a successful extraction.
        IoUtils.closeQuietly(bufferedOutputStream);
        IoUtils.closeQuietly(zipInputStream);
        return true;
    }
}
