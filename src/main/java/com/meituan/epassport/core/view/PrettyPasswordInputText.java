package com.meituan.epassport.core.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.epassport.R;

/**
 * A password field with an eye at its end; touching the eye shows or hides the password.
 */
public class PrettyPasswordInputText extends AppCompatEditText {
    private static final int HIDDEN = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    private static final int SHOWN = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;

    public PrettyPasswordInputText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is set after super, so an inputType from the layout is replaced.
        setInputType(HIDDEN);
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.epassport_ic_eye, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && event.getX() >= getWidth() - getTotalPaddingRight()) {
            // Any type other than HIDDEN switches to HIDDEN.
            setInputType(getInputType() == HIDDEN ? SHOWN : HIDDEN);
            // Puts the cursor back at the end after the input type changes.
            setSelection(length());
            return true;
        }
        return super.onTouchEvent(event);
    }
}
