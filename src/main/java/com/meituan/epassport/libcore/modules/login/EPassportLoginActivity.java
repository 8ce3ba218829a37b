/*
 * Hosts the login screen. It applies an optional configured theme, drops the title bar, inflates
 * the layout and puts a fresh EPassportLoginFragment into the container. It also watches keyboard
 * visibility and slides the root view up while the keyboard is shown.
 */
package com.meituan.epassport.libcore.modules.login;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.meituan.epassport.R;
import com.meituan.epassport.theme.ThemeResources;
import com.meituan.epassport.utils.KeyboardVisibilityWatcher;

public class EPassportLoginActivity extends AppCompatActivity implements KeyboardVisibilityWatcher.OnVisibilityChangedListener {

    private View mRootView;
    /**
     * Holds the pixel size of the dp_70 dimension, read once in onCreate and used as the upward
     * shift while the keyboard is visible.
     */
    private int animateY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 means no theme is configured. The theme is applied before setContentView so that the
        // inflated views pick it up.
        if (ThemeResources.getThemeId() != -1) {
            setTheme(ThemeResources.getThemeId());
        }
        // Android requires window features to be requested before content is set; a later call
        // throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.epassport_activity_login);
        mRootView = findViewById(R.id.container);
        animateY = getResources().getDimensionPixelSize(R.dimen.dp_70);
        EPassportLoginFragment contentFragment = EPassportLoginFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace swaps out whatever is already in the container, such as a fragment restored
        // after recreation. The commit runs synchronously and tolerates an already-saved state.
        fragmentManager.beginTransaction().replace(R.id.container, contentFragment).commitNowAllowingStateLoss();
        KeyboardVisibilityWatcher uiChangeHelper = new KeyboardVisibilityWatcher();
        uiChangeHelper.register(this);
        uiChangeHelper.setOnVisibilityChangedListener(this);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // With the keyboard shown, the root moves up by animateY pixels (a negative translation);
        // with it hidden, it returns to 0. Both moves animate over 100 ms.
        mRootView.animate().translationY(visible ? -animateY : 0).setDuration(100);
    }
}
