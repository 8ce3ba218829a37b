/*
 * Reads text files through EncryptedFileStream and keeps the result per path in a static map of
 * readers that is never emptied. readText looks up or creates the reader for a path under a
 * class-wide lock. The reader then reads the whole file once as UTF-8 while holding the read side
 * of CipsLocks.rwLock, and afterwards answers from memory. MMKVStorage uses it to turn object
 * entries into their text.
 */
package com.meituan.android.cipstorage;

import android.content.Context;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class TextFileStore {
    private static final HashMap<String, TextFile> readers = new HashMap<>();

    /**
     * A null context or an empty path returns null without creating a reader.
     */
    public static String readText(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }
        TextFile reader = getReader(context, path);
        return reader.readContent();
    }

    /**
     * static synchronized, so two threads asking for the same new path get one shared TextFile.
     */
    private synchronized static TextFile getReader(Context context, String filePath) {
        if (!readers.containsKey(filePath)) {
            TextFile textFile = new TextFile(context, filePath);
            readers.put(filePath, textFile);
        }
        return readers.get(filePath);
    }

    private static class TextFile {

        private final Context appContext;
        private final String filePath;

        private volatile boolean loaded;

        private volatile String text;

        private TextFile(Context context, String filePath) {
            // Keeps the application context when one exists, so the long-lived cache does not hold
            // on to a shorter-lived context passed in.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.filePath = filePath;
        }

        private String readContent() {
            if (appContext == null || TextUtils.isEmpty(this.filePath)) return null;
            synchronized (this) {
                // Once the file has been read, later calls return the kept text.
                if (loaded || text != null) return text;
            }
            InputStreamReader reader = null;
            FileInputStream fileInputStream = null;

            // Taken before try, so the unlock in finally pairs only with a lock that succeeded;
            // readers share this side of the lock.
            CipsLocks.rwLock.readLock().lock();
            try {
                File file = new File(filePath);
                // A missing file or an IOException returns null without setting loaded, so a later
                // call tries the file again.
                if (!file.exists()) return null;
                fileInputStream = new EncryptedFileStream(file).openStream();
                reader = new InputStreamReader(fileInputStream, "UTF-8");
                StringBuilder builder = new StringBuilder();
                // Reads in chunks of 16384 chars, appending only the l chars each read returned.
                char[] buf = new char[1024 * 16];
                int l;
                while ((l = reader.read(buf)) != -1) {
                    builder.append(buf, 0, l);
                }
                text = builder.toString();
                loaded = true;
                return text;
            } catch (IOException e) {
                return null;
            } finally {
                // Releases the lock before closing the streams; errors on close are ignored.
                CipsLocks.rwLock.readLock().unlock();
                closeQuietly(reader);
                closeQuietly(fileInputStream);
            }
        }

        public static void closeQuietly(Closeable closeable) {
            try {
                if (closeable != null) {
                    closeable.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

}
