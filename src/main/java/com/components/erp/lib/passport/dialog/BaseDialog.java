package com.components.erp.lib.passport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Base of the sign-up screens' dialogs: no title, content laid out by the subclass.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // requestWindowFeature must come before any content is set, so it runs here, ahead of a
        // subclass's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
