package com.sankuai.erp.base.service.common;

import com.meituan.epassport.R;

/**
 * Ids of views in other modules' layouts that this module looks up.
 */
public final class ResourceIds {
    /**
     * This only holds nested id classes and is never instantiated.
     */
    private ResourceIds() {
    }

    /**
     * The sign-in screen.
     */
    public static final class LoginIds {
        /** Its root view. */
        public static final int rootActivityLoginId = R.id.root_activity_login;

        private LoginIds() {
        }
    }
}
