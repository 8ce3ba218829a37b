package com.meituan.epassport.modules.addAccount;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseActivity;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.epassport.modules.login.contract.AccountLoginView;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;

/**
 * Adds a further account to the device by signing it in with tenant, login and password; the
 * result goes to the registered add-account hook.
 */
public class AddAccountActivity extends BaseActivity implements AccountLoginView {
    private AddAccountPresenter presenter;
    private EditText tenantInput;
    private EditText usernameInput;
    private EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epassport_activity_add_account);
        ((SimpleActionBar) findViewById(R.id.action_bar)).setLeftImage(v -> finish());
        tenantInput = (EditText) findViewById(R.id.tenant);
        usernameInput = (EditText) findViewById(R.id.username);
        passwordInput = (EditText) findViewById(R.id.password);
        presenter = new AddAccountPresenter(this, this);
        findViewById(R.id.login_btn).setOnClickListener(v -> addAccount());
    }

    private void addAccount() {
        String login = ViewUtils.getText(usernameInput);
        String password = ViewUtils.getText(passwordInput);
        // Login is checked before password, so a form missing both shows only the login message.
        // The tenant is not checked: an empty one is sent as it is.
        if (TextUtils.isEmpty(login)) {
            showToast(getString(R.string.epassport_login_can_not_be_null));
        } else if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.epassport_password_hint));
        } else {
            // Part type and the remembered-password flag come from the SDK settings inside
            // createAccount, not from this screen.
            presenter.addAccount(AccountLoginInfo.createAccount(ViewUtils.getText(tenantInput), login, password, false));
        }
    }

    @Override
    protected void onDestroy() {
        // Presenter work is stopped before the activity itself is torn down.
        presenter.dispose();
        super.onDestroy();
    }

    @Override
    public void showMobileVerification(String login, String password, String maskMobile, String partKey,
                                       String bgSource, String partType) {
        // This screen has no SMS step: an account that needs its mobile confirmed only gets a
        // message naming the masked number, and the other values are dropped.
        showToast(getString(R.string.epassport_add_account_verify, maskMobile));
    }
}
