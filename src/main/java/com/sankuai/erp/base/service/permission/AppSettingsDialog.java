package com.sankuai.erp.base.service.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import com.sankuai.erp.base.service.ui.R;

/**
 * Prompt shown after a permanent denial: it explains why and leads to the app's page in the
 * system settings, where the permission can be turned on by hand.
 */
public final class AppSettingsDialog {
    private final Activity activity;
    private final Fragment fragment;
    private final Builder builder;

    private AppSettingsDialog(Builder builder) {
        this.builder = builder;
        this.activity = builder.activity;
        this.fragment = builder.fragment;
    }

    public void show() {
        // Exactly one of activity and fragment is set. A fragment must be attached here, or
        // getActivity gives null.
        final Context context = activity != null ? activity : fragment.getActivity();
        // The dialog cannot be cancelled, so only its two buttons close it.
        new AlertDialog.Builder(context)
                .setTitle(builder.title)
                .setMessage(builder.rationale)
                .setCancelable(false)
                .setPositiveButton(builder.positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                .setData(Uri.fromParts("package", context.getPackageName(), null));
                        // Nothing reports whether the user turned the permission on, so the host
                        // must check again when it comes back.
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(builder.negativeButton, null)
                .show();
    }

    /**
     * Builds the prompt; texts left unset are the app's default permission texts.
     */
    public static class Builder {
        private final Activity activity;
        private final Fragment fragment;
        /**
         * The defaults, like every setter, take string resource ids, not text.
         */
        private int title = R.string.platform_permission_closed_title;
        private int rationale = R.string.platform_permission_closed_rational;
        private int positiveButton = R.string.platform_permission_to_open;
        private int negativeButton = R.string.platform_permission_do_open_later;

        public Builder(Activity activity) {
            this.activity = activity;
            this.fragment = null;
        }

        public Builder(Fragment fragment) {
            this.activity = null;
            this.fragment = fragment;
        }

        public Builder setTitle(int title) {
            this.title = title;
            return this;
        }

        public Builder setRationale(int rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setPositiveButton(int positiveButton) {
            this.positiveButton = positiveButton;
            return this;
        }

        public Builder setNegativeButton(int negativeButton) {
            this.negativeButton = negativeButton;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
