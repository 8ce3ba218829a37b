/*
 * Shows the account and password login page. The tenant row appears only when
 * ThemeResources.showTenant() is true. The page sends nothing itself: EPassportLoginFragment reads
 * the current text through these getters, validates it and passes it to the presenter.
 */
package com.meituan.epassport.libcore.modules.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.theme.ThemeResources;

public class EPassportAccountLoginFragment extends BaseFragment {

    public static Fragment newInstance() {
        return new EPassportAccountLoginFragment();
    }

    /**
     * These fields are assigned only in onViewCreated, so they stay null until the view exists.
     */
    private EditText tenantInput;
    private EditText usernameInput;
    private EditText passwordInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epassport_fragment_account_login, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hiding the row keeps the tenant input in place, and getTenant still reads it. The parent
        // requires a tenant only when the same showTenant() check is true.
        view.findViewById(R.id.tenant_container).setVisibility(
                ThemeResources.showTenant() ? View.VISIBLE : View.GONE);

        tenantInput = (EditText) view.findViewById(R.id.tenant);
        usernameInput = (EditText) view.findViewById(R.id.username);
        passwordInput = (EditText) view.findViewById(R.id.password);
    }

    public String getTenant() {
        return ViewUtils.getText(tenantInput);
    }

    public String getUsername() {
        return ViewUtils.getText(usernameInput);
    }

    public String getPassword() {
        return ViewUtils.getText(passwordInput);
    }
}
