package com.meituan.erp.widgets.navigation;

import android.view.View;

/**
 * Title bar listener of a fragment: back, title, the title panel opening or closing, and one menu.
 */
public abstract class NavigationDynamicDelegate implements a {
    public abstract void onBackClick(View v);

    public abstract void onTitleClick(View v);

    public abstract void onVisibilityChanged(View v, boolean visible);

    public abstract void onMenuClick(View v);

    /**
     * Final, so subclasses implement only the named callbacks.
     */
    @Override
    public final void a(View v) {
        onBackClick(v);
    }

    @Override
    public final void b(View v) {
        onTitleClick(v);
    }

    @Override
    public final void c(View v) {
        onMenuClick(v);
    }

    /**
     * Second menu item clicks are ignored: this delegate has a single menu.
     */
    @Override
    public final void d(View v) {
    }

    @Override
    public final void a(View v, boolean visible) {
        onVisibilityChanged(v, visible);
    }
}
