package com.meituan.epassport.base;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.utils.ToastUtils;

/**
 * Base of the SDK's activities: messages, the waiting indicator, and the title bar with its back
 * button, whose press a host callback may take over.
 */
public class BaseActivity extends AppCompatActivity implements BaseView {
    private final ProgressHolder progress = new ProgressHolder();
    private EPassportSDK.IBackPressedCallback backPressedCallback;

    /**
     * Sets the content; without the title bar when {@code showActionBar} is false.
     */
    protected void initContentView(int layoutId, boolean showActionBar) {
        setContentView(layoutId);
        ActionBar actionBar = getSupportActionBar();
        // Only hides; with no support action bar, actionBar is null and nothing happens.
        if (actionBar != null && !showActionBar) {
            actionBar.hide();
        }
    }

    protected void showBackButton() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /** A value of 0 or less keeps the default back image. */
    protected void setBackButtonImage(int resId) {
        // Only ids above 0 are set, since 0 is never a valid resource id.
        if (getSupportActionBar() != null && resId > 0) {
            getSupportActionBar().setHomeAsUpIndicator(resId);
        }
    }

    protected void setToolbarTitle(int resId) {
        setTitle(resId);
    }

    /** A host callback that takes over the back press; null restores the default. */
    protected void setBackPressedCallback(EPassportSDK.IBackPressedCallback callback) {
        backPressedCallback = callback;
    }

    @Override
    public void onBackPressed() {
        // The callback replaces the default, so the screen closes only if the callback closes it.
        if (backPressedCallback != null) {
            backPressedCallback.onBackPressed(this, AccountGlobal.INSTANCE.getBindPhoneData());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The title bar's up button counts as a back press, so it also goes to the host callback.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showToast(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void showProgress(boolean show) {
        progress.show(this, show);
    }

    @Override
    public Context getHostContext() {
        // The activity itself is the context for messages and dialogs.
        return this;
    }
}
