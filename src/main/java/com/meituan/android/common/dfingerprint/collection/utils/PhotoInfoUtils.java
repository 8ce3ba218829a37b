package com.meituan.android.common.dfingerprint.collection.utils;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.meituan.android.common.dfingerprint.collection.models.HashInfo;
import com.meituan.android.common.dfingerprint.collection.models.PhotoInfoWithNumber;
import com.meituan.android.common.dfingerprint.utils.Permissions;

import java.util.ArrayList;

/**
 * How many photos the device holds, with hashes of the five newest.
 */
public final class PhotoInfoUtils {
    private PhotoInfoUtils() {
    }

    public static PhotoInfoWithNumber getPhotoInfoList(Context context) {
        ArrayList<HashInfo> hashes = new ArrayList<>();
        int number = 0;
        if (!Permissions.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE, context)) {
            return new PhotoInfoWithNumber(hashes, number);
        }
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN},
                null, null, MediaStore.Images.Media.DATE_TAKEN + " desc")) {
            if (cursor != null) {
                number = cursor.getCount();
                while (cursor.moveToNext() && hashes.size() < 5) {
                    long date = cursor.getLong(1) / 1000;
                    hashes.add(new HashInfo(StringUtils.md5(cursor.getString(0) + date), date));
                }
            }
        } catch (Throwable ignored) {
            // what was read so far is kept
        }
        return new PhotoInfoWithNumber(hashes, number);
    }
}
