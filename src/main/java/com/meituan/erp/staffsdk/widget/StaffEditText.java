package com.meituan.erp.staffsdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.erp.staffsdk.R;

/**
 * A titled input row with the rule its text must meet.
 */
public class StaffEditText extends StaffBaseWidget {

    private final EditText editText;
    private RequireRule requireRule;

    public StaffEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StaffEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout was inflated by the superclass constructor, so the row's views can be found
        // here.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StaffEditText);
        ((TextView) findViewById(R.id.staff_title_tv)).setText(a.getText(R.styleable.StaffEditText_staff_edit_title));
        editText = (EditText) findViewById(R.id.staff_edit_et);
        editText.setHint(a.getText(R.styleable.StaffEditText_staff_edit_hint));
        // Recycled once the attributes are read; the TypedArray must not be used after this.
        a.recycle();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change, including setContentText, so the listener also hears text
                // set from code.
                notifyChange();
            }
        });
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.staff_widget_edit_text;
    }

    public EditText getEditText() {
        return editText;
    }

    public void setRequireRule(RequireRule requireRule) {
        this.requireRule = requireRule;
    }

    public void setContentText(String text) {
        editText.setText(text);
    }

    /** The text as typed. */
    public String getContextText() {
        // Not trimmed, so a rule sees leading and trailing spaces as typed.
        return editText.getText().toString();
    }

    /** Whether the text meets the rule; a row without a rule always does. */
    public boolean checkRequireRule() {
        return requireRule == null || requireRule.check(getContextText());
    }

    /**
     * The rule a row's text must meet; it tells the user itself what is wrong.
     */
    public interface RequireRule {
        boolean check(String text);
    }
}
