package com.meituan.erp.staffsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.epassport.libcore.modules.login.EPassportLoginActivity;
import com.meituan.erp.staffsdk.module.launch.StaffLaunchActivity;
import com.meituan.erp.staffsdk.widget.StaffEditText;
import com.sankuai.erp.base.service.knb.activity.KNBActivity;
import com.sankuai.erp.component.router.api.Router;
import com.sankuai.erp.retail.admin.TestRetailApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Adding and editing a staff member of the signed-in merchant's store, reached the way the staff
 * web pages reach them (the launch route), against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffTest {
    /**
     * Passed as selectRoleUrl. The add form opens this page in the web container when the rank
     * field is tapped.
     */
    private static final String RANK_PAGE = "http://h5.example/staff/rank";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Same polling as SignInSteps.await: idle the main looper until the condition holds, or fail
     * after 5000 ms.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static JsonObject store(String part) {
        return TestRetailApplication.SERVER.store.getAsJsonObject(part);
    }

    /**
     * Every test runs signed in as tenant 100001 / admin, since the staff calls need that session.
     */
    @Before
    public void signInAsMerchant() throws InterruptedException {
        Router.initialize(true);
        EPassportLoginActivity login = Robolectric.buildActivity(EPassportLoginActivity.class).setup().get();
        type(login, com.meituan.epassport.R.id.tenant, "100001");
        type(login, com.meituan.epassport.R.id.username, "admin");
        type(login, com.meituan.epassport.R.id.password, "Retail2024");
        login.findViewById(com.meituan.epassport.R.id.login_btn).performClick();
        await(login::isFinishing);
    }

    /**
     * Staff form fields wrap their EditText in a StaffEditText; any other id is typed into as a
     * plain EditText.
     */
    private static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        (view instanceof StaffEditText ? ((StaffEditText) view).getEditText() : (EditText) view).setText(text);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * A StaffEditText gives its text through getContextText; any other view is read as a TextView.
     */
    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof StaffEditText ? ((StaffEditText) view).getContextText() : ((TextView) view).getText().toString();
    }

    /** Follows a staff link through the launch route to the screen it opens. */
    private Activity follow(Activity from, String query) {
        Router.build(StaffLaunchActivity.ROUTE + "?" + query).go(from);
        // The route first starts StaffLaunchActivity. That activity is only created, and the
        // intent it starts next is the real target.
        Intent launch = shadowOf(from).getNextStartedActivity();
        Activity launcher = Robolectric.buildActivity(StaffLaunchActivity.class, launch).create().get();
        Intent screen = shadowOf(launcher).getNextStartedActivity();
        // Idling lets whatever the launcher posted run first. A null intent means the link opened
        // no screen, as with a rank pick.
        ShadowLooper.idleMainLooper();
        if (screen == null) {
            return null;
        }
        try {
            // The target is rebuilt from the class named in the intent and fully set up, so its
            // views are live.
            return Robolectric.buildActivity(Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class), screen)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            // A class named by the intent but absent from the classpath fails the test.
            throw new AssertionError(e);
        }
    }

    private Activity openEdit(Activity from, int staffId) throws InterruptedException {
        Activity edit = follow(from, "page=edit&poiId=1&id=" + staffId + "&selectRoleUrl=" + RANK_PAGE);
        // The edit screen shows its content container only once the staff record has loaded.
        await(() -> edit.findViewById(R.id.staff_content_container).getVisibility() == View.VISIBLE);
        return edit;
    }

    /** The add form filled in for a new login name, the rank picked on the rank page. */
    private Activity fillAddForm(String name, String login, String phone, String rankPick) {
        // A bare activity serves only as the starting point of the route.
        Activity host = Robolectric.setupActivity(Activity.class);
        Activity add = follow(host, "page=add&poiId=1&selectRoleUrl=" + RANK_PAGE);
        type(add, R.id.staff_nickname, name);
        type(add, R.id.staff_login_account, login);
        // The same password goes into both fields in every test.
        type(add, R.id.staff_password, "Zhang2024");
        type(add, R.id.staff_confirm_password, "Zhang2024");
        type(add, R.id.staff_phone, phone);
        // The rank page's pick comes back through the launch route.
        add.findViewById(R.id.staff_rank).findViewById(R.id.staff_rank_tv).performClick();
        // the app opens the rank page in its web container
        assertEquals(KNBActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        // A rank pick arrives as a launch-route query, e.g. "page=rank&id=3&name=理货员". It updates
        // the open add form and starts no screen, hence null.
        assertEquals(null, follow(add, rankPick));
        return add;
    }

    private static JsonObject staffNamed(String name) {
        // Returns the first record whose name matches, or null if none does. Every record must
        // carry a name, or the read fails.
        for (JsonElement element : store("staff").getAsJsonArray("staffs")) {
            if (name.equals(element.getAsJsonObject().get("name").getAsString())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void staffMemberIsAddedThenEditedAndTheChangeReadsBack() throws Exception {
        Activity add = fillAddForm("张三", "zhangsan", "13800000009", "page=rank&id=3&name=理货员");
        assertEquals("理货员", text(add, R.id.staff_rank_tv));
        add.findViewById(R.id.staff_commit_btn).performClick();
        // The add form finishes only after the commit has been answered.
        await(add::isFinishing);
        assertEquals("添加员工成功", ShadowToast.getTextOfLatestToast());
        JsonObject added = staffNamed("张三");
        assertEquals("理货员", added.get("roleName").getAsString());

        // The edit screen is opened with the id the server assigned to the new record.
        Activity edit = openEdit(add, added.get("id").getAsInt());
        assertEquals("张三", text(edit, R.id.staff_nickname));
        assertEquals("zhangsan", text(edit, R.id.staff_login_account));
        assertEquals("13800000009", text(edit, R.id.staff_phone));
        assertEquals("理货员", text(edit, R.id.staff_rank_tv));
        type(edit, R.id.staff_nickname, "张三丰");
        type(edit, R.id.staff_phone, "13800000010");
        edit.findViewById(R.id.staff_commit_btn).performClick();
        await(edit::isFinishing);
        assertEquals("员工信息已保存", ShadowToast.getTextOfLatestToast());

        // Reopening loads the record again, so these checks read what was saved, not the form's
        // state.
        Activity again = openEdit(edit, added.get("id").getAsInt());
        assertEquals("张三丰", text(again, R.id.staff_nickname));
        assertEquals("13800000010", text(again, R.id.staff_phone));
    }

    @Test
    public void blankNameOrPhoneShowsTheFormsOwnMessageAndSendsNothing() throws Exception {
        // A name of only spaces is expected to count as empty.
        Activity add = fillAddForm("  ", "wangwu", "13800000011", "page=rank&id=3&name=理货员");
        add.findViewById(R.id.staff_commit_btn).performClick();
        // No await: the form's own message comes from the click itself, with no server answer.
        assertEquals("请输入员工姓名", ShadowToast.getTextOfLatestToast());

        type(add, R.id.staff_nickname, "王五");
        type(add, R.id.staff_phone, "   ");
        add.findViewById(R.id.staff_commit_btn).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Idling lets any posted work run, so a request sent by mistake would show in the store or
        // the finishing state.
        ShadowLooper.idleMainLooper();
        assertTrue(!add.isFinishing() && staffNamed("王五") == null);
    }

    @Test
    public void staffAccountIsDisabledAfterConfirming() throws Exception {
        // Staff id 1 is expected to be the existing record read back as 李收银 at the end.
        Activity edit = openEdit(Robolectric.setupActivity(Activity.class), 1);
        assertEquals("停用账号", text(edit, R.id.staff_account_option_tv));
        edit.findViewById(R.id.staff_account_option_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要停用账号吗？", text(dialog, com.meituan.erp.widgets.R.id.ew_alert_title));
        // The right button confirms.
        dialog.findViewById(com.meituan.erp.widgets.R.id.ew_alert_right_btn).performClick();
        await(edit::isFinishing);
        assertEquals("账号已停用", ShadowToast.getTextOfLatestToast());
        assertEquals(2, staffNamed("李收银").get("status").getAsInt());
    }

    @Test
    public void refusedStaffRecordIsKeptAndTheRetryReusesTheNewAccount() throws Exception {
        // A rank the staff service does not know: the account is made, the staff record refused.
        Activity add = fillAddForm("赵六", "zhaoliu", "13800000012", "page=rank&id=9&name=店助");
        // Counted before the commit, so the checks below show exactly one account was made.
        int accounts = store("signin").getAsJsonArray("accounts").size();
        add.findViewById(R.id.staff_commit_btn).performClick();
        await(() -> "请选择职级".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(accounts + 1, store("signin").getAsJsonArray("accounts").size());
        // The typed staff data is kept in the "staff_sdk" preferences for the retry.
        assertTrue(app.getSharedPreferences("staff_sdk", 0).getAll().toString().contains("赵六"));

        // A rank the service knows (id 2) is picked on the same open form.
        assertEquals(null, follow(add, "page=rank&id=2&name=收银员"));
        add.findViewById(R.id.staff_commit_btn).performClick();
        await(add::isFinishing);
        assertEquals("收银员", staffNamed("赵六").get("roleName").getAsString());
        // Still only one more than before: the retry reuses the account from the first commit
        // instead of making another.
        assertEquals(accounts + 1, store("signin").getAsJsonArray("accounts").size());
        // The kept entry is cleared once the staff record is accepted.
        assertFalse(app.getSharedPreferences("staff_sdk", 0).getAll().toString().contains("赵六"));
    }
}
