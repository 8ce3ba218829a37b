package com.meituan.epassport.core.error;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.meituan.epassport.network.errorhanding.ServerException;

import rx.functions.Func2;

/**
 * The security check the server can ask for before it carries out a request: its error names a
 * request code, the user enters the verification code, and the caller repeats the request with
 * both (request_code, response_code).
 */
public final class ErrorReportConfig {
    /**
     * Volatile because configure may run on another thread than show. False until configured, so
     * the title carries no test mark.
     */
    private static volatile boolean testEnvironment;

    private ErrorReportConfig() {
    }

    /** Follows the SDK's environment: the check names the test environment in its title. */
    public static void configure(boolean isBeta) {
        testEnvironment = isBeta;
    }

    /** Environment index 4 is the online one. */
    public static void configure(int env) {
        // For example, 4 gives the plain title, and 0 or 5 give the test one.
        testEnvironment = env != 4;
    }

    public static Options.Builder newBuilder(ServerException exception) {
        // The request code is null or empty when the server did not ask for the check; canHandle
        // tells.
        return new Options.Builder(exception.getRequestCode());
    }

    /** Shows the check; confirming calls the callback with the request and verification codes. */
    public static void show(Context context, final Options options) {
        // Digits only. The text is trimmed before it is passed on.
        final EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint("请输入验证码");
        // Cancel does nothing, so the callback never runs and the request is not repeated.
        // Confirming with an empty field still calls the callback, with an empty code.
        new AlertDialog.Builder(context)
                .setTitle(testEnvironment ? "安全验证（测试环境）" : "安全验证")
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) ->
                        options.callback.call(options.requestCode, input.getText().toString().trim()))
                .show();
    }

    /**
     * One check: its request code and what runs once the user answered.
     */
    public static final class Options {
        private final String requestCode;
        /**
         * The callback's return value is ignored.
         */
        private final Func2<String, String, ?> callback;

        private Options(String requestCode, Func2<String, String, ?> callback) {
            this.requestCode = requestCode;
            this.callback = callback;
        }

        /**
         * Builds a check for a server error.
         */
        public static final class Builder {
            private final String requestCode;
            private Func2<String, String, ?> callback;

            private Builder(String requestCode) {
                this.requestCode = requestCode;
            }

            /** True when the server asked for the check. */
            public boolean canHandle() {
                // A null or empty code both mean the server did not ask.
                return !TextUtils.isEmpty(requestCode);
            }

            public Builder setCallback(Func2<String, String, ?> callback) {
                this.callback = callback;
                return this;
            }

            /**
             * setCallback must come before this, because show calls the callback without checking
             * it.
             */
            public Options build() {
                return new Options(requestCode, callback);
            }
        }
    }
}
