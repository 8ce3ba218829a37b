package com.meituan.erp.widgets.picker.builder;

import android.content.Context;

import com.meituan.erp.widgets.picker.OnPickListener;
import com.meituan.erp.widgets.picker.PickerDialog;
import com.meituan.erp.widgets.spinnerwheel.location.bean.Location;

/**
 * Builds the province/city/district {@link PickerDialog}.
 */
public class AddressPickerBuilder {

    private final Context context;
    private Location location;
    private OnPickListener<Location> listener;

    private AddressPickerBuilder(Context context) {
        this.context = context;
    }

    public static AddressPickerBuilder with(Context context) {
        return new AddressPickerBuilder(context);
    }

    /** The place the wheels start on; null starts on the first of each. */
    public AddressPickerBuilder setLocation(Location location) {
        this.location = location;
        return this;
    }

    /**
     * Without a listener the confirm button does nothing; only cancel closes the dialog.
     */
    public AddressPickerBuilder setOnPickListener(OnPickListener<Location> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The dialog is not shown here; later setter calls do not affect a dialog already built.
     */
    public PickerDialog build() {
        return new PickerDialog(context, location, listener);
    }
}
