package com.meituan.android.common.dfingerprint.collection.utils;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.meituan.android.common.dfingerprint.utils.Permissions;

/**
 * Facts that need a sensitive permission; "unknown" without it.
 */
public final class SensitiveUtils {
    private SensitiveUtils() {
    }

    /**
     * The md5 of the contacts' names in id order, so the contact book is recognised without
     * being sent.
     */
    public static String contactHash(Context context) {
        if (!Permissions.isPermissionGranted(Manifest.permission.READ_CONTACTS, context)) {
            return "unknown";
        }
        StringBuilder names = new StringBuilder();
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.DISPLAY_NAME}, null, null, ContactsContract.Contacts._ID)) {
            while (cursor != null && cursor.moveToNext()) {
                names.append(cursor.getString(0)).append(',');
            }
        } catch (Throwable t) {
            return "unknown";
        }
        return StringUtils.md5(names.toString());
    }
}
