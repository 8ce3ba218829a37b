package com.meituan.erp.staffsdk.module.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.meituan.erp.staffsdk.bean.StaffJumpTO;
import com.meituan.erp.staffsdk.module.add.AddStaffActivity;
import com.meituan.erp.staffsdk.module.base.StaffActivity;
import com.meituan.erp.staffsdk.module.edit.EditStaffActivity;
import com.sankuai.erp.component.router.annotation.Route;

/**
 * Where the staff web pages' links reach the staff screens through the app's router
 * ({@value #ROUTE}?page=...): {@code add} (with {@code poiId}, {@code selectRoleUrl}), {@code edit}
 * (also the staff member's {@code id}), and the rank page's pick {@code rank} ({@code id},
 * {@code name}), handed to the open staff screen. Shows nothing itself.
 */
@Route(StaffLaunchActivity.ROUTE)
public class StaffLaunchActivity extends Activity {
    public static final String ROUTE = "sjst://erp.staff/jump";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Null or any other page does nothing but finish.
        String page = intent.getStringExtra("page");
        if ("rank".equals(page)) {
            // A local broadcast reaches only staff screens in this process that are already open;
            // with none open the pick is lost.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(StaffActivity.ACTION_RANK_PICKED)
                    .putExtra("id", number(intent.getStringExtra("id")))
                    .putExtra("name", intent.getStringExtra("name")));
        } else if ("add".equals(page) || "edit".equals(page)) {
            // Add and edit build the same record. poiId is 0 when missing or not a number.
            StaffJumpTO jumpTO = new StaffJumpTO(number(intent.getStringExtra("poiId")),
                    intent.getStringExtra("id"), intent.getStringExtra("selectRoleUrl"));
            startActivity(new Intent(this, "add".equals(page) ? AddStaffActivity.class : EditStaffActivity.class)
                    .putExtra("staff_jump_to", jumpTO));
        }
        // Always finishes, whatever the page, so this screen never stays on the stack.
        finish();
    }

    /** The number the text names, 0 for none. */
    private static int number(String text) {
        // Null, "12a" and "3000000000" all throw NumberFormatException and so give 0.
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
