package com.components.erp.lib.waimai.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.epassport.R;
import com.meituan.epassport.libcore.modules.register.EPassportRegisterFragment;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.utils.LoginInfoStore;

/**
 * The sign-in SDK's phone sign-up (mobile, SMS code, password) inside another screen: no title
 * bar, the screen's own submit text, the phone filled in. The new account is signed in before
 * the SDK reports it (see WaimaiBindHook).
 */
public class CustomMobileSignUpFragment extends EPassportRegisterFragment {
    private static final String ARG_SUBMIT_TEXT = "submit_text";
    private String phone;

    public static CustomMobileSignUpFragment newInstance(String submitText) {
        CustomMobileSignUpFragment fragment = new CustomMobileSignUpFragment();
        Bundle args = new Bundle();
        // The submit text goes into the arguments, so it survives the fragment being recreated.
        args.putString(ARG_SUBMIT_TEXT, submitText);
        fragment.setArguments(args);
        return fragment;
    }

    /** The phone filled in when the form shows. */
    public void setPhone(String phone) {
        // A plain field, not an argument: it is read only in onViewCreated, so set it before the
        // view is created, and it is lost if the system recreates the fragment.
        this.phone = phone;
    }

    public void hide() {
        // A fragment not yet added has no manager, and then hide does nothing.
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.action_bar).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.register_btn)).setText(getArguments().getString(ARG_SUBMIT_TEXT));
        if (phone != null) {
            ((EditText) view.findViewById(R.id.register_phone_input)).setText(phone);
        }
    }

    @Override
    public void onRegisterSuccess(User user) {
        if (getActivity() != null) {
            // Saved before super, so the account is stored as signed in before the SDK reports it
            // to WaimaiBindHook; without an activity nothing is saved, yet the success still goes
            // on.
            LoginInfoStore.saveUser(getActivity(), user);
        }
        super.onRegisterSuccess(user);
    }
}
