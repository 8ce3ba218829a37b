/*
 * Hosts the registration screen. It builds a window with no title bar, puts the registration
 * fragment in the container, and slides that container up while the soft keyboard is showing. A
 * KeyboardVisibilityWatcher registered with this activity reports keyboard changes to
 * onVisibilityChanged.
 */
package com.meituan.epassport.libcore.modules.register;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.meituan.epassport.R;
import com.meituan.epassport.utils.KeyboardVisibilityWatcher;

public class EPassportRegisterActivity extends AppCompatActivity implements KeyboardVisibilityWatcher.OnVisibilityChangedListener {

    private View mRootView;
    private int animateY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView installs the layout, so this
        // call has to stay ahead of it.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.epassport_activity_register);
        getSupportFragmentManager().beginTransaction().replace(R.id.container,
                EPassportRegisterFragment.newInstance()).commitNowAllowingStateLoss();

        KeyboardVisibilityWatcher keyboardVisibilityHelper = new KeyboardVisibilityWatcher();
        keyboardVisibilityHelper.register(this);
        keyboardVisibilityHelper.setOnVisibilityChangedListener(this);
        animateY = getResources().getDimensionPixelSize(R.dimen.dp_84);
        mRootView = findViewById(R.id.container);
    }

    @Override
    public void onVisibilityChanged(boolean isKeyboardVisible) {
        // Moves the container up by the dp_84 pixel size while the keyboard is shown and back to
        // zero when it hides, over 100 ms.
        mRootView.animate().translationY(isKeyboardVisible ? -animateY : 0).setDuration(100);
    }
}
