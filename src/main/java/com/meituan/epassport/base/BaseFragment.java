package com.meituan.epassport.base;

import android.support.v4.app.Fragment;

import com.meituan.epassport.utils.ToastUtils;

/**
 * Base of the SDK's fragments: messages and the waiting indicator.
 */
public class BaseFragment extends Fragment {
    private final ProgressHolder progress = new ProgressHolder();

    public void showToast(int resId) {
        // getString needs an attached fragment, so a detached one shows nothing.
        if (getContext() != null) {
            showToast(getString(resId));
        }
    }

    public void showToast(String message) {
        ToastUtils.show(getContext(), message);
    }

    public void showProgress(boolean show) {
        // The dialog needs an activity; a detached fragment skips the indicator.
        if (getActivity() != null) {
            progress.show(getActivity(), show);
        }
    }
}
