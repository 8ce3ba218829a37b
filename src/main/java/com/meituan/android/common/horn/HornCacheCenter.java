package com.meituan.android.common.horn;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import okio.BufferedSource;
import okio.Okio;

/**
 * The configuration SDK's local cache: one text file per entry under files/horn/. Each source's
 * entry is kept with the time it was published (UTC, as the service gives it) and the url it came
 * from; the init file holds when the SDK first ran, in epoch milliseconds.
 */
final class HornCacheCenter {
    private final File dir;

    HornCacheCenter(Context context) {
        dir = new File(context.getFilesDir(), "horn");
    }

    /**
     * Only the name of the init file; its text is read through obtainData like any other entry.
     */
    String getInitFile() {
        return "horn_init";
    }

    /** The text of one cache file, or null when it is missing or can't be read. */
    String obtainData(String file) {
        // A missing file fails to open with FileNotFoundException, an IOException, so a missing
        // entry also gives null.
        try (BufferedSource source = Okio.buffer(Okio.source(new File(dir, file)))) {
            return source.readUtf8();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The publish time sits beside the entry as <source>_time, and the url as <source>_url.
     */
    String obtainTime(String source) {
        return obtainData(source + "_time");
    }

    String obtainUrl(String source) {
        return obtainData(source + "_url");
    }
}
