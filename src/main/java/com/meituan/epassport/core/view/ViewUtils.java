package com.meituan.epassport.core.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.epassport.R;
import com.meituan.epassport.utils.ToastUtils;
import com.meituan.epassport.utils.ValidationUtils;

/**
 * Helpers for the SDK's input fields.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** The field's text without surrounding blanks; empty for a missing field. */
    public static String getText(TextView view) {
        return view == null || view.getText() == null ? "" : view.getText().toString().trim();
    }

    /** True when the field holds a valid mobile; otherwise the user is told why not. */
    public static boolean checkPhoneNumber(EditText input) {
        String phone = getText(input);
        // Trimmed first, so blanks alone count as empty. Empty and invalid get different messages.
        if (phone.isEmpty()) {
            ToastUtils.show(input.getContext(), input.getContext().getString(R.string.epassport_mobile_can_not_be_null));
            return false;
        }
        if (!ValidationUtils.isValidMobile(phone)) {
            ToastUtils.show(input.getContext(), input.getContext().getString(R.string.epassport_mobile_illegle));
            return false;
        }
        return true;
    }

    /** The FragmentActivity a view is shown in, or null. */
    public static FragmentActivity getFragmentActivity(View view) {
        Context context = view.getContext();
        // Views are often given a wrapper around the activity, so the base contexts are walked. An
        // application context or a plain Activity gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
