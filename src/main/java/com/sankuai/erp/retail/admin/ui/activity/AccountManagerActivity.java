/*
 * Shows the signed-in account's business number and login, with the phone number masked until the
 * eye icon is tapped, plus rows for changing the password or phone and opening the security
 * center. The phone and security rows are visible only to super admins. Their visibility is set
 * once in initView and again whenever AccountPermissionManager calls the listener added there,
 * which onDestroy removes. Tapping the phone row starts an admin-permission check whose answer
 * arrives in getPermissionResult. A receiver registered in onCreate and unregistered in onDestroy
 * turns a rebind-phone broadcast into a CustomRebindPhoneActivity launch.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.components.erp.lib.base.AccountManager2;
import com.google.gson.Gson;
import com.sankuai.common.utils.MaskUtils;
import com.sankuai.erp.base.service.ui.BaseActivity;
import com.sankuai.erp.component.router.annotation.Route;
import com.sankuai.erp.component.router.api.Router;
import com.sankuai.erp.retail.admin.R;
import com.sankuai.erp.retail.admin.business.ServerUrls;
import com.sankuai.erp.retail.admin.business.provider.permission.AccountPermissionManager;
import com.sankuai.erp.retail.admin.business.provider.permission.PermissionChangeListener;
import com.sankuai.erp.retail.admin.ui.presenter.AdminPermissionPresenter;
import com.sankuai.erp.retail.admin.ui.presenter.PermissionContract;
import com.sankuai.erp.retail.admin.ui.presenter.ReBindPhoneInfo;

/**
 * Path under which the router opens this screen.
 */
@Route("retailadmin://erp.retail/account_manager")
public class AccountManagerActivity extends BaseActivity implements PermissionContract.PermissionView {

    /**
     * Broadcast action handled by ReBindPhoneReceiver; the broadcast must carry ReBindPhoneInfo as
     * JSON in the string extra "data".
     */
    public static final String ACTION_PUBLISH_FOR_BIND_PHONE = "erpboss:publishForBindPhone";

    private ReBindPhoneReceiver reBindPhoneReceiver;

    private TextView mBusinessNumberTv;
    private TextView mLoginAccountTv;
    private LinearLayout mChangePhoneLl;
    private LinearLayout mSecurityCenterLl;

    public ImageView eysOpen;
    /**
     * False on each new screen, so the phone number starts masked.
     */
    public boolean isEysOpen = false;

    private PermissionChangeListener mPermissionUpdateListener;

    private AdminPermissionPresenter mPresenter;

    public AccountManagerActivity() {
        // Built once so that the same listener object is passed to addListener in initView and to
        // removeListener in onDestroy.
        mPermissionUpdateListener = this::checkShowAdmin;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retail_account_manager_activity);
        setTitle(getString(R.string.retail_account_manager));
        initView();

        registerReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null until the change-phone row has been tapped at least once.
        if (null != mPresenter) {
            mPresenter.clearCallback();
        }
        unRegisterReceiver();
        AccountPermissionManager.getInstance().removeListener(mPermissionUpdateListener);
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_PUBLISH_FOR_BIND_PHONE);
        // Reuses the existing receiver if one is already set, so a second call does not create
        // another one.
        if (reBindPhoneReceiver == null) {
            reBindPhoneReceiver = new ReBindPhoneReceiver();
        }
        // Android 13 and later take an export flag; RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts sent from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(reBindPhoneReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(reBindPhoneReceiver, intentFilter);
        }
    }

    private void unRegisterReceiver() {
        if (reBindPhoneReceiver != null) {
            unregisterReceiver(reBindPhoneReceiver);
            // Clearing the field makes a repeated call a no-op instead of unregistering twice.
            reBindPhoneReceiver = null;
        }
    }

    private void initView() {
        mBusinessNumberTv = (TextView) findViewById(R.id.retail_business_number_tv);
        mLoginAccountTv = (TextView) findViewById(R.id.retail_login_account_tv);
        mChangePhoneLl = (LinearLayout) findViewById(R.id.retail_change_phone_ll);
        mSecurityCenterLl = (LinearLayout) findViewById(R.id.retail_security_center_ll);

        eysOpen = (ImageView) findViewById(R.id.retail_switch_state);


        // The business number row shows the account's part key.
        mBusinessNumberTv.setText(AccountManager2.getInstance().getPartKey());
        changePhoneNumberShowState();

        findViewById(R.id.retail_change_password_ll).setOnClickListener(this::onChangePasswordClicked);
        mChangePhoneLl.setOnClickListener(this::onChangePhoneClicked);
        mSecurityCenterLl.setOnClickListener(this::onSecurityCenterClicked);
        eysOpen.setOnClickListener(this::onEyeToggleClicked);
        // Sets the admin rows once here; after that the listener added on the next line updates
        // them.
        checkShowAdmin();
        AccountPermissionManager.getInstance().addListener(mPermissionUpdateListener);
    }

    /**
     * 修改密码被点击
     *
     * @param view 被点击的视图
     */
    public final void onChangePasswordClicked(final View view) {
        AccountManager2.getInstance().modifyPassword(this);
    }

    /**
     * 修改手机被点击
     *
     * @param view 被点击的视图
     */
    public final void onChangePhoneClicked(final View view) {
        // Each tap creates a new presenter and replaces the old reference, so onDestroy clears the
        // callback of the latest presenter only.
        mPresenter = new AdminPermissionPresenter();
        mPresenter.setCallback(this);
        mPresenter.checkAdminPermission();
    }

    /**
     * 安全中心被点击
     *
     * @param view 被点击的视图
     */
    public final void onSecurityCenterClicked(final View view) {
        Router.build("retailadmin://erp.retail/security_center").go(this);
    }

    public final void onEyeToggleClicked(final View view) {
        isEysOpen = !isEysOpen;
        changePhoneNumberShowState();
    }


    /**
     * Package-private because it is also called through mPermissionUpdateListener.
     */
    void checkShowAdmin() {
        //管理员展示
        if (AccountPermissionManager.getInstance().isSuperAdmin()) {
            mChangePhoneLl.setVisibility(View.VISIBLE);
            mSecurityCenterLl.setVisibility(View.VISIBLE);
        } else {
            mChangePhoneLl.setVisibility(View.GONE);
            mSecurityCenterLl.setVisibility(View.GONE);
        }
    }

    /**
     * 手机号展示默认隐藏
     */
    private void changePhoneNumberShowState() {
        String mobile = AccountManager2.getInstance().getLogin();
        // The eye toggle is shown only when the login is a phone number.
        if (MaskUtils.isPhoneNumber(mobile)) {
            eysOpen.setVisibility(View.VISIBLE);
        } else {
            eysOpen.setVisibility(View.GONE);
        }

        // If the login is empty or not a phone number, it is always shown in full. For a login
        // that is a phone number, the eye state decides: open shows it in full and selectable,
        // closed shows the masked form and makes it unselectable.
        if (isEysOpen || TextUtils.isEmpty(mobile) || !MaskUtils.isPhoneNumber(mobile)) {
            // A null or empty login is shown as an empty string.
            mLoginAccountTv.setText(TextUtils.isEmpty(mobile) ? "" : mobile);
            mLoginAccountTv.setTextIsSelectable(true);
            eysOpen.setImageResource(R.drawable.retail_eys_open);

        }else{
            mLoginAccountTv.setText(MaskUtils.maskPhoneNumber(mobile));
            mLoginAccountTv.setTextIsSelectable(false);
            eysOpen.setImageResource(R.drawable.retail_eys_close);
        }
    }

    @Override
    public void getPermissionResult(boolean isAdmin) {
        // Admins go to a web page for changing the bound phone. Other users go to the account
        // manager's bind-phone flow.
        if (isAdmin) {
            String partKey = AccountManager2.getInstance().getPartKey();
            String bizAcctId = AccountManager2.getInstance().getBizAcctId();
            String token = AccountManager2.getInstance().getToken();
            // The web page gets the login token, the tenant number (the part key) and the business
            // account id as query parameters.
            String bindUrl = ServerUrls.getWebHost() + "/changeBindPhoneProtcol.html?bizlogintoken=" + token + "&tenantNo=" + partKey + "&bizacctid=" + bizAcctId;

            Uri.Builder builder = Uri.parse("sjst://erp.common/web").buildUpon();
            // appendQueryParameter encodes the whole bindUrl. Its own '?' and '&' therefore stay
            // inside the single url parameter and do not split the router URI.
            builder.appendQueryParameter("url", bindUrl);
            Router.build(builder.build().toString()).go(this);
        } else {
            AccountManager2.getInstance().bindPhone(this);
        }
    }

    @Override
    public Context getContext() {
        // Gives the presenter this activity as its context.
        return this;
    }

    class ReBindPhoneReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception is caught and logged, including malformed JSON in "data", so a bad
            // broadcast does not crash the screen.
            try {
                String action = intent.getAction();
                String data = intent.getStringExtra("data");
                Log.d("ReBindPhoneReceiver", "ReBindPhoneReceiver " + action + "-> data : " + data);

                // Other actions are only logged; the filter registers just this one.
                if (TextUtils.equals(action, ACTION_PUBLISH_FOR_BIND_PHONE)) {
                    ReBindPhoneInfo rebindInfo = new Gson().fromJson(data, ReBindPhoneInfo.class);
                    // Uses the outer activity as the context for the launch.
                    Intent intentAcitiv = new Intent(AccountManagerActivity.this, CustomRebindPhoneActivity.class);
                    intentAcitiv.putExtra("ReBindPhoneInfo", rebindInfo);
                    startActivity(intentAcitiv);
                }
            } catch (Exception e) {
                Log.e("ReBindPhoneReceiver", "ReBindPhoneReceiver error", e);
            }
        }
    }
}
