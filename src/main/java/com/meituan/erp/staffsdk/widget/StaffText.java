/*
 * A widget around one TextView whose starting text comes from a styled attribute; the text view is
 * exposed so callers can change it later.
 */
package com.meituan.erp.staffsdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.erp.staffsdk.R;

public class StaffText extends StaffBaseWidget {

    private TextView textView;

    public StaffText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StaffText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StaffText);
        CharSequence text = a.getText(R.styleable.StaffText_staff_text_text);
        // Recycling the TypedArray after the single read hands it back to the framework pool.
        a.recycle();

        textView = (TextView) findViewById(R.id.staff_text_tv);

        if (!TextUtils.isEmpty(text)) {
            // Appended rather than set, so text already in the layout is kept and the attribute's
            // text is added after it.
            textView.append(text);
        }
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.staff_widget_text_view;
    }

    public TextView getTextView() {
        return textView;
    }
}
