/*
 * Small file helpers: one sums sizes under a directory tree, and the others check existence and
 * read a text file into one string. Both of those treat failure as a result rather than an
 * exception, returning false or the text unknown.
 */
package com.meituan.android.common.dfingerprint.collection.utils;

import com.meituan.android.common.dfingerprint.utils.CommonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class FileUtils {

    private final static String UNKNOWN = "unknown";

    /**
     * Recursion adds file lengths at every depth. A plain file or an unreadable directory lists as
     * null and gives 0, and an exception mid-walk returns the total so far.
     */
    public static long getFileSize(File file) {
        long fileSize = 0;
        try {
            File[] flist = file.listFiles();
            if (null == flist) {
                return 0;
            }
            if (flist.length == 0) {
                return 0;
            }
            for (File listFile : flist) {
                if (listFile.isDirectory()) {
                    fileSize = fileSize + getFileSize(listFile);
                } else {
                    fileSize = fileSize + listFile.length();
                }
            }
        } catch (Throwable e) {

        }
        return fileSize;
    }

    /**
     * Read file string.
     *
     * @param filePath the file path
     * @return the string
     */
    public static synchronized String readFile(String filePath) {
        // Synchronized on the class, so concurrent reads run one at a time. Lines are joined with
        // their separators dropped, so lines ab and cd yield abcd before passing through
        // StringUtils.change. A missing path, a directory or a read error yields unknown.
        if (!FileUtils.fileExist(filePath)) {
            return UNKNOWN;
        }
        BufferedReader reader = null;
        try {
            final File file = new File(filePath);
            if (!file.exists()) {
                return UNKNOWN;
            }
            if (file.isFile()) {
                final StringBuilder sb = new StringBuilder();
                reader = new BufferedReader(new FileReader(file));
                String readerStr;
                while (null != (readerStr = reader.readLine())) {
                    sb.append(readerStr);
                }
                readerStr = StringUtils.change(sb.toString());
                return readerStr;
            }
        } catch (final Throwable e) {
            return UNKNOWN;
        } finally {
            CommonUtils.safeClose(reader);
        }
        return UNKNOWN;
    }

    /**
     * File exist boolean.
     *
     * @param filePath the file path
     * @return the boolean
     */
    public static boolean fileExist(String filePath) {
        // A null path makes the File constructor throw, which is caught and reported as false.
        try {
            final boolean result = (new File(filePath)).exists();
            if (!result) {
                return false;
            }
        } catch (Exception e) {

            return false;
        }
        return true;
    }
}
