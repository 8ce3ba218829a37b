/*
 * Static helpers set up an EditText for one kind of input by installing a length cap as its input
 * filters; the password and phone helpers also set the text transformation or the input type.
 */
package com.meituan.erp.staffsdk.utls;

import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class EditTextFilters {

    private static void applyFilters(EditText editText, InputFilter[] filters) {
        if (editText != null && filters != null) {
            // setFilters replaces any filters already on the view, so after calling two of these
            // helpers only the last one's filters remain.
            editText.setFilters(filters);
        }
    }

    public static void setNameFilters(EditText editText) {
        // Filters run in array order, so the 20-character cap applies before NameInputFilter sees
        // the text.
        applyFilters(editText, new InputFilter[]{
                new InputFilter.LengthFilter(20),
                new NameInputFilter()
        });
    }

    public static void setDefaultFilters(EditText editText) {
        applyFilters(editText, new InputFilter[]{
                new InputFilter.LengthFilter(20),
        });
    }

    public static void setPasswordFilters(EditText editText) {
        applyFilters(editText, new InputFilter[]{
                new InputFilter.LengthFilter(16),
        });

        if (editText != null) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

    }

    public static void setPhoneFilters(EditText editText) {
        applyFilters(editText, new InputFilter[]{
                new InputFilter.LengthFilter(11),
        });
        if (editText != null) {
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
        }

    }

    public static void setShortTextFilters(EditText editText) {
        applyFilters(editText, new InputFilter[]{
                new InputFilter.LengthFilter(20),
        });
    }

}
