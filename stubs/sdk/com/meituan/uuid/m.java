// Stand-in for the uuid SDK's listener type.
package com.meituan.uuid;

import android.content.Context;

/**
 * Told when the uuid is known.
 */
public interface m {
    void a(Context context, String uuid);
}
