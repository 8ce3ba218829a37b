/*
 * Shows a full-width dialog at the bottom of the screen with three actions: forgot account, forgot
 * password and cancel. onCreate inflates the layout, binds the three text views to their click
 * handlers, and then sets the window's position and size. For either "forgot" action, an optional
 * ForgetCallback is asked first. If it returns true, the dialog only closes. If it is absent or
 * returns false, the SDK flow is started, the CallbackManager's forget callback is notified with
 * the activity, and then the dialog closes.
 */
package com.meituan.epassport.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.R;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.plugins.callbacks.CallbackManager;

/**
 * 忘记密码等
 */

public class ForgetDialog extends Dialog {

    /**
     * These three fields are bound by bindViews inside onCreate, so they stay null until the
     * dialog is first created.
     */
    private TextView forgetAccountView;
    private TextView forgetPasswordView;
    private TextView cancelView;
    /**
     * Read only at click time, so it may be set before or after the dialog is shown.
     */
    private ForgetCallback callback;

    public ForgetDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the root's XML layout params are dropped;
        // configureWindow sets the size instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pretty_bottom_dialog, null);
        setContentView(view);

        bindViews(view);
        configureWindow();
    }

    public void setCallback(ForgetCallback callback) {
        this.callback = callback;
    }

    private void bindViews(View view) {
        forgetAccountView = (TextView) view.findViewById(R.id.pretty_forget_account);
        forgetPasswordView = (TextView) view.findViewById(R.id.pretty_forget_password);
        cancelView = (TextView) view.findViewById(R.id.pretty_cancel);

        bindListeners();
    }

    private void bindListeners() {
        forgetAccountView.setOnClickListener(v -> onForgetAccountClick(v));
        forgetPasswordView.setOnClickListener(v -> onForgetPasswordClick(v));
        cancelView.setOnClickListener(v -> onCancelClick(v));
    }

    /**
     * When no FragmentActivity is found for the clicked view, the method returns early and the
     * dialog stays open. Otherwise every path ends in dismissDialog.
     */
    final void onForgetAccountClick(View view) {
        FragmentActivity activity = ViewUtils.getFragmentActivity(view);
        if (activity == null) {
            return;
        }

        // Example: a callback that returns true skips both the SDK call and the global
        // notification, and only closes the dialog. A null callback or a false result runs the
        // default flow.
        if (callback == null || !callback.onForgetAccount()) {
            EPassportSDK.getInstance().v2ForgetAccount(activity);

            CallbackManager.getInstance().getForgetCallback().onForgetAccount(activity);
            dismissDialog();
        } else {
            dismissDialog();
        }
    }

    /**
     * Follows the same pattern as onForgetAccountClick, but the default path calls
     * v2ForgetAccountAndPassword and the global onForgetPassword.
     */
    final void onForgetPasswordClick(View view) {
        FragmentActivity activity = ViewUtils.getFragmentActivity(view);
        if (activity == null) {
            return;
        }

        if (callback == null || !callback.onForgetPassword()) {
            EPassportSDK.getInstance().v2ForgetAccountAndPassword(activity);

            CallbackManager.getInstance().getForgetCallback().onForgetPassword(activity);
            dismissDialog();
        } else {
            dismissDialog();
        }
    }

    final void onCancelClick(View view) {
        dismissDialog();
    }

    /**
     * Bottom gravity with MATCH_PARENT width gives a sheet along the screen bottom whose height
     * follows its content.
     */
    private void configureWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * The isShowing guard lets the click handlers call this even after the dialog has already
     * closed.
     */
    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Returning true means the caller handled the action itself, and the dialog's default flow is
     * suppressed.
     */
    public interface ForgetCallback {

        /**
         * 忘记账号
         *
         * @return true：处理, false:未处理
         */
        boolean onForgetAccount();

        /**
         * 忘记密码
         *
         * @return true：处理, false:未处理
         */
        boolean onForgetPassword();
    }
}
