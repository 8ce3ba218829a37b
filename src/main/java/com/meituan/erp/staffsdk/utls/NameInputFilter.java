package com.meituan.erp.staffsdk.utls;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps emoji and invisible formatting characters out of a name: typed or pasted text loses them.
 */
public class NameInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Stays null until the first dropped code point, so input with nothing to drop returns
        // null and is kept unchanged.
        StringBuilder kept = null;
        int i = start;
        while (i < end) {
            // Steps by whole code points, so a surrogate pair is kept or dropped as one.
            int codePoint = Character.codePointAt(source, i);
            int length = Character.charCount(codePoint);
            if (CodePointRanges.isEmojiCodePoint(codePoint)) {
                if (kept == null) {
                    // Copies everything before the first dropped code point; later kept ones are
                    // appended.
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.append(source, i, i + length);
            }
            i += length;
        }
        // null keeps the input as it is
        return kept;
    }
}
