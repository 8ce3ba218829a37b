package com.meituan.erp.widgets.navigation;

import android.view.View;

/**
 * Listener of a {@link TextTitleBar}'s actions.
 */
public interface a {
    /** The back button was clicked. */
    void a(View v);

    /** The title was clicked. */
    void b(View v);

    /** The first menu item was clicked. */
    void c(View v);

    /** The second menu item was clicked. */
    void d(View v);

    /** A title click opened ({@code true}) or closed the title's panel. */
    void a(View v, boolean isOpen);
}
