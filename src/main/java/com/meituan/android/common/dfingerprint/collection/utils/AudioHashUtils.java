/*
 * Builds a small fingerprint of the device's audio library from MediaStore. It counts every
 * external audio entry and hashes the name, size and modified time of at most the five
 * oldest-modified ones. Without storage read permission, or on any error, it returns whatever it
 * has collected so far, down to an empty list and a count of zero.
 */
package com.meituan.android.common.dfingerprint.collection.utils;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.meituan.android.common.dfingerprint.collection.models.HashInfo;
import com.meituan.android.common.dfingerprint.collection.models.HashInfoWithNumber;
import com.meituan.android.common.dfingerprint.utils.Permissions;

import java.util.ArrayList;

public class AudioHashUtils {

    /**
     * The count and the list are independent: a library of 40 tracks yields number 40 but only
     * five hashes, in ascending modified-time order.
     */
    public static HashInfoWithNumber getAudioHashList(Context context) {
        Cursor cursor = null;
        ArrayList<HashInfo> audioHashList = new ArrayList<>();
        int audioNumber = 0;
        try {
            if (Permissions.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE, context)) {
                Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME,
                                MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.SIZE},
                        null, null, MediaStore.MediaColumns.DATE_MODIFIED + " asc");
                if (cursor != null && cursor.getCount() > 0) {
                    audioNumber = cursor.getCount();
                    if (cursor.moveToFirst()) {
                        do {
                            // Positions 0 to 4 are hashed; the check sits at the top of the loop,
                            // so the sixth row ends it before being read.
                            if (cursor.getPosition() >= 5) {
                                break;
                            }
                            String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME));
                            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE));
                            // The modified value is divided by 1000 with integer truncation, so a
                            // stored 1600000123 becomes 1600000.
                            long date = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED)) / 1000;
                            // Fields are joined as plain text, so name a.mp3, size 2048 and date
                            // 1600000 hash the string a.mp320481600000.
                            String md5 = StringUtils.md5(displayName + size + date);
                            audioHashList.add(new HashInfo(md5, date));
                        } while (cursor.moveToNext());
                    }
                }
            }
        } catch (Throwable e) {

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return new HashInfoWithNumber(audioHashList, audioNumber);
    }

}
