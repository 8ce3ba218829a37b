package com.meituan.erp.staffsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.meituan.erp.staffsdk.R;

/**
 * The gender row: male (0) or female (1); 2 while neither is chosen.
 */
public class StaffGenderRadio extends StaffBaseWidget {

    private final RadioGroup radioGroup;

    public StaffGenderRadio(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StaffGenderRadio(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radioGroup = (RadioGroup) findViewById(R.id.staff_gender_rg);
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.staff_widget_gender;
    }

    public int getGender() {
        int checked = radioGroup.getCheckedRadioButtonId();
        // No checked button (-1) or any other id reads as 2.
        return checked == R.id.staff_gender_male ? 0 : checked == R.id.staff_gender_female ? 1 : 2;
    }

    public void setGender(int gender) {
        if (gender == 0) {
            radioGroup.check(R.id.staff_gender_male);
        } else if (gender == 1) {
            radioGroup.check(R.id.staff_gender_female);
        } else {
            // Any value other than 0 or 1 clears the choice, so getGender() then returns 2.
            radioGroup.clearCheck();
        }
    }
}
