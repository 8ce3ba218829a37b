/*
 * Login screen built on the epassport AbsPrettyLoginActivity. On success the user is stored in
 * LoginSession and through LoginInfoStore, a loading view is shown, and
 * PassportListenerProxy.login() carries on. The loading view is dismissed by a receiver for the
 * package's login success and fail broadcasts; onFailure here sends the fail one, and
 * RegisterSuccessActivity sends the success one. A user left in LoginSession, such as
 * RegisterActivity.onSuccess stores, prefills the tenant and username fields once.
 */
package com.components.erp.biz.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.components.erp.lib.base.AccountManager2;
import com.components.erp.lib.passport.listener.PassportListenerProxy;
import com.components.erp.lib.util.LoginSession;
import com.components.erp.lib.util.ToastUtils;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.meituan.epassport.EpassportException;
import com.meituan.epassport.component.AbsPrettyLoginActivity;
import com.meituan.epassport.component.register.AbsPrettyRegisterActivity;
import com.meituan.epassport.utils.LoginInfoStore;
import com.meituan.epassport.modules.login.model.User;
import com.sankuai.erp.settle.biz.R;

public class LoginActivity extends AbsPrettyLoginActivity {
    private BroadcastReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerReceiver();
        // 隐藏关闭按钮
        closeImage.setVisibility(View.INVISIBLE);
        killSystemBarTintManager(this);
        autoInputAccount();
    }

    private void registerReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Either action only dismisses the loading view; the intent's extras are ignored.
                if (TextUtils.equals(intent.getAction(), "passport.action.login.success")
                        || TextUtils.equals(intent.getAction(), "passport.action.login.fail")) {
                    dismissLoading();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("passport.action.login.fail");
        intentFilter.addAction("passport.action.login.success");
        // Not exported from API 33 up: only this app's own broadcasts reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, intentFilter);
        }
    }

    @Override
    protected void onSuccess(User user) {
        // A null user returns before anything is stored, so no loading view appears.
        if (user == null) {
            return;
        }
        LoginSession.user = user;
        LoginInfoStore.saveUser(getApplicationContext(), user);
        // The loading view stays up until a login success or fail broadcast reaches mReceiver.
        showLoading();
        PassportListenerProxy.getInstance().login();
    }

    @Override
    protected void onFailure(EpassportException error) {
        // Instead of dismissing the loading view directly, the failure is broadcast to this app's
        // package, where the receiver registered in onCreate handles it.
        Intent intent = new Intent("passport.action.login.fail");
        intent.setPackage(AppUtils.getPackageName());
        AppUtils.getContext().sendBroadcast(intent);
    }

    @Override
    protected boolean onRegisterClick(View view) {
        // When isRegisterEnabled is true, RegisterGuideActivity opens without extras, so its back
        // icon stays visible; when false, RegisterActivity opens directly.
        if (AccountManager2.getInstance().getConfig().isRegisterEnabled()) {
            startActivity(new Intent(this, RegisterGuideActivity.class));
        } else {
            startActivity(new Intent(this, RegisterActivity.class));
        }
        return true;
    }

    /**
     * 返回注册Activity
     */
    @Override
    protected Class<? extends AbsPrettyRegisterActivity> intentActivity() {
        return RegisterActivity.class;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips unregistering when mReceiver was never created.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }


    private void autoInputAccount() {
        if (LoginSession.user == null) {
            return;
        }

        // After 500 ms on the main thread, the run is skipped if the screen is finishing or
        // destroyed by then. In that case LoginSession.user stays set for the next LoginActivity.
        AppUtils.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (LoginActivity.this == null || LoginActivity.this.isFinishing() || LoginActivity.this.isDestroyed()) {
                    return;
                }
                EditText tenantId = findViewById(R.id.tenant);
                EditText userName = findViewById(R.id.username);
                if (tenantId != null && LoginSession.user != null) {
                    tenantId.setText(LoginSession.user.getPartKey());
                }
                if (userName != null && LoginSession.user != null) {
                    userName.setText(LoginSession.user.getLogin());
                }
                // Cleared after one use, so only the next creation after a stored user gets
                // prefilled.
                LoginSession.user = null;
            }
        }, 500);

    }

    // 隐藏与状态栏同高的着色视图，并取消透明状态栏
    private static void killSystemBarTintManager(Activity activity) {
        // Below API 23 the window is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        try {
            Window window = activity.getWindow();
            if (window == null) {
                return;
            }
            int height = ToastUtils.getStatusBarHeight();

            if (height <= 0) {
                return;
            }
            View view = window.getDecorView();
            if (!(view instanceof ViewGroup)) {
                return;
            }
            ViewGroup group = (ViewGroup) view;
            View childView;
            for (int j = 0; j < group.getChildCount(); j++) {
                childView = group.getChildAt(j);
                if (childView == null || childView.getLayoutParams() == null) {
                    continue;
                }
                // Only a direct child of the decor view whose layout height exactly equals the
                // status-bar height is taken, e.g. 72 px against 72 px. The first match is handled
                // and the method returns; with no match the window stays as it was.
                if (childView.getLayoutParams().height == height) {
                    ViewGroup contentGroup = (ViewGroup) window.findViewById(android.R.id.content);
                    if (contentGroup == null) {
                        return;
                    }
                    View contentChild = contentGroup.getChildAt(0);
                    if (contentChild == null) {
                        return;
                    }
                    childView.setVisibility(View.GONE);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    // Once the tinted view is gone and the translucent flag is cleared, the
                    // content no longer reserves room for the status bar.
                    contentChild.setFitsSystemWindows(false);
                    return;
                }
            }
        } catch (Exception e) {
            // An exception is only printed, leaving the window in whatever state it had reached.
            e.printStackTrace();
        }

    }
}
