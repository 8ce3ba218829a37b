package com.meituan.erp.staffsdk.utls;

/**
 * Tells the staff web pages that a staff member was added, changed, enabled or disabled, so the
 * staff list reloads.
 */
public final class StaffEventHelper {
    private StaffEventHelper() {
    }

    /**
     * Sends nothing when the host has set no callback.
     */
    public static void notifyStaffChanged() {
        StaffMessages.send("staffChanged");
    }
}
