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
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.errorhanding.BizApiException;
import com.meituan.epassport.theme.ThemeResources;

/**
 * Base sign-in screen of a host app: tenant, login name and password, signed in through
 * {@link EPassportSDK#accountLogin}. Subclasses decide what a sign-in, a failure and the register
 * link lead to; the SDK's own error message is shown before a failure is handed on.
 */
public abstract class AbsPrettyLoginActivity extends BaseActivity {
    protected ImageView closeImage;
    private EditText tenantInput;
    private EditText usernameInput;
    private EditText passwordInput;

    protected abstract void onSuccess(User user);

    protected abstract void onFailure(EpassportException error);

    /**
     * @return true when the subclass opened its own register screen; otherwise
     * {@link #intentActivity()} is opened
     */
    protected abstract boolean onRegisterClick(View view);

    protected abstract Class<? extends AbsPrettyRegisterActivity> intentActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(1);
        setContentView(R.layout.pretty_activity_login);
        closeImage = (ImageView) findViewById(R.id.login_close);
        tenantInput = (EditText) findViewById(R.id.tenant);
        usernameInput = (EditText) findViewById(R.id.username);
        passwordInput = (EditText) findViewById(R.id.password);
        findViewById(R.id.tenant_container).setVisibility(ThemeResources.showTenant() ? View.VISIBLE : View.GONE);
        View loginButton = findViewById(R.id.login_btn);
        loginButton.setBackgroundResource(ThemeResources.getButtonBackground());
        closeImage.setOnClickListener(v -> finish());
        loginButton.setOnClickListener(v -> login());
        findViewById(R.id.register_link).setOnClickListener(v -> {
            if (!onRegisterClick(v)) {
                startActivity(new Intent(this, intentActivity()));
            }
        });
    }

    private void login() {
        String tenant = tenantInput.getText().toString().trim();
        String username = usernameInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        if (ThemeResources.showTenant() && TextUtils.isEmpty(tenant)) {
            showToast(getString(R.string.epassport_tenant_hint));
            return;
        }
        if (TextUtils.isEmpty(username)) {
            showToast(getString(R.string.epassport_login_can_not_be_null));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.epassport_password_hint));
            return;
        }
        showLoading();
        EPassportSDK.getInstance().accountLogin(this, AccountLoginInfo.createAccount(tenant, username, password, false),
                new EPassportSDK.ILoginCallback() {
                    @Override
                    public void onLoginSuccess(FragmentActivity activity, User user) {
                        dismissLoading();
                        onSuccess(user);
                    }

                    @Override
                    public void onLoginFailure(FragmentActivity activity, BizApiException exception) {
                        dismissLoading();
                        EpassportException error = ErrorConverter.getInstance().convert(exception);
                        if (error != null && error.isShow()) {
                            showToast(error.getShowMessage());
                        }
                        onFailure(error);
                    }
                });
    }

    protected void showLoading() {
        showProgress(true);
    }

    protected void dismissLoading() {
        showProgress(false);
    }
}
