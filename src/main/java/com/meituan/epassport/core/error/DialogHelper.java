package com.meituan.epassport.core.error;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.meituan.epassport.EpassportException;
import com.meituan.epassport.core.basis.SimpleDialogFragment;

/**
 * Shows the SDK's dialogs.
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    /**
     * Shows a new dialog of the class with the arguments; what the user enters goes to the
     * listener.
     */
    public static void showDialog(FragmentManager manager, Class<? extends DialogFragment> dialogClass,
                                  SimpleDialogFragment.OnDataChangedListener listener, Bundle args) throws EpassportException {
        DialogFragment dialog;
        try {
            // This needs a public no-argument constructor; a class without one ends in an
            // EpassportException.
            dialog = dialogClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new EpassportException("无法打开验证窗口", false);
        }
        dialog.setArguments(args);
        // Other dialog classes are still shown, but they never pass input to the listener.
        if (dialog instanceof SimpleDialogFragment) {
            ((SimpleDialogFragment) dialog).setOnDataChangedListener(listener);
        }
        // The class's simple name serves as the fragment tag.
        dialog.show(manager, dialogClass.getSimpleName());
    }
}
