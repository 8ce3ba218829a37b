/*
 * Dismisses the soft keyboard, either directly for a view or when a touch lands outside an
 * EditText. hideKeyboardOnTouchOutside builds the EditText's rectangle from its window location
 * and size, then calls hideKeyboard when the touch point is not inside it. Both do nothing for a
 * null view, and each first defers to PatchProxy when a redirect is registered.
 */
package com.sankuai.erp.base.service.utils;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class KeyboardUtils {
    public static ChangeQuickRedirect patchRedirect;

    public static void hideKeyboard(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, patchRedirect, true, "4d14d57aa52fcb95122648e8b8c2c860", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, null, patchRedirect, true, "4d14d57aa52fcb95122648e8b8c2c860", new Class[]{View.class}, Void.TYPE);
        } else if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboardOnTouchOutside(View view, MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{view, motionEvent}, null, patchRedirect, true, "8af562bd36912e810159b63c485deb11", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, motionEvent}, null, patchRedirect, true, "8af562bd36912e810159b63c485deb11", new Class[]{View.class, MotionEvent.class}, Void.TYPE);
        } else if (view != null && (view instanceof EditText)) {
            int[] location = {0, 0};
            // Example: a view at window position (100, 200) sized 300 by 50 gives left 100, right
            // 400, top 200, bottom 250. A touch at (400, 220) lies on the right edge, and because
            // the comparisons are strict it counts as outside.
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = view.getHeight() + top;
            int right = view.getWidth() + left;
            // Hide the keyboard when the touch is not strictly inside the view's bounds
            if (!(motionEvent.getX() > left) || !(motionEvent.getX() < right) || !(motionEvent.getY() > top) || !(motionEvent.getY() < bottom)) {
                hideKeyboard(view);
            }
        }
    }
}
