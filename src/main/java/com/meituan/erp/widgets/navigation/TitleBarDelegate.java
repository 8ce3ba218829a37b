package com.meituan.erp.widgets.navigation;

import android.view.View;

/**
 * Title bar listener of a screen: back, title (with its open state) and two menu items.
 */
public abstract class TitleBarDelegate implements a {
    public abstract void onBackClick(View v);

    public abstract void onTitleClick(View v, boolean isOpen);

    public abstract void onMenuItem1Click(View v);

    public abstract void onMenuItem2Click(View v);

    /**
     * Final, so subclasses implement only the named callbacks.
     */
    @Override
    public final void a(View v) {
        onBackClick(v);
    }

    /**
     * Ignored: TextTitleBar follows b(v) with a(v, isOpen), which carries the open state.
     */
    @Override
    public final void b(View v) {
    }

    @Override
    public final void c(View v) {
        onMenuItem1Click(v);
    }

    @Override
    public final void d(View v) {
        onMenuItem2Click(v);
    }

    @Override
    public final void a(View v, boolean isOpen) {
        onTitleClick(v, isOpen);
    }
}
