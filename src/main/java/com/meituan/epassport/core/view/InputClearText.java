package com.meituan.epassport.core.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.epassport.R;

/**
 * A text field with a clear mark at its end while it holds text; touching the mark empties it.
 */
public class InputClearText extends AppCompatEditText {

    public InputClearText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sets all four drawables, so any start, top or bottom drawable from the layout
                // goes at the first edit. A 0 id removes the end mark, which is index 2.
                setCompoundDrawablesWithIntrinsicBounds(0, 0, s.length() > 0 ? R.drawable.epassport_ic_clear : 0, 0);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release over the end strip clears the field; getTotalPaddingRight includes the
        // mark and its padding. The press still goes to the EditText.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
