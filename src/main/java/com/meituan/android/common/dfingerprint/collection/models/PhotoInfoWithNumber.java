package com.meituan.android.common.dfingerprint.collection.models;

import java.util.ArrayList;

/**
 * Hashes of a few photos together with how many photos there are.
 */
public class PhotoInfoWithNumber extends HashInfoWithNumber {
    public PhotoInfoWithNumber(ArrayList<HashInfo> hashes, int number) {
        super(hashes, number);
    }
}
