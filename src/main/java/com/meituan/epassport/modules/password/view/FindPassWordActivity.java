package com.meituan.epassport.modules.password.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseActivity;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.core.view.CountdownButton;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.epassport.modules.password.VerifyEvents;
import com.meituan.epassport.modules.password.contract.AccountInfoContract;
import com.meituan.epassport.modules.password.contract.ResetPasswordContract;
import com.meituan.epassport.modules.password.contract.SmsCodeVerifyContract;
import com.meituan.epassport.modules.password.model.AccInfo;
import com.meituan.epassport.modules.password.presenter.AccountInfoPresenter;
import com.meituan.epassport.modules.password.presenter.ResetPasswordPresenter;
import com.meituan.epassport.modules.password.presenter.SmsCodeVerifyPresenter;
import com.meituan.epassport.utils.ValidationUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the accounts of a mobile after its SMS code is checked (extra launch_type: 1 account,
 * 2 account and password, 3 tenant). For launch type 2 the password of the first account found
 * can then be reset.
 */
public class FindPassWordActivity extends BaseActivity implements SmsCodeVerifyContract.View,
        AccountInfoContract.View, ResetPasswordContract.View {
    /**
     * One of the VerifyEvents scenes; it picks the title, the verify event sent, and whether a
     * reset follows.
     */
    private int launchType;
    private SmsCodeVerifyPresenter smsPresenter;
    private AccountInfoPresenter accountPresenter;
    private ResetPasswordPresenter resetPresenter;
    private EditText phoneInput;
    private EditText codeInput;
    private EditText passwordInput;
    private CountdownButton codeButton;
    private TextView accountsText;
    /**
     * Set only in the forget-password scene once accounts load, the moment the complete button is
     * made visible; resetPassword relies on that.
     */
    private AccInfo.Account account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epassport_activity_find_password);
        // A missing extra means forget-password, the only scene that offers a reset.
        launchType = getIntent().getIntExtra("launch_type", VerifyEvents.SCENE_FORGET_PASSWORD);
        SimpleActionBar actionBar = (SimpleActionBar) findViewById(R.id.action_bar);
        // Any launch type other than account or tenant gets the password title.
        actionBar.setText(launchType == VerifyEvents.SCENE_FORGET_ACCOUNT ? R.string.epassport_forget_account_title
                : launchType == VerifyEvents.SCENE_FORGET_TENANT ? R.string.epassport_forget_tenant_title
                : R.string.epassport_forget_password_title);
        actionBar.setLeftImage(v -> finish());
        phoneInput = (EditText) findViewById(R.id.phone_number);
        codeInput = (EditText) findViewById(R.id.sms_code);
        passwordInput = (EditText) findViewById(R.id.password);
        accountsText = (TextView) findViewById(R.id.find_accounts);
        codeButton = (CountdownButton) findViewById(R.id.button_getCode);
        // When the countdown ends the button resets itself, so another code can be requested.
        codeButton.setCompletionListener(codeButton::reset);
        smsPresenter = new SmsCodeVerifyPresenter(this, launchType, null);
        accountPresenter = new AccountInfoPresenter(this, launchType);
        resetPresenter = new ResetPasswordPresenter(this);
        codeButton.setOnClickListener(v -> {
            if (ViewUtils.checkPhoneNumber(phoneInput)) {
                // Nothing is sent unless the phone passes the format check; the country code is
                // always the default one.
                smsPresenter.verifyIntercode(interCode(), ViewUtils.getText(phoneInput));
            }
        });
        findViewById(R.id.find_next).setOnClickListener(v -> {
            // Both a valid phone and a non-empty code are required; an empty code never reaches
            // the server.
            if (ViewUtils.checkPhoneNumber(phoneInput) && !TextUtils.isEmpty(ViewUtils.getText(codeInput))) {
                smsPresenter.verifySmsCode(interCode(), ViewUtils.getText(phoneInput), ViewUtils.getText(codeInput));
            }
        });
        findViewById(R.id.complete_button).setOnClickListener(v -> resetPassword());
    }

    /**
     * Always the default country code; this screen offers no other choice.
     */
    private static String interCode() {
        return String.valueOf(CountryCodes.defaultInterCode);
    }

    /**
     * The lookup and the reset both read the inputs again here, so editing phone or code after the
     * check changes what is sent.
     */
    private Map<String, String> verifiedMobile() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", ViewUtils.getText(phoneInput));
        params.put("intercode", interCode());
        params.put("sms_code", ViewUtils.getText(codeInput));
        params.put("verify_event", VerifyEvents.forScene(launchType));
        return params;
    }

    private void resetPassword() {
        String password = ViewUtils.getText(passwordInput);
        // Checked locally first, so a password that breaks the rule never costs a request.
        if (!ValidationUtils.isValidPassword(password)) {
            showToast(getString(R.string.epassport_password_rule));
            return;
        }
        // Adds the chosen account and the new password to the verified mobile's fields.
        Map<String, String> params = verifiedMobile();
        params.put("part_key", account.getPartKey());
        params.put("login", account.getLogin());
        params.put("password", password);
        resetPresenter.resetPassword(params);
    }

    @Override
    public void showSmsSent() {
        codeButton.startCountdown();
    }

    @Override
    public void showSmsVerified() {
        accountPresenter.loadAccountByMobile(verifiedMobile());
    }

    @Override
    public void showAccountInfo(AccInfo accInfo) {
        List<AccInfo.Account> accounts = accInfo.getAccounts();
        // Null and empty lists both show the no-account text and leave the reset hidden.
        if (accounts == null || accounts.isEmpty()) {
            accountsText.setText(R.string.epassport_no_account);
            return;
        }
        StringBuilder text = new StringBuilder();
        for (AccInfo.Account item : accounts) {
            // One line per account, tenant then login; trim drops the final newline.
            text.append(getString(R.string.epassport_account_item, item.getPartKey(), item.getLogin())).append('\n');
        }
        accountsText.setText(text.toString().trim());
        if (launchType == VerifyEvents.SCENE_FORGET_PASSWORD) {
            // Only the first account can be reset, even when the mobile has several.
            account = accounts.get(0);
            passwordInput.setVisibility(View.VISIBLE);
            findViewById(R.id.complete_button).setVisibility(View.VISIBLE);
        }
    }

    /** The host's forgot callback takes over; the caller of a result gets OK either way. */
    @Override
    public void onPasswordReset() {
        // With a host callback, the host gets the success and no toast is shown.
        EPassportSDK.IForgotCallback callback = AccountGlobal.INSTANCE.mIForgotCallback;
        if (callback != null) {
            callback.onResetPasswordSuccess(this);
        } else {
            showToast(getString(R.string.epassport_password_reset));
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // All three presenters are created in onCreate, so each is released here before the
        // activity goes.
        smsPresenter.onDestroy();
        accountPresenter.onDestroy();
        resetPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public Context getHostContext() {
        // ErrorHandler shows its captcha only when this context is a FragmentActivity.
        return this;
    }
}
