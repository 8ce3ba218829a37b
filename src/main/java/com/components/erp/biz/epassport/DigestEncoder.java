/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or null for null input.
 */
package com.components.erp.biz.epassport;

public class DigestEncoder {

    public static String encode(String data) {
        if (data == null) return null;
        byte[] digest = org.apache.commons.codec.digest.DigestUtils.md5(data);
        return new String(org.apache.commons.codec.binary.Hex.encodeHex(digest));
    }
}
