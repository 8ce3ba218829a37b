package com.meituan.erp.staffsdk.utls;

/**
 * Tells the staff web pages that a step of adding a staff member (its sign-in account, its staff
 * record) has ended, whether it worked or not, so a page waiting on it goes on.
 */
public final class StaffStepHelper {
    private StaffStepHelper() {
    }

    /**
     * Call it on success and on failure alike; nothing is sent without a host callback.
     */
    public static void onStepEnd() {
        StaffMessages.send("staffStepEnd");
    }
}
