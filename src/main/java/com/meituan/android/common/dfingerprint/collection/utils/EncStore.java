/*
 * Persists the device fingerprint id, its expiry time and two timestamps in the key-value store
 * inherited from BaseFileStore. The id is saved as Base64 of "md5@id", encrypted first when the
 * DFPManager supplies a cipher. getDfp reverses those steps and checks the hash, wiping the id and
 * expiry on any mismatch. isOutDate combines the expiry with that check, so judging a corrupted id
 * also clears it.
 */
package com.meituan.android.common.dfingerprint.collection.utils;

import android.util.Base64;

import com.meituan.android.common.dfingerprint.DFPManager;

import java.nio.charset.Charset;

/**
 * enc sharedPreferences data store for dfp
 */
public class EncStore extends BaseFileStore {

    private static EncStore instance = null;

    private DFPManager manager = null;

    private EncStore(DFPManager manager) {
        super(manager.getContext(), "mtdfp");
        this.manager = manager;
    }

    /**
     * Only the first manager passed is kept; later calls return the existing store regardless of
     * their argument.
     */
    public static EncStore getInstance(DFPManager manager) {
        if (null == instance) {
            synchronized (BaseFileStore.class) {
                if (null == instance) {
                    instance = new EncStore(manager);
                }
            }
        }
        return instance;
    }


    /**
     * Outdated means no stored expiry (read as -1), an expiry not later than now, or an id that
     * fails getDfp's checks; an expiry of tomorrow with a valid id gives false.
     */
    public boolean isOutDate() {
        long expireTime = getExpireTime();
        if (expireTime <= 0) {
            return true;
        }
        if (expireTime > System.currentTimeMillis() && null != getDfp()) {
            return false;
        }
        return true;
    }

    /**
     * Stores the id as Base64. With a cipher it encrypts "md5@id" so getDfp can check it;
     * otherwise it stores the plain "md5@id" bytes.
     */
    public boolean saveDfp(final String dfpId, final long expireTime) {
        if (null == mContext || null == dfpId || dfpId.isEmpty()) {
            return false;
        }
        if (expireTime <= 0) {
            return false;
        }
        String hash = StringUtils.md5(dfpId);
        if (hash.isEmpty()) {
            return false;
        }
        byte[] bytes = (hash + "@" + dfpId).getBytes();
        if(null != manager.getCipher()){
            bytes = manager.getCipher().encrypt(bytes);
        }
        // An encrypt call returning an empty array is treated as failure, leaving any previously
        // stored id untouched.
        if (bytes.length == 0) {
            return false;
        }
        writeString("dfp_id", Base64.encodeToString(bytes, Base64.DEFAULT));
        writeLong("dfp_exp_time", expireTime);
        return true;
    }

    public String getDfp() {
        if (null == mContext) {
            return null;
        }
        final String content = readString("dfp_id");
        if(null == content){
            return null;
        }
        // Without a cipher the data is the plain "md5@id" bytes.
        byte[] data = Base64.decode(content, Base64.DEFAULT);
        if(null == data){
            return null;
        }
        if(null != manager.getCipher()){
            data = manager.getCipher().decrypt(data);
        }
        if(null == data || data.length == 0){
            return null;
        }
        String payload = new String(data, Charset.forName("UTF-8"));
        if(!payload.contains("@")){
            clearDfp();
            return null;
        }
        // The id is the segment after the first @ and before any further @. The prefix must be 32
        // hex characters and equal the md5 of that id; otherwise both the id and its expiry are
        // cleared.
        final String hashStr = payload.split("@")[0];
        String result = payload.split("@")[1];
        if (!StringUtils.isMatch(hashStr, "[0-9a-fA-F]{32}")) {
            clearDfp();
            return null;
        }
        final String calStr = StringUtils.md5(result);
        if (calStr.isEmpty()) {
            clearDfp();
            return null;
        }
        if (!calStr.equals(hashStr)) {
            clearDfp();
            return null;
        }
        return result;
    }

    public long getExpireTime() {
        if (null == mContext) {
            return -1;
        }
        final long result = readLong("dfp_exp_time");
        // The store's missing-key default is -1, so an absent expiry and a missing context both
        // report -1.
        if (result == -1) {
            return -1;
        }
        return result;
    }

    public long getLastBattery() {
        return readLong("dfp_lastB");
    }

    /**
     * Non-positive timestamps are ignored here and in setFirstLaunchTime, so a read returning -1
     * means the value was never set.
     */
    public void setLastBattery(long mts) {
        if (mts <= 0) {
            return;
        }
        writeLong("dfp_lastB", mts);
    }

    public void setFirstLaunchTime(long mts) {
        if (mts <= 0) {
            return;
        }
        writeLong("dfp_flt", mts);
    }


    public long getFirstLaunchTime() {
        return readLong("dfp_flt");
    }

    private void clearDfp() {
        clear("dfp_id");
        clear("dfp_exp_time");
    }
}
