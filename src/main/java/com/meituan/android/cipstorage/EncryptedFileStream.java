package com.meituan.android.cipstorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Opens an object file of the storage. The files are written without encryption in this build,
 * so the stream reads them as they are.
 */
final class EncryptedFileStream {
    private final File file;

    EncryptedFileStream(File file) {
        this.file = file;
    }

    FileInputStream openStream() throws IOException {
        return new FileInputStream(file);
    }
}
