package com.meituan.epassport.core.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A phone field with its "get code" button in one row.
 */
public class TickerInputText extends LinearLayout {
    private final EditText input;
    private final CountdownButton button;

    public TickerInputText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        // Width 0 with weight 1, so the field takes all the room the button leaves.
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // With null attributes the button gets no layout attributes.
        button = new CountdownButton(context, null);
        // CountdownButton leaves enabling to its listener, so this makes the button usable when
        // the countdown runs out.
        button.setCompletionListener(button::reset);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    public String getText() {
        return ViewUtils.getText(input);
    }

    /** Makes the button usable again. */
    public void reset() {
        button.reset();
    }
}
