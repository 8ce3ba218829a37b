package com.meituan.erp.staffsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * A row of a staff form: inflates its layout into itself and tells a listener when its value
 * changes.
 */
public abstract class StaffBaseWidget extends LinearLayout {

    /**
     * One listener at a time; setting another replaces it, and null stops notifications.
     */
    protected OnChangeListener onChangeListener;

    public StaffBaseWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs inside the superclass constructor, so getInflateLayout() must not read subclass
        // fields, which are not assigned yet.
        LayoutInflater.from(context).inflate(getInflateLayout(), this, true);
    }

    /** The row's layout. */
    protected abstract int getInflateLayout();

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    protected void notifyChange() {
        if (onChangeListener != null) {
            onChangeListener.onChange();
        }
    }

    /**
     * Told when a row's value changed.
     */
    public interface OnChangeListener {
        void onChange();
    }
}
