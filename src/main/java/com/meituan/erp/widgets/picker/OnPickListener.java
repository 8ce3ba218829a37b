package com.meituan.erp.widgets.picker;

/**
 * Told what the user picked when the picker's confirm button is pressed.
 */
public interface OnPickListener<T> {
    /**
     * The dialog stays open until the listener dismisses it.
     */
    void onPick(PickerDialog dialog, T picked);
}
