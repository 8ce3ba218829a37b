/*
 * Classifies a single int code point as emoji-like by testing it against fixed numeric ranges and
 * single values, split into one main check and two private helper groups; nothing here holds
 * state.
 */
package com.meituan.erp.staffsdk.utls;

public final class CodePointRanges {

    /**
     * 是否是Emoji code points
     *
     * @param codePoint Possible Emoji code point
     */
    static boolean isEmojiCodePoint(int codePoint) {
        // Any one matching range makes the result true; for example, 0x2605 passes the first
        // range, 0x1F600 passes the >= 0x10000 test, and 0x41 matches none and yields false.
        return (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || isSpecialPunctuation(codePoint)
                || isSymbolCodePoint(codePoint)
                || codePoint >= 0x10000
                || (codePoint >= 0xD800 && codePoint <= 0xDFFF)
                || (codePoint >= 0xE000 && codePoint <= 0xF8FF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F);
    }


    /**
     * 一些标点符号
     */
    private static boolean isSpecialPunctuation(int codePoint) {
        return codePoint == 0x303D
                || codePoint == 0x2049
                || codePoint == 0x203C
                || (codePoint >= 0x2000 && codePoint <= 0x200F)
                || (codePoint >= 0x2028 && codePoint <= 0x202F)
                || codePoint == 0x205F
                || (codePoint >= 0x2065 && codePoint <= 0x206F);
    }

    /**
     * 一些符号
     */
    private static boolean isSymbolCodePoint(int codePoint) {
        return (codePoint >= 0x2100 && codePoint <= 0x214F)
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || (codePoint >= 0x2900 && codePoint <= 0x297F)
                || (codePoint >= 0x3200 && codePoint <= 0x32FF);
    }

}
