package com.meituan.android.common.dfingerprint.collection.models;

import java.util.ArrayList;

/**
 * Hashes of a few media files together with how many such files there are.
 */
public class HashInfoWithNumber {
    private final ArrayList<HashInfo> hashes;
    private final int number;

    public HashInfoWithNumber(ArrayList<HashInfo> hashes, int number) {
        this.hashes = hashes;
        this.number = number;
    }
}
