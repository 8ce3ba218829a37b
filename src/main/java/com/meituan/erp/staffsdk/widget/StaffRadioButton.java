/*
 * Radio button built on the AppCompat one; both constructors pass straight through, only
 * constructors that take attributes exist, and it adds no state.
 */
package com.meituan.erp.staffsdk.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

public class StaffRadioButton extends AppCompatRadioButton {
    public StaffRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StaffRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // The drawable state comes back from super unchanged, with no extra states merged in.
        final int[] drawableState =
                super.onCreateDrawableState(extraSpace);

        return drawableState;
    }
}
