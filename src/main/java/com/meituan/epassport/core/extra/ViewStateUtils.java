package com.meituan.epassport.core.extra;

import com.meituan.epassport.core.basis.BusinessCallback;
import com.meituan.epassport.utils.ActivityUtils;

/**
 * Whether a result may still be shown.
 */
public final class ViewStateUtils {
    private ViewStateUtils() {
    }

    /** True while the view is attached and its activity usable. */
    public static boolean isViewAlive(BusinessCallback<?> view) {
        // A null view counts as not alive; ActivityUtils decides for the activity.
        return view != null && !ActivityUtils.isInvalid(view.getActivity());
    }
}
