package com.meituan.epassport.component;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.EpassportException;
import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseActivity;
import com.meituan.epassport.component.register.AbsPrettyRegisterActivity;
import com.meituan.epassport.core.error.ErrorConverter;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.errorhanding.BizApiException;
import com.meituan.epassport.widgets.ForgetDialog;

/**
 * Base of a host's own sign-in screen: tenant, login name and password signed in through
 * {@link EPassportSDK#accountLogin}; the subclass decides what a sign-in, a failure and the
 * register link lead to.
 */
public abstract class AbsPrettyLoginActivity extends BaseActivity implements EPassportSDK.ILoginCallback {
    protected ImageView closeImage;
    private EditText tenantInput;
    private EditText usernameInput;
    private EditText passwordInput;

    /** The user is signed in and stored; the screen stays open for the subclass to close. */
    protected abstract void onSuccess(User user);

    /** The failure was shown to the user when it is one for the user. */
    protected abstract void onFailure(EpassportException error);

    /** True when the subclass opened its register screen itself. */
    protected abstract boolean onRegisterClick(View view);

    /** The register screen the link opens when {@link #onRegisterClick} did not. */
    protected abstract Class<? extends AbsPrettyRegisterActivity> intentActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pretty_activity_login);
        closeImage = (ImageView) findViewById(R.id.close_btn);
        // Only finishes the screen; no callback is told.
        closeImage.setOnClickListener(v -> finish());
        tenantInput = (EditText) findViewById(R.id.tenant);
        usernameInput = (EditText) findViewById(R.id.username);
        passwordInput = (EditText) findViewById(R.id.password);
        findViewById(R.id.login_btn).setOnClickListener(v -> submit());
        findViewById(R.id.register_warning_tv).setOnClickListener(v -> {
            // The subclass gets the first say; returning false opens the screen intentActivity
            // names.
            if (!onRegisterClick(v)) {
                startActivity(new Intent(this, intentActivity()));
            }
        });
        findViewById(R.id.forget_account_tv).setOnClickListener(v -> new ForgetDialog(this, R.style.BottomDialogs).showDialog());
    }

    private void submit() {
        String tenant = ViewUtils.getText(tenantInput);
        String login = ViewUtils.getText(usernameInput);
        String password = ViewUtils.getText(passwordInput);
        // The fields are checked in order and only the first empty one is named.
        if (TextUtils.isEmpty(tenant)) {
            showToast(getString(R.string.epassport_tenant_hint));
        } else if (TextUtils.isEmpty(login)) {
            showToast(getString(R.string.epassport_username_hint));
        } else if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.epassport_password_hint));
        } else {
            // The indicator stays up until onLoginFailure; on success the subclass has to dismiss
            // it or close the screen.
            showLoading();
            // This activity is both the screen and the login callback.
            EPassportSDK.getInstance().accountLogin(this, AccountLoginInfo.createAccount(tenant, login, password, false), this);
        }
    }

    protected void showLoading() {
        showProgress(true);
    }

    protected void dismissLoading() {
        showProgress(false);
    }

    @Override
    public void onLoginSuccess(FragmentActivity activity, User user) {
        // Loading is not dismissed here; onSuccess takes that over.
        onSuccess(user);
    }

    @Override
    public void onLoginFailure(FragmentActivity activity, BizApiException exception) {
        dismissLoading();
        // The cause, not the wrapper exception, is converted; error may be null and is still
        // handed to onFailure.
        EpassportException error = ErrorConverter.getInstance().convert(exception.getCause());
        if (error != null && error.isShow()) {
            showToast(error.getShowMessage());
        }
        onFailure(error);
    }
}
