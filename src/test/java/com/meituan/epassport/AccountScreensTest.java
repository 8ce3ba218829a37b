package com.meituan.epassport;

import static com.meituan.epassport.SignInSteps.accountLogin;
import static com.meituan.epassport.SignInSteps.await;
import static com.meituan.epassport.SignInSteps.code;
import static com.meituan.epassport.SignInSteps.signIn;
import static com.meituan.epassport.SignInSteps.signin;
import static com.meituan.epassport.SignInSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.epassport.component.register.DefaultRegisterActivity;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.libcore.modules.login.EPassportLoginActivity;
import com.meituan.epassport.libcore.modules.modifyaccount.EPassportModifyAccountActivity;
import com.meituan.epassport.libcore.modules.modifypassword.EPassportModifyPasswordActivity;
import com.meituan.epassport.libcore.modules.modifysubaccount.EPassportModifySubAccountActivity;
import com.meituan.epassport.libcore.modules.register.EPassportRegisterActivity;
import com.meituan.epassport.libcore.modules.registersubaccount.EPassportRegisterSubAccountActivity;
import com.meituan.epassport.libcore.modules.waimaiverify.EPassportWaiMaiVerifyActivity;
import com.meituan.epassport.modules.addAccount.AddAccountActivity;
import com.meituan.epassport.modules.bindphone.view.RebindPhoneActivity;
import com.meituan.epassport.modules.password.view.FindPassWordActivity;
import com.meituan.epassport.utils.LoginInfoStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The SDK's other screens against the stand-in server; the server keeps what they change.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Built without an intent; screens that need extras are built with their own intent below.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static void toast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns the server's own record, so changes made through it, such as interCode below, change
     * what the server keeps. Returns null when no account has the login.
     */
    private static JsonObject account(String login) {
        for (JsonElement element : signin().getAsJsonArray("accounts")) {
            if (element.getAsJsonObject().get("login").getAsString().equals(login)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A session counts when its bizAcctId matches the account's, whatever its token.
     */
    private static boolean hasSession(JsonObject account) {
        for (String token : signin().getAsJsonObject("sessions").keySet()) {
            if (signin().getAsJsonObject("sessions").getAsJsonObject(token).get("bizAcctId").equals(account.get("bizAcctId"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void prettyRegisterSignsTheNewAccountInWithTheSentCode() throws Exception {
        DefaultRegisterActivity activity = open(DefaultRegisterActivity.class);
        type(activity, R.id.register_phone_input, "13600000011");
        activity.findViewById(R.id.button_getCode).performClick();
        // Reads the code the server sent for type 5 to this phone.
        type(activity, R.id.sms_code, code("5", "13600000011"));
        type(activity, R.id.password, "Welcome2024");
        activity.findViewById(R.id.account_controller_btn).performClick();
        await(() -> LoginInfoStore.getAccessToken(app) != null);

        assertTrue(signin().getAsJsonObject("sessions").has(LoginInfoStore.getAccessToken(app)));
        assertEquals("13600000011", EPassportSDK.getInstance().getUser(app).getLogin());
    }

    @Test
    public void registerRefusesAnEmptyPhoneThenRegistersWithTheSentCode() throws Exception {
        EPassportRegisterActivity activity = open(EPassportRegisterActivity.class);
        activity.findViewById(R.id.register_btn).performClick();
        toast("手机号未填写");

        type(activity, R.id.register_phone_input, "13600000012");
        activity.findViewById(R.id.button_getCode).performClick();
        type(activity, R.id.sms_code, code("5", "13600000012"));
        type(activity, R.id.password, "Welcome2024");
        Thread.sleep(1100); // the button takes one click a second
        activity.findViewById(R.id.register_btn).performClick();
        toast("注册成功");

        assertTrue("the new account got a token", hasSession(account("13600000012")));
    }

    @Test
    public void subAccountIsCreatedThenModifiedAndReadsBack() throws Exception {
        signIn("100001", "admin", "Retail2024");
        // The varying suffix makes the login differ between runs. With only 100000 values, a
        // repeat is possible.
        String login = "staff" + System.nanoTime() % 100000;
        EPassportRegisterSubAccountActivity create = open(EPassportRegisterSubAccountActivity.class);
        type(create, R.id.login_et, login);
        type(create, R.id.password_et, "Staff2024");
        type(create, R.id.confirm_password_et, "Staff2024");
        type(create, R.id.mobile_et, "13500000001");
        type(create, R.id.nickname_et, "小王");
        create.findViewById(R.id.register_btn).performClick();
        toast("员工创建成功");
        // Set on the server's record after creation, so the modify screen must load a country code
        // the form never sent.
        account(login).addProperty("interCode", 65);
        Intent intent = new Intent(app, EPassportModifySubAccountActivity.class)
                .putExtra(CountryCodes.subAccIdKey, account(login).get("bizAcctId").getAsString());

        Activity modify = Robolectric.buildActivity(EPassportModifySubAccountActivity.class, intent).setup().get();
        await(() -> "小王".equals(((TextView) modify.findViewById(R.id.nickname_et)).getText().toString()));
        type(modify, R.id.nickname_et, "王小二");
        modify.findViewById(R.id.modify_btn).performClick();
        toast("修改成功");

        Activity again = Robolectric.buildActivity(EPassportModifySubAccountActivity.class, intent).setup().get();
        await(() -> "王小二".equals(((TextView) again.findViewById(R.id.nickname_et)).getText().toString()));
        assertEquals(login, ((TextView) again.findViewById(R.id.login_et)).getText().toString());
        // Proves the save sent back the loaded country code rather than a default.
        assertEquals("the country code shown is the one kept", "65", account(login).get("interCode").getAsString());
    }

    @Test
    public void backImageOnTheTitleBarClosesTheScreen() {
        AddAccountActivity activity = open(AddAccountActivity.class);
        View bar = activity.findViewById(R.id.action_bar);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Touches two pixels in from the bar's left edge at half its height. The down and up
            // pair makes a tap.
            MotionEvent touch = MotionEvent.obtain(0, 0, action, at[0] + 2, at[1] + bar.getHeight() / 2f, 0);
            activity.getWindow().getDecorView().dispatchTouchEvent(touch);
            // Each action gets a freshly obtained event, and each one is recycled after dispatch.
            touch.recycle();
        }

        assertTrue(activity.isFinishing());
    }

    @Test
    public void changedPasswordReplacesTheOldOne() throws Exception {
        signIn("100003", "pwduser", "Change2024");
        EPassportModifyPasswordActivity activity = open(EPassportModifyPasswordActivity.class);
        type(activity, R.id.origin_pwd, "Change2024");
        // "short" breaks the password rule, so this attempt shows the rule. A fresh screen is used
        // for the retry.
        type(activity, R.id.new_pwd, "short");
        activity.findViewById(R.id.complete_button).performClick();
        toast(app.getString(R.string.epassport_password_rule));

        EPassportModifyPasswordActivity retry = open(EPassportModifyPasswordActivity.class);
        type(retry, R.id.origin_pwd, "Change2024");
        type(retry, R.id.new_pwd, "Changed2025");
        retry.findViewById(R.id.complete_button).performClick();
        toast("修改成功");

        // The old password must now fail, and the new one must sign in.
        accountLogin("100003", "pwduser", "Change2024");
        toast("账号或密码错误");
        assertNotNull(signIn("100003", "pwduser", "Changed2025"));
    }

    @Test
    public void changedLoginNameSignsIn() throws Exception {
        signIn("100003", "renamer", "Rename2024");
        EPassportModifyAccountActivity activity = open(EPassportModifyAccountActivity.class);
        assertEquals("原账号: renamer", ((TextView) activity.findViewById(R.id.origin_account)).getText().toString());
        type(activity, R.id.user_account, "renamed01");
        activity.findViewById(R.id.complete_button).performClick();
        toast(app.getString(R.string.account_changed));

        assertNotNull(signIn("100003", "renamed01", "Rename2024"));
    }

    @Test
    public void takeawayVerificationNeedsTheAgreementThenSignsIn() throws Exception {
        EPassportWaiMaiVerifyActivity activity = open(EPassportWaiMaiVerifyActivity.class);
        type(activity, R.id.tenant, "100001");
        type(activity, R.id.username, "admin");
        type(activity, R.id.password, "Retail2024");
        activity.findViewById(R.id.login_btn).performClick();
        // Without the agreement ticked, the click must not leave the screen.
        assertTrue(!activity.isFinishing());

        ((CheckBox) activity.findViewById(R.id.simple_checkbox)).setChecked(true);
        Thread.sleep(1100); // the button takes one click a second
        activity.findViewById(R.id.login_btn).performClick();
        toast("验证成功");
    }

    @Test
    public void newDeviceSignInIsConfirmedBySmsCode() throws Exception {
        EPassportLoginActivity activity = accountLogin("100001", "cashier", "Cashier2024");
        // The new-device check shows as a fragment with this tag after the server answers the
        // login.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("SMSVerificationFragment") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SMSVerificationFragment");
        dialog.getView().findViewById(R.id.button_getCode).performClick();
        ((EditText) dialog.getView().findViewById(R.id.sms_code)).setText(code("8", "13800000002"));
        dialog.getView().findViewById(R.id.sms_verify_confirm).performClick();
        await(activity::isFinishing);

        assertEquals("cashier", EPassportSDK.getInstance().getUser(app).getLogin());
    }

    @Test
    public void boundPhoneIsReplacedAfterBothCodes() throws Exception {
        signIn("100003", "phoneuser", "Phone2024");
        EPassportLoginActivity host = open(EPassportLoginActivity.class);
        // bindPhone starts the rebind screen from the host, so the started intent is taken from
        // the host and built by hand.
        EPassportSDK.getInstance().bindPhone(host);
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        RebindPhoneActivity activity = Robolectric.buildActivity(RebindPhoneActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        // The first code confirms the current phone. The phone field enables only after that, and
        // a second code then confirms the new phone.
        activity.findViewById(R.id.button_getCode).performClick();
        type(activity, R.id.sms_code, code("6", "13700000006"));
        activity.findViewById(R.id.bind_confirm).performClick();
        await(() -> activity.findViewById(R.id.phone_number).isEnabled());
        type(activity, R.id.phone_number, "13700000066");
        activity.findViewById(R.id.button_getCode).performClick();
        type(activity, R.id.sms_code, code("6", "13700000066"));
        activity.findViewById(R.id.bind_confirm).performClick();
        await(activity::isFinishing);

        assertEquals("13700000066", account("phoneuser").get("mobile").getAsString());
    }

    @Test
    public void forgottenPasswordIsResetAfterTheSmsCode() throws Exception {
        // Built with launch_type 2; the forget link below starts the same screen with 1.
        Intent intent = new Intent(app, FindPassWordActivity.class).putExtra("launch_type", 2);
        FindPassWordActivity activity = Robolectric.buildActivity(FindPassWordActivity.class, intent).setup().get();
        type(activity, R.id.phone_number, "13700000007");
        activity.findViewById(R.id.button_getCode).performClick();
        type(activity, R.id.sms_code, code("3", "13700000007"));
        activity.findViewById(R.id.find_next).performClick();
        // The next step lists the accounts that go with the phone; waiting for this login shows
        // the server found it.
        await(() -> ((TextView) activity.findViewById(R.id.find_accounts)).getText().toString().contains("forgetful"));
        type(activity, R.id.password, "Reset2025");
        activity.findViewById(R.id.complete_button).performClick();
        await(activity::isFinishing);

        assertNotNull(signIn("100003", "forgetful", "Reset2025"));
    }

    @Test
    public void forgetLinkOffersTheFindScreenForTheAccount() throws Exception {
        EPassportLoginActivity activity = open(EPassportLoginActivity.class);
        activity.findViewById(R.id.forget_account_tv).performClick();
        // Runs posted work so that the dialog is showing before it is looked up.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.pretty_forget_account).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FindPassWordActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("launch_type", 0));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void addedAccountIsKeptBesideTheSignedInOne() throws Exception {
        signIn("100001", "admin", "Retail2024");
        AddAccountActivity activity = open(AddAccountActivity.class);
        type(activity, R.id.tenant, "100002");
        type(activity, R.id.username, "owner");
        type(activity, R.id.password, "Owner2024");
        View button = activity.findViewById(R.id.login_btn);
        Rect shown = new Rect();
        Rect form = new Rect();
        activity.findViewById(R.id.password).getGlobalVisibleRect(form);
        // The button must be fully visible and sit below the password field, not cut off or
        // overlapped.
        assertTrue("the button shows whole under the form", button.getGlobalVisibleRect(shown)
                && shown.height() == button.getHeight() && shown.top >= form.bottom);
        button.performClick();
        // getAllUsers fills in once the added account's sign-in finishes.
        await(() -> !EPassportSDK.getInstance().getAllUsers(app).isEmpty());

        assertEquals("owner", EPassportSDK.getInstance().getAllUsers(app).get(0).getLogin());
        // The added account joins the list while the signed-in user stays admin.
        assertEquals("admin", EPassportSDK.getInstance().getUser(app).getLogin());
    }
}
